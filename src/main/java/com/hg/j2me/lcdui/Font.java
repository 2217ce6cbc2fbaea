/*
 * Builds MIDP-style fonts on Android Paint objects: each factory makes an anti-aliased Paint,
 * picks a typeface from the face bits and a pixel size from the size bits, and wraps the Paint in
 * a Font. The three pixel sizes are static fields shared by every font and are filled from screen
 * density on first use, so each factory calls setFontDimensions before reading them. Width methods
 * measure through the Paint and round up.
 */
package com.hg.j2me.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.hg.j2me.J2MEActivity;

public class Font {
	public static final int FACE_MONOSPACE = (1<<5);
	public static final int FACE_PROPORTIONAL = (1<<6);
	public static final int FACE_SYSTEM = 0;
	public static final int FONT_INPUT_TEXT = 1;
	public static final int FONT_STATIC_TEXT = 0;
	public static final int SIZE_LARGE = (1<<4);
	public static final int SIZE_MEDIUM = 0;
	public static final int SIZE_SMALL = (1<<3);
	public static final int STYLE_BOLD = (1<<0);
	public static final int STYLE_ITALIC = (1<<1);
	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_UNDERLINED = (1<<2);
	
	
	private static int FONT_SIZE_SMALL = 0;
	private static int FONT_SIZE_MEDIUM = 0;
	private static int FONT_SIZE_LARGE = 0;
	
	/**
	 * Takes face and size bits in one int and ignores style bits. Monospace wins over
	 * proportional, and large over small, when both are set; for example
	 * FACE_PROPORTIONAL|SIZE_LARGE = 64|16 = 80 gives a serif Paint at the large size.
	 */
	public static Font getFont(int fontSpecifier) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		setFontDimensions();

		/*
		 * Sets the font face
		 *   MONOSPACE
		 *   PROPORTIONAL (serif)
		 * Default = System depending setting
		 */
		if ((fontSpecifier & FACE_MONOSPACE) != 0) {
			p.setTypeface(Typeface.MONOSPACE);
		}
		else if ((fontSpecifier & FACE_PROPORTIONAL) != 0) {
			p.setTypeface(Typeface.SERIF);
		}
		else {
			p.setTypeface(Typeface.DEFAULT);
		}

		/*
		 * Sets the font size
		 *   SIZE_LARGE
		 *   SIZE_MEDIUM
		 *   SIZE_SMALL
		 * Default = MEDIUM
		 */
		if ((fontSpecifier & SIZE_LARGE) != 0) {
			p.setTextSize(FONT_SIZE_LARGE);
		}
		else if ((fontSpecifier & SIZE_SMALL) != 0) {
			p.setTextSize(FONT_SIZE_SMALL);
		}
		else {
			p.setTextSize(FONT_SIZE_MEDIUM);
		}
		
