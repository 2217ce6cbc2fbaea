/*
 * Wraps an Android Bitmap as a MIDP-style image, built by factories that create a blank bitmap,
 * copy another image, or decode an asset path, resource id, byte array or stream. A decoding
 * failure is turned into an exception instead of an image without a bitmap. getGraphics returns a
 * Graphics that draws straight into the wrapped bitmap, and getData hands the bitmap itself to
 * other code.
 */
package com.hg.j2me.lcdui;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.hg.j2me.J2MEActivity;

import java.io.IOException;
import java.io.InputStream;

public class Image {
	private Bitmap data;
	
	/**
	 * RGB_565 has no alpha channel; the new bitmap is mutable and starts filled with white.
	 */
	public static Image createImage(int width, int height) {
		Image img = new Image();
		img.data = Bitmap.createBitmap(width, height, Config.RGB_565);
		img.data.eraseColor(Color.WHITE);
		
		return img;
	}
	
	public static Image createImage(Image source) {
		Image img = new Image();
		// Copies with the source's config; the false flag makes the copy immutable.
		img.data = source.data.copy(source.data.getConfig(), false);

		return img;
	}
	
	public static Image createImage(String name, BitmapFactory.Options bfo) throws IOException {
		Bitmap data;
		Config cfg = null;
		
		if (bfo != null) {
			cfg = bfo.inPreferredConfig;
		}
		
		// The name is appended to /assets on the class path, so it should start with a slash; for
		// example /logo.png loads /assets/logo.png.
		InputStream is = J2MEActivity.class.getResourceAsStream("/assets" + name);
		data = BitmapFactory.decodeStream(is, null, bfo);
		
		if (data == null) {
			throw new IOException("Cannot load image: " + name);
		} else {
			// The decoder may not honour inPreferredConfig. In that case the image is redrawn into
			// a bitmap of the requested config and the decoded one is recycled, because only the
			// copy is kept.
			if (cfg != null && cfg != data.getConfig()) {
				// If the bitmap has the wrong configuration, a copy is made
				Bitmap b = Bitmap.createBitmap(data.getWidth(), data.getHeight(), cfg);
				android.graphics.Canvas c = new android.graphics.Canvas(b);
				c.drawBitmap(data, 0, 0, null);
				data.recycle();
				data = b; 
			}
		}
		
		Image img = new Image();
		img.data = data;
		return img;
	}
	
	public static Image createImage(String name) throws IOException {
		return createImage(name, null);
	}
	
	static public Image createImage(int name) throws IOException {
		Bitmap data;
		
		// Zero is not a valid Android resource id, so it is rejected before decoding.
		if (name == 0) {
			throw new IOException("Cannot load image");
		}
		
		data = BitmapFactory.decodeResource(J2MEActivity.getInstance().getResources(), name, null);

		if (data == null) {
			throw new IOException("Cannot load image: " + name);
		}
		
		Image img = new Image();
		img.data = data;
		return img;
	}
	
	static public Image createImage(int name, BitmapFactory.Options bfo) throws IOException {
		Bitmap data;
		
		if (name == 0) {
			throw new IOException("Cannot load image");
		}
		
		data = BitmapFactory.decodeResource(J2MEActivity.getInstance().getResources(), name, bfo);

		if (data == null) {
			throw new IOException("Cannot load image: " + name);
		}
		
		Image img = new Image();
		img.data = data;
		return img;
	}
	
	/**
	 * Unlike the resource and stream loaders, a failed decode here throws an unchecked
	 * RuntimeException.
	 */
	public static Image createImage(byte[] imageData, int imageOffset, int imageLength) {
		Image img = new Image();
		img.data = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength, null);
		
		if (img.data == null) {
			throw new RuntimeException("Cannot load image from array");
		}
		
		return img;
	}

	public static Image createImage(byte[] imageData, int imageOffset, int imageLength, BitmapFactory.Options bfo) {
		Image img = new Image();
		img.data = BitmapFactory.decodeByteArray(imageData, imageOffset, imageLength, bfo);
		
		if (img.data == null) {
			throw new RuntimeException("Cannot load image from array");
		}
		
		return img;
	}
	
	public static Image createImage(Image image, int x, int y, int width, int height, int transform) {
		// TO DO: Implement Me
		return null;
	}
	
	public static Image createImage(InputStream stream) throws IOException {
		Bitmap data = BitmapFactory.decodeStream(stream);
		
		if (data == null) {
			throw new IOException("Cannot load image from stream");
		}
		
		Image img = new Image();
		img.data = data;
		return img;
	}
	
	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		return null;
	}
	
	private Image() {
	}
	
	/**
	 * Each call makes a new Graphics over the same bitmap. Android's Canvas constructor throws for
	 * an immutable bitmap, so only mutable images can be drawn on.
	 */
	public Graphics getGraphics() {
		Graphics g = new Graphics();
		android.graphics.Canvas c = new android.graphics.Canvas(data);
		g.setCanvas(c);
		
		return g;
	}
	
	public int getWidth() {
		return (data != null ? data.getWidth() : 0);
	}
	
	public int getHeight() {
		return (data != null ? data.getHeight() : 0);
	}
	
	public boolean isMutable() {
		return data.isMutable();
	}
	
	/**
	 * Copies pixels as ARGB ints into rgbData starting at offset, advancing scanlength entries per
	 * row.
	 */
	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		data.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}
	
	public Bitmap getData() {
		return data;
	}
	
}
