/*
 * Assigns every image a fixed integer slot from 0 to 374, with the numbers running without gaps,
 * and pairs nearly every slot with a compile-time boolean _AVAILABLE flag. Entries fall into
 * blocks: menu and HUD pieces, the tattoo minigame, tattoo designs, walls, furniture and trophies,
 * floors and selectors, player body parts, HUD frames and fonts. Three of the blocks are mirrored
 * by _INV blocks that list the same names in the same order at a fixed offset, and every _INV flag
 * is false. The only false flag outside the _INV blocks is WALL_PASSAGE_09_AVAILABLE, and the last
 * four slots carry no flag at all. Because the highest slot is 374, a table indexed by these
 * numbers needs 375 entries.
 */
package com.hg.tattootycoon.conf;

/**
 * As interface fields, all members are implicitly public static final compile-time constants, so
 * javac copies their values into every class that reads them. Editing a number here takes effect
 * only after those classes are recompiled as well. A class that implements this interface can use
 * the names without qualifying them. Since the flags are constant expressions, code guarded by if
 * (X_AVAILABLE) can be compiled away when the flag is false.
 */
public interface Images {
    /**Number of PSX_ images*/
    int NUM_PSX_IMAGES = 2;

    /**
     * Slots begin at 0 with the menu entries and then rise by exactly one per name through the
     * whole file. Inserting a name in the middle means renumbering everything after it to keep the
     * sequence dense.
     */
    int MENU_LOGO = 0;
    boolean MENU_LOGO_AVAILABLE = true;
    int MENU_LOGO_SKULL = 1;
    boolean MENU_LOGO_SKULL_AVAILABLE = true;
    /**
     * MENU_ICONS and MENU_SWITCH follow the two logo entries directly, so the four menu images sit
     * in slots 0 to 3.
     */
    int MENU_ICONS = 2;
    boolean MENU_ICONS_AVAILABLE = true;
    int MENU_SWITCH = 3;
    boolean MENU_SWITCH_AVAILABLE = true;
    /**
     * The two HUD_PUSH images are neighbours: the bar at 4 and the pointer at 5.
     */
    int HUD_PUSH_BAR = 4;
    boolean HUD_PUSH_BAR_AVAILABLE = true;
    int HUD_PUSH_POINTER = 5;
    boolean HUD_PUSH_POINTER_AVAILABLE = true;
    /**
     * HUD_MENU_TOP_1 to HUD_MENU_TOP_4 are consecutive at 6 through 9, so HUD_MENU_TOP_1 + n gives
     * the nth following one for n from 0 to 3. For example, 6 + 2 = 8 = HUD_MENU_TOP_3.
     */
    int HUD_MENU_TOP_1 = 6;
    boolean HUD_MENU_TOP_1_AVAILABLE = true;
    int HUD_MENU_TOP_2 = 7;
    boolean HUD_MENU_TOP_2_AVAILABLE = true;
    int HUD_MENU_TOP_3 = 8;
    boolean HUD_MENU_TOP_3_AVAILABLE = true;
    int HUD_MENU_TOP_4 = 9;
    boolean HUD_MENU_TOP_4_AVAILABLE = true;
    /**
     * MENU_SELECTOR and MENU_TATTOO come after the HUD_MENU_TOP run, not next to the other MENU_
     * entries at 0 to 3.
     */
    int MENU_SELECTOR = 10;
    boolean MENU_SELECTOR_AVAILABLE = true;
    int MENU_TATTOO = 11;
    boolean MENU_TATTOO_AVAILABLE = true;
    /**
     * LOADING sits at 12, between the menu entries and the ICONS_ run.
     */
    int LOADING = 12;
    boolean LOADING_AVAILABLE = true;
    /**
     * The ICONS_ names form one unbroken run of twelve slots, from ICONS_DECORATION at 13 to
     * ICONS_MONEY_TIME at 24.
     */
    int ICONS_DECORATION = 13;
    boolean ICONS_DECORATION_AVAILABLE = true;
    int ICONS_LARGE_FURNITURE = 14;
    boolean ICONS_LARGE_FURNITURE_AVAILABLE = true;
    int ICONS_SHOP = 15;
    boolean ICONS_SHOP_AVAILABLE = true;
    int ICONS_DEVICES = 16;
    boolean ICONS_DEVICES_AVAILABLE = true;
    int ICONS_ACTIONS = 17;
    boolean ICONS_ACTIONS_AVAILABLE = true;
    int ICONS_EMPLOYEES = 18;
    boolean ICONS_EMPLOYEES_AVAILABLE = true;
    int ICONS_CONVERSATION_SMALL = 19;
    boolean ICONS_CONVERSATION_SMALL_AVAILABLE = true;
    int ICONS_SEATS = 20;
    boolean ICONS_SEATS_AVAILABLE = true;
    int ICONS_SEX = 21;
    boolean ICONS_SEX_AVAILABLE = true;
    int ICONS_TROPHIES = 22;
    boolean ICONS_TROPHIES_AVAILABLE = true;
    int ICONS_CATEGORIES = 23;
    boolean ICONS_CATEGORIES_AVAILABLE = true;
    int ICONS_MONEY_TIME = 24;
    boolean ICONS_MONEY_TIME_AVAILABLE = true;
    /**
     * THINK_BUBBLES and EMOTICONS follow the icon run at 25 and 26.
     */
    int THINK_BUBBLES = 25;
    boolean THINK_BUBBLES_AVAILABLE = true;
    int EMOTICONS = 26;
    boolean EMOTICONS_AVAILABLE = true;
    /**
     * FONT_MINIGAME has its own slot at 27, separate from FONT_01, FONT_01_EXTRA and FONT_02,
     * which sit in the HUD block at 359 to 361.
     */
    int FONT_MINIGAME = 27;
    boolean FONT_MINIGAME_AVAILABLE = true;

