package com.hg.tattootycoon;

import static com.hg.tattootycoon.LevelJobsTest.option;
import static com.hg.tattootycoon.LevelJobsTest.pointAt;
import static com.hg.tattootycoon.LevelJobsTest.startLevel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.hg.tattootycoon.game.AIControl;
import com.hg.tattootycoon.game.Conversation;
import com.hg.tattootycoon.game.DesignGameData;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.ListControl;
import com.hg.tattootycoon.game.MovingObjects;
import com.hg.tattootycoon.game.Tattoo;
import com.hg.tattootycoon.game.TattooDrawFunctions;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Customers served (free game, area 2): by the player, the conversation at the desk, the choice of
 * the tattoo, the tattoo minigame at the chair (12,21), the payment and the reputation; then by a
 * hired employee at the desk.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TattooCustomerTest {
	private GameHost host;

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void customerJobs() {
		host = startLevel(2);
		playerServes();
		employeeServes();
	}

	/**
	 * The player waits at the desk (19,20). A job seeker who comes there first is hired (step),
	 * which ends the player's wait, so he is sent back. A customer comes to talk once his wish to
	 * spend passes the shopping border.
	 */
	private void playerServes() {
		assertTrue(host.runUntil(() -> {
			// step() is called here only to run a frame and close boxes. The player is sent to the
			// desk only when he is not already walking to use something and no talk or box is
			// open.
			if (step() && Game.playerAction != MovingObjects.PEOPLE_STATUS_GO_FOR_USE && !Game.conversationMode
					&& !Game.globalInfoMode) {
				option(host, 19, 20, ListControl.ACTION_USE);
				host.key("DPAD_CENTER");
			}
			return Game.conversationMode;
		}, 240000));
		int customer = Conversation.servedCustomer;
		// Kinds 100 to 199 are customers.
		assertTrue(MovingObjects.people[customer][0] >= 100 && MovingObjects.people[customer][0] < 200);

		host.key("DPAD_CENTER");	// the intro
		assertEquals(Conversation.CONVERSATION_STATE_SHOW, Conversation.conversationState);
		// grab while the help arrow marks the wished icon under the selector
		while (step() && Game.conversationMode) {
			// Grabs only while the selector is at rest and nothing is chosen yet, so each hold
			// picks one icon.
			if (TattooDrawFunctions.triggerHelpArrow && Conversation.conversationSelectorYDirection == 0
					&& Conversation.conversationSelectorXDirection == 0 && !Conversation.conversationIconSelected) {
				hold(true);
				hold(false);
			}
		}
		assertTrue(Game.researchListMode);
		// the list opens on the tattoo that fits the talk best
		host.run(600);
		// Accepting the offered tattoo adds one to conversationSuccess.
		int success = Game.conversationSuccess;
		host.key("DPAD_CENTER");
		assertFalse(Game.researchListMode);
		assertEquals(success + 1, Game.conversationSuccess);

		// the player waits at the chair for the customer
		option(host, 12, 21, ListControl.ACTION_USE);
		host.key("DPAD_CENTER");
		// The customer has to reach the chair before the minigame starts.
		assertTrue(host.runUntil(() -> step() && Game.tattooMode, 60000));
		assertEquals(customer, Tattoo.tattooCustomer);
		// Reputation component 1 is the one a tattoo raises, as checked below.
		int made = Game.tattoosMade, reputation = Game.reputationComponent[1], money = 0;
		host.key("DPAD_CENTER");	// the intro
		// lower the needle on the way right while the help arrow shows a field to fill; the money
		// is read up to the frame the tattoo ends, as other sales and the rent book money too
		while (Game.tattooMode) {
			// Read before step(), so the last value kept is from the frame the tattoo ends in.
			money = Game.money + Game.outstandingMoney;
			// Direction 1 is the needle moving right. Once finishGame is set, the key is no longer
			// pressed.
			hold(Tattoo.currentTattooDirection == 1 && TattooDrawFunctions.triggerHelpArrow && !Tattoo.finishGame);
			step();
		}
		// Lets the key go, so it is not still held in the next part.
		hold(false);
		assertTrue(Tattoo.numberOfFails < 2);
		// cashToEarn is in hundredths, so 4550 pays 45.
		int price = Tattoo.cashToEarn / 100;
		// The pay is at least column 4, the price, of the chosen tattoo.
		assertTrue(price >= DesignGameData.tattooList[Tattoo.tattooSelected][4]);
		assertEquals(money + price, Game.money + Game.outstandingMoney);
		assertEquals(made + 1, Game.tattoosMade);
		int max = Game.reputationComponentMax[1];
		// For example, no fails and one flawless field score 125. With max 1000 and reputation 400
		// the room left is 60, giving 7500 * MAX_REPUTATION_EFFECT_ON_TATTOO / 10000. The gain is
		// at least 1, and the total is capped at max.
		int score = 100 - Tattoo.numberOfFails * 25 + Tattoo.numberOfFlawless * 25;
		int effect = Math.max(1, score * ((max - reputation) * 100 / max) * AIControl.MAX_REPUTATION_EFFECT_ON_TATTOO / 10000);
		assertEquals(Math.min(max, reputation + effect), Game.reputationComponent[1]);
	}

	/**
	 * A hired employee (a job seeker at the desk, hired by the player) sent to the desk talks with
	 * the next customer there by himself.
	 */
	private void employeeServes() {
		assertTrue(host.runUntil(() -> {
			// The player is sent to the desk only while a job seeker (kind 200) waits there, so
			// serving him opens the hire box that step() accepts.
			if (step() && waiting(200) > 0 && Game.playerAction != MovingObjects.PEOPLE_STATUS_GO_FOR_USE
					&& !Game.globalInfoMode) {
				option(host, 19, 20, ListControl.ACTION_USE);
				host.key("DPAD_CENTER");
			}
			return AIControl.numberOfEmployees(AIControl.EMPLOYEE_STATUS_HIRED) > 0;
		}, 240000));
		// Waits for the hire box to close before moving the player.
		assertTrue(host.runUntil(() -> step() && !Game.globalInfoMode, 3000));
		// the player steps off the desk's server side (19,19), where the employee is to stand
		pointAt(host, 17, 22);
		host.key("DPAD_CENTER");
		option(host, 19, 20, ListControl.ACTION_EMPLOYEE_USE);
		host.key("DPAD_CENTER");
		assertTrue(Game.employeeSelectMode);
		host.key("DPAD_CENTER");
		// List entry 0 is mapped from its employee slot to his row in people.
		int employee = AIControl.employees[ListControl.getEmployeeIDfromListelement(0)][AIControl.EMPLOYEE_BASE_REF];
		// State 30 is waiting at the desk to serve.
		assertTrue(host.runUntil(() -> step() && MovingObjects.people[employee][14] == 30, 30000));
		int made = Game.employeeConversationsMade, failed = Game.conversationFail;
		// serveCustomer: the employee and the customer talk (state 11) for a time set by his skill
		assertTrue(host.runUntil(() -> step() && MovingObjects.people[employee][14] == 11, 240000));
		assertTrue(host.runUntil(() -> step() && MovingObjects.people[employee][14] == 30, 30000));
		// A talk either succeeds or fails, so exactly one of the two counters grows by one.
		assertEquals(made + failed + 1, Game.employeeConversationsMade + Game.conversationFail);
	}

	/** The people slot of a person of the kind (100 customer, 200 employee) waiting at the desk (object 1), or 0. */
	private static int waiting(int kind) {
		// Row 0 is the player and only rows 1 to 34 are searched, so 0 can mean none.
		for (int i = 1; i < 35; i++) {
			if (MovingObjects.people[i][0] >= kind && MovingObjects.people[i][0] < kind + 100
					&& MovingObjects.people[i][14] == 20 && MovingObjects.people[i][25] == 1) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Runs a frame's time; an info box that opens meanwhile is closed: a job seeker served at the
	 * desk is hired with the action key, other boxes (the day's stats) close with the back key.
	 */
	private boolean step() {
		// Keys are sent only to a box that has finished opening (direction 0). The action key is
		// released first so the next press is a fresh one.
		if (Game.globalInfoMode && Game.globalInfoBoxDirection == 0) {
			hold(false);
			host.key(Game.globalInfoModeKind == Game.GLOBAL_INFO_MODE_ASK_FOR_HIRE ? "DPAD_CENTER" : "BACK");
		}
		host.run(20);
		// Always true, so it can lead an && chain and run a frame before the other checks.
		return true;
	}

	private boolean held;

	/** Presses or releases the action key, as a thumb on DPAD_CENTER does. */
	private void hold(boolean down) {
		// Sends an event only on a change, so repeated calls with the same state send no extra key
		// events.
		if (down != held) {
			held = down;
			host.main.dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
			// Gives the game 40 ms to see the key change.
			host.run(40);
		}
	}
}
