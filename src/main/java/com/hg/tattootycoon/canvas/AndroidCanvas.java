/*
 * Connects the platform canvas callbacks to the game. Painting goes to HG.paint, and joystick and
 * pointer events go straight to KeyHandler. Key events are first translated to J2ME codes, and
 * keys with no mapping are dropped. Visibility changes pause and resume HG.instance, and size
 * changes go to HG.handleSizeChanged.
 */
package com.hg.tattootycoon.canvas;

import com.hg.j2me.lcdui.Canvas;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.util.KeyHandler;

public class AndroidCanvas extends Canvas {

	@Override
	public void paint(Graphics g) {
		HG.paint(g);
	}
	
	@Override
	public void joystickEvent(int padID, PointerData event) {
		KeyHandler.updateJoystickState(padID, event);
	}

	/**
	 * Maps Android key codes to J2ME codes: D-pad to negative game codes, centre to the '5' key
	 * (53), others to '0', '#', the soft keys -6 and -7 (back) or, for 1337, '@'.
	 */
	private int translateKeyCode(int keyCode) {
        // Integer.MAX_VALUE marks a key with no J2ME mapping. keyPressed and keyReleased test for
        // it before forwarding, so any code not listed in the switch, such as 5, is ignored.
        int keyCodeJ2ME = Integer.MAX_VALUE;
        switch (keyCode) {
            case 19: // up
                    keyCodeJ2ME = -1;
                    break;
            case 20: // down
                    keyCodeJ2ME = -2;
                    break;
            case 21: // left
                    keyCodeJ2ME = -3;
                    break;
            case 22: // right
                    keyCodeJ2ME = -4;
                    break;
            case 23: // action
                keyCodeJ2ME = 53;
                break;
            case 100:
                keyCodeJ2ME = 48;
                break;
            case 103:
                keyCodeJ2ME = 35;
                break;
            case 102:
            // Both 102 and 99 give the same soft key -6, so the game cannot tell these two keys
            // apart.
            case 99:
                keyCodeJ2ME = -6;
                break;
            case 4: // back
                    keyCodeJ2ME = -7;
                    break;
            case 1337:
            	keyCodeJ2ME = 64; //@
            	break;
        }
        return keyCodeJ2ME;
	}
	
	@Override
	public void keyPressed(int keyCode) {
		int keyCodeJ2ME = translateKeyCode(keyCode);
		// Press and release share the same translation, so each mapped key arrives as a matching
		// down/up pair in KeyHandler.
		if(keyCodeJ2ME < Integer.MAX_VALUE) {
			KeyHandler.handleKey(keyCodeJ2ME, true);
		}
	}
	
	@Override
	public void keyReleased(int keyCode) {
		int keyCodeJ2ME = translateKeyCode(keyCode);
		if(keyCodeJ2ME < Integer.MAX_VALUE) {
			KeyHandler.handleKey(keyCodeJ2ME, false);
		}
	}

	@Override
	public void pointerPressed(int x, int y) {
		KeyHandler.updatePointerState(x, y, 2); // down
	}

	@Override
	public void pointerReleased(int x, int y) {
		KeyHandler.updatePointerState(x, y, 1); // up
	}

	@Override
	public void pointerDragged(int x, int y) {
		KeyHandler.updatePointerState(x, y, 3); // drag
	}

	@Override
	public void hideNotify() {
		HG.instance.pauseApp();
	}

	@Override
	public void showNotify() {
		// The size is refreshed before resuming, so the game does not resume with stale dimensions
		// after the canvas was hidden.
		HG.handleSizeChanged(getWidth(), getHeight());
		HG.instance.resumeApp();
	}

	@Override
	public void sizeChanged(int w, int h) {
		HG.handleSizeChanged(w, h);
	}
	
	
}