    // TATTOO MINIGAME
    int TATTOO_MACHINE = 28;
    boolean TATTOO_MACHINE_AVAILABLE = true;
    /**
     * The MINIGAME_ position names run from 29 to 38. The MIDDLE_B row here is LEFT, BETWEEN,
     * RIGHT at 34, 35 and 36.
     */
    int MINIGAME_BETWEEN_TOP = 29;
    boolean MINIGAME_BETWEEN_TOP_AVAILABLE = true;
    int MINIGAME_LEFT_TOP = 30;
    boolean MINIGAME_LEFT_TOP_AVAILABLE = true;
    int MINIGAME_RIGHT_TOP = 31;
    boolean MINIGAME_RIGHT_TOP_AVAILABLE = true;
    int MINIGAME_LEFT_MIDDLE_A = 32;
    boolean MINIGAME_LEFT_MIDDLE_A_AVAILABLE = true;
    int MINIGAME_RIGHT_MIDDLE_A = 33;
    boolean MINIGAME_RIGHT_MIDDLE_A_AVAILABLE = true;
    int MINIGAME_LEFT_MIDDLE_B = 34;
    boolean MINIGAME_LEFT_MIDDLE_B_AVAILABLE = true;
    int MINIGAME_BETWEEN_MIDDLE_B = 35;
    boolean MINIGAME_BETWEEN_MIDDLE_B_AVAILABLE = true;
    int MINIGAME_RIGHT_MIDDLE_B = 36;
    boolean MINIGAME_RIGHT_MIDDLE_B_AVAILABLE = true;
    int MINIGAME_LEFT_BOTTOM = 37;
    boolean MINIGAME_LEFT_BOTTOM_AVAILABLE = true;
    int MINIGAME_RIGHT_BOTTOM = 38;
    boolean MINIGAME_RIGHT_BOTTOM_AVAILABLE = true;
    /**
     * MINI2_LEFT_MIDDLE_B, MINI2_BETWEEN_MIDDLE_B and MINI2_RIGHT_MIDDLE_B repeat the MINIGAME_
     * MIDDLE_B suffixes in the same order, five slots higher. For example,
     * MINIGAME_BETWEEN_MIDDLE_B is 35 and MINI2_BETWEEN_MIDDLE_B is 35 + 5 = 40.
     */
    int MINI2_LEFT_MIDDLE_B = 39;
    boolean MINI2_LEFT_MIDDLE_B_AVAILABLE = true;
    int MINI2_BETWEEN_MIDDLE_B = 40;
    boolean MINI2_BETWEEN_MIDDLE_B_AVAILABLE = true;
    int MINI2_RIGHT_MIDDLE_B = 41;
    boolean MINI2_RIGHT_MIDDLE_B_AVAILABLE = true;
    /**
     * MINIGAME_CONV_MACHINE and MINIGAME_STRIPES close the minigame frame run at 42 and 43.
     */
    int MINIGAME_CONV_MACHINE = 42;
    boolean MINIGAME_CONV_MACHINE_AVAILABLE = true;
    int MINIGAME_STRIPES = 43;
    boolean MINIGAME_STRIPES_AVAILABLE = true;
    /**
     * MINIGAME_NO_PAIN and MINIGAME_PAIN are adjacent at 44 and 45, so the two states differ by
     * exactly one.
     */
    int MINIGAME_NO_PAIN = 44;
    boolean MINIGAME_NO_PAIN_AVAILABLE = true;
    int MINIGAME_PAIN = 45;
    boolean MINIGAME_PAIN_AVAILABLE = true;

    /**
     * MINIGAME_TATTOO_TYPE and MINIGAME_TATTOO_VIOLETT take 46 and 47, the last minigame slots
     * before the TATTOO_ design run.
     */
    int MINIGAME_TATTOO_TYPE = 46;
    boolean MINIGAME_TATTOO_TYPE_AVAILABLE = true;
    int MINIGAME_TATTOO_VIOLETT = 47;
    boolean MINIGAME_TATTOO_VIOLETT_AVAILABLE = true;

    /**
     * The TATTOO_ design run covers 21 consecutive slots, from TATTOO_HEART at 48 to
     * TATTOO_UNKNOWN at 68. TATTOO_HEART + k reaches the kth design after it; for example, 48 + 4
     * = 52 = TATTOO_DRAGON.
     */
    int TATTOO_HEART = 48;
    boolean TATTOO_HEART_AVAILABLE = true;
    int TATTOO_STAR = 49;
    boolean TATTOO_STAR_AVAILABLE = true;
    int TATTOO_SKULL = 50;
    boolean TATTOO_SKULL_AVAILABLE = true;
    int TATTOO_DOG = 51;
    boolean TATTOO_DOG_AVAILABLE = true;
    int TATTOO_DRAGON = 52;
    boolean TATTOO_DRAGON_AVAILABLE = true;
    int TATTOO_TRIBAL_1 = 53;
    boolean TATTOO_TRIBAL_1_AVAILABLE = true;
    int TATTOO_TRIBAL_2 = 54;
    boolean TATTOO_TRIBAL_2_AVAILABLE = true;
    int TATTOO_CAT = 55;
    boolean TATTOO_CAT_AVAILABLE = true;
    int TATTOO_VAMPIRE_LIPS = 56;
    boolean TATTOO_VAMPIRE_LIPS_AVAILABLE = true;
    int TATTOO_EVIL_EYE = 57;
    boolean TATTOO_EVIL_EYE_AVAILABLE = true;
    int TATTOO_GUN = 58;
    boolean TATTOO_GUN_AVAILABLE = true;
    int TATTOO_FLOWER = 59;
    boolean TATTOO_FLOWER_AVAILABLE = true;
    int TATTOO_HORNED_SKULL = 60;
    boolean TATTOO_HORNED_SKULL_AVAILABLE = true;
    int TATTOO_BUTTERFLY = 61;
    boolean TATTOO_BUTTERFLY_AVAILABLE = true;
    int TATTOO_SUN = 62;
    boolean TATTOO_SUN_AVAILABLE = true;
    int TATTOO_GUITAR = 63;
    boolean TATTOO_GUITAR_AVAILABLE = true;
    int TATTOO_SWORD = 64;
    boolean TATTOO_SWORD_AVAILABLE = true;
    int TATTOO_ANCHOR = 65;
    boolean TATTOO_ANCHOR_AVAILABLE = true;
    int TATTOO_SNAKE = 66;
    boolean TATTOO_SNAKE_AVAILABLE = true;
    int TATTOO_GIRL = 67;
    boolean TATTOO_GIRL_AVAILABLE = true;
    /**
     * TATTOO_UNKNOWN is the last design slot, so adding a design before it would shift it and
     * every later slot.
     */
    int TATTOO_UNKNOWN = 68;
    boolean TATTOO_UNKNOWN_AVAILABLE = true;

    /**
     * The three TECH_ images are consecutive at 69, 70 and 71.
     */
    int TECH_ACCURACY = 69;
    boolean TECH_ACCURACY_AVAILABLE = true;
    int TECH_PAINREDUCTION = 70;
    boolean TECH_PAINREDUCTION_AVAILABLE = true;
    int TECH_SPEED = 71;
    boolean TECH_SPEED_AVAILABLE = true;
    /**
     * PRICETAG_GREEN and PRICETAG_RED are a pair at 72 and 73, green first.
     */
    int PRICETAG_GREEN = 72;
    boolean PRICETAG_GREEN_AVAILABLE = true;
    int PRICETAG_RED = 73;
    boolean PRICETAG_RED_AVAILABLE = true;

    /**
     * FX_TATTOO at 74 and STAR at 75 are single entries between the price tags and the wall run.
     */
    int FX_TATTOO = 74;
    boolean FX_TATTOO_AVAILABLE = true;

    int STAR = 75;
    boolean STAR_AVAILABLE = true;

