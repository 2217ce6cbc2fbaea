/*
 * Lays out and paints the shared screen for the tattooing and conversation minigames.
 * prepareMinigameLayout derives the bar, icon row and customer box geometry from canvas and image
 * sizes into public static fields, then rebuilds Game.infoBox through fillTattooCustomerBox.
 * drawMinigame reads those fields every frame, so the layout must be prepared before the first
 * draw of a minigame. With upperArea true it paints the customer box, bar frames, a pain bar or
 * sign bar, the progress icon row and the requirements bar or scrolling icon row; with upperArea
 * false only the icon row is drawn, unshifted. Game state comes from Tattoo, Conversation,
 * DesignGameData and Game, and helpArrowX/Y carry the help arrow position from the bar drawing to
 * the end of the method.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;

public class TattooDrawFunctions {

	// screen layout for minigames
	public static int spacer;
	/**
	 * Width of the requirements bar, trimmed in prepareMinigameLayout to a whole multiple of
	 * barScale.
	 */
	public static int barWidth;
	public static int barX;
	public static int barY;
	/**
	 * Pixels per column of Tattoo.areaWidth, so every tattoo area column maps to the same whole
	 * number of pixels.
	 */
	public static int barScale;
	public static int barHeight;
	/**
	 * Extra vertical room below the bar, including the height of icon image 46 so the progress
	 * icon row fits.
	 */
	public static int barHeightPlus;
	public static int customerFieldX;
	public static int customerFieldY;
	public static int customerFieldWidth;
	public static int customerFieldHeight;
	public static int spacerIcons = 0;
	public static int tattooItemWidth = 0;
	public static int tattooImage = 0;
	/**
	 * The help arrow is only drawn when this is set and Game.area is 0.
	 */
	public static boolean triggerHelpArrow = false;
	/**
	 * Updated on each upper-area draw to the needle or selector marker position, so the arrow
	 * follows the last painted frame.
	 */
	public static int helpArrowX;
	public static int helpArrowY;
	private static final int scale = Config.SCALE;
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
	private static final int minigameFrameMultiplier = 2;
	public static final boolean SIMPLIFIED_MINIGAME_GFX = true;
	/**
	 * Lower and upper bounds passed to Game.infoBox.snapHeight each frame; both are set in
	 * prepareMinigameLayout.
	 */
	public static int minHeight = 0;
	public static int maxHeight = 0;

	public static final int GAMESTYLE_CONVERSATION = 1;
	public static final int GAMESTYLE_TATTOOING = 2;
	/**
	 * Base sizes are written for this scale and multiplied by scale/standard_scale; for example,
	 * if scale were 4, 20 * 4 / 2 gives 40 pixels.
	 */
	private static final int standard_scale = 2;

	/**
	 * Computes the bar and customer box layout for the given minigame style
	 * and fills the customer box with its initial text.
	 * @param style
	 */
	public static void prepareMinigameLayout(int style) {

		spacer = 2 * scale / standard_scale;

		// Starts from the canvas minus a side margin, then the next two lines floor it to a
		// multiple of the column count; with a 480 wide canvas, scale 4 and 100 columns: 448,
		// barScale 4, barWidth 400. Tattoo.areaWidth must be non-zero here.
		barWidth = Gfx.canvasWidth - 16 * scale / standard_scale;
		barScale = barWidth / Tattoo.areaWidth;
		barWidth = barScale * Tattoo.areaWidth;
		barHeight = 20 * scale / standard_scale;
		barHeightPlus = 12 * scale / standard_scale + Gfx.getImageHeight( 46 );

		barX = ( Gfx.canvasWidth - barWidth) / 2;
		// Both styles start from the same baseline above the taller of the ad offset and image 2;
		// conversation then moves the bar down by the height of image 34 less 13*scale/4, the same
		// amount drawMinigame subtracts from spaceY for conversation.
		if( style == GAMESTYLE_TATTOOING ){
			barY = Gfx.canvasHeight - Math.max( HG.adMobOffset(), Gfx.getImageHeight(2) ) - barHeight - barHeightPlus - spacer;
			// Tattooing shows the picture stored in column 2 of the selected tattoo's data row;
			// conversation always uses image 68.
			tattooImage = DesignGameData.tattooList[Tattoo.tattooSelected][2];
		} 
		else{
			barY = Gfx.canvasHeight - Math.max( HG.adMobOffset(), Gfx.getImageHeight(2) ) - barHeight - barHeightPlus - spacer;
			barY += Gfx.getImageHeight(34) - 13 * scale / 4;
			tattooImage = 68;
		}

		customerFieldWidth = Gfx.canvasWidth - 2 * spacer;
		// Room for three font lines (six halves) plus padding of four spacers.
		customerFieldHeight = Gfx.getFontHeight( 1 ) * 6/2 + 4 * spacer;

		customerFieldX = ( Gfx.canvasWidth - customerFieldWidth) / 2;
		// With PSX controls the box sits almost at the top edge, otherwise it leaves a 20 unit
		// margin.
		if( J2MEActivity.getInstance().hasPSXControls() ){
			customerFieldY = scale;
		}
		else{
			customerFieldY = 20 * scale / standard_scale; 
		}

		// The picture column reserves the image width plus a small gap; the box is then grown if
		// the picture plus padding is taller than the text area.
		tattooItemWidth = Gfx.getImageWidth( tattooImage ) + 2 * scale / standard_scale;
		if( Gfx.getImageHeight( tattooImage ) + 4 * spacer > customerFieldHeight ){
			customerFieldHeight = Gfx.getImageHeight( tattooImage ) + 4 * spacer;
		}

		// maxHeight is what remains after image 355, the picture with its padding and the bar
		// block are taken from the canvas height.
		maxHeight = Gfx.canvasHeight - Gfx.getImageHeight( 355 ) - ( Gfx.getImageHeight( tattooImage ) + 4 * spacer) - barHeight - barHeightPlus - spacer;
		minHeight = Gfx.getImageHeight( tattooImage );

		// Every layout pass replaces the info box with a fresh one holding the opening text.
		fillTattooCustomerBox( Language.get( 196622 ) );
	}

	/**
	 * Builds a new Smartbox and stores it in Game.infoBox, dropping the previous one; its width
	 * excludes the picture column and 8 units of padding so text starts right of the picture.
	 */
	public static void fillTattooCustomerBox( String txt ) {
		Game.infoBox = new Smartbox( customerFieldWidth - 8 * scale / standard_scale - tattooItemWidth, customerFieldHeight
				- 8 * scale / standard_scale, 0, 1 );
		Game.infoBox.setScrollDelay(0, 0);
		Game.infoBox.setScrollbarOffset( customerFieldWidth - tattooItemWidth- 12 * scale / standard_scale + Gfx.getImageWidth( 340 ) * 2 / 2 - 3 * scale / 4 );

		// The style array is passed straight to Smartbox; the last two ints are colour values in
		// 0xRRGGBB form.
		Game.infoBox.addText( txt, new int[]{17, 0, Gfx.getFontHeight( 1 ), 1, 0, 0xffffff, 0xffa0a0 } );
	}

	/**
	 * 
	 * @param g
	 * @param gameStyle: 1 -> conversation, 2 -> tattooing
	 * @param upperArea
	 */
	public static void drawMinigame( final Graphics g, final int gameStyle, boolean upperArea ){

		// retrieve tattoo info area's height from backing element
		Game.infoBox.snapHeight( minHeight, maxHeight );
		// Box height is recomputed each frame from the snapped text height plus 8 units of
		// padding, so the frame drawn below always matches the text box.
		customerFieldHeight = Game.infoBox.getHeight() + 8 * scale / standard_scale;

		int repeater = 0;
		int tempColor = 0;
		int tempColor2 = 0;
		// 1 only at SCALE 9, where several frame images and fills are shifted one pixel.
		int tempIconOffset = Config.SCALE == 9 ? 1 : 0;

		// upper area: customer box and bars
		if( upperArea ){
			Gfx.drawTiledBox( g, customerFieldX, customerFieldY, customerFieldWidth, customerFieldHeight, 342, -1, 1446722, true );

			// draw pictures
			if( tattooItemWidth > 0 ){
				Gfx.drawImage( g, customerFieldX + 4 * scale / standard_scale, customerFieldY + 4 * scale / standard_scale, tattooImage, 0, 20 );
			}

			// draw the text
			if( ( Tattoo.tattooState == 0 && gameStyle == GAMESTYLE_TATTOOING || Conversation.conversationState == 0 && gameStyle == GAMESTYLE_CONVERSATION ) && Game.infoBox != null ){
				Game.infoBox.paint( g, customerFieldX + 4 * scale / standard_scale + tattooItemWidth, customerFieldY + 4 * scale / standard_scale, 20 );
			}

			// draw the text
			if( Tattoo.tattooTextOutputCounter > 0 && Game.infoBox != null ){
				// While the text counter runs, the text is centred vertically: top + boxHeight/2 -
				// content_height/2.
				Game.infoBox.paint( g, customerFieldX + 4 * scale / standard_scale + tattooItemWidth, customerFieldY + customerFieldHeight / 2 - Game.infoBox.content_height/2, 20 );
			}

			// The frame around the bar is built from a left top corner (30), a tiled middle (29)
			// and a right top corner (31), with side pieces 32 and 33 placed one row lower.
			int barLeft = barX - Gfx.getImageWidth( 32 ) - ( 11 * scale / 4 + tempIconOffset ) + ( 0 + tempIconOffset ) * scale / 4;
			int barRight = barX + barWidth + Gfx.getImageWidth( 33 ) - Gfx.getImageWidth( 31 ) + ( 11 * scale / 4 + tempIconOffset );
			int barTop = barY - Gfx.getImageHeight( 30 );

			Gfx.drawImage( g, barLeft, barTop, 30 );

			DrawFunctions.drawImageBars(g, 
					barLeft + Gfx.getImageWidth( 30 ), barTop, 
					barRight - barLeft - Gfx.getImageWidth( 30 ), 
					29, 0, 0);
			Gfx.drawImage( g, barRight - tempIconOffset, barTop, 31 );

			// Moves down past the top row so the side pieces start under the corners.
			barTop += Gfx.getImageHeight( 30 );
			Gfx.drawImage( g, barLeft + 11 * scale / 4, barTop, 32 );
			Gfx.drawImage( g, barX + barWidth, barTop, 33 );

			if( gameStyle == GAMESTYLE_TATTOOING ){

				// The pain bar frame is inset 5*scale/4 inside the side pieces on both ends.
				int paintBarLeft = barX - Gfx.getImageWidth( 32 );
				paintBarLeft += 5 * scale / 4 + tempIconOffset * scale / 4;
				
				int paintBarRight = barX + barWidth + Gfx.getImageWidth( 33 ) - Gfx.getImageWidth( 36 ) - 5 * scale / 4;
					
				int paintBarTop = barY + Gfx.getImageHeight( 32 );
				
				// the HD tiles sit a bit lower
				int yOffset = 0;
				if( Config.SCALE == 9 ){
					yOffset = 4;
				}
				
				Gfx.drawImage( g, paintBarLeft, paintBarTop, 34 );
									
				DrawFunctions.drawImageBars( g, 
						paintBarLeft + Gfx.getImageWidth(34),
						paintBarTop,
						paintBarRight - paintBarLeft - Gfx.getImageWidth( 34 ),
						35,
						0, 0 );
				Gfx.drawImage( g, paintBarRight - tempIconOffset, paintBarTop, 36 );
				
				// Tiles image 43 from the left end of the frame back to the canvas edge, and the
				// next loop tiles it from the right end to the canvas width; both steps need a
				// positive image width.
				for( int i = paintBarLeft ; i >=0; i-= Gfx.getImageWidth( 43 ) ){
					Gfx.drawImage( g, i, paintBarTop + 4 * scale / standard_scale + yOffset, 43, 0, 8 );
				}
				for( int i = paintBarRight - tempIconOffset + Gfx.getImageWidth( 36 ) ; i < Gfx.canvasWidth; i += Gfx.getImageWidth( 43 ) ){
					Gfx.drawImage( g, i, paintBarTop + 4 * scale / standard_scale + yOffset, 43 );
				}

				// paint the money
				Gfx.drawNumber( g, barX + 16 * scale / 4, paintBarTop + Gfx.getImageHeight( 34 )/2, Tattoo.cashToEarn/100, 3, 27 );
				
				// pain bar
				int contractImageWidth = 68;
				int paintBarYShift = 8*scale/4;
				paintBarTop += paintBarYShift;
				
				int paintBarHeight = 8*scale/standard_scale;
				// The pain bar starts contractImageWidth*scale/4 right of barX and spans the rest
				// of the bar.
				int paintBarWidthFullSpectrum = barWidth - contractImageWidth*scale/4;
				int paintBarLeftMostWidth = 1;
				int paintBarLeftInnerX = barX + contractImageWidth*scale/4 - tempIconOffset;
				int paintBarLeftInnerY = paintBarTop;
				int paintBarLeftInnerWidth = paintBarWidthFullSpectrum + paintBarLeftMostWidth;
				int paintBarLeftInnerHeight = paintBarHeight;
				
				// The empty state is drawn first: clip to the whole pain bar, draw its left cap
				// 44, fill the rest, then reset the clip.
				g.clipRect( paintBarLeftInnerX , paintBarLeftInnerY , paintBarLeftInnerWidth + 2 * tempIconOffset, paintBarLeftInnerHeight );
				Gfx.drawImage( g, barX + contractImageWidth*scale/4 - tempIconOffset, paintBarTop, 44 );
				
				if (Config.SCALE == 9) {
					g.setColor(5185799);
				} else {
					g.setColor(4009985);
				}
				g.fillRect( barX + contractImageWidth * scale / 4 + Gfx.getImageWidth(44) - tempIconOffset,
								paintBarTop, 
								paintBarWidthFullSpectrum - Gfx.getImageWidth(44) + 2 * tempIconOffset, 
								paintBarHeight );
				Gfx.resetClip( g );
				
				int paintBarRightInnerX = paintBarLeftInnerX;
				int paintBarRightInnerY = paintBarLeftInnerY;
				// Width of the filled part as a percentage of the full bar; a 302 pixel bar at
				// pain level 50 gives 300 * 50 / 100 = 150.
				int paintBarRightInnerWidth = ( paintBarWidthFullSpectrum - 2 ) * Tattoo.currentPainLevel / 100;
				int paintBarRightInnerHeight = paintBarLeftInnerHeight;
				
				// filled part, clipped to the current pain level
				g.clipRect( paintBarRightInnerX, paintBarRightInnerY, paintBarRightInnerWidth + 2 * tempIconOffset, paintBarRightInnerHeight );
				Gfx.drawImage( g, barX + contractImageWidth * scale / 4 - tempIconOffset, paintBarTop, 45 );
				
				if (Config.SCALE == 9) {
					g.setColor(11022592);
				} else {
					g.setColor(11483393);
				}
				
				g.fillRect( barX + contractImageWidth * scale / 4 + Gfx.getImageWidth(44) - tempIconOffset, 
													paintBarTop, 
													paintBarWidthFullSpectrum - Gfx.getImageWidth(44) + 2 * tempIconOffset, 
													paintBarHeight );
				Gfx.resetClip( g );
			}
			else {

				// The conversation sign bar uses images 39 to 41 with the same layout as the pain
				// bar, tiling image 40 out to both canvas edges.
				int signBarLeft = barX - Gfx.getImageWidth( 32 );
				signBarLeft += 5 * scale / 4;
				int signBarRight = barX + barWidth + Gfx.getImageWidth( 33 ) - Gfx.getImageWidth( 41 ) - 5 * scale / 4;
				
				int signBarTop = barY + Gfx.getImageHeight( 32 );
				
				Gfx.drawImage( g, signBarLeft, signBarTop, 39 );
									
				DrawFunctions.drawImageBars( g, 
						signBarLeft + Gfx.getImageWidth(39),
						signBarTop,
						signBarRight - signBarLeft - Gfx.getImageWidth( 39 ),
						40,
						0, 0 );
				Gfx.drawImage( g, signBarRight, signBarTop, 41 );
				
				for( int i = signBarLeft ; i >=0; i-= Gfx.getImageWidth( 40 ) ){
					Gfx.drawImage( g, i, signBarTop + 0 * scale / 2, 40, 0, 8 );
				}
				for( int i = signBarRight + Gfx.getImageWidth( 41 ) ; i < Gfx.canvasWidth; i += Gfx.getImageWidth( 40 ) ){
					Gfx.drawImage( g, i, signBarTop + 0 * scale / 2, 40 );
				}
			}
		}

		// icons
		int numberOfIcons = 3;
		// Tattooing draws 4 groups, each repeated by a count read from the tattoo data (columns 5
		// onward); conversation draws one icon per group. tempColor is the frame of image 46: the
		// group index for tattooing, the customer's selection for conversation.
		int iconGroups = 0;
		int selector = 0;
		int selectorOffset = 0;
		if( gameStyle == GAMESTYLE_TATTOOING ){
			numberOfIcons = Tattoo.numberOfTattooAreas;
			selector = Tattoo.currentTattooArea;
			iconGroups = 4;
		}
		else{
			numberOfIcons = Conversation.numberOfIcons;
			iconGroups = Conversation.numberOfIcons;
			repeater = 1;
			selector = Conversation.conversationSelector;
			selectorOffset = Conversation.conversationSelectorX;
			// Shifts the row so the selected icon lands at the centre: (selector*2 - (n-1)) half
			// pitches; with 3 icons and selector 2 that is 2 half pitches, one full pitch, added
			// to conversationSelectorX.
			selectorOffset += ( selector*2-(numberOfIcons-1) ) * ( ( Gfx.getImageWidth(46)+spacerIcons )/2 );
		}

		// Centres numberOfIcons pitches of icon width plus spacerIcons on the canvas.
		int spaceX = ( Gfx.canvasWidth - numberOfIcons * ( Gfx.getImageWidth( 46) + spacerIcons ) ) / 2 + spacerIcons/2;
		int spaceY = barY + Gfx.getImageHeight( 32 ) + Gfx.getImageHeight( 34 );

		if( gameStyle == GAMESTYLE_CONVERSATION ){
			spaceY -= Gfx.getImageHeight(34) - 13 * scale / 4;
		}
		else {
			if (Config.SCALE == 9) {
				spaceY -= 1;
			}
		}
		
		// The shift only applies in the upper pass; the lower pass draws the row centred.
		int offset = selectorOffset;

		if( upperArea == false ){
			offset = 0;
		}


		// End caps 37 and 38 frame a filled strip the width of the row, underlined by a black line
		// extending 3*scale/2 past each end.
		Gfx.drawImage( g, spaceX - offset, spaceY - 3 * scale / 4, 37, 0, 8 );
		Gfx.drawImage( g, spaceX - offset + ( Gfx.getImageWidth(46 )+spacerIcons) * numberOfIcons, spaceY - 3 * scale / 4, 38 );

		g.setColor( 141, 136, 167 );

		g.fillRect( spaceX - offset, spaceY - 3 * scale / 4, ( Gfx.getImageWidth(46 )+spacerIcons) * numberOfIcons, Gfx.getImageHeight( 37 ) + 0 * scale / 4 );
		g.setColor(0,0,0);
		g.drawLine( spaceX - offset - 3 * scale / 2, spaceY - 3 * scale / 4 + Gfx.getImageHeight( 37 ), numberOfIcons * (Gfx.getImageWidth(46 )+spacerIcons) + spaceX + 3 * scale / 2 -offset, spaceY - 3 * scale / 4 + Gfx.getImageHeight( 37 ) );

		// cou counts icons across all groups and indexes the per-icon status arrays, while j only
		// picks the group.
		for( int j = 0, cou = 0; j < iconGroups; j++ ){
			if(gameStyle == GAMESTYLE_TATTOOING ){
				repeater = DesignGameData.tattooList[Tattoo.tattooSelected][j+5];
				tempColor = j;
			}
			if( gameStyle == GAMESTYLE_CONVERSATION ){
				tempColor = Conversation.customerSelection[j];
			}	

			for( int k = 0; k < repeater; k++ ){
				// draw frame and fill box
				int maxWidth = Gfx.getImageHeight(46);
				int tempFillLevel = 0;

				g.setColor(0, 0, 0);
				g.fillRect( spaceX - offset, spaceY, Gfx.getImageWidth( 46 ), Gfx.getImageHeight( 46 ) );

				g.setColor(0,127, 0);
				if( gameStyle == GAMESTYLE_TATTOOING ){
					// Fill height is proportional to status/fillNeeded; fillNeeded[cou] must be
					// non-zero. Complete areas turn bright green, and unfinished areas already
					// passed, or the current one once writing is blocked or the game finishes, are
					// shown full in red.
					int tempMaxWidth = Gfx.getImageHeight(46) * Tattoo.tattooAreaStatus[cou]/Tattoo.fillNeeded[cou];
					if( Tattoo.tattooAreaStatus[cou] >= Tattoo.fillNeeded[cou] ){
						tempMaxWidth = maxWidth;
						g.setColor(0, 255, 0);
					}
					if( Tattoo.tattooAreaStatus[cou] < Tattoo.fillNeeded[cou] && ( cou < Tattoo.currentTattooArea || cou == Tattoo.currentTattooArea && ( Tattoo.blockWriting || Tattoo.finishGame ) ) ){
						g.setColor(255, 0, 0);
						tempMaxWidth = maxWidth;
					}
					if( tempMaxWidth > 0 ){
						g.fillRect( spaceX, spaceY + maxWidth - tempMaxWidth , Gfx.getImageWidth( 46 ), tempMaxWidth );
					}
					// Areas at or above their total fill get a yellow outline plus an inner
					// rectangle inset by globalCounter%8/2, which steps 0 to 3 pixels to pulse.
					if( Tattoo.tattooAreaStatus[cou]>=Tattoo.totalFillArea[cou] ){				    	    
						g.setColor(255, 255, 0);
						g.drawRect( spaceX, spaceY + maxWidth - tempMaxWidth , Gfx.getImageWidth( 46 ), tempMaxWidth  );
						g.drawRect( spaceX + 2 + Game.globalCounter%8/2, spaceY + maxWidth - tempMaxWidth + 2 + Game.globalCounter%8/2 , Gfx.getImageWidth( 46 ) - 4 - Game.globalCounter%8/2 * 2, tempMaxWidth - 4 - Game.globalCounter%8/2 * 2  );
					}
				}
				else{
					// Fill is image height times fill/maxFill; grey lines mark each step between 1
					// and maxFill - 1.
					tempFillLevel = Gfx.getImageHeight(46) * Conversation.conversationIconsFill[cou]/Conversation.conversationIconsMaxFill;

					g.setColor( 127, 127, 127 );
					for( int i = 1; i < Conversation.conversationIconsMaxFill; i++ ){
						g.setColor( 127, 127, 127 );
						g.drawLine( spaceX - offset + 1 * scale / 2, spaceY + Gfx.getImageHeight(46) * i / Conversation.conversationIconsMaxFill, spaceX - offset + Gfx.getImageWidth( 46 ) - 1 * scale / 2, spaceY + Gfx.getImageHeight(46) * i / Conversation.conversationIconsMaxFill );
					}
					if(Conversation.conversationIconsFill[cou] <= Conversation.conversationIconsMaxFill ){
						g.setColor(0, 255, 0);
					}
					// A fill of -1 marks a failed icon, drawn full height in red.
					if( Conversation.conversationIconsFill[cou] == -1 ){
						g.setColor(255, 0, 0);
						tempFillLevel = Gfx.getImageHeight(46);
					}
					if( tempFillLevel > 0 ){
						g.fillRect( spaceX - offset, spaceY + maxWidth - tempFillLevel , Gfx.getImageWidth( 46 ), tempFillLevel );
					}
					// Only an exactly full icon gets the pulsing yellow frame.
					if( Conversation.conversationIconsFill[cou]==Conversation.conversationIconsMaxFill ){
				    	    
						g.setColor(255, 255, 0);
						g.drawRect( spaceX - offset + 2 + Game.globalCounter%8/2, spaceY + maxWidth - tempFillLevel + 2 + Game.globalCounter%8/2 , Gfx.getImageWidth( 46 ) - 4 - Game.globalCounter%8/2 * 2, tempFillLevel - 4 - Game.globalCounter%8/2 * 2  );
					}
				}
				Gfx.drawImage( g, spaceX - offset, spaceY, 46, tempColor );
				// The selected icon gets a white double outline in the upper pass only; tempColor2
				// keeps its group index as the frame for tile 47 in the tattoo bar.
				if( cou == selector && upperArea ){

					g.setColor(255, 255, 255 );
					g.drawRect( spaceX - offset , spaceY , Gfx.getImageWidth( 46 )-2, Gfx.getImageHeight( 46 ) );
					g.drawRect( spaceX - offset -1 , spaceY -1, Gfx.getImageWidth( 46 )-0 , Gfx.getImageHeight( 46 ) +2 );
					if( gameStyle != GAMESTYLE_TATTOOING) {
						// Conversation also draws image 27 at the canvas bottom with frame maxFill
						// minus this icon's fill.
						Gfx.drawImage( g, spaceX - offset + Gfx.getImageWidth( 46 )/2, Gfx.canvasHeight + 0, 27, Conversation.conversationIconsMaxFill - Conversation.conversationIconsFill[cou], 33 );
					}
					tempColor2 = j;
				}
				spaceX += Gfx.getImageWidth( 46 ) + spacerIcons;
				cou++;
			}
		}

		if( upperArea == true ){
			if( gameStyle == GAMESTYLE_TATTOOING){
				if( tempIconOffset > 0 ){
					g.setColor( 0x371E59 );
					// At SCALE 9 a one pixel wider dark fill covers the left edge before the
					// normal bar fill.
					g.fillRect( barX - tempIconOffset , barY , barWidth + tempIconOffset , barHeight );
				}

				g.setColor( 0x733EBA );
				g.fillRect( barX , barY , barWidth , barHeight );

				g.clipRect( barX - tempIconOffset  , barY , barWidth  + 2 * tempIconOffset , barHeight );

				// Tiles image 47 across the bar in the selected group's frame, clipped to the bar.
				for( int i = barX; i < barX + barWidth; i += Gfx.getImageWidth( 47 ) ){
					Gfx.drawImage( g, i, barY, 47, tempColor2 );
				}

				Gfx.resetClip( g );

				// display the tattoo requirements
				for( int k = 0; k < Tattoo.areaWidth; k++ ){
					tempColor = 0;
					while( Tattoo.tattooAreas[Tattoo.currentTattooArea][k + tempColor] < 1 && k + tempColor < Tattoo.areaWidth){
						tempColor++;
					}
					if( tempColor > 0 ){
						g.setColor( 0x371E59 );
						g.fillRect( barX + barScale * k , barY ,barScale * tempColor , barHeight );
						k += tempColor - 1;
					}
					if( Tattoo.tattooAreas[Tattoo.currentTattooArea][k] > 1 ){
						int tempHeight = Tattoo.tattooAreas[Tattoo.currentTattooArea][k] * barHeight / 10;
						int tempDepth = Tattoo.tattooAreas[Tattoo.currentTattooArea][k];
						tempColor = 0;
						while( Tattoo.tattooAreas[Tattoo.currentTattooArea][k + tempColor] == tempDepth && k + tempColor < Tattoo.areaWidth){
							tempColor++;
						}
						g.setColor( 0x733EBA );
						g.fillRect( barX + barScale * k , barY ,barScale * tempColor , barHeight );
						g.setColor( 0xBFA5E1 );		
						g.fillRect( barX + barScale * k, barY + ( barHeight - tempHeight ) / 2,barScale * tempColor , tempHeight );
						k += tempColor - 1;
					}

				}

				// draw centre line
				g.setColor(255, 255, 255);
				g.drawLine( barX, barY + barHeight/2, barX + barWidth, barY + barHeight/2 );
				// currentTattooX is in hundredths of a column: 2550 with barScale 4 puts the
				// needle 102 pixels right of barX; currentTattooY raises it by scale pixels per
				// unit.
				Gfx.drawImage( g, barX + Tattoo.currentTattooX * barScale/100 , barY + barHeight/2 - 2 *Tattoo.currentTattooY * scale / 2, 28, 0, 36 );
				helpArrowX = barX + Tattoo.currentTattooX * barScale/100;
				helpArrowY = barY + barHeight/2 - Gfx.getImageHeight( 28 );
				g.setColor(127, 127, 127);
				g.drawLine( barX + Tattoo.currentTattooX * barScale/100 , barY + barHeight/2, 
						barX + Tattoo.currentTattooX * barScale/100 + scale / 2 , barY + barHeight/2 );

			} // < - paint bar for tattooing
			else {// conversation bar - draw the icons

				// bar background
				g.setColor( 8091350 );
				g.fillRect( barX, barY, barWidth, barHeight );

				int iconsSpace = Gfx.getImageWidth( 46 ) + spacerIcons;

				// middle position
				int middleRowPosition = Gfx.canvasWidth / 2;

				// left margin
				int middleRowPositionTemp = middleRowPosition - Conversation.conversationIconFinePosition * iconsSpace /1000;

				int iconTop = barY + 2 * scale / standard_scale;

				// save middle row position
				int conversationRowPosition = middleRowPositionTemp;

				// left part
				int positionIterator = 0;

				g.clipRect( barX, barY, barWidth, barHeight );
				// Walks left from the centre through conversationIconsRow as a ring, adding the
				// row length before the modulo to keep the index from going negative; negative
				// entries are gaps and the selected icon is drawn lower by its Y offset.
				while( middleRowPositionTemp > 0 ){
					int tempPosition = ( Conversation.conversationIconPosition - positionIterator + Conversation.conversationIconRowLength ) % Conversation.conversationIconRowLength;
					int renderIcon = Conversation.conversationIconsRow[tempPosition];
					if( renderIcon >= 0 ){
						if( Conversation.conversationSelectedIcon == ( Conversation.conversationIconPosition - positionIterator + Conversation.conversationIconRowLength ) % Conversation.conversationIconRowLength && Conversation.conversationIconSelected ){
							Gfx.drawImage( g, middleRowPositionTemp, Conversation.conversationSelectedIconYOffset * 4 * scale / 2 + iconTop, 46, renderIcon );
						}
						else{
							Gfx.drawImage( g, middleRowPositionTemp, iconTop, 46, renderIcon );
						}
					}

					middleRowPositionTemp -= iconsSpace;						
					positionIterator++;
				}

				// draw the right part
				positionIterator = 1;
				middleRowPositionTemp = conversationRowPosition + iconsSpace;
				// The right half starts one pitch past the centre and walks forward through the
				// ring until the canvas edge.
				while( middleRowPositionTemp < Gfx.canvasWidth ){
					int tempPosition = ( Conversation.conversationIconPosition + ( positionIterator ) ) % Conversation.conversationIconRowLength;
					int renderIcon = Conversation.conversationIconsRow[tempPosition];
					
					if( renderIcon >= 0 ){
						if( Conversation.conversationSelectedIcon == ( Conversation.conversationIconPosition + positionIterator ) % Conversation.conversationIconRowLength && Conversation.conversationIconSelected ){
							Gfx.drawImage( g, middleRowPositionTemp, Conversation.conversationSelectedIconYOffset * 4 * scale / 2 + iconTop, 46, renderIcon );
						}
						else{
							Gfx.drawImage( g, middleRowPositionTemp, iconTop, 46, renderIcon );
						}
					}

					middleRowPositionTemp += iconsSpace;
					positionIterator++;
				}

				Gfx.resetClip( g );
				// selector marker
				Gfx.drawImage( g, middleRowPosition, barY + Conversation.conversationSelectorY, 42, 0, 33 );
				helpArrowX = middleRowPosition;
				helpArrowY = barY + Conversation.conversationSelectorY - Gfx.getImageHeight( 42 ) ;
				
				// Shows 1 + timer/20; in the final 20 ticks the digit blinks, visible only when
				// timer%4 is 0 or 1. A timer of 45 shows 3.
				if( Conversation.conversationTimer / 20 > 0 || ( Conversation.conversationTimer ) % 4 < 2){
					Gfx.drawNumber( g, middleRowPosition, barY + Conversation.conversationSelectorY - 5 * scale / 2, 1 + (Conversation.conversationTimer / 20), 33, 27 );
				}
			}
		}
		
		// Bounces by globalCounter%10*scale/2 at the position stored by the last upper-area draw.
		if( Game.area == 0 && triggerHelpArrow ){
			Gfx.drawImage( g, helpArrowX, helpArrowY + Game.globalCounter % 10 *scale/2, 259, 0, 33 );
		}
		
    }

}
