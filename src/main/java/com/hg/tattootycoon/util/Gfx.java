/*
 * Holds every graphics table and draw helper of the game as static state. readGraphicsTable parses
 * a chunked binary table into image, frame, animation, color and font tables. loadImages then
 * walks the image table in ascending id order and fills the images array from packed resource
 * streams. The draw methods read those same tables each time they draw a frame, a tile, a boxed
 * frame, text or a number. Frame ids hold either a grid cell and transform in their bits, or, when
 * bit 0x4000 is set, an index into frameTable. readGraphicsTable must run before loading or
 * drawing, and canvasWidth/canvasHeight must be set for clearing, clip resets and drawImage's
 * off-screen test.
 */
package com.hg.tattootycoon.util;

import com.hg.j2me.lcdui.Font;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.lcdui.Image;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.R;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.game.Game;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Every member is static, so the class acts as one shared module; its tables stay null until
 * readGraphicsTable fills them.
 */
public final class Gfx {

    // =========================================================
    // Generic Graphics
    // =========================================================

    public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;

    /**
     * Both start at zero and must be set by the caller; while they are zero, drawImage's
     * visibility test drops any frame placed right of x 0 or below y 0 when there is no
     * translation.
     */
    public static int canvasWidth = 0;
    public static int canvasHeight = 0;

    public static void clearScreen(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
    }

    public static void resetClip(Graphics g) {
        // The clip is given in the current translated coordinates of g, so a translated context
        // gets a shifted full-canvas clip.
        g.setClip(0, 0, canvasWidth, canvasHeight);
    }

    public static void drawTiledBox(Graphics g, int x, int y, int w, int h, int tiles) {
        // Passing -1 as the hint color tiles the center from frame 0x11 instead of flat-filling
        // it, and outlineOnly false keeps the borders outside the given rectangle.
        drawTiledBox(g, x, y, w, h, tiles, 0x3C, -1, false); // 3C = all four borders (LEFT|RIGHT|TOP|BOTTOM)
    }

    /**
     * Tile frame ids: low nibble is the column, high nibble the row of the 3x3 tile image.
     */
    public static void drawTiledBox(Graphics g, int x, int y, int w, int h, int tiles, int borders, int hintColor, boolean outlineOnly) {
        // The frame size of the tile image is the border thickness; borders are drawn outside
        // x,y,w,h unless outlineOnly pulls the rectangle in.
        int frameSx = getImageWidth(tiles);
        int frameSy = getImageHeight(tiles);

        // Shrinks the inner area by one tile on each side so that frame plus borders fit the given
        // bounds; with 16x16 tiles a 100x60 box at (10,10) becomes 68x28 at (26,26), and its
        // borders reach back out to (10,10) and (110,70).
        if (outlineOnly) {
            w -= 2 * frameSx;
            h -= 2 * frameSy;
            x += frameSx;
            y += frameSy;
        }

        final int left = x;
        final int top = y;
        final int right = x + w;
        final int bottom = y + h;
        // Outer edges of the border band: the left and top tiles start one frame before the inner
        // area, and the right and bottom bands end one frame after it.
        final int ltLeft = left - frameSx;
        final int ltTop = top - frameSy;
        final int rbRight = right + frameSx;
        final int rbBottom = bottom + frameSy;

        // The clip is saved here because clipRect only intersects, so every clipped run below must
        // restore it before the next run or the clip would keep shrinking.
        final int clipX = g.getClipX();
        final int clipY = g.getClipY();
        final int clipW = g.getClipWidth();
        final int clipH = g.getClipHeight();

        // left
        if ((borders & Graphics.LEFT) != 0) {
            if ((borders & Graphics.TOP) != 0) {
                // Corner tiles are drawn before clipping because they lie outside the edge strip
                // that is clipped next.
                drawImage(g, ltLeft, ltTop, tiles, 0x00);
            }
            // Clipping to the strip cuts off the last tile where it overruns; with h 40 and
            // 16-pixel tiles, tiles go to top, top+16 and top+32, and the third is cut to 8
            // pixels. The do-while always draws at least one tile, even when h is zero.
            g.clipRect(ltLeft, top, frameSx, h);
            int py = top;
            do {
                drawImage(g, ltLeft, py, tiles, 0x10);
                py += frameSy;
            } while (py < bottom);
            g.setClip(clipX, clipY, clipW, clipH);
            if ((borders & Graphics.BOTTOM) != 0) {
                drawImage(g, ltLeft, bottom, tiles, 0x20);
            }
        }
        // top
        if ((borders & Graphics.TOP) != 0) {
            // The top edge covers only the inner width; its corners come from the LEFT and RIGHT
            // blocks, so without those bits the top corners stay empty.
            g.clipRect(left, ltTop, w, frameSy);
            int px = left;
            do {
                drawImage(g, px, ltTop, tiles, 0x01);
                px += frameSx;
            } while (px < right);
            g.setClip(clipX, clipY, clipW, clipH);
        }
        // center
        if (hintColor == -1) {
            g.clipRect(left, top, w, h);
            int px = left;
            do {
                int py = top;
                do {
                    drawImage(g, px, py, tiles, 0x11);
                    py += frameSy;
                } while (py < bottom);
                px += frameSx;
            } while (px < right);
            g.setClip(clipX, clipY, clipW, clipH);
        } else {
            g.setColor(hintColor);
            g.fillRect(x, y, w, h);
        }
        // bottom
        if ((borders & Graphics.BOTTOM) != 0) {
            g.clipRect(left, bottom, w, frameSy);
            int px = left;
            do {
                drawImage(g, px, bottom, tiles, 0x21);
                px += frameSx;
            } while (px < right);
            g.setClip(clipX, clipY, clipW, clipH);
        }
        // right
        if ((borders & Graphics.RIGHT) != 0) {
            // The right corners, like the left ones, are drawn only when the TOP or BOTTOM bit is
            // also set.
            if ((borders & Graphics.TOP) != 0) {
                drawImage(g, right, ltTop, tiles, 0x02);
            }
            g.clipRect(right, top, frameSx, h);
            int py = top;
            do {
                drawImage(g, right, py, tiles, 0x12);
                py += frameSy;
            } while (py < bottom);
            g.setClip(clipX, clipY, clipW, clipH);
            if ((borders & Graphics.BOTTOM) != 0) {
                drawImage(g, right, bottom, tiles, 0x22);
            }
        }
    }

    /**
     * Frame 0 is the left cap at x and frame 2 the right cap flush with x+w, with frame 1 repeated
     * between them and no clipping; for x 0, w 50 and 16-pixel frames, middles go at 16 and 32,
     * and the cap at 34 is drawn over the second middle.
     */
    public static void drawTiledBarX(Graphics g, int x, int y, int w, int tiles) {
        int frameSx = getImageWidth(tiles);
        int last = x + w - frameSx;

        drawImage(g, x, y, tiles, 0);
        for (int i = x + frameSx; i < last; i += frameSx) {
            drawImage(g, i, y, tiles, 1);
        }
        drawImage(g, last, y, tiles, 2);
    }

    /**
     * Uses the color already set on g to draw 45-degree hatching over the rectangle, one line on
     * every second diagonal.
     */
    public static final void drawRaster(Graphics g, int x, int y, int width, int height) {
        final int right = x + width;
        final int bottom = y + height;
        // Rounds an odd width up so the loop reaches i 0; the first loop draws lines from the top
        // edge (x+i, y) down-left to the left edge, and any end below the bottom is slid back
        // along the diagonal onto the bottom edge.
        int i = width + (width & 1);
        while ((i -= 2) >= 0) {
            int x1 = x + i;
            int y1 = y;
            int x2 = x;
            int y2 = y + i;
            if (y2 > bottom) {
                x2 += y2 - bottom;
                y2 = bottom;
            }
            g.drawLine(x1, y1, x2, y2);
        }
        // The parity term keeps x1+y1 of the right-edge lines on the same even diagonals as the
        // first loop; for width 5 and height 4, i starts at 5, giving lines from rows 3 and 1, and
        // the row-3 line ends clamped at (x+4, bottom).
        i = height + ((width + height) & 1);
        while ((i -= 2) >= 0) {
            int x1 = x + width;
            int y1 = y + i;
            int x2 = x;
            int y2 = y + i + width;
            if (y2 > bottom) {
                x2 += y2 - bottom;
                y2 = bottom;
            }
            g.drawLine(x1, y1, x2, y2);
        }
    }