    /**
     * The wall run fills 24 slots from 76 to 99: WALL_01 to WALL_09, then WALL_EXIT and WALL_X,
     * then the matching WALL_PASSAGE_ entries, then the exit states. WALL_0n is 75 + n; for
     * example, WALL_07 is 82.
     */
    int WALL_01 = 76;
    boolean WALL_01_AVAILABLE = true;
    int WALL_02 = 77;
    boolean WALL_02_AVAILABLE = true;
    int WALL_03 = 78;
    boolean WALL_03_AVAILABLE = true;
    int WALL_04 = 79;
    boolean WALL_04_AVAILABLE = true;
    int WALL_05 = 80;
    boolean WALL_05_AVAILABLE = true;
    int WALL_06 = 81;
    boolean WALL_06_AVAILABLE = true;
    int WALL_07 = 82;
    boolean WALL_07_AVAILABLE = true;
    int WALL_08 = 83;
    boolean WALL_08_AVAILABLE = true;
    int WALL_09 = 84;
    boolean WALL_09_AVAILABLE = true;
    int WALL_EXIT = 85;
    boolean WALL_EXIT_AVAILABLE = true;
    int WALL_X = 86;
    boolean WALL_X_AVAILABLE = true;
    /**
     * WALL_PASSAGE_0n is 86 + n, which keeps the passages in the same order as WALL_0n, eleven
     * slots higher. For example, WALL_PASSAGE_03 is 89.
     */
    int WALL_PASSAGE_01 = 87;
    boolean WALL_PASSAGE_01_AVAILABLE = true;
    int WALL_PASSAGE_02 = 88;
    boolean WALL_PASSAGE_02_AVAILABLE = true;
    int WALL_PASSAGE_03 = 89;
    boolean WALL_PASSAGE_03_AVAILABLE = true;
    int WALL_PASSAGE_04 = 90;
    boolean WALL_PASSAGE_04_AVAILABLE = true;
    int WALL_PASSAGE_05 = 91;
    boolean WALL_PASSAGE_05_AVAILABLE = true;
    int WALL_PASSAGE_06 = 92;
    boolean WALL_PASSAGE_06_AVAILABLE = true;
    int WALL_PASSAGE_07 = 93;
    boolean WALL_PASSAGE_07_AVAILABLE = true;
    int WALL_PASSAGE_08 = 94;
    boolean WALL_PASSAGE_08_AVAILABLE = true;
    int WALL_PASSAGE_09 = 95;
    /**
     * This is the only false _AVAILABLE flag outside the _INV blocks. The slot number 95 stays
     * reserved, so the passage entries after it keep their numbers.
     */
    boolean WALL_PASSAGE_09_AVAILABLE = false;
    int WALL_PASSAGE_X = 96;
    boolean WALL_PASSAGE_X_AVAILABLE = true;
    /**
     * WALL_PASSAGE_EXIT, WALL_PASSAGE_EXIT_HALF_OPEN and WALL_PASSAGE_EXIT_OPEN are three
     * neighbouring slots at 97, 98 and 99, so stepping by one walks through the three exit states
     * in that order.
     */
    int WALL_PASSAGE_EXIT = 97;
    boolean WALL_PASSAGE_EXIT_AVAILABLE = true;
    int WALL_PASSAGE_EXIT_HALF_OPEN = 98;
    boolean WALL_PASSAGE_EXIT_HALF_OPEN_AVAILABLE = true;
    int WALL_PASSAGE_EXIT_OPEN = 99;
    boolean WALL_PASSAGE_EXIT_OPEN_AVAILABLE = true;
    // WALL INVENTORY IMAGES
    int WALL_01_INV = 100;
    /**
     * The wall _INV block repeats all 24 wall names in the same order, and each _INV slot equals
     * its wall slot plus 24. For example, WALL_03 is 78 and WALL_03_INV is 102. Every flag in this
     * block is false.
     */
    boolean WALL_01_INV_AVAILABLE = false;
    int WALL_02_INV = 101;
    boolean WALL_02_INV_AVAILABLE = false;
    int WALL_03_INV = 102;
    boolean WALL_03_INV_AVAILABLE = false;
    int WALL_04_INV = 103;
    boolean WALL_04_INV_AVAILABLE = false;
    int WALL_05_INV = 104;
    boolean WALL_05_INV_AVAILABLE = false;
    int WALL_06_INV = 105;
    boolean WALL_06_INV_AVAILABLE = false;
    int WALL_07_INV = 106;
    boolean WALL_07_INV_AVAILABLE = false;
    int WALL_08_INV = 107;
    boolean WALL_08_INV_AVAILABLE = false;
    int WALL_09_INV = 108;
    boolean WALL_09_INV_AVAILABLE = false;
    int WALL_EXIT_INV = 109;
    boolean WALL_EXIT_INV_AVAILABLE = false;
    int WALL_X_INV = 110;
    boolean WALL_X_INV_AVAILABLE = false;
    int WALL_PASSAGE_01_INV = 111;
    boolean WALL_PASSAGE_01_INV_AVAILABLE = false;
    int WALL_PASSAGE_02_INV = 112;
    boolean WALL_PASSAGE_02_INV_AVAILABLE = false;
    int WALL_PASSAGE_03_INV = 113;
    boolean WALL_PASSAGE_03_INV_AVAILABLE = false;
    int WALL_PASSAGE_04_INV = 114;
    boolean WALL_PASSAGE_04_INV_AVAILABLE = false;
    int WALL_PASSAGE_05_INV = 115;
    boolean WALL_PASSAGE_05_INV_AVAILABLE = false;
    int WALL_PASSAGE_06_INV = 116;
    boolean WALL_PASSAGE_06_INV_AVAILABLE = false;
    int WALL_PASSAGE_07_INV = 117;
    boolean WALL_PASSAGE_07_INV_AVAILABLE = false;
    int WALL_PASSAGE_08_INV = 118;
    boolean WALL_PASSAGE_08_INV_AVAILABLE = false;
    int WALL_PASSAGE_09_INV = 119;
    boolean WALL_PASSAGE_09_INV_AVAILABLE = false;
    int WALL_PASSAGE_X_INV = 120;
    boolean WALL_PASSAGE_X_INV_AVAILABLE = false;
    int WALL_PASSAGE_EXIT_INV = 121;
    boolean WALL_PASSAGE_EXIT_INV_AVAILABLE = false;
    int WALL_PASSAGE_EXIT_HALF_OPEN_INV = 122;
    boolean WALL_PASSAGE_EXIT_HALF_OPEN_INV_AVAILABLE = false;
    int WALL_PASSAGE_EXIT_OPEN_INV = 123;
    /**
     * WALL_PASSAGE_EXIT_OPEN_INV at 123 mirrors WALL_PASSAGE_EXIT_OPEN at 99 and ends the wall
     * _INV block. The furniture entries start at the next slot.
     */
    boolean WALL_PASSAGE_EXIT_OPEN_INV_AVAILABLE = false;

    /**
     * The furniture and trophy run spans 58 slots, from DESK_WOOD at 124 to TROPHY_TROPHY at 181.
     * This length sets the offset of its _INV block below.
     */
    int DESK_WOOD = 124;
    boolean DESK_WOOD_AVAILABLE = true;
    int STORAGE_CABINET = 125;
    boolean STORAGE_CABINET_AVAILABLE = true;

    int DESK_COMPUTER = 126;
    boolean DESK_COMPUTER_AVAILABLE = true;
    int PHONE = 127;
    boolean PHONE_AVAILABLE = true;

    /**
     * CHAIR_01 to CHAIR_05 are consecutive at 128 to 132, so CHAIR_0n is 127 + n.
     */
    int CHAIR_01 = 128;
    boolean CHAIR_01_AVAILABLE = true;
    int CHAIR_02 = 129;
    boolean CHAIR_02_AVAILABLE = true;
    int CHAIR_03 = 130;
    boolean CHAIR_03_AVAILABLE = true;
    int CHAIR_04 = 131;
    boolean CHAIR_04_AVAILABLE = true;
    int CHAIR_05 = 132;
    boolean CHAIR_05_AVAILABLE = true;

