package com.hg.j2me.lcdui;

import com.hg.j2me.J2MEActivity;

/**
 * The MIDP canvas on top of the activity's game surface. J2MEActivity calls the callbacks
 * directly; the defaults do nothing.
 */
public abstract class Canvas {

	/**
	 * One touch of a joystick pad: a MotionEvent action (0 down, 1 up, 2 move, 3 cancel,
	 * 4 outside) and positions normalised to -1..1.
	 */
	public static class PointerData {
		public int action;
		public int pointerID;
		public float touchX;
		public float touchY;
		public float prevTouchX;
		public float prevTouchY;
	}

	/**
	 * A subclass has to provide only this callback.
	 */
	public abstract void paint(Graphics g);

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	/**
	 * The event carries the previous position as well as the current one, so a move can be turned
	 * into a delta.
	 */
	public void joystickEvent(int padID, PointerData event) {
	}

	public void showNotify() {
	}

	public void hideNotify() {
	}

	public void sizeChanged(int w, int h) {
	}

	public int getWidth() {
		// This is the size of the activity's view, so it is 0 until the view has been laid out.
		return J2MEActivity.getInstance().getView().getWidth();
	}

	public int getHeight() {
		return J2MEActivity.getInstance().getView().getHeight();
	}

	/**
	 * The game thread paints after every MIDlet step, so there is nothing to schedule here.
	 */
	public void repaint() {
	}
}
