/*
 * Runs a button-mashing replacement for the tattoo and conversation minigames. A centered bar
 * fills as xCoord grows each frame and on every alternating press or release. When the bar is
 * full, the active tattoo or conversation is finished. initReducedMinigames must run first,
 * because the input, update and draw methods all share these static fields.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;

public class ReducedMinigames {

	private final static int standard_scale = 2;
	private final static int scale = Config.SCALE;
	private final static int frameMultiplier = Config.FRAME_MULTIPLIER;

	// --- reduced minigames
	public static int size;
	public static int xCoord;
	public static int minigamePresses;
	public static boolean minigameButtonPressed;
	public static boolean minigameButtonReleased;
	public static int minigamePressedOrReleasedTimer;

	public static void initReducedMinigames(int dif) {
		size = dif / 2 + 50;
		xCoord = 0;
		minigamePresses = 0;
		minigameButtonPressed = false;
		minigameButtonReleased = false;
		minigamePressedOrReleasedTimer = 0;
	}

	public static void buttonPressed() {
		// Only a change of state counts, so holding the button adds nothing; presses and releases
		// must alternate.
		if (!minigameButtonPressed) {
			minigameButtonPressed = true;
			minigameButtonReleased = false;
			minigamePressedOrReleasedTimer = (5 * frameMultiplier);
			xCoord += 4 / frameMultiplier;
		}
	}

	public static void buttonReleased() {
		if (!minigameButtonReleased) {
			minigameButtonPressed = false;
			minigameButtonReleased = true;
			minigamePressedOrReleasedTimer = (5 * frameMultiplier);
			xCoord += 4 / frameMultiplier;
		}
	}

	public static void manageReducedMinigames() {
		xCoord += 4 / frameMultiplier;
		if (minigamePressedOrReleasedTimer > 0) {
			minigamePressedOrReleasedTimer--;
		}
		// The threshold matches the draw scale: the progress width is xCoord/10 percent of the
		// canvas, so at size*10 it equals the full bar of size percent.
		if (xCoord >= (size * 10)) {
			// Clearing each mode flag stops the completion from firing again on later frames while
			// xCoord stays above the threshold.
			if (Game.tattooMode) {
				AIControl.finishSuccessfulTattoo(
						Tattoo.tattooCustomer, Game.playerActionUseObject, 100, Tattoo.cashToEarn / 100);
				Game.tattooMode = false;
			}
			if (Game.conversationMode) {
				// Copying the customer's choices into the player's makes the conversation fully
				// matched before the research list opens.
				for (int e = 0; e < Conversation.numberOfIcons; e++) {
					Conversation.playerSelection[e] = Conversation.customerSelection[e];
				}
				Game.conversationMode = false;
				Game.researchListMode = true;
				Game.researchListModeKind = 0;
				Game.justKeypressed = 10 * frameMultiplier;
				ListControl.initResearchList(Game.researchListModeKind);
				ListDrawFunctions.prepareResearchList(Gfx.canvasHeight - ConversationDrawFunctions.solveBoxHeight - 1 * scale - Gfx.getImageHeight(354));
			}
		}
	}

	public static void drawReducedMinigames(Graphics g) {
		g.setColor(0xFF, 0x00, 0x00);
		g.fillRect(0, Gfx.canvasHeight / 2 - 10 / standard_scale * scale,
				Gfx.canvasWidth, 20 / standard_scale * scale);
		g.setColor(0x7f, 0x00, 0x00);
		g.fillRect(0, Gfx.canvasHeight / 2 - 10 / standard_scale * scale + 1,
				Gfx.canvasWidth, 20 / standard_scale * scale - 2);

		// The flash fades with the timer: at 5*frameMultiplier the gray is 5*10+63 = 113, falling
		// to 63, and the green goes from 255 down to 155.
		g.setColor(
				(minigamePressedOrReleasedTimer * 10 / frameMultiplier) + 63,
				(minigamePressedOrReleasedTimer * 10 / frameMultiplier) + 63,
				(minigamePressedOrReleasedTimer * 10 / frameMultiplier) + 63);
        // size = dif/2 + 50 sets the bar width: dif 40 gives size 70, so on a 240-wide canvas the
        // bar starts at 240*30/200 = 36 and is 168 wide.
        g.fillRect(Gfx.canvasWidth * (100 - size) / 200,
				Gfx.canvasHeight / 2 - 10 / standard_scale * scale + 2,
				Gfx.canvasWidth * size / 100, 20 / standard_scale * scale - 4);

		g.setColor(0, (minigamePressedOrReleasedTimer * 20 / frameMultiplier) + 155, 0);
		g.fillRect(Gfx.canvasWidth * (100 - size) / 200,
				Gfx.canvasHeight / 2 - 10 / standard_scale * scale + 3,
				Gfx.canvasWidth * (xCoord / 10) / 100, 20 / standard_scale * scale - 6);
	}
}
