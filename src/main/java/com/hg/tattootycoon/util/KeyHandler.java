package com.hg.tattootycoon.util;

import com.hg.j2me.lcdui.Canvas.PointerData;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;

/**
 * This class captures all key press and release events and generates rich events.
 * 
 */
public final class KeyHandler {

	public static final int CTRL_MODE_KEYPAD = 1;
	public static final int CTRL_MODE_POINTER = 2;
	
	private static final int JOYSTICK_PRESS_TIMEOUT = 50;

	// key states
	private static int keyStates = 0;
	private static int keyStatesOld = 0;
	private static int keyPressEvents = 0;
	private static int keyReleaseEvents = 0;

	private static int controlMode;
	private static int controlModeOld;

	// virtual key states handling
	public static final int VKEY_SINGLE = 0x01;
	public static final int VKEY_REPEAT = 0x02;
	public static final int VKEY_DOUBLE = 0x04;
	public static final int VKEY_ALL = 0xFF;
	private static int virtualKeyStates = 0;
	private static int virtualKeyStatesOld = 0;
	// VKEY_MAP data fields
	/**
	 * the vkey code itself
	 */
	private static final int VKEY_MAP_VKEY_CODE = 0;
	/**
	 * type flags
	 */
	private static final int VKEY_MAP_FLAGS = 1;
	/**
	 * time of last key activation
	 * only used internally, not accessible through the getter methods
	 */
	private static final int VKEY_MAP_LAST_ACTIVATION = 2;
	/**
	 * bit flag representing the keycodes associated with this vkey
	 * only used internally, not accessible through the getter methods
	 */
	private static final int VKEY_MAP_KEY_LIST = 3;
	private static final int VKEY_MAP_SIZE = 4;
	
	// virtual pointer and pointer key states
	public static final int POINTER_STATE_NONE		= 0;
	public static final int POINTER_STATE_RELEASED	= 1;
	public static final int POINTER_STATE_PRESSED	= 2;
	public static final int POINTER_STATE_DRAG		= 3;
	public static final int POINTER_STATE_HOLD		= 4;

	private static int pointerState = POINTER_STATE_NONE;
	private static int pointerX = 0;
	private static int pointerY = 0;
	
	private static int pointerStateOld = POINTER_STATE_NONE;
	private static int pointerXOld = 0;
	private static int pointerYOld = 0;
	
	private static int pointerPressTime = 0;
	private static int pointerLastClickTime = 0;
	private static int pointerLastClickX = 0;
	private static int pointerLastClickY = 0;
	private static int pointerPressX = 0;
	private static int pointerPressY = 0;
	
	private static boolean pointerRecentPressEvent = false;
	
	// pointer events queues
	private static final int POINTER_EVENT_PROPS_COUNT	= 3;
	/** the type of event: either released, drag or pressed */
	private static final int POINTER_EVENT_TYPE	= 0;
	private static final int POINTER_EVENT_X	= 1;
	private static final int POINTER_EVENT_Y	= 2;
	private static final int POINTER_EVENT_QUEUE_SIZE	= 3;
	
	private static final int[][] events = new int[POINTER_EVENT_QUEUE_SIZE][POINTER_EVENT_PROPS_COUNT];
	private static int[][] eventsQueue = new int[POINTER_EVENT_QUEUE_SIZE][POINTER_EVENT_PROPS_COUNT];
	private static int eventsSize = 0;
	private static final Object eventsLock = new Object();
	
	// joystick events
	private static final int JOYSTICK_EVENT_QUEUE_SIZE = 3;
	private static final int JOYSTICK_PADS_NUMBER = 2;
	private static final PointerData[][] mJoystickEvents = new PointerData[JOYSTICK_PADS_NUMBER][JOYSTICK_EVENT_QUEUE_SIZE];
	private static PointerData[][] mJoystickEventsQueue = null;
	private static int[] mJoystickEventsSize = new int[JOYSTICK_PADS_NUMBER];
	private static final Object mJoystickEventsLock = new Object();
	private static PointerData[] mJoystickLastEvent = new PointerData[JOYSTICK_PADS_NUMBER];
	private static long[] mJoystickLastEventTime = new long[JOYSTICK_PADS_NUMBER];

