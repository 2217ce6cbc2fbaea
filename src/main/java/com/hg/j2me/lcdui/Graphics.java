/*
 * Implements the MIDP drawing calls with an Android canvas and paints. setCanvas must be called
 * before any drawing, since every call draws straight to that canvas. The clip rectangle is
 * tracked in fields alongside the canvas clip so the getters can report it, and anchored drawing
 * turns an anchor point into the top-left corner through anchorX and anchorY. Translation is not
 * supported, and the getters report 0.
 */
package com.hg.j2me.lcdui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * MIDP drawing calls on an android.graphics.Canvas. setCanvas keeps a saved base state, so
 * setClip can return to it before clipping again.
 */
public class Graphics {
	/**
	 * Anchor bits are ORed together. Only HCENTER, VCENTER, RIGHT and BOTTOM are tested; LEFT and
	 * TOP are the result when none of those bits is set.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	/**
	 * Separate from paint, so setAlpha changes only images and leaves shapes and text opaque.
	 */
	private final Paint imagePaint = new Paint();
	private final Matrix matrix = new Matrix();
	private Font font;
	/**
	 * Alpha is always 0xFF here; the translucent fillRect restores it afterwards.
	 */
	private int color = 0xFF000000;
	private int clipX, clipY, clipWidth, clipHeight;

	public void setCanvas(android.graphics.Canvas c) {
		canvas = c;
		// This save is the base state that setClip restores to each time it sets a new clip.
		c.save();
		clipX = 0;
		clipY = 0;
		clipWidth = c.getWidth();
		clipHeight = c.getHeight();
	}

	public android.graphics.Canvas getCanvas() {
		return canvas;
	}

	public void setColor(int rgb) {
		// Any alpha bits in rgb are discarded: 0x80123456 becomes 0xFF123456.
		color = 0xFF000000 | rgb;
		paint.setColor(color);
	}

	public void setColor(int r, int g, int b) {
		// Components are not masked, so each must be 0..255: a green value of 256 would carry into
		// the red byte.
		setColor((r << 16) | (g << 8) | b);
	}

	/**
	 * Applies to the images drawn after it (255 is opaque).
	 */
	public void setAlpha(int alpha) {
		imagePaint.setAlpha(alpha);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/**
	 * Fills with the current colour at the given alpha, as a translucent overlay.
	 */
	public void fillRect(int x, int y, int w, int h, int alpha) {
		paint.setAlpha(alpha);
		fillRect(x, y, w, h);
		// setColor also resets the paint's alpha to the opaque colour, so later fills are not
		// translucent.
		paint.setColor(color);
	}

	public void drawRect(int x, int y, int w, int h) {
		// Four 1-pixel fills cover w+1 by h+1 pixels, as MIDP outlines do: x=0, w=2 covers columns
		// 0 to 2.
		fillRect(x, y, w + 1, 1);
		fillRect(x, y + h, w + 1, 1);
		fillRect(x, y, 1, h + 1);
		fillRect(x + w, y, 1, h + 1);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Paint.Style.STROKE);
		// The 0.5 offset centres the stroke on pixel centres, so a 1-pixel line lands on a single
		// row or column.
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
	}

	public void setClip(int x, int y, int w, int h) {
		// Restoring to the base state and saving again makes the new clip replace the old one
		// instead of intersecting it.
		canvas.restore();
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		clipX = x;
		clipY = y;
		clipWidth = w;
		clipHeight = h;
	}

	/**
	 * Intersects with the current clip: 0,0,100,100 clipped by 50,50,100,100 gives 50,50,50,50;
	 * disjoint rectangles give a width or height of 0.
	 */
	public void clipRect(int x, int y, int w, int h) {
		canvas.clipRect(x, y, x + w, y + h);
		int right = Math.min(clipX + clipWidth, x + w);
		int bottom = Math.min(clipY + clipHeight, y + h);
		clipX = Math.max(clipX, x);
		clipY = Math.max(clipY, y);
		clipWidth = Math.max(0, right - clipX);
		clipHeight = Math.max(0, bottom - clipY);
	}

	public int getClipX() {
		return clipX;
	}

	public int getClipY() {
		return clipY;
	}

	public int getClipWidth() {
		return clipWidth;
	}

	public int getClipHeight() {
		return clipHeight;
	}

	public int getTranslateX() {
		return 0;
	}

	public int getTranslateY() {
		return 0;
	}

	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0) {
			// HCENTER is tested before RIGHT. Integer division rounds down, so w=5 at x=10 gives a
			// left edge of 8.
			return x - w / 2;
		}
		return (anchor & RIGHT) != 0 ? x - w : x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - h / 2;
		}
		return (anchor & BOTTOM) != 0 ? y - h : y;
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		Bitmap b = img.getData();
		canvas.drawBitmap(b, anchorX(x, b.getWidth(), anchor), anchorY(y, b.getHeight(), anchor), imagePaint);
	}

	/**
	 * Draws a part of src turned by a MIDP Sprite transform: 0 none, 1 mirror+180, 2 mirror,
	 * 3 180, 4 mirror+270, 5 90, 6 270, 7 mirror+90. The anchor applies to the turned size.
	 */
	public void drawRegion(Image src, int xSrc, int ySrc, int w, int h, int transform, int xDst, int yDst, int anchor) {
		boolean mirror = transform == 1 || transform == 2 || transform == 4 || transform == 7;
		int[] degrees = {0, 180, 0, 180, 270, 90, 270, 90};
		// A transform outside 0..7 indexes past the table and throws
		// ArrayIndexOutOfBoundsException.
		int rotation = degrees[transform];
		// For 90 and 270 degrees the drawn box swaps width and height: a 10x4 region under
		// transform 5 takes 4x10 on screen.
		int dw = (rotation % 180 == 0) ? w : h;
		int dh = (rotation % 180 == 0) ? h : w;
		int dx = anchorX(xDst, dw, anchor);
		int dy = anchorY(yDst, dh, anchor);

		matrix.reset();
		// The region's centre moves to the origin, is mirrored and turned there, then moves to the
		// centre of the destination box; post* order is what makes the turn happen about the
		// region's centre.
		matrix.postTranslate(-xSrc - w / 2f, -ySrc - h / 2f);
		if (mirror) {
			matrix.postScale(-1, 1);
		}
		matrix.postRotate(rotation);
		matrix.postTranslate(dx + dw / 2f, dy + dh / 2f);

		canvas.save();
		// The clip limits drawing to the destination box, so the rest of the source bitmap does
		// not show.
		canvas.clipRect(dx, dy, dx + dw, dy + dh);
		canvas.drawBitmap(src.getData(), matrix, imagePaint);
		canvas.restore();
	}

	private Paint textPaint() {
		Paint p = (font != null ? font : Font.getDefaultFont()).getData();
		// The colour is set on each call so text follows the latest setColor.
		p.setColor(color);
		return p;
	}

	public void drawString(String str, int x, int y, int anchor) {
		Paint p = textPaint();
		int w = (int) p.measureText(str);
		// The anchor box uses the line height descent minus ascent; subtracting the negative
		// ascent moves from the box's top to the baseline: TOP anchor, y=10, ascent -8 gives a
		// baseline of 18.
		canvas.drawText(str, anchorX(x, w, anchor), anchorY(y, (int) (p.descent() - p.ascent()), anchor) - p.ascent(), p);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}
}
