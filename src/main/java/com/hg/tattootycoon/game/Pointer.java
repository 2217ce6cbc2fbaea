/*
 * Turns touch input into game actions by testing the touch point against numbered rectangles in
 * one shared table, pointerBox. initPointerBox must run before any hit test, because the table is
 * null until then; it marks every slot as unhittable and then places the softkey, full-screen and
 * four corner boxes, and other slots are filled through setPointerBox as screens lay themselves
 * out. Presses, holds and moves each get a handler that chooses which boxes to test from the mode
 * constant passed in. Moves are steered by static drag flags and anchor positions set outside this
 * code, and they scroll lists or info boxes or push the tattoo needle. The four corner boxes also
 * carry a tap sequence that opens a hidden menu.
 */
package com.hg.tattootycoon.game;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Gfx;

public class Pointer {

	/** Noch nichts passiert ;) */
	public static final int POINTER_MODE_NULL = 0;
	/** Verkaufen/Einkaufen */
	public static final int POINTER_MODE_PURCHASE = 1;
	/** Recherchieren/Tattoo erlernen */
	public static final int POINTER_MODE_RESEARCH = 2;
	/** Optionen */
	public static final int POINTER_MODE_OPTIONS = 3;
	/** Charaktererstellung */
	public static final int POINTER_MODE_CHAR_CREATE = 4;
	/** Waehle einen (neuen) Mitarbeiter aus */
	public static final int POINTER_MODE_EMPLOYEE_SELECT = 5;
	/** Minigame */
	public static final int POINTER_MODE_MINIGAME = 6;
	/** Platziere ein Objekt */
	public static final int POINTER_MODE_PLACING = 7;
	/** Modus fuer die globalInfoBox */
	public static final int POINTER_MODE_GLOBAL_INFO = 99;

	/**
	 * Indices into pointerBox, not coordinates; for the "_1" bases each shown caller adds a
	 * zero-based item number, so items use consecutive slots starting at the base.
	 */
	public static int POINTER_LSK_BOX = 0;
	public static int POINTER_RSK_BOX = 1;
	public static int POINTER_FULL_SCREEN_BOX = 2;
	public static int POINTER_PAUSE = 3;
	public static int POINTER_INFO_TEXT_BOX = 4;
	public static int POINTER_GLOBAL_TEXT_BOX = 5;
	public static int POINTER_PURCHASE_SCROLLBAR = 6;
	/**
	 * Research rows and the five character-creation rows use this base plus the row number.
	 */
	public static int POINTER_MULTI_SELECTION_BOX_1 = 10;
	/** fuer multiple Tabs mit je einer auszuwahlenden Knopfleiste darauf.
	 */
	public static int POINTER_HORIZONTAL_TAB_BOX_1 = 20;
	/**
	 * Purchase tabs use this base plus the tab number.
	 */
	public static int POINTER_PURCHASE_VERTICAL_BOX_1 = 30;
	/**
	 * Purchase icons use this base plus the visible icon number.
	 */
	public static int POINTER_PURCHASE_HORIZONTAL_BOX_1 = 40;
	public static int POINTER_PLACE_OBJECT_OK = 46;
	public static int POINTER_HORIZONTAL_SCROLL_BAR = 50;
	public static int POINTER_VERTICAL_SCROLL_BAR = 51;
	public static int POINTER_HORIZONTAL_SCROLL_BAR_SELECTOR = 52;
	public static int POINTER_VERTICAL_SCROLL_BAR_SELECTOR = 53;
	public static int POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW = 54;
	public static int POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW = 55;
	public static int POINTER_VERTICAL_SCROLL_BAR_UP_ARROW = 56;
	public static int POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW = 57;
	public static int POINTER_TOP_LEFT_BOX = 60;
	public static int POINTER_TOP_RIGHT_BOX = 61;
	public static int POINTER_BOTTOM_RIGHT_BOX = 62;
	public static int POINTER_BOTTOM_LEFT_BOX = 63;

	public static int POINTER_PURCHASE_VERTICAL_BOX_UP = 70;
	public static int POINTER_PURCHASE_VERTICAL_BOX_DOWN = 71;