	/**
	 * May only be called once.
	 */
	public static void init() {
		// init virtual key map
		for (int i = Config.KEYHANDLER_VIRTUAL_KEY_MAP.length; --i >= 0;) {
			int[] mapping = Config.KEYHANDLER_VIRTUAL_KEY_MAP[i];
			int[] vkeyMapFull = new int[VKEY_MAP_SIZE];
			Config.KEYHANDLER_VIRTUAL_KEY_MAP[i] = vkeyMapFull;
			
			// copy vkey code, type and last activation time, but not key masks
			System.arraycopy(mapping, 0, vkeyMapFull, 0, VKEY_MAP_KEY_LIST);
			
			// Entries from index 3 on are raw key codes; they are folded into one mask in slot
			// VKEY_MAP_KEY_LIST, so every row ends up exactly VKEY_MAP_SIZE long.
			for (int j = mapping.length; --j >= VKEY_MAP_KEY_LIST;) {
				// Each physical key becomes one bit of a 32-bit mask, so the keytable may hold at
				// most 32 entries. A key not found gives index -1, and 1 << -1 sets bit 31.
				vkeyMapFull[VKEY_MAP_KEY_LIST] |= 1 << getKeytableIndex(mapping[j]);
			}
		}

		// Pointer mode is the starting mode; nothing in this class sets keypad mode.
		controlModeOld = CTRL_MODE_POINTER;
		controlMode = CTRL_MODE_POINTER;
	}