		Font f = new Font();
		f.font = p;
		return f;
	}
	
	/**
	 * Uses the default typeface at the small size, not the medium one.
	 */
	public static Font getDefaultFont() {
		setFontDimensions();
		
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTypeface(Typeface.DEFAULT);
		p.setTextSize(FONT_SIZE_SMALL);
		Font f = new Font();
		f.font = p;
		return f;
	}
	
	public static Font getFont(int face, int style, int size) {
		setFontDimensions();
		Paint p = new Paint();
		p.setAntiAlias(true);

		Typeface typeface;
		// Bold and italic bits become Typeface style flags, which Typeface.create applies to the
		// chosen family.
		int textFlags = 0;
		if ((style & STYLE_BOLD) != 0) {
			textFlags |= Typeface.BOLD;
		}
		if ((style & STYLE_ITALIC) != 0) {
			textFlags |= Typeface.ITALIC;
		}
		
		/*
		 * Sets the font face
		 *   MONOSPACE
		 *   PROPORTIONAL (serif)
		 * Default = System depending setting
		 */
		if ((face & FACE_MONOSPACE) != 0) {
			typeface = Typeface.create(Typeface.MONOSPACE, textFlags);
			p.setTypeface(Typeface.MONOSPACE);
		}
		else if ((face & FACE_PROPORTIONAL) != 0) {
			typeface = Typeface.create(Typeface.SERIF, textFlags);
		}
		else {
			typeface = Typeface.create(Typeface.DEFAULT, textFlags);
		}

		p.setTypeface(typeface);
		
		/*
		 * Sets underline
		 */
		p.setUnderlineText((style & STYLE_UNDERLINED) != 0);
		
		/*
		 * Sets the font size
		 *   SIZE_LARGE
		 *   SIZE_MEDIUM
		 *   SIZE_SMALL
		 * Default = MEDIUM
		 */
		if ((size & SIZE_LARGE) != 0) {
			p.setTextSize(FONT_SIZE_LARGE);
		}
		else if ((size & SIZE_SMALL) != 0) {
			p.setTextSize(FONT_SIZE_SMALL);
		}
		else {
			p.setTextSize(FONT_SIZE_MEDIUM);
		}

		Font f = new Font();
		// Only this factory records the style; fonts from the other factories keep 0, which reads
		// as STYLE_PLAIN.
		f.textStyle = style;
		f.font = p;
		return f;
	}
	
	public int getStyle() {
		return textStyle;
	}

	/**
	 * Compares the Paint's size with the small and large sizes and returns the matching constant,
	 * SIZE_SMALL being 8 and SIZE_LARGE 16; any other size gives 0, which is SIZE_MEDIUM.
	 */
	public int getSize() {
		setFontDimensions();
		return (font.getTextSize() == FONT_SIZE_SMALL ? 8 : 
					   (font.getTextSize() == FONT_SIZE_LARGE ? 16 : 0));
	}
	
	public int getFace() {
		return 0;
	}
	
	public boolean isPlain() {
		return textStyle == STYLE_PLAIN;
	}
	
	public boolean isBold() {
		return (textStyle & STYLE_BOLD) != 0;
	}
	
	public boolean isItalic() {
		return (textStyle & STYLE_ITALIC) != 0;
	}
	
	public boolean isUnderlined() {
		return (textStyle & STYLE_UNDERLINED) != 0;
	}
	
	/**
	 * Font spacing is the Paint's recommended line distance in pixels, rounded up to a whole
	 * pixel.
	 */
	public int getHeight() {
		return (int) Math.ceil(font.getFontSpacing());
	}
	
	public int getBaselinePosition() {
		// TO DO: Implement ME
		return 0;
	}
	
	/**
	 * Reuses this font's one-char buffer so a single char is measured without allocating.
	 */
	public int charWidth(char ch) {
		chArray[0] = ch;
		return (int) Math.ceil(font.measureText(chArray, 0, 1));
	}
	
	public int charsWidth(char[] ch, int offset, int length) {
		return (int) Math.ceil(font.measureText(ch, offset, length));
	}
	
	public int stringWidth(String str) {
		return (int) Math.ceil(font.measureText(str));
	}
	
	public int substringWidth(String str, int offset, int len) {
		return (int) Math.ceil(font.measureText(str, offset, len));
	}
	
	/**
	 * A small size of 0 marks the sizes as unset. Density scales the base sizes 12, 16 and 22; for
	 * example a density of 1.5 gives 18, 24 and 33 pixels, truncated by the int cast.
	 */
	private static void setFontDimensions() {
		if (Font.FONT_SIZE_SMALL == 0) {
			DisplayMetrics m = new DisplayMetrics();
			J2MEActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(m);
			float scale = m.density;
			
			Font.FONT_SIZE_SMALL = (int) (12*scale);
			Font.FONT_SIZE_MEDIUM = (int) (16*scale);
			Font.FONT_SIZE_LARGE = (int) (22*scale);
		}
	}
	
	/**
	 * Replaces all three sizes, scaled by density the same way. Fonts created earlier keep their
	 * Paint sizes, and the lazy path leaves these values in place once the small size is nonzero.
	 */
	public static void setFontDimensions(int small, int medium, int large) {
		DisplayMetrics m = new DisplayMetrics();
		J2MEActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(m);
		float scale = m.density;

		Font.FONT_SIZE_SMALL = (int) (small*scale);
		Font.FONT_SIZE_MEDIUM = (int) (medium*scale);
		Font.FONT_SIZE_LARGE = (int) (large*scale);
	}
	
	
	private Paint font;
	private char[] chArray = new char[1];
	private int textStyle;
	
	Paint getData() {
		return font;
	}
}