    /**
     * @return Color ARGB (8bit per channel)
     */
    public static final int getColor(int id) {
        // Indexes the table read from the color chunk; before that chunk is read, colors is null.
        return colors[id];
    }

    /**
     * Converts from colors specified individually as RGB to a format for use
     * with the LCDUI framework (packed ARGB)
     */
    public static final int toRGB(int r, int g, int b) {
        // Channels are not masked, so each must lie in 0 to 255 or it spills into the next
        // channel; the alpha byte of the result is zero.
        return r << 16 | g << 8 | b;
    }

    /**
     * Converts a color to greyscale preserving luminance
     */
    public static final int toGray(int color) {
        final int r = (color >> 16) & 0xFF;
        final int g = (color >> 8) & 0xFF;
        final int b = (color >> 0) & 0xFF;

        // gray = 0.3 red + 0.59 green + 0.11 blue
        int gray = (r * 0x4C + g * 0x96 + b * 0x1D) >> 8;
        return Gfx.toRGB(gray, gray, gray);
    }

    /**
     * Fade Color1 to Color2 .. all with ARGB (8bit per channel)
     */
    public static final int fadeColor(int c1, int c2, int percent) {
        return fadeColor(c1, c2, percent, 100);
    }

    /**
     * Interpolates each channel linearly with truncating integer division and drops alpha; halfway
     * from black to 0xFF0000 gives red 127. A numerator of 0 gives c1 and one equal to the
     * denominator gives c2, and a zero denominator throws ArithmeticException.
     */
    public static final int fadeColor(int c1, int c2, int numerator, int denominator) {
        final int r1 = c1 >> 16 & 0xff, r2 = c2 >> 16 & 0xff;
        final int g1 = c1 >> 8 & 0xff, g2 = c2 >> 8 & 0xff;
        final int b1 = c1 & 0xff, b2 = c2 & 0xff;
        final int r3 = ((r2 - r1) * numerator / denominator) + r1;
        final int g3 = ((g2 - g1) * numerator / denominator) + g1;
        final int b3 = ((b2 - b1) * numerator / denominator) + b1;
        final int c3 = toRGB(r3, g3, b3);
        return c3;
    }

    // =========================================================
    // Fonts
    // =========================================================

    private static Font[] fonts = null;
    /**
     * Four values per font: x offset, y offset, extra line space, and line height; after
     * createFontOffsets, slot 3 holds the full line height returned by getFontHeight.
     */
    private static int[][] fontOffsets = null;
    /**
     * Id of the last font set through setFont, or -1 when the default font is in use.
     */
    private static int currentFont = -1;

    private static final int FONT_DRAW_OFFSET = 7;
    private static final String FONT_OFFSET_TEXT = "\u00c4g)";

    // bits definded in the GT (bit 0-2: style, 3-4: size, 5-6: face)
    private static final int FONTDEF_MASK_STYLE = 0x07;
    private static final int FONTDEF_MASK_SIZE = 0x18;
    private static final int FONTDEF_MASK_FACE = 0x60;

    public static Font getFont(int identifier) {
        // Any id outside the loaded table, including -1, and any call before the font chunk is
        // read, falls back to the default font.
        return (fonts == null || identifier >= fonts.length || identifier < 0) ? Font.getDefaultFont() : fonts[identifier];
    }

    public static int getFont() {
        return currentFont;
    }

    public static void setFont(Graphics g, int identifier) {
        // Uses the same range test as getFont, so an invalid id also resets currentFont to -1.
        if (fonts == null || identifier >= fonts.length || identifier < 0) {
            currentFont = -1;
            g.setFont(Font.getDefaultFont());
        } else {
            currentFont = identifier;
            g.setFont(fonts[identifier]);
        }
    }

    /**
     * Sums Font.charWidth for each character; an empty string gives 0 and a null string throws.
     */
    public static int getStringWidth(String string, Font font) {
        int width = 0;
        for (int i = string.length(); --i >= 0;) {
            width += font.charWidth(string.charAt(i));
        }
        return width;
    }

    public static int getFontHeight(int identifier) {
        // For a valid id the result already includes the extra line space that createFontOffsets
        // added.
        return (fonts == null || identifier >= fonts.length || identifier < 0) ? Font.getDefaultFont().getHeight() : fontOffsets[identifier][3];
    }

    /**
     * Must run exactly once after the font chunk is read, because each call adds the extra space
     * in slot 2 to slot 3 again; a font 12 pixels high with slot 2 set to 2 and slot 3 set to -1
     * ends with height 14.
     */
    private static void createFontOffsets() {
        int numFonts = fonts.length;
        for (int i = 0; i < numFonts; i++) {
            // -1 means: use the font's own height
            if (fontOffsets[i][3] == -1) {
                fontOffsets[i][3] = fonts[i].getHeight();
            }
            fontOffsets[i][3] += fontOffsets[i][2];
        }

        System.gc();
    }

    // =========================================================
    // Graphics tables: Images, Frames, Animations, Fonts
    // =========================================================

    private static final int IMAGE_FLAG_USE_COLORIZER = 0x100;
    private static final int IMAGE_FLAG_REFERENCE = 0x200;
    private static final int IMAGE_FLAG_USE_DRAWRGB = 0x1000;

    public static final int COLORIZER_PROC_PALETTE = 0;
    public static final int COLORIZER_PROC_GREYSCALE = 0x1000;
    public static final int COLORIZER_PROC_INVERT = 0x2000;
    public static final int COLORIZER_PROC_COLORFILTER = 0x3000;
    private static final int COLORIZER_PALETTE_TYPE_MAPPING = 1;
    private static final int COLORIZER_PALETTE_TYPE_REPLACE = 2;

    private static final int TEXTBOX_POSITION_X = 0;
    private static final int TEXTBOX_POSITION_Y = 1;
    private static final int TEXTBOX_WIDTH = 2;
    private static final int TEXTBOX_HEIGHT = 3;
    private static final int TEXTBOX_STRING_WIDTH = 4;
    private static final int TEXTBOX_STRING_HEIGHT = 5;
    private static final int TEXTBOX_SCROLL_OFFSET = 6;
    private static final int TEXTBOX_SCROLL_SPEED = 7;
    private static final int TEXTBOX_ALIGN = 8;
    private static final int TEXTBOX_STYLE = 9;
    private static final int TEXTBOX_COLOR_1 = 10;
    private static final int TEXTBOX_COLOR_2 = 11;
    private static final int TEXTBOX_DELAY = 12;

    /**
     * Matched against the low nibble of the stored flags by createImageFilename.
     */
    private static final int FILE_TYPE_PNG = 0;
    private static final int FILE_TYPE_JPEG = 1;
    private static final int FILE_TYPE_GIF = 2;

    private static int[] colors = null;

    /**
     * Indexed by image id in parallel with imageTable; null means not loaded, failed, or no entry.
     */
    private static Image[] images = null;
    /**
     * Created on first use, when Game.createImagePermutations returns a non-empty array;
     * permutation 0 of each such entry is also stored in images.
     */
    private static Image[][] imagePermutations = null;
    private static int[][] imageRgbData = null;
    /**
     * One row of IMAGE_PROPERTY_COUNT shorts per id, null where the table marks no entry; sized
     * with four extra rows for the entries added at ids 371 to 374.
     */
    private static short[][] imageTable = null;

    /**
     * Flat array holding FRAME_PROPERTY_COUNT shorts per frame; frame n starts at n*7.
     */
    private static short[] frameTable = null;

    /**
     * An animation row holds an image id offset at 0, the next animation id at 1, and frame ids
     * from 2 to the end.
     */
    public static final int ANIMATION_NONE = -1;
    public static final int ANIMATION_TABLE_IMAGE_ID = 0;
    public static final int ANIMATION_TABLE_NEXT_ANIM = 1;
    public static final int ANIMATION_TABLE_SEQUENCE_BEGIN = 2;

    private static short[][] animationTable = null;

    private static int[][] palettes = null;

