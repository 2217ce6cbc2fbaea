/*
 * Holds the game's build-wide settings as static fields: feature switches, screen and pointer
 * sizes, sound limits, key tables, macro-group resource tables and column indexes for room data.
 * Most fields are compile-time constants, so other classes copy their values in when they are
 * compiled, and changing one means recompiling those classes. The exceptions are SCALE and the
 * pointer sizes derived from it, which are plain static fields, and DELAY and FRAME_MULTIPLIER,
 * which are computed when the class is first initialized. Static fields are set in textual order,
 * so SCALE already holds 9 when the pointer sizes are computed. DELAY and FRAME_MULTIPLIER each
 * call getCpuClockSpeed, which reads the first CPU's maximum clock from the cpufreq files under
 * /sys by running cat as a child process.
 */
package com.hg.tattootycoon.conf;

import com.hg.tattootycoon.R;

import java.io.IOException;
import java.io.InputStream;

public class Config {

/** === GENERAL === */
public static final boolean DEBUG = false;
public static final String BUILDTIME = "13-07-2011 15:59:26";
public static final String BUILDREVISION = "c78ddc2d3f4f+ 2+";
public static final int SCRIPTING_STACK_SIZE = 8; // maximum nested-call-level in JumpChain

public static final String DESIGN_GAMEDATA_FILE = "d";

// DO NOT CHANGE WITHOUT GOOD REASON!
public static final boolean CONTROL_OUTPUT_VERSION = false;

public static final int MIDP2_0 = 1;

/** === LANGUAGE === */
public static final String LANGUAGE_FORCE_JAD_KEY = "null";
public static final boolean DEBUG_LANGUAGE = false;

/** === GFX === */
public static final boolean DEVICE_HAS_BACKLIGHT = false;
public static final int DEVICE_BACKLIGHT_API = 0;

/** Use shadows and outline rendering in drawString() */
public static final boolean GRAPHICS_DRAWSTRING_SUPPORT_SHADOWS = true;
public static final boolean GRAPHICS_DRAWSTRING_SUPPORT_OUTLINES = true;

public static final boolean GRAPHICS_SUPPORT_FULLSCREEN = true;

public static final boolean GRAPHICS_SUPPORT_BACKBUFFER = false;

public static final boolean GRAPHICS_CLIP_IMAGES_TO_SCREEN = false;

public static final boolean GRAPHICS_USE_DRAWRGB = false;

public static final boolean OBJECT_ALTERATION = true;

public static final int GRAPHICS_FRAMETABLE_DATATYPE = 8;

public static final boolean GRAPHICS_USE_DRAWREGION = true;

public static final boolean GRAPHICS_USE_TRANSFORMS = true;

public static final boolean GRAPHICS_USE_SPRITECLASS = false;

public static final boolean GRAPHICS_USE_ALPHA_TRANS = true;

public static final boolean GRAPHICS_USE_NOKIA_UI_API = false;

public static final boolean GFX_EXTENDED_FADE_EFFECT = true;

/**
 * Appended to the name in DESIGN_MAP_FILE, so changing this extension also changes that file name.
 */
public static final String ALPHA_FILE_EXTENSION = "";

public static final boolean GRAPHICS_SUPPORT_COLORIZER = false;
public static final boolean GRAPHICS_SUPPORT_COLORIZER_PROC_INVERT = false;
public static final boolean GRAPHICS_SUPPORT_COLORIZER_PROC_GREYSCALE = false;
public static final boolean GRAPHICS_SUPPORT_COLORIZER_PROC_COLORFILTER = false;

public static final boolean GRAPHICS_SUPPORT_DYNAMIC_IMAGE_LOADING = false;

/** === DEVICE === */
public static final String CANVAS_CLASS = "AndroidCanvas";

/** Enables/Disables New/More/Premium games menu entry */
public static final boolean MOREGAMES_ENABLED = true;
public static final String MOREGAMES_DATAFILE_NAME = "mi";
/**
 * The value ends with a slash, so a file name can be appended to it directly with no separator in
 * between.
 */
public static final String MOREGAMES_DATAFOLDER_NAME = "mg/";
public static final int MOREGAMES_TEXT_SPACER = 2;
public static final String MOREGAMES_CLASS = "MoreGamesHG";
public static final String MOREGAMES_IMAGE_PREFIX = "game";
public static final String MOREGAMES_IMAGE_EXT = ".png";
public static final String MOREGAMES_IMAGE_OPERATOR = "operator";
public static final String MOREGAMES_IMAGE_ICONS = "softkeyicons";
public static final String RECORDSTORE_NAME = "tattoostore";
public static final int RECORDSTORE_NUM_RECORDS = 18;

public static final int VIDEO_WIDTH = 360;
public static final int VIDEO_HEIGHT = 300;
public static final boolean VIDEO_VERSION = false;

/**
 * These are fixed values; nothing in this class reads the real screen size.
 */
public static final int WIDTH = 240;
public static final int HEIGHT = 320;
public static final int EXTENDED_VIEWING_RANGE = 0;
public static final int MANUAL_INGAME_SCROLLING_SPEED = 0;

/**
 * Not final, so it is read at run time rather than copied into other classes. The POINTER_ sizes
 * below are multiplied from it only once, during class initialization: 9 * 6 = 54 and 9 * 7 = 63.
 * Assigning a new SCALE later does not update them.
 */
public static int SCALE = 9;
/**
 * A method call is not a constant expression, so this is computed when the class is initialized,
 * unlike the constants above it. The result is 100 when a clock was read and is at most 950 MHz,
 * and 50 otherwise.
 */
public static final int DELAY = (calculateDelay());
/**
 * VIDEO_VERSION is false, so the ternary always takes the CPU probe. This makes a second, separate
 * read of the clock files: a slow CPU gives 1 and a fast or unknown one gives 2.
 */
public static final int FRAME_MULTIPLIER = VIDEO_VERSION?1:(claculateFrameMultiplier());
public static final int MINIGAME_FRAME_MULTIPLIER = 2;

public static final boolean DEVICE_HAS_VIBRATION = true;
public static final int DEVICE_VIBRATION_API = 1;
public static final int STANDARD_LENGTH_VIBRATION = 200;

public static final int POINTER_CLICK_TIME = 300;
public static final boolean DEVICE_HAS_POINTER = true;
public static final boolean WA_CALLSERIALLY_IN_PAINT = false;
/**
 * These three fields are not final either, so they hold whatever was computed at class
 * initialization from the SCALE value at that moment.
 */
public static int POINTER_CLICK_TOLERANCE = SCALE * 6;
public static int POINTER_SOFTKEY_WIDTH = SCALE * 6;
public static int POINTER_SOFTKEY_HEIGHT = SCALE * 7;

public static final int POINTER_STEERING_BOX_WIDTH_ADJUSTMENT = 2;

public static final boolean POINTER_STORE_MORE_DATA = true;

public static final boolean WA_USE_CANVAS_KEY_ACTIONS = false;

/** === SOUND === */
public static final String SOUND_CLASS = "AndroidSound";
public static final boolean SOUND_HAS_BGM = true;
public static final boolean SOUND_HAS_SFX = true;
public static final boolean SOUND_HAS_INTRO = true;
public static final boolean SOUND_DEALLOCATE_PLAYER = false;
public static final boolean SOUND_SUPPORT_DYNAMIC_LOADING = true;
public static final boolean SOUND_SUPPORT_SIMULTANOUS_SOUNDS = true;
public static final int SOUND_MAX_SIMULTANOUS_SOUND_SFX = 4;

public static final boolean SOUND_USE_SOUND_LENGTH = false;

public static final int SOUND_USE_ONE_SOUND_PER_FRAMES = 0;

public static final boolean SOUND_SUPPORT_VOLUME_CONTROL = true;
public static final boolean SOUND_SUPPORT_VOLUME_CONTROL_SINGLE = false;
public static final int SOUND_MIN_VOLUME = 0;
public static final int SOUND_MAX_VOLUME = 100;
/**
 * With the 0 to 100 range above, a step of 10 gives 11 volume levels: 0, 10, 20 and so on up to
 * 100.
 */
public static final int SOUND_VOLUME_STEPPING = 10;

public static final boolean SOUND_STOP_ON_CLOSE_APP = false;

public static final boolean SOUND_SET_MEDIA_TIME_BEFORE_START = true;
public static final boolean SOUND_SET_MEDIA_TIME_AFTER_START = false;

public static final int SOUND_QUESTION_BOX_EXTRA_HEIGHT = 0;

/** === KEYS === */
public static final boolean NOKIAE61_KEYCODE_CORRECTION = false;

/**
 * All navigation and soft-key codes are negative, while the numeric keys below are positive
 * character codes. The two groups cannot collide when both are used as device keys in the maps
 * below.
 */
public static final int KEY_NAVKEY_UP = -1;
public static final int KEY_NAVKEY_LEFT = -3;
public static final int KEY_NAVKEY_RIGHT = -4;
public static final int KEY_NAVKEY_DOWN = -2;
public static final int KEY_NAVKEY_CENTER = -5;
public static final int KEY_SOFTKEY_LEFT = -6;
public static final int KEY_SOFTKEY_RIGHT = -7;

/**
 * Each numeric key code is its character's code: '0' to '9' are 48 to 57, '*' is 42 and '#' is 35.
 */
public static final int KEY_NUM_0 = (int)'0';
public static final int KEY_NUM_1 = (int)'1';
public static final int KEY_NUM_2 = (int)'2';
public static final int KEY_NUM_3 = (int)'3';
public static final int KEY_NUM_4 = (int)'4';
public static final int KEY_NUM_5 = (int)'5';
public static final int KEY_NUM_6 = (int)'6';
public static final int KEY_NUM_7 = (int)'7';
public static final int KEY_NUM_8 = (int)'8';
public static final int KEY_NUM_9 = (int)'9';
public static final int KEY_NUM_STAR = (int)'*';
public static final int KEY_NUM_HASH = (int)'#';

/**
 * 64 differs from every other device code in this class. KEYHANDLER_KEY_MAP holds 20 pairs (40
 * ints), with device codes at even indexes and handler codes at the following odd indexes, and
 * this key is the last pair. In KEYHANDLER_VIRTUAL_KEY_MAP, each row's first value equals its row
 * index (0 to 22), so a lookup by index and by id agree. One device code can sit in several rows;
 * KEY_NUM_0, for example, appears in rows 0, 1 and 10.
 */
public static final int KEY_CHEAT = 0x0040;

// Pairs of device key code and input handler code
public static final int KEYHANDLER_KEY_MAP[] = {
        KEY_SOFTKEY_LEFT, 65646,                                            // left soft key
        KEY_SOFTKEY_RIGHT, 65647,                                           // right soft key
        KEY_NAVKEY_UP, 65633,
        KEY_NAVKEY_LEFT, 65631,
        KEY_NAVKEY_RIGHT, 65632,
        KEY_NAVKEY_DOWN, 65630,
        KEY_NAVKEY_CENTER, 65629,
        KEY_NUM_0, 65634,                                                   // numpad keys 0-9
        KEY_NUM_1, 65635,
        KEY_NUM_2, 65636,
        KEY_NUM_3, 65637,
        KEY_NUM_4, 65638,
        KEY_NUM_5, 65639,
        KEY_NUM_6, 65640,
        KEY_NUM_7, 65641,
        KEY_NUM_8, 65642,
        KEY_NUM_9, 65643,
        KEY_NUM_STAR, 65645,
        KEY_NUM_HASH, 65644,
        KEY_CHEAT, 65536,
};


// Each row: virtual key id, flags, 0, followed by the assigned device key codes
public static final int KEYHANDLER_VIRTUAL_KEY_MAP[][] =
{
		{ 0, 0x01, 0, KEY_NAVKEY_CENTER, KEY_SOFTKEY_LEFT,  KEY_NUM_0, KEY_NUM_1, KEY_NUM_2, KEY_NUM_3, KEY_NUM_4, KEY_NUM_5, KEY_NUM_6, KEY_NUM_7, KEY_NUM_8, KEY_NUM_9, KEY_NUM_STAR, KEY_NUM_HASH },
			{ 1, 0x01, 0, KEY_NUM_0 },
			{ 2, 0x03, 0, KEY_NAVKEY_UP, KEY_NUM_2 },
			{ 3, 0x03, 0, KEY_NAVKEY_LEFT, KEY_NUM_4 },
			{ 4, 0x03, 0, KEY_NAVKEY_RIGHT, KEY_NUM_6 },
			{ 5, 0x03, 0, KEY_NAVKEY_DOWN, KEY_NUM_8 },
			{ 6, 0x03, 0, KEY_NAVKEY_CENTER, KEY_NUM_5 },
			{ 7, 0x01, 0, KEY_SOFTKEY_LEFT },
			{ 8, 0x03, 0, KEY_SOFTKEY_LEFT },
			{ 9, 0x01, 0, KEY_SOFTKEY_RIGHT },
			{ 10, 0x01, 0, KEY_NUM_0 },
			{ 11, 0x03, 0, KEY_NUM_1 },
			{ 12, 0x01, 0, KEY_NUM_2 },
			{ 13, 0x03, 0, KEY_NUM_3 },
			{ 14, 0x01, 0, KEY_NUM_4 },
			{ 15, 0x01, 0, KEY_NUM_5 },
			{ 16, 0x01, 0, KEY_NUM_6 },
			{ 17, 0x03, 0, KEY_NUM_7 },
			{ 18, 0x01, 0, KEY_NUM_8 },
			{ 19, 0x03, 0, KEY_NUM_9 },
			{ 20, 0x01, 0, KEY_NUM_STAR },
			{ 21, 0x01, 0, KEY_NUM_HASH },
			{ 22, 0x01, 0, KEY_CHEAT }    // CHEAT
};
/**
 * Seven rows of handler codes, the same kind of value found at the odd indexes of
 * KEYHANDLER_KEY_MAP. Rows vary in length, so readers must use each row's own length.
 */
public static final int [][] KEYHANDLER_KEY_DESC =
{
	{ 65628, 65635, 65636, 65637, 65638, 65640, 65641, 65642, 65643 },
	{ 65629, 65639 },
	{ 65646 },
	{ 65647 },
	{ 65644 },
	{ 65645 },
	{ 65634 }
};
public static final int KEY_DOUBLECLICK_TOLERANCE = 500;
public static final int WA_ALTERNATE_PAUSE_TIMEOUT = 0;

/** === KEYHANDLER/VKEY-MAPS === */
public static final int DESC_MOVE = 0;
/**
 * The seven DESC_ values run from 0 to 6 with no gaps, so they fit as row indexes into the seven
 * rows of KEYHANDLER_KEY_DESC. Adding a value without adding a row would go past the end of that
 * table.
 */
public static final int DESC_ACTION = 1;
public static final int DESC_BUY = 2;
public static final int DESC_MENU = 3;
public static final int DESC_FOCUS = 4;
public static final int DESC_WALLS = 5;
public static final int DESC_PAUSE = 6;

public static final boolean DEBUG_GRAPHICS = false;

public static final boolean DEBUG_UTIL = false;
public static final boolean DEBUG_POINTER = false;
public static final boolean DEBUG_SOUND = false;
public static final boolean DEBUG_MOREGAMES = false;
public static final boolean DEBUG_SCRIPTS = false;
public static final boolean DEBUG_SMARTBOX = false;

public static final boolean DEBUG_DIASHOW = false;
public static final int DEBUG_DIASHOW_KEY = 0x14;

public static final boolean DEBUG_CONSOLE = false;
public static final int DEBUG_CONSOLE_KEY = 0x15;

public static final boolean DEBUG_SHOW_SELECTOR_COORDS = false;

public static final boolean DEBUG_PROFILER = false;

public static final boolean WA_SKIP_FRAMES_IN_PERFORMANCE = false;

/** === MACRO-GROUPS === */
public static final boolean USE_MACROGROUPS = true;

// The Order of the MacroGroups has to correspond with the resource table
/** Select which MacroGroups should be exported */
public static final boolean USE_MGROUP_MAIN = true;
public static final boolean USE_MGROUP_BASIC = true;
public static final boolean USE_MGROUP_CAMPAIGN = true;
public static final boolean USE_MGROUP_POINTER = true;
public static final boolean USE_MGROUP_Z_HG_ADDITIONAL = false;
public static final int MG_USING_SINGLE_URL = 0;
public static final int MG_USING_JAD_ENTRY = 1;
public static final int MG_USING_STATE_SYSTEM = 2;
public static final int MG_NOT_AVAILABLE = 3;
public static final int MG_NONE = -1;

/**
 * These indexes are shared by the parallel arrays MACROGROUP_NAMES, MACROGROUP_RES_ID and
 * MACROGROUP_LOADING. MACROGROUP_NUM equals the length of the names array and of the loading
 * array.
 */
public static final int MGROUP_MAIN = 0;
public static final int MGROUP_BASIC = 1;
public static final int MGROUP_CAMPAIGN = 2;
public static final int MGROUP_POINTER = 3;
public static final int MGROUP_Z_HG_ADDITIONAL = 4;
public static final int MACROGROUP_NUM = 5;
public static final String[] MACROGROUP_NAMES = { "MAIN", "BASIC", "CAMPAIGN", "POINTER", "Z_HG_ADDITIONAL" };
/** The parallel-array holding the resource ids to the MacroGroups */
public static final int[] MACROGROUP_RES_ID = {
		R.raw.main	,
		R.raw.basic	,
		R.raw.campaign	,
		R.raw.pointer
		};

/**
 * Only Z_HG_ADDITIONAL has loading 0, matching its false USE_ switch. MACROGROUP_RES_ID has just
 * four entries, so index MGROUP_Z_HG_ADDITIONAL (4) is out of range there and must not be used to
 * look up a resource.
 */
public static final int MGROUP_MAIN_LOADING = 1;
public static final int MGROUP_BASIC_LOADING = 1;
public static final int MGROUP_CAMPAIGN_LOADING = 1;
public static final int MGROUP_POINTER_LOADING = 1;
public static final int MGROUP_Z_HG_ADDITIONAL_LOADING = 0;
/**
 * Built from the per-group values in MGROUP_ index order, so entry i belongs to the group named
 * MACROGROUP_NAMES[i].
 */
public static final int[] MACROGROUP_LOADING = {
		MGROUP_MAIN_LOADING,
		MGROUP_BASIC_LOADING,
		MGROUP_CAMPAIGN_LOADING,
		MGROUP_POINTER_LOADING,
		MGROUP_Z_HG_ADDITIONAL_LOADING};

/** === SaveGame === */
public static final int RS_OPTIONS = 0;
public static final int RS_SAVEGAME = 1;

public static final boolean SHOW_PLEASE_WAIT_IN_SAVE_ACCESS = false;

public static final boolean USE_SINGLE_RECORDSTORE = false;

public static final boolean USE_RECORDSTORE_ENUMERATION = false;

/** === GENERAL === */
public static final boolean SLEEP_ON_START_LOADING = false;

/** === Android-only === */
public static final boolean WA_SUPPORT_LANDSCAPE_MODE = false;

public static final boolean CAN_DRAW_FILLED_TRIANGLES = true;

public static final boolean ALTERNATIVE_TRIANGLE_DRAWING = false;

public static final int WA_STORAGE_ACCESS_BONUS_FOR_PAUSE_TIMEOUT = 0;

public static final boolean WA_NULLIFY_ARRAYS = false;

public static final boolean WA_FIX_SIZE_CHANGED_CALCULATION = false;

public static final boolean WA_DONT_INTERRUPT_SFX_SOUNDS = true;

public static final boolean WA_SUPPORT_SIZE_CHANGED_SOFTKEYS = false;

public static final boolean WA_SUPPORT_SIZE_CHANGED = false;

public static final int WA_SOFTKEYS_AS_COMMANDS_LSK_PRIORITY = 0;
public static final int WA_SOFTKEYS_AS_COMMANDS_RSK_PRIORITY = 1;

public static final boolean WA_PLATFORMREQUEST_CLOSE_APP = true;

public static final boolean WA_PLATFORMREQUEST_THREADED = false;

public static final boolean WA_MUTE_SOUND_BEFORE_PAUSE = false;

public static final boolean WA_SET_MEDIATIME_BEFORE_STOP = false;

public static final boolean WA_ALTERNATE_ASCII_ENCODING = true;

public static final boolean WA_ADD_SLASH_R_TO_BREAK_LINES = false;

public static final boolean WA_MOTOROLA_KEYCODE_CORRECTION = false;

public static final boolean WA_DRAW_NUMBER_STRINGS = false;

public static final boolean WA_NO_COSLOOK = false;
public static final boolean WA_LARGER_EMPLOYEE_SELECT_AREA = false;
public static final boolean WA_FIXED_BACKGROUND_COLOR = false;
public static final boolean WA_REDUCED_IGM = false;
public static final int WA_FINISHING_AREA_REPETITIONS = 8;
public static final int WA_EXTENDED_PAUSEBUTTON = 0;
public static final boolean WA_MIDP_2_0_FONT_OFFSETS = false;

public static final boolean USE_AD_SYSTEM = false;
public static final String AD_INTERFACE = "none";
public static final String AD_UTIL_CLASS = "AdUtilDisabled";
public static final int AD_SYSTEM_DELAY = 90*1000;	// 90 Seconds
public static final boolean REDUCED_BACKGROUND_IN_MINIGAMES = false;

public static final boolean HAS_EMPLOYEES = true;

public static final boolean HAS_PRICETAG_GFX = true;

public static final boolean HAS_TROPHYS = true;

public static final boolean HAS_CAMPAIGN = true;

public static final boolean HAS_TATTOO_GFX_VARIATIONS = true;

public static final boolean REDUCED_BACKGROUND_IN_OVERLAY_STATES = false;
public static final boolean REDUCED_MINIGAMES = false;
public static final boolean WA_NO_POD_AT_JURY = false;
public static final boolean WA_NO_STRAW_AT_STREET_BORDER = false;
public static final boolean HAS_COMPUTER = true;
public static final boolean HAS_DEVICES = true;
public static final boolean HAS_SLOTMACHINE = true;
public static final boolean HAS_OUTDOOR_DECORATIONS = true;
public static final boolean HAS_SKULL_GFX = true;
public static final boolean HAS_COFFEE = true;
public static final boolean HAS_NOTEPAD_GFX = true;
public static final boolean HAS_PAPER_SHEET_GFX = true;
public static final boolean HAS_HIDDEN_ROOMS = true;

public static final boolean HAS_WORKBENCH = true;

public static final int MAX_AREAS = 6;

public static final boolean HAS_STEREO = true;
public static final boolean HAS_LAMP = true;
public static final boolean HAS_PHONE = true;
public static final boolean HAS_VENTILATOR = true;


public static final int INDOOR_TILES_SETS = 4;
public static final int INDOOR_TILES_SET_VARIATIONS = 3;
public static final int INDOOR_WALL_SETS = 8;
public static final int OUTDOOR_WALL_SETS = 1;
public static final int OUTDOOR_TILES_SETS = 1;

public static final int OPTIC_MAX_GENDERS = 2;
public static final int OPTIC_MAX_BODYS = 5;
public static final int OPTIC_MAX_HAIR = 13;
public static final int OPTIC_MAX_FACES = 4;
public static final int OPTIC_MAX_LEGS = 3;

// rooms: id, start-x, start-y, end-x, end-y, price, effect, floor, max props
public static final int ROOMS_ID = 0;
/**
 * These are consecutive column indexes 0 to 8 within one room row, so each row must hold at least
 * nine values. Changing any index changes how every row is read.
 */
public static final int ROOMS_START_X = 1;
public static final int ROOMS_START_Y = 2;
public static final int ROOMS_END_X = 3;
public static final int ROOMS_END_Y = 4;
public static final int ROOMS_PRICE = 5;
public static final int ROOMS_EFFECT = 6;
public static final int ROOMS_FLOOR = 7;
public static final int ROOMS_MAX_PROPS = 8;

public static final boolean RESOURCES_OBJECT_CARPET = true;
public static final boolean RESOURCES_OBJECT_CASHREGISTER = true;
public static final boolean RESOURCES_OBJECT_CHAIR_1 = true;
public static final boolean RESOURCES_OBJECT_CHAIR_2 = true;
public static final boolean RESOURCES_OBJECT_CHAIR_3 = true;
public static final boolean RESOURCES_OBJECT_CHAIR_4 = true;
public static final boolean RESOURCES_OBJECT_CHAIR_5 = true;
public static final boolean RESOURCES_OBJECT_COFFEEAUTOMAT = true;
public static final boolean RESOURCES_OBJECT_COMPUTER = true;
public static final boolean RESOURCES_OBJECT_DRAWING_TABLE = true;
public static final boolean RESOURCES_OBJECT_LAMP = true;
public static final boolean RESOURCES_OBJECT_MIRROR = true;
public static final boolean RESOURCES_OBJECT_PLANT_1 = true;
public static final boolean RESOURCES_OBJECT_PLANT_2 = true;
public static final boolean RESOURCES_OBJECT_PLANT_3 = true;
public static final boolean RESOURCES_OBJECT_POSTER = true;
public static final boolean RESOURCES_OBJECT_SHOWCASE_1 = true;
public static final boolean RESOURCES_OBJECT_SHOWCASE_2 = true;
public static final boolean RESOURCES_OBJECT_SLOTMACHINE = true;
public static final boolean RESOURCES_OBJECT_SOFA_1 = true;
public static final boolean RESOURCES_OBJECT_SOFA_2 = true;
public static final boolean RESOURCES_OBJECT_STEREO = true;
public static final boolean RESOURCES_OBJECT_STORAGE = true;
public static final boolean RESOURCES_OBJECT_TABLE_1 = true;
public static final boolean RESOURCES_OBJECT_TABLE_2 = true;
public static final boolean RESOURCES_OBJECT_TELEPHONE = true;
public static final boolean RESOURCES_OBJECT_TROPHY_ANCHOR = true;
public static final boolean RESOURCES_OBJECT_TROPHY_CLOCK = true;
public static final boolean RESOURCES_OBJECT_TROPHY_MASK = true;
public static final boolean RESOURCES_OBJECT_TROPHY_MONSTER = true;
public static final boolean RESOURCES_OBJECT_TROPHY_NEON = true;
public static final boolean RESOURCES_OBJECT_TROPHY_ROCK = true;
public static final boolean RESOURCES_OBJECT_TROPHY_SKULL = true;
public static final boolean RESOURCES_OBJECT_TROPHY_TATTOO = true;
public static final boolean RESOURCES_OBJECT_TROPHY_TROPHY = true;
public static final boolean RESOURCES_OBJECT_TSHIRTS = true;
public static final boolean RESOURCES_OBJECT_TV = true;
public static final boolean RESOURCES_OBJECT_VENDINGMACHINE = true;
public static final boolean RESOURCES_OBJECT_VENTILATOR = true;
public static final boolean RESOURCES_OBJECT_WORKBENCH = true;

public static final int USER_MESSAGE_BORDER = 5;
public static final int TATTOO_SELECTION_ICON_SPACER = 0;
public static final boolean REDUCE_SPACER_TO_ZERO_FOR_TATTOO_SELECTION = false;
public static final int TEXTBOX_SCROLLING_SPEED = 2;
public static final int TEXTBOX_INITIAL_OFFSET = 0;
public static final int TEXTBOX_INITIAL_DELAY = 1000;
public static final boolean USE_POINTER_NO_PRESSED_HANDLING_HACK = false;

public static final boolean USE_BACKGROUND_ICONS = true;

public static final boolean USE_PACKED_IMAGES = true;

public static final boolean USE_PACKED_SOUNDS = false;

public static final int PLEASE_WAIT_BAR_SPACING = 0;

public static final int WA_SCROLL_SPEED_CORRECTION = 0;

public static final int WA_SHIFT_MINIGAME_NUMBER = 0;

/** === SYSTEM: DESIGN-MAP === */
public static final String DESIGN_MAP_FILE = "m" + ALPHA_FILE_EXTENSION;

public static final boolean USE_GFX_DRAWSTRING_IN_DRAW_NUMBERS = false;

public static final int GRAPHICS_SHIFT_FONT_Y = 0;

public static final int MAX_INGAME_LOOPS = 4;

public static final int MOREGAMES_INSERT_STATE = 0;

public static final int MOREGAMES_INSERT_INDEX = 1;

public static final boolean HAS_FRONTDOOR_GFX = true;

/** CPUs up to 950 MHz get a longer frame delay */
public static int calculateDelay() {
	// slowCpu starts false, so an unknown clock (-1) is treated as fast and yields the shorter
	// delay.
	boolean slowCpu = false;
	
	// cpufreq reports kHz, so integer division by 1000 gives MHz. For example, 806000 gives 806,
	// which is slow and returns 100. 951000 gives 951 and returns 50, while 950999 still truncates
	// to 950 and counts as slow. A reading of 0 also counts as slow.
	int cpuClock = getCpuClockSpeed();
	if (cpuClock >= 0) {
		slowCpu = (cpuClock/1000) <= 950;
	}
	return slowCpu ? 100 : 50;
}

/**
 * Applies the same slow-CPU test as calculateDelay but calls getCpuClockSpeed again, so both
 * values can differ only if the two reads differ. A slow CPU pairs DELAY 100 with multiplier 1,
 * and a fast or unknown one pairs 50 with 2.
 */
public static int claculateFrameMultiplier() {
	boolean slowCpu = false;
	
	int cpuClock = getCpuClockSpeed();
	if (cpuClock >= 0) {
		slowCpu = (cpuClock/1000) <= 950;
	}
	return slowCpu ? 1 : 2;
}

/** Maximum clock of the first CPU as reported by the kernel, -1 if unknown */
public static int getCpuClockSpeed() {
	// The second file is tried only when the first read gives exactly -1. Any non-negative value,
	// including 0, is returned as read, and -1 is returned when both reads fail.
	int clock = getCpuClockSpeed("/sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq");
	if (clock == -1) {
		clock = getCpuClockSpeed("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
	}
	return clock;
}

/**
 * Runs cat on the given path, gathers its standard output as text, keeps only the digits and
 * parses them as an int. It returns -1 when the process cannot start, the output is empty or has
 * no digits, or the digits exceed the int range.
 */
public static int getCpuClockSpeed(String targetFile) {
	String rawData = "";
	InputStream raw = null;

	try {
		// Runs cat by its absolute path with the target file as the only argument; the file's
		// content arrives on the child's standard output.
		String[] DATA = {"/system/bin/cat", targetFile};
		ProcessBuilder cmd = new ProcessBuilder(DATA);
		Process process = cmd.start();
		raw = process.getInputStream();
		
		// Reads until read returns -1 at end of stream. Each pass decodes the whole 1024-byte
		// buffer, so after a short first read the zero bytes past the data become NUL characters,
		// which the digit filter below drops.
		byte[] buffer = new byte[1024];
		while(raw.read(buffer) != -1) {
			rawData += new String(buffer);
		}
	} catch (IOException ex) {
		// When the process fails to start, rawData stays empty and the method ends up returning
		// -1.
		ex.printStackTrace();
	} finally {
		try {
			// If start threw, raw is still null, and the resulting NullPointerException is
			// absorbed by the empty catch along with any close error.
			raw.close();
		} catch (Exception e) {
		}
	}
	
	// keep only the digits of the output
	int clock = -1;
	// Empty output skips parsing and leaves the result at -1.
	if (rawData.length() > 0) {
		StringBuffer clean = new StringBuffer(rawData.length());
		for (int index = 0; index < rawData.length(); index++) {
			char input = rawData.charAt(index);
			// Only '0' to '9' are kept, so output such as "1200000" followed by a newline becomes
			// "1200000" and parses to 1200000 kHz.
			if ((input >= '0') && (input <= '9')) {
				clean.append(input);
			}
		}
		// No digits leaves clock at -1. A value above 2147483647 makes parseInt throw
		// NumberFormatException, which is caught, so the result also stays -1.
		if (clean.length() > 0) {
			try {
				clock = Integer.parseInt(clean.toString());
			} catch (NumberFormatException nfe) {
			}
		}
	}
	return clock;
}

}