	public static void processKeys() {
		if (controlModeOld != controlMode) {
			controlModeOld = controlMode;
		}
		
		processJoystickEvents();

		// make a deep copy of pointer events to queue
		int queueSize = 0;
		// Events are copied out under the lock and dispatched outside it, so input threads can
		// keep queueing while HG handlers run.
		synchronized (eventsLock) {
			queueSize = eventsSize;
			
			for (int i = 0; i < eventsSize; i++) {
				System.arraycopy(events[i], 0, eventsQueue[i], 0, POINTER_EVENT_PROPS_COUNT);
			}
			
			eventsSize = 0;
		}
		
		if (queueSize == 0) {
			// send hold events if hold threshold was reached
			if (pointerState != POINTER_STATE_NONE) {
				boolean handled = HG.handlePointerHold(pointerX, pointerY);
				
				if (handled) {
					pointerStateOld = pointerState;
					pointerState = POINTER_STATE_NONE;
				} else {
					pointerStateOld = pointerState;
					
					pointerXOld = pointerX;
					pointerYOld = pointerY;
				}
			}
		} else {
			// process buffered pointer events
			for (int i = 0; i < queueSize; i++) {
				int type = eventsQueue[i][POINTER_EVENT_TYPE];
				int x = eventsQueue[i][POINTER_EVENT_X];
				int y = eventsQueue[i][POINTER_EVENT_Y];
				
				pointerState = type;
				pointerX = x;
				pointerY = y;
				
				boolean handled = false;
				
				switch (type) {
				// nothing to do, reset state to none
				case POINTER_STATE_NONE:
					handled = true;
					break;
					
				case POINTER_STATE_RELEASED:
					switch (pointerStateOld) {
					case POINTER_STATE_PRESSED:
						// A click is a double click when it is within 500 units of the previous
						// click and within POINTER_CLICK_TOLERANCE on each axis of it.
						boolean doubleClick = HG.NOW - pointerLastClickTime < 500
								&& Math.abs(x - pointerLastClickX) <= Config.POINTER_CLICK_TOLERANCE
								&& Math.abs(y - pointerLastClickY) <= Config.POINTER_CLICK_TOLERANCE;
						
						handled = HG.handlePointerPressed(x, y, true, doubleClick);
						
						pointerLastClickTime = HG.NOW;
						pointerLastClickX = x;
						pointerLastClickY = y;
						break;
					}
					
					HG.handlePointerReleased(x, y);
					pointerState = POINTER_STATE_NONE;
					
					pointerStateOld = POINTER_STATE_NONE;
					pointerPressX = pointerPressY = 0;
					break;
					
				case POINTER_STATE_PRESSED:
					switch (pointerStateOld) {
					case POINTER_STATE_NONE:
						handled = HG.handlePointerPressed(x, y, false, false);
						pointerPressTime = HG.NOW;
						break;
						
					case POINTER_STATE_PRESSED:
						// A press repeated for 300 units or more turns into HOLD state.
						if (HG.NOW - pointerPressTime >= 300) {
							pointerState = POINTER_STATE_HOLD;
						}
						break;
					}
					break;
					
				case POINTER_STATE_DRAG:
					handled = HG.handlePointerMove(x, y, pointerXOld, pointerYOld);
					break;
				}
				
				// A handled event clears the current state, so the next event is compared against
				// a NONE current state.
				if (handled) {
					pointerStateOld = pointerState;
					pointerState = POINTER_STATE_NONE;
				} else {
					pointerStateOld = pointerState;
					
					pointerXOld = x;
					pointerYOld = y;
				}
			}
			
		}

		// swap key state arrays
		virtualKeyStatesOld = virtualKeyStates;
		virtualKeyStates = 0;
		
		keyStates |= keyPressEvents;
		if (keyReleaseEvents != 0) {
			keyReleaseEvents &= keyStates;
			
			// keys that were just pressed and released at the same time can be added to a state without ill effects
			// this will increase the accuracy of transient key states
			final int appliedStates = keyReleaseEvents & ~keyPressEvents;
			keyReleaseEvents &= ~appliedStates;
			keyStates &= ~appliedStates;
		}
		keyPressEvents = 0;
		
		final int keyStatesLocal = keyStates;

		// process keyHandler events
		for (int i = Config.KEYHANDLER_VIRTUAL_KEY_MAP.length; --i >= 0;) {
			// get virtual key status
			final boolean vkeyWasActive = (virtualKeyStatesOld & (1 << i)) != 0 && (keyReleaseEvents & 1 << i) == 0;
			final boolean vkeyActive;
			
			int[] vkMap = Config.KEYHANDLER_VIRTUAL_KEY_MAP[i];
			int flags = vkMap[VKEY_MAP_FLAGS];
			int keyMask = vkMap[VKEY_MAP_KEY_LIST];
			
			if ((keyMask & keyStatesLocal) != 0) {
				vkeyActive = true;
			} else {
				vkeyActive = false;
			}
			
			boolean vkEventHandled = false;

			if (vkeyActive) {
				virtualKeyStates |= 1 << i; // update virtual key state bit field
				
				if (vkeyWasActive) {
					if ((flags & VKEY_REPEAT) == VKEY_REPEAT) {
						// just send a normal pressed event and mark it as repeated
						vkEventHandled = HG.handleKeyPress(vkMap[VKEY_MAP_VKEY_CODE], false, true);
					}
				} else {
					boolean isDoubleClick = false;
					int now = HG.NOW;
					
					if ((flags & VKEY_DOUBLE) == VKEY_DOUBLE) {
						int lastActivation = vkMap[VKEY_MAP_LAST_ACTIVATION];
						// Double-click window is 500 time units of HG.NOW, the same limit used for
						// pointer double clicks.
						isDoubleClick = now - lastActivation <= 500;
						
						if (isDoubleClick) {
							// check if any vkeys using other keys were activated in the mean time
							finddouble_loop:
							for (int j = Config.KEYHANDLER_VIRTUAL_KEY_MAP.length; --j >= 0;) {
								// A double click counts only if no vkey with a disjoint key mask
								// was activated after this vkey's previous activation; vkeys
								// sharing a key do not cancel it.
								if (Config.KEYHANDLER_VIRTUAL_KEY_MAP[j][VKEY_MAP_LAST_ACTIVATION] > lastActivation) {
									if ((Config.KEYHANDLER_VIRTUAL_KEY_MAP[j][VKEY_MAP_KEY_LIST] & vkMap[VKEY_MAP_KEY_LIST]) == 0) {
										isDoubleClick = false;
										break finddouble_loop;
									}
								}
							}
						}
					}
					
					// Stored after the double-click search so that the search compares against the
					// previous activation, not this one.
					vkMap[VKEY_MAP_LAST_ACTIVATION] = now;
					
					if (isDoubleClick || (flags & VKEY_SINGLE) == VKEY_SINGLE) {
						vkEventHandled = HG.handleKeyPress(vkMap[VKEY_MAP_VKEY_CODE], isDoubleClick, false);
					}
				}
			} else if (vkeyWasActive) {
				vkEventHandled = HG.handleKeyRelease(vkMap[VKEY_MAP_VKEY_CODE]);
			}

			// if one key event has been processed, release all other keys :)
			if (vkEventHandled) {
				releaseAllKeys();
				return;
			}
		}
	}