    /**
     * Layout of the five-slot record that callers keep in their own short arrays at some offset;
     * the slot order differs from the constant order below.
     */
    public static final int ANIMATABLE_DATA_SIZE = 5;
    public static final int ANIMATABLE_IMAGE_ID = 3;
    public static final int ANIMATABLE_ANIMATION_ID = 0;
    public static final int ANIMATABLE_ANIMATION_STEP = 1;
    public static final int ANIMATABLE_IMAGE_OFFSET = 2;
    public static final int ANIMATABLE_IMAGE_FRAME = 4;

    public static short[] getAnimation(int identifier) {
        return animationTable[identifier];
    }

    /**
     * Starts the animation on the caller's record: the frame becomes the first sequence entry and
     * the step becomes 2. For an animation with image id 5 and a record whose offset slot is 100,
     * the image slot becomes 105.
     */
    public static void setAnimation(short[] array, int arrayOffset, int identifier) {
        if (identifier != ANIMATION_NONE) {
            final short[] animation = animationTable[identifier];
            final short imageId = animation[ANIMATION_TABLE_IMAGE_ID];

            array[arrayOffset + ANIMATABLE_IMAGE_FRAME] = animation[ANIMATION_TABLE_SEQUENCE_BEGIN];
            // An animation image id of -1 leaves the record's current image unchanged.
            if (imageId != -1) {
                array[arrayOffset + ANIMATABLE_IMAGE_ID] = (short) (array[arrayOffset + ANIMATABLE_IMAGE_OFFSET] + imageId);
            }
            array[arrayOffset + ANIMATABLE_ANIMATION_STEP] = ANIMATION_TABLE_SEQUENCE_BEGIN;
        }
        // Written even for ANIMATION_NONE, and that value makes updateAnimation do nothing.
        array[arrayOffset + ANIMATABLE_ANIMATION_ID] = (short) identifier;
    }

    /**
     * Advances one step per call. For a row {img, next, f0, f1, f2}, of length 5, steps 2, 3 and 4
     * show f0, f1 and f2; at step 5 the animation restarts or hands over to the next one.
     */
    public static void updateAnimation(short[] array, int arrayOffset) {
        final int identifier = array[arrayOffset + ANIMATABLE_ANIMATION_ID];
        if (identifier != ANIMATION_NONE) {
            final short[] animation = animationTable[identifier];
            short step = array[arrayOffset + ANIMATABLE_ANIMATION_STEP];
            step++;
            if (step >= animation.length) {
                final int next = animation[ANIMATION_TABLE_NEXT_ANIM];
                // An animation whose next id is itself loops; any other next id restarts through
                // setAnimation, and ANIMATION_NONE as next stops it, leaving the last frame shown.
                if (next == identifier) {
                    array[arrayOffset + ANIMATABLE_ANIMATION_STEP] = ANIMATION_TABLE_SEQUENCE_BEGIN;
                    array[arrayOffset + ANIMATABLE_IMAGE_FRAME] = animation[ANIMATION_TABLE_SEQUENCE_BEGIN];
                } else {
                    setAnimation(array, arrayOffset, next);
                }
            } else {
                array[arrayOffset + ANIMATABLE_IMAGE_FRAME] = animation[step];
                array[arrayOffset + ANIMATABLE_ANIMATION_STEP] = step;
            }
        }
    }

    /**
     * Bits kept in IMAGE_PROPERTY_REQUESTED: one set by callers, one set on a parent on behalf of
     * its colorized or referencing children.
     */
    private final static short REQUEST_BY_APPLICATION = 0x01;
    private final static short REQUEST_BY_CHILDREN = 0x02;

    public static void resetImageRequests() {
        // Any non-zero groups value matches the 0xFFFF mask, so every entry belonging to a group
        // is cleared, while entries with groups 0, such as ids 371 to 374, keep their flags.
        requestImageGroups(0xFFFF, false);
    }

    /**
     * Negative ids are ignored. A request on an unloaded colorized or reference child marks its
     * parent as requested by children and clears the parent's loaded image. A release sets the
     * flags to zero, which also drops the children bit.
     */
    public static void requestImage(int id, boolean request) {
        if (id >= 0) {
            final short[] table = imageTable[id];
            if (table == null) {
                return;
            }
            if (request) {
                if (images[id] == null) {
                    if ((table[IMAGE_PROPERTY_FLAGS] & (IMAGE_FLAG_USE_COLORIZER | IMAGE_FLAG_REFERENCE)) != 0 && table[IMAGE_PROPERTY_PARENT] != id) {
                        final int parent = table[IMAGE_PROPERTY_PARENT];
                        imageTable[parent][IMAGE_PROPERTY_REQUESTED] |= REQUEST_BY_CHILDREN;
                        images[parent] = null;
                    }
                }
                table[IMAGE_PROPERTY_REQUESTED] |= REQUEST_BY_APPLICATION;
            } else {
                table[IMAGE_PROPERTY_REQUESTED] = 0;
            }
        }
    }

    /**
     * Walks ids from high to low and applies requestImage to each entry whose group bits intersect
     * the mask.
     */
    public static void requestImageGroups(int groups, boolean request) {
        int i = imageTable.length;
        while (--i >= 0) {
            final short[] table = imageTable[i];
            if (table != null && (table[IMAGE_PROPERTY_GROUPS] & groups) != 0) {
                requestImage(i, request);
            }
        }
    }

