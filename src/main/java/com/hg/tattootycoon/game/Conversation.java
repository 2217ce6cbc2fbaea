/*
 * Runs the conversation minigame through static state shared with the game and draw classes.
 * rollDemands picks a tattoo for a customer and, when the player serves, derives the demanded icon
 * categories, sometimes perturbed. initConversationMinigame then builds a circular row of correct
 * and wrong icons. manageConversation acts only while the state is CONVERSATION_STATE_SHOW: it
 * scrolls the row, moves the selector and judges picks, filling or failing each demand slot until
 * none is open, then switches the game to the tattoo research list. getComparativeScore rates a
 * tattoo against the demands or against the player's fills.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.conf.Sounds;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Util;

/** Class for controlling the conversation minigame */
public class Conversation {

	// define conversation states
	public static final int CONVERSATION_STATE_INTRO = 0;
	public static final int CONVERSATION_STATE_SHOW = 1;
	public static final int CONVERSATION_STATE_CHOOSE = 2;
	public static final int CONVERSATION_STATE_CHOOSE_DONE = 3;
	public static final int CONVERSATION_STATE_FINISHING = 4;
	public static final int CONVERSATION_STATE_FINISHED = 5;

	// conversation data
	public static int conversationState; // see CONVERSATION_STATE_*
	public static int showTimer;
	/**
	 * Number of demand slots in use, at most 5; permutation can raise it.
	 */
	public static int numberOfIcons;
	public static int currentIcon;
	/**
	 * Index into MovingObjects.people for the customer being served.
	 */
	public static int servedCustomer;
	public static int servedAt;

	/**
	 * Icons the chosen tattoo needs in each of the four categories.
	 */
	public static int[] categoryCounter;
	public static int currentRound;
	public static int numberOfRounds;
	public static int durationPerRound;
	public static byte[][] showRounds;
	public static byte[][] shownOutput;

	/**
	 * Demanded category, 0 to 3, for each slot; only the first numberOfIcons entries are used.
	 */
	public static int[] customerSelection;
	/**
	 * Category the player secured for each slot, or 4 where the slot was not filled.
	 */
	public static int[] playerSelection;
	/**
	 * Set to 1 once an original slot has been swapped, so no slot is swapped twice.
	 */
	public static int[] selectionChanged;

	private static final int standard_scale = 2;
	private static final int scale = Config.SCALE;
	
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
	
	private static final int minigameFrameMultiplier = 2;

	/**
	 * One-shot flag; the next manageConversation call adds speed and clears it.
	 */
	public static boolean conversationIconSpeedModifierPressed;

	/**
	 * Slot count of the circular icon row.
	 */
	public static int conversationIconRowLength;

	public static int conversationIconRowWidth;

	/**
	 * Row slot currently at the pick point, kept below the row length.
	 */
	public static int conversationIconPosition;

	/**
	 * Progress toward the next slot, in thousandths.
	 */
	public static int conversationIconFinePosition;

	/**
	 * Thousandths of a slot added per call at a modifier of 100.
	 */
	public static int conversationIconSpeed;

	public static boolean conversationIconSelected;

	public static int conversationSelectedIcon;

	/**
	 * Drop progress of a pick: 1 when the pick is made, judged at 4, 0 when idle.
	 */
	public static int conversationSelectedIconYOffset;

	/**
	 * Number of correct picks that fills a demand slot.
	 */
	public static int conversationIconsMaxFill;

	/**
	 * Slot the selector currently sits on.
	 */
	public static int conversationSelector;

	/**
	 * Slot the selector is heading to; picks are judged against this slot.
	 */
	public static int conversationSelectorTarget;

	/**
	 * Slide offsets of the selector; the direction fields below hold 1, -1 or 0 for still.
	 */
	public static int conversationSelectorX;

	public static int conversationSelectorY;

	public static int conversationSelectorXDirection;

	public static int conversationSelectorYDirection;