    /**
     * Each PLANT_ base is followed by its _B and _C variants, giving three slots per plant.
     * PLANT_0n is 133 + 3(n - 1); for example, PLANT_03 is 139, and PLANT_03_C is 141.
     */
    int PLANT_01 = 133;
    boolean PLANT_01_AVAILABLE = true;
    int PLANT_01_B = 134;
    boolean PLANT_01_B_AVAILABLE = true;
    int PLANT_01_C = 135;
    boolean PLANT_01_C_AVAILABLE = true;
    int PLANT_02 = 136;
    boolean PLANT_02_AVAILABLE = true;
    int PLANT_02_B = 137;
    boolean PLANT_02_B_AVAILABLE = true;
    int PLANT_02_C = 138;
    boolean PLANT_02_C_AVAILABLE = true;
    int PLANT_03 = 139;
    boolean PLANT_03_AVAILABLE = true;
    int PLANT_03_B = 140;
    boolean PLANT_03_B_AVAILABLE = true;
    int PLANT_03_C = 141;
    boolean PLANT_03_C_AVAILABLE = true;

    int SHOWCASE_01 = 142;
    boolean SHOWCASE_01_AVAILABLE = true;
    int SHOWCASE_02 = 143;
    boolean SHOWCASE_02_AVAILABLE = true;

    int TABLE_01 = 144;
    boolean TABLE_01_AVAILABLE = true;
    int TABLE_02 = 145;
    boolean TABLE_02_AVAILABLE = true;

    /**
     * Variant suffixes follow their base name directly throughout this run, as with LAMP and
     * LAMP_B at 146 and 147.
     */
    int LAMP = 146;
    boolean LAMP_AVAILABLE = true;
    int LAMP_B = 147;
    boolean LAMP_B_AVAILABLE = true;
    int MIRROR = 148;
    boolean MIRROR_AVAILABLE = true;
    int VENTILATOR = 149;
    boolean VENTILATOR_AVAILABLE = true;
    /**
     * VENTILATOR is followed by _B, _C and _D, taking four consecutive slots from 149 to 152.
     */
    int VENTILATOR_B = 150;
    boolean VENTILATOR_B_AVAILABLE = true;
    int VENTILATOR_C = 151;
    boolean VENTILATOR_C_AVAILABLE = true;
    int VENTILATOR_D = 152;
    boolean VENTILATOR_D_AVAILABLE = true;
    int COFFEE = 153;
    boolean COFFEE_AVAILABLE = true;
    int TV = 154;
    boolean TV_AVAILABLE = true;
    int VENDING = 155;
    boolean VENDING_AVAILABLE = true;
    int STEREO = 156;
    boolean STEREO_AVAILABLE = true;
    int TSHIRTS = 157;
    boolean TSHIRTS_AVAILABLE = true;
    int POSTER = 158;
    boolean POSTER_AVAILABLE = true;
    /**
     * ARCADE and its _B and _C variants take 159, 160 and 161.
     */
    int ARCADE = 159;
    boolean ARCADE_AVAILABLE = true;
    int ARCADE_B = 160;
    boolean ARCADE_B_AVAILABLE = true;
    int ARCADE_C = 161;
    boolean ARCADE_C_AVAILABLE = true;
    int SOFA_01 = 162;
    boolean SOFA_01_AVAILABLE = true;
    int SOFA_02 = 163;
    boolean SOFA_02_AVAILABLE = true;
    int DRAWINGTABLE_01 = 164;
    boolean DRAWINGTABLE_01_AVAILABLE = true;
    int WORKBENCH_01 = 165;
    boolean WORKBENCH_01_AVAILABLE = true;
    int CARPET_01 = 166;
    boolean CARPET_01_AVAILABLE = true;
    int TREE_01 = 167;
    boolean TREE_01_AVAILABLE = true;
    int TREE_02 = 168;
    boolean TREE_02_AVAILABLE = true;
    int HYDRANT = 169;
    boolean HYDRANT_AVAILABLE = true;
    /**
     * TATTOO_CART at 170 is the last non-trophy furniture slot.
     */
    int TATTOO_CART = 170;
    boolean TATTOO_CART_AVAILABLE = true;

    /**
     * The TROPHY_ entries run from 171 to 181. TROPHY_NEON_SIGN comes first with its _B and _C
     * variants, then the eight single trophies.
     */
    int TROPHY_NEON_SIGN = 171;
    boolean TROPHY_NEON_SIGN_AVAILABLE = true;
    int TROPHY_NEON_SIGN_B = 172;
    boolean TROPHY_NEON_SIGN_B_AVAILABLE = true;
    int TROPHY_NEON_SIGN_C = 173;
    boolean TROPHY_NEON_SIGN_C_AVAILABLE = true;
    int TROPHY_ANCHOR = 174;
    boolean TROPHY_ANCHOR_AVAILABLE = true;
    int TROPHY_MONSTER = 175;
    boolean TROPHY_MONSTER_AVAILABLE = true;
    int TROPHY_ROCK = 176;
    boolean TROPHY_ROCK_AVAILABLE = true;
    int TROPHY_TATTOO = 177;
    boolean TROPHY_TATTOO_AVAILABLE = true;
    int TROPHY_SKULL = 178;
    boolean TROPHY_SKULL_AVAILABLE = true;
    int TROPHY_CLOCK = 179;
    boolean TROPHY_CLOCK_AVAILABLE = true;
    int TROPHY_MASK = 180;
    boolean TROPHY_MASK_AVAILABLE = true;
    int TROPHY_TROPHY = 181;
    boolean TROPHY_TROPHY_AVAILABLE = true;

    // INVENTORY IMAGES
    int DESK_WOOD_INV = 182;
    /**
     * The furniture _INV block lists the same 58 names in the same order as the run from
     * DESK_WOOD, so each _INV slot equals its scene slot plus 58. For example, DESK_WOOD is 124
     * and DESK_WOOD_INV is 182. Every flag here is false.
     */
    boolean DESK_WOOD_INV_AVAILABLE = false;
    int STORAGE_CABINET_INV = 183;
    boolean STORAGE_CABINET_INV_AVAILABLE = false;

    int DESK_COMPUTER_INV = 184;
    boolean DESK_COMPUTER_INV_AVAILABLE = false;
    int PHONE_INV = 185;
    boolean PHONE_INV_AVAILABLE = false;

    int CHAIR_01_INV = 186;
    boolean CHAIR_01_INV_AVAILABLE = false;
    int CHAIR_02_INV = 187;
    boolean CHAIR_02_INV_AVAILABLE = false;
    int CHAIR_03_INV = 188;
    boolean CHAIR_03_INV_AVAILABLE = false;
    int CHAIR_04_INV = 189;
    boolean CHAIR_04_INV_AVAILABLE = false;
    int CHAIR_05_INV = 190;
    boolean CHAIR_05_INV_AVAILABLE = false;

