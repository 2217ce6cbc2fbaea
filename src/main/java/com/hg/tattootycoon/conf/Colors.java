/*
 * Names the game's colour slots as small integers grouped by screen. The values run without gaps
 * from 0 to 21, so a new colour appended here would take 22.
 */
package com.hg.tattootycoon.conf;

/**
 * Colors that can be used in the game.
 * 
 */
public interface Colors {

    // splash screen colors
    static final int SPLASH_0 = 0;
    static final int SPLASH_1 = 1;
    static final int SPLASH_2 = 2;
    static final int SPLASH_3 = 3;
    static final int SPLASH_4 = 4;
    
    /**
     * The More Games text has four slots: normal text, selected text, and a separate effect colour
     * for each.
     */
    static final int MOREGAMES_TEXT = 5;
    static final int MOREGAMES_TEXT_EFFECT = 6;
    static final int MOREGAMES_TEXT_SEL = 7;
    static final int MOREGAMES_TEXT_SEL_EFFECT = 8;
    
    static final int MENU_BACKGROUND = 9;
    static final int MENU_TITLE_TEXT = 10;
    static final int MENU_TITLE_TEXT_EFFECT = 11;
    static final int MENU_ITEM_BACKGROUND = 12;
    static final int MENU_ITEM_TEXT = 13;
    static final int MENU_ITEM_TEXT_EFFECT = 14;
    static final int MENU_SELECTED_ITEM_BACKGROUND = 15;
    static final int MENU_SELECTED_ITEM_TEXT = 16;
    static final int MENU_SELECTED_ITEM_TEXT_EFFECT = 17;
    
    /**
     * The slider slots 18 to 20 come before MENU_ITEM_DISABLED_TEXT (21), so the numbering does
     * not follow the menu item group above.
     */
    static final int MENU_SLIDER_TERMINATOR = 18;
    static final int MENU_SLIDER_HORIZONTAL_BAR = 19;
    static final int MENU_SLIDER_CURRENT_BAR = 20;
    static final int MENU_ITEM_DISABLED_TEXT = 21;
    

    
}