	public static int getKeytableIndex(int keycode) {
		int field = Config.KEYHANDLER_KEY_MAP.length;
		// The key map holds pairs, with the key code at each even index. The pair number is
		// returned, so with 6 entries a match at index 4 gives 2.
		while ((field -= 2) >= 0) {
			if (Config.KEYHANDLER_KEY_MAP[field] == keycode) {
				return field >> 1;
			}
		}

		return -1;
	}

	public static void handleKey(int keycode, boolean pressed) {
		int keypos = getKeytableIndex(keycode);
		
		if (pressed) {
			keyPressEvents |= 1 << keypos;
		} else {
			keyReleaseEvents |= 1 << keypos;
		}
	}

	public static void updatePointerState(int px, int py, int type) {
		controlMode = CTRL_MODE_POINTER;
		
		synchronized (eventsLock) {
			int latestEvent[] = null;
			
			if (eventsSize > 0) {
				latestEvent = events[eventsSize - 1];
			}
			
			switch (type) {
			case POINTER_STATE_RELEASED:
				// The queue holds only POINTER_EVENT_QUEUE_SIZE events; a release that does not
				// fit replaces the newest event, so a release is never lost.
				if (eventsSize >= events.length) {
					eventsSize--; // overwrite last event
				}
				
				events[eventsSize][POINTER_EVENT_TYPE] = type;
				events[eventsSize][POINTER_EVENT_X] = px;
				events[eventsSize][POINTER_EVENT_Y] = py;
				eventsSize++;
				
				break;
				
			case POINTER_STATE_PRESSED:
				pointerPressX = px;
				pointerPressY = py;
				
				// a released event and a pressed event don't make sense behind each other
				if (latestEvent != null && latestEvent[POINTER_EVENT_TYPE] == POINTER_STATE_RELEASED) {
					eventsSize = 0;
				}
				
				// No bounds check is made here; this needs free space in the queue, which holds 3
				// events.
				events[eventsSize][POINTER_EVENT_TYPE] = type;
				events[eventsSize][POINTER_EVENT_X] = px;
				events[eventsSize][POINTER_EVENT_Y] = py;
				eventsSize++;
				break;
				
			case POINTER_STATE_DRAG:
				// updating instead of inserting makes the events queue smaller
				if (latestEvent != null && latestEvent[POINTER_EVENT_TYPE] == POINTER_STATE_DRAG) {
					latestEvent[POINTER_EVENT_X] = px;
					latestEvent[POINTER_EVENT_Y] = py;
					break;
				}
				
				// A new drag is queued only once the Manhattan distance from the press point
				// exceeds POINTER_CLICK_TOLERANCE, unless a drag is already in progress; e.g. with
				// tolerance 5, moving from (10,10) to (13,12) gives 5 and is ignored.
				if (pointerState != POINTER_STATE_DRAG && Math.abs(pointerPressX - px) + Math.abs(pointerPressY - py) <= Config.POINTER_CLICK_TOLERANCE) {
					// only send if pointer was moved a certain distance or it was a drag before
					break;
				}
				
				events[eventsSize][POINTER_EVENT_TYPE] = type;
				events[eventsSize][POINTER_EVENT_X] = px;
				events[eventsSize][POINTER_EVENT_Y] = py;
				eventsSize++;
				break;
			}
		}
	}

