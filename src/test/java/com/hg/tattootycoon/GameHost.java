package com.hg.tattootycoon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Canvas;
import com.hg.j2me.lcdui.Graphics;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays the device's part for the game under Robolectric: starts Main, hands the game surface its
 * size through the surface callbacks, keeps the main looper and the clock going while the game
 * thread runs, and delivers keys and taps the way the window does.
 */
public class GameHost {
	public final ActivityController<Main> controller;
	public final Main main;
	private J2MEActivity started;

	public GameHost() {
		// Main starts its children through LocalActivityManager, which on API 35 asks the SDK
		// sandbox about them unless that flag is off; Robolectric has no system context for it.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
		// setup() runs create, start and resume, so Main and its first child exist afterwards.
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		// This short run lets the looper deliver the work posted during startup.
		run(100);
	}

	/** The child activity Main shows now. */
	public Activity current() {
		return main.getCurrentActivity();
	}

	/**
	 * Calls the surface callbacks once a new game activity is showing. Robolectric's shadow of
	 * ActivityGroup answers getCurrentActivity from its own field, so that field follows the
	 * local activity manager's current child.
	 */
	private void startSurface() {
		LocalActivityManager children = main.getLocalActivityManager();
		((ShadowActivityGroup) Shadow.extract(main)).setCurrentActivity(children.getActivity(children.getCurrentId()));
		J2MEActivity game = J2MEActivity.getInstance();
		// The callbacks run once per game activity, and only while it is the child shown. Without
		// this check they would run again on every step.
		if (game == null || game == started || current() != game) {
			return;
		}
		started = game;
		J2MEActivity.J2MESurfaceView surface = (J2MEActivity.J2MESurfaceView) game.getView();
		// Before layout the view is 0 by 0. The display's size is used then, and the view is laid
		// out to it, so getWidth and getLocationInWindow give real values.
		int w = surface.getWidth() > 0 ? surface.getWidth() : main.getResources().getDisplayMetrics().widthPixels;
		int h = surface.getHeight() > 0 ? surface.getHeight() : main.getResources().getDisplayMetrics().heightPixels;
		if (surface.getWidth() == 0) {
			surface.layout(0, 0, w, h);
		}
		surface.surfaceCreated(surface.getHolder());
		// surfaceChanged follows surfaceCreated, as on a device. It hands the game its size.
		surface.surfaceChanged(surface.getHolder(), PixelFormat.RGB_565, w, h);
	}

	/** Lets the app run for ms milliseconds of both the fake and the real clock. */
	public void run(long ms) {
		// This steps 20 ms at a time. Because of t <= ms it runs one step more than ms / 20, so
		// even run(0) advances once. The fake clock serves posted work, and the sleep gives the
		// game thread real time.
		for (long t = 0; t <= ms; t += 20) {
			// This is checked every step, since a new game activity can appear at any point.
			startSurface();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt becomes a failure, so the run does not go on sleeping.
				throw new RuntimeException(e);
			}
		}
	}

	/** Runs until the condition holds, for at most ms milliseconds; returns whether it held. */
	public boolean runUntil(BooleanSupplier condition, long ms) {
		// The condition is checked every 100 ms, and one true at the start returns without
		// running. Example: ms 10000 gives at most 100 runs.
		for (long t = 0; t < ms; t += 100) {
			if (condition.getAsBoolean()) {
				return true;
			}
			run(100);
		}
		// One last check after the time is used up, so a condition met during the final run still
		// counts.
		return condition.getAsBoolean();
	}

	/** Presses the intro page's play button, as a user would, and waits for the main menu. */
	public void playIntro() {
		// The first ImageButton found depth-first is taken. If there is none, find returns null
		// and performClick throws.
		View button = find(main.getWindow().getDecorView(), ImageButton.class);
		button.performClick();
		// The wait's result is dropped, so a menu that never opens fails at the caller's next
		// assertion.
		runUntil(() -> HG.isMenuActive() && HG.getActiveMenu().state == 0, 60000);
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Presses and releases a key given by its Android name, such as DPAD_DOWN or BACK. */
	public void key(String name) {
		// keyCodeFromString gives KEYCODE_UNKNOWN for names it does not know.
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		// The 150 ms hold spans several frames, so the game sees the key as held. The slider steps
		// in CustomersTest rely on this.
		run(150);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		run(150);
	}

	/** Taps the window at x,y. */
	public void tap(int x, int y) {
		View root = main.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		// Coordinates are window coordinates, and the decor view routes the event to whichever
		// view lies under x,y.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		run(150);
		// Both events share the down time, and the up comes 100 ms later, so the pair reads as one
		// tap.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
		run(150);
	}

	/** What the screen shows: the current J2ME canvas painted through Graphics, else the child's views. */
	public Bitmap screen() {
		View root = main.getWindow().getDecorView();
		// At least 1 by 1, because createBitmap rejects a width or height of 0.
		int w = Math.max(1, root.getWidth());
		int h = Math.max(1, root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		android.graphics.Canvas c = new android.graphics.Canvas(bitmap);
		root.draw(c);
		J2MEActivity game = J2MEActivity.getInstance();
		// The surface's pixels are not part of the view hierarchy, so the J2ME canvas is painted
		// over the drawn views, but only once startSurface has set it up.
		if (game != null && current() == game && started == game) {
			Canvas canvas = com.hg.j2me.lcdui.Display.getDisplay(HG.instance).getCurrent();
			if (canvas != null) {
				int[] at = new int[2];
				game.getView().getLocationInWindow(at);
				c.save();
				c.translate(at[0], at[1]);
				c.clipRect(0, 0, game.getView().getWidth(), game.getView().getHeight());
				Graphics g = new Graphics();
				g.setCanvas(c);
				canvas.paint(g);
				// This returns to the state before the first save, undoing both the translate and
				// the clip.
				c.restoreToCount(1);
				// The surface shows through a hole in the window: views above it stay on top.
				ViewGroup layout = (ViewGroup) game.getView().getParent();
				for (int i = layout.indexOfChild(game.getView()) + 1; i < layout.getChildCount(); i++) {
					View above = layout.getChildAt(i);
					if (above.getVisibility() == View.VISIBLE) {
						above.getLocationInWindow(at);
						c.save();
						c.translate(at[0], at[1]);
						above.draw(c);
						c.restore();
					}
				}
			}
		}
		return bitmap;
	}

	/** Ends the app as the system does, which stops the game thread. */
	public void close() {
		// The lifecycle runs in order down to destroy. The run afterwards lets the looper deliver
		// what the shutdown posts.
		controller.pause().stop().destroy();
		run(100);
	}

	public void save(Bitmap bitmap, String path) throws IOException {
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
