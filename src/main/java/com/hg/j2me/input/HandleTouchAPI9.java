package com.hg.j2me.input;

import android.view.InputDevice;
import android.view.MotionEvent;

import com.hg.j2me.lcdui.Canvas;

public class HandleTouchAPI9 {

	private static Canvas.PointerData temp = new Canvas.PointerData();
	private static Canvas.PointerData[] mEvents = null;

	public static boolean handleTouch(Canvas canvas, MotionEvent event) {
		boolean isTouchPad;

		/*
		 * Joystick event
		 */
		isTouchPad = (InputDevice.SOURCE_TOUCHPAD == event.getSource());
		if (isTouchPad) {
			// The two pad slots are made on the first touchpad event and reused after, so
			// prevTouchX/Y hold the last value for each pad.
			if (mEvents == null) {
				mEvents = new Canvas.PointerData[2];

				for (int i=0; i < mEvents.length; i++) {
					mEvents[i] = new Canvas.PointerData();
				}
			}

			int pointerCount = event.getPointerCount();
			for (int i=0; i < pointerCount; i++) {
				int padID = calculateJoystickData(temp, event, i);
				if (padID >= 0) {
					// The masked action goes as down/up only to the pointer it belongs to;
					// every other pointer in the event gets a move.
					int padAction = event.getActionMasked();
					if (padAction == MotionEvent.ACTION_POINTER_DOWN || padAction == MotionEvent.ACTION_POINTER_UP) {
						if (i == event.getActionIndex()) {
							padAction = (padAction == MotionEvent.ACTION_POINTER_DOWN) ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
						} else {
							padAction = MotionEvent.ACTION_MOVE;
						}
					}
					mEvents[padID].action = padAction;
					mEvents[padID].pointerID = event.getPointerId(i);
					mEvents[padID].prevTouchX = mEvents[padID].touchX;
					mEvents[padID].prevTouchY = mEvents[padID].touchY;
					
					mEvents[padID].touchX = temp.touchX;
					mEvents[padID].touchY = temp.touchY;
					canvas.joystickEvent(padID, mEvents[padID]);
				}
			}

			// Every touchpad event is consumed, even when no pointer lands on a pad.
			return true;

		}
		
		return false;
	}

	/**
	 * Calculate the position on the Joystick.
	 * 
	 * @param jd Joystick data
	 * @param ev Motion event to get data from
	 * @param i Index of pointer/touch
	 * @return The PAD number (0 for the first pad, 1 for the second) or -1 if the touch is not on a pad
	 */
	static private int calculateJoystickData(Canvas.PointerData jd, MotionEvent ev, int i) {
		int width = 966;
		int height= 360;
		
		// Joystick maximum distance
		int radius = 180;
		// Pad centres sit one fifth of the width in from each edge and at mid-height: 193.2, 772.8
		// and 180.0 for the fixed 966x360 surface.
		float  p1x = width/5.0f;
		float  p2x = width - width/5.0f;
		float  py  = height/2.0f;
		float  distP1X;
		float  distP2X;
		float  distPY;
		float  x;
		float  y;
		float  distX = 0;
		float  distY = 0;
		int    padID = -1;
		
		x    = ev.getX(i);
		y    = ev.getY(i);
		
		// Square root of a square is the absolute distance on one axis, so each pad accepts a
		// square of side 2*radius, not a circle.
		distP1X = (float) Math.sqrt((x - p1x)*(x - p1x));
		distP2X = (float) Math.sqrt((x - p2x)*(x - p2x));
		distPY  = (float) Math.sqrt((y - py)*(y - py));
		// 0 means the first pad, 1 means the second pad
		if(distP1X < distP2X) {
			if(distP1X < radius && distPY < radius) {
				padID = 0;
				distX = x - p1x;
				distY = y - py;
			}
		}else{
			if(distP2X < radius && distPY < radius) {
				padID = 1;
				distX = x - p2x;
				distY = y - py;
			}
		}

		// When no pad is hit the distances stay 0, so temp still gets (0, 0) and -1 is returned.
		distX /= radius; // normalize
		distY /= radius; // normalize
		jd.touchX = distX;
		jd.touchY = -distY;	// make y positive upwards
		return padID;
	}
}