	/**
	 * Table size, so every index used above, base plus item number included, has to stay below 75.
	 */
	public static int POINTER_BOX_MAX = 75;
	/**
	 * Column positions inside one pointerBox row: two start corners followed by two end corners.
	 */
	public static int POINTER_BOX_START_X = 0;
	public static int POINTER_BOX_START_Y = 1;
	public static int POINTER_BOX_END_X = 2;
	public static int POINTER_BOX_END_Y = 3;
	public static int POINTER_BOX_MAX_PROPS = 4;

	/**
	 * Each row holds startX, startY, endX, endY, filled in through setPointerBox; stays null until
	 * initPointerBox runs.
	 */
	public static int[][] pointerBox = null;

	/**
	 * Latest pointer position during an info-box drag; the next move event scrolls by the vertical
	 * change from it.
	 */
	public static int lastPositionDragInfoBoxX = 0;
	public static int lastPositionDragInfoBoxY = 0;

	/**
	 * Anchor of a list drag; the move handler steps it by one icon width or row height each time
	 * the list shifts one entry.
	 */
	public static int firstPositionDragInfoBoxX = 0;
	public static int firstPositionDragInfoBoxY = 0;

	/**
	 * Counts move events handled while an info box is being dragged.
	 */
	public static int durationDragInfoBox = 0;

	public static boolean draggedOnInfoBox = false;
	public static boolean draggedOnGlobalBox = false;
	public static boolean draggedOnResearchSelection = false;
	public static boolean draggedOnPurchaseSelection = false;
	public static boolean draggedOnSelectionSlider = false;
	public static boolean draggedOnPurchaseScrollbar = false;

	/**
	 * A negative value means the scrollbar drag has no start x yet; the move handler stores x
	 * there on the first event and again after each step.
	 */
	public static int scrollBarLastDragX = 0;
	public static int scrollBarTotalDrag = 0;

	public static int lastPlacingPositionX = -1;
	public static int lastPlacingPositionY = -1;

	/**
	 * Progress through the corner tap sequence: -1 means none, 0 means top-left tapped, then 1 to
	 * 3 as top-right, bottom-right and bottom-left follow in that order.
	 */
	public static int lastCheatCorner = -1;

	public static boolean pointerMovingModeDrag = false;
	public static boolean pointerMovingModePlace = false;

	private static final int scale = Config.SCALE;
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;

	private static final int standard_scale = 192 / 96;

	public static boolean lowerNeedle = false;

    public static void initPointerBox() {
    	// Every slot first gets start -1 and end -2, so no point can satisfy both x >= -1 and x <=
    	// -2 and unset boxes never register a hit.
    	pointerBox = new int[POINTER_BOX_MAX][POINTER_BOX_MAX_PROPS];
    	for (int i = 0; i < POINTER_BOX_MAX; i++) {
    		setPointerBox(i, -1, -1, -1, -1);
    	}
    	setPointerBox(POINTER_LSK_BOX, 0, Gfx.canvasHeight - Config.POINTER_SOFTKEY_HEIGHT, Config.POINTER_SOFTKEY_WIDTH, Config.POINTER_SOFTKEY_HEIGHT);
    	setPointerBox(POINTER_RSK_BOX, Gfx.canvasWidth - Config.POINTER_SOFTKEY_WIDTH, Gfx.canvasHeight - Config.POINTER_SOFTKEY_HEIGHT, Config.POINTER_SOFTKEY_WIDTH, Config.POINTER_SOFTKEY_HEIGHT);
    	setPointerBox(POINTER_FULL_SCREEN_BOX, 0, 0, Gfx.canvasWidth, Gfx.canvasHeight);
    	// Corner boxes are (16 * scale) / 2 pixels square; with scale 2 each is 16 by 16, placed
    	// flush with its corner of the canvas.
    	setPointerBox(POINTER_TOP_LEFT_BOX, 0, 0, (16 * scale) / 2, (16 * scale) / 2);
    	setPointerBox(POINTER_TOP_RIGHT_BOX, Gfx.canvasWidth - (16 * scale) / 2, 0, (16 * scale) / 2, (16 * scale) / 2);
    	setPointerBox(POINTER_BOTTOM_RIGHT_BOX, Gfx.canvasWidth - (16 * scale) / 2, Gfx.canvasHeight - (16 * scale) / 2, (16 * scale) / 2, (16 * scale) / 2);
    	setPointerBox(POINTER_BOTTOM_LEFT_BOX, 0, Gfx.canvasHeight - (16 * scale) / 2, (16 * scale) / 2, (16 * scale) / 2);
    }