	public static void releaseAllKeys() {
		// add all keys from current states and currently pressed ones
		keyReleaseEvents |= keyStates | keyPressEvents;
		
		// clear up pointer queue
		pointerPressX = pointerPressY = 0;
		eventsSize = 0;
		
		if (pointerState != POINTER_STATE_NONE) {
			// Clearing the old state means the forced release below does not match the PRESSED
			// case, so no click or double click follows.
			pointerStateOld = POINTER_STATE_NONE; // prevent double click
			pointerState = POINTER_STATE_RELEASED;
		} else {
			pointerStateOld = POINTER_STATE_NONE;
			pointerState = POINTER_STATE_NONE;
		}
	}
	
	public static void releaseAllDoubleClicks() {
		// avoid accidental double clicks at menu transitions
		for (int i = Config.KEYHANDLER_VIRTUAL_KEY_MAP.length; --i >= 0;) {
			// Zero activation times put every earlier press outside the double-click window.
			Config.KEYHANDLER_VIRTUAL_KEY_MAP[i][VKEY_MAP_LAST_ACTIVATION] = 0;
		}
	}

	/**
	 * @return key handler mode: KEYPAD or POINTER
	 */
	public static final int getControlMode() {
		return controlMode;
	}

	public static boolean isVKeyPressed(int vkey) {
		return (virtualKeyStates & (1 << vkey)) != 0;
	}
	
	public static int getKeyPressTime(int vkey) {
		return HG.NOW - Config.KEYHANDLER_VIRTUAL_KEY_MAP[vkey][VKEY_MAP_LAST_ACTIVATION];
	}
	
	public static boolean isPointerPressed() {
		return pointerState != POINTER_STATE_NONE;
	}

	public static int getPointerX() {
		return pointerX;
	}

	public static int getPointerY() {
		return pointerY;
	}
	
	public static int getPointerPressTime() {
		return pointerPressTime;
	}
	
	public static int getPointerPressX() {
		return pointerPressX;
	}
	
	public static int getPointerPressY() {
		return pointerPressY;
	}

	/**
	 * @return the newline separated string describing the keys with the qualifier text
	 */
	public static String getKeyDescription(int keyCodeDesc, int qualifierTextId) {
		StringBuffer result = new StringBuffer();
		
		int[] text = Config.KEYHANDLER_KEY_DESC[keyCodeDesc];
		for (int i = 0, count = text.length; i < count; i++) {
			result.append(Language.get(text[i]));
			
			if (i + 1 < count) {
				result.append(',').append(' ');
			}
		}
		
		if (qualifierTextId != -1) {
			result.append(':').append('\n');
			result.append(Language.get(qualifierTextId));
		}
		
		result.append('\n').append('\n');
		return result.toString();
	}
	
	public static void updateJoystickState(int joystickId, PointerData pData) {
		synchronized(mJoystickEventsLock) {
			PointerData last = null;
			if (mJoystickEventsSize[joystickId] > 0) {
				last = mJoystickEvents[joystickId][mJoystickEventsSize[joystickId] - 1];
			}
			
			switch (pData.action) {
			case 0: // down
				// a UP event and a down event don't make sense back to back
				if (last != null && last.action == 1) {
					mJoystickEventsSize[joystickId] = 0;
				}
				
				mJoystickEvents[joystickId][mJoystickEventsSize[joystickId]].action = pData.action;
				mJoystickEvents[joystickId][mJoystickEventsSize[joystickId]].touchX = pData.touchX;
				mJoystickEvents[joystickId][mJoystickEventsSize[joystickId]].touchY = pData.touchY;
				
				mJoystickEventsSize[joystickId]++;
				break;
				
			case 1: // up
			case 3: // cancel
			case 4: // outside
				// just add an UP event if there is not already a UP:
				if (last != null && last.action == 1) {
					break;
				}
				
				mJoystickEvents[joystickId][mJoystickEventsSize[joystickId]].action = 1;
				mJoystickEvents[joystickId][mJoystickEventsSize[joystickId]].touchX = pData.touchX;
				mJoystickEvents[joystickId][mJoystickEventsSize[joystickId]].touchY = pData.touchY;
				
				mJoystickEventsSize[joystickId]++;
				break;
				
			case 2: // move
				// update the last event if it also was a move:
				if  (last != null && last.action == 2) {
					mJoystickEvents[joystickId][mJoystickEventsSize[joystickId] - 1].touchX = pData.touchX;
					mJoystickEvents[joystickId][mJoystickEventsSize[joystickId] - 1].touchY = pData.touchY;
					
					break;
				}
				
				mJoystickEvents[joystickId][mJoystickEventsSize[joystickId]].action = pData.action;
				mJoystickEvents[joystickId][mJoystickEventsSize[joystickId]].touchX = pData.touchX;
				mJoystickEvents[joystickId][mJoystickEventsSize[joystickId]].touchY = pData.touchY;
				
				mJoystickEventsSize[joystickId]++;
				break;
			}
		}
	}
	
