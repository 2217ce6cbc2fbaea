package com.hg.tattootycoon;

import com.hg.j2me.J2MEActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): runs the app as a user would, following the script in the
 * system property "play": steps separated by ';', each "wait MS", an Android key name
 * (DPAD_DOWN, DPAD_CENTER, BACK, MENU...) or "tap X,Y". After each step the screen goes to
 * target/play/NN.png. No assertions: it is the host's part only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		File dir = new File("target/play");
		dir.mkdirs();
		GameHost host = new GameHost();
		// Every script starts with a 500 ms wait; without the property the run is only that and a
		// 3000 ms wait.
		String[] steps = ("wait 500;" + System.getProperty("play", "wait 3000")).split(";");
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i].trim();
			if (step.startsWith("wait")) {
				// 4 is the length of "wait"; in the branch below, 3 is the length of "tap".
				host.run(Long.parseLong(step.substring(4).trim()));
			} else if (step.startsWith("tap")) {
				String[] xy = step.substring(3).trim().split(",");
				host.tap(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
			} else {
				host.key(step);
			}
			// Two digits keep the files in step order for up to 100 steps.
			String name = String.format("target/play/%02d.png", i);
			host.save(host.screen(), name);
			// While another activity is in front, such as a started intent, its class is printed
			// instead of the game state.
			String state = J2MEActivity.getInstance() != null && host.current() == J2MEActivity.getInstance()
					? "state " + HG.getState() + ", menu " + (HG.isMenuActive() ? HG.getActiveMenu().state : -1)
					: "showing " + host.current().getClass().getSimpleName();
			System.out.println(String.format("%02d %-14s %s -> %s", i, step, state, name));
		}
	}
}
