package com.hg.tattootycoon;

import static com.hg.tattootycoon.LevelJobsTest.awaitBox;
import static com.hg.tattootycoon.LevelJobsTest.option;
import static com.hg.tattootycoon.LevelJobsTest.pointAt;
import static com.hg.tattootycoon.LevelJobsTest.screenOf;
import static com.hg.tattootycoon.LevelJobsTest.startLevel;
import static com.hg.tattootycoon.ResearchTest.buy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.game.AIControl;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.ListControl;
import com.hg.tattootycoon.game.MovingObjects;
import com.hg.tattootycoon.game.StaticObjects;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Staff in a level (free game, area 2, desk at 19,20): a job seeker comes to the desk and is
 * turned down, the phone calls him back, he is hired, sent to the desk to serve, paid at the end
 * of the day and fired.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaffTest {
	private GameHost host;

	@After
	public void tearDown() {
		host.close();
	}

	/** The employee slot of the first job seeker or employee on the map with the status, or -1. */
	private static int employee(int status) {
		for (int e = 0; e < 10; e++) {
			if (AIControl.employees[e][AIControl.EMPLOYEE_STATUS] == status) {
				return e;
			}
		}
		return -1;
	}

	private static short[] person(int e) {
		return MovingObjects.people[AIControl.employees[e][AIControl.EMPLOYEE_BASE_REF]];
	}

	/** Waits for the job seeker to wait at the desk and serves him there, which asks to hire him. */
	private void interview(int e) {
		// customers who want to talk and other job seekers may hold the desk before him
		assertTrue(host.runUntil(() -> person(e)[14] == 20, 150000));
		option(host, 19, 20, ListControl.ACTION_USE);
		host.key("DPAD_CENTER");
		assertTrue(host.runUntil(() -> Game.globalInfoMode, 15000));
		awaitBox(host, Game.GLOBAL_INFO_MODE_ASK_FOR_HIRE);
		assertEquals(AIControl.employees[e][AIControl.EMPLOYEE_WAGE], Game.priceForSelection);
	}

	/**
	 * Runs until the condition holds, turning down the job seekers that come meanwhile: the
	 * employee at the desk serves them, which asks to hire them and holds the game.
	 */
	private boolean awaitTurningDown(BooleanSupplier condition, long ms) {
		return host.runUntil(() -> {
			if (!condition.getAsBoolean() && Game.globalInfoMode && Game.globalInfoBoxDirection == 0
					&& Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_ASK_FOR_HIRE) {
				host.key("BACK");
			}
			return condition.getAsBoolean();
		}, ms);
	}

	/**
	 * Moves the cursor onto field x,y, trying points a little off the field's centre when it lands
	 * on the next field; higher points first, as a tall object in front (the desk before the
	 * employee) is hit from below its own field.
	 */
	private void pointNear(int x, int y) {
		for (int i = 0; i < 9 && (Game.selectorFieldX != x || Game.selectorFieldY != y); i++) {
			int[] at = screenOf(x, y);
			Game.selectorX = at[0] + (i % 3 - 1) * 4;
			Game.selectorY = at[1] + (i / 3 - 2) * 4;
			host.run(200);
		}
		assertEquals(x + "," + y, Game.selectorFieldX + "," + Game.selectorFieldY);
	}

	@Test
	public void hireServeAndFire() {
		host = startLevel(2);
		// the first job seeker of area 2 would come after 1000 frames
		Game.employeeSpawnTimer = 1;
		assertTrue(host.runUntil(() -> employee(1) >= 0, 3000));
		int e = employee(1);
		int kind = AIControl.employees[e][AIControl.EMPLOYEE_KIND_REF];
		interview(e);
		host.key("BACK");
		assertTrue(host.runUntil(() -> !Game.globalInfoMode, 3000));
		assertEquals(AIControl.EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE, Game.employeeList[kind]);
		assertEquals(111, person(e)[14]);
		// he leaves the map, which frees his slot
		assertTrue(host.runUntil(() -> AIControl.employees[e][AIControl.EMPLOYEE_STATUS] == 0, 30000));

		// the phone lists him; calling him brings him back
		int phone = buy(host, 2);
		option(host, phone % 128, phone / 128, ListControl.ACTION_USE);
		host.key("DPAD_CENTER");
		assertTrue(Game.employeeSelectMode);
		assertEquals(kind, ListControl.employeeSelectListPersons[ListControl.employeePersonSlot]);
		host.key("DPAD_CENTER");
		assertTrue(host.runUntil(() -> Game.globalInfoMode, 15000));
		awaitBox(host, Game.GLOBAL_INFO_MODE_EMPLOYEE_HIRED);
		host.key("DPAD_CENTER");
		int called = employee(2);
		assertEquals(kind, AIControl.employees[called][AIControl.EMPLOYEE_KIND_REF]);
		interview(called);
		// what customers pay comes in through outstandingMoney meanwhile
		int money = Game.money + Game.outstandingMoney, wage = Game.priceForSelection;
		host.key("DPAD_CENTER");
		assertEquals(AIControl.EMPLOYEE_STATUS_HIRED, AIControl.employees[called][AIControl.EMPLOYEE_STATUS]);
		assertEquals(money - wage, Game.money + Game.outstandingMoney);
		assertTrue(host.runUntil(() -> !Game.globalInfoMode, 3000));

		// the player steps aside; the employee sent to the desk takes the server's side and waits
		// there to serve (state 30) or serves a customer who waited (state 11); a finished talk
		// frees the side again
		pointAt(host, 22, 24);
		host.key("DPAD_CENTER");
		assertTrue(host.runUntil(() -> MovingObjects.people[0][1] == 22 && MovingObjects.people[0][2] == 24, 10000));
		option(host, 19, 20, ListControl.ACTION_EMPLOYEE_USE);
		int desk = Game.interactionObject;
		host.key("DPAD_CENTER");
		assertTrue(Game.employeeSelectMode);
		host.key("DPAD_CENTER");
		assertTrue(awaitTurningDown(() -> (person(called)[14] == 30 || person(called)[14] == 11) && person(called)[25] == desk
				&& StaticObjects.objectList[4][desk] == 2, 20000));

		// his wage is paid at the end of the day
		Game.currentDayCounter = Game.durationPerDay - 10;
		assertTrue(awaitTurningDown(() -> Game.globalInfoMode && Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_DAILY_STATS, 15000));
		awaitBox(host, Game.GLOBAL_INFO_MODE_DAILY_STATS);
		assertEquals(wage, Game.statsCashSpendForEmployees[(Game.currentDay - 1) % 7]);
		host.key("DPAD_CENTER");
		assertTrue(host.runUntil(() -> !Game.globalInfoMode, 3000));

		// the action key on him asks to fire him; he leaves
		assertTrue(awaitTurningDown(() -> person(called)[14] == 30 && !Game.globalInfoMode, 30000));
		pointNear(person(called)[1], person(called)[2]);
		host.key("DPAD_CENTER");
		awaitBox(host, Game.GLOBAL_INFO_MODE_ASK_FOR_FIRE);
		host.key("DPAD_CENTER");
		assertEquals(AIControl.EMPLOYEE_STATUS_LOOKING_FOR_JOB_AND_CALLABLE, AIControl.employees[called][AIControl.EMPLOYEE_STATUS]);
		assertEquals(111, person(called)[14]);
	}
}
