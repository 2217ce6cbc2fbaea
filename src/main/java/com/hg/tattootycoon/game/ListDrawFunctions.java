/*
 * Computes screen geometry for the purchase screen, the options screen and the research list,
 * stores it in public static fields, and draws those screens from that geometry with Gfx and
 * Graphics calls. Each prepare method must run before its draw method, because the draw methods
 * read only the positions and sizes the prepare step leaves behind. preparePurchaseLayout,
 * prepareOptionLayout and prepareResearchList also replace Game.headlineBox and Game.infoBox with
 * new Smartbox instances. Fields such as offsetX, offsetY, spacer, tabWidth and headlineX are
 * shared by all screens, so preparing one screen overwrites another screen's layout. While
 * drawing, the methods read selection and scroll state from ListControl and register touch areas
 * through Pointer.setPointerBox; the employee view works out its layout inline at draw time.
 */
package com.hg.tattootycoon.game;

import android.graphics.drawable.Drawable;

import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.R;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;

public class ListDrawFunctions {

    /**
     * Divisor in most sizes: scale * N / standard_scale gives N * scale / 2, and scale *
     * standard_scale / 2 is simply scale (with scale 4, 16 / standard_scale becomes 32 and the
     * spacer becomes 4).
     */
    private static final int standard_scale = 2;

    public static int headlineHeight;
    public static int headlineWidth;
    public static int headlineX;
    public static int headlineY;
    /**
     * Text format array built in prepareResearchList and handed to Game.headlineBox.addText for
     * the research headline.
     */
    private static int[] standardText = null;
    /**
     * Text format array built in prepareResearchList and kept here because drawResearchList reuses
     * it whenever it rebuilds Game.infoBox for an overlong selected entry.
     */
    private static int[] itemText = null;

    public static int descriptionHeight;
    public static int descriptionWidth;
    public static int descriptionX;
    public static int descriptionY;

    public static int offsetX;
    public static int offsetY;

    public static int spacer;
    public static int scrollBarWidth;
    public static int scrollBarHeight;

    public static int minIconWidth;
    public static int iconsX;
    public static int iconsY;
    public static int iconWidth;
    public static int iconsWidth;
    public static int iconsHeight;

    public static int backgroundX;
    public static int backgroundY;
    public static int backgroundWidth;
    public static int backgroundHeight;

    public static int tabWidth;
    public static int tabHeight;
    public static int tabStartX;
    public static int tabStartY;
    public static int tabContentX;
    public static int tabContentY;
    public static int tabSpacerX;
    public static int paperContentX;
    public static int paperContentY;
    public static int paperContentWidth;
    public static int paperContentHeight;
    public static int arrowWidth;
    public static int arrowHeight;

    /**
     * Visible counts are the list length clamped to the maximum the layout can hold; the draw
     * loops iterate over the current values only.
     */
    public static int currentNumberOfDisplayedTabs;
    public static int maxNumberOfDisplayedTabs;
    public static int currentNumberOfDisplayedIcons;
    public static int maxNumberOfDisplayedIcons;
    public static int numberOfTattoosOnScreen;

    public static int optionInfoBoxDirection;
    public static int optionSliderHeight;
    /**
     * Scrollbar drawable, loaded from the resources the first time drawOption needs the horizontal
     * slider and then reused on every later frame.
     */
    private static Drawable slider = null;

    /**
     * Set by prepareOptionLayout from the free height below the headline; the current values start
     * at 0, and drawOption draws the info section only while currentOptionInfoBoxHeight is above
     * 0.
     */
    public static int totalMaxOptionInfoBoxHeight;
    public static int currentMaxOptionInfoBoxHeight;
    public static int currentOptionInfoBoxHeight;

    public static int tattooListWidth;
    public static int tattooListHeight;
    public static int tattooListItemX;
    public static int tattooListItemY;
    public static int tattooListItemWidth;
    public static int tattooListItemHeight;
    public static int tattooListItemImageX;
    public static int tattooListItemImageY;
    public static int tattooListItemImageWidth;
    public static int tattooListItemImageHeight;
    public static int tattooListItemTextX;
    public static int tattooListItemTextY;
    public static int tattooListItemTextWidth;
    public static int tattooListItemTextHeight;
    public static int tattooListItemSymbolsX;
    public static int tattooListItemSymbolsY;
    public static int tattooListItemSymbolsWidth;
    public static int tattooListItemSymbolsHeight;
    public static int tattooListItemPriceX;
    public static int tattooListItemPriceY;
    public static int tattooListStartX;
    public static int tattooListStartY;

    public static int employeeCostsStartX;
    public static int employeeCostsStartY;
    public static int employeeCostsHeight;
    public static int employeeStatsStartX;
    public static int employeeStatsStartY;
    public static int employeeStatsHeight;
    public static int employeeStatsBoxX;
    public static int employeeStatsBoxY;
    public static int employeeStatsBoxHeight;
    public static int employeeStatsBoxWidth;
    public static int employeeStatsWidth;
	
