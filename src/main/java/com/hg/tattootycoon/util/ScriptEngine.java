/*
 * Runs byte-code scripts as resumable coroutines that share one set of static registers.
 * readScripts loads the byte arrays. run either executes a script at once or queues a fresh
 * runtime record. execute loops, fetching an opcode byte and handing it to ScriptHandler until a
 * command returns something other than running. A script that yields or suspends has its registers
 * saved into its int[] runtime record, which is parked in runtimes with its context object in
 * scriptContexts; runAll later restores each record through setRuntime and resumes it.
 */
package com.hg.tattootycoon.util;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.game.ScriptHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class ScriptEngine {
	
	/**
	 * Comparison codes for compareStackValues, which pops two operands and pushes 1 for true or 0
	 * for false.
	 */
	public static final int IS_EQUAL 			= 1;
	public static final int IS_NOT_EQUAL 		= 2;
	public static final int IS_LESSER 			= 3;
	public static final int IS_LESSER_OR_EQUAL 	= 4;
	public static final int IS_GREATER 			= 5;
	public static final int IS_GREATER_OR_EQUAL = 6;
	public static final int IS_BIT_SET			= 7;
	
	/**
	 * Arithmetic codes for performStackOperation; the left operand is the value pushed first, so
	 * push 7, push 2, OP_SUB leaves 5.
	 */
	public static final int OP_ADD 				= 1;
	public static final int OP_SUB 				= 2;
	public static final int OP_MULT 			= 3;
	public static final int OP_DIV 				= 4;
	public static final int OP_MOD 				= 5;
	public static final int OP_RND_N 			= 6;
	public static final int OP_RND_AB 			= 7;
	
	
	private static final int DBG_STATE_DISABLED		= 0;
	private static final int DBG_STATE_WAITING		= 1;
	private static final int DBG_STATE_CONTINUE		= 2;

	/**
	 * Slot indices inside an int[] runtime record: saved registers sit at indices 0 to 7, and the
	 * value stack fills the next RT_STACK_SIZE slots.
	 */
	private static final int RT_SCRIPT_ID			= 0;
	private static final int RT_SCRIPT_OFFSET		= 1;
	private static final int RT_CURRENT_COMMAND		= 2;
	private static final int RT_COMMAND_PARAM_1		= 3;
	private static final int RT_COMMAND_PARAM_2		= 4;
	private static final int RT_COMMAND_PARAM_3		= 5;
	private static final int RT_COMMAND_PARAM_4		= 6;
	/**
	 * The saved stack pointer is an absolute index into the record, so an empty stack is RT_STACK
	 * - 1, which is 7.
	 */
	private static final int RT_STACK_POINTER		= 7;
	private static final int RT_STACK				= 8;
	private static final int RT_STACK_SIZE			= 8;
	
	/**
	 * Each record is 8 + 8 = 16 ints.
	 */
	private static final int RT_LENGTH				= RT_STACK + RT_STACK_SIZE;
	
	/**
	 * Results of ScriptHandler.execCommand and execute; only SCRIPT_STATE_RUNNING keeps execute
	 * fetching further commands.
	 */
	public static final int SCRIPT_STATE_RUNNING	= 1;
	public static final int SCRIPT_STATE_YIELD		= 2;
	public static final int SCRIPT_STATE_SUSPEND	= 3;
	public static final int SCRIPT_STATE_FINISHED	= 4;
	public static final int SCRIPT_STATE_DEBUG		= 5;
	

	/**
	 * Live registers of the executing script; execute copies them into currentRuntime when it
	 * stops without finishing, and setRuntime copies them back in.
	 */
	private static int currentStackPointer;
	private static int currentCommand;
	/**
	 * Set to the position of the opcode byte just before each fetch.
	 */
	private static int currentCommandOffset;
	private static int currentCommandParam1;
	private static int currentCommandParam2;
	private static int currentCommandParam3;
	private static int currentCommandParam4;
	
	private static byte[][] scripts = null;
	private static byte[] currentScript;
	private static int currentScriptOffset;
	private static int currentScriptId;
	/**
	 * Fetched lazily from scriptContexts because setRuntime clears it.
	 */
	private static Object currentScriptContext;
	
	private static int[] currentRuntime;
	
	/**
	 * Both collections are created together on first need; scriptContexts is keyed by the int[]
	 * record itself, and arrays hash and compare by identity.
	 */
	private static Vector runtimes = null;
	private static Hashtable scriptContexts = null;
	
	private static int[] globals = null;
	
	private static boolean scriptDebuggerEnabled = false;
	private static int scriptDebuggerState = DBG_STATE_DISABLED;
	
	static {
		// -1 means no script is executing, and run uses it to decide between running at once and
		// queueing.
		currentScriptId = -1;
	}
	
	public ScriptEngine() {
	}
	
	/**
	 * Expected layout: a big-endian short count, then for each script a short length followed by
	 * that many bytes.
	 */
	public static final void readScripts(DataInputStream s) throws IOException {
		int num = s.readShort();
		HG.logMessage("scripts: " + num);
		scripts = new byte[num][];
		for (int i = 0; i < num; i++) {
			int len = s.readShort();
			scripts[i] = new byte[len];
			s.read(scripts[i], 0, len);
		}
	}
	
	public static void clearScripts() {
		scripts = null;
	}
	
	/**
	 * Every decoder reads big-endian from currentScriptOffset and advances it past the bytes
	 * consumed.
	 */
	public static byte getByte() {
		return currentScript[currentScriptOffset++];
	}
	
	public static int getUByte() {
		return currentScript[currentScriptOffset++] & 0xFF;
	}
	
	public static short getShort() {
		return (short)getUShort();
	}
	
	public static int getUShort() {
		// Java evaluates the left operand first, so the first byte becomes the high byte.
		return (currentScript[currentScriptOffset++] & 0xFF) << 8 | (currentScript[currentScriptOffset++] & 0xFF) << 0;
	}
	
	/**
	 * Reads a 3-byte unsigned value, e.g. bytes 00 01 02 give 258; the all-ones pattern 0xFFFFFF
	 * maps to -1.
	 */
	public static int getJack() {
		int s = (currentScript[currentScriptOffset++] & 0xFF) << 16 |
				(currentScript[currentScriptOffset++] & 0xFF) <<  8 |
				(currentScript[currentScriptOffset++] & 0xFF) <<  0;
		if (s == 0xFFFFFF)
			s = -1;
		return s;
	}
	
	public static int getInt() {
		return  (currentScript[currentScriptOffset++] & 0xFF) << 24 |
				(currentScript[currentScriptOffset++] & 0xFF) << 16 |
				(currentScript[currentScriptOffset++] & 0xFF) <<  8 |
				(currentScript[currentScriptOffset++] & 0xFF) <<  0;
	}
	
	public static Object getCurrentContext() {
		if (currentScriptContext == null)
			currentScriptContext = scriptContexts.get(currentRuntime);
		return currentScriptContext;
	}
	
	public static void jump(int address) {
		currentScriptOffset = address;
	}
	
	public static void setParameters(int param1, int param2, int param3, int param4) {
		currentCommandParam1 = param1;
		currentCommandParam2 = param2;
		currentCommandParam3 = param3;
		currentCommandParam4 = param4;
	}
	
	public static void pushStack(int value) {
		// Pre-increment: the first push onto an empty stack (pointer 7) writes index 8.
		currentRuntime[++currentStackPointer] = value;
	}
	
	public static int popStack() {
		return currentRuntime[currentStackPointer--];
	}
	
	public static int getStackValue() {
		return currentRuntime[currentStackPointer];
	}
	
	/**
	 * Pops the right operand, then the left, and pushes one result; an unknown op pushes 0, and a
	 * zero divisor for OP_DIV or OP_MOD makes Java throw ArithmeticException.
	 */
	public static void performStackOperation(int op) {
		
		/** OP_RND_N takes only one operand from the stack */
		int p2 = op == OP_RND_N ? 0 : popStack();
		// For OP_RND_N this is the only value popped, so the stack shrinks by one fewer than for
		// the other ops.
		int v = popStack();
		
		switch (op) {
		case OP_ADD:
			v += p2;
			break;
		
		case OP_SUB:
			v -= p2;
			break;
		
		case OP_MULT:
			v *= p2;
			break;
		
		case OP_DIV:
			v /= p2;
			break;
		
		case OP_MOD:
			v %= p2;
			break;
		
		case OP_RND_AB:
			v = Util.random(v, p2);
			break;
			
		case OP_RND_N:
			v = Util.random(v);
			break;
			
		default:
			v = 0;
			break;
			
		}
		
		pushStack(v);
	}
	
	/**
	 * An op code outside 1 to 7 leaves r false and pushes 0. For IS_BIT_SET, v = 5 and p2 = 2 test
	 * 5 & 4, pushing 1.
	 */
	public static void compareStackValues(int op) {
		
		int p2 = popStack();
		int v = popStack();
		
		boolean r = false;
		
		switch (op) {
		case IS_EQUAL:
			r = v == p2;
			break;
		
		case IS_NOT_EQUAL:
			r = v != p2;
			break;
		
		case IS_LESSER:
			r = v < p2;
			break;
		
		case IS_LESSER_OR_EQUAL:
			r = v <= p2;
			break;
		
		case IS_GREATER:
			r = v > p2;
			break;
		
		case IS_GREATER_OR_EQUAL:
			r = v >= p2;
			break;
		
		case IS_BIT_SET:
			r = (v & (1 << p2)) != 0;
			break;
			
		}
		
		pushStack(r ? 1 : 0);
		
	}
	
	public static void clearGlobals() {
		globals = null;
	}
	
	public static int getVariable(int index) {
		// A null array or an index past the end reads as 0, so unset variables need no
		// initialisation.
		return globals != null && globals.length > index ? globals[index] : 0;
	}
	
	/**
	 * Grows the array to exactly index + 1 and copies the old values; from length 3, setting index
	 * 5 gives length 6 with slots 3 and 4 zero.
	 */
	public static void setVariable(int index, int value) {
		if (globals == null)
			globals = new int[index+1];
		else if (globals.length <= index) {
			int[] t = new int[index+1];
			System.arraycopy(globals, 0, t, 0, globals.length);
			globals = t;
		}
		globals[index] = value;
	}
	
	public static boolean getFlag(int flag) {
		// Flags are packed 32 per global, so flag 37 is bit 5 of global 1.
		int idx = flag / 32, bit = flag % 32;
		int v = getVariable(idx);
		return (v & (1 << bit)) != 0; 
	}
	
	public static void setFlag(int flag, boolean value) {
		// Here bit holds the mask, not the bit number.
		int idx = flag / 32, bit = 1 << (flag % 32);
		int v = getVariable(idx);
		if (value)
			v |= bit;
		else
			v &= ~bit;
		setVariable(idx, v);
	}
	
	/**
	 * Length is stored as an int, as the variables are; globals must be non-null here.
	 */
	public static void writeGlobals(DataOutputStream out) throws IOException {
		out.writeInt(globals.length);
		for (int i = 0; i < globals.length; i++)
			out.writeInt(globals[i]);
	}
	
	/**
	 * Replaces globals entirely with the count-prefixed ints written by writeGlobals.
	 */
	public static void readGlobals(DataInputStream in) throws IOException {
		globals = new int[in.readInt()];
		for (int i = 0; i < globals.length; i++)
			globals[i] = in.readInt();
	}
	
	public static int run(int scriptId, Object source) {
		return run(scriptId, source, false);
	}
	
	/**
	 * When enqueue is set or a script is already executing, as when a command starts another
	 * script, a new record at offset 0 with an empty stack is queued for runAll and 0 is returned.
	 * Otherwise the script runs now: an unfinished one is moved into the queue, and a finished one
	 * returns its top stack value, or 0 if the stack is empty.
	 */
	public static int run(int scriptId, Object source, boolean enqueue) {
		if (enqueue || currentScriptId != -1) {
			int[] fakeRuntime = new int[RT_LENGTH];
			fakeRuntime[RT_SCRIPT_ID] = scriptId;
			fakeRuntime[RT_SCRIPT_OFFSET] = 0;
			fakeRuntime[RT_CURRENT_COMMAND] = 0;
			fakeRuntime[RT_STACK_POINTER] = RT_STACK -1;
			if (runtimes == null) {
				runtimes = new Vector();
				scriptContexts = new Hashtable();
			}
			runtimes.addElement(fakeRuntime);
			scriptContexts.put(fakeRuntime, source);
		} else {
			currentScriptId = scriptId;
			currentScript = scripts[scriptId];
			currentScriptOffset = 0;
			currentCommand = 0;
			currentStackPointer = RT_STACK -1;
			currentScriptContext = source;
			// A record left here by a finished run is reused.
			if (currentRuntime == null)
				currentRuntime = new int[RT_LENGTH];
			if (execute() != SCRIPT_STATE_FINISHED) {
				if (runtimes == null) {
					runtimes = new Vector();
					scriptContexts = new Hashtable();
				}
				runtimes.addElement(currentRuntime);
				scriptContexts.put(currentRuntime, currentScriptContext);
				// Nulling hands the record to the queue so a later direct run allocates a new one
				// instead of overwriting it.
				currentRuntime = null;
			} else if (currentStackPointer - RT_STACK > -1)
				return popStack();
		}
		return 0;
	}
	
	/**
	 * Walks the queue from the end so that removeElementAt(i) never shifts records not yet
	 * visited. Records queued during this pass are appended beyond i and wait for the next call.
	 */
	public static void runAll() {
		switch (scriptDebuggerState) {
		default:
			if (runtimes == null)
				return;
			int i = runtimes.size();
			while (--i >= 0) {
				setRuntime((int[])runtimes.elementAt(i));
				if (execute() != SCRIPT_STATE_FINISHED)
					currentRuntime = null;
				else {
					runtimes.removeElementAt(i);
					// currentRuntime still points at the finished record here, so its context
					// entry is removed with it.
					scriptContexts.remove(currentRuntime);
				}
			}
			break;
		
		case DBG_STATE_WAITING: {
			break;
		}
		
		case DBG_STATE_CONTINUE:
			execute();
			break;
		
		}
	}
	
	/**
	 * Restores a saved record into the live registers; it must run before execute resumes that
	 * record.
	 */
	public static void setRuntime(int[] runtime) {
		currentRuntime = runtime;
		currentCommand = currentRuntime[RT_CURRENT_COMMAND];
		currentCommandParam1 = currentRuntime[RT_COMMAND_PARAM_1];
		currentCommandParam2 = currentRuntime[RT_COMMAND_PARAM_2];
		currentCommandParam3 = currentRuntime[RT_COMMAND_PARAM_3];
		currentCommandParam4 = currentRuntime[RT_COMMAND_PARAM_4];
		currentStackPointer = currentRuntime[RT_STACK_POINTER];
		currentScriptOffset = currentRuntime[RT_SCRIPT_OFFSET];
		currentScriptId = currentRuntime[RT_SCRIPT_ID];
		currentScript = scripts[currentScriptId];
		currentScriptContext = null;
	}
	
	/**
	 * Writes the live registers into the record and returns it; the stack needs no copy because it
	 * already lives in the record.
	 */
	public static int[] getCurrentRuntime() {
		currentRuntime[RT_SCRIPT_ID] = currentScriptId;
		currentRuntime[RT_SCRIPT_OFFSET] = currentScriptOffset;
		currentRuntime[RT_CURRENT_COMMAND] = currentCommand;
		currentRuntime[RT_COMMAND_PARAM_1] = currentCommandParam1;
		currentRuntime[RT_COMMAND_PARAM_2] = currentCommandParam2;
		currentRuntime[RT_COMMAND_PARAM_3] = currentCommandParam3;
		currentRuntime[RT_COMMAND_PARAM_4] = currentCommandParam4;
		currentRuntime[RT_STACK_POINTER] = currentStackPointer;
		return currentRuntime;
	}
	
	public static void clearAllRuntimes() {
		if (runtimes != null)
			runtimes.removeAllElements();
	}
	
	public static void setScriptDebuggerEnabled(boolean enabled) {
	}
	
	private static String debugScriptStateDescription() {
		return null;
	}
	
	private static void debugScriptBreakpoint() {
	}
	
	public static void debugScriptAck(boolean positive) {
	}
	
	/**
	 * currentCommand 0 means a new opcode must be fetched; a nonzero value resumes the command
	 * that suspended, with its saved parameters. The script finishes once the offset reaches the
	 * end of its bytes.
	 */
	private static int execute() {
		int result;
		do {
			if (currentCommand == 0) {
				if (currentScriptOffset >= currentScript.length) {
					result = SCRIPT_STATE_FINISHED;
					break;
				}
				currentCommandOffset = currentScriptOffset;
				// The handler receives the opcode with the offset already past it, so operand
				// reads continue from the next byte.
				ScriptHandler.fetchCommand(currentCommand = getUByte());
			}
			result = ScriptHandler.execCommand(currentCommand, currentCommandParam1, currentCommandParam2, currentCommandParam3, currentCommandParam4);
			if (result == SCRIPT_STATE_RUNNING)
				currentCommand = 0;
		} while (result == SCRIPT_STATE_RUNNING);
		// YIELD marks the command as done but pauses, so the next resume fetches a new opcode;
		// SUSPEND keeps currentCommand so the same command runs again.
		if (result == SCRIPT_STATE_YIELD)
			currentCommand = 0;
		if (result != SCRIPT_STATE_FINISHED) {
			currentRuntime[RT_SCRIPT_ID] = currentScriptId;
			currentRuntime[RT_SCRIPT_OFFSET] = currentScriptOffset;
			currentRuntime[RT_CURRENT_COMMAND] = currentCommand;
			currentRuntime[RT_COMMAND_PARAM_1] = currentCommandParam1;
			currentRuntime[RT_COMMAND_PARAM_2] = currentCommandParam2;
			currentRuntime[RT_COMMAND_PARAM_3] = currentCommandParam3;
			currentRuntime[RT_COMMAND_PARAM_4] = currentCommandParam4;
			currentRuntime[RT_STACK_POINTER] = currentStackPointer;
		}
		// Reset so the next run call executes at once instead of queueing.
		currentScriptId = -1;
		return result;
	}
	
	
}