	private static void processJoystickEvents() {
		// make a deep copy of joystick events to queue
		if (mJoystickEventsQueue == null) {
			// init
			setupJoystickQueue();
		}
		
		int[] queueSize = new int[JOYSTICK_PADS_NUMBER];
		synchronized (mJoystickEventsLock) {
			for (int j = 0; j < JOYSTICK_PADS_NUMBER; j++) {
				queueSize[j] = mJoystickEventsSize[j];
				
				// prevTouch fields are copied but updateJoystickState never sets them, so they
				// keep whatever the slot held.
				for (int i = 0; i < mJoystickEventsSize[j]; i++) {
					mJoystickEventsQueue[j][i].action = mJoystickEvents[j][i].action;
					mJoystickEventsQueue[j][i].prevTouchX = mJoystickEvents[j][i].prevTouchX;
					mJoystickEventsQueue[j][i].prevTouchY = mJoystickEvents[j][i].prevTouchY;
					mJoystickEventsQueue[j][i].touchX = mJoystickEvents[j][i].touchX;
					mJoystickEventsQueue[j][i].touchY = mJoystickEvents[j][i].touchY;
				}
				
				// reset the events
				mJoystickEventsSize[j] = 0;
			}
		}
		
		for (int j = 0; j < JOYSTICK_PADS_NUMBER; j++) {
			if (queueSize[j] == 0) {
				// nothing to do if there is no last event or it was an up event
				if (mJoystickLastEvent[j] == null || mJoystickLastEvent[j].action == 1) {
					continue;
				}
				
				// A pad with no events for over JOYSTICK_PRESS_TIMEOUT is treated as released;
				// until then the last position is replayed as a zero-length move every frame.
				if (HG.NOW - mJoystickLastEventTime[j] > JOYSTICK_PRESS_TIMEOUT) {
					// consider the joystick to be released after some delay
					HG.handleJoystickRelease(j, mJoystickLastEvent[j].touchX, mJoystickLastEvent[j].touchY);
					mJoystickLastEvent[j] = null;
				} else {
					HG.handleJoystickMove(j, mJoystickLastEvent[j].touchX, mJoystickLastEvent[j].touchY,
							mJoystickLastEvent[j].touchX, mJoystickLastEvent[j].touchY);
				}
				continue;
			}
			
			for (int i = 0; i < queueSize[j]; i++) {
				PointerData event = mJoystickEventsQueue[j][i];
				
				// This holds a reference to the queue slot, which the next copy overwrites; its
				// fields are read again on idle frames.
				mJoystickLastEvent[j] = event;
				mJoystickLastEventTime[j] = HG.NOW;
				
				switch(event.action) {
				case 0: // down
					HG.handleJoystickPress(j, event.touchX, event.touchY);
					break;
					
				case 2: // move
					HG.handleJoystickMove(j, event.touchX, event.touchY, event.prevTouchX, event.prevTouchY);
					break;
					
				case 1: // up
					HG.handleJoystickRelease(j, event.touchX, event.touchY);
					break;
				}
			}
		}
	}
	
	private static void setupJoystickQueue() {
		mJoystickEventsQueue = new PointerData[JOYSTICK_PADS_NUMBER][JOYSTICK_EVENT_QUEUE_SIZE];
		
		for (int i = 0; i < JOYSTICK_PADS_NUMBER; i++) {
			for (int j = 0; j < JOYSTICK_EVENT_QUEUE_SIZE; j++) {
				mJoystickEvents[i][j] = new PointerData();
				mJoystickEventsQueue[i][j] = new PointerData();
			}
		}
	}
}
