/*
 * Integer constants that describe menu items, their layout, icons, styles and the menu's screen
 * states; the class holds no code, only static values. An item is a record whose first three slots
 * hold type, height and flags, with type-specific attributes from slot 3 on. Each
 * ITEM_*_ATTRIBUTE_* constant is an index into that record, so the same index means different
 * things for different item types.
 */
package com.hg.tattootycoon.menu;

/**
 * Every field is static and all but SELECTOR_OFFSET are final, so SELECTOR_OFFSET is the only
 * value here that can change at run time.
 */
public class MenuDef {

	/*
	 * item
	 * byte	
	 * 0	item-type
	 * 1	item-height
	 * 2	item-flags
	 * 3-	item-attributes (shorts)
	 */	
	
	public static final int ITEM_TYPE_HEADLINE				= 0x00000001;
	/**
	 * Item type codes fall into three bands, 1 to 3, 101 to 106 and 201 to 207, and no two types
	 * share a code.
	 */
	public static final int ITEM_TYPE_SK_ACCEPT				= 0x00000002;
	public static final int ITEM_TYPE_SK_DECLINE			= 0x00000003;

	public static final int ITEM_TYPE_TITLE					= 0x00000065; // 101
	public static final int ITEM_TYPE_TEXT					= 0x00000066; // 102
	public static final int ITEM_TYPE_KEY_DESCRIPTION		= 0x00000067; // 103
	public static final int ITEM_TYPE_IMAGE					= 0x00000068; // 104
	public static final int ITEM_TYPE_IMAGE_AND_TEXT		= 0x00000069; // 105
	public static final int ITEM_TYPE_SPACER				= 0x0000006a; // 106
	
	public static final int ITEM_TYPE_BUTTON				= 0x000000c9; // 201
	public static final int ITEM_TYPE_BUTTON_MG				= 0x000000ca; // 202
	public static final int ITEM_TYPE_BUTTON_XT				= 0x000000cb; // 203
	public static final int ITEM_TYPE_CHECKBOX				= 0x000000cc; // 204
	public static final int ITEM_TYPE_SLIDER				= 0x000000cd; // 205
	public static final int ITEM_TYPE_BUTTON_LINK			= 0x000000ce; // 206
	
	public static final int ITEM_TYPE_AD_ITEM				= 0x000000cf; // 207

	/*
	 * item attribute indices
	 */
	public static final int ITEM_ATTRIBUTE_TYPE				= 0x00000000;	
	/**
	 * Indices 0 to 2 match the type, height and flags bytes of the layout above and apply to every
	 * item type, which is why each type's own attributes begin at index 3.
	 */
	public static final int ITEM_ATTRIBUTE_HEIGHT			= 0x00000001;
	public static final int ITEM_ATTRIBUTE_FLAGS			= 0x00000002;

	/**
	 * Items get 3 pixels of inset above and below and none at the sides.
	 */
	public static final int ITEM_INSET_LEFT					= 0;
	public static final int ITEM_INSET_TOP					= 3;
	public static final int ITEM_INSET_RIGHT				= 0;
	public static final int ITEM_INSET_BOTTOM				= 3;
	
	/**
	 * Index 3 is reused by each type: it is the title text of a title item, the image id of an
	 * image item, the label of a button and the minimum of a slider.
	 */
	public static final int ITEM_TITLE_ATTRIBUTE_TEXT		= 0x00000003;

	public static final int ITEM_TEXT_ATTRIBUTE_TEXT		= 0x00000003;
	public static final int ITEM_TEXT_ATTRIBUTE_ALIGN		= 0x00000004;
	
	public static final int ITEM_KEY_DESCRIPTION_ATTRIBUTE_DESCRIPTION	= 0x00000003;
	public static final int ITEM_KEY_DESCRIPTION_ATTRIBUTE_ALIGN		= 0x00000004;
	/**
	 * A key description keeps alignment at index 4, as a text item does, and adds the key at index
	 * 5.
	 */
	public static final int ITEM_KEY_DESCRIPTION_ATTRIBUTE_KEY			= 0x00000005;

	public static final int ITEM_IMAGE_ATTRIBUTE_ID			= 0x00000003;
	public static final int ITEM_IMAGE_ATTRIBUTE_FRAME		= 0x00000004;

	public static final int ITEM_IMAGE_AND_TEXT_ATTRIBUTE_IMAGE		= 0x00000003;
	public static final int ITEM_IMAGE_AND_TEXT_ATTRIBUTE_FRAME		= 0x00000004;
	/**
	 * Image-and-text items put the image and frame first, in the same slots an image item uses,
	 * and the text after them at index 5.
	 */
	public static final int ITEM_IMAGE_AND_TEXT_ATTRIBUTE_TEXT		= 0x00000005;
	
