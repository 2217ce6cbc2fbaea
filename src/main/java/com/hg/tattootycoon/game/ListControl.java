/*
 * Builds and holds the selection lists used by the game's menus: the purchase catalogue grouped
 * into category tabs, the research list, the per-object action options, the employee picker, and
 * the character-creation slot cursor. All state is static and shared with the draw code and the
 * game loop, which read these arrays, lengths and slot cursors. Each init method refills its array
 * and resets its cursor, so it must run before the matching list is drawn or navigated. The option
 * flow runs in order: initOptionList, then prepareOptionTextbox for the focused entry, then
 * optionActionPerformed, which may open a research list, an employee picker or a global info box.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;

public class ListControl {

	// all the attributes for lists

	public static boolean useTattooList;
	public static int employeeSelectListOptionsLength;
	/**
	 * Holds employee kind numbers, not slots in AIControl.employees; getEmployeeIDfromListelement
	 * maps an entry back to a slot.
	 */
	public static byte[] employeeSelectListOptions;
	public static int employeeSelectListPersonsLength;
	public static byte[] employeeSelectListPersons;
	public static int optionSlot;
	/**
	 * Holds OPTION_SLOT_MODE_UNSELECTED or OPTION_SLOT_MODE_SELECTED; initOptionList resets it to
	 * unselected.
	 */
	public static int optionSlotMode;
	public static int researchSlot;
	public static int researchSlotOffset;
	public static int employeePersonSlot;
	public static int employeeOptionSlot;
	public static int sliderWareSelect;
	public static byte[] optionList;
	public static int optionListLength;
	public static boolean optionInfoBoxHorizontalSlider = false;
	/**
	 * Starting value for the option slider, copied from Game.warez[sliderWareSelect] in
	 * prepareOptionTextbox.
	 */
	public static int optionInfoBoxHorizontalSliderX;
	public static byte[] researchList;
	public static int researchListLength;
	public static int purchaseSlotCounter;
	public static int purchaseTabCounter;
	public static int purchaseSide;
	public static int purchaseSlotCounterOffset;
	public static int purchaseTabCounterOffset;
	/**
	 * Maps each object type to the first index of a contiguous block sized by its footprint;
	 * filled by initStartIndexList.
	 */
	public static int[] startIndexList;
	public static int purchaseItemReputation;
	public static int purchaseItemHappyness;
	public static int purchaseItemPrice;
	public static boolean[] categoryCheck;
	public static boolean[] itemCheck;
	public static byte[] purchaseCategoryList;
	/**
	 * One row per visible category tab, in the order of purchaseCategoryList. Only the first
	 * purchaseListLength[row] entries of each row are valid.
	 */
	public static byte[][] purchaseList;
	public static byte[] purchaseListLength;
	public static int purchaseCategoryListLength;
	public static int purchaseBlinkTimer;
	public static boolean needHorizontalScrollbar;
	public static boolean needVerticalScrollbar;
	/**
	 * Scroll speeds are divided by this value and delays multiplied by it, so the headline scrolls
	 * at the same real-time rate whatever the frame multiplier.
	 */
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;

	// constants

	public final static int EMPLOYEE_LIST_FILTER_ONE = 1;
	public final static int EMPLOYEE_LIST_FILTER_ALL_HIRED = 2;
	public final static int EMPLOYEE_LIST_FILTER_ALL_KNOWN = 3;
	public final static int EMPLOYEE_LIST_FILTER_ALL_KNOWN_NOT_HIRED = 4;
	public final static int EMPLOYEE_LIST_FILTER_ALL = 5;

	public final static int ACTION_USE = 0;
	public final static int ACTION_EMPLOYEE_USE = 1;
	public final static int ACTION_MOVE = 2;
	public final static int ACTION_SELL = 3;
	public final static int ACTION_INFO = 4;
	public final static int ACTION_STATS = 5;
	public final static int ACTION_SERVE = 6;
	public final static int ACTION_EMPLOYEE_SERVE = 7;
	public final static int ACTION_OFFSET_INDIRECT = 6; // offset between
															// indirect and
															// non-indirect
															// options

	public final static int OPTION_SLOT_MODE_UNSELECTED = 0;
	public final static int OPTION_SLOT_MODE_SELECTED = 1;
	
	public final static int PURCHASE_SIDE_TEXT = 0;
	public final static int PURCHASE_SIDE_TABS = 1;

	private final static int standard_scale = 2;
	private final static int scale = Config.SCALE;

	// method implementations

	public static void initStartIndexList() {
		int startIndex = 1;
		startIndexList = new int[DesignGameData.objectTypeList.length];
		for (int i = 1; i < DesignGameData.objectTypeList.length; i++) {
			if (DesignGameData.objectTypeList[i].length > 0) {
				int objectAreaSize = DesignGameData.objectTypeList[i][0]
						* DesignGameData.objectTypeList[i][1];
				startIndexList[i] = startIndex;
				startIndex += objectAreaSize;
			}
		}
	}

	/**
	 * Marks which object types are unlocked in the current area and level, and which categories
	 * (column 5, 0..5) have at least one buyable item. Type i is tested against bit i-1 of the
	 * objectsAvailable mask, so type 3 checks the value 4.
	 */
	public static void initAvailability() {
		int tmpLevel = Game.level;
		itemCheck = new boolean[DesignGameData.objectTypeList.length];
		categoryCheck = new boolean[6];
		purchaseCategoryList = new byte[6];
		for (int i = 0; i < 6; i++) {
			categoryCheck[i] = false;
		}
		for (int i = 0; i < DesignGameData.objectTypeList.length; i++) {
			itemCheck[i] = false;
		}
		long flag = 1;
		// In free mode, availability uses the highest free-game level instead of the current
		// level.
		if (Game.gameModeFree) {
			tmpLevel = Game.freeGameMaxLevel;
		}
		for (int i = 1; i < DesignGameData.objectTypeList.length; i++) {
			if ((DesignGameData.objectsAvailable[Game.area][tmpLevel] & flag) == flag) {
				itemCheck[i] = true;
				// An unlocked item still lights its category only if column 9 is below 100 or none
				// of that type is placed yet.
				if (DesignGameData.objectTypeList[i][9] < 100 || StaticObjects.objectCountList[i] == 0) {
					categoryCheck[DesignGameData.objectTypeList[i][5]] = true;
				}
			}
			flag *= 2;
		}
	}

	/**
	 * Builds the tabbed purchase catalogue from the availability flags, then resets the slot
	 * cursor and keeps the tab cursor inside the new tab count.
	 */
	public static void initPurchaseList() {
		int tmpLevel = Game.level;

		initAvailability();

		// Compacts the set categories into purchaseCategoryList. For example, with categories 0, 2
		// and 5 set, the tabs become [0,2,5] and the length becomes 3.
		int ii = 0;
		for (int i = 0; i < 6; i++) {
			if (categoryCheck[i]) {
				purchaseCategoryList[ii] = (byte) i;
				ii++;
				purchaseCategoryListLength = ii;
			}
		}

		purchaseListLength = new byte[purchaseCategoryListLength];
		purchaseList = new byte[purchaseCategoryListLength][DesignGameData.objectTypeList.length];

		long flag = 1;
		if (Game.gameModeFree) {
			tmpLevel = Game.freeGameMaxLevel;
		}
		for (int i = 1; i < DesignGameData.objectTypeList.length; i++) {
			if ((DesignGameData.objectsAvailable[Game.area][tmpLevel] & flag) == flag) {
				// Uses the same filter as initAvailability, so every category that receives an
				// item here also has a tab.
				if (DesignGameData.objectTypeList[i][9] < 100 || StaticObjects.objectCountList[i] == 0) {
					int listNo = DesignGameData.objectTypeList[i][5];
					for (int j = 0; j < purchaseCategoryListLength; j++) {
						if (purchaseCategoryList[j] == listNo) {
							purchaseList[j][purchaseListLength[j]] = (byte) i;
							purchaseListLength[j]++;
						}
					}
					categoryCheck[DesignGameData.objectTypeList[i][5]] = true;
				}
			}
			flag *= 2;
		}

		purchaseSlotCounter = 0;
		purchaseSlotCounterOffset = 0;
		purchaseBlinkTimer = 0;

		// If the focused tab (counter plus offset) is now past the end, it steps back one, taking
		// from the scroll offset first. For example, counter 2, offset 0 and 2 tabs gives counter
		// 1.
		if ((purchaseTabCounter + purchaseTabCounterOffset) >= purchaseCategoryListLength) {
			if (purchaseTabCounterOffset > 0) {
				purchaseTabCounterOffset--;
			} else {
				purchaseTabCounter--;
			}
			if (purchaseTabCounter < 0) {
				purchaseTabCounter = 0;
				purchaseTabCounterOffset--;
			}
		}

	}

	/**
	 * Fills researchList with up to 25 tattoo or technique indices and resets the research cursor.
	 * Kind 0 lists every tattoo. Kinds 1 and 2 list only tattoos not yet available. Kinds 3 and 4
	 * list only enabled techniques not yet available.
	 */
	public static void initResearchList(int kind) {
		boolean showResearched = true;
		boolean showNotFullyResearched = true;

		researchList = new byte[25];
		researchListLength = 0;

		switch (kind) {
		case 0:
			showResearched = true;
			showNotFullyResearched = true;
			useTattooList = true;
			break;
		case 1:
			showResearched = false;
			showNotFullyResearched = true;
			useTattooList = true;
			break;
		case 2:
			showResearched = false;
			showNotFullyResearched = true;
			useTattooList = true;
			break;
		case 3:
			showResearched = false;
			showNotFullyResearched = true;
			useTattooList = false;
			break;
		case 4:
			showResearched = false;
			showNotFullyResearched = true;
			useTattooList = false;
			break;
		}

		int maxEntries = Tattoo.maxTattooTechAvailableInLevel; 
		
		if (useTattooList) {
			maxEntries = Tattoo.maxTattooAvailableInLevel; 
		}
		
		// With showResearched and showNotFullyResearched both true, as in kind 0, every index
		// below maxEntries is added. Techniques must also pass isTattooTechEnabled.
		for (int i = 0; i < maxEntries; i++) {
			if (useTattooList) {
				if (showResearched && Tattoo.isTattooAvailable(i)) {
					researchList[researchListLength++] = (byte) i;
				} else if (showNotFullyResearched
						&& !Tattoo.isTattooAvailable(i)) {
					researchList[researchListLength++] = (byte) i;
				}
			} else {
				if (showResearched && Tattoo.isTattooTechEnabled(i, maxEntries) && Tattoo.isTattooTechAvailable(i)) {
					researchList[researchListLength++] = (byte) i;
				} else if (showNotFullyResearched && Tattoo.isTattooTechEnabled(i, maxEntries) && !Tattoo.isTattooTechAvailable(i)) {
					researchList[researchListLength++] = (byte) i;
				}
			}
		}

		// For kind 0, the list scrolls to the entry with the highest comparative score taken
		// modulo 1000. Adding 100000 keeps scores down to -100000 non-negative, so -250 becomes
		// 750. Because the test uses >=, a tie goes to the later entry.
		if (kind == 0) {
			int topIndex = 0;
			int topValue = 0;
			for (int i = 0; i < researchListLength; i++) {
				int ii = Conversation.getComparativeScore(researchList[i], false);
				ii = (ii + 100000) % 1000;
				if (ii >= topValue && Tattoo.isTattooAvailable(i)) {
					topIndex = i;
					topValue = ii;
				}
			}
			researchSlot = 0;
			researchSlotOffset = topIndex;
		} else {
			researchSlot = 0;
			researchSlotOffset = 0;
		}

		// Asks the game loop to refresh items for the new list.
		Game.needsItemRefresh = true;
	}

	/**
	 * Builds the action menu for object type id from the bit mask in column 6, where bit i enables
	 * action i for i in 0..5. A direct menu lists the enabled actions as they are. An indirect
	 * menu drops move, sell and stats and shifts use and employee use by ACTION_OFFSET_INDIRECT to
	 * serve (6) and employee serve (7); info stays 4.
	 */
	public static void initOptionList(int id, boolean direct) {
		optionList = new byte[6];
		optionListLength = 0;
		int startAction = 0;
		optionSlot = startAction;
		optionSlotMode = OPTION_SLOT_MODE_UNSELECTED;

		optionInfoBoxHorizontalSlider = false;

		int tempOptions = 1;
		for (int i = 0; i < 6; i++) {
			if (direct || i != ACTION_MOVE && i != ACTION_SELL && i != ACTION_STATS) {
				if ((DesignGameData.objectTypeList[id][6] & tempOptions) == tempOptions) {
					if (direct || i == ACTION_INFO) {
						optionList[optionListLength] = (byte) i;
					} else {
						optionList[optionListLength] = (byte) (i + ACTION_OFFSET_INDIRECT);
					}
					optionListLength++;
				}
			}
			tempOptions *= 2;
		}
	}

	/**
	 * Fills employeeSelectListPersons with employee kinds matching the filter, resets both
	 * cursors, and saves the camera and selector positions. For FILTER_ONE, startIndex is a people
	 * index whose column 0 holds 200 plus an employee slot. That slot's kind (column 13) limits
	 * the range to that single kind.
	 */
	public static void initEmployeeSelectList(int kind, int startIndex) {
		int start = 0;
		int end = DesignGameData.employeeKinds.length - 1;

		employeeSelectListPersons = new byte[DesignGameData.employeeKinds.length];
		employeeSelectListOptions = new byte[5];
		employeeSelectListPersonsLength = 0;
		employeeSelectListOptionsLength = 0;
		employeePersonSlot = 0;
		employeeOptionSlot = 0;
		int employeeSelectFilter = 2;

		if (kind == EMPLOYEE_LIST_FILTER_ONE) {
			int id = MovingObjects.people[startIndex][0] - 200;
			int personType = AIControl.employees[id][13];
			start = personType;
			end = personType;
		}

		for (int kv = start; kv <= end; kv++) {
			if (kind == EMPLOYEE_LIST_FILTER_ONE
					|| kind == EMPLOYEE_LIST_FILTER_ALL) {
				employeeSelectListPersons[employeeSelectListPersonsLength] = (byte) kv;
				employeeSelectListPersonsLength++;
			}
			// Hired kinds have state 4 in Game.employeeList, and known but unhired kinds have
			// state 2.
			if (kind == EMPLOYEE_LIST_FILTER_ALL_HIRED
					&& Game.employeeList[kv] == 4) {
				employeeSelectListPersons[employeeSelectListPersonsLength] = (byte) kv;
				employeeSelectListPersonsLength++;
			}
			if (kind == EMPLOYEE_LIST_FILTER_ALL_KNOWN_NOT_HIRED
					&& Game.employeeList[kv] == 2) {
				employeeSelectListPersons[employeeSelectListPersonsLength] = (byte) kv;
				employeeSelectListPersonsLength++;
			}
		}

		// preselect the first employee in state 0, else the first in state 30
		if (kind == employeeSelectFilter) {
			int bestId = 0;
			for (int mm = 1; mm <= 2; mm++) {
				for (int kk = 0; kk < employeeSelectListPersonsLength; kk++) {
					int id = getEmployeeIDfromListelement(kk);

					// Column 0 of an employee holds its people index, or a negative value when it
					// has no person on the map, in which case it is skipped.
					int id2 = AIControl.employees[id][0];
					if (id2 >= 0) {
						switch (mm) {
						case 1:
							if (MovingObjects.people[id2][14] == 0) {
								bestId = kk;
								kk = employeeSelectListPersonsLength;
								mm = 3;
							}
							break;
						case 2:
							if (MovingObjects.people[id2][14] == 30) {
								bestId = kk;
								kk = employeeSelectListPersonsLength;
								mm = 3;
							}
							break;
						}
					}
				}
			}
			employeePersonSlot = bestId;
		}

		// Saves the current camera and selector so the view can go back to them after the picker
		// closes.
		Game.oldGotoCameraX = Game.cameraX;
		Game.oldGotoCameraY = Game.cameraY;
		Game.oldSelectorX = Game.selectorX;
		Game.oldSelectorY = Game.selectorY;
	}

	/**
	 * Maps a list entry to an employee slot by scanning the 10 slots for an active one (column 1
	 * non-zero) of the same kind. It returns the last match, or -1 if none.
	 */
	public static int getEmployeeIDfromListelement(int i) {
		int id = -1;
		int x = employeeSelectListPersons[i];
		for (int kk = 0; kk < 10; kk++) {
			if (AIControl.employees[kk][1] != 0) {
				if (AIControl.employees[kk][13] == x) {
					id = kk;
				}
			}
		}
		return id;
	}

	/**
	 * Refills the headline and info boxes for purchase item id: the name in the headline, an
	 * optional reputation and happiness row, then the description. It also stores reputation,
	 * happiness and price for the draw code.
	 */
	public static void prepareListTextbox(int id) {
		int[] scrollerTextParameter = new int[7];
		int[] textTextParameter = new int[7];
		int[] priceTextParameter = new int[7];
		
		int infoBoxHeightReduce = 0;
		
		// Index 1 of each parameter array (text width) is set just before the text is added, once
		// the string is known.
		scrollerTextParameter[0] = 20;
		scrollerTextParameter[2] = Gfx.getFontHeight(1);
		scrollerTextParameter[3] = 1;
		scrollerTextParameter[4] = 0;
		scrollerTextParameter[5] = 0xffffff;
		scrollerTextParameter[6] = 0x4043ae;

		textTextParameter[0] = 20;
		textTextParameter[2] = Gfx.getFontHeight(1);
		textTextParameter[3] = 1;
		textTextParameter[4] = 1;
		textTextParameter[5] = 0xffffff;
		textTextParameter[6] = 0x101042;

		priceTextParameter[0] = 20;
		priceTextParameter[2] = Gfx.getFontHeight(1);
		priceTextParameter[3] = 1;
		priceTextParameter[4] = 0;
		priceTextParameter[5] = 0xffffff;
		priceTextParameter[6] = 0xffa0a0;
	
		// When the focused tab holds more items than fit, a horizontal scrollbar is shown and the
		// info box loses its height.
		if (ListControl.purchaseListLength[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset] > ListDrawFunctions.maxNumberOfDisplayedIcons) {
			infoBoxHeightReduce = ListDrawFunctions.scrollBarHeight;
			ListControl.needHorizontalScrollbar = true;
		} else {
			ListControl.needHorizontalScrollbar = false;
		}
		
		String tmpTxt = Language.get(DesignGameData.objectTypeList[id][15]);
		scrollerTextParameter[1] = Gfx.getStringWidth(tmpTxt, Gfx
				.getFont(1));
		Game.headlineBox.initialize(Game.headlineBox.getWidth(), Gfx.getFontHeight(1), Game.headlineBox.getFlags());
		Game.headlineBox.setScrollPosition(0, 0);
		Game.headlineBox.setScrollSpeed(8 / frameMultiplier, 0);
		Game.headlineBox.setScrollDelay(10 * frameMultiplier, 0);
		Game.headlineBox.setHeight(Gfx.getFontHeight(1));

		Game.headlineBox.addText(tmpTxt, textTextParameter);

		Game.infoBox.initialize(Game.infoBox.getWidth(), Game.infoBoxStandardHeight - infoBoxHeightReduce, Game.infoBox.getFlags());
		Game.infoBox.setScrollPosition(0, 0);
		Game.infoBox.setScrollSpeed(0, 0);
		Game.infoBox.setScrollDelay(0, 0);

		int tmpRep = GameData.getReputationForItem(id, true);
		purchaseItemReputation = tmpRep;
		purchaseItemHappyness = DesignGameData.objectTypeList[id][10];

		// The reputation and happiness icons appear only when at least one of the two values is
		// positive.
		if (purchaseItemReputation > 0 || purchaseItemHappyness > 0) {
			Game.infoBox.addDoubleImageNumberSet((short)75, (short)0, (short)purchaseItemReputation, (short)26, (short)16, (short)purchaseItemHappyness, priceTextParameter);
		}

		purchaseItemPrice = DesignGameData.objectTypeList[id][7];
		
		tmpTxt = Language.get(DesignGameData.objectTypeList[id][16]);

		// Items with function 18 get an extra sentence appended to the description, as in the info
		// action.
		if (DesignGameData.objectTypeList[id][17] == 18) {
			tmpTxt += " " + Language.get(107);
		}

		scrollerTextParameter[1] = Gfx.getStringWidth(tmpTxt, Gfx
				.getFont(1));
		Game.infoBox.addText(tmpTxt, scrollerTextParameter);
	}

	/**
	 * Fills the info and headline boxes for option listID of object type id. The headline text is
	 * chosen by action number and the body by action and object function. The body height is then
	 * capped so an optional ware slider still fits.
	 */
	public static void prepareOptionTextbox(int id, int listID) {
		int[] scrollerTextParameter = new int[7];
		int[] textTextParameter = new int[7];
		String tmpTxt = "";
		int action = optionList[listID];

		scrollerTextParameter[0] = 20;
		scrollerTextParameter[2] = Gfx.getFontHeight(1);
		scrollerTextParameter[3] = 1;
		scrollerTextParameter[4] = 0;
		scrollerTextParameter[5] = 0xffffff;
		scrollerTextParameter[6] = 0xffa0a0;

		textTextParameter[0] = 20;
		textTextParameter[2] = Gfx.getFontHeight(1);
		textTextParameter[3] = 1;
		textTextParameter[4] = 0;
		textTextParameter[5] = 0xffffff;
		textTextParameter[6] = 0xffa0a0;

		String headlineTxt = Language.get(65691 + action);

		Game.infoBox.initialize(Game.infoBox.getWidth(), Game.infoBoxStandardHeight, Game.infoBox.getFlags());
		Game.infoBox.setScrollPosition(0, 0);
		Game.infoBox.setScrollSpeed(0, 0);
		Game.infoBox.setScrollDelay(0, 0);

		// Refreshes itemCheck so the sell case below tests current availability.
		initAvailability();
		optionInfoBoxHorizontalSlider = false;

		int func = DesignGameData.objectTypeList[id][17];

		switch (action) {
		
		case ACTION_USE:
		case ACTION_SERVE:
			// Functions 7, 11, 12, 13 and 14 show a slider over one ware. The slider starts at the
			// current stock in Game.warez, and the headline uses a second text range.
			if (func == 12
					|| func == 11
					|| func == 7
					|| func == 14
					|| func == 13) {
				tmpTxt = Language.get(65731);
				optionInfoBoxHorizontalSlider = true;
				switch (func) {
				case 7:
					sliderWareSelect = 2;
					break;
				case 11:
					sliderWareSelect = 0;
					break;
				case 12:
					sliderWareSelect = 1;
					break;
				case 13:
					sliderWareSelect = 4;
					break;
				case 14:
					sliderWareSelect = 3;
					break;
				}
				optionInfoBoxHorizontalSliderX = Game.warez[sliderWareSelect];

				headlineTxt = Language.get(65699 + action);
			} else if (func == 9) {
				tmpTxt = Language.get(66);
			} else if (func == 3) {
				tmpTxt = Language.get(65728);
			} else if (func == 4) {
				tmpTxt = Language.get(65);
			} else {
				tmpTxt = Language.get(65729);
			}
			break;
		case ACTION_EMPLOYEE_USE:
		case ACTION_EMPLOYEE_SERVE:

			if (AIControl.numberOfEmployees(AIControl.EMPLOYEE_STATUS_HIRED) == 0) {
				tmpTxt = Language.get(67);
			} else {
				if (func == 3) {
					tmpTxt = Language.get(65728);
				} else if (func == 4) {
					tmpTxt = Language.get(65);
				} else {
					tmpTxt = Language.get(68);
				}
			}

			break;
		case ACTION_MOVE:

			tmpTxt = Language.get(65730);

			break;
		case ACTION_SELL:
			// Sell shows one text while the item can still be bought and another otherwise.
			if (itemCheck[id]) {
				tmpTxt = Language.get(65730);
			} else {
				tmpTxt = Language.get(65732);
			}
			break;
		case ACTION_INFO:
			tmpTxt = Language.get(DesignGameData.objectTypeList[id][16]);
			if (DesignGameData.objectTypeList[id][17] == 18) {
				tmpTxt += " " + Language.get(107);
			}
			break;
		}

		Game.infoBox.addText(tmpTxt, scrollerTextParameter);
		Game.infoBox.setHeight(0);

		// Caps the visible body height to the total maximum, less the slider height when a slider
		// is shown. For example, content 120, maximum 100 and slider 20 give 80.
		int currentHeight = Game.infoBox.getContentHeight();
		int additionalSubtract = 0;
		if (optionInfoBoxHorizontalSlider) {
			additionalSubtract = ListDrawFunctions.optionSliderHeight;
		}

		ListDrawFunctions.currentMaxOptionInfoBoxHeight = currentHeight;
		if (currentHeight > (ListDrawFunctions.totalMaxOptionInfoBoxHeight - additionalSubtract)) {
			ListDrawFunctions.currentMaxOptionInfoBoxHeight = ListDrawFunctions.totalMaxOptionInfoBoxHeight
					- additionalSubtract;
		}

		textTextParameter[1] = Gfx.getStringWidth(headlineTxt, Gfx
				.getFont(1));
		
		Game.headlineBox.initialize(Game.headlineBox.getWidth(), Gfx.getFontHeight(1), Game.headlineBox.getFlags());
		Game.headlineBox.setScrollPosition(0, 0);
		Game.headlineBox.setScrollSpeed(8 / frameMultiplier, 0);
		Game.headlineBox.setScrollDelay(10 * frameMultiplier, 0);
		Game.headlineBox.setHeight(Gfx.getFontHeight(1));

		Game.headlineBox.addText(headlineTxt, textTextParameter);

		Game.infoBox.setScrollPosition(0, 0);
	}

	/**
	 * Carries out the chosen action on Game.interactionObject, or only checks it when canUse is
	 * false. Where an action cannot proceed, it sets optionInfoBoxDirection to 1 instead of
	 * leaving option mode. Actions that open another screen clear Game.optionMode.
	 */
	public static boolean optionActionPerformed(int action, boolean canUse, boolean initDirectly) {

		// return false if action is not possible
		boolean actionPossible = true;

		boolean actionHandledSpecially = false;

		int func;
		int kind = Game.interactionObjectKind;
		func = DesignGameData.objectTypeList[kind][17];

		int no = Game.interactionObject;

		// release the first matching employee from this object
		if (action != ACTION_INFO && action != ACTION_STATS && initDirectly) {
			for (int pi = 0; pi < 35; pi++) {
				if (MovingObjects.people[pi][25] == no
						&& MovingObjects.people[pi][0] >= 200) {
					int ei = MovingObjects.people[pi][0] - 200;
					if (AIControl.employees[ei][1] == 4) {
						AIControl.releaseNeededEmployeeObject(pi);
						AIControl.employees[ei][9] = 0;
						MovingObjects.people[pi][14] = 0;
						MovingObjects.people[pi][7] = 0;
						MovingObjects.people[pi][25] = -1;
						pi = 35;
					}
				}
			}
		}

		switch (action) {
		case ACTION_USE:
		case ACTION_SERVE:

			if (!actionHandledSpecially) {
				// These functions take the slider flow shown by prepareOptionTextbox, so
				// confirming only sets the box direction.
				if (func == 5
						|| func == 15
						|| func == 1
						|| func == 16
						|| func == 6
						|| func == 11
						|| func == 12
						|| func == 19
						|| func == 20
						|| func == 7
						|| func == 14
						|| func == 13) {

					ListDrawFunctions.optionInfoBoxDirection = 1;
				} else {
					if (func == 3) {
						if (canUse) {
							Game.researchListModeKind = 1;
							ListControl.initResearchList(Game.researchListModeKind);
							if (researchListLength > 0) {

								Game.researchListMode = true;

								// The research list fills the canvas less a bottom margin of
								// scale*12/2 (12 at scale 2) plus the height of image 354. With
								// PSX controls only the margin is kept. The ad offset is
								// subtracted too, after the ad view is hidden.
								int bottomOffset = scale * 12 / 2
										+ Gfx.getImageHeight(354);
								if (J2MEActivity.getInstance().hasPSXControls()) {
									bottomOffset = scale * 12 / 2;
								}
								HG.hideAdmobView();
								ListDrawFunctions
										.prepareResearchList(Gfx.canvasHeight
												- HG.adMobOffset()
												- bottomOffset);
								Game.optionMode = false;
							} else {
								ListDrawFunctions.optionInfoBoxDirection = 1;
							}
						}
					} else if (func == 4) {
						if (canUse) {
							Game.researchListModeKind = 3;
							ListControl.initResearchList(Game.researchListModeKind);
							if (researchListLength > 0) {

								Game.researchListMode = true;

								ListDrawFunctions
										.prepareResearchList(Gfx.canvasHeight
												- scale
												* 12
												/ 2
												- Gfx.getImageHeight(354));
								Game.optionMode = false;
							} else {
								ListDrawFunctions.optionInfoBoxDirection = 1;
							}
						}

					} else if (func == 8) {

						if (canUse) {
							GameData
									.initGlobalInfoBox(8);
							Game.optionMode = false;
						}

					} else if (func == 9) {
						// Hiring opens the picker over known unhired employees and needs at least
						// one of them.
						if (AIControl.numberOfEmployees(2) > 0) {
							if (canUse) {
								Game.employeeDrawMode = true;
								Game.employeeSelectMode = true;
								Game.employeeSelectModeKind = 1;
								ListControl
										.initEmployeeSelectList(
												ListControl.EMPLOYEE_LIST_FILTER_ALL_KNOWN_NOT_HIRED,
												-1);
								ListDrawFunctions.prepareEmployeeListLayout();
								ListDrawFunctions.offsetY = 0;
								Game.optionMode = false;
							}
						} else {
							ListDrawFunctions.optionInfoBoxDirection = 1;
						}
					} else {
						if (canUse) {
							MovingObjects.goForUse(0);
							Game.optionMode = false;
						}
					}
				}
			} else {
				actionPossible = false;
			}
			break;
		case ACTION_EMPLOYEE_USE:
		case ACTION_EMPLOYEE_SERVE:

			// Employee actions need at least one hired employee.
			if (!(AIControl.numberOfEmployees(AIControl.EMPLOYEE_STATUS_HIRED) > 0)) {
				ListDrawFunctions.optionInfoBoxDirection = 1;
			} else {

				// Only functions 3, 4, 10 and 2 accept an employee. For 3 and 4 the matching
				// research list (kind 2 or 4) must be non-empty before the hired-employee picker
				// opens.
				if (func == 3
						|| func == 4
						|| func == 10
						|| func == 2) {

					if (canUse) {
						boolean showList = true;
						if (func == 3) {
							ListControl
									.initResearchList(2);
							if (ListControl.researchListLength == 0) {
								showList = false;
							}
						}
						if (func == 4) {
							ListControl
									.initResearchList(4);
							if (ListControl.researchListLength == 0) {
								showList = false;
							}
						}

						if (!showList) {
							ListDrawFunctions.optionInfoBoxDirection = 1;
						} else {
							Game.employeeDrawMode = true;
							Game.employeeSelectMode = true;
							Game.employeeSelectModeKind = 0;
							ListControl
									.initEmployeeSelectList(
											ListControl.EMPLOYEE_LIST_FILTER_ALL_HIRED,
											-1);
							ListDrawFunctions.prepareEmployeeListLayout();
							ListDrawFunctions.offsetY = 0;
							Game.optionMode = false;
						}
					}

				} else {
					ListDrawFunctions.optionInfoBoxDirection = 1;
				}
			}

			break;

		case ACTION_MOVE:
			// Objects whose column 3 value is 2 cannot be moved or sold.
			if (StaticObjects.objectList[3][Game.interactionObject] != 2) {
				if (canUse) {
					GameData.enterMovingMode(Game.interactionObjectKind);
					Game.optionMode = false;
				}
			} else {
				ListDrawFunctions.optionInfoBoxDirection = 1;
			}
			break;
		case ACTION_SELL:

			if (StaticObjects.objectList[3][Game.interactionObject] != 2
					&& itemCheck[kind]) {
				if (canUse) {
					// The sale price is the item price scaled by the area's percentage in areaData
					// column 6. For example, price 200 at 50 gives 100.
					Game.priceForSelection = DesignGameData.objectTypeList[Game.interactionObjectKind][7]
							* DesignGameData.areaData[Game.area][6] / 100;
					Game.optionMode = false;
					GameData.initGlobalInfoBox(5);
				}
			} else {
				ListDrawFunctions.optionInfoBoxDirection = 1;
			}

			break;
		case ACTION_INFO:
			ListDrawFunctions.optionInfoBoxDirection = 1;
			break;
		case ACTION_STATS:
			if (canUse) {
				Game.optionMode = false;
				GameData.initGlobalInfoBox(12);
			}
			break;
		}

		return actionPossible;
	}

	/**
	 * Moves the character-creation cursor forward to the next slot, up to 4, that offers more than
	 * one choice. It returns false and leaves the cursor unchanged if there is none. For example,
	 * from 0 with choices [.,1,3] it skips slot 1 and lands on 2. Setting i to 5 ends the loop.
	 */
	public static boolean charCreateNextSlot() {
		boolean wasPossible = false;
		for (int i = 0; Game.charaselectionSelector + i < 4; i++) {
			if (Game.charselectionMaxChoice[Game.charaselectionSelector + i
					+ 1] > 1) {
				wasPossible = true;
				Game.charaselectionSelector += i + 1;
				i = 5;
			}
		}

		return wasPossible;
	}

	/**
	 * Mirror of charCreateNextSlot: it steps back toward slot 0 to the nearest slot with more than
	 * one choice.
	 */
	public static boolean charCreatePrevSlot() {
		boolean wasPossible = false;
		for (int i = 0; Game.charaselectionSelector - i > 0; i++) {
			if (Game.charselectionMaxChoice[Game.charaselectionSelector - i
					- 1] > 1) {
				wasPossible = true;
				Game.charaselectionSelector -= i + 1;
				i = 5;
			}

		}

		return wasPossible;
	}

}