	public static int conversationFieldMaxWidth;

	/**
	 * Scroll speed in percent, from 100 to 400.
	 */
	public static int conversationIconSpeedModifier;

	/**
	 * Correct picks per slot, or -1 once a wrong pick has failed it.
	 */
	public static int[] conversationIconsFill;

	/**
	 * Category of the icon in each row slot, or -1 when the slot is empty.
	 */
	public static int[] conversationIconsRow;
	/**
	 * Idle countdown; every pick resets it to conversationMaxTimer.
	 */
	public static int conversationMaxTimer;
	public static int conversationTimer;
	public static final int MAXTIME = 50;
	/**
	 * Idle time added for each 17 points of difficulty below 100.
	 */
	public static final int WAITTIME = 20;

	/**
	 * Resets the minigame state and picks a tattoo index from
	 * Util.random(Tattoo.maxTattooAvailableInLevel). For a customer the player does not serve, it
	 * only stores that choice, one higher, in column 22 of the customer's AIControl row. Otherwise
	 * it builds customerSelection from the tattoo's category counts, may perturb it with a random
	 * penalty and starts the minigame.
	 */
	public static void rollDemands(int people, int id, boolean byPlayer) {
		int iconsPermutationPenalty = 0;

		conversationIconSpeedModifier = 100; // normal speed
		conversationIconPosition = 0;
		conversationIconFinePosition = 0;
		conversationSelectedIcon = 0;
		conversationSelectedIconYOffset = 0;
		conversationSelector = 0;
		conversationSelectorX = 0;
		conversationSelectorXDirection = 0;
		conversationSelectorY = 0;
		conversationSelectorYDirection = 0;
		conversationIconSpeedModifierPressed = false;

		conversationState = 0;
		showTimer = 20;
		numberOfIcons = 0;
		currentIcon = 0;
		servedCustomer = people;
		servedAt = id;
		customerSelection = new int[5];
		playerSelection = new int[5];
		selectionChanged = new int[5];

		categoryCounter = new int[4];

		// Low reputation rerolls until an available tattoo turns up. Medium reputation compares
		// against a random threshold between the two limits and, for an easy pick, walks forward
		// to the next available index. At or above the hard limit the first roll stands unchecked.
		int i = Util.random(Tattoo.maxTattooAvailableInLevel);

		// craft only easy tattoo choices for customers which have a low
		// reputation
		if (Game.reputation <= Game.maxReputationForEasyTattooSelection)
			while (!Tattoo.isTattooAvailable(i))
				i = Util.random(Tattoo.maxTattooAvailableInLevel);
		// mix easy and hard tattoo choices for customers which have a medium
		// reputation
		else if (Game.reputation < Game.minReputationForOnlyHardTattooSelection) {
			// decide if it's an easy or a hard choice
			int x = Util.random(Game.maxReputationForEasyTattooSelection,
					Game.minReputationForOnlyHardTattooSelection);

			// an easy tattoo choice ?
			if (Game.reputation < x)
				// find the next unlocked tattoo
				while (!Tattoo.isTattooAvailable(i))
					i = (i + 1) % Tattoo.maxTattooAvailableInLevel;
		}
		int tattooSelection = i;

		if (byPlayer == false) {
			// Entries of MovingObjects.people hold customer ids offset by 100, so subtracting 100
			// gives the AIControl row.
			int customerID = MovingObjects.people[people][0] - 100;
			AIControl.customers[customerID][22] = (short) (tattooSelection + 1);
			return;
		}

		// chance something to go wrong?
		int x = Util.random(100), ff = 0;
		// A roll of Util.random(100) below Game.chanceToPermutate adds a random penalty, clamped
		// at zero.
		if (x < Game.chanceToPermutate) {
			iconsPermutationPenalty = Util.random(Game.permutateForMaxPenalty);

			// no minus penalty
			if (iconsPermutationPenalty < 0)
				iconsPermutationPenalty = 0;
		}

		// roll the icons for this customer
		numberOfIcons = 0;
		int differentCategories = 0;
		int permutationPenalty;
		int maxScoreForSelection;
		int originalNumberOfIcons;

		// Columns 5 to 8 of the tattoo's row hold the icon count per category; their sum must stay
		// at most 5 to fit customerSelection.
		for (int e = 0; e < 4; e++) {
			categoryCounter[e] = DesignGameData.tattooList[tattooSelection][e + 5];
			numberOfIcons += categoryCounter[e];

			if (categoryCounter[e] > 0)
				differentCategories++;
		}

		// set the customer selection for this tattoo
		for (int e = 0; e < numberOfIcons; e++) {
			// Steps forward modulo 4 from a random category to the first one the tattoo needs; a
			// positive icon count guarantees that one exists.
			for (ff = Util.random(4); categoryCounter[ff % 4] == 0; ff++)
				;
			customerSelection[e] = ff % 4;
		}
		originalNumberOfIcons = numberOfIcons;

		/* complicate with random permutation */
		maxScoreForSelection = numberOfIcons * 2;

		// keep the base score above zero
		if (iconsPermutationPenalty > maxScoreForSelection - 1) {
			// Example: 2 icons give a maximum of 4, so a rolled penalty of 5 exceeds 3 and 4 - 1 =
			// 3 points are applied instead.
			iconsPermutationPenalty = 1;
			permutationPenalty = maxScoreForSelection - iconsPermutationPenalty;
		} else
			permutationPenalty = iconsPermutationPenalty;

		// With only 1 point left, only the one-point types 0 and 1 are drawn, so the penalty never
		// drops below zero.
		int type;
		// Rejected attempts cost nothing, so the 50 tries bound the loop.
		int trys = 50;
		while (permutationPenalty > 0 && trys > 0) {
			// cap the maximum permutation type
			if (permutationPenalty <= 1)
				type = Util.random(2);
			else
				type = Util.random(4);

			int y;
			trys--;

			// add another random icon of a demanded category
			if (type == 0 && numberOfIcons < 5) {
				for (ff = Util.random(4); categoryCounter[ff % 4] == 0; ff++)
					;
				customerSelection[numberOfIcons] = ff % 4;
				numberOfIcons++;
				permutationPenalty -= 1;
			}

			// change one of the customer demands randomly choosen
			if (type == 1) {
				// Only original slots qualify, each once, and a single category leaves nothing to
				// swap to; landing on the same category costs nothing.
				y = Util.random(originalNumberOfIcons);
				if (selectionChanged[y] == 0 && differentCategories > 1) {
					for (ff = Util.random(4); categoryCounter[ff % 4] == 0; ff++)
						;
					if (customerSelection[y] != (ff % 4)) {
						customerSelection[y] = ff % 4;
						selectionChanged[y] = 1;
						permutationPenalty -= 1;
					}
				}
			}

			// add another random icon which is not demanded
			// if there are not to much different ones
			if (type == 2 && numberOfIcons < 5 && differentCategories < 3) {
				// differentCategories below 3 means at most two counts are nonzero, so this search
				// for an unneeded category ends.
				for (ff = Util.random(4); categoryCounter[ff % 4] != 0; ff++)
					;
				customerSelection[numberOfIcons] = ff % 4;
				numberOfIcons++;
				permutationPenalty -= 2;
				// Counting the foreign category caps the distinct categories in play at three
				// across type 2 and 3 changes.
				differentCategories++;
			}

			// change one of the original demands randomly choosen
			// if there are not to much different icons
			if (type == 3) {
				y = Util.random(originalNumberOfIcons);
				if (selectionChanged[y] == 0 && differentCategories < 3) {
					for (ff = Util.random(4); categoryCounter[ff % 4] != 0; ff++)
						;
					// Swapping to an unneeded category costs 2 points, the same as adding one.
					customerSelection[y] = ff % 4;
					selectionChanged[y] = 1;
					permutationPenalty -= 2;
					differentCategories++;
				}
			}
		}

		// init the conversation minigame
		initConversationMinigame();
	}