    int PLANT_01_INV = 191;
    boolean PLANT_01_INV_AVAILABLE = false;
    int PLANT_01_B_INV = 192;
    boolean PLANT_01_B_INV_AVAILABLE = false;
    int PLANT_01_C_INV = 193;
    boolean PLANT_01_C_INV_AVAILABLE = false;
    int PLANT_02_INV = 194;
    boolean PLANT_02_INV_AVAILABLE = false;
    int PLANT_02_B_INV = 195;
    boolean PLANT_02_B_INV_AVAILABLE = false;
    int PLANT_02_C_INV = 196;
    boolean PLANT_02_C_INV_AVAILABLE = false;
    int PLANT_03_INV = 197;
    boolean PLANT_03_INV_AVAILABLE = false;
    int PLANT_03_B_INV = 198;
    boolean PLANT_03_B_INV_AVAILABLE = false;
    int PLANT_03_C_INV = 199;
    boolean PLANT_03_C_INV_AVAILABLE = false;

    int SHOWCASE_01_INV = 200;
    boolean SHOWCASE_01_INV_AVAILABLE = false;
    int SHOWCASE_02_INV = 201;
    boolean SHOWCASE_02_INV_AVAILABLE = false;

    int TABLE_01_INV = 202;
    boolean TABLE_01_INV_AVAILABLE = false;
    int TABLE_02_INV = 203;
    boolean TABLE_02_INV_AVAILABLE = false;

    int LAMP_INV = 204;
    boolean LAMP_INV_AVAILABLE = false;
    int LAMP_B_INV = 205;
    boolean LAMP_B_INV_AVAILABLE = false;
    int MIRROR_INV = 206;
    boolean MIRROR_INV_AVAILABLE = false;
    int VENTILATOR_INV = 207;
    boolean VENTILATOR_INV_AVAILABLE = false;
    int VENTILATOR_B_INV = 208;
    boolean VENTILATOR_B_INV_AVAILABLE = false;
    int VENTILATOR_C_INV = 209;
    boolean VENTILATOR_C_INV_AVAILABLE = false;
    int VENTILATOR_D_INV = 210;
    boolean VENTILATOR_D_INV_AVAILABLE = false;
    int COFFEE_INV = 211;
    boolean COFFEE_INV_AVAILABLE = false;
    int TV_INV = 212;
    boolean TV_INV_AVAILABLE = false;
    int VENDING_INV = 213;
    boolean VENDING_INV_AVAILABLE = false;
    int STEREO_INV = 214;
    boolean STEREO_INV_AVAILABLE = false;
    int TSHIRTS_INV = 215;
    boolean TSHIRTS_INV_AVAILABLE = false;
    int POSTER_INV = 216;
    boolean POSTER_INV_AVAILABLE = false;
    int ARCADE_INV = 217;
    boolean ARCADE_INV_AVAILABLE = false;
    int ARCADE_B_INV = 218;
    boolean ARCADE_B_INV_AVAILABLE = false;
    int ARCADE_C_INV = 219;
    boolean ARCADE_C_INV_AVAILABLE = false;
    int SOFA_01_INV = 220;
    boolean SOFA_01_INV_AVAILABLE = false;
    int SOFA_02_INV = 221;
    boolean SOFA_02_INV_AVAILABLE = false;
    int DRAWINGTABLE_01_INV = 222;
    boolean DRAWINGTABLE_01_INV_AVAILABLE = false;
    int WORKBENCH_01_INV = 223;
    boolean WORKBENCH_01_INV_AVAILABLE = false;
    int CARPET_01_INV = 224;
    boolean CARPET_01_INV_AVAILABLE = false;
    int TREE_01_INV = 225;
    boolean TREE_01_INV_AVAILABLE = false;
    int TREE_02_INV = 226;
    boolean TREE_02_INV_AVAILABLE = false;
    int HYDRANT_INV = 227;
    boolean HYDRANT_INV_AVAILABLE = false;
    int TATTOO_CART_INV = 228;
    boolean TATTOO_CART_INV_AVAILABLE = false;

    int TROPHY_NEON_SIGN_INV = 229;
    boolean TROPHY_NEON_SIGN_INV_AVAILABLE = false;
    int TROPHY_NEON_SIGN_B_INV = 230;
    boolean TROPHY_NEON_SIGN_B_INV_AVAILABLE = false;
    int TROPHY_NEON_SIGN_C_INV = 231;
    boolean TROPHY_NEON_SIGN_C_INV_AVAILABLE = false;
    int TROPHY_ANCHOR_INV = 232;
    boolean TROPHY_ANCHOR_INV_AVAILABLE = false;
    int TROPHY_MONSTER_INV = 233;
    boolean TROPHY_MONSTER_INV_AVAILABLE = false;
    int TROPHY_ROCK_INV = 234;
    boolean TROPHY_ROCK_INV_AVAILABLE = false;
    int TROPHY_TATTOO_INV = 235;
    boolean TROPHY_TATTOO_INV_AVAILABLE = false;
    int TROPHY_SKULL_INV = 236;
    boolean TROPHY_SKULL_INV_AVAILABLE = false;
    int TROPHY_CLOCK_INV = 237;
    boolean TROPHY_CLOCK_INV_AVAILABLE = false;
    int TROPHY_MASK_INV = 238;
    boolean TROPHY_MASK_INV_AVAILABLE = false;
    /**
     * TROPHY_TROPHY_INV at 239 is TROPHY_TROPHY at 181 plus 58 and ends the furniture _INV block.
     * Adding a furniture name without the matching _INV name would break this offset for every
     * later entry.
     */
    int TROPHY_TROPHY_INV = 239;
    boolean TROPHY_TROPHY_INV_AVAILABLE = false;

    /**
     * The floor run has four numbered sets with three levels each, followed by FLOOR_X_L, making
     * 13 slots from 240 to 252. FLOOR_0n_Lk is 240 + 3(n - 1) + (k - 1); for example, FLOOR_03_L2
     * is 240 + 6 + 1 = 247.
     */
    int FLOOR_01_L1 = 240;
    boolean FLOOR_01_L1_AVAILABLE = true;
    int FLOOR_01_L2 = 241;
    boolean FLOOR_01_L2_AVAILABLE = true;
    int FLOOR_01_L3 = 242;
    boolean FLOOR_01_L3_AVAILABLE = true;
    int FLOOR_02_L1 = 243;
    boolean FLOOR_02_L1_AVAILABLE = true;
    int FLOOR_02_L2 = 244;
    boolean FLOOR_02_L2_AVAILABLE = true;
    int FLOOR_02_L3 = 245;
    boolean FLOOR_02_L3_AVAILABLE = true;
    int FLOOR_03_L1 = 246;
    boolean FLOOR_03_L1_AVAILABLE = true;
    int FLOOR_03_L2 = 247;
    boolean FLOOR_03_L2_AVAILABLE = true;
    int FLOOR_03_L3 = 248;
    boolean FLOOR_03_L3_AVAILABLE = true;
    int FLOOR_04_L1 = 249;
    boolean FLOOR_04_L1_AVAILABLE = true;
    int FLOOR_04_L2 = 250;
    boolean FLOOR_04_L2_AVAILABLE = true;
    int FLOOR_04_L3 = 251;
    boolean FLOOR_04_L3_AVAILABLE = true;
    /**
     * FLOOR_X_L has a single slot with no level suffix, so the three-per-set formula stops at
     * FLOOR_04_L3 at 251.
     */
    int FLOOR_X_L = 252;
    boolean FLOOR_X_L_AVAILABLE = true;

