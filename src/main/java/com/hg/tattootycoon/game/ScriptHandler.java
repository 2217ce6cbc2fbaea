package com.hg.tattootycoon.game;

import com.hg.tattootycoon.util.ScriptEngine;

/**
 * Game side of the script engine. The game defines no script commands, so every command takes
 * no operands and ends the script.
 */
public class ScriptHandler
{
	/**
	 * Reads the operands of a command (none) and hands them to the engine.
	 */
	public static void fetchCommand(int cmd)
	{
		ScriptEngine.setParameters(0, 0, 0, 0);
	}

	/**
	 * Executes a command; returns one of ScriptEngine.SCRIPT_STATE_*.
	 */
	public static int execCommand(int cmd, int p1, int p2, int p3, int p4)
	{
		return ScriptEngine.SCRIPT_STATE_FINISHED;
	}
}
