/*
 * Gives int identifiers, by name, to the game's menu, help, briefing, object, tattoo, employee,
 * pointer-hint and connection texts. Apart from the MG_ entries, every value has the form
 * 0x000GNNNN. The upper 16 bits G take one of five values, 0 to 4. Within each G, the lower 16
 * bits count up from zero with no gaps, and no two names share a value. The interface holds no
 * state or methods, only a table of constants that other classes read by name. Declaration order
 * does not follow value order, so the values, not their position in the file, decide where a name
 * sits.
 */
package com.hg.tattootycoon.conf;

/**
 * Interface fields are implicitly public, static and final, and every initializer here is a
 * constant expression. javac therefore copies each value into every class that reads it, so after
 * a value changes, all readers must be recompiled or they keep the old number. A class that
 * implements Texts can use these names unqualified.
 */
public interface Texts {
  /**
   * Upper half 0x0004 holds ten ids, 0x00040000 to 0x00040009: AD_ADVERTISEMENT, AD_INFO,
   * BUY_FULL_VERSION, the six CONN_ entries and FACEBOOK.
   */
  public static final int AD_ADVERTISEMENT = 0x00040000;
  public static final int BUY_FULL_VERSION = 0x00040002;
  /**
   * HELP_GAMEPLAY_CAMPAIGN and HELP_GAMEPLAY_FREE_GAME sit at 0x00020002 and 0x00020003, while
   * HELP_GAMEPLAY itself is 0x00010034, so names that share a prefix can still differ in upper
   * half.
   */
  public static final int HELP_GAMEPLAY_CAMPAIGN = 0x00020002;
  public static final int HELP_GAMEPLAY_FREE_GAME = 0x00020003;
  /**
   * The campaign menu entries fill 0x00020044 to 0x0002004D. MENU_START_CAMPAIGN is declared first
   * but holds the highest of them, 0x4D.
   */
  public static final int MENU_START_CAMPAIGN = 0x0002004D;
  public static final int MENU_CONTINUE_CAMPAIGN = 0x00020048;
  public static final int MENU_HIGHSCORE_CAMPAIGN_BEST = 0x00020049;
  public static final int MENU_HIGHSCORE_CAMPAIGN_EMPTY = 0x0002004A;
  public static final int MENU_CAMPAIGN = 0x00020044;
  public static final int MENU_CAMPAIGN_AUTOSAVE = 0x00020045;
  public static final int MENU_CAMPAIGN_SAVEGAME = 0x00020046;
  public static final int MENU_CLOSE_QUESTION_TRAINING = 0x00020047;
  public static final int MENU_LOAD_GAME_CAMPAIGN = 0x0002004C;
  public static final int MENU_LOAD_GAME_AUTO = 0x0002004B;
  /**
   * All nine MG_ constants equal -1, the only negative value and the only value shared by more
   * than one name. A comparison against any of them also matches the other eight, so they cannot
   * be told apart by value.
   */
  public static final int MG_ADDITIONAL_GAMES = -1;
  public static final int MG_SK_BACK = -1;
  public static final int MG_SK_NO = -1;
  public static final int MG_SK_VISIT = -1;
  public static final int MG_SK_YES = -1;
  public static final int MG_WARN_APP_EXIT = -1;
  public static final int MG_WARN_JARSIZE = -1;
  public static final int MG_WARN_JARSIZE_MIDP1 = -1;
  public static final int MG_WARN_NO_BROWSER = -1;
  /**
   * LEVELBRIEFING_ ids run without gaps from 0x00020004 (01_01) to 0x00020043 (07_09), 64 values,
   * in chapter then page order. The chapter sizes are 13, 8, 10, 6, 8, 10 and 9; chapter 1's 13
   * include 01_09_NOROTATION.
   */
  public static final int LEVELBRIEFING_01_01 = 0x00020004;
  /**
   * Every POINTER_ id uses upper half 0x0003 and no other name does. They run from 0x00030000 to
   * 0x0003000E, fifteen values, and are declared scattered among the briefings rather than in
   * value order.
   */
  public static final int POINTER_LEVELBRIEFING_01_01 = 0x0003000A;
  public static final int LEVELBRIEFING_01_02 = 0x00020005;
  public static final int LEVELBRIEFING_01_03 = 0x00020006;
  public static final int POINTER_HELP_CONTROLS_MOVE = 0x00030006;
  public static final int POINTER_HELP_CONTROLS_SPEED = 0x00030009;
  public static final int LEVELBRIEFING_01_04 = 0x00020007;
  public static final int POINTER_HELP_CONTROLS_BUY = 0x00030002;
  public static final int LEVELBRIEFING_01_05 = 0x00020008;
  public static final int LEVELBRIEFING_01_06 = 0x00020009;
  public static final int LEVELBRIEFING_01_07 = 0x0002000A;
  public static final int POINTER_HELP_CONTROLS_ROTATE = 0x00030008;
  public static final int POINTER_HELP_CONTROLS_RESET = 0x00030007;
  public static final int LEVELBRIEFING_01_08 = 0x0002000B;
  /**
   * 01_09_NOROTATION is declared before 01_09 but has the higher value, 0x0002000D against
   * 0x0002000C. Because it takes a slot inside chapter 1, 01_10 is 01_01 + 10 (0x04 + 0x0A =
   * 0x0E), not 01_01 + 9.
   */
  public static final int LEVELBRIEFING_01_09_NOROTATION = 0x0002000D;
  public static final int LEVELBRIEFING_01_09 = 0x0002000C;
  public static final int POINTER_LEVELBRIEFING_01_09 = 0x0003000B;
  public static final int POINTER_HELP_CONTROLS_MENU = 0x00030005;
  public static final int LEVELBRIEFING_01_10 = 0x0002000E;
  public static final int LEVELBRIEFING_01_11 = 0x0002000F;
  public static final int LEVELBRIEFING_01_12 = 0x00020010;
  /**
   * Chapter 2 starts at 0x00020011, straight after 01_12 at 0x00020010, so page n of chapter 2 is
   * 0x00020010 + n; for 02_05 that gives 0x15, matching the declared value.
   */
  public static final int LEVELBRIEFING_02_01 = 0x00020011;
  public static final int LEVELBRIEFING_02_02 = 0x00020012;
  public static final int POINTER_HELP_CONTROLS_CANCEL = 0x00030003;
  public static final int LEVELBRIEFING_02_03 = 0x00020013;
  public static final int LEVELBRIEFING_02_04 = 0x00020014;
  public static final int LEVELBRIEFING_02_05 = 0x00020015;
  public static final int LEVELBRIEFING_02_06 = 0x00020016;
  public static final int LEVELBRIEFING_02_07 = 0x00020017;
  public static final int LEVELBRIEFING_02_08 = 0x00020018;
  /**
   * Chapter 3 page n is 0x00020018 + n, so 03_06 is 0x1E. The POINTER_LEVELBRIEFING_03_06 declared
   * next is 0x0003000C and shares no arithmetic link with it.
   */
  public static final int LEVELBRIEFING_03_01 = 0x00020019;
  public static final int LEVELBRIEFING_03_02 = 0x0002001A;
  public static final int POINTER_LEVELBRIEFING_03_06 = 0x0003000C;
  public static final int LEVELBRIEFING_03_03 = 0x0002001B;
  public static final int LEVELBRIEFING_03_04 = 0x0002001C;
  public static final int LEVELBRIEFING_03_05 = 0x0002001D;
  public static final int LEVELBRIEFING_03_06 = 0x0002001E;
  public static final int LEVELBRIEFING_03_07 = 0x0002001F;
  public static final int POINTER_HELP_CONTROLS_CONFIRM = 0x00030004;
  public static final int LEVELBRIEFING_03_08 = 0x00020020;
  public static final int LEVELBRIEFING_03_09 = 0x00020021;
  public static final int LEVELBRIEFING_03_10 = 0x00020022;
  /**
   * Chapters 4 to 7 start at 0x00020023, 0x00020029, 0x00020031 and 0x0002003B, each directly
   * after the last page of the chapter before.
   */
  public static final int LEVELBRIEFING_04_01 = 0x00020023;
  public static final int LEVELBRIEFING_04_02 = 0x00020024;
  public static final int LEVELBRIEFING_04_03 = 0x00020025;
  public static final int LEVELBRIEFING_04_04 = 0x00020026;
  public static final int LEVELBRIEFING_04_05 = 0x00020027;
  public static final int LEVELBRIEFING_04_06 = 0x00020028;
  public static final int LEVELBRIEFING_05_01 = 0x00020029;
  public static final int LEVELBRIEFING_05_02 = 0x0002002A;
  public static final int LEVELBRIEFING_05_03 = 0x0002002B;
  public static final int LEVELBRIEFING_05_04 = 0x0002002C;
  public static final int LEVELBRIEFING_05_05 = 0x0002002D;
  public static final int LEVELBRIEFING_05_06 = 0x0002002E;
  public static final int LEVELBRIEFING_05_07 = 0x0002002F;
  public static final int LEVELBRIEFING_05_08 = 0x00020030;
  public static final int LEVELBRIEFING_06_01 = 0x00020031;
  public static final int LEVELBRIEFING_06_02 = 0x00020032;
  public static final int LEVELBRIEFING_06_03 = 0x00020033;
  public static final int LEVELBRIEFING_06_04 = 0x00020034;
  public static final int LEVELBRIEFING_06_05 = 0x00020035;
  public static final int LEVELBRIEFING_06_06 = 0x00020036;
  public static final int LEVELBRIEFING_06_07 = 0x00020037;
  public static final int LEVELBRIEFING_06_08 = 0x00020038;
  public static final int LEVELBRIEFING_06_09 = 0x00020039;
  public static final int LEVELBRIEFING_06_10 = 0x0002003A;
  public static final int LEVELBRIEFING_07_01 = 0x0002003B;
  public static final int LEVELBRIEFING_07_02 = 0x0002003C;
  public static final int LEVELBRIEFING_07_03 = 0x0002003D;
  public static final int LEVELBRIEFING_07_04 = 0x0002003E;
  public static final int LEVELBRIEFING_07_05 = 0x0002003F;
  public static final int LEVELBRIEFING_07_06 = 0x00020040;
  public static final int LEVELBRIEFING_07_07 = 0x00020041;
  public static final int LEVELBRIEFING_07_08 = 0x00020042;
  public static final int LEVELBRIEFING_07_09 = 0x00020043;
  /**
   * POINTER_CONTROLS_GOALS is the lowest POINTER_ value, 0x00030000, while CONTROLS_GOALS is
   * 0x00020001, so the two are linked only by name.
   */
  public static final int POINTER_CONTROLS_GOALS = 0x00030000;
  public static final int CONTROLS_GOALS = 0x00020001;
  /**
   * CONVERSATION_ entries fill 0x0001000F to 0x0001001F. The twelve STEP ids form a 4 by 3 grid:
   * STEP_<letter>_<k> is 0x00010011 + 3 × letter index (A = 0) + (k − 1). For C_2 that is 0x11 + 6
   * + 1 = 0x18, matching the declared value.
   */
  public static final int CONVERSATION_RULES = 0x0001000F;
  public static final int POINTER_CONVERSATION_RULES = 0x00030001;
  public static final int CONVERSATION_SELECT = 0x00010010;
  public static final int CONVERSATION_STEP_A_1 = 0x00010011;
  public static final int CONVERSATION_STEP_A_2 = 0x00010012;
  public static final int CONVERSATION_STEP_A_3 = 0x00010013;
  public static final int CONVERSATION_STEP_B_1 = 0x00010014;
  public static final int CONVERSATION_STEP_B_2 = 0x00010015;
  public static final int CONVERSATION_STEP_B_3 = 0x00010016;
  public static final int CONVERSATION_STEP_C_1 = 0x00010017;
  public static final int CONVERSATION_STEP_C_2 = 0x00010018;
  public static final int CONVERSATION_STEP_C_3 = 0x00010019;
  public static final int CONVERSATION_STEP_D_1 = 0x0001001A;
  public static final int CONVERSATION_STEP_D_2 = 0x0001001B;
  public static final int CONVERSATION_STEP_D_3 = 0x0001001C;
  /**
   * The three WRONG_ ids continue the run at 0x1D to 0x1F, directly after D_3 at 0x1C.
   */
  public static final int CONVERSATION_WRONG_1 = 0x0001001D;
  public static final int CONVERSATION_WRONG_2 = 0x0001001E;
  public static final int CONVERSATION_WRONG_3 = 0x0001001F;
  public static final int AD_INFO = 0x00040001;
  /**
   * AD_PURCHASE and ADVERTISING_EFFECT use upper half 0x0000, unlike AD_ADVERTISEMENT and AD_INFO
   * at 0x0004. ADVERTISING_EFFECT takes the first slot of the 0x0000 range.
   */
  public static final int AD_PURCHASE = 0x00000001;
  public static final int ADVERTISING_EFFECT = 0x00000000;
  /**
   * Upper half 0x0001 is the largest range, 0x00010000 to 0x0001010C, 269 ids without gaps;
   * APPNAME takes its first slot.
   */
  public static final int APPNAME = 0x00010000;
  /**
   * AREA_NAME_0n is APPNAME + n for n from 1 to 7, so AREA_NAME_05 is 0x00010005. The ATTRIBUTE_
   * ids continue directly after it at 0x08.
   */
  public static final int AREA_NAME_01 = 0x00010001;
  public static final int AREA_NAME_02 = 0x00010002;
  public static final int AREA_NAME_03 = 0x00010003;
  public static final int AREA_NAME_04 = 0x00010004;
  public static final int AREA_NAME_05 = 0x00010005;
  public static final int AREA_NAME_06 = 0x00010006;
  public static final int AREA_NAME_07 = 0x00010007;
  /**
   * For every OBJECT_X that has an OBJECT_X_INFO partner, the partner is X + 1 in the same upper
   * half, e.g. CACTUS 0x000100A4 and CACTUS_INFO 0x000100A5. Object names are split between the
   * 0x0000 and 0x0001 ranges, so an object's range cannot be told from its name.
   */
  public static final int OBJECT_CACTUS = 0x000100A4;
  public static final int OBJECT_CACTUS_INFO = 0x000100A5;
  public static final int OBJECT_CASHREGISTER = 0x000100A6;
  public static final int OBJECT_CASHREGISTER_INFO = 0x000100A7;
  public static final int OBJECT_DRAWINGTABLE = 0x000100A8;
  public static final int OBJECT_DRAWINGTABLE_INFO = 0x000100A9;
  public static final int OBJECT_FOLDINGCHAIR = 0x000100AA;
  public static final int OBJECT_FOLDINGCHAIR_INFO = 0x000100AB;
  /**
   * HOUSEPLANT at 0xBE sits just after the OBJECT_FUNCTION_ run (0xAC to 0xBD), not beside the
   * other 0x0001 object names at 0xA4 to 0xAB.
   */
  public static final int OBJECT_HOUSEPLANT = 0x000100BE;
  public static final int OBJECT_HOUSEPLANT_INFO = 0x000100BF;
  public static final int OBJECT_POSTER = 0x000100C5;
  public static final int OBJECT_POSTER_INFO = 0x000100C6;
  public static final int OBJECT_SHOWCASE1 = 0x000100C7;
  public static final int OBJECT_SHOWCASE1_INFO = 0x000100C8;
  public static final int OBJECT_SMALLSTOOL = 0x000100C9;
  public static final int OBJECT_SMALLSTOOL_INFO = 0x000100CA;
  public static final int OBJECT_SOFA1 = 0x000100CB;
  public static final int OBJECT_SOFA1_INFO = 0x000100CC;
  /**
   * VENDINGMACHINE at 0xCF follows TSHIRTS and TSHIRTS_INFO (0xCD and 0xCE) in value, although
   * those two are declared further down.
   */
  public static final int OBJECT_VENDINGMACHINE = 0x000100CF;
  public static final int OBJECT_VENDINGMACHINE_INFO = 0x000100D0;
  public static final int OBJECT_WALL_ANCHOR = 0x000100D1;
  public static final int OBJECT_WALL_ANCHOR_INFO = 0x000100D2;
  public static final int OBJECT_WALL_CLOCK = 0x000100D3;
  public static final int OBJECT_WALL_CLOCK_INFO = 0x000100D4;
  public static final int OBJECT_WOODENTABLE = 0x000100D5;
  public static final int OBJECT_WOODENTABLE_INFO = 0x000100D6;
  public static final int OBJECT_TSHIRTS = 0x000100CD;
  public static final int OBJECT_TSHIRTS_INFO = 0x000100CE;
  /**
   * AREA_STATISTICS is the first id of upper half 0x0002, which spans 0x00020000 to 0x00020060, 97
   * ids with no gaps.
   */
  public static final int AREA_STATISTICS = 0x00020000;
  public static final int ATTRIBUTE_COSTS = 0x00010008;
  public static final int ATTRIBUTE_HAPPINESS = 0x00010009;
  public static final int ATTRIBUTE_REPUTATION = 0x0001000A;
  public static final int ATTRIBUTE_TOOEXPENSIVE = 0x0001000B;
  public static final int BUY_NEW_ROOM = 0x00000002;
  public static final int BUY_ROOM_NOW = 0x00000003;
  public static final int CANCEL_CONVERSATION_NOW = 0x0001000C;
  public static final int CANCEL_TATTOO_NOW = 0x0001000D;
  public static final int CASH = 0x0001000E;
  /**
   * The six CONN_ ids are contiguous, 0x00040003 to 0x00040008, in alphabetical order.
   */
  public static final int CONN_CONNECTING = 0x00040003;
  public static final int CONN_ERROR_MISSING = 0x00040004;
  public static final int CONN_ERROR_NETWORK = 0x00040005;
  public static final int CONN_ERROR_SECURITY = 0x00040006;
  public static final int CONN_ERROR_TIMEOUT = 0x00040007;
  public static final int CONN_REQUIRES = 0x00040008;
  public static final int CURRENT_HIGHSCORE = 0x00010020;
  public static final int DAILY_COSTS = 0x00010021;
  public static final int DAY_OVERVIEW = 0x00010022;
  public static final int DESIGN_SELECT = 0x00010023;
  /**
   * Upper half 0x0000 spans 0x00000000 to 0x00000080, 129 ids with no gaps.
   */
  public static final int EMPLOYEES = 0x00000004;
  public static final int EMPLOYEE_AWAY = 0x00000005;
  /**
   * EMPLOYEE_FEMALE_n is 0x00000005 + n (0x06 to 0x0F) and EMPLOYEE_MALE_n is 0x00000010 + n (0x11
   * to 0x1A). EMPLOYEE_HIRED at 0x10 lies between the two runs, so MALE_01 is FEMALE_10 + 2, not +
   * 1.
   */
  public static final int EMPLOYEE_FEMALE_01 = 0x00000006;
  public static final int EMPLOYEE_FEMALE_02 = 0x00000007;
  public static final int EMPLOYEE_FEMALE_03 = 0x00000008;
  public static final int EMPLOYEE_FEMALE_04 = 0x00000009;
  public static final int EMPLOYEE_FEMALE_05 = 0x0000000A;
  public static final int EMPLOYEE_FEMALE_06 = 0x0000000B;
  public static final int EMPLOYEE_FEMALE_07 = 0x0000000C;
  public static final int EMPLOYEE_FEMALE_08 = 0x0000000D;
  public static final int EMPLOYEE_FEMALE_09 = 0x0000000E;
  public static final int EMPLOYEE_FEMALE_10 = 0x0000000F;
  public static final int EMPLOYEE_HIRED = 0x00000010;
  public static final int EMPLOYEE_MALE_01 = 0x00000011;
  public static final int EMPLOYEE_MALE_02 = 0x00000012;
  public static final int EMPLOYEE_MALE_03 = 0x00000013;
  public static final int EMPLOYEE_MALE_04 = 0x00000014;
  public static final int EMPLOYEE_MALE_05 = 0x00000015;
  public static final int EMPLOYEE_MALE_06 = 0x00000016;
  public static final int EMPLOYEE_MALE_07 = 0x00000017;
  public static final int EMPLOYEE_MALE_08 = 0x00000018;
  public static final int EMPLOYEE_MALE_09 = 0x00000019;
  public static final int EMPLOYEE_MALE_10 = 0x0000001A;
  /**
   * FACEBOOK, 0x00040009, is the highest id of the 0x0004 range.
   */
  public static final int FACEBOOK = 0x00040009;
  public static final int FINANACE_WARNING = 0x00010024;
  public static final int FIRE_EMPLOYEE_NOW = 0x0000001B;
  public static final int FIRE_PHONE_HINT = 0x0000001C;
  /**
   * The HELP_CONTROLS_ ids fill 0x25 to 0x2C of the 0x0001 range, with ACTION to WALLS in
   * alphabetical order after the bare HELP_CONTROLS.
   */
  public static final int HELP_CONTROLS = 0x00010025;
  public static final int HELP_CONTROLS_ACTION = 0x00010026;
  public static final int HELP_CONTROLS_BUY = 0x00010027;
  public static final int HELP_CONTROLS_FIND = 0x00010028;
  public static final int HELP_CONTROLS_MENU = 0x00010029;
  public static final int HELP_CONTROLS_MOVE = 0x0001002A;
  public static final int HELP_CONTROLS_PAUSE = 0x0001002B;
  public static final int HELP_CONTROLS_WALLS = 0x0001002C;
  /**
   * HELP_CONVERSATION_0n is HELP_CONVERSATION + n, e.g. _04 is 0x2D + 4 = 0x31.
   */
  public static final int HELP_CONVERSATION = 0x0001002D;
  public static final int HELP_CONVERSATION_01 = 0x0001002E;
  public static final int HELP_CONVERSATION_02 = 0x0001002F;
  public static final int HELP_CONVERSATION_03 = 0x00010030;
  public static final int HELP_CONVERSATION_04 = 0x00010031;
  public static final int HELP_CONVERSATION_05 = 0x00010032;
  public static final int HELP_CONVERSATION_06 = 0x00010033;
  /**
   * The HELP_EMPLOYEES_ block fills 0x1D to 0x2D of the 0x0000 range. HELP_EMPLOYEES_SKILL_0n is
   * 0x20 + 2n and its _TXT is one higher, so SKILL_03 is 0x26 and SKILL_03_TXT is 0x27.
   */
  public static final int HELP_EMPLOYEES = 0x0000001D;
  public static final int HELP_EMPLOYEES_CONVERSATION = 0x0000001E;
  public static final int HELP_EMPLOYEES_ENGAGE = 0x0000001F;
  public static final int HELP_EMPLOYEES_FAIL = 0x00000020;
  public static final int HELP_EMPLOYEES_IDLE = 0x00000021;
  public static final int HELP_EMPLOYEES_SKILL_01 = 0x00000022;
  public static final int HELP_EMPLOYEES_SKILL_01_TXT = 0x00000023;
  public static final int HELP_EMPLOYEES_SKILL_02 = 0x00000024;
  public static final int HELP_EMPLOYEES_SKILL_02_TXT = 0x00000025;
  public static final int HELP_EMPLOYEES_SKILL_03 = 0x00000026;
  public static final int HELP_EMPLOYEES_SKILL_03_TXT = 0x00000027;
  public static final int HELP_EMPLOYEES_SKILL_04 = 0x00000028;
  public static final int HELP_EMPLOYEES_SKILL_04_TXT = 0x00000029;
  public static final int HELP_EMPLOYEES_STATES = 0x0000002A;
  public static final int HELP_EMPLOYEES_SUCCESS = 0x0000002B;
  public static final int HELP_EMPLOYEES_TATTOO = 0x0000002C;
  public static final int HELP_EMPLOYEES_TXT = 0x0000002D;
  public static final int HELP_GAMEPLAY = 0x00010034;
  public static final int HELP_GAMEPLAY_HANDYGAMES = 0x00010035;
  public static final int HELP_GAMEPLAY_TXT = 0x00010036;
  public static final int HELP_MINIGAMES = 0x00010037;
  public static final int HELP_MINIGAMES_TXT = 0x00010038;
  public static final int HELP_OBJECTS = 0x00010039;
  public static final int HELP_OBJECTS_CATEGORIES = 0x0001003A;
  /**
   * HELP_OBJECTS_CATEGORIES_0n is HELP_OBJECTS_CATEGORIES + n, so _06 is 0x3A + 6 = 0x40.
   */
  public static final int HELP_OBJECTS_CATEGORIES_01 = 0x0001003B;
  public static final int HELP_OBJECTS_CATEGORIES_02 = 0x0001003C;
  public static final int HELP_OBJECTS_CATEGORIES_03 = 0x0001003D;
  public static final int HELP_OBJECTS_CATEGORIES_04 = 0x0001003E;
  public static final int HELP_OBJECTS_CATEGORIES_05 = 0x0001003F;
  public static final int HELP_OBJECTS_CATEGORIES_06 = 0x00010040;
  public static final int HELP_OBJECTS_TXT = 0x00010041;
  public static final int HELP_OBJECTS_TXT_01 = 0x00010042;
  public static final int HELP_OBJECTS_TXT_02 = 0x00010043;
  /**
   * The HELP_SYMBOLS_ block fills 0x44 to 0x52 of the 0x0001 range. HEAT_02, TIREDNESS_02 and
   * TIREDNESS_03 are in the 0x0000 range instead, at 0x2E to 0x30.
   */
  public static final int HELP_SYMBOLS = 0x00010044;
  public static final int HELP_SYMBOLS_BUBBLES = 0x00010045;
  public static final int HELP_SYMBOLS_HAPPINESS = 0x00010046;
  public static final int HELP_SYMBOLS_HAPPY = 0x00010047;
  public static final int HELP_SYMBOLS_HEAT = 0x00010048;
  public static final int HELP_SYMBOLS_HEAT_01 = 0x00010049;
  /**
   * HEAT_02 (0x0000002E) and HEAT_01 (0x00010049) differ in upper half, so the numbered variants
   * cannot be reached from each other by adding 1.
   */
  public static final int HELP_SYMBOLS_HEAT_02 = 0x0000002E;
  public static final int HELP_SYMBOLS_MONEY = 0x0001004A;
  public static final int HELP_SYMBOLS_MONEY_01 = 0x0001004B;
  public static final int HELP_SYMBOLS_MONEY_02 = 0x0001004C;
  public static final int HELP_SYMBOLS_MONEY_03 = 0x0001004D;
  public static final int HELP_SYMBOLS_TATTOO = 0x0001004E;
  public static final int HELP_SYMBOLS_TIREDNESS = 0x0001004F;
  public static final int HELP_SYMBOLS_TIREDNESS_01 = 0x00010050;
  public static final int HELP_SYMBOLS_TIREDNESS_02 = 0x0000002F;
  public static final int HELP_SYMBOLS_TIREDNESS_03 = 0x00000030;
  public static final int HELP_SYMBOLS_TXT = 0x00010051;
  public static final int HELP_SYMBOLS_UNHAPPY = 0x00010052;
  public static final int HELP_TATTOOS = 0x00010053;
  /**
   * HELP_TATTOOS_RESEARCH_0n is HELP_TATTOOS + n, 0x54 to 0x57, with HELP_TATTOOS_TXT after them
   * at 0x58.
   */
  public static final int HELP_TATTOOS_RESEARCH_01 = 0x00010054;
  public static final int HELP_TATTOOS_RESEARCH_02 = 0x00010055;
  public static final int HELP_TATTOOS_RESEARCH_03 = 0x00010056;
  public static final int HELP_TATTOOS_RESEARCH_04 = 0x00010057;
  public static final int HELP_TATTOOS_TXT = 0x00010058;
  public static final int HIGHSCORE_DELETE_QUESTION = 0x00010059;
  public static final int HIRE_EMPLOYEE_NOW = 0x00000031;
  public static final int INCOME = 0x0001005A;
  public static final int INCOME_OTHERS = 0x0001005B;
  /**
   * KEY_NAVKEYS and its five directions take 0x5C to 0x61, the directions in alphabetical order.
   */
  public static final int KEY_NAVKEYS = 0x0001005C;
  public static final int KEY_NAVKEY_CENTER = 0x0001005D;
  public static final int KEY_NAVKEY_DOWN = 0x0001005E;
  public static final int KEY_NAVKEY_LEFT = 0x0001005F;
  public static final int KEY_NAVKEY_RIGHT = 0x00010060;
  public static final int KEY_NAVKEY_UP = 0x00010061;
  /**
   * KEY_NUM_d is 0x00010062 + d for digits 0 to 9, so KEY_NUM_7 is 0x62 + 7 = 0x69. HASH and STAR
   * follow at 0x6C and 0x6D, with the two softkeys after them.
   */
  public static final int KEY_NUM_0 = 0x00010062;
  public static final int KEY_NUM_1 = 0x00010063;
  public static final int KEY_NUM_2 = 0x00010064;
  public static final int KEY_NUM_3 = 0x00010065;
  public static final int KEY_NUM_4 = 0x00010066;
  public static final int KEY_NUM_5 = 0x00010067;
  public static final int KEY_NUM_6 = 0x00010068;
  public static final int KEY_NUM_7 = 0x00010069;
  public static final int KEY_NUM_8 = 0x0001006A;
  public static final int KEY_NUM_9 = 0x0001006B;
  public static final int KEY_NUM_HASH = 0x0001006C;
  public static final int KEY_NUM_STAR = 0x0001006D;
  public static final int KEY_SOFTKEY_LEFT = 0x0001006E;
  public static final int KEY_SOFTKEY_RIGHT = 0x0001006F;
  /**
   * OUTSIDE_0n is 0x000100D6 + n, filling 0xD7 to 0xDB between WOODENTABLE_INFO and PAUSE.
   */
  public static final int OUTSIDE_01 = 0x000100D7;
  public static final int OUTSIDE_02 = 0x000100D8;
  public static final int OUTSIDE_03 = 0x000100D9;
  public static final int OUTSIDE_04 = 0x000100DA;
  public static final int OUTSIDE_05 = 0x000100DB;
  /**
   * LEVELBRIEFING_CHAR_GEN is 0x00010070, in the 0x0001 range, outside the 0x0002 range that holds
   * the numbered briefings.
   */
  public static final int LEVELBRIEFING_CHAR_GEN = 0x00010070;
  public static final int MENU_ACTIVATE_SOUND = 0x00010071;
  /**
   * MENU_ASK_TUTORIAL, MENU_OPTIONS_BACKLIGHT and MENU_TUTORIAL take 0x32 to 0x34 of the 0x0000
   * range, while most MENU_ ids lie in 0x0001 between 0x71 and 0x96.
   */
  public static final int MENU_ASK_TUTORIAL = 0x00000032;
  public static final int MENU_OPTIONS_BACKLIGHT = 0x00000033;
  public static final int MENU_BACK = 0x00010072;
  public static final int POINTER_TATTOOING_RULES = 0x0003000E;
  /**
   * The three cheat ids are contiguous, 0x73 to 0x75, between MENU_BACK and MENU_CLOSE.
   */
  public static final int MENU_CHEAT_ADD_CASH = 0x00010073;
  public static final int MENU_CHEAT_ALL_LEVELS = 0x00010074;
  public static final int MENU_CHEAT_WIN_MISSION = 0x00010075;
  public static final int MENU_CLOSE = 0x00010076;
  public static final int MENU_CLOSE_QUESTION = 0x00010077;
  public static final int MENU_CONFIRM_RESTART_AREA = 0x00010078;
  public static final int MENU_LOAD_GAME_FREE = 0x00010083;
  public static final int MENU_CONTINUE_FREE_GAME = 0x00010079;
  public static final int MENU_HIGHSCORE_FREE_EMPTY = 0x0001007F;
  public static final int MENU_START_FREE_GAME = 0x00010095;
  public static final int MENU_EXIT = 0x0001007A;
  public static final int MENU_EXIT_QUESTION = 0x0001007B;
  public static final int MENU_FREE_GAME = 0x0001007C;
  public static final int MENU_HELP = 0x0001007D;
  public static final int MENU_HIGHSCORE = 0x0001007E;
  public static final int MENU_HIGHSCORE_REPUTATION = 0x00010080;
  public static final int MENU_INFO = 0x00010081;
  public static final int MENU_LOAD_GAME = 0x00010082;
  public static final int MENU_MOREGAMES = 0x00010084;
  /**
   * MOREGAMES_DEFAULT_URL is declared among the menu ids but holds 0x98, after
   * MISSION_FAILED_NO_MONEY at 0x97.
   */
  public static final int MOREGAMES_DEFAULT_URL = 0x00010098;
  public static final int MENU_NO = 0x00010085;
  public static final int MENU_OFF = 0x00010086;
  public static final int MENU_OK = 0x00010087;
  public static final int MENU_ON = 0x00010088;
  public static final int MENU_OPTIONS = 0x00010089;
  /**
   * The sound option ids are contiguous, 0x8A to 0x8E, and VIBRATION follows at 0x8F.
   */
  public static final int MENU_OPTIONS_SOUND = 0x0001008A;
  public static final int MENU_OPTIONS_SOUND_MUSIC = 0x0001008B;
  public static final int MENU_OPTIONS_SOUND_NONE = 0x0001008C;
  public static final int MENU_OPTIONS_SOUND_SFX = 0x0001008D;
  public static final int MENU_OPTIONS_SOUND_SFXMUSIC = 0x0001008E;
  public static final int MENU_OPTIONS_VIBRATION = 0x0001008F;
  public static final int MENU_PLEASE_WAIT = 0x00010090;
  public static final int MENU_RESTART_AREA = 0x00010091;
  public static final int MENU_RESUME = 0x00010092;
  public static final int MENU_SAVE_GAME = 0x00010093;
  public static final int MENU_START = 0x00010094;
  public static final int MENU_TUTORIAL = 0x00000034;
  public static final int MENU_YES = 0x00010096;
  /**
   * MISSION_FAILED_NO_MONEY is in the 0x0001 range (0x97), while every other MISSION_ id,
   * MISSION_FAILED_NO_TIME included, is in 0x0002 at 0x4E to 0x56.
   */
  public static final int MISSION_FAILED_NO_MONEY = 0x00010097;
  public static final int MISSION_EMPLOYEE_CONVERSATION = 0x0002004E;
  public static final int MISSION_EMPLOYEE_HIRE = 0x0002004F;
  public static final int MISSION_EMPLOYEE_SUCCESSES = 0x00020050;
  public static final int MISSION_EMPLOYEE_TATTOO = 0x00020051;
  public static final int MISSION_FAILED = 0x00020052;
  public static final int MISSION_FAILED_NO_TIME = 0x00020053;
  public static final int MISSION_GOALS = 0x00020054;
  public static final int MISSION_OBJECTS = 0x00020055;
  public static final int MISSION_RETRY_NOW = 0x00020056;
  public static final int NEW_HIGHSCORE = 0x00010099;
  public static final int NOT_RESEARCHED_YET = 0x0001009A;
  /**
   * OBJECT_ACTION_0n is 0x0001009A + n for n from 1 to 8; ALT_01 follows at 0xA3, just before
   * CACTUS.
   */
  public static final int OBJECT_ACTION_01 = 0x0001009B;
  public static final int OBJECT_ACTION_02 = 0x0001009C;
  public static final int OBJECT_ACTION_03 = 0x0001009D;
  public static final int OBJECT_ACTION_04 = 0x0001009E;
  public static final int OBJECT_ACTION_05 = 0x0001009F;
  public static final int OBJECT_ACTION_06 = 0x000100A0;
  public static final int OBJECT_ACTION_07 = 0x000100A1;
  public static final int OBJECT_ACTION_08 = 0x000100A2;
  public static final int OBJECT_ACTION_ALT_01 = 0x000100A3;
  /**
   * The 0x0000 object names and their _INFO partners fill 0x35 to 0x6D, interrupted only by the
   * OBJECT_MESSAGE_ ids at 0x41 to 0x44.
   */
  public static final int OBJECT_BARSTOOL = 0x00000035;
  public static final int OBJECT_BARSTOOL_INFO = 0x00000036;
  public static final int OBJECT_CARPET = 0x00000037;
  public static final int OBJECT_CARPET_INFO = 0x00000038;
  public static final int OBJECT_COFFEEAUTOMAT = 0x00000039;
  public static final int OBJECT_COFFEEAUTOMAT_INFO = 0x0000003A;
  public static final int OBJECT_COMPUTER = 0x0000003B;
  public static final int OBJECT_COMPUTER_INFO = 0x0000003C;
  /**
   * OBJECT_FUNCTION_n is 0x000100AB + n for n from 1 to 18, so FUNCTION_18 is 0xAB + 0x12 = 0xBD.
   */
  public static final int OBJECT_FUNCTION_01 = 0x000100AC;
  public static final int OBJECT_FUNCTION_02 = 0x000100AD;
  public static final int OBJECT_FUNCTION_03 = 0x000100AE;
  public static final int OBJECT_FUNCTION_04 = 0x000100AF;
  public static final int OBJECT_FUNCTION_05 = 0x000100B0;
  public static final int OBJECT_FUNCTION_06 = 0x000100B1;
  public static final int OBJECT_FUNCTION_07 = 0x000100B2;
  public static final int OBJECT_FUNCTION_08 = 0x000100B3;
  public static final int OBJECT_FUNCTION_09 = 0x000100B4;
  public static final int OBJECT_FUNCTION_10 = 0x000100B5;
  public static final int OBJECT_FUNCTION_11 = 0x000100B6;
  public static final int OBJECT_FUNCTION_12 = 0x000100B7;
  public static final int OBJECT_FUNCTION_13 = 0x000100B8;
  public static final int OBJECT_FUNCTION_14 = 0x000100B9;
  public static final int OBJECT_FUNCTION_15 = 0x000100BA;
  public static final int OBJECT_FUNCTION_16 = 0x000100BB;
  public static final int OBJECT_FUNCTION_17 = 0x000100BC;
  public static final int OBJECT_FUNCTION_18 = 0x000100BD;
  /**
   * NOTFORSALE at 0xC4 comes after the four 0x0001 OBJECT_MESSAGE_ ids at 0xC0 to 0xC3 and before
   * POSTER at 0xC5.
   */
  public static final int OBJECT_NOTFORSALE = 0x000100C4;
  public static final int OBJECT_GLASSTABLE = 0x0000003D;
  public static final int OBJECT_GLASSTABLE_INFO = 0x0000003E;
  public static final int OBJECT_LAMP = 0x0000003F;
  public static final int OBJECT_LAMP_INFO = 0x00000040;
  /**
   * The OBJECT_MESSAGE_ ids are split in two. ALL_TATTOOS, LOOKS_NICE_NO_USE, NOT_DURING_USE and
   * SET_PRICE are 0x000100C0 to 0x000100C3. ALL_TECHS, NOBODY_TO_CALL, NO_EMPLOYEES and
   * NO_USE_FOR_EMPLOYEES are 0x00000041 to 0x00000044.
   */
  public static final int OBJECT_MESSAGE_ALL_TATTOOS = 0x000100C0;
  public static final int OBJECT_MESSAGE_ALL_TECHS = 0x00000041;
  public static final int OBJECT_MESSAGE_LOOKS_NICE_NO_USE = 0x000100C1;
  public static final int OBJECT_MESSAGE_NOBODY_TO_CALL = 0x00000042;
  public static final int OBJECT_MESSAGE_NOT_DURING_USE = 0x000100C2;
  public static final int OBJECT_MESSAGE_NO_EMPLOYEES = 0x00000043;
  public static final int OBJECT_MESSAGE_NO_USE_FOR_EMPLOYEES = 0x00000044;
  public static final int OBJECT_MESSAGE_SET_PRICE = 0x000100C3;
  public static final int OBJECT_MIRROR = 0x00000045;
  public static final int OBJECT_MIRROR_INFO = 0x00000046;
  /**
   * STEREO is declared before OFFICECHAIR but holds 0x51, next to STEREO_INFO at 0x52, which is
   * declared further down.
   */
  public static final int OBJECT_STEREO = 0x00000051;
  public static final int OBJECT_OFFICECHAIR = 0x00000047;
  public static final int OBJECT_OFFICECHAIR_INFO = 0x00000048;
  public static final int OBJECT_PALM = 0x00000049;
  public static final int OBJECT_PALM_INFO = 0x0000004A;
  public static final int OBJECT_SHOWCASE2 = 0x0000004B;
  public static final int OBJECT_SHOWCASE2_INFO = 0x0000004C;
  public static final int OBJECT_SLOTMACHINE = 0x0000004D;
  public static final int OBJECT_SLOTMACHINE_INFO = 0x0000004E;
  public static final int OBJECT_SOFA2 = 0x0000004F;
  public static final int OBJECT_SOFA2_INFO = 0x00000050;
  public static final int OBJECT_STEREO_INFO = 0x00000052;
  public static final int OBJECT_STORAGECABINET = 0x00000053;
  public static final int OBJECT_STORAGECABINET_INFO = 0x00000054;
  public static final int OBJECT_TATTOOCHAIR = 0x00000055;
  public static final int OBJECT_TATTOOCHAIR_INFO = 0x00000056;
  public static final int OBJECT_TELEPHONE = 0x00000057;
  public static final int OBJECT_TELEPHONE_INFO = 0x00000058;
  public static final int OBJECT_TV = 0x00000059;
  public static final int OBJECT_TV_INFO = 0x0000005A;
  public static final int OBJECT_VENTILATOR = 0x0000005B;
  public static final int OBJECT_VENTILATOR_INFO = 0x0000005C;
  public static final int OBJECT_WALL_MASK = 0x0000005D;
  public static final int OBJECT_WALL_MASK_INFO = 0x0000005E;
  public static final int OBJECT_WALL_MONSTER = 0x0000005F;
  public static final int OBJECT_WALL_MONSTER_INFO = 0x00000060;
  public static final int OBJECT_WALL_NEON = 0x00000061;
  public static final int OBJECT_WALL_NEON_INFO = 0x00000062;
  public static final int OBJECT_WALL_ROCK = 0x00000063;
  public static final int OBJECT_WALL_ROCK_INFO = 0x00000064;
  public static final int OBJECT_WALL_SKULL = 0x00000065;
  public static final int OBJECT_WALL_SKULL_INFO = 0x00000066;
  public static final int OBJECT_WALL_TATTOO = 0x00000067;
  public static final int OBJECT_WALL_TATTOO_INFO = 0x00000068;
  public static final int OBJECT_WALL_TROPHY = 0x00000069;
  public static final int OBJECT_WALL_TROPHY_INFO = 0x0000006A;
  /**
   * WATER at 0x6B has no _INFO partner; it sits between WALL_TROPHY_INFO at 0x6A and WORKBENCH at
   * 0x6C.
   */
  public static final int OBJECT_WATER = 0x0000006B;
  public static final int OBJECT_WORKBENCH = 0x0000006C;
  public static final int OBJECT_WORKBENCH_INFO = 0x0000006D;
  /**
   * PAUSE and PAUSE_PRESSKEY are 0xDC and 0xDD of the 0x0001 range; POINTER_PAUSE, declared next,
   * is 0x0003000D.
   */
  public static final int PAUSE = 0x000100DC;
  public static final int PAUSE_PRESSKEY = 0x000100DD;
  public static final int POINTER_PAUSE = 0x0003000D;
  public static final int PRICE = 0x000100DE;
  /**
   * PRICE_PER_DAY is in the 0x0000 range, while PRICE, declared just above, is in 0x0001.
   */
  public static final int PRICE_PER_DAY = 0x0000006E;
  /**
   * REMAINING_DAYS is 0x00020058, between POSTERS_SOLD and ROOMS_BOUGHT, which are declared at the
   * end of the table.
   */
  public static final int REMAINING_DAYS = 0x00020058;
  public static final int RENT = 0x000100DF;
  public static final int REPUTATION = 0x000100E0;
  /**
   * REP_ADVERTISING is in the 0x0000 range, while REP_CUSTOMER, REP_INVENTORY and REP_TATTOOS
   * follow REPUTATION in 0x0001 at 0xE1 to 0xE3.
   */
  public static final int REP_ADVERTISING = 0x0000006F;
  public static final int REP_CUSTOMER = 0x000100E1;
  public static final int REP_INVENTORY = 0x000100E2;
  public static final int REP_TATTOOS = 0x000100E3;
  public static final int RESEARCH_SELECT = 0x00000070;
  public static final int ROOM_TOO_EXPANSIVE = 0x00000071;
  public static final int SALES = 0x000100E4;
  public static final int SELL_INVENTORY = 0x000100E5;
  public static final int SELL_INVENTORY_NOW = 0x000100E6;
  public static final int START_ADVERTISING_FAIL = 0x00000072;
  public static final int START_ADVERTISING_NOW = 0x00000073;
  /**
   * The two SUCCESS_RATE_ ids are 0xE7 and 0xE8, just before TATTOOING_RULES at 0xE9.
   */
  public static final int SUCCESS_RATE_CONVERSATION = 0x000100E7;
  public static final int SUCCESS_RATE_TATTOO = 0x000100E8;
  public static final int TATTOOING_RULES = 0x000100E9;
  public static final int TATTOOS = 0x000100EA;
  /**
   * The tattoo design names are not contiguous. ANCHOR to HORNED_SKULL take 0xEB to 0xF6 (12
   * names), the message ids and TATTOO_RESEARCHED follow, then SKULL to VAMPIRE_LIPS take 0x102 to
   * 0x109. The 13th design, SKULL, is therefore HORNED_SKULL + 12 (0xF6 + 0x0C = 0x102), not + 1.
   */
  public static final int TATTOO_ANCHOR = 0x000100EB;
  public static final int TATTOO_BUTTERFLY = 0x000100EC;
  public static final int TATTOO_CAT = 0x000100ED;
  public static final int TATTOO_DOG = 0x000100EE;
  public static final int TATTOO_DRAGON = 0x000100EF;
  public static final int TATTOO_EVIL_EYE = 0x000100F0;
  public static final int TATTOO_FLOWER = 0x000100F1;
  public static final int TATTOO_GIRL = 0x000100F2;
  public static final int TATTOO_GUITAR = 0x000100F3;
  public static final int TATTOO_GUN = 0x000100F4;
  public static final int TATTOO_HEART = 0x000100F5;
  public static final int TATTOO_HORNED_SKULL = 0x000100F6;
  /**
   * The TATTOO_MESSAGE_ block runs AUTSCH 0xF7, FLAWLESS_01 to 03 at 0xF8 to 0xFA, GOOD_01 to 05
   * at 0xFB to 0xFF and MISSING at 0x100.
   */
  public static final int TATTOO_MESSAGE_AUTSCH = 0x000100F7;
  public static final int TATTOO_MESSAGE_FLAWLESS_01 = 0x000100F8;
  public static final int TATTOO_MESSAGE_FLAWLESS_02 = 0x000100F9;
  public static final int TATTOO_MESSAGE_FLAWLESS_03 = 0x000100FA;
  public static final int TATTOO_MESSAGE_GOOD_01 = 0x000100FB;
  public static final int TATTOO_MESSAGE_GOOD_02 = 0x000100FC;
  public static final int TATTOO_MESSAGE_GOOD_03 = 0x000100FD;
  public static final int TATTOO_MESSAGE_GOOD_04 = 0x000100FE;
  public static final int TATTOO_MESSAGE_GOOD_05 = 0x000100FF;
  public static final int TATTOO_MESSAGE_MISSING = 0x00010100;
  /**
   * TATTOO_RESEARCHED is 0x00010101, while TATTOO_TECH_RESEARCHED is 0x0000007D in the other
   * range.
   */
  public static final int TATTOO_RESEARCHED = 0x00010101;
  public static final int TATTOO_SKULL = 0x00010102;
  public static final int TATTOO_SNAKE = 0x00010103;
  public static final int TATTOO_STAR = 0x00010104;
  public static final int TATTOO_SUN = 0x00010105;
  public static final int TATTOO_SWORD = 0x00010106;
  /**
   * TATTOO_TECH_0n is 0x00000073 + n for n from 1 to 9, so TECH_09 is 0x7C; TECH_RESEARCHED
   * follows at 0x7D.
   */
  public static final int TATTOO_TECH_01 = 0x00000074;
  public static final int TATTOO_TECH_02 = 0x00000075;
  public static final int TATTOO_TECH_03 = 0x00000076;
  public static final int TATTOO_TECH_04 = 0x00000077;
  public static final int TATTOO_TECH_05 = 0x00000078;
  public static final int TATTOO_TECH_06 = 0x00000079;
  public static final int TATTOO_TECH_07 = 0x0000007A;
  public static final int TATTOO_TECH_08 = 0x0000007B;
  public static final int TATTOO_TECH_09 = 0x0000007C;
  public static final int TATTOO_TECH_RESEARCHED = 0x0000007D;
  public static final int TATTOO_TRIBAL_1 = 0x00010107;
  public static final int TATTOO_TRIBAL_2 = 0x00010108;
  public static final int TATTOO_VAMPIRE_LIPS = 0x00010109;
  public static final int TOO_MUCH_EMPLOYEES = 0x0000007E;
  /**
   * TOTAL, TOTAL_REPUTATION and VENDOR are the three highest ids of the 0x0001 range, 0x10A to
   * 0x10C, so the next unused value there is 0x0001010D.
   */
  public static final int TOTAL = 0x0001010A;
  public static final int TOTAL_REPUTATION = 0x0001010B;
  public static final int VENDOR = 0x0001010C;
  /**
   * The two WA_ ids, 0x7F and 0x80, are the highest of the 0x0000 range; the next unused value
   * there is 0x00000081.
   */
  public static final int WA_NO_LANDSCAPE_MODE = 0x0000007F;
  public static final int WA_NO_LANDSCAPE_MODE_2 = 0x00000080;
  /**
   * TTUTORIAL_0n is 0x0002005C + n, so TTUTORIAL_04 is 0x60, the highest id of the 0x0002 range;
   * the next unused value there is 0x00020061.
   */
  public static final int TTUTORIAL_01 = 0x0002005D;
  public static final int TTUTORIAL_02 = 0x0002005E;
  public static final int TTUTORIAL_03 = 0x0002005F;
  public static final int TTUTORIAL_04 = 0x00020060;
  /**
   * Together with REMAINING_DAYS, these five fill 0x57 to 0x5C in alphabetical order:
   * POSTERS_SOLD, REMAINING_DAYS, ROOMS_BOUGHT, TATTOOS_MADE, TATTOOS_RESEARCHED, TSHIRTS_SOLD.
   * Their declaration order differs from that.
   */
  public static final int ROOMS_BOUGHT = 0x00020059;
  public static final int POSTERS_SOLD = 0x00020057;
  public static final int TSHIRTS_SOLD = 0x0002005C;
  public static final int TATTOOS_MADE = 0x0002005A;
  /**
   * TATTOOS_RESEARCHED closes the table. The next unused values are 0x0003000F in the POINTER_
   * range and 0x0004000A in the 0x0004 range.
   */
  public static final int TATTOOS_RESEARCHED = 0x0002005B;
}