    /**
     * The package stream is a run of records, each a short id, an unsigned short length and that
     * many bytes, with ascending ids and 0x7fff ending a package. fileId and chunkLength survive
     * between iterations, so a header read ahead for a later id is kept until that id comes up,
     * which lets a single forward pass serve the whole table.
     */
    public static void loadImages(boolean progress) {
        // With progress on, the loading bar moves from 33 to 66 percent across the image ids.
        int progrState1 = 33;

        byte[] buffer = null;
        int packageIndex = 0;

        // Starting below every id forces the first iteration to read a header.
        int fileId = -1;
        int chunkLength = 0;

        DataInputStream packageReader = null;
        try {
            packageReader = new DataInputStream(Util.getResourceAsStream(HG.getDensityDirectory()+"/i"));
            for (int i = 0; i < imageTable.length; i++) {
                final short[] table = imageTable[i];
                if (table == null) {
                    continue;
                }
                final int flags = table[IMAGE_PROPERTY_FLAGS];
                final int initialRequest = table[IMAGE_PROPERTY_REQUESTED];

                Image loadedImage = null;
                try {

                    // Ids 371 to 374 are the entries that readGraphicsTable adds itself; their
                    // images come from app drawables, not from the package stream.
                    if (i >= 371) {
                        // default images come from the app's drawables
                        switch (i) {
                            case 371:
                                loadedImage = Image.createImage(R.drawable.facebook_button);
                                break;
                            case 372:
                                loadedImage = Image.createImage(R.drawable.facebook_button_pressed);
                                break;
                            case 373:
                                loadedImage = Image.createImage(R.drawable.hud_xperia_buttons);
                                break;
                            case 374:
                                loadedImage = Image.createImage(R.drawable.xperia_menu_logo_225);
                                break;
                            default:
                                break;
                        }
                    }
                    else if (((flags & (IMAGE_FLAG_USE_COLORIZER | IMAGE_FLAG_REFERENCE)) == 0 || table[IMAGE_PROPERTY_PARENT] == i)) {

                        // read from package file
                        while (true) {
                            // A header for this id or a later one is already in hand: if it is
                            // this id, its bytes are read; if it is later, this id has no chunk,
                            // its image stays null, and the header waits for its own id.
                            if (fileId >= i) {
                                if (fileId == i) {
                                    if (buffer == null || buffer.length < chunkLength) {
                                        // The buffer is reused across images and only grows, to at
                                        // least 10240 bytes.
                                        buffer = new byte[chunkLength > 10240 ? chunkLength : 10240];
                                    }

                                    int position = 0;
                                    // InputStream.read may return fewer bytes than asked for, so
                                    // the loop repeats until the whole chunk is in the buffer.
                                    while (position < chunkLength) {
                                        position += packageReader.read(buffer, position, chunkLength - position);
                                    }
                                    loadedImage = Image.createImage(buffer, 0, chunkLength);
                                }
                                break;
                            }
                            fileId = packageReader.readShort();
                            chunkLength = packageReader.readUnsignedShort();
                            // Chunks for ids already passed, such as ids without a table row, are
                            // skipped by their length.
                            if (fileId < i) {
                                packageReader.skip(chunkLength);
                            } else if (fileId == 0x7fff) {
                                // end of this package, continue with the next one
                                try {
                                    packageReader.close();
                                    packageIndex++;
                                    packageReader = new DataInputStream(Util.getResourceAsStream("/i" + packageIndex));
                                    fileId = 0;
                                } catch (Exception ex) {
                                    HG.handleError(ex, "Cannot open Image Package #" + packageIndex);
                                }
                            }
                        }
                    }
                    else if ((flags & IMAGE_FLAG_REFERENCE) != 0) {
                        // A reference entry shares the parent's Image object, so the parent must
                        // have a lower id to be loaded first in this ascending pass.
                        loadedImage = images[table[IMAGE_PROPERTY_PARENT]];
                    }
                    else if ((flags & IMAGE_FLAG_USE_COLORIZER) != 0 && table[IMAGE_PROPERTY_COLORIZER_PROC] != -1) {
                        final int parentId = table[IMAGE_PROPERTY_PARENT];
                        // A colorized entry takes the parent's loaded image when one exists;
                        // otherwise it reads the parent's chunk, which works only while the stream
                        // has not yet passed the parent id.
                        if (images[parentId] != null) {
                            loadedImage = images[parentId];
                        } else {
                            while (fileId < parentId) {
                                fileId = packageReader.readShort();
                                chunkLength = packageReader.readUnsignedShort();
                                if (fileId < parentId) {
                                    packageReader.skip(chunkLength);
                                }
                            }

                            if (fileId == parentId) {
                                if (buffer == null || buffer.length < chunkLength) {
                                    buffer = new byte[chunkLength > 10240 ? chunkLength : 10240];
                                }

                                int position = 0;
                                while (position < chunkLength) {
                                    position += packageReader.read(buffer, position, chunkLength - position);
                                }

                                loadedImage = Image.createImage(buffer, 0, chunkLength);
                            }
                        }
                    }

                } catch (Throwable err) {
                    // A failure on one image is reported and the loop goes on with the next id.
                    HG.handleError(err, "Gfx.loadImages()\nloading image #" + i);
                }

                if (loadedImage != null) {
                    // Stores the size of one frame cell; a 64x32 image with 4 columns and 1 row
                    // gives 16x32. Both frame counts must be non-zero.
                    table[IMAGE_PROPERTY_WIDTH] = (short) (loadedImage.getWidth() / getImageProperty(i, IMAGE_PROPERTY_FRAMES_X));
                    table[IMAGE_PROPERTY_HEIGHT] = (short) (loadedImage.getHeight() / getImageProperty(i, IMAGE_PROPERTY_FRAMES_Y));
                }

                // Called for every entry, even when no image loaded; a non-empty result replaces
                // the stored image with permutation 0, while null or an empty array keeps the
                // loaded image.
                Image[] permutedImages = Game.createImagePermutations(i, loadedImage);
                if (permutedImages != null) {
                    if (permutedImages.length > 0) {
                        if (imagePermutations == null) {
                            imagePermutations = new Image[images.length][];
                        }
                        imagePermutations[i] = permutedImages;
                        loadedImage = permutedImages[0];
                    }
                }
                images[i] = loadedImage;

                if (progress) {
                    int progrState2 = 66;
                    // For example, i 200 of 375 table rows gives 33 + 33*200/375 = 50 percent.
                    HG.updateLoadingProgress(progrState1 + ((progrState2 - progrState1) * i / imageTable.length));
                }

            }

        } catch (Throwable err) {
            HG.handleError(err, "Gfx.loadImages()");
        } finally {
            try {
                packageReader.close();
            } catch (Throwable err) {
                HG.handleError(err, null);
            }
        }
    }

    /**
     * Pads the id to three digits and adds an extension from the file type nibble: id 7 of type
     * PNG gives "/007.png", and types without a case get no extension.
     */
    private static String createImageFilename(int identifier) {
        String filename;
        if (identifier < 10) {
            filename = "/00" + identifier;
        } else if (identifier < 100) {
            filename = "/0" + identifier;
        } else {
            filename = "/" + identifier;
        }
        switch (imageTable[identifier][IMAGE_PROPERTY_FLAGS] & 0x0F) {
            case FILE_TYPE_PNG:
                filename += ".png";
                break;
            case FILE_TYPE_JPEG:
                filename += ".jpg";
                break;
        }
        return filename;
    }

    /**
     * Counts table rows, including null ones and the four extra rows.
     */
    public static int getImageCount() {
        return imageTable.length;
    }

    public static boolean isImageAvailable(int id) {
        return imageTable[id] != null;
    }

    public static boolean isImageLoaded(int id) {
        return images[id] != null;
    }

    /**
     * Returns the width (frame width) of the specified image template.
     */
    public static int getImageWidth(int imageID) {
        // Frame cell width; a row starts at zero and loadImages sets this from the loaded image.
        return imageTable[imageID][IMAGE_PROPERTY_WIDTH];
    }

    /**
     * Returns the height (frame height) of the specified image template.
     */
    public static int getImageHeight(int imageID) {
        return imageTable[imageID][IMAGE_PROPERTY_HEIGHT];
    }

    public static int getImageProperty(int identifer, int property) {
        return imageTable[identifer][property];
    }

    public static void setImageProperty(int identifer, int property, int value) {
        imageTable[identifer][property] = (short) value;
    }

    // permuted image access

    public static int getImagePermutations(int id) {
        // Returns 0 when the image has no permutation array; otherwise it counts permutation 0
        // too.
        return (imagePermutations == null || imagePermutations[id] == null) ? 0 : imagePermutations[id].length;
    }

    public static int getPermutedImageWidth(int id, int permutation) {
        // Divides the permuted image's own size by the base entry's frame counts, so permutations
        // can differ in size from the base image.
        return (imagePermutations == null) ? 0 : imagePermutations[id][permutation].getWidth() / getImageProperty(id, IMAGE_PROPERTY_FRAMES_X);
    }

    public static int getPermutedImageHeight(int id, int permutation) {
        return (imagePermutations == null) ? 0 : imagePermutations[id][permutation].getHeight() / getImageProperty(id, IMAGE_PROPERTY_FRAMES_Y);
    }