    /**
     * Stores the end corner as start plus size rather than the size itself; hitsPointerBox tests
     * against these end values.
     */
    public static void setPointerBox(int item, int sx, int sy, int w, int h) {
        pointerBox[item][POINTER_BOX_START_X] = sx;
        pointerBox[item][POINTER_BOX_START_Y] = sy;
        pointerBox[item][POINTER_BOX_END_X] = sx + w;
        pointerBox[item][POINTER_BOX_END_Y] = sy + h;
    }

	/** Returns if the pointerPress seems to hit a pointerbox (item).
	 */
    public static boolean hitsPointerBox(int item, int x, int y) {
    	// Both ends are inclusive, so a box set at x 0 with width 10 accepts x from 0 to 10, which
    	// is eleven pixels.
    	return ((x >= pointerBox[item][POINTER_BOX_START_X])
    			&& (x <= pointerBox[item][POINTER_BOX_END_X])
    			&& (y >= pointerBox[item][POINTER_BOX_START_Y])
    			&& (y <= pointerBox[item][POINTER_BOX_END_Y]));
    }

    /**
     * Handles a drag step; only the first matching branch runs, in the order info box, global box,
     * purchase icons, purchase scrollbar, research list, tattoo needle. It always returns false.
     */
    public static boolean gamePointerMoveEvent(int mode, int x, int y) {
        // test dragging on infoBox
        if (Pointer.draggedOnInfoBox) {
        	// Passes the change since the last event: moving the finger up by 5 pixels passes +5,
        	// then the stored position is updated so the next event measures from here.
        	Game.infoBox.scrollBoxToY(Pointer.lastPositionDragInfoBoxY - y);
        	Pointer.lastPositionDragInfoBoxX = x;
        	Pointer.lastPositionDragInfoBoxY = y;
        	Pointer.durationDragInfoBox++;
        } else if (Pointer.draggedOnGlobalBox) {
        	Game.globalInfoBox.scrollBoxToY(Pointer.lastPositionDragInfoBoxY - y);
        	Pointer.lastPositionDragInfoBoxX = x;
        	Pointer.lastPositionDragInfoBoxY = y;
        	Pointer.durationDragInfoBox++;
        } else if (draggedOnPurchaseSelection) {
        	// Dragging right by more than one icon width past the anchor moves the anchor one
        	// width on and shows the previous item; with iconWidth 40 and anchor 100, x 145 moves
        	// the anchor to 140 and lowers the offset by one. Only one step is taken per event,
        	// and later events catch up.
        	if (x > Pointer.firstPositionDragInfoBoxX + ListDrawFunctions.iconWidth) {
            	Pointer.firstPositionDragInfoBoxX += ListDrawFunctions.iconWidth;
            	// At offset 0 the list is already at its start, so the anchor still moves but
            	// nothing else changes.
            	if (ListControl.purchaseSlotCounterOffset > 0) {
            		ListControl.purchaseSlotCounterOffset--;
            		// The highlighted slot moves right by one so the same item stays selected
            		// while the view shifts, unless it is already the last visible slot.
            		if (ListControl.purchaseSlotCounter < ListDrawFunctions.currentNumberOfDisplayedIcons - 1) {
                		ListControl.purchaseSlotCounter++;
            		}
					// Refreshes the text box for the item now under the highlight, found from tab
					// plus tab offset and slot plus slot offset.
					ListControl
							.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter
									+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
									+ ListControl.purchaseSlotCounterOffset]);
				}
        	}
        	if (x < Pointer.firstPositionDragInfoBoxX - ListDrawFunctions.iconWidth) {
            	Pointer.firstPositionDragInfoBoxX -= ListDrawFunctions.iconWidth;
            	// The offset stops at list length minus visible icons, so the last visible slot
            	// never goes past the end of the current tab's list.
            	if (ListControl.purchaseSlotCounterOffset < ListControl.purchaseListLength[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset] - ListDrawFunctions.currentNumberOfDisplayedIcons) {
               		ListControl.purchaseSlotCounterOffset++;
               		if (ListControl.purchaseSlotCounter > 0) {
                		ListControl.purchaseSlotCounter--;
               		}
					ListControl
							.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter
									+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
									+ ListControl.purchaseSlotCounterOffset]);
				}
        	}
        } else if (draggedOnPurchaseScrollbar) {
        	if (scrollBarLastDragX < 0) {
        		scrollBarLastDragX = x;
        	} else {
        		// The difference from the stored start x is added on every event, so the total
        		// grows until its size passes half an icon width.
        		int scrollDrag = scrollBarLastDragX - x;
        		scrollBarTotalDrag += scrollDrag;
        	}

        	// Anzahl der Pixel die mind. gedraggt werden muessen.
        	int numberOfPixelForDrag = ListDrawFunctions.iconWidth / 2;
			// With iconWidth 40 the threshold is 20; a positive total (finger left of the start)
			// moves the list one entry back, a negative one moves it one entry forward.
			if (Math.abs(scrollBarTotalDrag) > numberOfPixelForDrag) {
				if (scrollBarTotalDrag > 0) {
                	Pointer.firstPositionDragInfoBoxX += ListDrawFunctions.iconWidth;
                	if (ListControl.purchaseSlotCounterOffset > 0) {
                		ListControl.purchaseSlotCounterOffset--;
                		if (ListControl.purchaseSlotCounter < ListDrawFunctions.currentNumberOfDisplayedIcons - 1) {
                    		ListControl.purchaseSlotCounter++;
                		}
    					ListControl
    							.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter
    									+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
    									+ ListControl.purchaseSlotCounterOffset]);
    				}
            	}
				if (scrollBarTotalDrag < 0) {
                	Pointer.firstPositionDragInfoBoxX -= ListDrawFunctions.iconWidth;
                	if (ListControl.purchaseSlotCounterOffset < ListControl.purchaseListLength[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset] - ListDrawFunctions.currentNumberOfDisplayedIcons) {
                   		ListControl.purchaseSlotCounterOffset++;
                   		if (ListControl.purchaseSlotCounter > 0) {
                    		ListControl.purchaseSlotCounter--;
                   		}
    					ListControl
    							.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter
    									+ ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter
    									+ ListControl.purchaseSlotCounterOffset]);
    				}
            	}
				// Clears the start x and the total after a step, so the next event records a fresh
				// start.
				scrollBarLastDragX = -1;
				scrollBarTotalDrag = 0;
			}
        } else if (draggedOnResearchSelection) {
        	// Same stepping as the purchase icons but vertical, using the list row height;
        	// dragging down by more than one row shows the previous entry.
        	if (y > Pointer.firstPositionDragInfoBoxY + ListDrawFunctions.tattooListItemHeight) {
            	Pointer.firstPositionDragInfoBoxY += ListDrawFunctions.tattooListItemHeight;
            	if (ListControl.researchSlotOffset > 0) {
            		ListControl.researchSlotOffset--;
            		if (ListControl.researchSlot < ListDrawFunctions.numberOfTattoosOnScreen - 1) {
                		ListControl.researchSlot++;
                	}
            		// Set only when the offset really changed, asking for the list items to be
            		// redrawn.
            		Game.needsItemRefresh = true;
            	}
        	}
        	if (y < Pointer.firstPositionDragInfoBoxY - ListDrawFunctions.tattooListItemHeight) {
            	Pointer.firstPositionDragInfoBoxY -= ListDrawFunctions.tattooListItemHeight;
            	// The offset stays at or below research list length minus rows on screen.
            	if (ListControl.researchSlotOffset < ListControl.researchListLength - ListDrawFunctions.numberOfTattoosOnScreen) {
               		ListControl.researchSlotOffset++;
               		if (ListControl.researchSlot > 0) {
                   		ListControl.researchSlot--;
               		}
               		Game.needsItemRefresh = true;
            	}
        	}
        } else if (Game.tattooMode && (Tattoo.tattooState > 0)) {
        	if (! Tattoo.blockWriting) {
        		int tmpStrokeY = Tattoo.currentTattooY;
        		// Step per event is (coil bonus + 1) times 2 divided by the minigame frame
        		// multiplier in integer maths; with bonus 1 and multiplier 1 the needle drops by
        		// 4.
        		Tattoo.currentTattooY -= (Tattoo.bonusByTech[Tattoo.BONUS_BY_TECH_COIL] + 1) * (2 / Tattoo.getMinigameFrameMultiplier());

        		// Clamped at 0; the area is marked on every event that ends there, but the sound
        		// plays only on the event that reached 0 from above.
        		if (Tattoo.currentTattooY <= 0) {
                    Tattoo.currentTattooY = 0;
                    Tattoo.markArea();
                    if (tmpStrokeY > 0) {
						Sound.queueSound(16);
					}
        		}
        	}
        	Game.justKeypressed = 2;
        } else if (mode == 0) {
            // Touchrepeat
            gamePointerPressEvent(mode, x, y, false);
        }

        return false;
    }

    /**
     * Handles a held touch and repeats scroll or key actions for as long as the finger stays;
     * pressedSomething is never set here, so it always returns false.
     */
    public static boolean gamePointerHoldEvent(int mode, int x, int y) {
        boolean pressedSomething = false;

        if (mode == POINTER_MODE_MINIGAME) {
            // In the minigame the left softkey sends key 8, and any other point except the right
            // softkey and pause boxes moves the needle just as a drag would.
            if (hitsPointerBox(POINTER_LSK_BOX, x, y)) {
                HG.handleKeyPress(8, false, false);
            } else if ((! hitsPointerBox(POINTER_RSK_BOX, x, y)) && (! hitsPointerBox(POINTER_PAUSE, x, y))) {
                if (Game.tattooMode && (Tattoo.tattooState > 0)) {
                	if (! Tattoo.blockWriting) {
                		int tmpStrokeY = Tattoo.currentTattooY;

                		Tattoo.currentTattooY -= (Tattoo.bonusByTech[Tattoo.BONUS_BY_TECH_COIL] + 1) * (2 / Tattoo.getMinigameFrameMultiplier());

                		if (Tattoo.currentTattooY <= 0) {
                            Tattoo.currentTattooY = 0;
                            Tattoo.markArea();

                            if (tmpStrokeY > 0) {
								Sound.queueSound(16);
							}
                		}
                	}
                	Game.justKeypressed = 2;
                }
            }
        }

        // A held scroll arrow scrolls the main info box by half a headline height on each hold
        // event.
        if (mode == POINTER_MODE_PURCHASE || mode == POINTER_MODE_MINIGAME || mode == POINTER_MODE_OPTIONS) {
            if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y)) {
                Game.infoBox.scrollBoxToY(Game.headlineBoxStandardHeight / 2);
            }

            if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y)) {
                Game.infoBox.scrollBoxToY(- Game.headlineBoxStandardHeight / 2);
            }
        }

        // Held horizontal arrows send keys 3 and 4 again and again, just like the press handler in
        // options mode.
        if (mode == POINTER_MODE_OPTIONS || mode == POINTER_MODE_PURCHASE) {
            if (hitsPointerBox(POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, x, y)) {
                HG.handleKeyPress(3, false, false);
            }

            if (hitsPointerBox(POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, x, y)) {
                HG.handleKeyPress(4, false, false);
            }
        }

        // The research list scrolls through keys 5 and 2 rather than moving an info box directly.
        if (mode == POINTER_MODE_RESEARCH) {
            if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y)) {
                HG.handleKeyPress(5, false, false);
            }

            if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y)) {
                HG.handleKeyPress(2, false, false);
            }
        }

        if (mode == POINTER_MODE_GLOBAL_INFO) {
            if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y)) {
                Game.globalInfoBox.scrollBoxToY(Game.headlineBoxStandardHeight / 2);
            }

            if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y)) {
                Game.globalInfoBox.scrollBoxToY(- Game.headlineBoxStandardHeight / 2);
            }
        }

        return pressedSomething;
    }

    /**
     * Handles a single tap; isDoubleTouch makes a first tap on an unselected item act as a
     * confirm. Returns true when a tested box took the tap, though not every branch sets it.
     */
    public static boolean gamePointerPressEvent(int mode, int x, int y, boolean isDoubleTouch) {
        boolean pressedSomething = false;

        // Only the first box hit counts, tested in the order down arrow, up arrow, text box; a tap
        // on the text box sends key 6.
        if (mode == POINTER_MODE_GLOBAL_INFO) {
			if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y)) {
				Game.globalInfoBox.scrollBoxToY(Game.headlineBoxStandardHeight / 2);
				pressedSomething = true;
			} else if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y)) {
				Game.globalInfoBox.scrollBoxToY(-Game.headlineBoxStandardHeight / 2);
				pressedSomething = true;
			} else if (hitsPointerBox(POINTER_INFO_TEXT_BOX, x, y)) {
				HG.handleKeyPress(6, false, false);
				pressedSomething = true;
			}
        }

        // In placing mode any tap, wherever it lands, sends key 6.
        if (mode == POINTER_MODE_PLACING) {
        	HG.handleKeyPress(6, false, false);
        }

        if (mode == POINTER_MODE_PURCHASE) {
            for (int i = 0; i < ListDrawFunctions.currentNumberOfDisplayedIcons; i++) {
            	// A first tap on a new icon only moves the highlight there; a tap on the icon
            	// already highlighted, or a double touch, also sends key 7. The text box is
            	// refreshed in both cases.
            	if (hitsPointerBox(POINTER_PURCHASE_HORIZONTAL_BOX_1 + i, x, y)) {
            		ListControl.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounterOffset + i]);
            		if ((ListControl.purchaseSlotCounter != i) && (! isDoubleTouch)) {
                        ListControl.purchaseSlotCounter = i;
            		} else {
                        ListControl.purchaseSlotCounter = i;
                    	HG.handleKeyPress(7, false, false);
            		}
            		pressedSomething = true;
            	}
            }

            for (int i = 0; i < ListDrawFunctions.currentNumberOfDisplayedTabs; i++) {
            	// Choosing a tab resets the highlight and the scroll offset to the first item,
            	// then shows that item's text.
            	if (hitsPointerBox(POINTER_PURCHASE_VERTICAL_BOX_1 + i, x, y)) {
            		ListControl.purchaseTabCounter = i;
            		ListControl.purchaseSlotCounter = 0;
            		ListControl.purchaseSlotCounterOffset = 0;
            		ListControl.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);
            		pressedSomething = true;
            	}
            }

            if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y)) {
                Game.infoBox.scrollBoxToY(Game.headlineBoxStandardHeight / 2);
                pressedSomething = true;
            }

            if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y)) {
                Game.infoBox.scrollBoxToY(- Game.headlineBoxStandardHeight / 2);
                pressedSomething = true;
            }
            
		// These two boxes call Game.onKeyPressed directly instead of HG.handleKeyPress, and they
		// leave pressedSomething unchanged.
		if (hitsPointerBox(POINTER_PURCHASE_VERTICAL_BOX_UP, x, y)) {
			Game.onKeyPressed(2, false, false);
		}
		if (hitsPointerBox(POINTER_PURCHASE_VERTICAL_BOX_DOWN, x, y)) {
			Game.onKeyPressed(5, false, false);
		}

        }

        if (mode == POINTER_MODE_MINIGAME) {
            if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y)) {
                Game.infoBox.scrollBoxToY(Game.headlineBoxStandardHeight / 2);
                pressedSomething = true;
            }

            if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y)) {
                Game.infoBox.scrollBoxToY(- Game.headlineBoxStandardHeight / 2);
                pressedSomething = true;
            }
        }

        if (mode == POINTER_MODE_RESEARCH) {
            for (int i = 0; i < ListDrawFunctions.numberOfTattoosOnScreen; i++) {
            	if (hitsPointerBox(POINTER_MULTI_SELECTION_BOX_1 + i, x, y)) {
            		// A first tap selects a research row; a tap on the selected row, or a double
            		// touch, sends key 6.
            		if ((ListControl.researchSlot != i) && (! isDoubleTouch)) {
            			ListControl.researchSlot = i;
            		} else {
            			HG.handleKeyPress(6, false, false);
            		}
            	}
            	pressedSomething = true;
            }
        }

        if (mode == POINTER_MODE_OPTIONS) {
            // The loop stops at the first tab hit.
            for (int i = 0; i < ListControl.optionListLength; i++) {
            	if (hitsPointerBox(POINTER_HORIZONTAL_TAB_BOX_1 + i, x, y)) {
            		// Selecting a new option resets its sub-mode and the info box height and
            		// direction, then rebuilds the text for the current interaction object kind.
            		if ((ListControl.optionSlot != i) && (! isDoubleTouch)) {
                		ListControl.optionSlot = i;
                		ListControl.optionSlotMode = 0;
                    	ListDrawFunctions.currentOptionInfoBoxHeight = 0;
                    	ListDrawFunctions.optionInfoBoxDirection = 0;
                    	ListControl.prepareOptionTextbox(Game.interactionObjectKind, ListControl.optionSlot);

                    	// Options without a horizontal slider take effect at once on selection.
                    	if (! ListControl.optionInfoBoxHorizontalSlider) {
                            ListControl.optionActionPerformed(ListControl.optionList[ListControl.optionSlot], false, false);
                    	}
            		} else {
            			HG.handleKeyPress(6, false, false);
            		}
            		pressedSomething = true;
            		break;
            	}
            }

            if (hitsPointerBox(POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, x, y)) {
                HG.handleKeyPress(3, false, false);
                pressedSomething = true;
            }

            if (hitsPointerBox(POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, x, y)) {
                HG.handleKeyPress(4, false, false);
                pressedSomething = true;
            }
        }

        if (mode == POINTER_MODE_CHAR_CREATE) {
            // Five fixed rows; a tap on another row selects it, and a tap on the row already
            // selected steps that row's choice back by one.
            for (int i = 0; i < 5; i++) {
            	if (hitsPointerBox(POINTER_MULTI_SELECTION_BOX_1 + i, x, y)) {
            		if (Game.charaselectionSelector == i) {
                        // Adding max before subtracting 1 keeps the result from going negative:
                        // with max 4, choice 0 becomes (0 + 4 - 1) % 4 = 3, and choice 2 becomes
                        // 1.
                        Game.charselectionChoice[Game.charaselectionSelector] = (Game.charselectionChoice[Game.charaselectionSelector] + Game.charselectionMaxChoice[Game.charaselectionSelector] - 1) % Game.charselectionMaxChoice[Game.charaselectionSelector];
                        // Runs after every change of choice.
                        MovingObjects.reAssertPlayerBody();
            		} else {
                    	Game.charaselectionSelector = i;
            		}

            		pressedSomething = true;
            	}
            }

            if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, x, y)) {
                HG.handleKeyPress(5, false, false);
                pressedSomething = true;
            }

            if (hitsPointerBox(POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, x, y)) {
                HG.handleKeyPress(2, false, false);
                pressedSomething = true;
            }
        }

        if (mode == POINTER_MODE_EMPLOYEE_SELECT) {
            if (hitsPointerBox(POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, x, y)) {
                HG.handleKeyPress(3, false, false);
                pressedSomething = true;
            }

            if (hitsPointerBox(POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, x, y)) {
                HG.handleKeyPress(4, false, false);
                pressedSomething = true;
            }
        }

        return pressedSomething;

    }

    /**
     * Steps the corner tap sequence and returns true while the sequence is still in progress; the
     * caller decides what to do with that.
     */
    public static boolean checkOnCheatMenu(int x, int y) {
    	boolean continueEnterCheat = false;

    	// Top-left either starts the sequence or, after all three other corners, resets it, sets
    	// menu state 8 and leaves pause; that finishing tap returns false.
    	if (hitsPointerBox(POINTER_TOP_LEFT_BOX, x, y)) {
    		if (lastCheatCorner == 3) {
        		lastCheatCorner = -1;
                HG.setMenuState(8);
                HG.setPause(false);
        	} else {
            	lastCheatCorner = 0;
            	continueEnterCheat = true;
        	}
    	}
    	// Index i maps to box 61 + i, so top-right expects progress 0, bottom-right expects 1 and
    	// bottom-left expects 2. A corner in the right order moves progress up by one; a corner
    	// out of order resets it to -1.
    	for (int i = 0; i < 3; i++) {
			if (hitsPointerBox(POINTER_TOP_RIGHT_BOX + i, x, y)) {
				if (lastCheatCorner == i) {
					lastCheatCorner = i + 1;
					continueEnterCheat = true;
				} else {
					lastCheatCorner = -1;
					continueEnterCheat = false;
				}
			}
		}
    	// A tap outside all four corners leaves lastCheatCorner as it was and returns false.
    	return continueEnterCheat;
    }

	/** Ersetzt die angegebenen Texte durch einen passenden Kuerzeltext.
	 */
    public static int pointerTextReplace(int txt) {
        // Swaps each of three text ids for another id; any other id comes back unchanged.
        switch (txt) {
        case 131076:
        	txt = 196618;
            break;
        case 131084:
        	txt = 196619;
            break;
        case 131102:
        	txt = 196620;
            break;
        default:
            break;
        }

        return txt;
    }
}
