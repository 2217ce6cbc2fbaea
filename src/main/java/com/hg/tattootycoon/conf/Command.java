/*
 * Gives menu and button commands integer ids. Game commands use 1 to 18, and system commands use
 * 4098 to 4104. Every value is distinct, so a command can be compared by value alone.
 */
package com.hg.tattootycoon.conf;

/**
 * Definitions of menu and button commands.
 * 
 */
public interface Command {

    public static final int EXIT = 4100;

    public static final int BACK = 4101;

    public static final int SAVE_OPTIONS = 4098;

    public static final int RESTORE_OPTIONS = 4099;

    public static final int NULL = 1;
    public static final int START_GAME = 2;    
    public static final int CONTINUE_GAME = 3;
    public static final int CLOSE_GAME = 4;
    public static final int SAVE_AND_CLOSE_GAME = 5;
    public static final int MOREGAMES_DISPLAY = 6;
    /**
     * LOAD_GAME is 8 and SAVE_GAME is 7. The same holds for 13 and 12 below, so the declaration
     * order is not the numeric order.
     */
    public static final int LOAD_GAME = 8;
    public static final int SAVE_GAME = 7;
    public static final int ADD_CASH = 9;
    public static final int ALL_LEVELS = 10;
    public static final int SOLVE_MISSION = 11;

    public static final int DELETE_HIGHSCORE = 13;
    
    public static final int RESTART_AREA = 12;
    public static final int PURCHASE_GAME = 14;

    public static final int PROFILER = 15;

    public static final int CONSOLE = 16;
    
    public static final int SOUND_ENABLE = 17;
    public static final int SOUND_DISABLE = 18;

    public static final int ACTION = 4102;
    
    public static final int SCRIPT_DBG_ACK = 4103;
    
    public static final int SCRIPT_DBG_SKIP = 4104;

    /**
     * NOTHING is -1, outside both ranges. It differs from NULL, which is the real command id 1.
     */
    public static final int NOTHING = -1;

}