	public static final int ITEM_SPACER_ATTRIBUTE_SPACE		= 0x00000003;
	
	public static final int ITEM_BUTTON_ATTRIBUTE_LABEL		= 0x00000003;
	public static final int ITEM_BUTTON_ATTRIBUTE_COMMAND	= 0x00000004;
	public static final int ITEM_BUTTON_ATTRIBUTE_PARAMETER	= 0x00000005;
	
	public static final int ITEM_BUTTON_MG_ATTRIBUTE_LABEL		= 0x00000003;
	public static final int ITEM_BUTTON_MG_ATTRIBUTE_COMMAND	= 0x00000004;
	public static final int ITEM_BUTTON_MG_ATTRIBUTE_PARAMETER	= 0x00000005;

	public static final int ITEM_BUTTON_XT_ATTRIBUTE_LABEL		= 0x00000003;
	public static final int ITEM_BUTTON_XT_ATTRIBUTE_COMMAND	= 0x00000004;
	public static final int ITEM_BUTTON_XT_ATTRIBUTE_PARAMETER	= 0x00000005;
	/**
	 * The XT button keeps the plain button's label, command and parameter at 3 to 5 and adds a
	 * text at index 6.
	 */
	public static final int ITEM_BUTTON_XT_ATTRIBUTE_TEXT		= 0x00000006;
	
	public static final int ITEM_BUTTON_LINK_ATTRIBUTE_LABEL		= 0x00000003;
	/**
	 * A link button has no command slot, so its parameter sits at index 4, not 5 as in the other
	 * buttons.
	 */
	public static final int ITEM_BUTTON_LINK_ATTRIBUTE_PARAMETER	= 0x00000004;
	public static final int ITEM_BUTTON_LINK_ATTRIBUTE_HASICON		= 0x00000005;
	
	public static final int ITEM_AD_ITEM_ATTRIBUTE_IMAGE			= 0x00000003;
	public static final int ITEM_AD_ITEM_ATTRIBUTE_ALIGN			= 0x00000004;
	public static final int ITEM_AD_ITEM_ATTRIBUTE_PARAMETER		= 0x00000005;
	
	/**
	 * Accept and decline softkeys share one layout: icon at 3, command at 4, parameter at 5.
	 */
	public static final int ITEM_SK_ACCEPT_ATTRIBUTE_ICON		= 0x00000003;
	public static final int ITEM_SK_ACCEPT_ATTRIBUTE_COMMAND	= 0x00000004;
	public static final int ITEM_SK_ACCEPT_ATTRIBUTE_PARAMETER	= 0x00000005;
	
	public static final int ITEM_SK_DECLINE_ATTRIBUTE_ICON		= 0x00000003;
	public static final int ITEM_SK_DECLINE_ATTRIBUTE_COMMAND	= 0x00000004;
	public static final int ITEM_SK_DECLINE_ATTRIBUTE_PARAMETER	= 0x00000005;
	
	public static final int ITEM_CHECKBOX_ATTRIBUTE_LABEL		= 0x00000003;
	public static final int ITEM_CHECKBOX_ATTRIBUTE_GROUP		= 0x00000004;
	public static final int ITEM_CHECKBOX_ATTRIBUTE_OPTION		= 0x00000005;
	public static final int ITEM_CHECKBOX_ATTRIBUTE_OPTIONVALUE	= 0x00000006;
	/**
	 * A checkbox uses five attributes, indices 3 to 7.
	 */
	public static final int ITEM_CHECKBOX_ATTRIBUTE_CHECKED		= 0x00000007;
	
	public static final int ITEM_SLIDER_ATTRIBUTE_MINVALUE		= 0x00000003;
	public static final int ITEM_SLIDER_ATTRIBUTE_MAXVALUE		= 0x00000004;
	public static final int ITEM_SLIDER_ATTRIBUTE_CURVALUE		= 0x00000005;
	public static final int ITEM_SLIDER_ATTRIBUTE_OPTION		= 0x00000006;
	public static final int ITEM_SLIDER_ATTRIBUTE_STEPPING		= 0x00000007;
	/**
	 * A slider uses indices 3 to 8, the most of any type, so a slider record needs at least nine
	 * slots (0 to 8).
	 */
	public static final int ITEM_SLIDER_ATTRIBUTE_STEPS			= 0x00000008;
	
	public static final int GAME_LOGO_INSET					=  6; //pixels
	