    /**
     * The entries from OUTSIDE_SET_1 to OBJECT_SELECTOR sit between the floors and the player
     * parts at 253 to 259.
     */
    int OUTSIDE_SET_1 = 253;
    boolean OUTSIDE_SET_1_AVAILABLE = true;
    /**
     * The floor selectors come in the order GREEN_SOLID, GREEN, RED at 254, 255 and 256. The two
     * CURSOR_SELECTOR entries follow at 257 and 258.
     */
    int FLOOR_SELECTOR_GREEN_SOLID = 254;
    boolean FLOOR_SELECTOR_GREEN_SOLID_AVAILABLE = true;
    int FLOOR_SELECTOR_GREEN = 255;
    boolean FLOOR_SELECTOR_GREEN_AVAILABLE = true;
    int FLOOR_SELECTOR_RED = 256;
    boolean FLOOR_SELECTOR_RED_AVAILABLE = true;
    int CURSOR_SELECTOR = 257;
    boolean CURSOR_SELECTOR_AVAILABLE = true;
    int CURSOR_SELECTOR_RED = 258;
    boolean CURSOR_SELECTOR_RED_AVAILABLE = true;
    int OBJECT_SELECTOR = 259;
    boolean OBJECT_SELECTOR_AVAILABLE = true;

    /**
     * Hair and head alternate M then W, front before rear. For example, hair runs
     * PLAYER_M_HAIR_FRONT 260, PLAYER_W_HAIR_FRONT 261, PLAYER_M_HAIR_REAR 262, PLAYER_W_HAIR_REAR
     * 263, and head repeats the pattern from 264.
     */
    int PLAYER_M_HAIR_FRONT = 260;
    boolean PLAYER_M_HAIR_FRONT_AVAILABLE = true;
    int PLAYER_W_HAIR_FRONT = 261;
    boolean PLAYER_W_HAIR_FRONT_AVAILABLE = true;
    int PLAYER_M_HAIR_REAR = 262;
    boolean PLAYER_M_HAIR_REAR_AVAILABLE = true;
    int PLAYER_W_HAIR_REAR = 263;
    boolean PLAYER_W_HAIR_REAR_AVAILABLE = true;
    int PLAYER_M_HEAD_FRONT = 264;
    boolean PLAYER_M_HEAD_FRONT_AVAILABLE = true;
    int PLAYER_W_HEAD_FRONT = 265;
    boolean PLAYER_W_HEAD_FRONT_AVAILABLE = true;
    int PLAYER_M_HEAD_REAR = 266;
    boolean PLAYER_M_HEAD_REAR_AVAILABLE = true;
    int PLAYER_W_HEAD_REAR = 267;
    boolean PLAYER_W_HEAD_REAR_AVAILABLE = true;
    /**
     * Torso entries are grouped differently from hair and head: M front A to E, W front A to E, M
     * rear, then W rear. The slot is 268 + 10·rear + 5·W + variant, with the variant running 0 to
     * 4. For example, PLAYER_W_TORSO_C_REAR is 268 + 10 + 5 + 2 = 285.
     */
    int PLAYER_M_TORSO_A_FRONT = 268;
    boolean PLAYER_M_TORSO_A_FRONT_AVAILABLE = true;
    int PLAYER_M_TORSO_B_FRONT = 269;
    boolean PLAYER_M_TORSO_B_FRONT_AVAILABLE = true;
    int PLAYER_M_TORSO_C_FRONT = 270;
    boolean PLAYER_M_TORSO_C_FRONT_AVAILABLE = true;
    int PLAYER_M_TORSO_D_FRONT = 271;
    boolean PLAYER_M_TORSO_D_FRONT_AVAILABLE = true;
    int PLAYER_M_TORSO_E_FRONT = 272;
    boolean PLAYER_M_TORSO_E_FRONT_AVAILABLE = true;
    int PLAYER_W_TORSO_A_FRONT = 273;
    boolean PLAYER_W_TORSO_A_FRONT_AVAILABLE = true;
    int PLAYER_W_TORSO_B_FRONT = 274;
    boolean PLAYER_W_TORSO_B_FRONT_AVAILABLE = true;
    int PLAYER_W_TORSO_C_FRONT = 275;
    boolean PLAYER_W_TORSO_C_FRONT_AVAILABLE = true;
    int PLAYER_W_TORSO_D_FRONT = 276;
    boolean PLAYER_W_TORSO_D_FRONT_AVAILABLE = true;
    int PLAYER_W_TORSO_E_FRONT = 277;
    boolean PLAYER_W_TORSO_E_FRONT_AVAILABLE = true;
    int PLAYER_M_TORSO_A_REAR = 278;
    boolean PLAYER_M_TORSO_A_REAR_AVAILABLE = true;
    int PLAYER_M_TORSO_B_REAR = 279;
    boolean PLAYER_M_TORSO_B_REAR_AVAILABLE = true;
    int PLAYER_M_TORSO_C_REAR = 280;
    boolean PLAYER_M_TORSO_C_REAR_AVAILABLE = true;
    int PLAYER_M_TORSO_D_REAR = 281;
    boolean PLAYER_M_TORSO_D_REAR_AVAILABLE = true;
    int PLAYER_M_TORSO_E_REAR = 282;
    boolean PLAYER_M_TORSO_E_REAR_AVAILABLE = true;
    int PLAYER_W_TORSO_A_REAR = 283;
    boolean PLAYER_W_TORSO_A_REAR_AVAILABLE = true;
    int PLAYER_W_TORSO_B_REAR = 284;
    boolean PLAYER_W_TORSO_B_REAR_AVAILABLE = true;
    int PLAYER_W_TORSO_C_REAR = 285;
    boolean PLAYER_W_TORSO_C_REAR_AVAILABLE = true;
    int PLAYER_W_TORSO_D_REAR = 286;
    boolean PLAYER_W_TORSO_D_REAR_AVAILABLE = true;
    int PLAYER_W_TORSO_E_REAR = 287;
    boolean PLAYER_W_TORSO_E_REAR_AVAILABLE = true;

    /**
     * Legs follow the torso grouping with three variants, A to C, so the slot is 288 + 6·rear +
     * 3·W + variant. For example, PLAYER_M_LEGS_B_REAR is 288 + 6 + 0 + 1 = 295.
     */
    int PLAYER_M_LEGS_A_FRONT = 288;
    boolean PLAYER_M_LEGS_A_FRONT_AVAILABLE = true;
    int PLAYER_M_LEGS_B_FRONT = 289;
    boolean PLAYER_M_LEGS_B_FRONT_AVAILABLE = true;
    int PLAYER_M_LEGS_C_FRONT = 290;
    boolean PLAYER_M_LEGS_C_FRONT_AVAILABLE = true;
    int PLAYER_W_LEGS_A_FRONT = 291;
    boolean PLAYER_W_LEGS_A_FRONT_AVAILABLE = true;
    int PLAYER_W_LEGS_B_FRONT = 292;
    boolean PLAYER_W_LEGS_B_FRONT_AVAILABLE = true;
    int PLAYER_W_LEGS_C_FRONT = 293;
    boolean PLAYER_W_LEGS_C_FRONT_AVAILABLE = true;
    int PLAYER_M_LEGS_A_REAR = 294;
    boolean PLAYER_M_LEGS_A_REAR_AVAILABLE = true;
    int PLAYER_M_LEGS_B_REAR = 295;
    boolean PLAYER_M_LEGS_B_REAR_AVAILABLE = true;
    int PLAYER_M_LEGS_C_REAR = 296;
    boolean PLAYER_M_LEGS_C_REAR_AVAILABLE = true;
    int PLAYER_W_LEGS_A_REAR = 297;
    boolean PLAYER_W_LEGS_A_REAR_AVAILABLE = true;
    int PLAYER_W_LEGS_B_REAR = 298;
    boolean PLAYER_W_LEGS_B_REAR_AVAILABLE = true;
    /**
     * PLAYER_W_LEGS_C_REAR at 299 is the last of the 40 player part slots, which start at 260.
     */
    int PLAYER_W_LEGS_C_REAR = 299;
    boolean PLAYER_W_LEGS_C_REAR_AVAILABLE = true;

