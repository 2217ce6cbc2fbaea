/*
 * Smartbox lays out a scrollable box of mixed content (wrapped or unwrapped text lines, spacers,
 * images, image-with-text rows and paired image-number rows), scrolls it once per frame and draws
 * it. Each add method measures its element, writes the measured width and height into the caller's
 * int[] tag data, and appends the element and that array to two parallel vectors. It also grows
 * the running content_width and content_height. paint() uses those totals to advance or ease the
 * scroll position and keep it in range. It then clips to the viewport, draws only the elements
 * that overlap the visible window, and for vertical boxes can draw a proportional scrollbar and
 * register touch areas with Pointer.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Util;

import java.util.Hashtable;
import java.util.Vector;

public class Smartbox {

    public static final int SMARTBOX_SIZE = 10; // Default start size
    public static final int SMARTBOX_GROW = 10; // How many in steps should we grow

    // Flags
    public static final int BOX_FLAGS_DEFAULT = 0x0000;
    public static final int BOX_FLAG_NO_WORD_WRAP = 0x0001;
    public static final int BOX_FLAG_SCROLL_WRAP = 0x0002;
    /**
     * HORIZONTAL is 0x0005, so it contains the NO_WORD_WRAP bit. The (flags & X) == X tests below
     * therefore treat a horizontal box as unwrapped as well, while flags 0x0001 alone give an
     * unwrapped vertical list.
     */
    public static final int BOX_FLAG_HORIZONTAL = 0x0005;

    // Scroll styles
    public static final int BOX_REGULAR_SCROLL = 0x0000;
    /**
     * Fast scroll eases scroll_y toward scroll_to_y in paint, while regular scroll adds a fixed
     * speed per frame after a delay.
     */
    public static final int BOX_FAST_SCROLL = 0x0001;

    // Arrays of container data
    public static final int CONTENT_DATA_ALIGNMENT = 0;
    public static final int CONTENT_DATA_WIDTH = 1;
    public static final int CONTENT_DATA_HEIGHT = 2;
    public static final int CONTENT_DATA_TEXT_FONT = 3;
    public static final int CONTENT_DATA_TEXT_STYLE = 4;
    public static final int CONTENT_DATA_TEXT_COLOR_FG = 5;
    public static final int CONTENT_DATA_TEXT_COLOR_BG = 6;
    public static final int CONTENT_DATA_TEXT_PROPS = 7;

    /**
     * Indices from 3 up mean different things per element type: text tag arrays use 3..7, images
     * 3..6 and image-text pairs 3..9. An array passed to an add method must be long enough for its
     * type, and its entries 1 and 2 are overwritten with the measured size.
     */
    public static final int CONTENT_DATA_IMAGE_STYLE = 3;
    public static final int CONTENT_DATA_IMAGE_COLOR_FG = 4;
    public static final int CONTENT_DATA_IMAGE_COLOR_BG = 5;
    public static final int CONTENT_DATA_IMAGE_PROPS = 6;

    public static final int CONTENT_DATA_IMAGETEXTPAIR_LAYOUT = 7;
    public static final int CONTENT_DATA_IMAGETEXTPAIR_FONT = 3;
    public static final int CONTENT_DATA_IMAGETEXTPAIR_SPACER = 8;
    public static final int CONTENT_DATA_IMAGETEXTPAIR_STYLE = 4;
    public static final int CONTENT_DATA_IMAGETEXTPAIR_COLOR_FG = 5;
    public static final int CONTENT_DATA_IMAGETEXTPAIR_COLOR_BG = 6;
    public static final int CONTENT_DATA_IMAGETEXTPAIR_PROPS = 9;

    public static final int CONTENT_DATA_SPACER_PROPS = 3;

    // Content layout
    public static final int CONTENT_LAYOUT_PARALEL = 0x0000;
    public static final int CONTENT_LAYOUT_BLOCK = 0x0001;

    // Text drawn styles
    public static final int CONTENT_STYLE_PLAIN = 0x0000;
    public static final int CONTENT_STYLE_SHADOW = 0x0001;
    public static final int CONTENT_STYLE_OUTLINE = 0x0002;
    public static final int CONTENT_STYLE_RELIEF = 0x0003;
    public static final int CONTENT_STYLE_INSET = 0x0004;

    // Adjustment for different resolutions
    private static final int standard_scale = 2;
    private static final int scale = Config.SCALE;
    private static final int frameMultiplier = Config.FRAME_MULTIPLIER;

    private Smartbox() {
        }

    private static final void logMessage(String msg) {
    }

    int flags;
    int width;
    int height; // Viewport
    int scroll_arrows; // Scrolling arrows
    int content_width;
    int content_height;
    /**
     * Entry i of content is a String, Byte spacer, Integer image id, ImageTextPair or
     * DoubleImageNumberPair, and entry i of content_data is its int[] tag data. Every add method
     * appends to both vectors so that paint can read them by the same index.
     */
    Vector content; // Content
    Vector content_data; // Data for content
    /**
     * Scroll offsets in pixels into the content; paint draws content starting at minus these
     * values relative to the box.
     */
    int scroll_x;
    int scroll_y; // Scrolling coordinates
    int scroll_x_speed;
    int scroll_y_speed; // Scrolling speed in x and y
    int scroll_x_delay;
    int scroll_y_delay; // Scrolling delay in frames
    
    int scrollingStyle;
    /**
     * Target row for fast scrolling; it is changed by scrollBoxToY, and paint resets it when the
     * box is clamped at either end.
     */
    int scroll_to_y;
    /**
     * Height seen at the last paint that did not draw a scrollbar; the scrollbar is drawn only
     * once height equals this, so it is skipped for one paint after any height change.
     */
    int lastHeight;
    
    /**
     * Horizontal distance from the box's left edge to the centre of the scrollbar and its arrows.
     */
    int scrollbar_x_offset;

    /**
     * The arrow image id is set to 2. Its width is taken off the text wrap width, and its frames
     * are drawn as the scrollbar arrows.
     */
    public Smartbox(int width, int height, int flags, int scroll_arrows) {
        this.flags = flags;
        this.width = width;
        this.height = height;
        this.scroll_arrows = 2;
        this.content = new Vector(10, 10);
        this.content_data = new Vector(10, 10);
        scrollingStyle = BOX_REGULAR_SCROLL;
        scroll_to_y = 0;
        // A value no real height should match, so the first paint records the height instead of
        // drawing a scrollbar.
        lastHeight=-999;
    }

    /**
     * Clears content and size totals so the box can be refilled. Scroll offsets, speeds, delays
     * and scrolling style are kept as they were.
     */
    public void initialize(int width, int height, int flags) {
        this.flags = flags;
        this.width = width;
        this.height = height;

        this.content.removeAllElements();
        this.content_data.removeAllElements();
        this.content_width = 0;
        this.content_height = 0;
        scroll_to_y = 0;
        lastHeight=-999;
    }

    /**
     * Each piece returned by Language.cutString is checked for placeholders. A piece that comes
     * back unchanged from replacePlaceholders is added with added_data, and a piece that changed
     * is added with its substituted text and replaced_data, so substituted values can be styled
     * differently.
     */
    public void addReplaceableText(String added, int[] added_data, int[] replaced_data, Hashtable placeholder ){
    	String[] s= Language.cutString(added);
    	String str="";
    	for(int i=0; i < s.length; i++ ){
    		str = Language.replacePlaceholders(s[i], placeholder);
    		if( s[i].equals(str)){
    			addText(s[i], added_data);
    		}
    		else {
    			addText(str, replaced_data);
    		}
    	}
    }
    
    /**
     * The tag array is stored by reference, not copied. If a caller reuses one array for several
     * adds, the width and height written by a later add also apply to earlier entries.
     */
    public void addText(String added,       // Added element
            int[] added_data) {  // Tag data

        int line_height = Gfx.getFontHeight(added_data[CONTENT_DATA_TEXT_FONT]);
        int line_width;

        // Unwrapped text becomes a single entry measured without special characters. For a
        // horizontal box, widths add up and height is the tallest entry; otherwise heights add up
        // and width is the widest entry.
        if ((this.flags & BOX_FLAG_NO_WORD_WRAP) == BOX_FLAG_NO_WORD_WRAP) {

            String s = Language.removeSpecialChars(added);
            line_width = Gfx.getFont(added_data[CONTENT_DATA_TEXT_FONT]).stringWidth(s);
            added_data[CONTENT_DATA_WIDTH] = line_width;
            added_data[CONTENT_DATA_HEIGHT] = line_height;

            content.addElement(s);
            content_data.addElement(added_data);

            if ((this.flags & BOX_FLAG_HORIZONTAL) == BOX_FLAG_HORIZONTAL) {
                content_width += line_width;
                content_height = Math.max(content_height, line_height);
            } else {
                content_width = Math.max(content_width, line_width);
                content_height += line_height;
            }
        } else {
            // Lines are broken to the box width minus the arrow image width, leaving room for the
            // scrollbar. For example, a 120-pixel box with a 10-pixel arrow image wraps at 110.
            int arrow_width = Gfx.getImageWidth(this.scroll_arrows);
            String[] strings = Language.breakLines(added, Gfx.getFont(added_data[CONTENT_DATA_TEXT_FONT]), width - arrow_width);
            // Wrapped lines are recorded at the full box width rather than their measured width,
            // so content_width equals the box width after any wrapped add.
            line_width = width;
            added_data[CONTENT_DATA_WIDTH] = line_width;
            added_data[CONTENT_DATA_HEIGHT] = line_height;

            // All lines from one call share the same tag array and each adds one font height;
            // three lines of a 12-pixel font add 36 to content_height.
            for (int i = 0; i < strings.length; i++) 
            {
                content.addElement(strings[i]);
                content_data.addElement(added_data);
                content_height += line_height;
            }
            content_width = Math.max(content_width, line_width);
        }
    }

    /**
     * A spacer's byte value is its height in pixels and its width is 1; paint draws nothing for
     * it, so it only pushes later elements down.
     */
    public void addSpacer(Byte added,       // Added element
            int[] added_data) {  // Tag data

        byte spacer_id = added.byteValue();
        int line_height = spacer_id;
        int line_width = 1;

        added_data[CONTENT_DATA_WIDTH] = line_width;
        added_data[CONTENT_DATA_HEIGHT] = line_height;
        content.addElement((Object) added);
        content_data.addElement(added_data);

        content_width = Math.max(content_width, line_width);
        content_height += line_height;
    }

    /**
     * An image contributes its own width and height and is stored as an Integer id, which paint
     * later narrows to short.
     */
    public void addImage(int img,
            int[] added_data) {

        int line_height = Gfx.getImageHeight(img);
        int line_width = Gfx.getImageWidth(img);
        Integer imageId = new Integer(img);

        added_data[CONTENT_DATA_WIDTH] = line_width;
        added_data[CONTENT_DATA_HEIGHT] = line_height;
        content.addElement(imageId);
        content_data.addElement(added_data);

        content_width = Math.max(content_width, line_width);
        content_height += line_height;
    }

    /**
     * The text is wrapped to the box width less the arrow, image and spacer widths. The row height
     * is the larger of the wrapped text block and the image: three 12-pixel lines beside a
     * 30-pixel image give a height of 36.
     */
    public void addImageTextSet(String added,
            short img,
            short frame,
            int[] added_data) {

        int arrow_width = Gfx.getImageWidth(this.scroll_arrows);
        int image_width = Gfx.getImageWidth(img);
        int image_height = Gfx.getImageHeight(img);
        int spacer = added_data[CONTENT_DATA_IMAGETEXTPAIR_SPACER];

        String[] strings = Language.breakLines(added,
                Gfx.getFont(added_data[CONTENT_DATA_TEXT_FONT]),
                width - arrow_width - image_width - spacer);

        int text_height = strings.length * Gfx.getFontHeight(added_data[CONTENT_DATA_TEXT_FONT]);
        int line_height = Math.max(text_height, image_height);
        int line_width = width;

        added_data[CONTENT_DATA_WIDTH] = line_width;
        added_data[CONTENT_DATA_HEIGHT] = line_height;

        ImageTextPair addedPair = new ImageTextPair(img, frame, strings);

        content.addElement((Object) addedPair);
        content_data.addElement(added_data);

        content_height += line_height;
        content_width = Math.max(content_width, line_width);
    }

    /**
     * The row height is taken from the left image only, and its width is recorded as 0, so
     * content_width is not changed by this element.
     */
    public void addDoubleImageNumberSet(short liid, short lfid, short lv, short riid, short rfid, short rv,
            int[] added_data) {

        int image_height = Gfx.getImageHeight(liid);
        int line_height = image_height;
        int line_width = 0;

        added_data[CONTENT_DATA_WIDTH] = line_width;
        added_data[CONTENT_DATA_HEIGHT] = line_height;
        DoubleImageNumberPair addedPair = new DoubleImageNumberPair(liid, lfid, lv, riid, rfid, rv);

        content.addElement((Object) addedPair);
        content_data.addElement(added_data);

        content_height += line_height;
}

    /**
     * Scroll state is advanced inside paint, so the box scrolls once per paint call while the game
     * is not paused.
     */
    public void paint(Graphics g, int x, int y, int anchor) {

        int draw_y;
        int draw_x;
        int draw_a;

        // An empty box returns before any scrolling or clipping.
        if ((content_width == 0) || (content_height == 0)) {
            return;
        }

        // The anchor turns x and y into the box's top-left corner, for example x -= width / 2 for
        // a horizontally centred anchor.
        if (anchor != 0) {
            if ((anchor & Gfx.HCENTER) == Gfx.HCENTER) {
                x -= width / 2;
            } else if ((anchor & Gfx.RIGHT) == Gfx.RIGHT) {
                x -= width;
            }

            if ((anchor & Gfx.VCENTER) == Gfx.VCENTER) {
                y -= height / 2;
            } else if ((anchor & Gfx.BOTTOM) == Gfx.BOTTOM) {
                y -= height;
            }
        }
        if ( !HG.isPaused() ) {
	        if ( scrollingStyle==BOX_REGULAR_SCROLL )
	        {
		        // Horizontal scrolling only advances when content is wider than the box. Vertical
		        // scrolling advances regardless, and the range checks below bring it back.
		        if (content_width > width) {
		            if (scroll_x_delay > 0) {
		                scroll_x_delay--;
		            } else {
		                scroll_x += scroll_x_speed;
		            }
		        }
		
		        if (scroll_y_delay > 0) {
		            scroll_y_delay--;
		        } else {
		            scroll_y += scroll_y_speed;
		        }
	        }
	        if ( scrollingStyle==BOX_FAST_SCROLL )
	        {
	        	if ( scroll_to_y<scroll_y )
	        	{
	        		// The step is the remaining distance scaled by a ratio from the camera speed
	        		// table for the current frame multiplier. With a quarter ratio and a distance
	        		// of 20, the steps are 5, then 3, and so on.
	        		int diff=(scroll_y-scroll_to_y)*DrawFunctions.cameraSpeedMatrix[frameMultiplier*2]/DrawFunctions.cameraSpeedMatrix[frameMultiplier*2+1];
	        		// Integer division can round a small distance down to 0, so the step is at
	        		// least 1 and the target is still reached.
	        		if ( diff==0 ) diff=1;
	        		scroll_y-=diff;
	        	}
	        	if ( scroll_to_y>scroll_y )
	        	{
	        		int diff=(scroll_to_y-scroll_y)*DrawFunctions.cameraSpeedMatrix[frameMultiplier*2]/DrawFunctions.cameraSpeedMatrix[frameMultiplier*2+1];
	        		if ( diff==0 ) diff=1;
	        		scroll_y+=diff;
	        	}
	        }

	        // With scroll wrap, offsets are reduced modulo the content size and negatives are
	        // lifted into range. For a content height of 100, a scroll_y of -30 becomes 70.
	        if ((this.flags & BOX_FLAG_SCROLL_WRAP) == BOX_FLAG_SCROLL_WRAP) {
	            scroll_x = scroll_x % content_width;
	            scroll_y = scroll_y % content_height;
	            if (scroll_x < 0) {
	                scroll_x += content_width;
	            }
	            if (scroll_y < 0) {
	                scroll_y += content_height;
	            }
	        } else if ((this.flags & BOX_FLAG_NO_WORD_WRAP) == BOX_FLAG_NO_WORD_WRAP) {
	            // For unwrapped text such as a ticker, passing the content width resets scroll_x
	            // to minus that width. Drawing then starts content_width pixels right of the box
	            // edge, and the text enters again from the right.
	            if (scroll_x > content_width) {
	                scroll_x = -content_width;
	            }

	        } else {
	            // Keep the scroll position within the content
	            scroll_x = Util.clip(scroll_x,
	                    0,
	                    content_width - width);
	            // Limits scrolling to the range from 0 to the content size minus the viewport, so
	            // the last row stops at the bottom edge.
	            scroll_y = Util.clip(scroll_y,
	                    0,
	                    content_height - height);
	        	if (scrollingStyle==BOX_FAST_SCROLL)
	        {
	            
		            // When clamped at an end, the fast-scroll target is pulled to that end so
		            // repeated scrollBoxToY calls cannot push it beyond the content.
		            if (scroll_y <= 0) scroll_to_y =0;
		            if (scroll_y>=(content_height - height)) scroll_to_y=content_height - height;   
		        
	        }
	        }
        }

        // Clip the box viewport and set it
        int cx = g.getClipX();
        int cy = g.getClipY();
        int saved_cy = cy;
        int ch = g.getClipHeight();
        int cw = g.getClipWidth();

        // For a box partly above the screen, the clip top is taken as y so box_y keeps the box's
        // real top and rows are placed correctly; saved_cy keeps the original value for restoring.
        if( y<0 ){
        	cy = y;
        }
        
        // Intersects the box with the current clip; a box fully outside it has no positive width
        // or height and nothing is drawn.
        int box_x = Math.max(cx, x);
        int box_y = Math.max(cy, y);
        int box_w = Math.min(cx - x + cw, width);
        int box_h = Math.min(cy - y + ch, height);
        int arrow_width;
        int current_height;
        int current_width;
        int window_start;
        int window_end;
        
        if( box_w<=0 || box_h<=0 ){
        	return;
        }
        
        g.setClip(box_x, box_y, box_w, box_h);

        int[] element_data;
        // Layout is chosen by the horizontal scroll speed: 0 (equal to BOX_REGULAR_SCROLL) draws
        // the vertical list, and any other speed draws the horizontal row.
        switch (scroll_x_speed) 
        {
        case BOX_REGULAR_SCROLL:
            window_start = scroll_y;
            window_end = window_start + height;
            // current_height is each element's top relative to the viewport, starting at
            // -scroll_y; elements that end above 0 are skipped, and the loop stops once a top
            // passes the window end.
            current_height = -window_start;

            // Half the arrow image width, used to keep centred and right-aligned items clear of
            // the scrollbar.
            arrow_width = Gfx.getImageWidth(this.scroll_arrows) / 2;
            int arrow_height = Gfx.getImageHeight(this.scroll_arrows);

            for (int i = 0; i < content.size(); i++) {
                Object element = content.elementAt(i);
                element_data = (int[]) content_data.elementAt(i);

                if ((current_height + element_data[CONTENT_DATA_HEIGHT]) < 0) {

                    current_height += element_data[CONTENT_DATA_HEIGHT];

                } else {

                    draw_y = current_height + box_y;

                    if (element instanceof String) {

                        switch (element_data[CONTENT_DATA_ALIGNMENT] & (Gfx.HCENTER | Gfx.LEFT | Gfx.RIGHT)) {
                            case Gfx.HCENTER:
                                // When all content already fits (not scrolled and height covers
                                // the rest), text centres on the true middle. Otherwise the centre
                                // moves left by half of arrow_width plus one pixel, making room
                                // for the scrollbar.
                                if( scroll_y <= 0  && height>=(content_height - scroll_y)){
                                    draw_x=box_x+box_w/2;
                                }
                                else
                                {
                                	draw_x = (box_w / 2) + box_x - (arrow_width/2)+1;
                                }
                                draw_a = Gfx.TOP | Gfx.HCENTER;
                                break;
                            case Gfx.RIGHT:
                            	if( scroll_y <= 0  && height>=(content_height - scroll_y)){
                                    draw_x=box_x+box_w;
                                }
                                else
                                {
                                	// Right-aligned items end arrow_width pixels before the box
                                	// edge whenever the content can scroll.
                                	draw_x=box_x+box_w-arrow_width;
                                }
                                draw_a = Gfx.TOP | Gfx.RIGHT;                            
                                break;
                            default:
                                draw_x = box_x;
                                draw_a = Gfx.TOP | Gfx.LEFT;
                                break;
                        }

                        Gfx.drawString(g, draw_x, draw_y,
                                (String) element,
                                element_data[CONTENT_DATA_TEXT_FONT], draw_a,
                                element_data[CONTENT_DATA_TEXT_STYLE],
                                element_data[CONTENT_DATA_TEXT_COLOR_FG],
                                element_data[CONTENT_DATA_TEXT_COLOR_BG]);
                    }

                    
                    if (element instanceof Integer) {

                        switch (element_data[CONTENT_DATA_ALIGNMENT] & (Gfx.HCENTER | Gfx.LEFT | Gfx.RIGHT)) {
                            case Gfx.HCENTER:
                                if ( (scroll_y <= 0) && (height>=(content_height - scroll_y)) ){
                                	draw_x=box_x+box_w/2;
                                }
                                else
                                {
                                	draw_x = box_x + (box_w / 2) - (arrow_width/2)+1;
                                }
                                draw_a = Gfx.TOP | Gfx.HCENTER;
                                break;
                            case Gfx.RIGHT:
                            	if ( (scroll_y <= 0) && (height>=(content_height - scroll_y)) ){
                                	draw_x=box_x+box_w;
                                }
                                else
                                {
                                	draw_x=box_x+box_w-arrow_width;
                                }                            	
                                draw_a = Gfx.TOP | Gfx.RIGHT;
                                break;
                            default:
                                draw_x = box_x;
                                draw_a = Gfx.TOP | Gfx.LEFT;
                                break;
                        }

                        Integer image_id = ((Integer) element);
                        short image_id_short = image_id.shortValue();

                        Gfx.drawImage(g, draw_x,
                                draw_y,
                                image_id_short,
                                0,
                                draw_a);
                    }

                    // Spacers draw nothing; their height is still added below.
                    if (element instanceof Byte) {
                    }

                    if (element instanceof ImageTextPair) {
                        // Draw image and text elements
                        ImageTextPair pair_id = ((ImageTextPair) element);
                        short imageId = pair_id.ImageID;
                        short frameId = pair_id.frameID;
                        String[] textLines = pair_id.Text;
                        // Image and text are each placed by the vertical alignment bits within the
                        // row height. If none of the three bits matches, draw_y keeps the row top
                        // set above.
                        switch (element_data[CONTENT_DATA_ALIGNMENT] & (Gfx.VCENTER | Gfx.TOP | Gfx.BOTTOM)) {
                            case Gfx.VCENTER:
                                draw_y = current_height + box_y
                                        + element_data[CONTENT_DATA_HEIGHT] / 2
                                        - Gfx.getImageHeight(imageId) / 2;
                                break;
                            case Gfx.TOP:
                                draw_y = current_height + box_y;
                                break;
                            case Gfx.BOTTOM:
                                draw_y = current_height + box_y
                                        + element_data[CONTENT_DATA_HEIGHT]
                                        - Gfx.getImageHeight(imageId);
                                break;
                        }

                        draw_x = box_x;
                        Gfx.drawImage(g, draw_x, draw_y, imageId, frameId, Gfx.TOP | Gfx.LEFT);
                        switch (element_data[CONTENT_DATA_ALIGNMENT] & (Gfx.VCENTER | Gfx.TOP | Gfx.BOTTOM)) {
                            case Gfx.VCENTER:
                                draw_y = current_height + box_y
                                        + element_data[CONTENT_DATA_HEIGHT] / 2
                                        - (textLines.length * Gfx.getFontHeight(element_data[CONTENT_DATA_IMAGETEXTPAIR_FONT]) / 2);
                                break;
                            case Gfx.TOP:
                                draw_y = current_height + box_y;
                                break;
                            case Gfx.BOTTOM:
                                draw_y = current_height + box_y
                                        + element_data[CONTENT_DATA_HEIGHT]
                                        - (textLines.length * Gfx.getFontHeight(element_data[CONTENT_DATA_IMAGETEXTPAIR_FONT]));
                                break;
                        }

                        // Text starts after the image width plus the spacer from the tag data,
                        // matching the width subtracted when the lines were wrapped.
                        int textX = Gfx.getImageWidth(imageId) + box_x;
                        int textDrawX = element_data[CONTENT_DATA_IMAGETEXTPAIR_SPACER] + textX;
                        for (int e = 0; e < textLines.length; e++) {
                            Gfx.drawString(g, textDrawX, draw_y,
                                    textLines[e],
                                    element_data[CONTENT_DATA_TEXT_FONT], Gfx.TOP | Gfx.LEFT,
                                    element_data[CONTENT_DATA_TEXT_STYLE],
                                    element_data[CONTENT_DATA_TEXT_COLOR_FG],
                                    element_data[CONTENT_DATA_TEXT_COLOR_BG]);
                            draw_y += Gfx.getFontHeight(element_data[CONTENT_DATA_TEXT_FONT]);
                        }
                    }

                    if (element instanceof DoubleImageNumberPair) {
                        // Draw image and number sets
                        DoubleImageNumberPair pair_id = ((DoubleImageNumberPair) element);

                        short leftImage = pair_id.leftImageID;
                        short leftFrame = pair_id.leftFrameID;
                        short leftValue = pair_id.leftValue;
                        short rightImage = pair_id.rightImageID;
                        short rightFrame = pair_id.rightFrameID;
                        short rightValue = pair_id.rightValue;

                        draw_x = box_x;
                        draw_y = current_height + box_y;

                        // Each side is drawn only when its value is positive, and the right side
                        // moves to the box's middle only when the left side was drawn.
                        if(leftValue > 0) {
                            Gfx.drawImage(g, draw_x, draw_y, leftImage, leftFrame, Gfx.TOP | Gfx.LEFT);
                            Gfx.drawNumber(g,
                                    draw_x + Gfx.getImageWidth(leftImage),
                                    draw_y + element_data[CONTENT_DATA_HEIGHT] / 2,
                                    leftValue,
                                    6,
                                    27);
                            draw_x += box_w / 2;
                        }

                        if(rightValue > 0) {
                             Gfx.drawImage(g, draw_x, draw_y, rightImage, rightFrame, Gfx.TOP | Gfx.LEFT);
                            Gfx.drawNumber(g,
                                    draw_x + Gfx.getImageWidth(rightImage),
                                    draw_y + element_data[CONTENT_DATA_HEIGHT] / 2,
                                    rightValue,
                                    6,
                                    27);
                        }
                    }

                    current_height += element_data[CONTENT_DATA_HEIGHT];
                    if (current_height > window_end) {
                        break;
                    }
                }
            }
    		// The clip is widened to the canvas width so the scrollbar can sit at
    		// scrollbar_x_offset, even outside the box.
    		if( this.scroll_arrows != 0 ){
        		g.setClip(box_x, box_y, Gfx.canvasWidth, box_h);
        		Pointer.setPointerBox(Pointer.POINTER_INFO_TEXT_BOX, box_x, box_y, box_w, box_h );
        		// The scrollbar touch areas are first set to an empty box, so old hit areas do not
        		// stay active when no scrollbar is drawn this time.
        		Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_UP_ARROW,-1,-1,-1,1);
        		Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW,-1,-1,-1,1);
        		Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR,-1,-1,-1,1);
        		Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_SELECTOR,-1,-1,-1,1);
        		// The scrollbar appears only when content is taller than the viewport and the
        		// height has not changed since the last paint that recorded it.
        		if( height<content_height && height==lastHeight )
        		{
	        		{
		        		// Both arrows are bottom-anchored: the up arrow's bottom is arrow_height
		        		// below box_y, so its top is at box_y, and the down arrow's bottom is at
		        		// box_y + box_h.
		        		Gfx.drawImage(g,box_x+scrollbar_x_offset,box_y+arrow_height,scroll_arrows, 5, Gfx.BOTTOM | Gfx.HCENTER );
		        		Gfx.drawImage(g,box_x+scrollbar_x_offset,box_y+box_h-arrow_height+arrow_height,scroll_arrows, 6, Gfx.BOTTOM | Gfx.HCENTER );
		        		Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_UP_ARROW,scrollbar_x_offset+box_x - Gfx.getImageWidth(this.scroll_arrows) / 2,box_y, Gfx.getImageWidth(this.scroll_arrows),  Gfx.getImageHeight(this.scroll_arrows));
		        		Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW,scrollbar_x_offset+box_x - Gfx.getImageWidth(this.scroll_arrows) / 2,box_y+box_h - Gfx.getImageHeight(this.scroll_arrows),  Gfx.getImageWidth(this.scroll_arrows),  Gfx.getImageHeight(this.scroll_arrows));
		        		if( content_height>0 )
		        		{
		        			int scrollBarWidth = scale * 9/4;	        		
			        		// The thumb length is proportional to the visible share. For a height
			        		// of 100, arrow height of 10 and content of 400, the track is 80, the
			        		// thumb is 20 and 60 pixels remain.
			        		int scrollBarHeight = (height-arrow_height*2) * height /content_height;// Proportional to the visible part of the content
			        		int scrollBarRemainingHeight = height-arrow_height*2 - scrollBarHeight;
				        	// The thumb offset maps scroll_y over the scroll range onto the
				        	// remaining track; in the example above, scroll_y 150 out of 300 gives
				        	// an offset of 30.
				        	int scrollBarY = (scroll_y * scrollBarRemainingHeight) / (content_height - height);
		        			g.setColor(0x000000);
				        	g.fillRect(scrollbar_x_offset+box_x - scrollBarWidth / 2,box_y+arrow_height+scrollBarY, scrollBarWidth, scrollBarHeight);
				        	g.setColor(0xEAE9ED);
				        	g.fillRect(scrollbar_x_offset+box_x - scrollBarWidth / 2+1,box_y+arrow_height+scrollBarY+1, scrollBarWidth-2, scrollBarHeight-2);
				        	g.setColor(0x686481);
				        	// The thumb is drawn as a dark outline, then a light face inset by one
				        	// pixel, then a darker left half.
				        	g.fillRect(scrollbar_x_offset+box_x - scrollBarWidth / 2+1,box_y+arrow_height+scrollBarY+2, (scrollBarWidth+1)/2-2, scrollBarHeight-3);				        	
				        	Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR, scrollbar_x_offset+box_x, box_y+arrow_height, Gfx.getImageWidth(this.scroll_arrows), box_h-arrow_height*2 );
				        	Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_SELECTOR, scrollbar_x_offset+box_x, box_y+arrow_height+scrollBarY, Gfx.getImageWidth(this.scroll_arrows), scrollBarHeight );
		        		}								
	        		}
        		} 
        		else
        		{
        			// Records the new height so the scrollbar can be drawn on the next paint if
        			// height stays the same.
        			lastHeight=height;
        		}
            }
    		
            break;
        default:
            // Horizontal layout draws only String elements, advancing current_width by each
            // entry's width and stopping once it passes the window end.
            window_start = scroll_x;
            window_end = window_start + width;
            current_width = -window_start;

            for (int i = 0; i < content.size(); i++) {
                Object element =  content.elementAt(i);
                element_data = (int[]) content_data.elementAt(i);

                if ((current_width + element_data[CONTENT_DATA_WIDTH]) < 0) {
                    current_width += element_data[CONTENT_DATA_WIDTH];
                } else {
                    int alignment = element_data[CONTENT_DATA_ALIGNMENT];
                    
                    draw_x = current_width + box_x;

                    draw_y = box_y;

                    if (element instanceof String) {

                        switch (element_data[CONTENT_DATA_ALIGNMENT] & (Gfx.HCENTER | Gfx.LEFT | Gfx.RIGHT)) {
                            case Gfx.HCENTER:
                                 draw_x = box_x + (box_w / 2);
                                draw_a = Gfx.TOP | Gfx.HCENTER;
                                break;
                            case Gfx.RIGHT:
                                 draw_x=box_x+box_w;
                                draw_a = Gfx.TOP | Gfx.RIGHT;
                                break;
                            default:
                                draw_x = box_x;
                                draw_a = Gfx.TOP | Gfx.LEFT;
                                break;
                        }

                        // When the row is wider than the box, alignment is ignored and each string
                        // is placed left-aligned at its running scrolled position.
                        if( width<content_width  ){
                            draw_x = current_width + box_x;
                            draw_a = Gfx.TOP | Gfx.LEFT;
                        }

                        Gfx.drawString(g, draw_x, draw_y,
                                (String) element,
                                element_data[CONTENT_DATA_TEXT_FONT], draw_a,
                                element_data[CONTENT_DATA_TEXT_STYLE],
                                element_data[CONTENT_DATA_TEXT_COLOR_FG],
                                element_data[CONTENT_DATA_TEXT_COLOR_BG]);

                    }
                    current_width += element_data[CONTENT_DATA_WIDTH];
                    if (current_width > window_end) {
                        break;
                    }
                }
            }
            break;
        }
        // Restores the caller's clip using the original top, not the value changed for boxes above
        // the screen.
        g.setClip(cx, saved_cy, cw, ch);
    }

    public void setScrollDelay(int xdelay, int ydelay) {
        this.scroll_x_delay = xdelay;
        this.scroll_y_delay = ydelay;
    }

    /**
     * A nonzero x speed also makes paint use the horizontal layout, since paint chooses the layout
     * by scroll_x_speed.
     */
    public void setScrollSpeed(int xspeed, int yspeed) {
        if ((xspeed - 0) > 0) {
            this.scroll_x_speed = xspeed - 0;
        } else {
            this.scroll_x_speed = xspeed;
        }

        this.scroll_y_speed = yspeed;
    }
    
    /**
     * The offset is added to the current target, not to scroll_y, and paint then eases toward it;
     * in a clipped box the target is limited at the ends.
     */
    public void scrollBoxToY( int ymod )
    {
    	scrollingStyle=BOX_FAST_SCROLL;
    	scroll_to_y+=ymod;
    }
    
    public void setScrollbarOffset(int x){
    	scrollbar_x_offset=x;
    }

    /**
     * Jumps at once and goes back to regular scrolling. scroll_to_y is left unchanged, so a later
     * scrollBoxToY offsets from the old target.
     */
    public void setScrollPosition(int xpos, int ypos) {
    	this.scroll_x = xpos;
    	this.scroll_y = ypos;
    	scrollingStyle=BOX_REGULAR_SCROLL;
    }

    /**
     * Fits the viewport to the content within limits, and min wins when it exceeds max. For
     * example, content 250 with a min of 40 and a max of 200 gives 200.
     */
    public void snapHeight(int min, int max) {
        height = Math.min(this.content_height, max);
        height = Math.max(height, min);
    }

    /**
     * A new height differs from lastHeight, so the next paint skips the scrollbar and records the
     * new height.
     */
    public void setHeight(int h) {
        this.height = h;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getContentHeight() {
        return this.content_height;
    } 
}
