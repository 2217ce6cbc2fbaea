/*
 * Runs the in-game state of a shop-management simulation, using public static fields that the
 * other game classes also read and write. onRun advances one tick: camera easing, mapping the
 * cursor to a tile, info-box animation, the day clock, spawning and the money transfer. The key,
 * pointer and joystick handlers only change mode flags, the cursor and camera targets, and the
 * next tick and drawGameScreen consume those changes. The mode booleans pick the handler branch
 * and the draw layers, and the world simulation runs only while no list, dialog or placement mode
 * is open. Loader 0 of onLoad must run before onEnter state 0, because it allocates the
 * reputation, highscore and character-choice arrays that onEnter fills.
 */
package com.hg.tattootycoon.game;

import com.hg.android.mg.MoreGames;
import com.hg.android.mg.notifications.RateMeNotification;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.lcdui.Image;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.menu.Menu;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Device;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Settings;
import com.hg.tattootycoon.util.Util;

public final class Game {

	/**
	 * Step multiplier for cursor moves by key or joystick; each repeat raises it by one up to
	 * cursorMaxSpeed, and onKeyReleased drops it back to cursorMinSpeed, so a held key makes the
	 * cursor speed up.
	 */
	public static int currentCursorSpeed = 1;
	public static int cursorMinSpeed = 1;
	public static int cursorMaxSpeed = 4;

	/**
	 * Cursor position in screen pixels; onRun eases it back toward centerX/centerY while it pans
	 * the camera, and clamps it to the canvas. selectorFieldX/Y hold the map tile under it and are
	 * derived from coords on every tick.
	 */
	public static int selectorX = Gfx.canvasWidth / 2;
	public static int selectorFieldX = -1;
	public static int selectorFieldY = -1;
	public static int selectorY = Gfx.canvasHeight / 2;

	/**
	 * Packed tile index from GameData.getCursorPosition, split as x = coords % 128 and y = coords
	 * / 128; for example 645 gives tile (5, 5). A negative value gives a negative x, which the map
	 * bound checks reject.
	 */
	public static int coords;
	/**
	 * Room index of the tile under the cursor; a negative value means the tile is in no room,
	 * which also turns wall hiding off in onRun.
	 */
	public static int coordIsInRoom;

	/**
	 * Index into MovingObjects.people of the figure the cursor or the employee list points at;
	 * onRun sets it to 0, the player figure, when the employee list has no valid entry.
	 */
	public static int selectedMovingObject = -1;

	public static int playerTattooResearchSkill = 100;
	public static int playerTechResearchSkill = 100;

	/**
	 * Pixel sizes are written as n * scale / 2, so with scale equal to standard_scale (2) they
	 * come out as n.
	 */
	private static final int scale = Config.SCALE;
	/**
	 * Tick multiplier: timers, durations and key-repeat delays are multiplied by it and easing
	 * steps are divided by it, so a higher value means more ticks with smaller steps.
	 */
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
	private static final int standard_scale = 2;


	public static int globalCounter = 0;

	/**
	 * Counts down once per simulated tick; its parity halves world speed during minigames, and its
	 * value drives the advertising decay modulus.
	 */
	public static int gameTimer = 1000000 * frameMultiplier;

	public static boolean gameModeCampaign = false;
	public static boolean gameModeFree = false;
	public static boolean continueAfterTutorial = false;

	public static int level = 0;
	public static int area = 0;
	public static int money = 500;
	/**
	 * Number of consecutive day ends at which money was below zero; once it reaches 2, the next
	 * day end fails the mission.
	 */
	public static int moneyWarning = 0;
	public static int appearance = 0;
	/**
	 * Money still to be credited, or debited when negative; onRun moves about a third of it into
	 * money per tick once outstandingMoneyDelay has run out.
	 */
	public static int outstandingMoney = 0;
	public static int outstandingMoneyDelay = 0;
	public static int currentDay = 0;
	
	public static int totalDays = 0;
	
	public static int lastDay = 30;
	
	/**
	 * Ticks in one game day; when currentDayCounter reaches this value, the day-end bookkeeping
	 * runs and the counter restarts.
	 */
	public static int durationPerDay = frameMultiplier * 1200;
	public static int currentDayCounter = 0;
	/**
	 * Ticks until the next customer or employee spawn attempt; the value is already multiplied by
	 * frameMultiplier when set.
	 */
	public static int customerSpawnTimer = 0;
	public static int employeeSpawnTimer = 0;
	public static int customerGeneralPatience;

	public static int playerRooms = 0;
	public static int tattoosMade = 0;
	public static int tattoosMadeTotal = 0;
	public static int tattoosMadeToday = 0;
	public static int employeeTattoosMade = 0;
	public static int employeeConversationsMade = 0;
	public static int tattoosFail = 0;
	public static int tattoosSuccess = 0;
	public static int conversationFail = 0;
	public static int conversationSuccess = 0;
	public static int tattoosResearched = 0;
	public static int tattooTechsResearched = 0;
	public static int lastTattooResearched;
	public static int lastTattooTechResearched;
	public static int postersSold = 0;
	public static int postersSoldTotal = 0;
	public static int postersSoldToday = 0;
	public static int tshirtsSold = 0;
	public static int tshirtsSoldTotal = 0;
	public static int tshirtsSoldToday = 0;
	public static int freeGameMaxLevel = 0;

	public static int missionMoney = 0;
	public static int missionLastDay = 0;
	public static int missionCurrentDay = 0;
	public static int missionReputation = 0;
	public static int missionNewRooms = 0;
	public static int missionTattoosMade = 0;
	public static int missionTattoosResearched = 0;
	public static int missionPostersSold = 0;
	public static int missionTshirtsSold = 0;
	public static int missionBuyStuffTask = 0;
	public static int missionEmployeesHired = 0;
	public static int missionEmployeesTattoos = 0;
	public static int missionEmployeesConversations = 0;
	public static int priceForSelection = 0;
	public static int targetRoom = 0;
	public static int reputation = 0;
	public static int maxReputationForEasyTattooSelection = 0;
	public static int minReputationForOnlyHardTattooSelection = 500;
	public static int permutateForMaxPenalty = 6;
	public static int chanceToPermutate = 50;
	public static int maxArea = 6;

	/**
	 * Divisor in cursor and camera step sizes. When it differs from frameMultiplier, the world
	 * only ticks on every second gameTimer value during a conversation or tattoo.
	 */
	private static final int minigameFrameMultiplier = 2;

	/**
	 * Mode flags, several of which may be set at once. Each handler tests them in its own priority
	 * order, and each negated list of modes in onRun, the diagonal key cases, the pointer handlers
	 * and onJoystickMoved decides for itself which modes block world input.
	 */
	public static boolean placingMode = false;
	public static boolean movingMode = false;
	public static boolean purchaseMode = false;
	public static boolean optionMode = false;
	public static boolean conversationMode = false;
	public static boolean tattooMode = false;
	public static boolean researchListMode = false;
	public static boolean employeeSelectMode = false;
	public static boolean employeeDrawMode = false;
	public static boolean charCreateMode = false;

	/**
	 * When set, wall hiding covers the whole map instead of a window around the cursor; key code
	 * 20 toggles it.
	 */
	public static boolean totalWallHideMode = false;

	public static boolean triggerDailyStats = false;
	public static boolean needsCharacterCreation = false;
	/**
	 * hideCursor and pointerMode are switched on by touch input and switched off by PSX-style keys
	 * or by the first joystick pad.
	 */
	public static boolean hideCursor = false;
	public static boolean disableScrolling = false;
	public static boolean pointerMode = false;

	public static boolean globalInfoMode = false;
	public static int globalInfoModeLSKAction = -1;
	public static int globalInfoModeRSKAction = -1;
	public static int globalInfoModeKind = -1;
	public static int globalInfoBoxX, globalInfoBoxY, globalInfoBoxWidth, globalInfoBoxHeight;
	public static int globalInfoBoxStandardHeight, globalInfoBoxExtraHeight;
	/**
	 * globalInfoBoxAnim runs between 0 and 100. Direction -1 eases it down to 0 and then rests at
	 * direction 0, where the box accepts input and shows its soft keys. Direction 1 eases it up to
	 * 100, where globalInfoMode ends.
	 */
	public static int globalInfoBoxAnim, globalInfoBoxDirection;
	public static int globalInfoBoxMaxHeight = 0;

	public static boolean movingObjectSelected = false;
	public static boolean movingObjectNeedsService = false;

	public static int researchListModeKind = 0;

	public static int employeeSelectModeKind = 0;

	public static int isAskingForHire;

	public static boolean placingPossible = false;
	public static boolean placingOnlyAtWall = false;
	
	public static boolean savegameAvailable = false;
	
	public static boolean winMissionCheat = false;
	
	public static boolean needsItemRefresh = false;
	/**
	 * Key-repeat throttle in ticks. Most handlers act only at 0 and then set it to a multiple of
	 * frameMultiplier; onRun counts it down and onKeyReleased clears it.
	 */
	public static int justKeypressed = 0;

	public static boolean missionStatsSet = false;

	/* objects in game */

	public static byte[] employeeList;

	/**
	 * Bit set of the TUTORIAL_TRIGGER_* values below, which are powers of two so that they can be
	 * combined.
	 */
	public static int tutorialTrigger;

	public static final int EMPLOYEE_SELECT_MODE_SEND_TO_WORK = 0;
	public static final int EMPLOYEE_SELECT_MODE_CALL_TO_HIRE = 1;

	public static final int GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT = 1;
	public static final int GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_STATS = 2;
	public static final int GLOBAL_INFO_MODE_SHOW_LEVEL_DONE = 3;
	public static final int GLOBAL_INFO_MODE_BUY_ROOM = 4;
	public static final int GLOBAL_INFO_MODE_SELL_ITEM = 5;
	public static final int GLOBAL_INFO_MODE_ASK_FOR_HIRE = 6;
	public static final int GLOBAL_INFO_MODE_ASK_FOR_FIRE = 7;
	public static final int GLOBAL_INFO_MODE_ASK_FOR_ADVERTISING = 8;
	public static final int GLOBAL_INFO_MODE_TOO_MUCH_EMPLOYEES = 9;
	public static final int GLOBAL_INFO_MODE_EMPLOYEE_HIRED = 10;
	public static final int GLOBAL_INFO_MODE_DAILY_STATS = 11;
	public static final int GLOBAL_INFO_MODE_GENERAL_STATS = 12;
	public static final int GLOBAL_INFO_MODE_ABBORT_CONVERSATION = 13;
	public static final int GLOBAL_INFO_MODE_ABBORT_TATTOOING = 14;
	public static final int GLOBAL_INFO_MODE_MISSION_FAILED = 15;
	public static final int GLOBAL_INFO_MODE_MONEY_WARNING = 16;
	public static final int GLOBAL_INFO_MODE_CHAR_CREATION = 17;
	public static final int GLOBAL_INFO_MODE_TATTOO_RESEARCHED = 18;
	public static final int GLOBAL_INFO_MODE_TATTOO_TECH_RESEARCHED = 19;
	public static final int GLOBAL_INFO_MODE_EMPLOYEE_NOT_CALLABLE = 20;
	public static final int GLOBAL_INFO_MODE_NOT_GOING_OUTSIDE = 21;
	/**
	 * Closing a box of this kind either starts the next area or returns to the menu, at the end of
	 * the direction-1 branch in onRun.
	 */
	public static final int GLOBAL_INFO_MODE_FINAL_STATS = 31;

	public static final int GLOBAL_INFO_MODE_SHOW_TUTORIAL_01 = 101;

	public static final int TUTORIAL_TRIGGER_SERVE_CUSTOMER_AT_DESK = 1;
	public static final int TUTORIAL_TRIGGER_NO_TATTOO_STOOL = 2;
	public static final int TUTORIAL_TRIGGER_SERVE_CUSTOMER_AT_STOOL = 4;
	public static final int TUTORIAL_TRIGGER_NO_DESK = 8;

	public static final int RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION = 0;
	public static final int RESEARCH_LIST_MODE_TATTOO_RESEARCH_PLAYER = 1;
	public static final int RESEARCH_LIST_MODE_TATTOO_RESEARCH_EMPLOYEE = 2;
	public static final int RESEARCH_LIST_MODE_TECH_RESEARCH_PLAYER = 3;
	public static final int RESEARCH_LIST_MODE_TECH_RESEARCH_EMPLOYEE = 4;

	
	public static int highscoreCampaign;
	public static int[] highscoreFree;

	/**
	 * leftAddingBoxOffset and rightAddingBoxOffset are the slide-in widths of the money panel and
	 * the advertising panel. Each tick they grow or shrink by 4 * scale / 2, between 0 and the
	 * widths of images 357 and 358.
	 */
	public static int infoBoxX, infoBoxY, infoBoxWidth, infoBoxHeight, infoBoxStandardHeight, infoBoxExtraHeight;
	public static int leftAddingBoxOffset;
	public static int headlineBoxX, headlineBoxY, headlineBoxWidth, headlineBoxHeight, headlineBoxStandardHeight, headlineBoxExtraHeight;
	public static int rightAddingBoxOffset;
	public static int selectionInfoBoxX, selectionInfoBoxY, selectionInfoBoxWidth, selectionInfoBoxHeight, selectionInfoBoxStandardHeight, selectionInfoBoxExtraHeight;
	public static int oldGotoCameraX;
	public static int oldGotoCameraY;
	public static int oldSelectorX, oldSelectorY;
	public static boolean forceXCameraCenter;
	public static boolean forceYCameraCenter;

	/**
	 * Screen point the selector is pulled back to while the camera scrolls; onEnter sets it to the
	 * canvas centre minus half a tile.
	 */
	public static int centerX, centerY;
	/**
	 * cameraX/Y is the current view offset and gotoCameraX/Y the target onRun eases toward. Both
	 * are clamped to camMin/camMax unless forceXCameraCenter or forceYCameraCenter pins that axis
	 * to the middle.
	 */
	public static int cameraX, cameraY;
	public static int camMinX, camMinY, camMaxX, camMaxY;
	public static int gotoCameraX, gotoCameraY;
	public static int charaselectionSelector;
	public static int[] charselectionMaxChoice;
	public static int[] charselectionChoice;

	/* pause game related */

	public static Smartbox pauseBox;
	public static Smartbox infoBox;
	public static Smartbox globalInfoBox;
	public static Smartbox headlineBox;
	public static Smartbox selectionInfoBox;

	/* building control */

	public static int[] warez;

	public static int playerAction;
	public static int playerActionUseObject;
	public static int playerActionUseObjectFunc;
	public static int playerActionUseObjectKind;
	public static int playerAttribute;
	/**
	 * Reputation parts indexed by the REPUTATION_BY_* constants; onEnter sets
	 * reputationComponentMax from areaData columns 8 to 11.
	 */
	public static int[] reputationComponent;
	public static int[] reputationComponentMax;
	public static final int REPUTATION_BY_STUFF = 0;
	public static final int REPUTATION_BY_TATTOO = 1;
	public static final int REPUTATION_BY_CUSTOMER = 2;
	public static final int REPUTATION_BY_ADVERTISING = 3;
	public static final int REPUTATION_MAX_PROPS = 4;
	public static int advertisingDecay;
	public static int advertisingEffect;
	public static int advertisingPrice;

	public static int interactionObject;
	public static int interactionObjectKind;
	/**
	 * Position and orientation an object had before moving mode began; cancelling with key code 9
	 * rebuilds the object there.
	 */
	public static int moveObjectFormerOrientation;
	public static int moveObjectFormerX;
	public static int moveObjectFormerY;
	public static int placingObject;
	public static int placingObjectOrientation, placingObjectMaxOrientation;

	/* hiding walls control */

	public static int wallHideSX, wallHideEX, wallHideSY, wallHideEY;

	/* music control */
	
	public static boolean drawWorld = false;
	
	public static int backgroundMusicTrack = 0;

	/* statistics stuff */

	public static final int MAX_DAYS_FOR_STATS = 7;
	/**
	 * Seven-day ring buffers indexed by day % MAX_DAYS_FOR_STATS; each day end writes the slot of
	 * the day just finished and clears the slot of the next one.
	 */
	public static int statsCashMadeByTattoos[];
	public static int statsCashMadeBySellingInventory[];
	public static int statsCashMadeByOthers[];
	public static int statsCashSpendForRent[];
	public static int statsCashSpendForEmployees[];
	public static int statsCashSpendForBuyingInventory[];
	public static int statsCashSpendForAdvertising[];
	public static int statsReputationMade[];