    // INVENTORYS PLAYER
    int PLAYER_M_HAIR_FRONT_INV = 300;
    /**
     * The player _INV block repeats all 40 player names in the same order, so each _INV slot
     * equals its part slot plus 40. For example, PLAYER_M_TORSO_A_FRONT is 268 and
     * PLAYER_M_TORSO_A_FRONT_INV is 308. Every flag in this block is false.
     */
    boolean PLAYER_M_HAIR_FRONT_INV_AVAILABLE = false;
    int PLAYER_W_HAIR_FRONT_INV = 301;
    boolean PLAYER_W_HAIR_FRONT_INV_AVAILABLE = false;
    int PLAYER_M_HAIR_REAR_INV = 302;
    boolean PLAYER_M_HAIR_REAR_INV_AVAILABLE = false;
    int PLAYER_W_HAIR_REAR_INV = 303;
    boolean PLAYER_W_HAIR_REAR_INV_AVAILABLE = false;
    int PLAYER_M_HEAD_FRONT_INV = 304;
    boolean PLAYER_M_HEAD_FRONT_INV_AVAILABLE = false;
    int PLAYER_W_HEAD_FRONT_INV = 305;
    boolean PLAYER_W_HEAD_FRONT_INV_AVAILABLE = false;
    int PLAYER_M_HEAD_REAR_INV = 306;
    boolean PLAYER_M_HEAD_REAR_INV_AVAILABLE = false;
    int PLAYER_W_HEAD_REAR_INV = 307;
    boolean PLAYER_W_HEAD_REAR_INV_AVAILABLE = false;
    int PLAYER_M_TORSO_A_FRONT_INV = 308;
    boolean PLAYER_M_TORSO_A_FRONT_INV_AVAILABLE = false;
    int PLAYER_M_TORSO_B_FRONT_INV = 309;
    boolean PLAYER_M_TORSO_B_FRONT_INV_AVAILABLE = false;
    int PLAYER_M_TORSO_C_FRONT_INV = 310;
    boolean PLAYER_M_TORSO_C_FRONT_INV_AVAILABLE = false;
    int PLAYER_M_TORSO_D_FRONT_INV = 311;
    boolean PLAYER_M_TORSO_D_FRONT_INV_AVAILABLE = false;
    int PLAYER_M_TORSO_E_FRONT_INV = 312;
    boolean PLAYER_M_TORSO_E_FRONT_INV_AVAILABLE = false;
    int PLAYER_W_TORSO_A_FRONT_INV = 313;
    boolean PLAYER_W_TORSO_A_FRONT_INV_AVAILABLE = false;
    int PLAYER_W_TORSO_B_FRONT_INV = 314;
    boolean PLAYER_W_TORSO_B_FRONT_INV_AVAILABLE = false;
    int PLAYER_W_TORSO_C_FRONT_INV = 315;
    boolean PLAYER_W_TORSO_C_FRONT_INV_AVAILABLE = false;
    int PLAYER_W_TORSO_D_FRONT_INV = 316;
    boolean PLAYER_W_TORSO_D_FRONT_INV_AVAILABLE = false;
    int PLAYER_W_TORSO_E_FRONT_INV = 317;
    boolean PLAYER_W_TORSO_E_FRONT_INV_AVAILABLE = false;
    int PLAYER_M_TORSO_A_REAR_INV = 318;
    boolean PLAYER_M_TORSO_A_REAR_INV_AVAILABLE = false;
    int PLAYER_M_TORSO_B_REAR_INV = 319;
    boolean PLAYER_M_TORSO_B_REAR_INV_AVAILABLE = false;
    int PLAYER_M_TORSO_C_REAR_INV = 320;
    boolean PLAYER_M_TORSO_C_REAR_INV_AVAILABLE = false;
    int PLAYER_M_TORSO_D_REAR_INV = 321;
    boolean PLAYER_M_TORSO_D_REAR_INV_AVAILABLE = false;
    int PLAYER_M_TORSO_E_REAR_INV = 322;
    boolean PLAYER_M_TORSO_E_REAR_INV_AVAILABLE = false;
    int PLAYER_W_TORSO_A_REAR_INV = 323;
    boolean PLAYER_W_TORSO_A_REAR_INV_AVAILABLE = false;
    int PLAYER_W_TORSO_B_REAR_INV = 324;
    boolean PLAYER_W_TORSO_B_REAR_INV_AVAILABLE = false;
    int PLAYER_W_TORSO_C_REAR_INV = 325;
    boolean PLAYER_W_TORSO_C_REAR_INV_AVAILABLE = false;
    int PLAYER_W_TORSO_D_REAR_INV = 326;
    boolean PLAYER_W_TORSO_D_REAR_INV_AVAILABLE = false;
    int PLAYER_W_TORSO_E_REAR_INV = 327;
    boolean PLAYER_W_TORSO_E_REAR_INV_AVAILABLE = false;
    int PLAYER_M_LEGS_A_FRONT_INV = 328;
    boolean PLAYER_M_LEGS_A_FRONT_INV_AVAILABLE = false;
    int PLAYER_M_LEGS_B_FRONT_INV = 329;
    boolean PLAYER_M_LEGS_B_FRONT_INV_AVAILABLE = false;
    int PLAYER_M_LEGS_C_FRONT_INV = 330;
    boolean PLAYER_M_LEGS_C_FRONT_INV_AVAILABLE = false;
    int PLAYER_W_LEGS_A_FRONT_INV = 331;
    boolean PLAYER_W_LEGS_A_FRONT_INV_AVAILABLE = false;
    int PLAYER_W_LEGS_B_FRONT_INV = 332;
    boolean PLAYER_W_LEGS_B_FRONT_INV_AVAILABLE = false;
    int PLAYER_W_LEGS_C_FRONT_INV = 333;
    boolean PLAYER_W_LEGS_C_FRONT_INV_AVAILABLE = false;
    int PLAYER_M_LEGS_A_REAR_INV = 334;
    boolean PLAYER_M_LEGS_A_REAR_INV_AVAILABLE = false;
    int PLAYER_M_LEGS_B_REAR_INV = 335;
    boolean PLAYER_M_LEGS_B_REAR_INV_AVAILABLE = false;
    int PLAYER_M_LEGS_C_REAR_INV = 336;
    boolean PLAYER_M_LEGS_C_REAR_INV_AVAILABLE = false;
    int PLAYER_W_LEGS_A_REAR_INV = 337;
    boolean PLAYER_W_LEGS_A_REAR_INV_AVAILABLE = false;
    int PLAYER_W_LEGS_B_REAR_INV = 338;
    boolean PLAYER_W_LEGS_B_REAR_INV_AVAILABLE = false;
    /**
     * PLAYER_W_LEGS_C_REAR_INV at 339 is 299 plus 40. The HUD block begins right after it.
     */
    int PLAYER_W_LEGS_C_REAR_INV = 339;
    boolean PLAYER_W_LEGS_C_REAR_INV_AVAILABLE = false;