    /**
     * Fills a row-major ARGB array with a scan length equal to the image width.
     */
    public static int[] getRgbDataOf(Image image) {
        final int[] data = new int[image.getWidth() * image.getHeight()];
        image.getRGB(data, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return data;
    }

    // =========================================================
    // Graphics data: Images & Animations
    // =========================================================

    public static int getFrameIdX(int frameId) {
        return frameId >> 0 & 0xF;
    }

    public static int getFrameIdY(int frameId) {
        return frameId >> 4 & 0xF;
    }

    public static int getFrameIdTransform(int frameId) {
        return frameId >> 8 & 0xF;
    }

    public static int getFrameIdIndex(int frameId) {
        return (frameId & 0x4000) == 0 ? -1 : frameId & 0x3FFF;
    }

    /**
     * createFrameId(2, 1) gives 0x12; arguments above 15 would spill into the neighboring fields.
     */
    public static short createFrameId(int x, int y) {
        return (short) (x << 0 | y << 4);
    }

    public static short createFrameId(int x, int y, int transform) {
        return (short) (x << 0 | y << 4 | transform << 8);
    }

    /**
     * An indexed frame with a non-zero stored width uses that width; plain ids, and indexed frames
     * storing 0, fall back to the image's cell width.
     */
    public static int getFrameWidth(int imageId, int frame) {
        int frameIndex = getFrameIdIndex(frame);
        if (frameIndex != -1) {
            int value = frameTable[frameIndex * FRAME_PROPERTY_COUNT + FRAME_PROPERTY_WIDTH];
            if (value != 0) {
                return value;
            }
        }
        return getImageWidth(imageId);
    }

    public static int getFrameHeight(int imageId, int frame) {
        int frameIndex = getFrameIdIndex(frame);
        if (frameIndex != -1) {
            int value = frameTable[frameIndex * FRAME_PROPERTY_COUNT + FRAME_PROPERTY_HEIGHT];
            if (value != 0) {
                return value;
            }
        }
        return getImageHeight(imageId);
    }

    /**
     * Plain frame ids, those without bit 14, give -1.
     */
    public static int getFrameProperty(int frame, int property) {
        int frameIndex = getFrameIdIndex(frame);
        return frameIndex != -1 ? frameTable[frameIndex * FRAME_PROPERTY_COUNT + property] : -1;
    }

    /**
     * Offsets within a frame's seven-short record in frameTable.
     */
    public static final int FRAME_PROPERTY_WIDTH = 0;
    public static final int FRAME_PROPERTY_HEIGHT = 1;
    public static final int FRAME_PROPERTY_FRAME_X = 2;
    public static final int FRAME_PROPERTY_FRAME_Y = 3;
    public static final int FRAME_PROPERTY_OFFSET_X = 4;
    public static final int FRAME_PROPERTY_OFFSET_Y = 5;
    public static final int FRAME_PROPERTY_TRANSFORM = 6;
    public static final int FRAME_PROPERTY_COUNT = 7;

    /**
     * Offsets within an image row; width and height are per frame cell, and flags keep the file
     * type in the low nibble and the table flags in the high byte.
     */
    public final static int IMAGE_PROPERTY_WIDTH = 0;
    public final static int IMAGE_PROPERTY_HEIGHT = 1;
    public final static int IMAGE_PROPERTY_FRAMES_X = 2;
    public final static int IMAGE_PROPERTY_FRAMES_Y = 3;
    public final static int IMAGE_PROPERTY_ANCHOR = 4;
    public final static int IMAGE_PROPERTY_OFFSET_X = 5;
    public final static int IMAGE_PROPERTY_OFFSET_Y = 6;
    public final static int IMAGE_PROPERTY_FLAGS = 7;
    public final static int IMAGE_PROPERTY_GROUPS = 8;
    public final static int IMAGE_PROPERTY_REQUESTED = 9;
    public final static int IMAGE_PROPERTY_PARENT = 10;
    public final static int IMAGE_PROPERTY_COLORIZER_PROC = 11;
    private final static int IMAGE_PROPERTY_COUNT = 12;

    /**
     * Draws the image with the specified image ID.
     * Only image property is its anchor point
     */
    public static void drawImage(Graphics g, int tx, int ty, int imageID) {
        // Draws the whole sheet with the table anchor passed to the library and the table offsets
        // added; permutation bits in the id are not stripped here, so the id must be plain.
        final Image image = images[imageID];
        if (image != null) {
            short[] table = imageTable[imageID];
            g.drawImage(image, tx + table[IMAGE_PROPERTY_OFFSET_X], ty + table[IMAGE_PROPERTY_OFFSET_Y], table[IMAGE_PROPERTY_ANCHOR]);
        }
    }

    /**
     * Draws the image with the specified image ID and frame ID, using the image's own anchor.
     * A frame ID of -1 draws nothing.
     */
    public static void drawImage(Graphics g, int tx, int ty, int imageID, int frameID) {
        drawImage(g, tx, ty, imageID, frameID, 0);
    }

    /**
     * Draws the image with the specified ID and frame ID.
     * A frame ID of -1 draws nothing; an anchor of 0 uses the image's own anchor.
     */
    public static void drawImage(Graphics g, int x, int y, int imageID, int frameID, int anchor) {
        // Bits 16 to 23 of the id select a permutation; (3 << 16) | 42 draws permutation 3 of
        // image 42, and an image without permutations falls back to its base image.
        if (imageID == -1) {
            return;
        }

        int permutation = (imageID >> 16) & 0xFF;
        imageID &= 0xFFFF;
        if (imagePermutations == null || imagePermutations[imageID] == null) {
            permutation = 0;
        }

        // skip unloaded images
        if (!isImageLoaded(imageID)) { // includes checking for images[imageID] == null
            return;
        }

        // skip invisible frameID
        if (frameID == -1) {
            return;
        }

        final short[] table = imageTable[imageID];

        // check if frame ID has all infos specified (index is only surrogate table ID) ..
        // or if it is a clean storage-optimized frame ID (that needs to refer to the image table)
        final int frameIndex = Gfx.getFrameIdIndex(frameID);
        final int screenW = canvasWidth;
        final int screenH = canvasHeight;

        // A zero anchor takes the image's own anchor; anchoring is applied by hand below, and the
        // region is then drawn with TOP|LEFT.
        if (anchor == 0) {
            anchor = (int) table[IMAGE_PROPERTY_ANCHOR];
        }

        int x1, y1, width, height, transform, u, v;
        // Indexed frames take their source rectangle, transform and position offset from
        // frameTable; a stored width of 0 turns the stored x/y into grid cells of the image's cell
        // size.
        if (frameIndex != -1) {
            final int frameTableOffset = frameIndex * Gfx.FRAME_PROPERTY_COUNT;
            u = Gfx.frameTable[frameTableOffset + Gfx.FRAME_PROPERTY_FRAME_X];
            v = Gfx.frameTable[frameTableOffset + Gfx.FRAME_PROPERTY_FRAME_Y];
            width = Gfx.frameTable[frameTableOffset + Gfx.FRAME_PROPERTY_WIDTH];
            height = Gfx.frameTable[frameTableOffset + Gfx.FRAME_PROPERTY_HEIGHT];
            transform = Gfx.frameTable[frameTableOffset + Gfx.FRAME_PROPERTY_TRANSFORM];
            x += Gfx.frameTable[frameTableOffset + Gfx.FRAME_PROPERTY_OFFSET_X];
            y += Gfx.frameTable[frameTableOffset + Gfx.FRAME_PROPERTY_OFFSET_Y];
            // u,v relative to width/height, or overridden by custom frame size
            if (width == 0) {
                width = table[IMAGE_PROPERTY_WIDTH];
                height = table[IMAGE_PROPERTY_HEIGHT];
                u = u * width;
                v = v * height;
            }
        } else {
            // Plain ids address grid cells, sized from the permuted image when a permutation is
            // selected: column 2 of 16-pixel cells starts at u 32.
            u = Gfx.getFrameIdX(frameID);
            v = Gfx.getFrameIdY(frameID);
            transform = Gfx.getFrameIdTransform(frameID);
            // u,v relative to width/height
            if (permutation == 0) { // most common case
                width = table[IMAGE_PROPERTY_WIDTH];
            } else {
                width = Gfx.getPermutedImageWidth(imageID, permutation);
            }
            if (permutation == 0) { // most common case
                height = table[IMAGE_PROPERTY_HEIGHT];
            } else {
                height = Gfx.getPermutedImageHeight(imageID, permutation);
            }
            u = u * width;
            v = v * height;
        }

        // With width 32 and horizontal center, x moves left by 16; horizontal center wins over
        // RIGHT, and vertical center wins over BOTTOM.
        if (anchor != 0) {
            if ((anchor & 1) != 0) {   // Is HCENTER set?
                x -= width >> 1;
            } else if ((anchor & 8) != 0) {    // Is RIGHT set?
                x -= width;
            }

            if ((anchor & 2) != 0) {   // Is VCENTER set?
                y -= height >> 1;
            } else if ((anchor & 32) != 0) {    // Is BOTTOM set?
                y -= height;
            }
        }

        // quick visibility clipping
        x += (int) table[IMAGE_PROPERTY_OFFSET_X];
        y += (int) table[IMAGE_PROPERTY_OFFSET_Y];
        if (x > (screenW - g.getTranslateX()) || y > (screenH - g.getTranslateY()) || ((x + width) - g.getTranslateX()) < 0 || (y + height - g.getTranslateY()) < 0) {
            return;
        }

        x1 = u;
        y1 = v;

        final Image image = permutation == 0 ? images[imageID] : imagePermutations[imageID][permutation];

        g.drawRegion(image, x1, y1, width, height, transform, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws the cell denoted by x and y (and transform if specified) of the image with the specified image ID.
     */
    public static final void drawTile(Graphics g, int tx, int ty, int imageID, int frame) {
        // Splits a plain frame id into column, row and transform; the index bit 14 and permutation
        // bits are not interpreted.
        drawTile(g, tx, ty, imageID, frame & 0x0F, (frame >> 4) & 0x0F, (frame >> 8) & 0x0f);
    }

    /**
     * Draws the cell denoted by x and y (and transform if specified) of the image with the specified image ID.
     */
    public static final void drawTile(Graphics g, int tx, int ty, int imageID, int u, int v, int transform) {
        // Draws at tx,ty as the top-left corner with no anchor and no table offsets, always using
        // the base image and cell size.
        if (imageID == -1) {
            return;
        }

        // skip unloaded images
        final Image image = images[imageID];
        final short[] table = imageTable[imageID];
        if (image == null) {
            return;
        }

        final int screenW = canvasWidth;
        final int screenH = canvasHeight;

        final int width = (int) table[IMAGE_PROPERTY_WIDTH];
        final int height = (int) table[IMAGE_PROPERTY_HEIGHT];
        final int x1 = u * width;
        final int y1 = v * height;

        // no visibility clipping for tiles

        g.drawRegion(image, x1, y1, width, height, transform, tx, ty, Graphics.TOP | Graphics.LEFT);
    }

    // =========================================================
    // Text Drawing
    // =========================================================

    public final static int TEXT_NO_STYLE = 0;
    public final static int TEXT_STYLE_OUTLINED = 1;
    public final static int TEXT_STYLE_SHADOW_SO = 2;
    public final static int TEXT_STYLE_ETCHED = 3;

    public static void drawString(Graphics g, int tx, int ty, String string, int color1) {
        // Font -1 selects the default font with no table offsets.
        drawString(g, tx, ty, string, -1 /*font*/, Graphics.TOP | Graphics.LEFT, TEXT_NO_STYLE, color1, 0 /*color2*/);
    }

    public static void drawString(Graphics g, int tx, int ty, String string, int font, int anchor, int style, int color1, int color2) {

        if (string == null) {
            return;
        }

        Font g_font;
        if (font == -1) {
            g_font = Font.getDefaultFont();
        } else {
            g_font = getFont(font);
            // A non-default font id must be within the font table, because fontOffsets is indexed
            // directly, unlike in getFont.
            tx += fontOffsets[font][0];
            ty += fontOffsets[font][1];
        }

        /// anchor correction
        if ((anchor & Graphics.HCENTER) != 0) {
            // Anchoring is done by hand from getStringWidth and getFontHeight, and drawing then
            // always uses LEFT|TOP.
            tx -= getStringWidth(string, g_font) >> 1;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            tx -= getStringWidth(string, g_font);
        }

        if ((anchor & Graphics.VCENTER) != 0) {
            ty -= getFontHeight(font) >> 1;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            ty -= getFontHeight(font);
        }

        // This changes the font of g and currentFont, and both stay set after the call.
        setFont(g, font);

        switch (style) {
            case TEXT_STYLE_OUTLINED:
                // The extra step shifts the whole outlined text one pixel right of the anchored
                // position; the eight neighbor draws form the outline before the main color goes
                // on top.
                tx++;
                g.setColor(color2);
                g.drawString(string, tx - 1, ty - 1, Graphics.LEFT | Graphics.TOP);
                g.drawString(string, tx + 1, ty - 1, Graphics.LEFT | Graphics.TOP);
                g.drawString(string, tx + 1, ty + 1, Graphics.LEFT | Graphics.TOP);
                g.drawString(string, tx - 1, ty + 1, Graphics.LEFT | Graphics.TOP);
                g.drawString(string, tx, ty - 1, Graphics.LEFT | Graphics.TOP);
                g.drawString(string, tx, ty + 1, Graphics.LEFT | Graphics.TOP);
                g.drawString(string, tx - 1, ty, Graphics.LEFT | Graphics.TOP);
                g.drawString(string, tx + 1, ty, Graphics.LEFT | Graphics.TOP);

                g.setColor(color1);
                g.drawString(string, tx, ty, Graphics.LEFT | Graphics.TOP);
                break;
            case TEXT_STYLE_SHADOW_SO:
                g.setColor(color2);
                g.drawString(string, tx + 1, ty + 1, Graphics.LEFT | Graphics.TOP);
                g.setColor(color1);
                g.drawString(string, tx, ty, Graphics.LEFT | Graphics.TOP);
                break;
            case TEXT_STYLE_ETCHED:
                g.setColor(color1);
                // Etched reverses the shadow's color roles: color1 is the offset copy and color2
                // the front text.
                g.drawString(string, tx + 1, ty + 1, Graphics.LEFT | Graphics.TOP);
                g.setColor(color2);
                g.drawString(string, tx, ty, Graphics.LEFT | Graphics.TOP);
                break;
            default:
                g.setColor(color1);
                g.drawString(string, tx, ty, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Draws digits from right to left, starting at the cell of the last digit, either from font 1
     * or from an image whose frames 0 to 9 are digits and frame 10 is the minus sign. Returns 2
     * plus one digitSpace per glyph drawn, so -42 with 8-pixel digits returns 26.
     */
    public static int drawNumber(Graphics g, int tx, int ty, int score, int align, int imageId) {
        int width = 0;
        final int font = 1;

        final int digitSpace;
        if (imageId == -1) {
            digitSpace = getStringWidth("0", getFont(font));
        } else {
            digitSpace = getImageWidth(imageId);
        }

        width = digitSpace;

        boolean neg = false;
        if (score < 0) {
            score *= -1;
            neg = true;
        }

        int height;
        if (imageId == -1) {
            height = getFontHeight(font);
        } else {
            height = getImageHeight(imageId);
        }

        // RIGHT puts the last digit's cell just left of tx. Otherwise tx is moved to that cell:
        // for 123 with 8-pixel digits, width is 16, LEFT draws at tx+16, tx+8 and tx, and HCENTER
        // adds 4 so the digits span tx-12 to tx+12.
        if ((align & Graphics.RIGHT) != 0) {
            tx -= width;
        } else {
            // width of all digits but the last one
            int tempscore = score;
            width = 0;
            if (imageId != -1) {
                while ((tempscore /= 10) > 0) {
                    width += digitSpace;
                }
            } else {
                int digit = tempscore % 10;
                while ((tempscore /= 10) > 0) {
                    width += digitSpace;
                    digit = tempscore % 10;
                }
            }

            if ((align & Graphics.LEFT) != 0) {
                tx += width;
            } else if ((align & Graphics.HCENTER) != 0) {
                tx += (width - digitSpace) / 2;
            }
        }


        // Vertical anchoring uses the font height or the digit image's cell height.
        if ((align & Graphics.BOTTOM) != 0) {
            ty -= height;
        } else if ((align & Graphics.VCENTER) != 0) {
            ty -= height / 2;
        }

        int digit;
        // Restarts at 2 so the return value counts the glyphs actually drawn, plus two pixels.
        width = 2;
        setFont(g, font);
        do {
            digit = score % 10;
            score /= 10;
            width += digitSpace;

            if (imageId != -1) {
                drawImage(g, tx, ty, imageId, digit, Graphics.TOP | Graphics.LEFT);
                tx -= digitSpace;
            } else {
                // Adding 48 turns the digit into its ASCII character.
                g.drawChar((char) (digit + 48), tx, ty, Graphics.TOP | Graphics.LEFT);
                tx -= digitSpace;
            }
        } while (score > 0);

        // The minus sign takes the cell left of the leading digit.
        if (neg) {
            if (imageId != -1) {
                drawImage(g, tx, ty, imageId, 10, Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawChar('-', tx, ty, Graphics.TOP | Graphics.LEFT);
            }
            width += digitSpace;
        }
        return width;
    }
    /*
     ### textbox format
     0 x
     1 y
     2 w
     3 h
     4 string width (autocalc)
     5 line height (autocalc)
     6 scroll offset (autocalc)
     7 scrollspeed (0 = no scroll)
     8 align
     9 style
     10 color1
     11 color2
     12 scroll delay timer
     */

    public static int[] defineTextbox(int[] extTextBox, String string, int font, int x, int y, int w, int h, int align, int style, int color1, int color2) {
        // Reuses the given array or allocates one with 13 slots; h of zero or less becomes the
        // font height plus 2.
        if (extTextBox == null) {
            extTextBox = new int[TEXTBOX_DELAY + 1];
        }
        extTextBox[TEXTBOX_POSITION_X] = x;
        extTextBox[TEXTBOX_POSITION_Y] = y;
        extTextBox[TEXTBOX_WIDTH] = w;
        extTextBox[TEXTBOX_HEIGHT] = h > 0 ? h : (getFontHeight(font) + 2);

        extTextBox[TEXTBOX_STRING_WIDTH] = getStringWidth(string, getFont(font));
        extTextBox[TEXTBOX_STRING_HEIGHT] = getFontHeight(font);
        extTextBox[TEXTBOX_SCROLL_OFFSET] = 0;
        // Text wider than the box scrolls 2 pixels per draw and loses horizontal center and right
        // alignment, so it starts flush left.
        extTextBox[TEXTBOX_SCROLL_SPEED] = extTextBox[TEXTBOX_STRING_WIDTH] > w ? 2 : 0;
        extTextBox[TEXTBOX_ALIGN] = extTextBox[TEXTBOX_STRING_WIDTH] > w ? (align & ~Graphics.HCENTER & ~Graphics.RIGHT) : align;
        extTextBox[TEXTBOX_STYLE] = style;
        extTextBox[TEXTBOX_COLOR_1] = color1;
        extTextBox[TEXTBOX_COLOR_2] = color2;
        // Scrolling waits until this counter, decreased by Config.DELAY on each draw, reaches
        // zero.
        extTextBox[TEXTBOX_DELAY] = 1000;

        // auto align
        if (extTextBox[TEXTBOX_STRING_WIDTH] <= extTextBox[TEXTBOX_WIDTH]) {
            if ((extTextBox[TEXTBOX_ALIGN] & Graphics.HCENTER) != 0) {
                extTextBox[TEXTBOX_SCROLL_OFFSET] = -(extTextBox[TEXTBOX_WIDTH] / 2);
            }
            if ((extTextBox[TEXTBOX_ALIGN] & Graphics.RIGHT) != 0) {
                extTextBox[TEXTBOX_SCROLL_OFFSET] = -(extTextBox[TEXTBOX_WIDTH]);
            }
        }

        return extTextBox;
    }

    /**
     * Intersects the box with the current clip vertically only, sets the clip to the result and
     * leaves it set, so callers must restore the clip afterwards. Each call draws the string
     * shifted by the scroll offset and then counts down the delay or advances the scroll.
     */
    public static void drawTextbox(Graphics g, int[] textBox, String string, int font) {
        int x, y, w, h, align, scrollOffset;

        x = textBox[TEXTBOX_POSITION_X];
        y = textBox[TEXTBOX_POSITION_Y];
        w = textBox[TEXTBOX_WIDTH];
        h = textBox[TEXTBOX_HEIGHT];
        align = textBox[TEXTBOX_ALIGN];
        scrollOffset = textBox[TEXTBOX_SCROLL_OFFSET];

        int drawPosY = y;
        int clipX = x, clipY = y, clipW = w, clipH = h;


        // The anchor point sits at the middle or bottom of the box, and drawString then subtracts
        // half or all of the font height.
        if ((align & Graphics.VCENTER) != 0) {
            drawPosY += h / 2;
        } else if ((align & Graphics.BOTTOM) != 0) {
            drawPosY += h;
        }

        int gy, gh;
        gy = g.getClipY();
        gh = g.getClipHeight();
        gh += gy;
        // h is reused as scratch here; a clip starting at y 50 and a box at y 40 with height 30
        // leave a clip from y 50 with height 20.
        if (gy > clipY) {
            h = gy - clipY;
            clipY += h;
            clipH -= h;
        }
        if (gh < clipY + clipH) {
            clipH -= (clipY + clipH) - gh;
        }
        // A box wholly outside the clip draws nothing and does not advance its scroll.
        if (clipH > 0) {
            g.setClip(clipX, clipY, clipW, clipH);

            drawString(g, x - scrollOffset, drawPosY, string, font, align, textBox[TEXTBOX_STYLE], textBox[TEXTBOX_COLOR_1], textBox[TEXTBOX_COLOR_2]);

            if (textBox[TEXTBOX_DELAY] > 0) {
                textBox[TEXTBOX_DELAY] -= Config.DELAY;
            } else {
                scrollOffset += textBox[TEXTBOX_SCROLL_SPEED];
                // Once the text has moved its full width past the left edge, it wraps to re-enter
                // from the right edge of the box.
                if (scrollOffset > textBox[TEXTBOX_STRING_WIDTH]) {
                    scrollOffset = -textBox[TEXTBOX_WIDTH];
                }
            }
            textBox[TEXTBOX_SCROLL_OFFSET] = scrollOffset;
        }
    }

    // =========================================================
    // Graphics table chunk ids and file format
    // =========================================================

    public final static int GT_CHUNK_IMAGE_TABLE = 'I' << 8 | 'T';
    public final static int GT_CHUNK_FRAME_TABLE = 'F' << 8 | 'T';
    public final static int GT_CHUNK_ANIMATION_TABLE = 'A' << 8 | 'N';
    public final static int GT_CHUNK_FONT_TABLE = 'F' << 8 | 'N';
    public final static int GT_CHUNK_COLOR_TABLE = 'C' << 8 | 'O';
    public final static int GT_CHUNK_PALETTE_TABLE = 'P' << 8 | 'L';
    public final static int RESOURCE_FILE_TYPE_GT = 'G' << 8 | 'T';
    public final static int RESOURCE_FILE_VERSION_0501 = 0x0501;

    // =========================================================
    // Graphics file reader
    // =========================================================

    /**
     * Load resource file *.GT
     */
    public static void readGraphicsTable(String filename) {
        // The file holds a type short and a version short, then chunks, each a short id, a short
        // length and a payload, until an id of -1. Known chunks parse their payload field by
        // field, and unknown chunks and the palette chunk are skipped by length. A missing
        // resource only logs a warning.
        DataInputStream ts = null;
        InputStream is = null;
        int resType;
        int resVersion;

        short chunkID;
        int length;

        is = Util.getResourceAsStream(filename);
        if (is == null) {
            HG.logWarning("Config file not found: " + filename);
            return;
        }
        try {
            ts = new DataInputStream(is);
            resType = ts.readShort();
            resVersion = ts.readShort();
            if (resType != RESOURCE_FILE_TYPE_GT && resVersion != RESOURCE_FILE_VERSION_0501) {
                return;
            }

            while (true) {
                chunkID = ts.readShort();
                if (chunkID == -1) {
                    break;
                }

                length = ts.readShort();
                switch (chunkID) {
                    case Gfx.GT_CHUNK_IMAGE_TABLE: {
                        short id;
                        short flag;
                        final int numEntries = ts.readShort();

                        // The four extra rows are filled below as ids 371 to 374, which lie inside
                        // the array only when the chunk lists at least 371 entries.
                        imageTable = new short[numEntries + 4][];
                        images = new Image[numEntries + 4];

                        for (int i = 0; i < numEntries; i++) {
                            // A flag byte of -1 leaves that id without a table row, so its row
                            // stays null.
                            flag = (short) (ts.readByte());
                            if (flag == -1) {
                                continue;
                            }

                            final short[] table = imageTable[i] = new short[IMAGE_PROPERTY_COUNT];
                            flag = (short) ((flag & 0x00FF) << 8);
                            // A reference copies the parent's whole row, so the parent must have a
                            // lower id and be read first; the copy keeps the parent's flags and
                            // groups, then adds its own flag and parent id.
                            if ((flag & IMAGE_FLAG_REFERENCE) != 0) {
                                id = ts.readShort();
                                System.arraycopy(imageTable[id], 0, table, 0, table.length);
                                table[IMAGE_PROPERTY_FLAGS] |= flag;
                                table[IMAGE_PROPERTY_PARENT] = id;
                            } else {

                                // The type goes into the low nibble of the flags; the frames byte
                                // holds columns in the high nibble and rows in the low nibble, so
                                // 0x41 means 4 columns and 1 row.
                                int type = ts.readByte();
                                int frames = ts.readByte();

                                table[IMAGE_PROPERTY_FLAGS] = (short) (flag | type);

                                table[IMAGE_PROPERTY_FRAMES_X] = (short) ((frames >> 4) & 0x0F);
                                table[IMAGE_PROPERTY_FRAMES_Y] = (short) ((frames >> 0) & 0x0F);

                                table[IMAGE_PROPERTY_ANCHOR] = (short) (ts.readByte());

                                table[IMAGE_PROPERTY_OFFSET_X] = ts.readShort();
                                table[IMAGE_PROPERTY_OFFSET_Y] = ts.readShort();

                                table[IMAGE_PROPERTY_GROUPS] = ts.readShort();

                                // alternative file name, not used
                                ts.readUTF();

                                // Colorized entries also record a parent id and a colorizer
                                // process byte.
                                if ((flag & IMAGE_FLAG_USE_COLORIZER) != 0) {
                                    table[IMAGE_PROPERTY_PARENT] = ts.readShort();
                                    table[IMAGE_PROPERTY_COLORIZER_PROC] = (short) ts.readByte();
                                }
                            }
                        }

                        // now add default images..
                        short[] table;

                        int numDefImages = 4;
                        // The added entries use centered anchors, single frames (except 373, which
                        // has 4 columns) and group 0, so group requests never touch them.
                        table = imageTable[371] = new short[IMAGE_PROPERTY_COUNT];
                        table[IMAGE_PROPERTY_FLAGS] = 0x0000;
                        table[IMAGE_PROPERTY_PARENT] = 0;
                        table[IMAGE_PROPERTY_FRAMES_X] = 1;
                        table[IMAGE_PROPERTY_FRAMES_Y] = 1;
                        table[IMAGE_PROPERTY_ANCHOR] = Graphics.HCENTER | Graphics.VCENTER;
                        table[IMAGE_PROPERTY_OFFSET_X] = 0;
                        table[IMAGE_PROPERTY_OFFSET_Y] = 0;
                        table[IMAGE_PROPERTY_GROUPS] = 0;
                        //
                        table = imageTable[372] = new short[IMAGE_PROPERTY_COUNT];
                        table[IMAGE_PROPERTY_FLAGS] = 0x0000;
                        table[IMAGE_PROPERTY_PARENT] = 0;
                        table[IMAGE_PROPERTY_FRAMES_X] = 1;
                        table[IMAGE_PROPERTY_FRAMES_Y] = 1;
                        table[IMAGE_PROPERTY_ANCHOR] = Graphics.HCENTER | Graphics.VCENTER;
                        table[IMAGE_PROPERTY_OFFSET_X] = 0;
                        table[IMAGE_PROPERTY_OFFSET_Y] = 0;
                        table[IMAGE_PROPERTY_GROUPS] = 0;
                        //
                        table = imageTable[373] = new short[IMAGE_PROPERTY_COUNT];
                        table[IMAGE_PROPERTY_FLAGS] = 0x0000;
                        table[IMAGE_PROPERTY_PARENT] = 0;
                        table[IMAGE_PROPERTY_FRAMES_X] = 4;
                        table[IMAGE_PROPERTY_FRAMES_Y] = 1;
                        table[IMAGE_PROPERTY_ANCHOR] = Graphics.HCENTER | Graphics.VCENTER;
                        table[IMAGE_PROPERTY_OFFSET_X] = 0;
                        table[IMAGE_PROPERTY_OFFSET_Y] = 0;
                        table[IMAGE_PROPERTY_GROUPS] = 0;
                        //
                        table = imageTable[374] = new short[IMAGE_PROPERTY_COUNT];
                        table[IMAGE_PROPERTY_FLAGS] = 0x0000;
                        table[IMAGE_PROPERTY_PARENT] = 0;
                        table[IMAGE_PROPERTY_FRAMES_X] = 1;
                        table[IMAGE_PROPERTY_FRAMES_Y] = 1;
                        table[IMAGE_PROPERTY_ANCHOR] = Graphics.HCENTER | Graphics.VCENTER;
                        table[IMAGE_PROPERTY_OFFSET_X] = 0;
                        table[IMAGE_PROPERTY_OFFSET_Y] = 0;
                        table[IMAGE_PROPERTY_GROUPS] = 0;
                    }
                    break;

                    case Gfx.GT_CHUNK_FRAME_TABLE: {
                        // Each frame record is seven bytes: unsigned x, y, width and height, then
                        // signed x offset, y offset and transform.
                        final int numberOfFrames = ts.readShort();
                        // bits per frame value in the table
                        final int frameFormatBits = 8;

                        frameTable = new short[numberOfFrames * FRAME_PROPERTY_COUNT];
                        for (int i = 0; i < numberOfFrames; i++) {
                            final int offset = i * FRAME_PROPERTY_COUNT;
                            switch (frameFormatBits) {
                                case 8:
                                    frameTable[offset + Gfx.FRAME_PROPERTY_FRAME_X] = (short) ts.readUnsignedByte();
                                    frameTable[offset + Gfx.FRAME_PROPERTY_FRAME_Y] = (short) ts.readUnsignedByte();
                                    frameTable[offset + Gfx.FRAME_PROPERTY_WIDTH] = (short) ts.readUnsignedByte();
                                    frameTable[offset + Gfx.FRAME_PROPERTY_HEIGHT] = (short) ts.readUnsignedByte();
                                    frameTable[offset + Gfx.FRAME_PROPERTY_OFFSET_X] = (short) ts.readByte();
                                    frameTable[offset + Gfx.FRAME_PROPERTY_OFFSET_Y] = (short) ts.readByte();
                                    frameTable[offset + Gfx.FRAME_PROPERTY_TRANSFORM] = (short) ts.readByte();
                                    break;
                                case 16:
                                    frameTable[offset + Gfx.FRAME_PROPERTY_FRAME_X] = ts.readShort();
                                    frameTable[offset + Gfx.FRAME_PROPERTY_FRAME_Y] = ts.readShort();
                                    frameTable[offset + Gfx.FRAME_PROPERTY_WIDTH] = ts.readShort();
                                    frameTable[offset + Gfx.FRAME_PROPERTY_HEIGHT] = ts.readShort();
                                    frameTable[offset + Gfx.FRAME_PROPERTY_OFFSET_X] = ts.readShort();
                                    frameTable[offset + Gfx.FRAME_PROPERTY_OFFSET_Y] = ts.readShort();
                                    frameTable[offset + Gfx.FRAME_PROPERTY_TRANSFORM] = (short) ts.readByte();
                                    break;
                                default:
                                    break;
                            }
                        }

                        break;
                    }

                    case Gfx.GT_CHUNK_ANIMATION_TABLE: {
                        final int numAnims = ts.readShort();
                        animationTable = new short[numAnims][];
                        for (int i = 0; i < numAnims; i++) {
                            // Each animation is a frame count followed by count plus 2 shorts:
                            // image id, next animation and the frame ids.
                            final int numFrames = ts.readShort();
                            final short[] animation = animationTable[i] = new short[2 + numFrames];
                            for (int j = 0; j < animation.length; j++) {
                                animation[j] = ts.readShort();
                            }
                        }
                        break;
                    }

                    case Gfx.GT_CHUNK_PALETTE_TABLE: {
                        ts.skip(length);
                        break;
                    }
                    case Gfx.GT_CHUNK_COLOR_TABLE: {
                        final int numColors = ts.readShort();
                        colors = new int[numColors];
                        for (int i = 0; i < numColors; i++) {
                            // Each color is a 4-byte int read in the table's byte order.
                            colors[i] = ts.readInt();
                        }
                        break;
                    }

                    case Gfx.GT_CHUNK_FONT_TABLE: {

                        byte fontDef;
                        final int numFonts = ts.readShort();

                        fonts = new Font[numFonts];
                        fontOffsets = new int[numFonts][4];

                        for (int i = 0; i < numFonts; i++) {
                            // A byte of -1 picks the default font; otherwise the masked face,
                            // style and size fields go to Font.getFont unshifted, so they must
                            // already hold that library's constant values.
                            fontDef = (byte) ts.readByte();
                            // Check for "Default Font" flag
                            if (fontDef == -1) {
                                // Use Default Font
                                fonts[i] = Font.getDefaultFont();
                            } else {
                                // Extract Font bitfields: face, size, style
                                // create associated cldc-font from bitfields
                                fonts[i] = Font.getFont(fontDef & Gfx.FONTDEF_MASK_FACE, fontDef & Gfx.FONTDEF_MASK_STYLE, fontDef & Gfx.FONTDEF_MASK_SIZE);
                            }
                            // load font offsets/size
                            fontOffsets[i][0] = ts.readByte();
                            fontOffsets[i][1] = ts.readByte();
                            fontOffsets[i][2] = ts.readByte();
                            fontOffsets[i][3] = ts.readByte();
                        }

                        // add special (automatic) font offset handling
                        createFontOffsets();
                        break;
                    }

                    default:
                        ts.skip(length);
                }
            }
        } catch (Throwable err) {
            // An error ends parsing and leaves any tables read so far in place.
            HG.handleError(err, "Gfx.readGraphicsTable()");
        } finally {
            try {
                is.close();
            } catch (Throwable err) {
            }
        }
    }
}