	/**
	 * Advances state 0 by one tick in a fixed order: the throttles first, then camera easing and
	 * selector clamping, the tile under the cursor, the placement preview and the wall-hide
	 * window. Next comes either the info-box animation or the world simulation, then the camera
	 * following the employee list, and last the money transfer. Other states do nothing.
	 */
	public static void onRun() {
		switch (HG.getState()) {

		case 0: {

			// Counts down the key-repeat throttle and the purchase blink so that both expire on
			// their own even while a key is held.
			if (justKeypressed > 0) {
				justKeypressed--;
			}
			
			if (ListControl.purchaseBlinkTimer > 0) {
				ListControl.purchaseBlinkTimer--;
			}

			// Wraps after 999999, so the counter stays within 0 to 999999 and never overflows.
			globalCounter++;
			if (globalCounter > 999999) {
				globalCounter = 0;
			}

			int dif;

			// Edge scrolling. While the selector is off centre and the camera has room to move,
			// selector and camera shift by the same amount in opposite directions, so the world
			// point under the cursor stays put while the view recentres on it. The step is the
			// remaining distance divided by frameMultiplier * 2, at least 1. With frameMultiplier
			// 1, a selector 40 px right of centre moves 20, 10, 5, 2, 1, 1, 1 px.
			if (!disableScrolling) {
				if (selectorX > centerX && cameraX < camMaxX) {
					dif = (selectorX - centerX) / (frameMultiplier * minigameFrameMultiplier);
					if (dif == 0)
						dif = 1;
					selectorX = selectorX - dif;
					cameraX = cameraX + dif;
					gotoCameraX = gotoCameraX + dif;

				}
				if (selectorY > centerY && cameraY < camMaxY) {
					dif = (selectorY - centerY) / (frameMultiplier * minigameFrameMultiplier);
					if (dif == 0)
						dif = 1;
					selectorY = selectorY - dif;
					cameraY = cameraY + dif;
					gotoCameraY = gotoCameraY + dif;

				}
				if (selectorX < centerX && cameraX > camMinX) {
					dif = (centerX - selectorX) / (frameMultiplier * minigameFrameMultiplier);
					if (dif == 0)
						dif = 1;
					selectorX = selectorX + dif;
					cameraX = cameraX - dif;
					gotoCameraX = gotoCameraX - dif;
				}
				if (selectorY < centerY && cameraY > camMinY) {
					dif = (centerY - selectorY) / (frameMultiplier * minigameFrameMultiplier);
					if (dif == 0)
						dif = 1;
					selectorY = selectorY + dif;
					cameraY = cameraY - dif;
					gotoCameraY = gotoCameraY - dif;

				}
			}
			// Easing toward gotoCameraX. If the selector sits left of centre, the pending camera
			// move is spent on pushing the selector back toward centre, and the target shrinks
			// instead; otherwise the camera itself moves.
			if (cameraX < gotoCameraX) {
				dif = (gotoCameraX - cameraX) / (frameMultiplier * minigameFrameMultiplier);
				if (dif == 0)
					dif = 1;
				if (selectorX < centerX && !disableScrolling) {
					selectorX = selectorX + dif;
					gotoCameraX = gotoCameraX - dif;
				} else {
					cameraX = cameraX + dif;
				}

				// An overshoot past camMaxX is handed back to the selector and removed from the
				// target, so the camera stops at its limit and the cursor moves on screen instead.
				// forceXCameraCenter skips this step, because that axis is recentred further down
				// anyway.
				if (cameraX > camMaxX && !forceXCameraCenter) {
					selectorX = selectorX + cameraX - camMaxX;
					gotoCameraX = gotoCameraX - (cameraX - camMaxX);
					cameraX = camMaxX;
				}
			}
			if (cameraY < gotoCameraY) {
				dif = (gotoCameraY - cameraY) / (frameMultiplier * minigameFrameMultiplier);
				if (dif == 0)
					dif = 1;
				if (selectorY < centerY && !disableScrolling) {
					selectorY = selectorY + dif;
					gotoCameraY = gotoCameraY - dif;
				} else {
					cameraY = cameraY + dif;
				}
				if (cameraY > camMaxY && !forceYCameraCenter) {
					selectorY = selectorY + cameraY - camMaxY;
					gotoCameraY = gotoCameraY - (cameraY - camMaxY);
					cameraY = camMaxY;
				}
			}
			// Mirrors the branches above for a target on the negative side; dif is negative here,
			// so the -1 floor makes each step move at least one pixel toward the target.
			if (cameraX > gotoCameraX) {
				dif = (gotoCameraX - cameraX) / (frameMultiplier * minigameFrameMultiplier);
				if (dif == 0)
					dif = -1;
				if (selectorX > centerX && !disableScrolling) {
					selectorX = selectorX + dif;
					gotoCameraX = gotoCameraX - dif;
				} else {
					cameraX = cameraX + dif;
				}
				if (cameraX < camMinX && !forceXCameraCenter) {
					selectorX = selectorX + cameraX - camMinX;
					gotoCameraX = gotoCameraX - (cameraX - camMinX);
					cameraX = camMinX;
				}
			}
			if (cameraY > gotoCameraY) {
				dif = (gotoCameraY - cameraY) / (frameMultiplier * minigameFrameMultiplier);
				if (dif == 0)
					dif = -1;
				if (selectorY > centerY && !disableScrolling) {
					selectorY = selectorY + dif;
					gotoCameraY = gotoCameraY - dif;
				} else {
					cameraY = cameraY + dif;
				}

				if (cameraY < camMinY && !forceYCameraCenter) {
					selectorY = selectorY + cameraY - camMinY;
					gotoCameraY = gotoCameraY - (cameraY - camMinY);
					cameraY = camMinY;
				}
			}

			// Keeps the selector within 0 to canvasWidth and 0 to canvasHeight, both inclusive.
			// Touch input sets disableScrolling, and touch positions are not clamped.
			if (!disableScrolling) {
				if (selectorX < 0) {
					selectorX = 0;
				}

				if (selectorY < 0) {
					selectorY = 0;
				}

				if (selectorY >= Gfx.canvasHeight) {
					selectorY = Gfx.canvasHeight;
				}

				if (selectorX >= Gfx.canvasWidth) {
					selectorX = Gfx.canvasWidth;
				}
			}

			// A forced axis ignores easing and sits in the middle of its range; for example
			// camMinX 0 and camMaxX 300 give cameraX 150.
			if (forceXCameraCenter) {
				cameraX = (camMinX + (camMaxX)) / 2;
			}

			if (forceYCameraCenter) {
				cameraY = (camMinY + (camMaxY)) / 2;
			}
			
			// Animates the option info box by half a line of font 1 per tick, toward its maximum
			// height (direction 1) or toward 0 (direction -1). It then stops at direction 0 and
			// copies the height into infoBox.
			if (optionMode) {
				if (ListDrawFunctions.optionInfoBoxDirection == 1) {
					ListDrawFunctions.currentOptionInfoBoxHeight += Gfx.getFontHeight(1) / 2;
					if (ListDrawFunctions.currentOptionInfoBoxHeight >= ListDrawFunctions.currentMaxOptionInfoBoxHeight) {
						ListDrawFunctions.currentOptionInfoBoxHeight = ListDrawFunctions.currentMaxOptionInfoBoxHeight;
						ListDrawFunctions.optionInfoBoxDirection = 0;
					}
				}
				if (ListDrawFunctions.optionInfoBoxDirection == -1) {
					ListDrawFunctions.currentOptionInfoBoxHeight -= Gfx.getFontHeight(1) / 2;
					if (ListDrawFunctions.currentOptionInfoBoxHeight <= 0) {
						ListDrawFunctions.currentOptionInfoBoxHeight = 0;
						ListDrawFunctions.optionInfoBoxDirection = 0;
					}
				}
				
				if(infoBox != null){
					infoBox.setHeight(ListDrawFunctions.currentOptionInfoBoxHeight);	
				}
			}

			// Maps the cursor to a map tile on every tick, because the placement preview, wall
			// hiding and the world action in onKeyPressed all read these fields.
			coords = GameData.getCursorPosition(selectorX, selectorY);
			selectorFieldX = coords % 128;
			selectorFieldY = coords / 128;

			coordIsInRoom = GameData.coordIsInRoom(selectorFieldX, selectorFieldY);

			if (placingMode || movingMode) {

				// GameData.copyDuplicateSaveMapToMap runs before createObjectsOnMap draws the
				// object at the cursor tile, and placingPossible records whether the object fits
				// there. Tiles off the map make placement impossible.
				GameData.copyDuplicateSaveMapToMap();
				if ((selectorFieldX >= 0) && (selectorFieldX < GameData.mapWidth) && (selectorFieldY >= 0)
						&& (selectorFieldY < GameData.mapHeight)) {
					// With touch input the preview follows the cursor only while
					// Pointer.pointerMovingModePlace is set, which happens after a touch on a
					// placeable tile; PSX-style controls always get the preview.
					if (Pointer.pointerMovingModePlace || J2MEActivity.getInstance().hasPSXControls()) {
						placingPossible = GameData.createObjectsOnMap(selectorFieldX, selectorFieldY, placingObject,
								false);
					}
				} else {
					placingPossible = false;
				}
			}

			// Outside placement and employee selection, GameData.getObjectToBePointed refreshes
			// whatever the cursor is over.
			if (!placingMode && !movingMode && !employeeSelectMode) {

				GameData.getObjectToBePointed();

			}

			// Wall-hide window: from 4 tiles before the cursor tile to 6 past it. Its start is at
			// least 1 and at least one past rooms[r][1] and rooms[r][2]. For example, cursor (10,
			// 3) in a room with those values 5 and 2 gives x 6 to 16 and y 3 to 9. Outside any
			// room all four bounds are -1.
			if (totalWallHideMode) {
				wallHideSX = 0;
				wallHideEX = GameData.mapWidth;
				wallHideSY = 0;
				wallHideEY = GameData.mapHeight;
			} else {

				wallHideSX = Math.max(selectorFieldX - 4, 1);
				wallHideEX = (selectorFieldX + 6);

				wallHideSY = Math.max(selectorFieldY - 4, 1);
				wallHideEY = (selectorFieldY + 6);

				if (coordIsInRoom >= 0) {
					wallHideSX = Math.max(GameData.rooms[coordIsInRoom][1] + 1, wallHideSX);
					wallHideSY = Math.max(GameData.rooms[coordIsInRoom][2] + 1, wallHideSY);
				} else {
					wallHideSX = -1;
					wallHideEX = -1;
					wallHideSY = -1;
					wallHideEY = -1;
				}
			}

			// Info-box animation. Each tick moves globalInfoBoxAnim by a fraction of its current
			// value: two thirds, a half or a third for frameMultiplier 1, 2 or 3, otherwise 1, and
			// never less than 1. Coming in from 100 with frameMultiplier 2 the value goes 50, 25,
			// 13, 7, 4, 2, 1, 0, and only an exact 0 switches to the resting direction 0.
			if (globalInfoMode) {

				int y = 1;
				if (globalInfoBoxDirection == -1) {
					if (frameMultiplier == 1) {
						y = (globalInfoBoxAnim * 2) / 3;
					}
					if (frameMultiplier == 2) {
						y = (globalInfoBoxAnim / 2);
					}
					if (frameMultiplier == 3) {
						y = (globalInfoBoxAnim / 3);
					}

					if (y < 1) {
						y = 1;
					}

					globalInfoBoxAnim -= y;
					if (globalInfoBoxAnim == 0) {
						globalInfoBoxDirection = 0;
					}
				}
				// Leaving starts slowly and speeds up, because the step grows with the value: from
				// 0 with frameMultiplier 2 it goes 1, 2, 3, 4, 6, 9, 13 and so on. It is capped at
				// 100, where the box closes and any follow-up for its kind runs.
				if (globalInfoBoxDirection == 1) {

					if (frameMultiplier == 1) {
						y = (globalInfoBoxAnim * 2) / 3;
					}
					if (frameMultiplier == 2) {
						y = (globalInfoBoxAnim / 2);
					}
					if (frameMultiplier == 3) {
						y = (globalInfoBoxAnim / 3);
					}

					if (y < 1) {
						y = 1;
					}

					globalInfoBoxAnim += y;
					if (globalInfoBoxAnim >= 100) {
						globalInfoBoxAnim = 100;
						globalInfoMode = false;

						// Character creation only becomes active after its intro box has fully
						// left.
						if (globalInfoModeKind == GLOBAL_INFO_MODE_CHAR_CREATION) {
							charCreateMode = true;
						}
						
						// Records the finished area as bit area - 1 of SaveGame.areasPlayed, so
						// area 3 sets the value 4; the tutorial area 0 is not recorded.
						if(globalInfoModeKind == GLOBAL_INFO_MODE_FINAL_STATS){
							if(area > 0){
								SaveGame.areasPlayed |= (1 << (area-1));
								SaveGame.writeAvailable();
							}
							
							// Moves on to the next area unless this was the last one, or the
							// tutorial without continueAfterTutorial. The command parameter is the
							// area number, which is below 100, so command 2 leaves the game-mode
							// flags as they are.
							if(area !=  maxArea && (area != 0 || continueAfterTutorial)){
								
								MoreGames.Notifications.requestNotification(J2MEActivity.getInstance());
								
								area++;
								HG.handleCommand(2, area);
							}else{
								
								MoreGames.Notifications.requestForcedNotification(J2MEActivity.getInstance(), RateMeNotification.class);
								
								// The campaign best is the lowest totalDays on finishing area
								// maxArea; -1 means no value is stored yet.
								if(area == maxArea){
									if(highscoreCampaign == -1 || highscoreCampaign > totalDays){
										highscoreCampaign = totalDays;
										SaveGame.writeHighscore();
									}
								}
								
								// Cleared so that the pause screen stops painting pauseBox once
								// the game is left.
								missionStatsSet = false;
								HG.popMenu();
								HG.setMenuState(0);
							}
						}

					}
				}

				// The hire and fire dialogs slide their employee list along with the box: offsetY
				// is the same percentage of the canvas height, so anim 50 puts the list half a
				// screen down.
				if (globalInfoModeKind == GLOBAL_INFO_MODE_ASK_FOR_HIRE
						|| globalInfoModeKind == GLOBAL_INFO_MODE_ASK_FOR_FIRE) {
					ListDrawFunctions.offsetY = globalInfoBoxAnim * Gfx.canvasHeight / 100;
				}

			} else if (!optionMode && !purchaseMode && !researchListMode && !globalInfoMode && !charCreateMode && !movingMode
					&& !placingMode && !employeeSelectMode) {

				// World simulation, reached only while no list, dialog or placement mode is open;
				// the two minigames are updated first and keep running alongside it.
				if (conversationMode) {
					Conversation.manageConversation();

				}

				if (tattooMode) {
					Tattoo.manageTattooMinigame();
				}

				gameTimer--;

				// Advances the world on every tick outside the minigames. During a conversation or
				// tattoo it still advances every tick when minigameFrameMultiplier equals
				// frameMultiplier, and otherwise only on even gameTimer values, so the shop runs
				// at half speed behind the minigame.
				if ((!conversationMode && !tattooMode)
						|| (minigameFrameMultiplier != frameMultiplier && gameTimer % 2 == 0)
						|| minigameFrameMultiplier == frameMultiplier) {

					currentDayCounter++;

					// In the tutorial area an info box pops up every 300 * frameMultiplier ticks
					// until the NO_DESK trigger is set. On such a tick the day-end check is
					// skipped; because durationPerDay is a multiple of that interval, the day then
					// ends one tick later through the >= test.
					if (currentDayCounter % (frameMultiplier * 300) == 0 && area == 0
							&& !GameData.isTutorialTriggerSet(Game.TUTORIAL_TRIGGER_NO_DESK)) {
						GameData.initGlobalInfoBox(104);
					} else if (currentDayCounter >= durationPerDay) {
						triggerDailyStats = true;
						currentDayCounter = 0;

						// Day end. Rent comes from areaData[area][4], and wages are the column-8
						// values of the ten employee slots whose column 1 equals 4. Both are
						// booked for the finished day and queued as one negative outstanding
						// amount.
						int costRent = 0;
						int costEmployees = 0;

						costRent = DesignGameData.areaData[area][4];
						statsCashSpendForRent[currentDay % MAX_DAYS_FOR_STATS] = costRent;
						statsReputationMade[currentDay % MAX_DAYS_FOR_STATS] = reputation;
						for (int x = 0; x < 10; x++) {
							if (AIControl.employees[x][1] == 4) {
								costEmployees += AIControl.employees[x][8];
							}
						}
						statsCashSpendForEmployees[currentDay % MAX_DAYS_FOR_STATS] = costEmployees;

						// The money check runs before this day's costs are queued, so it sees the
						// balance without them.
						if (money < 0) {
							moneyWarning++;
						} else {
							moneyWarning = 0;
						}
						GameData.setOutstandingMoney(-(costEmployees + costRent));
						// totalDays is only reset on a new game in area 1, so it sums the days of
						// consecutive areas, while currentDay counts within the mission. After the
						// increment the new day's slots are cleared; ending day 6 writes slot 6
						// and clears slot 0.
						currentDay++;
						totalDays++;
						statsCashSpendForRent[currentDay % MAX_DAYS_FOR_STATS] = 0;
						statsCashSpendForEmployees[currentDay % MAX_DAYS_FOR_STATS] = 0;
						statsCashSpendForBuyingInventory[currentDay % MAX_DAYS_FOR_STATS] = 0;
						statsCashSpendForAdvertising[currentDay % MAX_DAYS_FOR_STATS] = 0;
						statsCashMadeBySellingInventory[currentDay % MAX_DAYS_FOR_STATS] = 0;
						statsCashMadeByTattoos[currentDay % MAX_DAYS_FOR_STATS] = 0;
						statsCashMadeByOthers[currentDay % MAX_DAYS_FOR_STATS] = 0;

					}

					// Advertising reputation loses 1 point whenever gameTimer is a multiple of
					// frameMultiplier * advertisingDecay, so advertisingDecay must not be 0 while
					// this part is positive. The right panel slides in while the part is positive
					// and slides out once it is 0.
					if (reputationComponent[REPUTATION_BY_ADVERTISING] > 0) {
						if (gameTimer % (frameMultiplier * advertisingDecay) == 0) {
							GameData.modifyReputation(-1, REPUTATION_BY_ADVERTISING);
						}
						rightAddingBoxOffset += 4 * scale / 2;
						if (rightAddingBoxOffset > Gfx.getImageWidth(358)) {
							rightAddingBoxOffset = Gfx
									.getImageWidth(358);
						}
					} else {
						if (rightAddingBoxOffset > 0) {
							rightAddingBoxOffset -= 4 * scale / 2;
							if (rightAddingBoxOffset < 0) {
								rightAddingBoxOffset = 0;
							}
						}
					}

					// doorOpen is cleared before the people move, so only a figure moving this
					// tick can set it. Figure 0 is always moved; slots 1 to 34 are moved only when
					// their column 0 is positive.
					GameData.doorOpen = false;
					MovingObjects.movePeople(0);
					movingObjectSelected = false;
					movingObjectNeedsService = false;
					for (int e = 1; e < 35; e++) {
						if (MovingObjects.people[e][0] > 0) {
							MovingObjects.movePeople(e);
						}
					}

					// The door frame runs from 0 to 2 and back; the sound is queued only on the
					// tick the door starts opening from frame 0.
					if (GameData.doorOpen) {
						if (GameData.doorOpenFrame == 0) {
							Sound.queueSound(13); // play a door opening sound
						}
						GameData.doorOpenFrame++;
						if (GameData.doorOpenFrame > 2) {
							GameData.doorOpenFrame = 2;
						}
					} else {
						GameData.doorOpenFrame--;
						if (GameData.doorOpenFrame < 0) {
							GameData.doorOpenFrame = 0;
						}
					}

					AIControl.updateCustomerNeeds();
					AIControl.updateEmployeeNeeds();
					StaticObjects.updateStaticObject();

					if (gameModeCampaign) {

						// The customer cap grows with reputation between the limits in spawn
						// columns 2 to 5 of the level. The countdown only runs while there are
						// fewer customers than the cap and reputation reaches column 6, so a full
						// shop pauses it.
						int maxCurrentPeople = GameData.getCappedScaledValue(reputation,
								DesignGameData.customerSpawnFrequencyInLevel[area][level][2],
								DesignGameData.customerSpawnFrequencyInLevel[area][level][4],
								DesignGameData.customerSpawnFrequencyInLevel[area][level][3],
								DesignGameData.customerSpawnFrequencyInLevel[area][level][5]);

						if (customerSpawnTimer > 0 && AIControl.ammountOfCustomers < maxCurrentPeople && reputation >= DesignGameData.customerSpawnFrequencyInLevel[area][level][6]) {
							customerSpawnTimer--;
						}

						// When the countdown reaches 0 a customer spawns and the next wait is
						// chosen: column 0 below reputation column 2, column 1 above column 3, and
						// a linear blend in between. For example, columns 600, 200, 100, 500 with
						// reputation 300 give 200 + 400 * (500 - 300) / 400 = 400, which is then
						// multiplied by frameMultiplier. The blend divides by column 3 minus
						// column 2, so the data must keep those two values different.
						if (customerSpawnTimer == 0) {
							AIControl.spawnRandomCustomer();
							if (reputation < DesignGameData.customerSpawnFrequencyInLevel[area][level][2]) {
								customerSpawnTimer = DesignGameData.customerSpawnFrequencyInLevel[area][level][0];
							} else if (reputation > DesignGameData.customerSpawnFrequencyInLevel[area][level][3]) {
								customerSpawnTimer = DesignGameData.customerSpawnFrequencyInLevel[area][level][1];
							} else {
								int difSpawnTime = DesignGameData.customerSpawnFrequencyInLevel[area][level][0]
										- DesignGameData.customerSpawnFrequencyInLevel[area][level][1];
								int difReputation = DesignGameData.customerSpawnFrequencyInLevel[area][level][3]
										- DesignGameData.customerSpawnFrequencyInLevel[area][level][2];
								customerSpawnTimer = DesignGameData.customerSpawnFrequencyInLevel[area][level][1];
								customerSpawnTimer = customerSpawnTimer
										+ (difSpawnTime * (DesignGameData.customerSpawnFrequencyInLevel[area][level][3] - reputation))
										/ difReputation;
							}
							customerSpawnTimer *= frameMultiplier;
						}
					}

					// Free mode spans all unlocked levels. The lower limits come from level 0 and
					// the upper ones from freeGameMaxLevel, the cap is at least 1, and the wait
					// uses the freeGameMaxLevel row.
					if (gameModeFree) {

						int maxCurrentPeople = GameData.getCappedScaledValue(reputation,
								DesignGameData.customerSpawnFrequencyInLevel[area][0][2],
								DesignGameData.customerSpawnFrequencyInLevel[area][0][4],
								DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][3],
								DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][5]);

						if (maxCurrentPeople < 1) {
							maxCurrentPeople = 1;
						}

						if (customerSpawnTimer > 0 && AIControl.ammountOfCustomers < maxCurrentPeople&& reputation >= DesignGameData.customerSpawnFrequencyInLevel[area][0][6]) {
							customerSpawnTimer--;
						}

						if (customerSpawnTimer == 0) {
							AIControl.spawnRandomCustomer();
							if (reputation < DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][2]) {
								customerSpawnTimer = DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][0];
							} else if (reputation > DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][3]) {
								customerSpawnTimer = DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][1];
							} else {
								int difSpawnTime = DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][0]
										- DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][1];
								int difReputation = DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][3]
										- DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][2];
								customerSpawnTimer = DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][1];
								customerSpawnTimer = customerSpawnTimer
										+ (difSpawnTime * (DesignGameData.customerSpawnFrequencyInLevel[area][freeGameMaxLevel][3] - reputation))
										/ difReputation;

							}
							customerSpawnTimer *= frameMultiplier;
						}
					}

					// The employee countdown runs on every world tick whatever the staff size;
					// only the spawn itself is gated below.
					if (employeeSpawnTimer > 0) {
						employeeSpawnTimer--;
					}

					boolean maySpawn = false;

					// Free mode takes the highest level from 0 to freeGameMaxLevel whose
					// reputation threshold (column 5) is met and whose employee limit (column 4)
					// is not yet reached, and uses that level's next spawn time.
					if (gameModeFree && employeeSpawnTimer == 0) {
						int spawnLevel = 0;
						for (int e = 0; e <= freeGameMaxLevel; e++) {
							if (reputation >= DesignGameData.employeeSpawnFrequencyInLevel[area][e][5]
									&& AIControl.ammountOfEmployees < DesignGameData.employeeSpawnFrequencyInLevel[area][e][4]) {
								maySpawn = true;
								spawnLevel = e;
							}
						}

						if (maySpawn) {
							AIControl.spawnRandomEmployee();
							AIControl.setEmployeeSpawnTime(area, spawnLevel);
						}
					}

					// Campaign mode uses only the current level's thresholds.
					if (gameModeCampaign && employeeSpawnTimer == 0
							&& reputation >= DesignGameData.employeeSpawnFrequencyInLevel[area][level][5]
							&& AIControl.ammountOfEmployees < DesignGameData.employeeSpawnFrequencyInLevel[area][level][4]) {
						AIControl.spawnRandomEmployee();
						AIControl.setEmployeeSpawnTime(area, level);
					}

				}

				// Goals and day results are only checked while no minigame runs, so a pending day
				// end waits in triggerDailyStats until the minigame is over.
				if (!tattooMode && !conversationMode && !researchListMode && !globalInfoMode) {

					if (GameData.checkOnMissionGoalSucceed() && gameModeCampaign) {
						// A reached goal with levels left in the area (there are areaData[area][2]
						// of them) autosaves to slot 2, except in a tutorial that is not being
						// continued, and then loads the next level's goals. On the last level the
						// level counter still rises, and the level-done box leads to the final
						// stats.
						if (level < DesignGameData.areaData[area][2] - 1) {

							if(area > 0 || continueAfterTutorial){
								SaveGame.writeSavegame(2);
							}

							level++;
							GameData.setMissionGoals();
							GameData.setMissionValues();
							GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT);
						} else {
							level++;
							GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_SHOW_LEVEL_DONE);
						}
					} else if (triggerDailyStats) {
						// A day end shows the daily stats while days remain and money has not
						// ended two days in a row below zero; otherwise the mission fails. Free
						// mode sets missionLastDay to 99999, so there only money can end it.
						if (currentDay < missionLastDay && moneyWarning < 2) {
							GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_DAILY_STATS);

							if (gameModeFree) {
								SaveGame.writeHighscore();
							}

						} else {
							GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_MISSION_FAILED);
						}
						triggerDailyStats = false;
						postersSoldToday = 0;
						tshirtsSoldToday = 0;
						tattoosMadeToday = 0;
					}
				}
			}

			int newCameraPos;
			// While an employee is being chosen, the camera target follows the highlighted
			// employee's figure (column 0 of the employee row is its people index); without a
			// valid choice it goes back to figure 0.
			if (employeeSelectMode) {
				int employeeID = ListControl.getEmployeeIDfromListelement(ListControl.employeePersonSlot);
				if (employeeID >= 0) {
					int customer = AIControl.employees[employeeID][0];
					newCameraPos = GameData.getCameraPosition(MovingObjects.people[customer][1],
							MovingObjects.people[customer][2]);
					selectedMovingObject = customer;
					movingObjectSelected = true;
				} else {
					newCameraPos = GameData.getCameraPosition(MovingObjects.people[0][1], MovingObjects.people[0][2]);
					selectedMovingObject = 0;
					movingObjectSelected = false;
				}
				// The camera position comes packed as two values, each offset by 4096, in base
				// 8192; for example 34377778 splits into 4146 and 4196, which gives the target
				// (50, 100).
				gotoCameraX = newCameraPos % 8192 - 4096;
				gotoCameraY = newCameraPos / 8192 - 4096;
			}

			// Pending money moves into the balance at a third plus one unit per tick, so it never
			// overshoots: 100 goes 66, 43, 28, 18, 11, 7, 4, 2, 1, 0, and -100 goes down to -66
			// the same way. The transfer waits while an info box is open unless the money panel is
			// already out.
			if (outstandingMoney != 0) {
				if(leftAddingBoxOffset > 0 || !globalInfoMode){
					if (outstandingMoneyDelay <= 0) {

						int x;

						x = outstandingMoney / 3;
						if (outstandingMoney < 0) {
							x--;
						} else {
							x++;
						}

						outstandingMoney -= x;
						money += x;
					} else {
						outstandingMoneyDelay--;
					}
					leftAddingBoxOffset += 4 * scale / 2;
					if (leftAddingBoxOffset > Gfx.getImageWidth(357)) {
						leftAddingBoxOffset = Gfx.getImageWidth(357);
					}
				}
			} else {
				if (leftAddingBoxOffset > 0) {
					leftAddingBoxOffset -= 4 * scale / 2;
					if (leftAddingBoxOffset < 0) {
						leftAddingBoxOffset = 0;
					}
				}
			}
		}

			break;

		default:
			break;
		}
	}

	/**
	 * Stops all sound, plays sound 0 and opens the top menu with Menu(0).
	 */
	public static void onStartApplication() {
		Sound.stopAll();
		Sound.play(0);
		HG.pushMenu(new Menu(0));
	}

	/**
	 * Loader 0 runs at start: it requests image and sound groups, builds the design data and
	 * allocates the shared arrays. Loader 2 requests the in-game image groups and returns 48 * 256
	 * as its load parameters; other loaders return -1.
	 */
	public static int onLoad(int loader, int parameter) {
		switch (loader) {
		case 0: {
			Gfx.requestImageGroups(1, true);
			Gfx.requestImageGroups(2, true);
			Gfx.requestImageGroups(16, true);

			Sound.requestSoundGroup(0);
			Sound.requestSoundGroup(3);
			Sound.requestSoundGroup(2);
			Sound.requestSoundGroup(1);
			Sound.requestSoundGroup(4);
			Sound.requestSoundGroup(5);

			DesignGameData.init();
			ListControl.initStartIndexList();
			Pointer.initPointerBox();

			reputationComponent = new int[REPUTATION_MAX_PROPS];
			reputationComponentMax = new int[REPUTATION_MAX_PROPS];

			highscoreFree = new int[maxArea];
			charselectionMaxChoice = new int[5];

			// A 20 x 20 grid of values from Util.random(4) that MenuImpl keeps for its animated
			// background.
			MenuImpl.backgroundMatrix = new byte[20][20];
			
			for (int x = 0; x < 20; x++) {
				for (int y = 0; y < 20; y++) {
					MenuImpl.backgroundMatrix[x][y] = (byte) (Util.random(4));
				}
			}
			
			// Number of choices per character-creation slot; onEnter skips slots with fewer than 2
			// choices, and the key handlers wrap each choice modulo these counts.
			charselectionMaxChoice[0] = 2;
			charselectionMaxChoice[1] = 13;
			charselectionMaxChoice[2] = 4;
			charselectionMaxChoice[3] = 5;
			charselectionMaxChoice[4] = 3;

			// Missing highscore or save-slot data are replaced by reset values, so later reads
			// find defined fields.
			if (!SaveGame.loadHighscore()) {
				SaveGame.resetHighscore();
			}

			if (!SaveGame.loadAvailable()) {
				/* savegame structure does not exist yet */
				SaveGame.areasPlayed = 0;
				SaveGame.saveGameStatus = 0;
			}

			// Sized from the canvas minus the ad offset, a margin and two lines of font 1.
			pauseBox = new Smartbox(Gfx.canvasWidth - 8 * scale / 2, Gfx.canvasHeight
					- HG.adMobOffset() - 10 * scale / 2 - Gfx.getFontHeight(1)
					* 2, 0, 1);

		}
			break;

		case 2:

			Gfx.requestImageGroups(4, true);
			Gfx.requestImageGroups(8, true);
			Gfx.requestImageGroups(16, true);

			return 48 * 256; /* return load parameters */

		default:
			break;
		}

		return -1;
	}

	public static void onLoadingFinished(int loader, int parameter) {
	}

	/**
	 * Sets up state 0. It resets the world and allocates per-game buffers and the info box, then
	 * either restores a save when SaveGame.needLoading is set or starts a new mission in area. It
	 * ends by choosing the input mode, mission values, employee spawn time and the background
	 * loop.
	 */
	public static void onEnter(int state, int from) {
		switch (state) {
		case 0:

			backgroundMusicTrack = Util.random(3);
			
			GameData.initRoomsStatus();
			DrawOrder.initDrawOrder(100);

			MovingObjects.initPeople();
			Tattoo.initTattoos();

			StaticObjects.initStaticObjects();
			GameData.initWarez();
			AIControl.initEmployeeList();

			// The global info box spans the canvas minus 16 px (at standard scale) on each side,
			// starts just below image 357, and is at most three quarters of the height above the
			// ads.
			globalInfoBoxWidth = Gfx.canvasWidth - 32 * scale / 2;
			globalInfoBoxHeight = Gfx.canvasHeight
					- Math.max(HG.adMobOffset(), Gfx.getImageHeight(2))
					- 32 * scale / 2;
			globalInfoBoxX = 16 * scale / 2;
			globalInfoBoxY = (Gfx.getImageHeight(357))
					+ 2 * scale / 2;

			globalInfoBoxMaxHeight = (Gfx.canvasHeight - HG.adMobOffset()) * 3 / 4;

			globalInfoBoxStandardHeight = Gfx.getFontHeight(1);
			globalInfoBoxExtraHeight = 0;

			globalInfoBox = new Smartbox(globalInfoBoxWidth - ((2 * scale) / 2) * 2,
					globalInfoBoxStandardHeight, 0, 1);
			globalInfoBox.setScrollDelay(0, 0);
			globalInfoBox.setScrollbarOffset(globalInfoBoxWidth - ((2 * scale) / 2) * 4
					+ Gfx.getImageWidth(340) * 3 / 2 - (3 * scale / 4));

			globalInfoBoxAnim = 0;
			globalInfoBoxDirection = -1;

			// The draw buffers hold up to 25 entries each.
			DrawFunctions.bufferListLength = 0;
			DrawFunctions.bufferedID = new int[25];
			DrawFunctions.bufferedX = new int[25];
			DrawFunctions.bufferedY = new int[25];
			DrawFunctions.bufferedTriggerX = new int[25];
			DrawFunctions.bufferedTriggerY = new int[25];

			// Fresh seven-day stats for each game; the literal 7 matches MAX_DAYS_FOR_STATS.
			statsCashMadeByTattoos = new int[7];
			statsCashMadeBySellingInventory = new int[7];
			statsCashMadeByOthers = new int[7];
			statsCashSpendForRent = new int[7];
			statsCashSpendForEmployees = new int[7];
			statsCashSpendForBuyingInventory = new int[7];
			statsCashSpendForAdvertising = new int[7];
			statsReputationMade = new int[7];

			ListControl.purchaseSlotCounter = 0;
			ListControl.purchaseSlotCounterOffset = 0;
			ListControl.purchaseTabCounter = 0;
			ListControl.purchaseTabCounterOffset = 0;

			GameData.doorOpenFrame = 0;
			GameData.doorOpen = false;

			// Loading a save restores the fields first, then rebuilds the map with createMap's
			// last argument true and reapplies stored objects. It then puts every present figure
			// back into the draw order, and the reputation caps are set again from the area data.
			if (SaveGame.needLoading) {

				SaveGame.loadSavegame(SaveGame.loadGame);

				reputationComponentMax[REPUTATION_BY_ADVERTISING] = DesignGameData.areaData[area][11];
				reputationComponentMax[REPUTATION_BY_CUSTOMER] = DesignGameData.areaData[area][9];
				reputationComponentMax[REPUTATION_BY_TATTOO] = DesignGameData.areaData[area][10];
				reputationComponentMax[REPUTATION_BY_STUFF] = DesignGameData.areaData[area][8];

				GameData.createMap(DesignGameData.areaData[area][0],
						DesignGameData.areaData[area][1], area, true);

				SaveGame.reconstructMap();

				for (int e = 0; e < 35; e++) {
					if (MovingObjects.people[e][0] != 0) {
						DrawOrder.insertDrawOrder(MovingObjects.people[e][0]);
					}
				}

				needsCharacterCreation = false;
				// A loaded tutorial save counts as continuing past the tutorial, so finishing it
				// moves on to the next area.
				if (area == 0) {
					continueAfterTutorial = true;
				}
			} else {

				// New game: resets day, level and mode state. totalDays is reset only when area 1
				// starts, so a campaign adds up the days of the areas reached through command 2.
				level = 0;
				moneyWarning = 0;
				currentDay = 1;
				currentDayCounter = 0;

				missionStatsSet = false;
		
				gameTimer = 1000000 * frameMultiplier;

				placingMode = false;
				movingMode = false;
				purchaseMode = false;
				optionMode = false;
				conversationMode = false;
				tattooMode = false;
				researchListMode = false;
				employeeSelectMode = false;
				employeeDrawMode = false;
				charCreateMode = false;
				
				totalWallHideMode = false;

				triggerDailyStats = false;
				
				HG.showAdmobView();

				if(area == 1){
					totalDays = 0;
				}
				
				cameraX = 0;
				cameraY = 0;

				centerX = Gfx.canvasWidth / 2 - DrawFunctions.tileSizeX / 2;
				centerY = Gfx.canvasHeight / 2 - DrawFunctions.tileSizeY / 2;

				charselectionChoice = new int[5];
				
				// Starts at the first character slot with at least 2 choices; with the counts set
				// in onLoad that is slot 0. Slot 1 defaults to choice 1.
				charaselectionSelector = 0;
				while (charselectionMaxChoice[charaselectionSelector] < 2) {
					charaselectionSelector++;
				}
				
				charselectionChoice[1] = 1;
				
				// Builds the player's look from the default choices; the creation box opened below
				// lets the key handlers change them.
				if (needsCharacterCreation) {
					appearance = MovingObjects.createOptic(charselectionChoice[0],
							charselectionChoice[1],
							charselectionChoice[2],
							charselectionChoice[3],
							charselectionChoice[4]);
				}

				tattoosMade = 0;
				tattoosMadeToday = 0;
				tattoosMadeTotal = 0;
				postersSold = 0;
				postersSoldToday = 0;
				postersSoldTotal = 0;
				tshirtsSold = 0;
				tshirtsSoldToday = 0;
				tshirtsSoldTotal = 0;
				conversationFail = 0;
				conversationSuccess = 0;
				tattoosFail = 0;
				tattoosSuccess = 0;
				employeeConversationsMade = 0;
				employeeTattoosMade = 0;
				tattoosResearched = 0;

				// The first areaData[area][7] tattoos are unlocked at the start.
				for (int e = 0; e < DesignGameData.areaData[area][7]; e++) {
					Tattoo.enableTattoo(e);
				}

				// Both spawn countdowns start at 1, so the first customer can appear on the first
				// world tick that allows it.
				customerSpawnTimer = 1;
				AIControl.ammountOfCustomers = 0;
				employeeSpawnTimer = 1;
				AIControl.ammountOfEmployees = 0;

				// Starting money comes from areaData[area][3].
				money = DesignGameData.areaData[area][3];
				outstandingMoney = 0;
				playerAction = 0;
				playerActionUseObject = -1;
				playerActionUseObjectFunc = -1;
				playerActionUseObjectKind = -1;
				playerAttribute = -1;

				for (int x = 0; x < REPUTATION_MAX_PROPS; x++) {
					reputationComponent[x] = 0;
				}

				reputation = 0;

				reputationComponentMax[REPUTATION_BY_ADVERTISING] = DesignGameData.areaData[area][11];
				reputationComponentMax[REPUTATION_BY_CUSTOMER] = DesignGameData.areaData[area][9];
				reputationComponentMax[REPUTATION_BY_TATTOO] = DesignGameData.areaData[area][10];
				reputationComponentMax[REPUTATION_BY_STUFF] = DesignGameData.areaData[area][8];

				GameData.createMap(DesignGameData.areaData[area][0],
						DesignGameData.areaData[area][1], area, false);

				playerRooms = GameData.getNumberOfPlayerRooms();

				// The camera starts directly on figure 0 without easing, and the selector starts
				// at the canvas centre.
				int newCameraPos = GameData.getCameraPosition(MovingObjects.people[0][1],
						MovingObjects.people[0][2]);

				gotoCameraX = newCameraPos % 8192 - 4096;
				gotoCameraY = newCameraPos / 8192 - 4096;
				cameraX = gotoCameraX;
				cameraY = gotoCameraY;

				selectorX = Gfx.canvasWidth / 2;
				selectorY = Gfx.canvasHeight / 2;

				// The first box is character creation when needed; otherwise a campaign shows the
				// level target, and free mode starts with no box.
				if (needsCharacterCreation) {
					GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_CHAR_CREATION);
				} else if (gameModeCampaign) {
					GameData.initGlobalInfoBox(GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT);
				}

				if (gameModeCampaign) {
					GameData.setMissionGoals();
				}
				
				if(gameModeFree){
					missionLastDay = 99999;
				}
				
			}

			// Devices without PSX-style controls start in touch mode with the cursor hidden.
			if (!J2MEActivity.getInstance().hasPSXControls()) {
				hideCursor = true;
				pointerMode = true;
			}

			wallHideSX = -1;
			wallHideEX = -1;
			wallHideSY = -1;
			wallHideEY = -1;

			if (gameModeFree) {
				missionStatsSet = false;
			}
			GameData.setMissionValues();

			// The employee spawn wait uses the current level in a campaign and freeGameMaxLevel in
			// free mode.
			if (gameModeCampaign) {
				AIControl.setEmployeeSpawnTime(area, level);
			}
			if (gameModeFree) {
				AIControl.setEmployeeSpawnTime(area, freeGameMaxLevel);
			}

			Sound.stopAll();
			Sound.setBackgroundLoopGroup(2, true);

			break;

		default:
			break;
		}
	}

	public static void onLeave(int state, int to) {
	}

	/**
	 * Menu commands: starting, saving, loading and leaving games, highscore reset and option
	 * changes, plus commands 9 to 11, which add money, mark all areas as played or set
	 * winMissionCheat.
	 */
	public static void onCommand(int command, int parameter) {

		switch (command) {

		case 2:

			// The parameter is the area plus 100 for a campaign, so 103 starts area 3 as a
			// campaign. Below 100, as sent after finishing an area, only the area changes. Exactly
			// 100 selects area 0 without setting the mode flags.
			area = parameter % 100;
			if (parameter > 100) {
				gameModeCampaign = true;
				gameModeFree = false;
			}
			// Clearing needLoading makes the next onEnter of state 0 start a new game.
			SaveGame.needLoading = false;
			HG.fadeScreen(0, 8194);

			break;

		// Saves into the current mode's slot (1 for a campaign, 0 for free mode), then falls
		// through into case 4, which leaves the game for the menu.
		case 5:
			if(gameModeCampaign){
				parameter = 1;
			}
			if(gameModeFree){
				parameter = 0;
			}
			
			SaveGame.writeSavegame(parameter);
		case 4:
			HG.popMenu();
			HG.setMenuState(0);
			break;

		// Saves to the given slot, with 99 standing for the current mode's slot, and then issues
		// command 4101.
		case 7:
			// 99 selects the slot of the current game mode
			if (parameter == 99) {
				if(gameModeCampaign){
					parameter = 1;
				}
				if(gameModeFree){
					parameter = 0;
				}
			}
			SaveGame.writeSavegame(parameter);
			HG.handleCommand(4101, 0);
			break;

		case 8:
			if (parameter == 99) {
				if(gameModeCampaign){
					parameter = 1;
				}
				if(gameModeFree){
					parameter = 0;
				}
			}
			// Marks the chosen slot for loading, so onEnter of state 0 restores it instead of
			// starting fresh.
			SaveGame.loadGame = parameter;
			SaveGame.needLoading = true;
			HG.fadeScreen(0, 8194);
			break;

		case 9:

			// Queues 5000 as outstanding money, which onRun credits step by step.
			GameData.setOutstandingMoney(5000);
			break;

		case 10:

			// Sets one bit per area: (1 << 6) - 1 = 63 marks areas 1 to 6 as played.
			SaveGame.areasPlayed = (1 << maxArea) - 1;
			SaveGame.writeAvailable();

			break;

		case 11:

			winMissionCheat = true;
			break;

		case 12:

			SaveGame.needLoading = false;
			HG.fadeScreen(0, 8194);
			break;

		// Clears and stores the highscores, then rebuilds the menu stack from the top menu.
		case 13:
			SaveGame.resetHighscore();
			SaveGame.writeHighscore();
			HG.clearMenuStack();
			HG.pushMenu(new Menu(0));
			HG.setMenuState(13);

			break;

		case 14:
			HG.purchaseRemoveAds();
			break;

		// Sets option 0 to 0; if options 4 and 5 are both 0, option 4 becomes 100. The active menu
		// state is then reset and sound 0 restarts.
		case 17:
			HG.setOption(0, 0);
			if (HG.getOption(4) == 0 && HG.getOption(5) == 0) {
				HG.setOption(4, 100);
			}
			HG.getActiveMenu().setState(0, false);

			Sound.stopAll();
			Sound.play(0);
			break;

		case 18:
			HG.setOption(4, 0);
			HG.setOption(5, 0);
			HG.getActiveMenu().setState(0, false);
			break;

		default:
			break;
		}
	}

	/**
	 * Handles one key event in state 0. Each key code goes to the first matching mode, in an order
	 * that differs per code; free cursor movement comes last, and list steps are throttled by
	 * justKeypressed. Always returns false.
	 */
	public static boolean onKeyPressed(int vkeyCode, boolean doubleClick, boolean repeat) {
		switch (HG.getState()) {
		case 0: {

			// Any key on PSX-style controls leaves touch mode and shows the cursor.
			if (J2MEActivity.getInstance().hasPSXControls()) {
				pointerMode = false;
				hideCursor = false;
			}

			switch (vkeyCode) {

			// Code 2 scrolls boxes up and steps back through purchase tabs, research entries or
			// character choices; in the free world it moves the cursor up.
			case 2: {

				boolean noScroll;

				noScroll = false;

				disableScrolling = noScroll;

				if (globalInfoMode) {
					globalInfoBox.scrollBoxToY(-Gfx.getFontHeight(1) / 2);

				} else if (purchaseMode) {
					// The tab row only reacts on purchase side 1; each move resets the item slot
					// and reloads the item text.
					if (justKeypressed == 0 && ListControl.purchaseSide == 1) {

						justKeypressed = frameMultiplier * 3;

						if (ListControl.purchaseTabCounter > 0) {
							ListControl.purchaseTabCounter--;
							ListControl.purchaseSlotCounter = 0;
							ListControl.purchaseSlotCounterOffset = 0;
							ListControl.prepareListTextbox(
									ListControl.purchaseList[ListControl.purchaseTabCounter
											+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
											+ ListControl.purchaseSlotCounterOffset]);
						} else {
							if (ListControl.purchaseTabCounterOffset > 0) {
								ListControl.purchaseTabCounterOffset--;
								ListControl.purchaseSlotCounter = 0;
								ListControl.purchaseSlotCounterOffset = 0;
								ListControl
										.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter
												+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
												+ ListControl.purchaseSlotCounterOffset]);
							} else {
								// Stepping before the first tab wraps to the last one, using the
								// last visible tab and the offset that shows the final page. For
								// example, 8 categories with 5 tabs shown give counter 4 and
								// offset 3, which is category 7.
								ListControl.purchaseTabCounter = ListDrawFunctions.currentNumberOfDisplayedTabs - 1;
								ListControl.purchaseTabCounterOffset = ListControl.purchaseCategoryListLength
										- ListDrawFunctions.currentNumberOfDisplayedTabs;

								ListControl.purchaseSlotCounter = 0;
								ListControl.purchaseSlotCounterOffset = 0;
								ListControl
										.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter
												+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
												+ ListControl.purchaseSlotCounterOffset]);
							}
						}
					}

					// On side 0 the same key scrolls the item description by half a headline
					// height.
					if (ListControl.purchaseSide == 0) {
						infoBox.scrollBoxToY(-headlineBoxStandardHeight / 2);
					}
				} else if (optionMode) {
					infoBox.scrollBoxToY(-Gfx.getFontHeight(1) / 2);
				} else if (charCreateMode) {
					if (justKeypressed == 0) {
						justKeypressed = frameMultiplier * 3;
						// Previous choice with wrap-around: adding max - 1 before the modulo keeps
						// the value non-negative, so choice 0 of 13 becomes 12. reAssertPlayerBody
						// then updates the player figure.
						charselectionChoice[charaselectionSelector] = (charselectionChoice[charaselectionSelector]
								+ charselectionMaxChoice[charaselectionSelector] - 1)
								% charselectionMaxChoice[charaselectionSelector];
						MovingObjects.reAssertPlayerBody();
					}
				} else if (tattooMode) {
					infoBox.scrollBoxToY(-Gfx.getFontHeight(1) / 2);
				} else if (!employeeSelectMode) {

					// The highlight moves up first; at the top row the list offset scrolls, and at
					// the very start nothing changes.
					if (researchListMode) {

						if (justKeypressed == 0) {
							justKeypressed = frameMultiplier * 3;
							if (ListControl.researchSlot > 0) {
								ListControl.researchSlot--;
								needsItemRefresh = true;
							} else if (ListControl.researchSlotOffset > 0) {
								ListControl.researchSlotOffset--;
								needsItemRefresh = true;
							}

						}
					} else if (conversationMode) {
						if (justKeypressed == 0 && Conversation.conversationState == 0) {
							infoBox.scrollBoxToY(-Gfx.getFontHeight(1) / 2);
						}
					} else {
						// The cursor step is currentCursorSpeed * 2 * scale / (frameMultiplier *
						// 2), so speeds 1 to 4 give 2, 4, 6 and 8 px with scale 2 and
						// frameMultiplier 1. The speed then rises and is held at cursorMaxSpeed.
						selectorY -= currentCursorSpeed * 2 * scale / (frameMultiplier * minigameFrameMultiplier);
						currentCursorSpeed++;
						if (currentCursorSpeed > cursorMaxSpeed) {
							currentCursorSpeed--;
						}
					}
				}

			}
				break;

			// Code 3 steps left through purchase items, employees and options, lowers a slider
			// value or starts a minigame; in the free world it moves the cursor left.
			case 3: {

				boolean noScroll;

				noScroll = false;

				disableScrolling = noScroll;

				if (!globalInfoMode) {

					if (purchaseMode) {
						if (justKeypressed == 0) {
							justKeypressed = frameMultiplier * 3;

							if (ListControl.purchaseSide == 1) { // ui slots

								// Moves the highlighted icon left; at the first visible icon the
								// row offset scrolls instead and stops at item 0.
								if (ListControl.purchaseSlotCounter > 0) {
									ListControl.purchaseSlotCounter--;
									ListControl
											.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter
													+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
													+ ListControl.purchaseSlotCounterOffset]);
								} else {
									if (ListControl.purchaseSlotCounterOffset > 0) {
										ListControl.purchaseSlotCounterOffset--;
										ListControl
												.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter
														+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
														+ ListControl.purchaseSlotCounterOffset]);
									}
								}
							}
						}

					} else if (conversationMode) {
						// The first press starts the conversation (state 0 to 1); later presses
						// set conversationIconSpeedModifierPressed.
						if (Conversation.conversationState == 0) {
							Conversation.conversationState = 1;
						} else {
							Conversation.conversationIconSpeedModifierPressed = true;
						}

					} else if (!researchListMode) {
						if (employeeSelectMode) {
							if (justKeypressed == 0) {
								justKeypressed = frameMultiplier * 3;
								// Previous employee, wrapping from the first entry to the last.
								ListControl.employeePersonSlot--;
								if (ListControl.employeePersonSlot < 0) {
									ListControl.employeePersonSlot = ListControl.employeeSelectListPersonsLength - 1;
								}
							}
						} else {
							if (charCreateMode) {

								if (justKeypressed == 0) {
									justKeypressed = frameMultiplier * 3;
									ListControl.charCreatePrevSlot();
								}

							} else if (tattooMode) {
								// The first press starts the tattoo minigame; later presses set
								// tattooSpeedModifier to 4.
								if (Tattoo.tattooState == 0) {
									Tattoo.tattooState = 1;
								} else {
									Tattoo.tattooSpeedModifier = 4;
								}
							} else if (optionMode) {
								if (justKeypressed == 0) {
									// With a horizontal slider shown, the key changes
									// warez[sliderWareSelect] only once the info box is fully
									// open, repeating every frameMultiplier ticks. The value stays
									// within plus or minus warezPriceList[ware][1].
									if (ListControl.optionInfoBoxHorizontalSlider
											&& ListDrawFunctions.currentOptionInfoBoxHeight > 0) {
										if (ListDrawFunctions.currentOptionInfoBoxHeight >= ListDrawFunctions.currentMaxOptionInfoBoxHeight) {
											justKeypressed = frameMultiplier * 1;
											if (warez[ListControl.sliderWareSelect] > -DesignGameData.warezPriceList[ListControl.sliderWareSelect][1]) {
												warez[ListControl.sliderWareSelect] -= 1;
											}

										}
									} else {
										justKeypressed = frameMultiplier * 3;
										// In slot mode 0 the key selects the previous option with
										// wrap-around, collapses the info box and reloads its
										// text. For options without a slider,
										// optionActionPerformed runs at once with both flags
										// false.
										if (ListControl.optionSlotMode == 0) {
											ListControl.optionSlot = (ListControl.optionSlot
													+ ListControl.optionListLength - 1)
													% ListControl.optionListLength;

											ListDrawFunctions.currentOptionInfoBoxHeight = 0;
											ListDrawFunctions.optionInfoBoxDirection = 0;
											ListControl.prepareOptionTextbox(interactionObjectKind,
													ListControl.optionSlot);

											if (!ListControl.optionInfoBoxHorizontalSlider) {
												ListControl.optionActionPerformed(
														ListControl.optionList[ListControl.optionSlot], false, false);
											}
										}

									}
								}

							} else {
								// Same step as the vertical cursor movement, applied to x.
								selectorX -= currentCursorSpeed * 2 * scale
										/ (frameMultiplier * minigameFrameMultiplier);
								currentCursorSpeed++;
								if (currentCursorSpeed > cursorMaxSpeed) {
									currentCursorSpeed--;
								}
							}

						}

					}
				}

			}
				break;

			// Code 4 mirrors code 3 toward the right and toward higher values.
			case 4: {

				boolean noScroll = false;
				disableScrolling = noScroll;

				if (!globalInfoMode) {

					if (purchaseMode) {
						if (justKeypressed == 0) {
							justKeypressed = frameMultiplier * 3;
							if (ListControl.purchaseSide == 1) { // ui slots
								if (ListControl.purchaseSlotCounter < ListDrawFunctions.currentNumberOfDisplayedIcons - 1) {
									ListControl.purchaseSlotCounter++;
									ListControl
											.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter
													+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
													+ ListControl.purchaseSlotCounterOffset]);
								} else {
									// At the last visible icon the offset scrolls on while items
									// remain, stopping at the category length minus the icons
									// shown; 9 items with 4 shown allow offsets 0 to 5.
									if (ListControl.purchaseSlotCounterOffset < ListControl.purchaseListLength[ListControl.purchaseTabCounter
											+ ListControl.purchaseTabCounterOffset]
											- ListDrawFunctions.currentNumberOfDisplayedIcons) {
										ListControl.purchaseSlotCounterOffset++;
										ListControl
												.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter
														+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
														+ ListControl.purchaseSlotCounterOffset]);
									}
								}
							}
						}
					} else if (conversationMode) {
						if (Conversation.conversationState == 0) {
							Conversation.conversationState = 1;
						} else {
							Conversation.conversationIconSpeedModifierPressed = true;
						}
					} else if (!researchListMode) {
						if (employeeSelectMode) {
							if (justKeypressed == 0) {
								justKeypressed = frameMultiplier * 3;
								ListControl.employeePersonSlot++;
								if (ListControl.employeePersonSlot >= ListControl.employeeSelectListPersonsLength) {
									ListControl.employeePersonSlot = 0;
								}
							}
						} else {
							if (charCreateMode) {
								if (justKeypressed == 0) {
									justKeypressed = frameMultiplier * 3;
									ListControl.charCreateNextSlot();
								}
							} else if (tattooMode) {
								if (Tattoo.tattooState == 0) {
									Tattoo.tattooState = 1;
								} else {
									Tattoo.tattooSpeedModifier = 4;
								}
							} else if (optionMode) {
								if (justKeypressed == 0) {
									if (ListControl.optionInfoBoxHorizontalSlider
											&& ListDrawFunctions.currentOptionInfoBoxHeight > 0) {
										if (ListDrawFunctions.currentOptionInfoBoxHeight >= ListDrawFunctions.currentMaxOptionInfoBoxHeight) {
											justKeypressed = frameMultiplier * 1;

											// Raises the amount up to warezPriceList[ware][1].
											if (warez[ListControl.sliderWareSelect] < DesignGameData.warezPriceList[ListControl.sliderWareSelect][1]) {
												warez[ListControl.sliderWareSelect] += 1;
											}
										}
									} else {
										justKeypressed = frameMultiplier * 3;
										if (ListControl.optionSlotMode == 0) {
											// Next option, wrapping from the last to the first.
											ListControl.optionSlot = (ListControl.optionSlot + 1)
													% ListControl.optionListLength;

											ListDrawFunctions.currentOptionInfoBoxHeight = 0;
											ListDrawFunctions.optionInfoBoxDirection = 0;
											ListControl.prepareOptionTextbox(interactionObjectKind,
													ListControl.optionSlot);

											if (!ListControl.optionInfoBoxHorizontalSlider) {
												ListControl.optionActionPerformed(
														ListControl.optionList[ListControl.optionSlot], false, false);
											}

										}
									}
								}
							} else {
								selectorX += currentCursorSpeed * 2 * scale
										/ (frameMultiplier * minigameFrameMultiplier);
								currentCursorSpeed++;
								if (currentCursorSpeed > cursorMaxSpeed) {
									currentCursorSpeed--;
								}

							}

						}

					}

				}

			}
				break;

			// Code 5 mirrors code 2: boxes scroll down, purchase tabs, research entries and
			// character choices step forward, and in the free world the cursor moves down.
			case 5: {
				boolean noScroll = false;

				disableScrolling = noScroll;
				if (globalInfoMode) {
					globalInfoBox.scrollBoxToY(Gfx.getFontHeight(1) / 2);

				} else if (purchaseMode) {
					if (justKeypressed == 0 && ListControl.purchaseSide == 1) {
						justKeypressed = frameMultiplier * 3;
						if (ListControl.purchaseTabCounter < ListDrawFunctions.currentNumberOfDisplayedTabs - 1) {
							ListControl.purchaseTabCounter++;
							ListControl.purchaseSlotCounter = 0;
							ListControl.purchaseSlotCounterOffset = 0;
							ListControl.prepareListTextbox(
									ListControl.purchaseList[ListControl.purchaseTabCounter
											+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
											+ ListControl.purchaseSlotCounterOffset]);
						} else {
							// Past the last visible tab the offset advances while categories
							// remain; after the final category everything wraps back to the first
							// tab.
							if (ListControl.purchaseTabCounterOffset < ListControl.purchaseCategoryListLength
									- ListDrawFunctions.currentNumberOfDisplayedTabs) {
								ListControl.purchaseTabCounterOffset++;
								ListControl.purchaseSlotCounter = 0;
								ListControl.purchaseSlotCounterOffset = 0;
								ListControl
										.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter
												+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
												+ ListControl.purchaseSlotCounterOffset]);
							} else {
								ListControl.purchaseTabCounter = 0;
								ListControl.purchaseTabCounterOffset = 0;
								ListControl.purchaseSlotCounter = 0;
								ListControl.purchaseSlotCounterOffset = 0;
								ListControl
										.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter
												+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
												+ ListControl.purchaseSlotCounterOffset]);
							}
						}
					}
					if (ListControl.purchaseSide == 0) {
						infoBox.scrollBoxToY(headlineBoxStandardHeight / 2);
					}

				} else if (optionMode) {
					infoBox.scrollBoxToY(Gfx.getFontHeight(1) / 2);
				} else if (tattooMode) {
					infoBox.scrollBoxToY(Gfx.getFontHeight(1) / 2);
				} else if (!employeeSelectMode) {

					if (charCreateMode) {
						if (justKeypressed == 0) {
							justKeypressed = frameMultiplier * 3;
							// Next choice for the current character slot, wrapping at
							// charselectionMaxChoice.
							charselectionChoice[charaselectionSelector] = (charselectionChoice[charaselectionSelector] + 1)
									% charselectionMaxChoice[charaselectionSelector];
							MovingObjects.reAssertPlayerBody();
						}
					} else if (researchListMode) {
						if (justKeypressed == 0) {
							justKeypressed = frameMultiplier * 3;
							// Moves the highlight down to the last visible row, then scrolls the
							// offset until the combined index reaches researchListLength - 1.
							if ((ListControl.researchSlot < ListDrawFunctions.numberOfTattoosOnScreen - 1)) {
								ListControl.researchSlot++;
								needsItemRefresh = true;
							} else if ((ListControl.researchSlot + ListControl.researchSlotOffset) < ListControl.researchListLength - 1) {
								ListControl.researchSlotOffset++;
								needsItemRefresh = true;
							}
						}
					} else if (conversationMode) {
						if (justKeypressed == 0 && Conversation.conversationState == 0) {
							infoBox.scrollBoxToY(Gfx.getFontHeight(1) / 2);
						}
					} else {
						selectorY += currentCursorSpeed * 2 * scale / (frameMultiplier * minigameFrameMultiplier);
						currentCursorSpeed++;
						if (currentCursorSpeed > cursorMaxSpeed) {
							currentCursorSpeed--;
						}
					}
				}

			}
				break;

			// Code 6 is the main action key; onPointerPressed also sends it after a world tap.
			case 6:

				// In an info box, the first press skips the incoming animation, a press while the
				// box is leaving jumps to the end, and a press on a resting box accepts it.
				if (globalInfoMode) {
					if (justKeypressed <= 0) {
						justKeypressed = frameMultiplier * 4;
						if (globalInfoBoxDirection == -1) {
							globalInfoBoxDirection = 0;
							globalInfoBoxAnim = 0;
						} else {
							if (globalInfoBoxDirection == 1) {
								globalInfoBoxAnim = 100;
							} else {
								if (globalInfoBoxDirection == 0) {
									GameData.globalInfoBoxAccepted();
								}
							}
						}
					}
				}

				else if (tattooMode) {
					if (Tattoo.tattooState == 0) {
						if (justKeypressed == 0) {
							Tattoo.tattooState = 1;
							justKeypressed = frameMultiplier * 4;
						}
					} else {
						// Each press lowers Tattoo.currentTattooY by the coil bonus plus one. It
						// uses a threshold of 2 and resets the throttle to 2, so presses register
						// faster than the usual throttle allows. On reaching 0 the area is marked,
						// and sound 16 is queued only on the press that arrives there from above.
						if (justKeypressed <= 2) {

							if (!Tattoo.blockWriting) {

								int stateBefore = Tattoo.currentTattooY;

								Tattoo.currentTattooY -= (Tattoo.bonusByTech[Tattoo.BONUS_BY_TECH_COIL] + 1);
								if (Tattoo.currentTattooY <= 0) {
									Tattoo.currentTattooY = 0;
									Tattoo.markArea();

									if (stateBefore > 0) {
										stateBefore = 16;
										Sound.queueSound(stateBefore);
									}

								}
								justKeypressed = 2;
							}
						}

					}
				} else if (justKeypressed <= 0) {
					// Outside placement the key confirms the open list or acts on what is under
					// the cursor; in placing or moving mode it places the object, as the end of
					// this case shows.
					if (!placingMode && !movingMode) {

						if (optionMode) {
							justKeypressed = frameMultiplier * 4;
							// With the option info box collapsed the option is performed (both
							// flags true); if the box is open, this press collapses it instead.
							if (ListDrawFunctions.currentOptionInfoBoxHeight == 0) {
								ListControl.optionActionPerformed(ListControl.optionList[ListControl.optionSlot],
										true, true);
							} else {
								ListDrawFunctions.optionInfoBoxDirection = -1;
							}
							Sound.queueSound(12);
						} else {
							if (employeeSelectMode) {
								justKeypressed = frameMultiplier * 4;
								// Send-to-work passes -1 as the task; call-to-hire stores the
								// chosen person in playerAttribute for the player figure's walk
								// through goForUse(0).
								switch (employeeSelectModeKind) {
								case EMPLOYEE_SELECT_MODE_SEND_TO_WORK:
									AIControl.sendEmployee(ListControl
											.getEmployeeIDfromListelement(ListControl.employeePersonSlot), -1);
									break;
								case EMPLOYEE_SELECT_MODE_CALL_TO_HIRE:
									playerAttribute = ListControl.employeeSelectListPersons[ListControl.employeePersonSlot];
									MovingObjects.goForUse(0);
									break;
								}
								GameData.leaveEmployeeSelectMode();
								Sound.queueSound(12);
							} else {
								if (charCreateMode) {
									if (justKeypressed == 0) {
										justKeypressed = frameMultiplier * 4;
										// Confirming steps to the next creation slot; past the
										// last slot, character creation ends.
										if (!ListControl.charCreateNextSlot()) {
											GameData.leaveCharCreateMode(); // char creation done, initiate character
										}
										Sound.queueSound(12);
									}
								} else if (researchListMode) {
									justKeypressed = frameMultiplier * 4;
									// After a conversation only tattoos that are already available
									// can be chosen. The comparative score holds a whole part and
									// a remainder, in thousandths.
									if (researchListModeKind == RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION) {
										if (Tattoo
												.isTattooAvailable(ListControl.researchList[ListControl.researchSlot
														+ ListControl.researchSlotOffset])) {

											int value = Conversation
													.getComparativeScore(
															ListControl.researchList[ListControl.researchSlot
																	+ ListControl.researchSlotOffset], false);

											// value / 1000 truncates toward zero, so only scores
											// of -1000 or less count as negative. Adding 100000
											// keeps perc non-negative for scores above -100000;
											// for example -1300 gives whole -1 and perc 700.
											int perc = (100000 + value) % 1000;
											int wholeValue = value / 1000;

											if (wholeValue >= 0) {
												AIControl.finishSuccessfulConversation(
														Conversation.servedCustomer, Conversation.servedAt,
														wholeValue, true);
											} else {

												// A negative score can still succeed: the
												// conversation counts as won when perc squared
												// reaches 64 times the random draw. For example,
												// perc 700 gives 490000 and beats a draw of 30
												// (1920), while perc 0 only wins on a draw of 0.
												int extraChance = Util.random(64);

												perc = perc * perc;
												extraChance = extraChance * 64;

												if (perc >= extraChance) {
													AIControl.finishSuccessfulConversation(
															Conversation.servedCustomer, Conversation.servedAt,
															wholeValue, true);
												} else {
													AIControl.finishFailedConversation(
															Conversation.servedCustomer, Conversation.servedAt,
															wholeValue);
												}
											}

											// The list closes and the touch cursor and ad view
											// come back only after a valid choice; picking an
											// unavailable tattoo leaves the list open.
											researchListMode = false;
											if (!J2MEActivity.getInstance().hasPSXControls()) {
												hideCursor = true;
											}
											HG.showAdmobView();
										}
									}
									// Research lists accept only entries that are not available
									// yet. The player figure walks off through goForUse(0) with
									// the entry in playerAttribute, while an employee is sent with
									// the entry as its task.
									if (researchListModeKind == RESEARCH_LIST_MODE_TATTOO_RESEARCH_EMPLOYEE
											|| researchListModeKind == RESEARCH_LIST_MODE_TATTOO_RESEARCH_PLAYER) {
										if (!Tattoo
												.isTattooAvailable(ListControl.researchList[ListControl.researchSlot
														+ ListControl.researchSlotOffset])) {
											if (researchListModeKind == RESEARCH_LIST_MODE_TATTOO_RESEARCH_PLAYER) {
												playerAttribute = ListControl.researchList[ListControl.researchSlot
														+ ListControl.researchSlotOffset];
												MovingObjects.goForUse(0);
											}
											if (researchListModeKind == RESEARCH_LIST_MODE_TATTOO_RESEARCH_EMPLOYEE) {
												AIControl
														.sendEmployee(ListControl
																.getEmployeeIDfromListelement(ListControl.employeePersonSlot),
																ListControl.researchList[ListControl.researchSlot
																		+ ListControl.researchSlotOffset]);
											}

											researchListMode = false;
											Sound.queueSound(12);
										}
									}
									// Same flow for techniques, checked with
									// isTattooTechAvailable.
									if (researchListModeKind == RESEARCH_LIST_MODE_TECH_RESEARCH_EMPLOYEE
											|| researchListModeKind == RESEARCH_LIST_MODE_TECH_RESEARCH_PLAYER) {
										if (!Tattoo
												.isTattooTechAvailable(ListControl.researchList[ListControl.researchSlot
														+ ListControl.researchSlotOffset])) {
											if (researchListModeKind == RESEARCH_LIST_MODE_TECH_RESEARCH_PLAYER) {
												playerAttribute = ListControl.researchList[ListControl.researchSlot
														+ ListControl.researchSlotOffset];
												MovingObjects.goForUse(0);

											}
											if (researchListModeKind == RESEARCH_LIST_MODE_TECH_RESEARCH_EMPLOYEE) {
												AIControl
														.sendEmployee(ListControl
																.getEmployeeIDfromListelement(ListControl.employeePersonSlot),
																ListControl.researchList[ListControl.researchSlot
																		+ ListControl.researchSlotOffset]);
											}
											researchListMode = false;
											Sound.queueSound(12);
										}
									}
								} else if (conversationMode) {
									if (Conversation.conversationState == 0) {
										Conversation.conversationState = 1;
										justKeypressed = frameMultiplier * 4;
									} else if (Conversation.conversationState == 1
											&& Conversation.conversationSelectorYDirection == 0) {
										Conversation.conversationSelectorYDirection = 1;
										justKeypressed = frameMultiplier * 1;
										Sound.queueSound(12);
									}
								} else if (purchaseMode) {

									justKeypressed = frameMultiplier * 4;
									// The first confirm moves from the item row (side 1) to side
									// 0; the second one buys. An item priced above the balance
									// blinks, vibrates and plays sound 7 instead, unless its price
									// is 0.
									if (ListControl.purchaseSide == 1) {
										ListControl.purchaseSide = 0;

									} else {
										if (ListControl.purchaseItemPrice > money && ListControl.purchaseItemPrice != 0) {

											Sound.queueSound(7);

											Device.vibrate(200);
											ListControl.purchaseBlinkTimer = frameMultiplier * 6;
										} else {
											placingObject = ListControl.purchaseList[ListControl.purchaseTabCounter
													+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
													+ ListControl.purchaseSlotCounterOffset];

											GameData.enterPlacingMode(placingObject);
											GameData.leavePurchaseMode();
											Sound.queueSound(12);
										}
									}
								} else {
									// A world action needs the cursor on the map. Rooms without
									// style 1 ignore it, and rooms with style 1 but not style 2
									// offer to sell the room for rooms[r][5] * 100.
									justKeypressed = frameMultiplier * 4;
									if (selectorFieldX >= 0 && selectorFieldY >= 0
											&& selectorFieldX < GameData.mapWidth
											&& selectorFieldY < GameData.mapHeight) {

										targetRoom = coordIsInRoom;

										if (GameData.hasRoomStyle(targetRoom, 1)) {
											if (GameData.hasRoomStyle(targetRoom, 2)) {
												// A selection only counts if the selected figure
												// still stands on the cursor tile.
												if (selectedMovingObject >= 0) {
													if (MovingObjects.people[selectedMovingObject][1] != selectorFieldX
															|| MovingObjects.people[selectedMovingObject][2] != selectorFieldY) {
														movingObjectSelected = false;
													}
												} else {
													movingObjectSelected = false;
												}

												if (movingObjectSelected) {
													// A figure that needs service opens the options of
													// the object in its column 25. Any other selected
													// figure opens the ASK_FOR_FIRE dialog, with the
													// wage of the first listed employee (column 8) as
													// the price.
													if (movingObjectNeedsService) {

														interactionObject = MovingObjects.people[selectedMovingObject][25];
														interactionObjectKind = StaticObjects.objectList[0][interactionObject];
														ListControl.initOptionList(interactionObjectKind, false);
														ListDrawFunctions.prepareOptionLayout();
														ListControl.prepareOptionTextbox(interactionObjectKind,
																ListControl.optionSlot);
														if (!ListControl.optionInfoBoxHorizontalSlider) {
															ListControl
																	.optionActionPerformed(
																			ListControl.optionList[ListControl.optionSlot],
																			false, false);
														}
														optionMode = true;
													} else {
														employeeDrawMode = true;
														ListControl.initEmployeeSelectList(1, selectedMovingObject);
														ListDrawFunctions.prepareEmployeeListLayout();
														priceForSelection = AIControl.employees[ListControl
																.getEmployeeIDfromListelement(0)][8];
														GameData.initGlobalInfoBox(
																Game.GLOBAL_INFO_MODE_ASK_FOR_FIRE);
													}

												} else {
													// An empty tile sends the player figure there and
													// sets playerAction 2; if the player was in action
													// 11, the column-4 entry of the object it used is
													// cleared first.
													if ((GameData.getMapObject(selectorFieldX, selectorFieldY,
															false)) <= 0) {
														if (playerAction == 11) {
															StaticObjects.objectList[4][playerActionUseObject] = 0;
														}
														MovingObjects.prepareMovement(0, selectorFieldX,
																selectorFieldY, false, false);
														playerAction = 2;
													} else {
														// Otherwise the code searches the 100 static object
														// slots for the object whose stored start tile
														// matches the start of the pointed shape, and opens
														// its option list; with no match nothing happens.
														GameData.determineObjectShape(selectorFieldX,
																selectorFieldY);
														interactionObject = -1;
														interactionObjectKind = -1;
														for (int e = 0; e < 100; e++) {
															if (StaticObjects.objectList[0][e] > 0) {
																if (StaticObjects.objectList[1][e] == GameData.pointingToStartX
																		&& StaticObjects.objectList[2][e] == GameData.pointingToStartY) {
																	interactionObjectKind = StaticObjects.objectList[0][e];
																	interactionObject = e;
																}
															}
														}
														if (interactionObject >= 0) {

															ListControl.initOptionList(interactionObjectKind, true);
															ListDrawFunctions.prepareOptionLayout();
															ListControl.prepareOptionTextbox(interactionObjectKind,
																	ListControl.optionSlot);
															if (!ListControl.optionInfoBoxHorizontalSlider) {
																ListControl
																		.optionActionPerformed(
																				ListControl.optionList[ListControl.optionSlot],
																				false, false);
															}
															optionMode = true;
														}
													}

												}
											} else {
												priceForSelection = GameData.rooms[targetRoom][5] * 100;
												GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_BUY_ROOM);

											}

										}

									}

								}
							}
						}
					} else {
						// In placing or moving mode the object is placed at the cursor and the
						// wall trackers are updated.
						GameData.performObjectPlacement();
						MovingObjects.updateWallTrackers();

					}
				}
				break;

			// Code 7 is also what a tap on the left soft-key area sends. It mostly mirrors code 6,
			// but in the free world it opens the purchase list, and in placing or moving mode it
			// rotates the object.
			case 7:
				if (globalInfoMode) {
					if (globalInfoBoxDirection == -1) {
						globalInfoBoxDirection = 0;
						globalInfoBoxAnim = 0;
					} else {
						if (globalInfoBoxDirection == 1) {
							globalInfoBoxAnim = 100;
						} else {
							if (globalInfoBoxDirection == 0) {
								GameData.globalInfoBoxAccepted();
							}
						}
					}
				}

				else if (purchaseMode) {

					// Buys straight away from either purchase side, with the same price check as
					// code 6.
					if (ListControl.purchaseItemPrice > money && ListControl.purchaseItemPrice != 0) {

						Sound.queueSound(7);
						Device.vibrate(200);
						ListControl.purchaseBlinkTimer = frameMultiplier * 6;
					} else {

						placingObject = ListControl.purchaseList[ListControl.purchaseTabCounter
								+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
								+ ListControl.purchaseSlotCounterOffset];

						GameData.leavePurchaseMode();
						GameData.enterPlacingMode(placingObject);

						Sound.queueSound(12);
					}
				} else if (optionMode) {
					justKeypressed = frameMultiplier * 4;
					if (ListDrawFunctions.currentOptionInfoBoxHeight == 0) {
						ListControl.optionActionPerformed(ListControl.optionList[ListControl.optionSlot],
								true, true);
					} else {
						ListDrawFunctions.optionInfoBoxDirection = -1;
					}
					Sound.queueSound(12);

				} else if (conversationMode) {
					if (Conversation.conversationState == 0) {
						Conversation.conversationState = 1;
						justKeypressed = frameMultiplier * 4;
					}
				} else if (tattooMode) {
					if (Tattoo.tattooState == 0) {
						Tattoo.tattooState = 1;
						justKeypressed = frameMultiplier * 4;
					}
				} else if (charCreateMode) {
					GameData.leaveCharCreateMode();
					Sound.queueSound(12);
				}

				else if (!researchListMode) {
					if (employeeSelectMode) {
						justKeypressed = frameMultiplier * 4;
						switch (employeeSelectModeKind) {
						case EMPLOYEE_SELECT_MODE_SEND_TO_WORK:
							AIControl.sendEmployee(
									ListControl.getEmployeeIDfromListelement(ListControl.employeePersonSlot), -1);
							break;
						case EMPLOYEE_SELECT_MODE_CALL_TO_HIRE:
							playerAttribute = ListControl.employeeSelectListPersons[ListControl.employeePersonSlot];
							MovingObjects.goForUse(0);
							break;
						}
						Sound.queueSound(12);

						GameData.leaveEmployeeSelectMode();

					} else {

						// The orientation cycles modulo placingObjectMaxOrientation, so with four
						// orientations 3 is followed by 0; updateOrientation then refreshes the
						// preview.
						if (!placingMode && !movingMode) {

							ListControl.initPurchaseList();
							ListDrawFunctions.preparePurchaseLayout();
							purchaseMode = true;
						} else {
							if (placingMode || movingMode) {
								placingObjectOrientation++;
								placingObjectOrientation = placingObjectOrientation % placingObjectMaxOrientation;
								GameData.updateOrientation();
								Sound.queueSound(9);
							}
						}
					}
				}

				break;

			// Code 8 only speeds up a running minigame.
			case 8:

				if (conversationMode) {
					if (Conversation.conversationState > 0) {
						Conversation.conversationIconSpeedModifierPressed = true;
					}
				} else if (tattooMode) {
					if (Tattoo.tattooState > 0) {
						Tattoo.tattooSpeedModifier = 4;
					}
				}
				break;

			// Code 9, also sent by a tap on the right soft-key area, backs out of the current
			// mode, checking the modes in the order below; in the free world it opens menu state
			// 7.
			case 9:

				if (globalInfoMode) {
					if (globalInfoBoxDirection == -1) {
						globalInfoBoxDirection = 0;
						globalInfoBoxAnim = 0;
					}
					if (globalInfoBoxDirection == 1) {
						globalInfoBoxAnim = 100;
					}
					if (globalInfoBoxDirection == 0) {

						// On a resting box, the level-target text leads to the target stats, and
						// the stats box starts a random track from sound group 2 before it closes.
						if (globalInfoModeKind == Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_TEXT) {
							GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_STATS);
						} else {
							if (globalInfoModeKind == Game.GLOBAL_INFO_MODE_SHOW_LEVEL_TARGET_STATS) {

								Settings.activeLoopGroup = 2;
								Sound.playRandom(2);

								globalInfoBoxDirection = 1;
							} else {
								// Backing out of the hire question declines the candidate. The
								// mission-failed box returns straight to the menu without
								// animation, the level-done box leads to the final stats, and any
								// other kind just closes.
								if (globalInfoModeKind == Game.GLOBAL_INFO_MODE_ASK_FOR_HIRE) {
									AIControl.declineHireEmployee(isAskingForHire);
									employeeDrawMode = false;
									globalInfoBoxDirection = 1;
								} else {
									if (globalInfoModeKind == Game.GLOBAL_INFO_MODE_ASK_FOR_FIRE) {
										employeeDrawMode = false;
										globalInfoBoxDirection = 1;
									} else {
										if (globalInfoModeKind == Game.GLOBAL_INFO_MODE_MISSION_FAILED) {
											globalInfoBoxDirection = 0;
											globalInfoBoxAnim = 0;
											globalInfoMode = false;
											HG.popMenu();
											HG.setMenuState(0);
										} else {
											if (globalInfoModeKind == Game.GLOBAL_INFO_MODE_BUY_ROOM) {
												globalInfoBoxDirection = 1;
											} else {
												if (globalInfoModeKind == GLOBAL_INFO_MODE_SHOW_LEVEL_DONE) {
													GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_FINAL_STATS);
												} else {
													globalInfoBoxDirection = 1;
												}

											}
										}
									}
								}

							}

						}

					}
				}

				else if (purchaseMode) {
					// In purchase mode, the first back press returns from side 0 to the item row
					// and the second one leaves.
					if (ListControl.purchaseSide == 0) {
						ListControl.purchaseSide = 1;
					} else {
						GameData.leavePurchaseMode();
					}
				} else if (optionMode) {
					// Option slot mode 1 drops back to mode 0 before the option list closes.
					if (ListControl.optionSlotMode == 1) {
						ListControl.optionSlotMode = 0;
					} else {
						if (ListControl.optionSlotMode == 0) {
							GameData.leaveOptionMode();
						}
					}
				} else if (researchListMode) {
					// Leaving the list after a conversation asks for confirmation first; the
					// research lists close at once.
					if (researchListModeKind == RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION) {
						GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_ABBORT_CONVERSATION);
					} else {
						GameData.leaveTattooListMode();
					}
				} else if (employeeSelectMode) {
					GameData.leaveEmployeeSelectMode();
				} else if (charCreateMode) {
					GameData.leaveCharCreateMode();
				} else if (tattooMode) {
					GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_ABBORT_TATTOOING);
				} else if (conversationMode) {
					GameData.initGlobalInfoBox(Game.GLOBAL_INFO_MODE_ABBORT_CONVERSATION);
				} else if (!placingMode && !movingMode) {
					HG.setMenuState(7);

				} else if (placingMode) {
					GameData.leavePlacingMode();

				} else if (movingMode) {
					// Cancelling a move rebuilds the object at its former tile and orientation and
					// registers it in the object list again. It then removes the placement marks
					// and calls updateEffectionMap.
					GameData.leaveMovingMode();

					placingObjectOrientation = moveObjectFormerOrientation;
					GameData.markPlaceablesForObject(placingObject, placingOnlyAtWall);
					GameData.createObjectsOnMap(moveObjectFormerX, moveObjectFormerY, placingObject, false);
					StaticObjects.createObjectInList(placingObject, moveObjectFormerX, moveObjectFormerY,
							moveObjectFormerOrientation, -1);
					GameData.removeAllMapPlaceable();
					GameData.updateEffectionMap();

				}
				break;

			/* unrestricted actions */

			case 11:
				// cursor up-left
				if (!globalInfoMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode && !employeeSelectMode && !tattooMode && !conversationMode) {
					// Diagonal moves use the full horizontal step and half the vertical step of
					// the straight keys; at speed 2 with scale 2 and frameMultiplier 1 that is 4
					// px across and 2 px up.
					selectorX -= currentCursorSpeed * 2 * scale / (frameMultiplier * minigameFrameMultiplier);
					selectorY -= currentCursorSpeed * 2 * scale / (frameMultiplier * minigameFrameMultiplier * 2);
					currentCursorSpeed++;
					if (currentCursorSpeed > cursorMaxSpeed) {
						currentCursorSpeed--;
					}
				}

				break;

			case 13:
				// cursor up-right
				if (!globalInfoMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode && !employeeSelectMode && !tattooMode && !conversationMode) {
					selectorX += currentCursorSpeed * 2 * scale / (frameMultiplier * minigameFrameMultiplier);
					selectorY -= currentCursorSpeed * 2 * scale / (frameMultiplier * minigameFrameMultiplier * 2);
					currentCursorSpeed++;
					if (currentCursorSpeed > cursorMaxSpeed) {
						currentCursorSpeed--;
					}
				}

				break;

			case 17:
				// cursor down-left
				if (!globalInfoMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode && !employeeSelectMode && !tattooMode && !conversationMode) {
					selectorX -= currentCursorSpeed * 2 * scale / (frameMultiplier * minigameFrameMultiplier);
					selectorY += currentCursorSpeed * 2 * scale / (frameMultiplier * minigameFrameMultiplier * 2);
					currentCursorSpeed++;
					if (currentCursorSpeed > cursorMaxSpeed) {
						currentCursorSpeed--;
					}
				}

				break;

			case 19:
				// cursor down-right
				if (!globalInfoMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode && !employeeSelectMode && !tattooMode && !conversationMode) {
					selectorX += currentCursorSpeed * 2 * scale / (frameMultiplier * minigameFrameMultiplier);
					selectorY += currentCursorSpeed * 2 * scale / (frameMultiplier * minigameFrameMultiplier * 2);
					currentCursorSpeed++;
					if (currentCursorSpeed > cursorMaxSpeed) {
						currentCursorSpeed--;
					}
				}

				break;

			// Works in every mode.
			case 20:

				totalWallHideMode = !totalWallHideMode;
				break;

			// Recentres on figure 0: the selector goes to the middle of the centre tile, and the
			// camera target goes to that figure's position.
			case 21:
				if (!globalInfoMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode
						&& !movingMode && !placingMode && !employeeSelectMode && !tattooMode && !conversationMode) {
					selectorX = centerX + DrawFunctions.tileSizeX / 2;
					selectorY = centerY + DrawFunctions.tileSizeY / 2;
					int newCameraPos = GameData.getCameraPosition(MovingObjects.people[0][1],
							MovingObjects.people[0][2]);
					gotoCameraX = newCameraPos % 8192 - 4096;
					gotoCameraY = newCameraPos / 8192 - 4096;
				}
				break;

			// Opens menu state 8 and leaves pause.
			case 22:

				HG.setMenuState(8);
				HG.setPause(false);

				break;

			default:
				break;

			}

		}

			break;

		default:
			break;
		}

		return false;
	}

	/**
	 * Releasing any key ends the repeat throttle and resets the cursor acceleration.
	 */
	public static boolean onKeyReleased(int vkeyCode) {
		switch (HG.getState()) {
		case 0:
			justKeypressed = 0;
			currentCursorSpeed = cursorMinSpeed;
			break;
		}
		return false;
	}

	/**
	 * Called for both phases of a touch. With performedClick false, at touch-down, it prepares
	 * drags; with performedClick true it routes the tap. A tap that still carries performAction at
	 * the end becomes key code 6 for the tile under the selector.
	 */
	public static boolean onPointerPressed(int x, int y, boolean performedClick, boolean doubleClick) {

		boolean handled = false;
		boolean performAction = true;

		if (!performedClick) {
			Pointer.lastPositionDragInfoBoxY = y;
			Pointer.lastPositionDragInfoBoxX = x;
			Pointer.firstPositionDragInfoBoxX = x;
			Pointer.firstPositionDragInfoBoxY = y;

			// In the tattoo minigame, a touch outside the soft keys lowers the needle until
			// release.
			if (tattooMode) {
				if (!Pointer.hitsPointerBox(Pointer.POINTER_LSK_BOX, x, y) && !Pointer.hitsPointerBox(Pointer.POINTER_RSK_BOX, x, y)) {
					Pointer.lowerNeedle = true;
					performAction = false;
				}
			}

			// A touch-down on the soft keys or the placement OK box is left to the tap phase.
			if (Pointer.hitsPointerBox(Pointer.POINTER_LSK_BOX, x, y) || Pointer.hitsPointerBox(Pointer.POINTER_RSK_BOX, x, y) || Pointer.hitsPointerBox(Pointer.POINTER_PLACE_OBJECT_OK, x, y)) {
				return false;
			}

			// In placing or moving mode, a touch on a placeable tile drags the object, and a touch
			// anywhere else pans the map in onPointerMove.
			if (placingMode || movingMode) {
				Pointer.pointerMovingModePlace = false;
				Pointer.pointerMovingModeDrag = true;
				coords = GameData.getCursorPosition(x, y);
				int selX = coords % 128, selY = coords / 128;
				if (selX >= 0 && selX < GameData.mapWidth && selY >= 0 && selY < GameData.mapHeight) {
					if (GameData.isMapPlaceable(selX, selY)) {
						Pointer.pointerMovingModePlace = true;
						Pointer.pointerMovingModeDrag = false;
					}
				}
			}
		}

		if (performedClick) {

			// Soft-key taps are replayed as key codes 7 and 9 and the pause box as code 1, so
			// touch and keys share one path.
			if (Pointer.hitsPointerBox(Pointer.POINTER_LSK_BOX, x, y)) {
				HG.handleKeyPress(7, false, false);
				handled = true;
			} else if (Pointer.hitsPointerBox(Pointer.POINTER_RSK_BOX, x, y)) {
				HG.handleKeyPress(9, false, false);
				handled = true;
			} else if (Pointer.hitsPointerBox(Pointer.POINTER_PAUSE, x, y)) {
				HG.handleKeyPress(1, false, false);
				handled = true;
			} else if (globalInfoMode) {
				Pointer.gamePointerPressEvent(99, x, y, doubleClick);
				handled = true;
			} else {

				// In the free world a tap moves the selector to the touch point and looks up the
				// tile and object there at once, so the key-6 action below acts on them.
				// disableScrolling stops onRun from easing the selector back to the centre.
				if (!placingMode && !movingMode && !optionMode && !purchaseMode && !researchListMode && !globalInfoMode && !charCreateMode && !tattooMode && !conversationMode && !employeeSelectMode) {

					disableScrolling = true;
					selectorX = x;
					selectorY = y;

					coords = GameData.getCursorPosition(selectorX, selectorY);
					selectorFieldX = coords % 128;
					selectorFieldY = coords / 128;
					coordIsInRoom = GameData.coordIsInRoom(selectorFieldX, selectorFieldY);

					GameData.getObjectToBePointed();
					performAction = true;
					handled = true;
					hideCursor = false;
				}

				if (tattooMode) {
					Pointer.lowerNeedle = false;
				}

				// Each open list mode handles the tap through Pointer.gamePointerPressEvent with
				// its own kind number and suppresses the key-6 action. In a minigame the action
				// follows only if the event did not take the tap.
				if (!placingMode && !movingMode) {

					if (purchaseMode) {
						Pointer.gamePointerPressEvent(1, x, y, doubleClick);
						performAction = false;
					}

					if (researchListMode) {
						Pointer.gamePointerPressEvent(2, x, y, doubleClick);
						performAction = false;
					}

					if (optionMode) {
						Pointer.gamePointerPressEvent(3, x, y, doubleClick);
						performAction = false;
					}

					if (charCreateMode) {
						Pointer.gamePointerPressEvent(4, x, y, doubleClick);
						performAction = false;
					}

					if (employeeSelectMode) {
						Pointer.gamePointerPressEvent(5, x, y, doubleClick);
						performAction = false;
					}

					if (tattooMode || conversationMode) {
						if (!Pointer.gamePointerPressEvent(6, x, y, doubleClick)) {
							performAction = true;
						} else {
							performAction = false;
						}
					}

				} else {

					// The placement OK box fires its event and ends handling.
					if (Pointer.hitsPointerBox(Pointer.POINTER_PLACE_OBJECT_OK, x, y)) {
						Pointer.gamePointerPressEvent(7, x, y, false);
						justKeypressed = 0;
						return true;
					}

					selectorX = x;
					selectorY = y;

					coords = GameData.getCursorPosition(selectorX, selectorY);

					// During placement, the first tap on a new tile only moves the preview there;
					// a tap on the tile already under the cursor places the object.
					if (selectorFieldX != (coords % 128) || selectorFieldY != (coords / 128)) {
						performAction = false;
					}

					selectorFieldX = coords % 128;
					selectorFieldY = coords / 128;
					coordIsInRoom = GameData.coordIsInRoom(selectorFieldX, selectorFieldY);

					if (performAction) {
						GameData.performObjectPlacement();
						performAction = false;
					}

					Pointer.pointerMovingModePlace = true;
					Pointer.pointerMovingModeDrag = false;

					handled = true;
				}

				if (performAction) {
					HG.handleKeyPress(6, false, false);
				}
			}

			// A tap clears the key throttle, so the next key press acts at once.
			justKeypressed = 0;

		}

		return handled;

	}

	/**
	 * Long presses go to the hold handler of the open mode, using the same kind numbers as taps;
	 * in the free world nothing handles them.
	 */
	public static boolean onPointerHold(int x, int y) {

		boolean handled = false;

		if (globalInfoMode) {
			handled = Pointer.gamePointerHoldEvent(99, x, y);
		} else if (purchaseMode) {
			handled = Pointer.gamePointerHoldEvent(1, x, y);
		} else if (researchListMode) {
			handled = Pointer.gamePointerHoldEvent(2, x, y);
		} else if (optionMode) {
			handled = Pointer.gamePointerHoldEvent(3, x, y);
		} else if (conversationMode || tattooMode) {
			handled = Pointer.gamePointerHoldEvent(6, x, y);
		}

		return handled;
	}

	/**
	 * Drags: in an info box only a drag on its text scrolls it. In the free world, or in placement
	 * drag mode, the map pans; in placement place mode the object follows the finger. Always
	 * returns false.
	 */
	public static boolean onPointerMove(int x, int y, int oldX, int oldY) {

		boolean handled = false;

		if (globalInfoMode) {

			if (Pointer.hitsPointerBox(Pointer.POINTER_INFO_TEXT_BOX, x, y)) {
				Pointer.draggedOnGlobalBox = true;
				Pointer.gamePointerMoveEvent(99, x, y);
			}

		} else {
			// Panning moves the camera target against the finger by the same pixel count, so a
			// drag 10 px to the right lowers gotoCameraX by 10. The selector is parked at the
			// screen centre so that the tile under it stays current.
			if (!movingMode && !placingMode) {
				if (!optionMode && !purchaseMode && !researchListMode && !globalInfoMode && !charCreateMode && !tattooMode && !conversationMode && !employeeSelectMode) {
					selectorX = Gfx.canvasWidth / 2;
					selectorY = Gfx.canvasHeight / 2;

					coords = GameData.getCursorPosition(selectorX, selectorY);
					selectorFieldX = coords % 128;
					selectorFieldY = coords / 128;

					if (x > oldX) {
						gotoCameraX += (oldX - x);
					}
					if (y > oldY) {
						gotoCameraY += (oldY - y);
					}
					if (x < oldX) {
						gotoCameraX -= (x - oldX);
					}
					if (y < oldY) {
						gotoCameraY -= (y - oldY);
					}

					pointerMode = true;
					hideCursor = true;
					disableScrolling = true;

				}
			} else {
				// The preview follows the finger tile by tile, and lastPlacingPositionX/Y remember
				// that tile; a pan resets them to -1.
				if (Pointer.pointerMovingModePlace) {
					selectorX = x;
					selectorY = y;

					coords = GameData.getCursorPosition(selectorX, selectorY);
					Pointer.lastPlacingPositionX = coords % 128;
					Pointer.lastPlacingPositionY = coords / 128;

					selectorFieldX = coords % 128;
					selectorFieldY = coords / 128;
					coordIsInRoom = GameData.coordIsInRoom(selectorFieldX, selectorFieldY);
					placingPossible = GameData.createObjectsOnMap(selectorFieldX, selectorFieldY, placingObject, false);
					hideCursor = false;
					disableScrolling = true;
				}
				if (Pointer.pointerMovingModeDrag) {

					selectorX = Gfx.canvasWidth / 2;
					selectorY = Gfx.canvasHeight / 2;

					coords = GameData.getCursorPosition(selectorX, selectorY);

					selectorFieldX = coords % 128;
					selectorFieldY = coords / 128;

					if (x > oldX) {
						gotoCameraX += (oldX - x);
					}
					if (y > oldY) {
						gotoCameraY += (oldY - y);
					}
					if (x < oldX) {
						gotoCameraX -= (x - oldX);
					}
					if (y < oldY) {
						gotoCameraY -= (y - oldY);
					}

					pointerMode = true;
					hideCursor = true;
					disableScrolling = true;

					Pointer.lastPlacingPositionX = -1;
					Pointer.lastPlacingPositionY = -1;
				}
			}
			// In list modes, drags go to the text box, the purchase icons or the scrollbar, or to
			// the minigame itself while a tattoo is running.
			if(purchaseMode || tattooMode || conversationMode || optionMode){
				if (Pointer.hitsPointerBox(Pointer.POINTER_INFO_TEXT_BOX, x, y)) {
					Pointer.draggedOnInfoBox = true;
					Pointer.gamePointerMoveEvent(1, x, y);
				}else if(tattooMode && Tattoo.tattooState > 0){
					Pointer.gamePointerMoveEvent(6, x, y);
				}
				for (int e = 0; e < ListDrawFunctions.currentNumberOfDisplayedIcons; e++) {
					if (Pointer.hitsPointerBox(Pointer.POINTER_PURCHASE_HORIZONTAL_BOX_1 + e, x, y)) {
						Pointer.draggedOnPurchaseSelection = true;
						Pointer.gamePointerMoveEvent(1, x, y);
					}
				}
				if (Pointer.hitsPointerBox(Pointer.POINTER_PURCHASE_SCROLLBAR, x, y)) {
					Pointer.draggedOnPurchaseScrollbar = true;
					Pointer.gamePointerMoveEvent(1, x, y);
				}
			}
			
			// In the research list, a drag over a visible entry goes to the list's move handler.
			if(researchListMode){
				for (int e = 0; e < ListDrawFunctions.numberOfTattoosOnScreen; e++) {
					if (Pointer.hitsPointerBox(Pointer.POINTER_MULTI_SELECTION_BOX_1 + e, x, y)) {
						Pointer.draggedOnResearchSelection = true;
						Pointer.gamePointerMoveEvent(2, x, y);		
					}
				}
			}
		}

		return handled;
	}

	/**
	 * Ends every drag started in onPointerMove and raises the tattoo needle.
	 */
	public static void onPointerReleased(int x, int y) {

		Pointer.draggedOnInfoBox = false;
		Pointer.draggedOnGlobalBox = false;
		Pointer.draggedOnResearchSelection = false;
		Pointer.draggedOnPurchaseSelection = false;
		Pointer.draggedOnPurchaseScrollbar = false;
		Pointer.scrollBarLastDragX = -1;
		Pointer.scrollBarTotalDrag = 0;
		if (tattooMode) {
			Pointer.lowerNeedle = false;
		}
	}

	/**
	 * A matching code opens menu state 8 and leaves pause, the same as key code 22.
	 */
	public static void onCheatCode(long code) {

		if (code == 1149405286L) {

			HG.setMenuState(8);
			HG.setPause(false);
		}
	}

	public static void onSizeChanged() {
	}

	/**
	 * 
	 * <br>
	 * <b>Drawing routine attention!</b><br>
	 * When using a canvas to paint on, you should clear the <br>
	 * background at each pass through your draw loop,<br>
	 * unless you know that you're drawing onto the border of <br>
	 * all pixels.<br>
	 * Notice the logic used in {@link Gfx#clearScreen(Graphics, int)}<br>
	 * 
	 */

	public static void drawGameScreen(Graphics g) {
		// Draws state 0 back to front: the map, then the active mode panels, the info box with its
		// soft keys, the employee list, the HUD, and last the left soft key for world or placement
		// use. Drawing the research list after a conversation also counts conversationSelector
		// down by one per frame, stopping at 0.
		switch (HG.getState()) {
		case 0: {
			drawWorld = true;

			if (drawWorld) {
				Gfx.clearScreen(g, 0x200000);

				DrawFunctions.drawMap(g, cameraX, cameraY);

			} else {
				if ((!conversationMode && !tattooMode) || minigameFrameMultiplier == frameMultiplier) {
					MenuImpl.animationX += minigameFrameMultiplier / (frameMultiplier);
					MenuImpl.animationY += minigameFrameMultiplier / (frameMultiplier);
				} else {
					MenuImpl.animationX += 1;
					MenuImpl.animationY += 1;
				}

				MenuImpl.drawAnimatedBackground(g);
			}

			if (purchaseMode) {

				ListDrawFunctions.drawPurchase(g);
				DrawFunctions.drawLSK(g, 1);

			}

			if (optionMode) {
				ListDrawFunctions.drawOption(g);
				DrawFunctions.drawLSK(g, 1);
			}

			if (conversationMode) {
				ConversationDrawFunctions.drawConversation(g, true, true);
				if (!globalInfoMode) {
					DrawFunctions.drawLSK(g, 10);
				}
			}

			if (researchListMode) {
				if(researchListModeKind == RESEARCH_LIST_MODE_TATTOO_AFTER_CONVERSATION){
					if(Conversation.conversationSelector > 0){
						Conversation.conversationSelector--;
					}
					ConversationDrawFunctions.drawConversation(g, false, true);	
				}
				ListDrawFunctions.drawResearchList(g);
			}

			if (tattooMode) {

				TattooDrawFunctions.drawMinigame(g, 2, true);
				if (!globalInfoMode) {
					DrawFunctions.drawLSK(g, 10);
				}
			}

			if (charCreateMode) {
				DrawFunctions.drawCharCreate(g);
				DrawFunctions.drawLSK(g, 1);
				DrawFunctions.drawRSK(g, 0);
			}

			if (globalInfoMode) {
				DrawFunctions.drawGlobalInfoBox(g);
				if (globalInfoBoxDirection == 0) {
					DrawFunctions.drawLSK(g, 1);
					DrawFunctions.drawRSK(g, 0);
				}
			} else if (!charCreateMode) {
				DrawFunctions.drawRSK(g, 2);
			}

			if (employeeSelectMode) {
				DrawFunctions.drawLSK(g, 1);
			}

			if (employeeDrawMode) {
				if (!globalInfoMode || globalInfoBoxDirection == 0) {
					ListDrawFunctions.drawEmployeeListLayout(g, ListControl.employeePersonSlot);
				}
			}

			DrawFunctions.drawHud(g);

			// No left soft key is drawn here while any panel, minigame or dialog is open.
			if (purchaseMode || optionMode || conversationMode || researchListMode || tattooMode || globalInfoMode || employeeDrawMode || charCreateMode) {
				/* no lsk-place-here function key */
			} else {
				if (!placingMode && !movingMode) {
					DrawFunctions.drawLSK(g, 4);
				} else {
					DrawFunctions.drawLSK(g, 9);

				}
			}

		}

			break;
		}
	}

	/**
	 * Fade type 0 lasts 2000 / Config.DELAY steps, for example 50 steps with a delay of 40; any
	 * other type returns 0.
	 */
	public static int initFade(int b, int fadeDirection) {

		int seqs = 0;

		switch (b) {
		case 0:

			seqs = 2000 / Config.DELAY;

			break;
		}

		return seqs;

	}

	public static void onScreenFadeFinished(int b) {
	}

	/**
	 * Draws a tiled progress bar across about two thirds of the canvas with the loading text under
	 * it. Both are centred vertically in the area below image 0 and shifted by offY; proP runs
	 * from 0 to 100.
	 */
	public static void drawMultiuseLoadingBar(Graphics g, int proP, int offY) {
		int proWCount = Gfx.canvasWidth * 2 / 3;
		int proHCount = Gfx.getImageHeight(12);

		// The width is rounded up to whole tiles of 16 * scale / 2 and gains a tile even when it
		// divides evenly: 480 px at scale 2 gives 320, then 21 tiles of 16, which is 336.
		proWCount = (proWCount / ((16 * scale) / 2) + 1) * ((16 * scale) / 2);

		int barX = (Gfx.canvasWidth - proWCount) / 2;

		int proW = proP * proWCount / 100;

		int lowerAreaY = Gfx.getImageHeight(0);
		int lowerAreaH = Gfx.canvasHeight - lowerAreaY;
		int fontH = Gfx.getFontHeight(2);

		int barY = (lowerAreaH - fontH / 2) / 2 + lowerAreaY - proHCount + offY;

		int textY = (fontH / 2 + lowerAreaH) / 2 + lowerAreaY + offY;

		// Clipping to proP percent of the width reveals that share of the full-length bar, so 50
		// reveals 168 of 336 px; the full clip comes back before the text is drawn.
		g.clipRect(barX, barY, proW, proHCount);

		Gfx.drawTiledBarX(g, barX, barY, proWCount, 12);

		g.setClip(0, 0, Gfx.canvasWidth, Gfx.canvasHeight);

		Gfx.drawString(
				g,
				Gfx.canvasWidth / 2,
				textY,
				Language.get(65680),
				2,
				17,
				2, 0xFFFFFF, 0x330000);
	}

	/**
	 * Draws nested rectangles that grow from the screen centre, in fixed point (value * 100), each
	 * one step wider than the last, until both axes leave the screen. The first step shrinks as
	 * cur approaches total.
	 */
	public static void drawMultiuseRectEffect(Graphics g, int cur, int total, int start, int offY) {
		int rects = Math.max(Gfx.canvasHeight / 2, Gfx.canvasWidth / 2);

		int maxAbs = 500 * scale / 2;
		// Starting step: (total - cur) * maxAbs / total, so cur 0 gives maxAbs (500 at scale 2)
		// and cur = total gives 0. Every rectangle adds 2, and the step used is never below 100,
		// which is one pixel.
		int curAbs = (total - cur) * maxAbs / total;
		int offsetX = Gfx.canvasWidth * 50;
		int offsetXEnd = Gfx.canvasWidth * 50;

		int offsetY = Gfx.canvasHeight * 50;
		int offsetYEnd = Gfx.canvasHeight * 50;

		for (int e = 0; e < rects; e++) {
			if (e % 2 == 0) {
				g.setColor(0, 0, (e * 63 / rects) + 63);
			} else {
				g.setColor(0, 0, 127 - (e * 63 / rects));
			}
			g.setColor(0, 0, (e * 63 / rects) + 63);
			curAbs += 2;
			int usingAbs = curAbs;
			if (usingAbs < 100) {
				usingAbs = 100;
			}

			offsetX -= usingAbs;
			offsetXEnd += usingAbs;
			offsetY -= usingAbs;
			offsetYEnd += usingAbs;
			// Stops once a rectangle is past the canvas both horizontally and vertically.
			if ((offsetX / 100 < 0 || offsetXEnd / 100 >= Gfx.canvasWidth) && (offsetY / 100 < 0 || offsetYEnd / 100 >= Gfx.canvasHeight)) {
				break;
			}
			g.drawRect(offsetX / 100, offsetY / 100, offsetXEnd / 100 - offsetX / 100, offsetYEnd / 100 - offsetY / 100);
		}

	}

	/**
	 * Draws a 10 x 10 checkerboard of squares centred on the grid cells, growing with cur / total.
	 * eff runs to 750, and each colour's squares grow over 500 of that range, one set starting 250
	 * later; start 1 lets the even cells lead. For example cur = total / 2 gives eff 375, 7 rows
	 * and columns of the leading set at 375 / 500 of full size, and 2 of the other at 125 / 500.
	 */
	public static void drawMultiuseFlagEffect(Graphics g, int cur, int total, int start, int offY) {
		int offset = 250;
		int move = 750;
		int eff = ((cur * move) / total);
		int maxEff = move - offset;
		int whiteRects = eff / (maxEff / 10);
		int blackRects = (eff - offset) / (maxEff / 10);
		int fillWhite;
		int fillBlack;
		if (start == 1) {
			fillWhite = eff;
			fillBlack = eff - offset;
		} else {
			fillWhite = eff - offset;
			fillBlack = eff;
		}

		if (fillWhite > maxEff) {
			fillWhite = maxEff;
		}
		if (fillBlack > maxEff) {
			fillBlack = maxEff;
		}

		if (fillWhite < 0) {
			fillWhite = 0;
		}
		if (fillBlack < 0) {
			fillBlack = 0;
		}
		if (whiteRects > 10) {
			whiteRects = 10;
		}
		if (blackRects > 10) {
			blackRects = 10;
		}
		if (whiteRects > 0) {
			for (int x = 0; x < whiteRects; x++) {
				for (int y = 0; y < whiteRects; y++) {
					if ((x + y) % 2 == 0) {
						g.setColor(0x870D11);
						// The square side is canvas / 10 * fill / maxEff + 1, centred on cell (x,
						// y) at (2x + 1) / 20 of the canvas.
						g.fillRect(Gfx.canvasWidth * (x * 2 + 1) / 20 + 0 - ((Gfx.canvasWidth / 10 * fillWhite / maxEff) + 1) / 2,
								Gfx.canvasHeight * (y * 2 + 1) / 20 + 0 - ((Gfx.canvasHeight / 10 * fillWhite / maxEff) + 1) / 2,
								(Gfx.canvasWidth / 10 * fillWhite / maxEff) + 1, (Gfx.canvasHeight / 10 * fillWhite / maxEff) + 1);

					}

				}

			}

		}
		if (blackRects > 0) {
			for (int x = 0; x < blackRects; x++) {
				for (int y = 0; y < whiteRects; y++) {
					if ((x + y) % 2 == 1) {
						g.setColor(0x870D11);
						g.fillRect(Gfx.canvasWidth * (x * 2 + 1) / 20 + 0 - ((Gfx.canvasWidth / 10 * fillBlack / maxEff) + 1) / 2,
								Gfx.canvasHeight * (y * 2 + 1) / 20 + 0 - ((Gfx.canvasHeight / 10 * fillBlack / maxEff) + 1) / 2,
								(Gfx.canvasWidth / 10 * fillBlack / maxEff) + 1, (Gfx.canvasHeight / 10 * fillBlack / maxEff) + 1);
					}
				}
			}
		}
	}

	/**
	 * Fade type 0 draws the checkerboard and a loading bar that slides up from the bottom as
	 * curBlend approaches maxBlend.
	 */
	public static void drawScreenFade(Graphics g, int b, int curBlend, int maxBlend, int fadeDirection) {
		switch (b) {
		case 0:

			drawMultiuseFlagEffect(g, curBlend, maxBlend, fadeDirection, 0);

			// offY is canvasHeight at the start of the fade and 0 at the end.
			drawMultiuseLoadingBar(g, 0, Gfx.canvasHeight - (Gfx.canvasHeight * curBlend / maxBlend));
			break;
		}
	}

	/**
	 * Pause screen: an animated background once image 11 is loaded, otherwise a solid fill. The
	 * pause text is broken into lines above the ad area, and pauseBox is painted only while
	 * missionStatsSet is true.
	 */
	public static void drawPauseScreen(Graphics g) {

		if (Gfx.isImageAvailable(11)) {
			MenuImpl.animationX += minigameFrameMultiplier / frameMultiplier;
			MenuImpl.animationY += minigameFrameMultiplier / frameMultiplier;
			MenuImpl.drawAnimatedBackground(g);
		} else {
			g.setColor(0x870D11);
			g.fillRect(0, 0, Gfx.canvasWidth, Gfx.canvasHeight);
		}

		/* pause message */

		String str[] = Language.breakLines(Language.get(65756) + "\n" + Language.get(196621), Gfx.getFont(2), Gfx.canvasWidth - 10);

		int y = 2;
		int j = Gfx.getFontHeight(1);
		int p = Gfx.getFontHeight(1);
		// The last line starts (lines - 1) line heights plus 2 px above the ad area, and the loop
		// stacks the earlier lines above it.
		y = Gfx.canvasHeight - HG.adMobOffset() - (((str.length - 1)
				* j + y));

		int i = str.length - 1;
		for (; i >= 0; i--) {
			Gfx.drawString(g, Gfx.canvasWidth / 2, y, str[i],
					1, 17,
					2, 0xFFFFFF, 0x330000);
			y -= p;
		}

		if (pauseBox != null) {
			if (missionStatsSet) {
				pauseBox.paint(g, 4 * scale / 2, 4 * scale / 2, 20);
			}
		}

	}

	/**
	 * Loading screen type 0 shows the splash centred on white, with a framed bar below it whose
	 * colour fades with proP; type 2 shows the finished fade pattern with the tiled bar.
	 */
	public static void drawLoadingScreen(Graphics g, int b, int proP) {
		int proHCount = 5;
		int proWCount = Gfx.canvasWidth * 2 / 3;
		int proX = (Gfx.canvasWidth - proWCount) / 2;
		int proW = proWCount * proP / 100;
		switch (b) {
		case 0: {

			Image loadLogo = HG.getSplash();
			int white = 0xFFFFFF;
			Gfx.clearScreen(g, white);

			if (loadLogo != null) {

				g.drawImage(loadLogo, Gfx.canvasWidth / 2, Gfx.canvasHeight / 2, 3);
			}

			// Without a splash image the bar sits 10 px below the centre.
			int logoHeight = loadLogo != null ? loadLogo.getHeight() : 0;
			int barY = (logoHeight + Gfx.canvasHeight) / 2 + 10;

			g.setColor(Gfx.fadeColor(0xFFFFFF, 0x6989AF, proP));
			g.drawRect(proX - 2, barY - 2, proWCount + 3, proHCount + 3);
			g.fillRect(proX, barY, proW, proHCount);

			// Any exception while drawing the text is caught and ignored, so the bar still shows.
			try {
				Gfx.drawString(g, Gfx.canvasWidth / 2, barY + proHCount + 5, Language.get(65680), 2,
						17, 0, 0x6989AF, 0x6989AF);
			} catch (Exception e) {
			}
		}
			break;

		case 2:
			int blendOff = 0;

			Gfx.clearScreen(g, blendOff);

			// curBlend equal to maxBlend draws the fade in its final state.
			int curBlend = 750;
			int maxBlend = 750;
			int fadeDirection = 1;
			drawScreenFade(g, 0, curBlend, maxBlend, fadeDirection);

			drawMultiuseLoadingBar(g, proP, 0);

			break;
		}
	}

	public static final Image[] createImagePermutations(int imageID, Image original) {
		return null;
	}

	/**
	 * Joystick input in the free world. Pad 0 moves the cursor by half the key step per axis, with
	 * the same acceleration. Pad 1 pans the camera target by the stick's change times 70
	 * horizontally and 50 vertically, so a change of 0.1 moves about 7 and 5 px.
	 */
	public static void onJoystickMoved(int padId, float touchX, float touchY, float oldX, float oldY) {
		if (!globalInfoMode && !optionMode && !purchaseMode && !researchListMode && !charCreateMode
				&& !employeeSelectMode && !tattooMode && !conversationMode) {
			switch (padId) {
			case 0:
				pointerMode = false;
				hideCursor = false;
				disableScrolling = false;
				if (touchX > oldX) {
					selectorX += currentCursorSpeed * scale / (frameMultiplier * minigameFrameMultiplier);
				}
				if (touchY > oldY) {
					selectorY += currentCursorSpeed * scale / (frameMultiplier * minigameFrameMultiplier);
				}
				if (touchX < oldX) {
					selectorX -= currentCursorSpeed * scale / (frameMultiplier * minigameFrameMultiplier);
				}
				if (touchY < oldY) {
					selectorY -= currentCursorSpeed * scale / (frameMultiplier * minigameFrameMultiplier);
				}
				currentCursorSpeed++;
				if (currentCursorSpeed > cursorMaxSpeed) {
					currentCursorSpeed--;
				}
				break;

			case 1:
				if (touchX > oldX) {
					gotoCameraX = (int) (gotoCameraX - (oldX - touchX) * 70.0F);
				}
				if (touchY > oldY) {
					gotoCameraY = (int) (gotoCameraY - (oldY - touchY) * 50.0F);
				}
				if (touchX < oldX) {
					gotoCameraX = (int) (gotoCameraX + (touchX - oldX) * 70.0F);
				}
				if (touchY < oldY) {
					gotoCameraY = (int) (gotoCameraY + (touchY - oldY) * 50.0F);
				}
				Pointer.lastPlacingPositionX = -1;
				Pointer.lastPlacingPositionY = -1;
				hideCursor = true;
				pointerMode = true;
				break;

			default:
				break;
			}
		}
	}

	public static void onJoystickPressed(int padId, float touchX, float touchY) {
	}

	/**
	 * Ends all drags as onPointerReleased does, including the selection slider drag, and leaves
	 * touch mode.
	 */
	public static void onJoystickReleased(int padId, float touchX, float touchY) {
		Pointer.draggedOnInfoBox = false;
		Pointer.draggedOnGlobalBox = false;
		Pointer.draggedOnResearchSelection = false;
		Pointer.draggedOnPurchaseSelection = false;
		Pointer.draggedOnSelectionSlider = false;
		Pointer.draggedOnPurchaseScrollbar = false;
		Pointer.scrollBarLastDragX = -1;
		Pointer.scrollBarTotalDrag = 0;
		pointerMode = false;
	}

	/**
	 * A hidden keyboard switches to touch mode, and onKeyboardShown switches back.
	 */
	public static void onKeyboardHidden() {
		pointerMode = true;
		MenuImpl.isKeyBoardHidden = true;
	}

	public static void onKeyboardShown() {
		pointerMode = false;
		MenuImpl.isKeyBoardHidden = false;
	}

}