	/**
	 * Derives everything from the customer's difficulty in column 21: the fill target, idle timer,
	 * scroll speed and the counts of correct and wrong icons, which are then scattered over the
	 * row. It needs rollDemands to have set at least one icon, or the loop that raises the count
	 * to 6 never ends.
	 */
	public static void initConversationMinigame() {
		int x;
		int e;
		int customerID = MovingObjects.people[servedCustomer][0] - 100;
		int difficulty = AIControl.customers[customerID][21];

		int[] iconsToPlace = new int[4];
		boolean[] isInSolution = new boolean[4];

		for (e = 0; e < 4; e++)
			isInSolution[e] = false;

		conversationIconsMaxFill = (difficulty / 40) + 2; // 2 to 4 times
															// icon
															// needs to be
															// in a row

		conversationMaxTimer = (((100 - difficulty) / 17) * WAITTIME + 60) - 1;
		// Example at difficulty 50: the timer is 50/17 = 2 steps of WAITTIME, so 2*20+60-1 = 99
		// calls, and the speed is (100+250)/2 = 175.
		conversationTimer = conversationMaxTimer;
		conversationIconSpeed = (difficulty * 2 + 250) / 2;

		// minimum of 6 icons must be set in the current row
		int conversationExtraItemsNeeded = numberOfIcons
				* conversationIconsMaxFill;

		// Adjusts the fill target one step at a time until the row needs 6 to 15 demanded icons; 5
		// icons at a target of 4 need 20, so the target drops to 3, giving 15.
		while (conversationExtraItemsNeeded < 6) {
			conversationIconsMaxFill += 1;
			conversationExtraItemsNeeded += numberOfIcons;
		}

		// maximum of 15 icons can be set in the current row
		while (conversationExtraItemsNeeded > 15) {
			conversationIconsMaxFill -= 1;
			conversationExtraItemsNeeded -= numberOfIcons;
		}

		// Correct icons are 3 times the needed count at difficulty 0, 2 percent less per point.
		// For 2 icons, a target of 3 and difficulty 50 this gives 6*200/100 = 12 correct and
		// 6*1250/1000 = 7 wrong icons, a row of 19.
		int conversationExtraItemsCorrect = (numberOfIcons
				* conversationIconsMaxFill * (300 - (difficulty * 2))) / 100;
		int conversationExtraItemsWrong = ((numberOfIcons
				* conversationIconsMaxFill * (500 + (15 * difficulty))) / 1000);
		int conversationExtraItemsEmpty = 0;

		conversationIconRowLength = conversationExtraItemsEmpty
				+ (conversationExtraItemsCorrect + conversationExtraItemsWrong);

		conversationIconsFill = new int[numberOfIcons];
		conversationIconsRow = new int[conversationIconRowLength];

		// initialize the current conversation row
		for (e = 0; e < conversationIconRowLength; e++)
			conversationIconsRow[e] = -1;

		// add the correct icons to the current conversation row
		int ff = 0;

		// set the needed icons for the conversation
		for (e = 0; ff < conversationExtraItemsCorrect; ff++) {

			// Walks the demands round-robin, so each category gets copies in proportion to how
			// often it is demanded.
			iconsToPlace[customerSelection[e]]++;
			isInSolution[customerSelection[e]] = true;

			e = (e + 1) % numberOfIcons;
		}

		// add the incorrect icons to the current conversation row
		e = 0;

		// Hands out wrong icons one at a time to the categories outside the solution until the
		// count is met.
		while (e < conversationExtraItemsWrong) {
			for (ff = 0; ff < 4; ff++) {
				if (isInSolution[ff] == false)
					if (e < conversationExtraItemsWrong) {
						iconsToPlace[ff]++;
						e++;
					}
			}
		}

		// place the icons in the solution row
		for (e = 0; e < 4; e++) {
			// Probes linearly from a random slot to the next free one; correct plus wrong equals
			// the row length, so every icon finds a slot and the row fills up.
			for (ff = 0; ff < iconsToPlace[e]; ff++) {
				// chose a random target field instance
				x = Util.random(conversationIconRowLength);
				// if the choosed field is already taken choose the next free
				// field
				for (; conversationIconsRow[x] >= 0; x = (x + 1)
						% conversationIconRowLength)
					;
				// place an icon into this field
				conversationIconsRow[x] = e;
			}
		}

		conversationSelector = 0;
		conversationSelectorTarget = 0;
		conversationIconSelected = false;

		TattooDrawFunctions.triggerHelpArrow = false;
	}