    /**
     * Copied once from Config so every size in this class scales with the same factor.
     */
    private static final int scale = Config.SCALE;
    /**
     * Multiplies frame-based timings (blink period, scroll delay) and divides scroll speeds, so
     * these follow the configured frame rate.
     */
    private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
	
	
    /**
     * Lays out the purchase screen: a column of category tabs on the left, a paper area to the
     * right holding a headline, a row of item icons and a description box, plus the two
     * Smartboxes; it ends by preparing the text of the currently selected item.
     */
    public static void preparePurchaseLayout() {

        //
        // OUTER OFFSET
        //
        offsetX = 0;
        // Starts the paper below the height of image 354 plus one scale unit; the fit check
        // further down may move it up again.
        offsetY = scale * standard_scale / 2 + Gfx.getImageHeight(354);

        //
        // SPACER between every element
        //
        spacer = scale * standard_scale / 2;

        //
        // SCROLLBARS
        //
        scrollBarHeight = Gfx.getImageHeight(2);

        //
        // BACKGROUND
        //
        backgroundX = 0;
        // Height of image 2 is reused as the horizontal scrollbar height and for the arrow images
        // drawn with it.
        backgroundY = 0;

        //
        // TABS
        //
        tabWidth = scale * 16 / standard_scale;
        // Tabs are square; with scale 4 each tab is 32 by 32 pixels.
        tabHeight = scale * 16 / standard_scale;
        // Horizontal inset of the tab column; paperContentX below places the paper immediately
        // right of the tabs.
        tabContentX = scale * 6 / standard_scale;
        tabSpacerX = scale * 4 / standard_scale;
        // Arrow sizes are zero here; they are only set so the shared fields hold no value left
        // over from another screen.
        arrowWidth = scale * 0 / standard_scale;
        arrowHeight = scale * 0 / standard_scale;

        // With scale 4 the paper starts at 12 + 32 = 44 pixels.
        paperContentX = tabContentX + tabWidth;

        //
        // ICONS
        //
        minIconWidth = scale * 22 / standard_scale;

        //
        // SIZE OF BACKGROUND PAPER
        //
        backgroundWidth = Gfx.canvasWidth - scale * 8 / standard_scale;
        // Paper height is the canvas minus the HG.adMobOffset() value, a bottom margin of 3 *
        // scale and the height of image 354.
        backgroundHeight = Gfx.canvasHeight - HG.adMobOffset() - scale * 6 / standard_scale - Gfx.getImageHeight(354);

        // One scale unit of padding above the paper content.
        paperContentY = scale * standard_scale / 2;
        // Width left for the paper after the tab inset, the tab column and the gap between tabs
        // and paper.
        paperContentWidth = backgroundWidth - tabContentX - tabWidth - tabSpacerX;
        // Provisional height; it is replaced just below by a height that is a whole number of
        // tabs.
        paperContentHeight = backgroundHeight - paperContentY - scale * 4 / standard_scale;

        //
        // Fit the paper height to the number of tabs (at least 4)
        //
        maxNumberOfDisplayedTabs = (paperContentHeight - scale * 4 / standard_scale) / tabHeight;
        // At least four tabs are always reserved, even when fewer fit, which is why the fit check
        // below exists.
        if (maxNumberOfDisplayedTabs < 4) {
            // Raising to 4 can make the paper taller than the space on screen.
            maxNumberOfDisplayedTabs = 4;
        }
        // Snaps the paper height to whole tabs plus a 2 * scale margin: with scale 4 and a
        // provisional height of 200, (200 - 8) / 32 = 6 tabs and the height stays 8 + 192 = 200;
        // with 150 it becomes 8 + 4 * 32 = 136.
        int minimumTabHeight = scale * 4 / standard_scale + maxNumberOfDisplayedTabs * tabHeight;
        // From here on paperContentHeight is exactly the tab column height plus the margin, so the
        // tabs and the paper always end at the same height.
        paperContentHeight = minimumTabHeight;
        //
        // If the paper does not fit, move it up and center it in the remaining height.
        //
        if (paperContentHeight > Gfx.canvasHeight - HG.adMobOffset() - offsetY - paperContentY - scale * 8 / standard_scale) {
            // Lifts the paper two scale units higher than the initial offsetY.
            offsetY = Gfx.getImageHeight(354) - scale * standard_scale / 2;
            // The right side still reads the old paperContentY (one scale unit) because it is
            // evaluated before the assignment; the result centres the paper vertically in whatever
            // height is left.
            paperContentY = (Gfx.canvasHeight - HG.adMobOffset() - offsetY - paperContentY - scale * 4 / standard_scale - paperContentHeight)/2;
        }

        // The headline spans the full paper width and sits one scale unit below the top of the
        // paper.
        headlineX = paperContentX;
        headlineY = paperContentY + scale * standard_scale / 2;
        headlineWidth = paperContentWidth;
        // Headline height equals one line of font 1.
        headlineHeight = Gfx.getFontHeight(1);

        // Icons start one spacer inside the paper.
        iconsX = paperContentX + spacer;
        iconsWidth = paperContentWidth - spacer;

        // Fits as many icons as the minimum width allows, then shares the width evenly: with 196
        // pixels and a minimum of 44, 4 icons of 49 pixels; with 186 pixels, 4 icons of 46, and
        // iconsWidth shrinks to 184 so the remainder is dropped.
        maxNumberOfDisplayedIcons = iconsWidth / minIconWidth;
        iconWidth = iconsWidth / maxNumberOfDisplayedIcons;
        iconsWidth = iconWidth * maxNumberOfDisplayedIcons;
        // Each icon box is drawn iconWidth - scale wide, so setting the height to the same value
        // makes the boxes square.
        iconsHeight = iconWidth - scale * standard_scale / 2;

        // Centres the tab column inside the paper; because paperContentHeight is the tab column
        // plus 2 * scale, this leaves one scale unit above the first tab.
        tabContentY = paperContentY + (paperContentHeight - maxNumberOfDisplayedTabs * tabHeight) / 2;

        // Icon row starts one scale unit below the headline.
        iconsY = headlineY + headlineHeight + scale * standard_scale / 2;

        descriptionX = paperContentX + spacer * 1;
        // Two spacers separate the icon row from the description box, leaving room for the price
        // drawn under the selected icon.
        descriptionY = iconsY + iconsHeight + spacer * 2;
        descriptionWidth = paperContentWidth - spacer * 2;
        // The description box takes the rest of the paper height after headline, icons and three
        // spacers.
        descriptionHeight = paperContentHeight - iconsHeight - headlineHeight - spacer * 3;

        // Shows all categories when they fit, otherwise only maxNumberOfDisplayedTabs of them;
        // ListControl offsets scroll through the rest.
        currentNumberOfDisplayedTabs = ListControl.purchaseCategoryListLength;
        if (currentNumberOfDisplayedTabs > maxNumberOfDisplayedTabs) {
            currentNumberOfDisplayedTabs = maxNumberOfDisplayedTabs;
        }

        // With purchaseSide 1 drawPurchase highlights the selected icon and the selected tab and
        // draws the description box with image 342.
        ListControl.purchaseSide = 1;

        // The headline box is recreated at one line high and two scale units narrower than the
        // headline area, so it fits between the paper edges.
        Game.headlineBoxStandardHeight = Gfx.getFontHeight(1);
        Game.headlineBoxExtraHeight = 0;
        Game.headlineBox = new Smartbox(headlineWidth - scale * standard_scale / 2 * 2, Game.headlineBoxStandardHeight, 5, -1);
        Game.headlineBox.setScrollDelay(20, 0);

        // Text area of the description box, four scale units smaller than the box in both
        // directions.
        Game.infoBoxStandardHeight = descriptionHeight - scale * standard_scale / 2 * 4;
        Game.infoBox = new Smartbox(descriptionWidth - scale * standard_scale / 2 * 4, Game.infoBoxStandardHeight, 0, 1);
        Game.infoBox.setScrollDelay(0, 0);
        // Places the scrollbar near the right edge of the description box, using the width of
        // image 340 to position it.
        Game.infoBox.setScrollbarOffset(descriptionWidth - scale * standard_scale / 2 * 4 + Gfx.getImageWidth(340) * 1 / standard_scale - scale * 3 / 4);

        // Runs last because it works on the item in the purchase list at the selected tab and slot
        // (both counters plus their scroll offsets), after Game.headlineBox and Game.infoBox have
        // been replaced.
        ListControl.prepareListTextbox(ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounter + ListControl.purchaseSlotCounterOffset]);

    }

    /**
     * Draws the purchase screen from the fields set by preparePurchaseLayout and registers the
     * touch boxes for icons, scroll arrows and tabs; yAdd tracks how far the description box is
     * pushed down by the scrollbar.
     */
    public static void drawPurchase(Graphics g) {
        int yAdd = 0;
        int bx = offsetX + paperContentX;
        int by = offsetY + paperContentY;
        int bwidth = paperContentWidth;
        int bheight = paperContentHeight;
        // Frame drawn around the paper is 2 pixels at scale 4 and 3 pixels otherwise.
        int frameWidth = (Config.SCALE == 4) ? 2 : 3;
                
        // The frame grows the box outward on every side; the bottom gets two extra spacers.
        bx -= frameWidth;
        by -= frameWidth;
        bwidth += frameWidth*2;
        // With scale 4, frameWidth 2 and spacer 4, a 200-pixel paper becomes a 212-pixel frame.
        bheight += frameWidth*2 + spacer*2;
        
        int paperTextColor = 0x4043AE;
        // Paper background drawn first so the headline, icons and description are painted over it.
        Gfx.drawTiledBox(g, bx, by, bwidth, bheight, 343, -1, paperTextColor, true);

        // The headline box is painted one scale unit inside the headline area.
        if (Game.headlineBox != null) {
            Game.headlineBox.paint(g, offsetX + headlineX + scale * standard_scale / 2, offsetY + headlineY, 20);
        }

        // draw icons at the top of paper
        currentNumberOfDisplayedIcons = ListControl.purchaseListLength[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset];
        // Only as many icons as fit are drawn; purchaseSlotCounterOffset selects which part of the
        // category's list is shown.
        if (currentNumberOfDisplayedIcons > maxNumberOfDisplayedIcons) {
            currentNumberOfDisplayedIcons = maxNumberOfDisplayedIcons;
        }

        // i is the visible position; purchaseSlotCounter is compared with i directly, so it counts
        // within the visible window rather than the whole list.
        for (int i = 0; i < currentNumberOfDisplayedIcons; i++) {
            int nr = ListControl.purchaseList[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset][ListControl.purchaseSlotCounterOffset + i];
            int spriteBack = 349;
            int spriteBackColor = 0x32349F;
            // The selected icon uses image 348 and a brighter fill, except when purchaseSide is 0,
            // where every icon looks unselected.
            if (i == ListControl.purchaseSlotCounter) {
                spriteBack = 348;
                spriteBackColor = 0x2A29CD;
                if (ListControl.purchaseSide == 0) {
                    spriteBack = 349;
                    spriteBackColor = 0x32349F;
                }
            }

            // Each box is iconWidth - scale wide, leaving one scale unit of gap between
            // neighbours.
            Gfx.drawTiledBox(g, offsetX + iconsX + iconWidth * i, offsetY + iconsY, iconWidth - scale * standard_scale / 2, iconsHeight, spriteBack, -1, spriteBackColor, true);
            // Touch box i matches the drawn box, so tapping an icon maps back to visible position
            // i.
            Pointer.setPointerBox(Pointer.POINTER_PURCHASE_HORIZONTAL_BOX_1 + i, offsetX + iconsX + iconWidth * i, offsetY + iconsY, iconWidth - scale * standard_scale / 2, iconsHeight);

            // Horizontally the sprite is centred on the box (iconsHeight equals the box width);
            // the sprite id and frame come from columns 13 and 14 of the item's objectTypeList
            // row.
            Gfx.drawImage(g, offsetX + iconsX + iconWidth * i + iconsHeight / 2, offsetY + iconsY + iconWidth / 2, DesignGameData.objectTypeList[nr][13], DesignGameData.objectTypeList[nr][14], 3);
        }

        if (ListControl.needHorizontalScrollbar) {
            // Arrow images drawn at both ends of the scrollbar row at the top of the description
            // box.
            Gfx.drawImage(g, offsetX + descriptionX + scale * 1 / standard_scale, offsetY + descriptionY + scrollBarHeight / 2, 2, 7, 6);
            Gfx.drawImage(g, offsetX + descriptionX + descriptionWidth - scale * 1 / standard_scale, offsetY + descriptionY + scrollBarHeight / 2, 2, 8, 10);

            // Scrollbar touch box starts half an arrow width right of the left arrow.
            int tmpX = offsetX + descriptionX + scale * 1 / standard_scale + Gfx.getImageWidth(2) / 2;
            Pointer.setPointerBox(Pointer.POINTER_PURCHASE_SCROLLBAR, tmpX, offsetY + descriptionY, descriptionWidth, Gfx.getImageHeight(2));
            Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, offsetX + descriptionX + scale * 1 / standard_scale, offsetY + descriptionY + scrollBarHeight / 2 - Gfx.getImageHeight(2) / 2, Gfx.getImageWidth(2), Gfx.getImageHeight(2));
            Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, offsetX + descriptionX + descriptionWidth - scale * 1 / standard_scale - Gfx.getImageWidth(2), offsetY + descriptionY + scrollBarHeight / 2 - Gfx.getImageHeight(2) / 2, Gfx.getImageWidth(2), Gfx.getImageHeight(2));

            // Number of scroll positions is the items in the category minus those shown.
            int numberOfPos = ListControl.purchaseListLength[ListControl.purchaseTabCounter + ListControl.purchaseTabCounterOffset] - currentNumberOfDisplayedIcons;
            int drawLength = scale * 16 / standard_scale;
            // Track length for the thumb: description width minus margins, both arrows and the
            // thumb itself.
            int realLength = descriptionWidth - scale * 4 / standard_scale - Gfx.getImageWidth(2) * 2 - drawLength;

            // calculate slider pos
            int percent = Math.min(ListControl.purchaseSlotCounterOffset * 100 / numberOfPos, 100);
            // Offset mapped to a percentage of the track: 10 items with 4 shown gives 6 positions;
            // offset 3 gives 50 percent, so with a 100-pixel track the thumb moves 50 pixels.
            int scrollX = percent * realLength / 100;

            // The thumb is three stacked rectangles: a black outline, a light fill inset by 1
            // pixel, and a darker band inset further.
            g.setColor(0x000000);
            g.fillRect(offsetX + descriptionX + scale * standard_scale / 2 + Gfx.getImageWidth(2) + scrollX, offsetY + descriptionY + scale * standard_scale / 2, drawLength, scrollBarHeight - scale * 4 / standard_scale);

            g.setColor(0xEAE9ED);
            g.fillRect(offsetX + descriptionX + scale * standard_scale / 2 + Gfx.getImageWidth(2) + scrollX + 1, offsetY + descriptionY + scale * standard_scale / 2 + 1, drawLength - 2, scrollBarHeight - scale * 4 / standard_scale - 2);

            g.setColor(0x686481);
            g.fillRect(offsetX + descriptionX + scale * standard_scale / 2 + Gfx.getImageWidth(2) + scrollX + 2, offsetY + descriptionY + scale * standard_scale / 2 + 1 + scale * 3 / 4, drawLength - 3, scrollBarHeight - scale * 11 / 4 - 2);

            // Pushes the description box down by the scrollbar height so the two do not overlap.
            yAdd += scrollBarHeight;
        } else {
            // Overwrites the arrow boxes with -1 values instead of leaving the positions from an
            // earlier frame in place.
            Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, -1, -1, -1, -1);
            Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, -1, -1, -1, -1);
        }


        // The description box is darker (image 342) while purchaseSide is 1 and uses image 340
        // otherwise.
        if (ListControl.purchaseSide == 1) {
            Gfx.drawTiledBox(g, offsetX + descriptionX, offsetY + descriptionY + yAdd, descriptionWidth, descriptionHeight - yAdd, 342, -1, 0x161342, true);
        } else {
            Gfx.drawTiledBox(g, offsetX + descriptionX, offsetY + descriptionY + yAdd, descriptionWidth, descriptionHeight - yAdd, 340, -1, paperTextColor, true);
        }

        if (Game.infoBox != null) {
            // Info box text is inset by two scale units and starts below the scrollbar when one is
            // drawn.
            Game.infoBox.paint(g, offsetX + descriptionX + scale * 4 / standard_scale, offsetY + descriptionY + yAdd + scale * 4 / standard_scale, 20);
        }

        // price
        int image = 72;
        // Image 73 replaces 72 when the item costs more than Game.money; a price of 0 or less
        // always keeps 72.
        if (ListControl.purchaseItemPrice > Game.money && ListControl.purchaseItemPrice > 0) {
            image = 73;
        }

        // The price blinks: with frameMultiplier 3 the period is 6 ticks and the price shows while
        // purchaseBlinkTimer % 6 is 0, 1 or 2.
        int blinkTime = 2 * frameMultiplier;
        if (ListControl.purchaseBlinkTimer % blinkTime < blinkTime / 2) {
            // Price graphics are placed under the selected icon, using its visible position.
            Gfx.drawImage(g, offsetX + iconsX + iconWidth * ListControl.purchaseSlotCounter + iconsHeight / 2 + scale * 3 / 4, offsetY + iconsY + iconWidth - scale * 7 / 4, image, 0, 3);
            // Symbol from image 24 is shifted left by half the digit count times the width of
            // image 27, so it sits before the number drawn centred at the same point.
            Gfx.drawImage(g, offsetX + iconsX + iconWidth * ListControl.purchaseSlotCounter + iconsHeight / 2 + scale * 14 / 4 - Gfx.getImageWidth(27) * DrawFunctions.getDigits(ListControl.purchaseItemPrice) / 2, offsetY + iconsY + iconWidth - scale * 6 / 4, 24, 0, 10);
            Gfx.drawNumber(g, offsetX + iconsX + iconWidth * ListControl.purchaseSlotCounter + iconsHeight / 2 + scale * 14 / 4, offsetY + iconsY + iconWidth - scale * 6 / 4, ListControl.purchaseItemPrice, 3, 27);
        }


        // tabs
        for (int i = 0; i < currentNumberOfDisplayedTabs; i++) {
            // Tabs show a window of the category list starting at purchaseTabCounterOffset.
            int category = ListControl.purchaseCategoryList[ListControl.purchaseTabCounterOffset + i];
            int spriteBack = 353;
            int offsetTabX = 0;
            int offsetTabY = 0;
            // The selected tab uses image 352 and shifts up and left (with scale 4, by 4 and 2
            // pixels); it is only highlighted while purchaseSide is not 0.
            if (i == ListControl.purchaseTabCounter && ListControl.purchaseSide != 0) {
                spriteBack = 352;
                offsetTabX = scale * -4 / 4;
                offsetTabY = scale * -2 / 4;
            }

            Gfx.drawImage(g, offsetX + tabContentX + offsetTabX, offsetY + tabContentY + tabHeight * i + offsetTabY, spriteBack);
            // Tab icon frame is the category id from the same window position.
            Gfx.drawImage(g, offsetX + tabContentX + tabWidth / 2 + offsetTabX / 2, offsetY + tabContentY + tabHeight * i + tabHeight / 2, 23, ListControl.purchaseCategoryList[ListControl.purchaseTabCounterOffset + i], 3);

            // Touch box i follows the tab's shifted position, so it maps back to visible tab i.
            Pointer.setPointerBox(Pointer.POINTER_PURCHASE_VERTICAL_BOX_1 + i, offsetX + tabContentX + offsetTabX / 2, offsetY + tabContentY + tabHeight * i + offsetTabY, tabWidth, tabHeight);
        }

        // Show arrows up/down if a controller is used
        if ((J2MEActivity.getInstance().hasPSXControls()) && (currentNumberOfDisplayedTabs < 6)) {
            // Up arrow is drawn at the first tab and its touch box one tab height above it, at
            // index -1.
            int i = 0;
            int offsetTabX = scale * -4 / 4;
            int offsetTabY = scale * -2 / 4;
            Gfx.drawImage(g, offsetX + tabContentX + offsetTabX / 2 + tabWidth / 2, offsetY + tabContentY + tabHeight * i, 2, 5, 33);
            Pointer.setPointerBox(Pointer.POINTER_PURCHASE_VERTICAL_BOX_UP, offsetX + tabContentX + offsetTabX / 2, offsetY + tabContentY + tabHeight * (i - 1) + offsetTabY, tabWidth, tabHeight);
            // Down arrow touch box sits in the slot right after the last visible tab.
            i = currentNumberOfDisplayedTabs;
            // Down arrow y is measured from offsetY plus 2 * scale and the visible tab count.
            Gfx.drawImage(g, offsetX + tabContentX + tabWidth / 2, offsetY + scale * 4 / standard_scale + (currentNumberOfDisplayedTabs) * tabHeight, 2, 6, 17);
            Pointer.setPointerBox(Pointer.POINTER_PURCHASE_VERTICAL_BOX_DOWN, offsetX + tabContentX + offsetTabX / 2, offsetY + tabContentY + tabHeight * i + offsetTabY, tabWidth, tabHeight);
        }


    }

    /**
     * Lays out the options screen: a row of tabs near the vertical middle, a headline paper right
     * below them, and an info area that drawOption expands under the headline.
     */
    public static void prepareOptionLayout() {
        offsetX = 0;
        // No outer offset on this screen; all positions below are absolute.
        offsetY = 0;

        spacer = scale * standard_scale / 2;

        tabStartX = scale * 8 / standard_scale;
        tabStartY = 0;
        tabWidth = scale * 16 / standard_scale;
        // Tabs are taller than wide here; with scale 4 they are 32 by 36 pixels.
        tabHeight = scale * 18 / standard_scale;

        // When all tabs plus margins on both sides do not fit, the margin shrinks from 4 * scale
        // to one scale unit: with scale 4, 5 tabs need 160 + 32 = 192 pixels, which is more than a
        // 180-pixel canvas allows (172), so tabStartX becomes 4.
        if ((ListControl.optionListLength * tabWidth + tabStartX * 2) > Gfx.canvasWidth - scale * 4 / standard_scale) {
            tabStartX = scale * standard_scale / 2;
        }

        // The headline paper starts one scale unit left of the first tab and is centred, so its
        // width is the canvas minus that margin on both sides.
        headlineX = tabStartX - (scale * standard_scale / 2);
        // Headline gets one and a half scale units of extra height above the font height.
        headlineHeight = Gfx.getFontHeight(1) + (scale * 3 / standard_scale);
        headlineWidth = Gfx.canvasWidth - headlineX * 2;
        // Free height above tabs and headline, measured from the canvas height minus the
        // HG.adMobOffset() value.
        tabStartY = Gfx.canvasHeight - HG.adMobOffset() - tabHeight - headlineHeight;
        
        if (J2MEActivity.getInstance().hasPSXControls()) {
            // With hasPSXControls the tab row sits at a third of the free height, otherwise at
            // half.
            tabStartY = tabStartY / 3;
        } else {
            tabStartY = tabStartY / 2;
        }
        // The headline paper starts directly below the tab row.
        headlineY = tabStartY + tabHeight;
        
        // Slider row height: the height of image 27 plus one spacer.
        optionSliderHeight = Gfx.getImageHeight(27) + spacer * 1;

        // The info box starts one line high; its width leaves two scale units on each side of the
        // headline.
        Game.infoBoxStandardHeight = Gfx.getFontHeight(1);
        Game.infoBox = new Smartbox(headlineWidth - scale * standard_scale / 2 * 4, Game.infoBoxStandardHeight, 0, 1);
        Game.infoBox.setScrollDelay(0, 0);
        Game.infoBox.setScrollbarOffset(headlineWidth - scale * standard_scale / 2 * 4 + scale * 3 / 4);

        // Maximum info height: from below the headline down to the larger of HG.adMobOffset() and
        // Config.POINTER_SOFTKEY_HEIGHT, less five spacers.
        totalMaxOptionInfoBoxHeight = Gfx.canvasHeight - Math.max(HG.adMobOffset(), Config.POINTER_SOFTKEY_HEIGHT) - headlineY - headlineHeight - spacer * 5;
        // Heights and direction start at 0, so the info area is collapsed right after layout.
        currentOptionInfoBoxHeight = 0;
        currentMaxOptionInfoBoxHeight = 0;
        optionInfoBoxDirection = 0;

        Game.headlineBoxStandardHeight = Gfx.getFontHeight(1);
        Game.headlineBoxExtraHeight = 0;
        // Headline box is three spacers narrower than the headline paper.
        Game.headlineBox = new Smartbox(headlineWidth - spacer * 3, Game.headlineBoxStandardHeight, 5, -1);
        Game.headlineBox.setScrollDelay(20, 0);

    }

    /**
     * Draws the options screen: one paper covering headline and any expanded info area, the
     * optional price slider, the tab row above, and the headline text last so it lies on top.
     */
    public static void drawOption(Graphics g) {

		//
        // PAPER for OPTIONS
        //
        int addY = 0;

        // While the info area is open the paper grows by four spacers plus, when a slider is
        // shown, the slider row; when closed it only gets one scale unit of padding.
        if (currentOptionInfoBoxHeight > 0) {
            addY = spacer * 4;
            if (ListControl.optionInfoBoxHorizontalSlider) {
                addY += optionSliderHeight;
            }
        } else {
            addY = scale * standard_scale / 2;
        }

        // Same paper colour as the purchase screen.
        int paperTextColor = 0x4043AE;
        // Paper height = padding + headline + current info height, so the paper grows as
        // currentOptionInfoBoxHeight grows.
        Gfx.drawTiledBox(g, headlineX + offsetX, headlineY + offsetY, headlineWidth, addY + headlineHeight + currentOptionInfoBoxHeight, 343, -1, paperTextColor, true);
        
        // Nothing of the info area is drawn or touchable while its height is 0.
        if (currentOptionInfoBoxHeight > 0) {

            // The inner box starts at the bottom of the headline and is three spacers taller than
            // the info text area.
            Gfx.drawTiledBox(g, headlineX + offsetX + scale * 0 / standard_scale, headlineY + offsetY + headlineHeight, headlineWidth - scale * 0 / standard_scale, currentOptionInfoBoxHeight + spacer * 3, 340, -1, paperTextColor, true);
            if (Game.infoBox != null) {
                // Info text inset two spacers from the left.
                Game.infoBox.paint(g, headlineX + offsetX + spacer * 2, headlineY + offsetY + headlineHeight + scale * 1 / standard_scale + spacer, 20);
            }

            // Slider row is drawn beneath the info box only when
            // ListControl.optionInfoBoxHorizontalSlider is set.
            if (ListControl.optionInfoBoxHorizontalSlider) {


                // Arrow images sit 1.5 scale units inside the left and right paper edges,
                // vertically centred on the slider row.
                Gfx.drawImage(g, headlineX + offsetX + scale * 3 / standard_scale, headlineY + offsetY + headlineHeight + currentOptionInfoBoxHeight + spacer * 3 + optionSliderHeight / 2, 2, 7, 6);
                Gfx.drawImage(g, headlineX + offsetX + headlineWidth - scale * 3 / standard_scale, headlineY + offsetY + headlineHeight + currentOptionInfoBoxHeight + spacer * 3 + optionSliderHeight / 2, 2, 8, 10);

                // Touch boxes match the arrow images, so taps on them can step the slider.
                Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, headlineX + offsetX + scale * 3 / standard_scale, headlineY + offsetY + headlineHeight + currentOptionInfoBoxHeight + spacer * 3 + optionSliderHeight / 2 - Gfx.getImageHeight(2) / 2, Gfx.getImageWidth(2), Gfx.getImageHeight(2));
                Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, headlineX + offsetX + headlineWidth - scale * 3 / standard_scale - Gfx.getImageWidth(2), headlineY + offsetY + headlineHeight + currentOptionInfoBoxHeight + spacer * 3 + optionSliderHeight / 2 - Gfx.getImageHeight(2) / 2, Gfx.getImageWidth(2), Gfx.getImageHeight(2));

                // Column 1 of the ware's price row bounds the adjustment in both directions,
                // giving twice that many positions.
                int numberOfPos = DesignGameData.warezPriceList[ListControl.sliderWareSelect][1] * 2;
                // Thumb length of 8 * scale; the track is the headline width minus margins, both
                // arrows and the thumb.
                int drawLength = scale * 16 / standard_scale;
                int realLength = headlineWidth - scale * 8 / standard_scale - Gfx.getImageWidth(2) * 2 - drawLength;

                // calculate slider pos
                int percent = Game.warez[ListControl.sliderWareSelect] + numberOfPos / 2;
                // Shifting Game.warez by half the range maps it onto 0..numberOfPos: with column 1
                // equal to 10 there are 20 positions, and -10 gives the left end, 0 the middle and
                // +10 the full track length.
                int scrollX = percent * realLength / numberOfPos;

                // Loaded only on first use and then cached in the static field.
                if (slider == null) slider = J2MEActivity.getInstance().getResources().getDrawable(R.drawable.scrollbar);
                // Drawable bounds are left, top, right and bottom edges, so right and bottom are
                // computed from the left and top plus the thumb size.
                int posLeft = scrollX + (headlineX + offsetX + scale * 4 / standard_scale + Gfx.getImageWidth(2));
                int posTop = headlineY + offsetY + headlineHeight + currentOptionInfoBoxHeight + scale * 7 / 4 + spacer*2;
                int posRight = posLeft + drawLength;
                int posBottom = posTop + optionSliderHeight - scale * 3 / standard_scale;
                slider.setBounds(posLeft, posTop, posRight, posBottom);
                // Android Drawable draws straight onto the Canvas behind the Graphics object.
                slider.draw(g.getCanvas());
                
                // Shows the resulting price, base price from column 0 plus the Game.warez offset,
                // centred above the slider.
                Gfx.drawNumber(g, headlineX + offsetX + headlineWidth / 2, headlineY + offsetY + headlineHeight + currentOptionInfoBoxHeight + scale * 3 / standard_scale + spacer * 2, DesignGameData.warezPriceList[ListControl.sliderWareSelect][0] + Game.warez[ListControl.sliderWareSelect], 17, 27);
                //price symbol
                Gfx.drawImage(g, headlineX + offsetX + headlineWidth / 2 - Gfx.getImageWidth(27) * DrawFunctions.getDigits(DesignGameData.warezPriceList[ListControl.sliderWareSelect][0] + Game.warez[ListControl.sliderWareSelect]) / 2, headlineY + offsetY + headlineHeight + currentOptionInfoBoxHeight + scale * 3 / standard_scale + spacer * 2, 24, 0, 24);
            } else {
                // Without a slider the arrow boxes are overwritten with -1 values so positions
                // from an earlier frame are not reused.
                Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, -1, -1, -1, -1);
                Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, -1, -1, -1, -1);
            }

        }
		
		//
        // TABS on TOP
        //
        for (int i = 0; i < ListControl.optionListLength; i++) {

            // The sprite id is kept outside the branches because the touch box below uses its
            // size.
            int spriteID;

            int yAdd = 0;
            // The selected tab uses image 350, drawn half a scale unit to the left and half a
            // scale unit lower than the top of the row.
            if (i == ListControl.optionSlot) {
                yAdd = scale / 2;
                spriteID = 350;
                Gfx.drawImage(g, tabStartX + offsetX + tabWidth * i + scale * -2 / 4, tabStartY + offsetY + yAdd, spriteID);
                // The icon frame is optionList[i] % 6, so option ids past 5 repeat the same six
                // frames.
                Gfx.drawImage(g, tabStartX + offsetX + tabWidth * i + tabWidth / 2 + scale * 1 / 4, tabStartY + offsetY + tabHeight / 2 + yAdd, 17, ListControl.optionList[i] % 6, 3);
            } else {
                // Unselected tabs use image 351 and sit a full scale unit down.
                yAdd = scale * standard_scale / 2;

                spriteID = 351;
                Gfx.drawImage(g, tabStartX + offsetX + tabWidth * i, tabStartY + offsetY + yAdd, spriteID);
                Gfx.drawImage(g, tabStartX + offsetX + tabWidth * i + tabWidth / 2, tabStartY + offsetY + tabHeight / 2 + yAdd, 17, ListControl.optionList[i] % 6, 3);
            }

            // Touch box uses a fixed one-scale-unit offset and the size of whichever image was
            // drawn.
            Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_TAB_BOX_1 + i, tabStartX + offsetX + tabWidth * i, tabStartY + offsetY + scale * standard_scale / 2, Gfx.getImageWidth(spriteID), Gfx.getImageHeight(spriteID));
        }

        // headline
        if (Game.headlineBox != null) {
            // Headline drawn after the tabs so nothing paints over its text.
            Game.headlineBox.paint(g, headlineX + offsetX + spacer * 2, headlineY + offsetY + scale * standard_scale / 2, 20);
        }


    }

    /**
     * Lays out the vertical research list within freeSpaceY pixels: a headline, rows with preview,
     * name or progress bar, symbols and price, and an optional vertical scrollbar; it also
     * rebuilds both Smartboxes and keeps the scroll offset inside the list.
     */
    public static void prepareResearchList(int freeSpaceY) {

        //
        // OUTER OFFSET
        //
        offsetX = 0;
        // No outer offset; drawResearchList adds offsetY to every y anyway.
        offsetY = 0;

        //
        // SPACER between every element
        //
        spacer = scale * standard_scale / 2;

        //
        // SCROLLBARS
        //
        scrollBarWidth = 0;
        // Reset here and set again below only when not every entry fits.
        ListControl.needVerticalScrollbar = false;

        //
        // TATTOO LIST
        //
        tattooListItemY = spacer * 3 + Gfx.getFontHeight(1);

        // First row starts below the headline: three spacers plus one line of font 1.
        tattooListItemX = spacer * 3;
        // Free height is reduced by the headline area and one spacer before rows are counted.
        freeSpaceY = freeSpaceY - (tattooListItemY + spacer);
        tattooListStartX = spacer * 2;

        // The list is two spacers narrower than the canvas on each side.
        tattooListWidth = Gfx.canvasWidth - spacer *  4;

        
        // Preview image is a square of 12 * scale pixels.
        tattooListItemImageHeight = scale * 24 / standard_scale;
        tattooListItemImageY = spacer * 1;
        tattooListItemTextY = spacer;

        // Text row is one font line plus one spacer.
        tattooListItemTextHeight = Gfx.getFontHeight(1) + spacer * 1;
        
        
        
        // Symbols sit one spacer below the text row.
        tattooListItemSymbolsY = spacer + tattooListItemTextHeight + spacer;
        tattooListItemSymbolsHeight = Gfx.getImageHeight(19) + spacer;
        
        tattooListItemPriceY = tattooListItemY + tattooListItemTextHeight + spacer;
        
        // Row height is the taller of the image and text plus symbols, plus three spacers: with
        // scale 4 and font height 16, text 20 plus symbols 16 is 36, less than 48, so a row is 48
        // + 12 = 60 pixels.
        tattooListItemHeight = tattooListItemImageHeight;
        if (tattooListItemHeight < tattooListItemTextHeight + tattooListItemSymbolsHeight) {
            tattooListItemHeight = tattooListItemTextHeight + tattooListItemSymbolsHeight;
        }
        tattooListItemHeight += spacer * 3;
                
        // Five spacers off the list width, then one more because scrollBarWidth is 0 here.
        tattooListItemWidth = tattooListWidth - spacer * 5;
        
        tattooListItemWidth -= (scrollBarWidth + spacer);

        // Rows that fit, clamped to the list length; a scrollbar is needed only when fewer rows
        // fit than there are entries.
        numberOfTattoosOnScreen = freeSpaceY / tattooListItemHeight;
        if (ListControl.useTattooList) {
            if (numberOfTattoosOnScreen > ListControl.researchListLength) {
                numberOfTattoosOnScreen = ListControl.researchListLength;
            }
            if (numberOfTattoosOnScreen < ListControl.researchListLength) {
                ListControl.needVerticalScrollbar = true;
            }
        } else {
            // Outside tattoo mode the tech list length is also published to
            // Tattoo.maxTattooTechCurrentlyAvailable; the row clamping is the same in both modes.
            Tattoo.maxTattooTechCurrentlyAvailable = ListControl.researchListLength;

            if (numberOfTattoosOnScreen > ListControl.researchListLength) {
                numberOfTattoosOnScreen = ListControl.researchListLength;
            }
            if (numberOfTattoosOnScreen < ListControl.researchListLength) {
                ListControl.needVerticalScrollbar = true;
            }
        }

        tattooListItemImageWidth = scale * 24 / standard_scale;
        tattooListItemImageX = spacer * 1;
        // Text and symbols both start one spacer right of the preview.
        tattooListItemTextX = tattooListItemImageX + tattooListItemImageWidth + spacer;
        tattooListItemTextWidth = tattooListItemWidth - tattooListItemImageWidth - tattooListItemImageX - spacer * 2;

        tattooListItemSymbolsX = tattooListItemImageX + tattooListItemImageWidth + spacer;
        tattooListItemSymbolsWidth = Gfx.getImageWidth(19) + 0;
        // Price x leaves room for two widths of image 359 plus a spacer at the right end of the
        // text area.
        tattooListItemPriceX = tattooListItemTextX + (tattooListItemTextWidth - Gfx.getImageWidth(359) * 2 - spacer);
        

        //        
        // center list
        //
        tattooListStartY = (freeSpaceY - numberOfTattoosOnScreen * tattooListItemHeight)/2;
        // The list is centred in the free height; without hasPSXControls it is also moved down by
        // the height of image 354.
        if (!J2MEActivity.getInstance().hasPSXControls()) {
            tattooListStartY += Gfx.getImageHeight(354);
        }

        
        // Total panel height: all rows plus the headline area and two spacers.
        tattooListHeight = numberOfTattoosOnScreen * tattooListItemHeight + (tattooListItemY + spacer * 2);
        

        Game.headlineBoxStandardHeight = Gfx.getFontHeight(1);
        Game.headlineBoxExtraHeight = 0;
        // Headline box is five scale units narrower than the list.
        Game.headlineBox = new Smartbox(tattooListWidth - scale * standard_scale / 2 * 5, Game.headlineBoxStandardHeight, 5, -1);
        Game.headlineBox.setScrollDelay(20, 0);

        Game.infoBoxStandardHeight = Gfx.getFontHeight(1);
        // The info box is only as wide as the text area; drawResearchList fills it with overlong
        // entry names.
        Game.infoBox = new Smartbox(tattooListItemTextWidth - (scale * standard_scale / 2), Game.infoBoxStandardHeight, 5, 1);
        Game.infoBox.setScrollDelay(0, 0);

        String itemName = "";
        // Headline text depends on Game.researchListModeKind: text 65552 for mode 0, 65571 for
        // modes 1 and 2, text 112 for any other mode.
        if (Game.researchListModeKind == 0) {
            itemName = Language.get(65552);
        } else if (Game.researchListModeKind == 2 || Game.researchListModeKind == 1) {
            itemName = Language.get(65571);
        } else {
            itemName = Language.get(112);
        }


        // Fresh arrays on each call; index 1 of both is left at 0.
        standardText = new int[7];
        itemText = new int[7];

        standardText[0] = 20;
        standardText[2] = Gfx.getFontHeight(1);
        standardText[3] = 1;
        standardText[4] = 0;
        standardText[5] = 0xffffff;
        standardText[6] = 0xffa0a0;

        itemText[0] = 6;
        itemText[2] = Gfx.getFontHeight(1);
        itemText[3] = 1;
        itemText[4] = 0;
        itemText[5] = 0x191961;
        itemText[6] = 0x000000;

        Game.headlineBox.setScrollPosition(0, 0);
        // Speed and delay scale with frameMultiplier using integer maths: with frameMultiplier 2
        // the speed is 4 and the delay 20.
        Game.headlineBox.setScrollSpeed(8 / frameMultiplier, 0);
        Game.headlineBox.setScrollDelay(10 * frameMultiplier, 0);
        Game.headlineBox.setHeight(Gfx.getFontHeight(1));
        // The headline box receives the chosen text once here; drawResearchList only paints it.
        Game.headlineBox.addText(itemName, standardText);

        Game.infoBox.setScrollPosition(0, 0);
        Game.infoBox.setScrollSpeed(8 / frameMultiplier, 0);
        Game.infoBox.setScrollDelay(10 * frameMultiplier, 0);
        // Two pixels taller than one font line.
        Game.infoBox.setHeight(Gfx.getFontHeight(1) + 2);

        // After the row count changed, an offset that would show past the end is pulled back to
        // the last full page, and the slot gets the amount by which the offset overshot: length
        // 10, 6 rows, offset 6 makes the offset 4 and the slot 2.
        if (ListControl.researchSlotOffset + numberOfTattoosOnScreen > ListControl.researchListLength) {

            ListControl.researchSlot = ListControl.researchSlotOffset - (ListControl.researchListLength - numberOfTattoosOnScreen);
            ListControl.researchSlotOffset = ListControl.researchListLength - numberOfTattoosOnScreen;
        }
    }

    /**
     * Draws the research list from the fields set in prepareResearchList: panel, headline,
     * optional vertical scrollbar, then one row per visible entry with preview, name or progress,
     * rating, symbols and price.
     */
    public static void drawResearchList(Graphics g) {

        //
        // Main background
        //
               
        int paperColor = 0x4043AE;
        g.setColor(0x7f, 0, 0);
        // Panel background uses image 340 and covers headline and all visible rows.
        Gfx.drawTiledBox(g, tattooListStartX, tattooListStartY + offsetY, tattooListWidth, tattooListHeight, 340, -1, paperColor, true);
            
        //
        // Headline
        //
        if (Game.headlineBox != null) {
            // Headline inset three spacers and two spacers from the panel's top left corner.
            Game.headlineBox.paint(g, tattooListStartX + spacer * 3 , spacer * 2 + tattooListStartY + offsetY, 20);
        }

        // addY is the y of the current row inside the panel and advances by one row height per
        // entry.
        int addY = tattooListItemY;

        //
        // SCROLLBAR
        //
        if (ListControl.needVerticalScrollbar) {

            // Up arrow just below the headline and down arrow near the panel bottom, both one
            // scale unit left of the right edge.
            Gfx.drawImage(g, tattooListStartX + tattooListWidth - scale * standard_scale / 2, tattooListStartY + tattooListItemY + scale * 1 / standard_scale + offsetY, 2, 5, 17);            
            Gfx.drawImage(g, tattooListStartX + tattooListWidth - scale * standard_scale / 2, tattooListStartY + tattooListHeight - spacer * 2 - scale * 1 / standard_scale + offsetY, 2, 6, 33);

            Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, tattooListStartX + tattooListWidth - scale * standard_scale / 2 - Gfx.getImageWidth(2) / 2, tattooListStartY + tattooListItemY + scale * 1 / standard_scale + offsetY, Gfx.getImageWidth(2), Gfx.getImageHeight(2));
            Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, tattooListStartX + tattooListWidth - scale * standard_scale / 2 - Gfx.getImageWidth(2) / 2, tattooListStartY + tattooListHeight - spacer * 2 - scale * 1 / standard_scale + offsetY - Gfx.getImageHeight(2), Gfx.getImageWidth(2), Gfx.getImageHeight(2));

            // Scroll positions are entries minus visible rows.
            int numberOfPos = ListControl.researchListLength - numberOfTattoosOnScreen;
            int realLength = tattooListHeight - tattooListItemY - spacer * 2 - scale * 4 / standard_scale - Gfx.getImageHeight(2) * 2;
            // Thumb length follows the visible share of the list: a 200-pixel track, 20 entries
            // and 60-pixel rows give 40000 / 1200 = 33 pixels, with a minimum of 2 * scale.
            int drawLength = (realLength * realLength / (ListControl.researchListLength * tattooListItemHeight));
            if (drawLength < scale * 4 / standard_scale) {
                drawLength = scale * 4 / standard_scale;
            }
            // The thumb itself is taken off the track so at 100 percent it ends at the bottom
            // arrow.
            realLength = realLength - drawLength;

            // calculate slider pos
            int percent = Math.min(ListControl.researchSlotOffset * 100 / numberOfPos, 100);
            // Same percentage mapping as the purchase scrollbar: offset 3 of 6 positions gives 50
            // percent of the remaining track.
            int scrollY = percent * realLength / 100;

            // Local width hides the field of the same name (which prepareResearchList set to 0);
            // with scale 4 it is 9 pixels.
            int scrollBarWidth = scale * 9 / 4;
            
            // Three rectangles as in the horizontal scrollbar: outline, light inset fill, darker
            // left half.
            g.setColor(0x000000);            
            g.fillRect(tattooListStartX + tattooListWidth - scrollBarWidth / 2 - scale * standard_scale / 2, tattooListStartY + tattooListItemY + scale * 2 / standard_scale + scrollY + Gfx.getImageHeight(2) + offsetY, scrollBarWidth, drawLength);
            g.setColor(0xEAE9ED);
            g.fillRect(tattooListStartX + tattooListWidth - scrollBarWidth / 2 - scale * standard_scale / 2 + 1, tattooListStartY + tattooListItemY + scale * 2 / standard_scale + scrollY + Gfx.getImageHeight(2) + 1 + offsetY, scrollBarWidth - 2, drawLength - 2);            
            g.setColor(0x686481);
            g.fillRect(tattooListStartX + tattooListWidth - scrollBarWidth / 2 - scale * standard_scale / 2 + 1, tattooListStartY + tattooListItemY + scale * 2 / standard_scale + scrollY + Gfx.getImageHeight(2) + 2 + offsetY, (scrollBarWidth + 1 )/ 2 - 2, drawLength - 3);
        } else {
            // Without a scrollbar the arrow boxes are overwritten with -1 values so positions from
            // an earlier frame are not reused.
            Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, -1, -1, -1, -1);
            Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, -1, -1, -1, -1);
        }

        // j is the visible row; the entry is looked up at researchSlotOffset + j.
        for (int i = ListControl.researchSlotOffset, j = 0; j < numberOfTattoosOnScreen; i++, j++) {

            int nr = ListControl.researchList[ListControl.researchSlotOffset + j];

            g.setColor(0x191961);
            // researchSlot is compared with the visible row, so it counts within the window; the
            // selected row gets a yellow frame half a spacer larger on each side and a lighter
            // fill.
            if (ListControl.researchSlot == j) {                
                g.setColor(255, 255, 0);
            
                g.fillRect(tattooListStartX + tattooListItemX - spacer / 2, tattooListStartY + addY - spacer / 2 + offsetY, tattooListItemWidth + spacer, tattooListItemHeight);
                g.setColor(0x7B76D6);
            }

            
            // The row fill is one spacer shorter than the row height, leaving a gap between rows.
            g.fillRect(tattooListStartX + tattooListItemX, tattooListStartY + addY + offsetY, tattooListItemWidth, tattooListItemHeight - spacer);
            // Touch box j matches the row fill.
            Pointer.setPointerBox(Pointer.POINTER_MULTI_SELECTION_BOX_1 + j, tattooListStartX + tattooListItemX, tattooListStartY + addY + offsetY, tattooListItemWidth, tattooListItemHeight - spacer);


            //
            // Draw preview
            //
            if (ListControl.useTattooList) {
                // Tattoo mode draws a grey square, then the tattoo sprite from columns 2 and 3
                // when available, otherwise frame 0 of image 68.
                g.setColor(127, 127, 127);
                g.fillRect(tattooListStartX + tattooListItemX + tattooListItemImageX, tattooListStartY + tattooListItemImageY + addY + offsetY, tattooListItemImageWidth, tattooListItemImageHeight);

                if (Tattoo.isTattooAvailable(nr)) {
                    Gfx.drawImage(g, tattooListStartX + tattooListItemX + tattooListItemImageX + tattooListItemImageWidth / 2, tattooListStartY + tattooListItemImageY + addY + tattooListItemImageWidth / 2 + offsetY, DesignGameData.tattooList[nr][2], DesignGameData.tattooList[nr][3], 3);
                } else {
                    Gfx.drawImage(g, tattooListStartX + tattooListItemX + tattooListItemImageX + tattooListItemImageWidth / 2, tattooListStartY + tattooListItemImageY + addY + tattooListItemImageWidth / 2 + offsetY, 68, 0, 3);
                }
            } else {
                // Tech mode draws a tiled frame behind the sprite, brighter (image 348) on the
                // selected row.
                int bg = 349;
                int bgColor = 0x32349F;
                
                if (ListControl.researchSlot == j) {
                    bg = 348;
                    bgColor = 0x2A29CD;
                }
                
                Gfx.drawTiledBox(g, tattooListStartX + tattooListItemX + tattooListItemImageX, tattooListStartY + tattooListItemImageY + addY + offsetY, tattooListItemImageWidth, tattooListItemImageHeight, bg, -1, bgColor, true);
                // Tech sprite id and frame come from columns 2 and 3 of the tattooTechList row.
                Gfx.drawImage(g, tattooListStartX + tattooListItemX + tattooListItemImageX + tattooListItemImageWidth / 2, tattooListStartY + tattooListItemImageY + addY + tattooListItemImageWidth / 2, DesignGameData.tattooTechList[nr][2], DesignGameData.tattooTechList[nr][3], 3);
            }

            //////////////////////////////////////////inner box for percentage bar
            int percent;
            int widthOfBar;
            
            // The white bar sits 1 pixel inside a grey box as wide as the text area.
            int maxWidth = tattooListItemTextWidth - 2;
           
            int xAdd = maxWidth;
            int yAdd = tattooListItemTextHeight;
            g.setColor(0xC0, 0XC0, 0XC0);            
            g.fillRect(tattooListStartX + tattooListItemX + tattooListItemTextX, tattooListStartY + tattooListItemTextY + addY + offsetY, tattooListItemTextWidth, yAdd);

            if (ListControl.useTattooList) {
                // Available entries get a full white bar and percent 0, which makes the name
                // appear below.
                if (Tattoo.isTattooAvailable(nr)) {
                    widthOfBar = xAdd;
                    percent = 0;
                } else {
                    // Progress counts up to column 0 times 100 and the white part shrinks as it
                    // grows: column 0 of 50 and progress 2500 give percent 50 and, with maxWidth
                    // 100, a white width of 100 - 100 * 2500 / 5000 = 50.
                    widthOfBar = xAdd - maxWidth * Tattoo.tattooAvailable[nr] / (DesignGameData.tattooList[nr][0] * 100);
                    percent = Tattoo.tattooAvailable[nr] / DesignGameData.tattooList[nr][0];
                }

            } else {
                // Same rule for tech entries, using the tech arrays.
                if (Tattoo.isTattooTechAvailable(nr)) {
                    widthOfBar = xAdd;
                    percent = 0;
                } else {
                    widthOfBar = xAdd - maxWidth * Tattoo.tattooTechAvailable[nr] / (DesignGameData.tattooTechList[nr][0] * 100);
                    percent = Tattoo.tattooTechAvailable[nr] / DesignGameData.tattooTechList[nr][0];
                }
            }
            
            // When progress exceeds the full range the width is not above 0 and no white part is
            // drawn.
            if (widthOfBar > 0) {
                g.setColor(255, 255, 255);
                g.fillRect(tattooListStartX + tattooListItemX + tattooListItemTextX + 1, tattooListStartY + tattooListItemTextY + addY + 1 + offsetY, widthOfBar, yAdd - 2);
            }

            ////////////////////////////////////////// BAR
            int nameAlign = 3;
            // Text starts centred in the text area; the overflow check below can switch it to left
            // alignment.
            int nameX = tattooListStartX + tattooListItemX + tattooListItemTextX + tattooListItemTextWidth / 2;
            String availText = "";
            // Clipped to the text area so long names cannot spill over the row.
            g.setClip(tattooListStartX + tattooListItemX + tattooListItemTextX + scale / 2, tattooListStartY + tattooListItemTextY + addY + offsetY, tattooListItemTextWidth - scale * standard_scale / 2, tattooListItemTextHeight);
            // Text 65690 at exactly 100 percent, but outside tattoo mode the next check replaces
            // it with the name.
            if (percent == 100) {
                availText = Language.get(65690);
            }          
            // The name is shown when the entry is available (percent 0) and always in tech mode.
            if ((percent == 0) || ListControl.useTattooList == false) {
                if (ListControl.useTattooList) {
                    availText = Language.get(DesignGameData.tattooList[nr][1]);
                } else {
                    availText = Language.get(DesignGameData.tattooTechList[nr][1]);
                }
            }
            if (percent > 0 && percent < 100) {
               // Otherwise the remaining share is shown, so percent 30 reads 70%.
               availText = (100 - percent) + "%";
            }

            boolean needsTextBox = false;
            // Too-wide text switches nameAlign from 3 (J2ME HCENTER|VCENTER) to 6 (LEFT|VCENTER),
            // starting half a scale unit inside the text area.
            if (Gfx.getStringWidth(availText, Gfx.getFont(1)) > tattooListItemTextWidth - scale * standard_scale / 2) {
                nameAlign = 6;
                nameX  = tattooListStartX + tattooListItemX + tattooListItemTextX + scale / 2;
                // Only the selected row uses the scrolling info box; other overlong rows stay
                // left-aligned and clipped.
                if (ListControl.researchSlot == j) {
                    needsTextBox = true;
                }
            }
            
            if (needsTextBox) {
                 // The box is rebuilt only while Game.needsItemRefresh is set, which is then
                 // cleared so later frames keep scrolling the same text.
                 if (Game.needsItemRefresh) {
                    Game.infoBox.initialize(tattooListItemTextWidth - scale * standard_scale / 2, Game.infoBoxStandardHeight, 5);
                    Game.infoBox.addText(availText, itemText);
                    Game.infoBox.setScrollPosition(0, 0);
                    Game.infoBox.setScrollSpeed(8 / frameMultiplier, 0);
                    Game.needsItemRefresh = false;
                 }
                if (Game.infoBox != null) {
                    Game.infoBox.paint(g, nameX, tattooListStartY + tattooListItemTextY + addY + tattooListItemTextHeight / 2 + offsetY, nameAlign);
                }
            } else {
                // Plain text drawn in the same dark colour as the row fill; the white or grey bar
                // behind keeps it readable.
                Gfx.drawString(g, nameX, tattooListStartY + tattooListItemTextY + addY + tattooListItemTextHeight / 2 + offsetY, availText, 1, nameAlign, 0, 0x191961, 0);
            }
            // Clip restored to the whole canvas so later drawing is not cut off.
            g.setClip(0, 0, Gfx.canvasWidth, Gfx.canvasHeight);
            //////////////////////////////////////////-
            if (Game.researchListModeKind == 0) {
                // draw rating
                int cs = (Conversation.getComparativeScore(nr, false) + 100000) % 1000;
                // Score is shifted by 100000 and reduced modulo 1000 to get cs; red falls and
                // green rises with cs, and each end is dimmed further: cs 100 gives red 155 - 16 =
                // 139 and green 228, cs 10 gives red 245 and green 138 - 88 = 50.
                int colorRed = 0xFF - cs;
                int colorGreen = 0x80 + cs;
                if (cs > 96) {
                    colorRed -= (cs - 96) * 4;
                }
                if (cs < 32) {
                    colorGreen -= (32 - cs) * 4;
                }


                g.setColor(colorRed, colorGreen, 0);
                // Outline around the symbol row, then a filled area to the right of five symbol
                // widths.
                g.drawRect(tattooListStartX + tattooListItemX + tattooListItemSymbolsX, tattooListStartY + tattooListItemSymbolsY + addY + offsetY, tattooListItemTextWidth - 1, tattooListItemSymbolsHeight - 1);
                g.fillRect(tattooListStartX + Gfx.getImageWidth(19) * 5 + 0 + tattooListItemX + tattooListItemSymbolsX + spacer / 2 + 1, tattooListStartY + tattooListItemSymbolsY + addY + offsetY, tattooListItemTextWidth - Gfx.getImageWidth(19) * 5 - 0 - (spacer / 2) - 1, tattooListItemSymbolsHeight);
            }
            // Modes below 3 draw the symbols: for each of four kinds z, as many copies of frame z
            // of image 19 as column z + 5 of the tattooList row holds, side by side.
            if (Game.researchListModeKind < 3) {
                int x = tattooListStartX + tattooListItemX + tattooListItemSymbolsX + spacer / 2;
                for (int z = 0; z < 4; z++) {
                    for (int y = 0; y < DesignGameData.tattooList[nr][z + 5]; y++) {
                        Gfx.drawImage(g, x, tattooListStartY + tattooListItemSymbolsY + spacer / 2 + addY + offsetY, 19, z);
                        x += Gfx.getImageWidth(19) + 0;
                    }
                }
            }
            ////////////////////////////////////////// PRICE or availability
             if (Game.researchListModeKind == 0) {
                 // Mode 0 shows the price from column 4 right-aligned at the text area's right
                 // edge, with frame 0 of image 24 placed before its digits.
                 Gfx.drawNumber(g, tattooListStartX + tattooListItemX + tattooListItemTextWidth + tattooListItemTextX - spacer / 2, tattooListStartY + tattooListItemSymbolsY + spacer / 2 + addY + offsetY, DesignGameData.tattooList[nr][4], 24, 27);
                 //price symbol
                 Gfx.drawImage(g, tattooListStartX + tattooListItemX + tattooListItemTextWidth + tattooListItemTextX - spacer / 2 - Gfx.getImageWidth(27) * DrawFunctions.getDigits(DesignGameData.tattooList[nr][4]), tattooListStartY + tattooListItemSymbolsY + spacer / 2 + addY + offsetY, 24, 0, 24);
             } else {
                 // Other modes show the progress divided by 1000 with frame 1 of image 24, only
                 // when that result is above 0.
                 int nomi = 0;
                 if (ListControl.useTattooList) {
                     nomi = Tattoo.tattooAvailable[nr] / 1000;
                 } else {
                     nomi = Tattoo.tattooTechAvailable[nr] / 1000;
                 }
                 if (nomi > 0) {
                    Gfx.drawNumber(g, tattooListStartX + tattooListItemX  + tattooListItemTextWidth + tattooListItemTextX - spacer / 2, tattooListStartY + tattooListItemSymbolsY + spacer / 2 + addY + offsetY, nomi, 24, 27);
                    Gfx.drawImage(g, (tattooListStartX + tattooListItemX + tattooListItemTextWidth + tattooListItemTextX - spacer / 2) - Gfx.getImageWidth(27) * DrawFunctions.getDigits(nomi), tattooListStartY + tattooListItemSymbolsY + spacer / 2 + addY + offsetY, 24, 1, 24);
                 } 
             }

            // Move down one full row for the next entry.
            addY += tattooListItemHeight;
        }


    }

    public static void prepareEmployeeListLayout() {
    }

    /**
     * Draws the stats of the employee in the given list slot as four vertical bars with icons,
     * centred above the bottom edge, then the employee kind's name with left and right arrows when
     * there is more than one to choose.
     */
    public static void drawEmployeeListLayout(Graphics g, int slot) {

        ///////////////////// DRAW STATS

        spacer = scale * 2 / 2;
        // Overwrites the shared spacer with one scale unit; any screen drawn later sees this value
        // until its prepare method sets spacer again.
        employeeStatsWidth = scale * 20 / 2;
        int sprite = 18;
        // A result of 0 or more selects a hired employee's stats; a negative result falls back to
        // the employee kind's base values.
        int nr = ListControl.getEmployeeIDfromListelement(slot);

        
        int width = scale * 16 / 2;
        int height = scale * 16 / 2;
        // Bars stand on a line above the bottom of the canvas, leaving room for the icon row and
        // the name below; the bottom space is the larger of HG.adMobOffset() and the height of
        // image 2.
        int yAdd = Gfx.canvasHeight - Math.max(HG.adMobOffset(), Gfx.getImageHeight(2))- scale * 2 / 2 - height - Gfx.getFontHeight(1);

        // Centres four blocks with three gaps: with scale 4, 4 * 32 + 3 * 4 = 140 pixels, so a
        // 240-pixel canvas starts at 50.
        int xAdd = (Gfx.canvasWidth - width * 4 - spacer * 3) / 2;
        for (int i = 0; i < 4; i++) {
            Gfx.drawImage(g, xAdd + width / 2, yAdd, 346, 0, 33);            
            int value;
            if (nr >= 0) {
                // Hired employees use columns 4 to 7, kinds columns 0 to 3, one per stat.
                value = AIControl.employees[nr][i + 4];
            } else {
                value = DesignGameData.employeeKinds[ListControl.employeeSelectListPersons[slot]][i + 0];
            }
            // Bar length is the value as a percentage of employeeStatsWidth (10 * scale).
            int size = (value * employeeStatsWidth / 100);
            int rest =  size % Gfx.getImageHeight(347);
            int count = size / Gfx.getImageHeight(347);
            // The bar is stacked from tiles of image 347 upward, shifted by the remainder so the
            // top tile ends at the bar length: length 30 and tile height 8 give rest 6 and count
            // 3, so four tiles at 6, 14, 22 and 30 pixels above the base.
            for (int j = 0; j <= count; j++) {
                Gfx.drawImage(g, xAdd + width / 2, yAdd - Gfx.getImageHeight(347) * j - rest, 347, 0, 17);
            }

            // Frame image 344 is drawn over the bar base, then the stat icon i of image 18 centred
            // inside it.
            Gfx.drawImage(g, xAdd, yAdd, 344);

            Gfx.drawImage(g, xAdd + width / 2, yAdd + height / 2, sprite, i, 3);
            // The next block starts one block width plus one spacer to the right.
            xAdd += spacer + width;
        }

        //////////////////////// DRAW NAME


        yAdd += height + scale * 2 / standard_scale;
        // Name text id comes from column 6 of the kind row and is drawn centred in white.
        String txt = Language.get(DesignGameData.employeeKinds[ListControl.employeeSelectListPersons[slot]][6]);
        // The measured width places the arrows just outside the text on both sides.
        int strW = Gfx.getStringWidth(txt, Gfx.getFont(1));


        
        Gfx.drawString(g, Gfx.canvasWidth / 2 , yAdd, txt, 1, 17, 1, 0xffffff, 0);
        // Arrows and their touch boxes appear only when
        // ListControl.employeeSelectListPersonsLength is above 1.
        if (ListControl.employeeSelectListPersonsLength > 1) {
            Gfx.drawImage(g, Gfx.canvasWidth / 2 - strW / 2 - (scale / 2), yAdd + (Gfx.getFontHeight(1) / 2), 2, 7, 10);
            Gfx.drawImage(g, Gfx.canvasWidth / 2 + strW / 2 + (scale / 2), yAdd + (Gfx.getFontHeight(1) / 2), 2, 8, 6);
            // The left arrow's box extends one arrow width left of the arrow's anchor point, and
            // the right arrow's box starts at it, matching how each image is aligned.
            Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_LEFT_ARROW, Gfx.canvasWidth / 2 - strW / 2 - (scale / 2) - Gfx.getImageWidth(2), (Gfx.getFontHeight(1) / 2) + yAdd - Gfx.getImageHeight(2) / 2, Gfx.getImageWidth(2), Gfx.getImageHeight(2));
            Pointer.setPointerBox(Pointer.POINTER_HORIZONTAL_SCROLL_BAR_RIGHT_ARROW, Gfx.canvasWidth / 2 + strW / 2 + (scale / 2), (Gfx.getFontHeight(1) / 2) + yAdd - Gfx.getImageHeight(2) / 2, Gfx.getImageWidth(2), Gfx.getImageHeight(2));
        }

    }
}