	/*
	 * special characters
	 */
	public static final int ICON_CANCEL			= 0x0000;
	/**
	 * Icon codes run from 0 to 10 in steps of one, one code per icon.
	 */
	public static final int ICON_OK				= 0x0001;
	public static final int ICON_BACK			= 0x0002;
	public static final int ICON_DELETE			= 0x0003;
	public static final int ICON_EXIT			= 0x0004;
	public static final int ICON_UP				= 0x0005;
	public static final int ICON_DOWN			= 0x0006;
	public static final int ICON_LEFT			= 0x0007;
	public static final int ICON_RIGHT			= 0x0008;
	public static final int ICON_ROTATE			= 0x0009;
	public static final int ICON_FFW			= 0x000a;
	public static final int AAAAAAAAA_WA		= 0x0001;
	
	/*
	 * additional spacing for menu entries that display an icon
	 */
	public static final int ADDITIONAL_ITEM_HEIGHT			= 16; //pixels
	
	/*
	 * scrolling step for text items
	 */
	public static final int SCROLLING_STEP		= 16; //pixels
	
	/*
	 * additional padding for text items
	 */
	public static final int INSET_LEFT			=  2; //pixels
	/**
	 * Text padding adds 4 pixels across (2 + 2) and 6 down (2 + 4).
	 */
	public static final int INSET_TOP			=  2; //pixels
	public static final int INSET_RIGHT			=  2; //pixels
	public static final int INSET_BOTTOM		=  4; //pixels
	
	public static int SELECTOR_OFFSET					=  7; //pixels
	
	public static final int SOFTKEY_X_CORRECTION		=  0; // pixels
	public static final int SOFTKEY_Y_CORRECTION		=  0; // pixels
	
	/*
	 * menu styles
	 */
	public static final int STYLE_DEFAULT				=  1;
	/**
	 * Style ids use 1 to 5 once each; they are not declared in numeric order (popup 3 comes before
	 * the catalogue's 2).
	 */
	public static final int STYLE_POPUP					=  3;
	public static final int STYLE_MOREGAMES_CATALOGUE	=  2;
	public static final int STYLE_INTRO					=  4;
	public static final int STYLE_NO_HEADLINE			=  5;
	
	public static final boolean CAN_CYCLE					= false;
	public static final boolean TEXT_OUTLINE_H_CORRECTION	= false;
	public static final int 	TEXT_WIDTH_CORRECTION		= 0; //pixels
	/**
	 * A text line is at least 40 pixels wide.
	 */
	public static final int 	ITEM_TEXT_MIN_LINE_WIDTH	= 40; //pixels
	
	/*
	 * menu states
	 */
	public static final int STATE_MAIN					=  0;
	/**
	 * State ids cover 0 to 28, each value used exactly once, though not declared in numeric order;
	 * a new state needs an unused value, which here means 29 or more.
	 */
	public static final int STATE_START_GAME			=  1;
	public static final int STATE_START_CAMPAIGN		=  2;
	public static final int STATE_CONTINUE_CAMPAIGN		=  3;
	public static final int STATE_HIGHSCORE				= 13;
	public static final int STATE_OPTIONS				= 12;
	public static final int STATE_ASK_TUTORIAL			=  4;
	public static final int STATE_FREE_GAME				=  5;
	public static final int STATE_AREA_SELECT			=  6;
	public static final int STATE_IGM					=  7;
	public static final int STATE_IGM_CHEAT				=  8;
	public static final int STATE_LOAD_GAME				=  9;
	public static final int STATE_SAVE_GAME				= 10;
	public static final int STATE_ASK_SOUND				= 11;
	public static final int STATE_HELP					= 15;
	public static final int STATE_HELP_GAMEPLAY			= 16;
	public static final int STATE_HELP_CONTROLS			= 17;
	public static final int STATE_HELP_OBJECTS			= 18;
	public static final int STATE_HELP_SYMBOLS			= 19;
	public static final int STATE_HELP_EMPLOYEES		= 20;
	public static final int STATE_HELP_CONVERSATION		= 21;
	public static final int STATE_HELP_TATTOOS			= 22;
	public static final int STATE_CONFIRM_CLEAR_HIGHSCORE	= 14; 
	public static final int STATE_MOREGAMES_CATALOGUE	= 28;
	public static final int STATE_CLOSE_GAME			= 24;
	public static final int STATE_CLOSE_TRAINING		= 25;
	public static final int STATE_CONFIRM_RESTART_AREA	= 26;
	public static final int STATE_INFO					= 23;
	public static final int STATE_EXIT					= 27;
	
	
}