	/**
	 * Captures the row slot at the pick point unless the selector's slot has failed or is full,
	 * and starts its drop at offset 1; manageConversation judges it at 4. The idle timer restarts
	 * either way. Adding the row length before the modulo keeps the index valid for positions down
	 * to minus the row length.
	 */
	public static void selectionMade() {

		int x = conversationIconPosition;

		if ((conversationIconsFill[conversationSelector] != -1)
				&& (conversationIconsFill[conversationSelector] < conversationIconsMaxFill)) {

			conversationSelectedIcon = x;
			conversationSelectedIcon += conversationIconRowLength;
			conversationSelectedIcon = conversationSelectedIcon
					% conversationIconRowLength;

			conversationIconSelected = true;
			conversationSelectedIconYOffset = 1;
		}

		conversationTimer = conversationMaxTimer;
	}

	/**
	 * Advances the minigame one step: it slides the selector, scrolls the row and resolves a
	 * pending pick. Once no slot is open, it writes playerSelection and opens the research list.
	 * It also counts down the idle timer.
	 */
	public static void manageConversation() {

		if (conversationState == CONVERSATION_STATE_INTRO
				|| conversationState != CONVERSATION_STATE_SHOW)
			return;

		// Counts down the 80-step counter that is set whenever a reply text is shown.
		if (Tattoo.tattooTextOutputCounter > 0)
			Tattoo.tattooTextOutputCounter--;

		int x;

		// Slides right by 8*scale/4 per call; past one icon spacing it snaps to 0 on the next slot
		// and stops once that slot is the target.
		if (conversationSelectorXDirection == 1) {
			conversationSelectorX += 8 * scale / 4;
			if (conversationSelectorX > TattooDrawFunctions.spacerIcons
					+ Gfx.getImageWidth(46)) {
				conversationSelectorX = 0;
				conversationSelector += 1;

				if (conversationSelectorTarget == conversationSelector)
					conversationSelectorXDirection = 0;
			}
		}

		// A drop moves down to 12*scale/2, picks there, then rises back to 0 at the same speed.
		if (conversationSelectorYDirection == 1) {
			conversationSelectorY += 8 * scale / 4;
			if (conversationSelectorY >= 12 * scale / 2) {
				selectionMade();
				conversationSelectorYDirection = -1;
			}
		} else if (conversationSelectorYDirection == -1) {
			conversationSelectorY -= 8 * scale / 4;
			if (conversationSelectorY <= 0) {
				conversationSelectorY = 0;
				conversationSelectorYDirection = 0;
			}
		}

		TattooDrawFunctions.triggerHelpArrow = false;

		// The help arrow shows only while the icon at the pick point matches the target's demand;
		// empty slots hold -1 and never match.
		x = customerSelection[conversationSelectorTarget];

		if (x == conversationIconsRow[(conversationIconPosition
				+ conversationIconRowLength)
				% conversationIconRowLength])
			TattooDrawFunctions.triggerHelpArrow = true;

		// Each press adds 25 percent, up to 400; otherwise the modifier halves its distance to
		// 100, going 400, 250, 175, 137, 118.
		if (conversationIconSpeedModifierPressed) {
			conversationIconSpeedModifier += 25;
			if (conversationIconSpeedModifier > 400)
				conversationIconSpeedModifier = 400; // only max four times faster
			conversationIconSpeedModifierPressed = false;
		} else
			conversationIconSpeedModifier = (conversationIconSpeedModifier + 100) / 2;

		// At speed 175 and modifier 100 the row moves one slot every five or six calls, with the
		// remainder carried over.
		conversationIconFinePosition += conversationIconSpeed
				* conversationIconSpeedModifier / 100;
		conversationIconPosition += conversationIconFinePosition / 1000;
		conversationIconFinePosition %= 1000;

		if (conversationIconPosition >= conversationIconRowLength)
			conversationIconPosition = 0;

		// A match raises the target's fill, a miss marks the slot failed with -1, and either way
		// the picked icon leaves the row.
		if (conversationIconSelected) {
			conversationSelectedIconYOffset += 1;

			if (conversationSelectedIconYOffset == 4) {
				conversationIconSelected = false;
				conversationSelectedIconYOffset = 0;

				// correct icon ?
				if (customerSelection[conversationSelectorTarget] == conversationIconsRow[conversationSelectedIcon]) {
					conversationIconsFill[conversationSelectorTarget] += 1;
					// The reply is one of three texts per number of remaining fills, so a target
					// of 3 with a new fill of 1 uses 65553 + 6 plus 0 to 2.
					TattooDrawFunctions
                            .fillTattooCustomerBox(""
                                    + Language
                                            .get(65553
                                                    + (conversationIconsMaxFill - conversationIconsFill[conversationSelectorTarget])
                                                    * 3 + Util.random(3)));
					Tattoo.tattooTextOutputCounter = 80;

					if (conversationIconsMaxFill - conversationIconsFill[conversationSelectorTarget] == 0) // fill is complete
						Sound.queueSound(Sounds.SUCCESS);

				}

				// wrong icon ?
				else {
					conversationIconsFill[conversationSelectorTarget] = -1;
					TattooDrawFunctions
                            .fillTattooCustomerBox(""
                                    + Language
                                            .get(65565
                                                    + Util.random(3)));
					Tattoo.tattooTextOutputCounter = 80;
					Sound.queueSound(Sounds.LOCKED);
				}

				// remove selected item from row
				conversationIconsRow[conversationSelectedIcon] = -1;
			}

			// A failed or full target sends the selector on to the next open slot, if any.
			if (conversationIconsFill[conversationSelectorTarget] == -1 || (conversationIconsFill[conversationSelectorTarget] == conversationIconsMaxFill))
				moveSelectorRight();
		}

		// check if all fillings has been filled to the max
		boolean finished = true;

		// The game runs on while any slot sits between 0 and the fill target.
		for (int e = 0; e < numberOfIcons; e++)
			if (conversationIconsFill[e] >= 0 && conversationIconsFill[e] < conversationIconsMaxFill)
				finished = false;

		// A full slot counts as the player choosing the demanded category; any other slot gets 4,
		// the no-selection bucket that getComparativeScore also counts.
		if (finished) {
			// setting player selection according to the conversations
			for (int e = 0; e < numberOfIcons; e++)
				if (conversationIconsFill[e] == conversationIconsMaxFill)
					playerSelection[e] = customerSelection[e];
				else
					playerSelection[e] = 4; // no selection

			Game.conversationMode = false;
			Game.researchListMode = true;
			Game.researchListModeKind = 0; // chose a tattoo
			Game.justKeypressed = 8;
			ListControl.initResearchList(Game.researchListModeKind);

			// The list height is the canvas minus the ad offset, the solve box, scale (scale*2/2
			// is scale) and the top HUD image, which is dropped on PSX controls.
			int hudTopHeight = Gfx.getImageHeight(354);

			// on PSX hide the top bar real estate
			if (J2MEActivity.getInstance().hasPSXControls()) {
				hudTopHeight = 0;
			}

			ListDrawFunctions.prepareResearchList(Gfx.canvasHeight
					- HG.adMobOffset()
					- ConversationDrawFunctions.solveBoxHeight - scale * 2
					/ 2 - hudTopHeight);
			// Shifts the list so that its end, tattooListStartY plus tattooListHeight, lines up
			// with this position below the bar images.
			int currentYPos = TattooDrawFunctions.barY
					+ Gfx.getImageHeight(32)
					+ Gfx.getImageHeight(34)
					- (Gfx.getImageHeight(34) - 13 * scale / 4);
			ListDrawFunctions.offsetY = currentYPos
					- ((ListDrawFunctions.tattooListStartY + ListDrawFunctions.tattooListHeight));

		}

		// When the timer runs out a drop starts, which picks whatever icon sits at the pick point,
		// and selectionMade resets the timer.
		conversationTimer--;
		if (conversationTimer == 0)
			conversationSelectorYDirection = 1;
	}