    // HUD
    int HUD_INFOBOX = 340;
    /**
     * The HUD block runs from 340 to 370. It starts with four infobox variants: plain, sheet, dark
     * and interaction.
     */
    boolean HUD_INFOBOX_AVAILABLE = true;

    int HUD_INFOBOX_SHEET = 341;
    boolean HUD_INFOBOX_SHEET_AVAILABLE = true;

    int HUD_INFOBOX_DARK = 342;
    boolean HUD_INFOBOX_DARK_AVAILABLE = true;

    int HUD_INFOBOX_INTERACTION = 343;
    boolean HUD_INFOBOX_INTERACTION_AVAILABLE = true;

    /**
     * Each selected and unselected icon pair is adjacent, with the selected slot one below its
     * unselected partner, as in 344 and 345, 348 and 349, 350 and 351, and 352 and 353.
     */
    int HUD_ICON_FREE_SELECTED = 344;
    boolean HUD_ICON_FREE_SELECTED_AVAILABLE = true;

    int HUD_ICON_FREE_UNSELECTED = 345;
    boolean HUD_ICON_FREE_UNSELECTED_AVAILABLE = true;

    /**
     * HUD_ICON_EMPLOYEE_SKILL and its _FILL entry at 346 and 347 interrupt the selected and
     * unselected pairs. Stepping by two from 344 would not stay on selected icons past this point.
     */
    int HUD_ICON_EMPLOYEE_SKILL = 346;
    boolean HUD_ICON_EMPLOYEE_SKILL_AVAILABLE = true;

    int HUD_ICON_EMPLOYEE_SKILL_FILL = 347;
    boolean HUD_ICON_EMPLOYEE_SKILL_FILL_AVAILABLE = true;

    int HUD_ICON_BIG_SELECTED = 348;
    boolean HUD_ICON_BIG_SELECTED_AVAILABLE = true;

    int HUD_ICON_BIG_UNSELECTED = 349;
    boolean HUD_ICON_BIG_UNSELECTED_AVAILABLE = true;

    int HUD_ICON_HORIZONTAL_SELECTED = 350;
    boolean HUD_ICON_HORIZONTAL_SELECTED_AVAILABLE = true;

    int HUD_ICON_HORIZONTAL_UNSELECTED = 351;
    boolean HUD_ICON_HORIZONTAL_UNSELECTED_AVAILABLE = true;

    int HUD_ICON_VERTICAL_SELECTED = 352;
    boolean HUD_ICON_VERTICAL_SELECTED_AVAILABLE = true;

    int HUD_ICON_VERTICAL_UNSELECTED = 353;
    boolean HUD_ICON_VERTICAL_UNSELECTED_AVAILABLE = true;

    /**
     * HUD_TOP is followed by two fill entries and the left and right extra boxes, five slots from
     * 354 to 358.
     */
    int HUD_TOP = 354;
    boolean HUD_TOP_AVAILABLE = true;

    int HUD_TOP_FILL = 355;
    boolean HUD_TOP_FILL_AVAILABLE = true;

    int HUD_TOP_DAY_FILL = 356;
    boolean HUD_TOP_DAY_FILL_AVAILABLE = true;

    int HUD_TOP_EXTRABOX_LEFT = 357;
    boolean HUD_TOP_EXTRABOX_LEFT_AVAILABLE = true;

    int HUD_TOP_EXTRABOX_RIGHT = 358;
    boolean HUD_TOP_EXTRABOX_RIGHT_AVAILABLE = true;

    /**
     * FONT_01 and FONT_01_EXTRA are adjacent at 359 and 360, with FONT_02 after them at 361.
     */
    int FONT_01 = 359;
    boolean FONT_01_AVAILABLE = true;

    int FONT_01_EXTRA = 360;
    boolean FONT_01_EXTRA_AVAILABLE = true;

    int FONT_02 = 361;
    boolean FONT_02_AVAILABLE = true;

    /**
     * The bottom HUD blocks at 362 to 365 and the top HUD blocks at 366 to 369 use the same order:
     * LEFT, MIDDLE_BIG, MIDDLE_SMALL, RIGHT. Each top slot is therefore its bottom slot plus 4;
     * for example, HUD_BLOCK_TOP_MIDDLE_SMALL is 364 + 4 = 368.
     */
    int HUD_BLOCK_BOTTOM_LEFT = 362;
    boolean HUD_BLOCK_BOTTOM_LEFT_AVAILABLE = true;

    int HUD_BLOCK_BOTTOM_MIDDLE_BIG = 363;
    boolean HUD_BLOCK_BOTTOM_MIDDLE_BIG_AVAILABLE = true;

    int HUD_BLOCK_BOTTOM_MIDDLE_SMALL = 364;
    boolean HUD_BLOCK_BOTTOM_MIDDLE_SMALL_AVAILABLE = true;

    int HUD_BLOCK_BOTTOM_RIGHT = 365;
    boolean HUD_BLOCK_BOTTOM_RIGHT_AVAILABLE = true;

    int HUD_BLOCK_TOP_LEFT = 366;
    boolean HUD_BLOCK_TOP_LEFT_AVAILABLE = true;

    int HUD_BLOCK_TOP_MIDDLE_BIG = 367;
    boolean HUD_BLOCK_TOP_MIDDLE_BIG_AVAILABLE = true;

    int HUD_BLOCK_TOP_MIDDLE_SMALL = 368;
    boolean HUD_BLOCK_TOP_MIDDLE_SMALL_AVAILABLE = true;

    int HUD_BLOCK_TOP_RIGHT = 369;
    boolean HUD_BLOCK_TOP_RIGHT_AVAILABLE = true;

    /**
     * HUD_BLOCK_ITEMS at 370 is the last HUD slot, and the last one in the file paired with an
     * _AVAILABLE flag.
     */
    int HUD_BLOCK_ITEMS = 370;
    boolean HUD_BLOCK_ITEMS_AVAILABLE = true;

    /**
     * The final four slots, 371 to 374, have no _AVAILABLE constant. Code that reads a flag by
     * name has nothing to refer to for them.
     */
    int FACEBOOK = 371;
    int FACEBOOK_PRESSED = 372;

    /**
     * The two PSX_ entries are the last two slots in the file. With 375 slots in total, the first
     * PSX_ slot is 375 minus NUM_PSX_IMAGES, which is 373, and adding a new image after them would
     * break that relation.
     */
    int PSX_BUTTONS = 373;
    int PSX_MENU_LOGO = 374;
}