	/**
	 * Targets the first slot after the current one that is neither failed nor full and starts the
	 * slide; setting e to the last index ends the scan. Returns false, leaving the selector in
	 * place, when no open slot follows.
	 */
	public static boolean moveSelectorRight() {
		boolean moved = false;

		for (int e = conversationSelector; e < (numberOfIcons - 1); e++) {
			if (conversationIconsFill[e + 1] >= 0	&& conversationIconsFill[e + 1] < conversationIconsMaxFill) {
				conversationSelectorTarget = e + 1;
				conversationSelectorXDirection = 1;
				e = numberOfIcons - 1;
				moved = true;
			}
		}

		return moved;
	}

	public static void finishChoose() {
		conversationState = CONVERSATION_STATE_CHOOSE_DONE;
	}

	/**
	 * Starts at twice the icon count and compares against the customer's demands or, when
	 * comparesToCustomerWish is false, against the player's fills, where each mismatch costs 3.
	 * Extra tattoo needs cost 2 each; uncovered demands cost 1 each, or 2 when the tattoo lacks
	 * that category, so every no-selection slot costs 2. Example: demands 0,0, player 0,4, tattoo
	 * needing two of 0: 4-3-2-2 = -3, rating -48+63 = 15, result -2985.
	 */
	public static int getComparativeScore(int comparativeTattoo, boolean comparesToCustomerWish) {
		int x, e;
		int score; // score * 1000 + scaled rating
		byte[] tattooNeeds = new byte[5];
		byte[] customerNeeds = new byte[5];

		for (e = 0; e < 4; e++)
			tattooNeeds[e] = (byte) DesignGameData.tattooList[comparativeTattoo][e + 5];

		score = numberOfIcons * 2;
		int maxscore = numberOfIcons * 2;

		if (comparesToCustomerWish) {
			for (e = 0; e < numberOfIcons; e++)
				customerNeeds[customerSelection[e]]++;
		} else {
			for (e = 0; e < numberOfIcons; e++) {
				customerNeeds[playerSelection[e]]++;

				if (customerSelection[e] != playerSelection[e])
					score -= 3;
			}
		}

		// compare the needs per category
		for (e = 0; e < 5; e++) {
			x = (tattooNeeds[e]) - (customerNeeds[e]);

			// punish if the tattoo needs more than the customer demanded
			if (x > 0)
				score -= x * 2;

			// punish demands the tattoo does not cover, less if the category
			// is included
			if (x < 0) {
				if (tattooNeeds[e] > 0)
					score -= (0 - x) * 1;
				else
					score -= (0 - x) * 2;
			}
		}

		// A full score gives 127; only the lower end is clamped, at 0.
		int rating = score * 64 / maxscore + 63;
		if (rating < 0)
			rating = 0;

		return score * 1000 + rating;
	}

}
