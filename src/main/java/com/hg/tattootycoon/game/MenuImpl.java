/*
 * Holds the game-specific static hooks that receive a Menu: adjusting item lists when a menu is
 * entered, computing borders and per-component heights, reacting to clicks, keys and pointer drags
 * on radio buttons and sliders, and drawing background, title, components and softkey overlay.
 * State is shared through static fields. onInitMenu computes minY, desiredMaxHeight,
 * startingExtraHeight and logoExtraHeight, which drawMenuBackground reads; onRun advances
 * animationX/Y for drawAnimatedBackground; drawMenuComponent sets buttonWidth just before
 * drawMenuButton reads it. Components are int arrays: onInitMenuComponent writes each one's pixel
 * height into item[1], and sliders keep min, max, current value, option id, step and step count in
 * item[3] to item[8].
 */
package com.hg.tattootycoon.game;

import com.hg.android.Configuration;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.menu.Menu;
import com.hg.tattootycoon.menu.MenuDef;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.InAppBilling;
import com.hg.tattootycoon.util.KeyHandler;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Settings;

public final class MenuImpl extends MenuDef {
	
	/**
	 * Divisor paired with scale: pixel sizes are written as n * scale / standard_scale,
	 * multiplying first so integer division truncates only once; with scale 4, 10 * 4 / 2 gives
	 * 20, and with scale 2 every size stays n.
	 */
	private static final int standard_scale = 2;
	private static final int scale = Config.SCALE;
		
	public static boolean fullMenuBackground = true;	
	/**
	 * Divides the per-call scroll step in onRun with integer division, so a multiplier of 2 moves
	 * the background 1 pixel per call instead of 2.
	 */
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
	
	public String webLink = null;
	
	public static final int SK_WIDTH = Config.POINTER_SOFTKEY_WIDTH;
	public static final int SK_HEIGHT = Config.POINTER_SOFTKEY_HEIGHT;
	
	/**
	 * Computed from scratch at the start of each onInitMenu call and then passed to
	 * DrawFunctions.drawNotepad by drawMenuBackground.
	 */
	public static int minY, startingExtraHeight;
	public static int desiredMaxHeight;
	/**
	 * Half of the leftover vertical space found in onInitMenu, plus one; it is added to the top
	 * and bottom borders so the spare pixels are split around the list.
	 */
	public static int logoExtraHeight = 0;
	public static boolean webLinkAvailable;

	/**
	 * Frame table for background tile image 11, read as [column % 20][row % 20], so it must hold
	 * at least 20 rows of 20 entries before drawAnimatedBackground runs.
	 */
	public static byte[][] backgroundMatrix;

	/** Only have the ignoreMusicChange when the app first opens */
	private static boolean ignoreMusicChange = true;
	
	/**
	 * When true, drawMenuForeground skips the extra controller icons beside both softkeys.
	 */
	public static boolean isKeyBoardHidden = false;
	
	/**
	 * Chooses image 372 instead of 371 for the icon drawn in the bottom-right corner by
	 * drawMenuForeground.
	 */
	public static boolean isFaceBookPressed = false;

	
	
	/**
	 * Runs per menu id and edits that menu's item list in place, using the save-game bits, mode
	 * flags and scores. Each removeMenuItem and insertMenuItem index is taken against the list as
	 * the previous call left it, so the order of these calls decides which items end up replaced.
	 */
	public static void onEnterMenu( Menu m, int id ) {
		switch ( id ) {
			case 0:
				fullMenuBackground = true;
				Game.missionStatsSet = false;
				// The item at index 2 is kept only when all three hold: the package name ends with
				// "free", billing is supported and "remove_ads" has not been purchased; any one
				// failing removes it.
				if ( !J2MEActivity.getInstance().getPackageName().endsWith( "free" ) 
					|| !InAppBilling.isBillingSupported() 
					|| InAppBilling.isItemPurchased( "remove_ads" )
				) {
					m.removeMenuItem(2);
				}				
				Settings.activeLoopGroup = 1;
				// The first entry into menu 0 after start records loop group 1 in Settings but
				// skips Sound.setBackgroundLoopGroup; every later entry also switches the playing
				// loop group.
				if(ignoreMusicChange){
					ignoreMusicChange = false;
					break;
				}
				Sound.setBackgroundLoopGroup( 1 );
			break;
			
			case 1:
				// campaign mode
				Game.gameModeCampaign = true;
				Game.gameModeFree = false;
				Game.continueAfterTutorial = false;
				Game.needsCharacterCreation = true;

				// areasPlayed is also read as a bitmask in case 6, so zero here means no area bit
				// is set.
				if ( SaveGame.areasPlayed == 0 ) {
					m.removeMenuItem( 1 );
				}
				// Only when bits 2 and 4 of saveGameStatus are both clear is item 0 swapped for a
				// new button definition; the second check swaps item 1 when bit 1 is clear and
				// some area has been played.
				if ( ( SaveGame.saveGameStatus & 2 ) == 0 && ( SaveGame.saveGameStatus & 4 ) == 0 ) {
					m.removeMenuItem( 0 );
					m.insertMenuItem( new int[] { 201, 0, 0, 131140, 16388, 0 }, 0 );
				}
				if ( ( SaveGame.saveGameStatus & 1 ) == 0 && SaveGame.areasPlayed > 0 ) {
					m.removeMenuItem( 1 );
					m.insertMenuItem( new int[] { 201, 0, 0, 65660, 16390, 0 }, 1 );
				}
			break;
			
			case 2:
				// Both checks can fire. With saveGameStatus 0, item 0 is first replaced by the
				// definition ending in 2 and then by the one ending in 1; with only bit 4 set, the
				// definition ending in 2 stays.
				if ( ( SaveGame.saveGameStatus & 2 ) == 0 ) {
					m.removeMenuItem( 0 );
					m.insertMenuItem( new int[] { 201, 0, 0, 131144, 8, 2 }, 0 );
				}
				if ( ( SaveGame.saveGameStatus & 4 ) == 0 ) {
					m.removeMenuItem( 0 );
					m.insertMenuItem( new int[] { 201, 0, 0, 131144, 8, 1 }, 0 );
				}
			break;
			
			// Same mode flags as case 1 except continueAfterTutorial, which is set to true here.
			case 4:
				// campaign mode
				Game.gameModeCampaign = true;
				Game.gameModeFree = false;
				Game.continueAfterTutorial = true;
				Game.needsCharacterCreation = true;			
			break;
			
			case 5:
			case 6:
				Game.gameModeCampaign = false;
				Game.gameModeFree = true;	
				Game.continueAfterTutorial = false;
				Game.needsCharacterCreation = true;	
				// Enables item i only when bit i of areasPlayed is set; for example areasPlayed 5
				// (binary 101) with maxArea 3 enables items 0 and 2 and disables item 1.
				if(id == 6){
					int bit = 1;
					for(int i = 0; i < Game.maxArea; i++){
						if((SaveGame.areasPlayed & bit) == 0){
							m.setMenuItemEnabled(i, false);
						}
						else{
							m.setMenuItemEnabled(i, true);
						}
						bit <<= 1;
					}
				}
				if(id == 5){
					// With a single area, item 1 is swapped for a different button definition.
					if(Game.maxArea == 1){
						m.removeMenuItem( 1 );
						m.insertMenuItem( new int[] { 201, 0, 0, 65685, 2, 1 }, 1 );
					}
				}
			break;
			case 7:
				// For a campaign that is not continuing after the tutorial and is in area 0, three
				// items are removed and a new one is inserted at index 2. Otherwise bits 2 and 4
				// pick the campaign case: with both clear item 1 is removed, with only one set it
				// is replaced by a definition ending in 1 or 2, and with both set nothing changes.
				if ( Game.gameModeCampaign && !Game.continueAfterTutorial && Game.area == 0 ) {
					m.removeMenuItem( 1 );
					m.removeMenuItem( 1 );
					m.removeMenuItem( 2 );
					m.insertMenuItem( new int[] { 201, 0, 0, 65654, 20505, 1 }, 2 );
				} else {				
					if ( Game.gameModeCampaign && ( SaveGame.saveGameStatus & 2 ) == 0 && ( SaveGame.saveGameStatus & 4 ) == 0 ) {
						m.removeMenuItem( 1 );
					}
					if ( Game.gameModeCampaign && ( SaveGame.saveGameStatus & 2 ) > 0 && ( SaveGame.saveGameStatus & 4 ) == 0 ) {
						m.removeMenuItem( 1 );
						m.insertMenuItem( new int[] { 201, 0, 0, 65666, 8, 1 }, 1 );
					}
					if ( Game.gameModeCampaign && ( SaveGame.saveGameStatus & 2 ) == 0 && ( SaveGame.saveGameStatus & 4 ) > 0 ) {
						m.removeMenuItem( 1 );
						m.insertMenuItem( new int[] { 201, 0, 0, 65666, 8, 2 }, 1 );
					}
				}
				// Free mode uses bit 1 instead: when it is clear item 1 is removed, and when it is
				// set item 1 is replaced. Cases 1, 4, 5 and 6 above always set gameModeCampaign
				// and gameModeFree as opposites.
				if ( Game.gameModeFree && ( SaveGame.saveGameStatus & 1 ) == 0 ) {
					m.removeMenuItem( 1 );
				}
				if ( Game.gameModeFree && ( SaveGame.saveGameStatus & 1 ) > 0 ) {
					m.removeMenuItem( 1 );
					m.insertMenuItem( new int[] { 201, 0, 0, 65666, 8, 0 }, 1 );
				}
			break;			
			case 12:
				HG.backupOptions();
			break;
			
			case 13:
				// Builds the score screen by appending items. Type 106 is a spacer whose height
				// comes from item[3], and type 102 is a text line whose string is registered as
				// volatile. show_scores is true once any free-mode area has a score above zero.
				boolean show_scores = false;
				for ( int i = 0; i < Game.maxArea; ++i ) {
					if ( Game.highscoreFree[i] > 0 ) {
						show_scores = true;
					}		
				}
				
				m.addMenuItem( new int[] { 106, 0, 0, 10 } );
				
				m.addMenuItem( new int[] { 102, 0, 0, Language.addVolatileString( Language.get( 131140 ) ), 17 } );
				
				m.addMenuItem( new int[] { 106, 0, 0, 10 } );
				if ( Game.highscoreCampaign <= 0 ) {
					m.addMenuItem( new int[] { 102, 0, 0, Language.addVolatileString( Language.get( 131146 ) ), 17 } );
				} else {
					m.addMenuItem( new int[] { 102, 0, 0, Language.addVolatileString( Language.get( 131145 ) + ": " + Game.highscoreCampaign ), 17 } );
				} 
				m.addMenuItem( new int[] { 106, 0, 0, 10 } );				
				
				m.addMenuItem( new int[] { 102, 0, 0, Language.addVolatileString( Language.get( 65660 ) ), 17 } );
				if ( !show_scores ) {
					m.addMenuItem( new int[] { 106, 0, 0, 10 } );
					m.addMenuItem( new int[] { 102, 0, 0, Language.addVolatileString( Language.get( 65663 ) ), 17 } );
					
				} else {						
					// Each area with a score gets a spacer, a name line using text id 65537 + i +
					// 1 (65538 for area 0) and a score line.
					for ( int i = 0; i < Game.maxArea; ++i ) {
						if ( Game.highscoreFree[i] > 0 ) {
							m.addMenuItem( new int[] { 106, 0, 0, 10 } );					
							m.addMenuItem( new int[] { 102, 0, 0, Language.addVolatileString( Language.get( 65537 + i + 1 ) ), 17 } );					
							m.addMenuItem( new int[] { 102, 0, 0, Language.addVolatileString( Language.get( 65664 ) + ": " + Game.highscoreFree[i] ), 17 } );					
						}
					}					
				} 
				
				// The accept softkey is installed only when there is at least one score to show.
				if ( Game.highscoreCampaign > 0 || show_scores ) {
					m.softkeyAcceptCommand = 20494;
					m.softkeyAcceptIcon = 3;
				}
			break;
			
			case 23: 
				//adding the copyright text
				String year = "13-07-2011 15:59:26".substring(6, 10);
				m.insertMenuItem( new int[] { 102, 0, 0, Language.addVolatileString( "(c) " + year ), 20 }, 0);
	
				String version = HG.instance.getAppProperty("MIDlet-Version");
				
				m.insertMenuItem( new int[] { 102, 0, 0, Language.addVolatileString( version ), 20 }, 3);
			break;
				
			default:
			break;
		}
	}
	



	public static int animationFineY;
	public static int animationFineX;
	public static int animationSpeedY;
	public static int animationSpeedX;
	public static int animationDirectionY;
	public static int animationDirectionX;
	public static int animationX;
	public static int animationY;
	
	/**
	 * Both offsets only ever grow; drawAnimatedBackground reduces them modulo the tile size, so
	 * the tiles scroll diagonally and wrap seamlessly.
	 */
	public static void onRun( Menu menu ) {
		if ( menu != null ) {
			animationX += 2 / frameMultiplier;
			animationY += 2 / frameMultiplier;
		}
	}


	public static void onLeaveMenu( Menu menu, int id ) {
		
	}
	
	/**
	 * Computes layout from canvas height. Tracing with scale 2, a 320-pixel canvas, no ad offset
	 * and a 20-pixel image 2: minY = 28, desiredMaxHeight = 296, dif = 296 - 44 - 28 = 224, and
	 * 224 % 16 = 0, so startingExtraHeight is 0, minY becomes 29 and logoExtraHeight becomes 1. A
	 * dif of 230 leaves 6, giving 3, 32 and 4.
	 */
	public static void onInitMenu( Menu m ) {
		minY = 24 * scale / standard_scale + 4 * scale / standard_scale;
		desiredMaxHeight = Gfx.canvasHeight - Math.max( HG.adMobOffset(), Gfx.getImageHeight( 2 ) ) - 4 * scale / standard_scale;
		startingExtraHeight = 0;
		int dif = desiredMaxHeight - 12 * scale / standard_scale - 32 * scale / standard_scale;					
		dif -= minY;
		if ( dif > 0 ) {
			dif %= 16 * scale / standard_scale;
			startingExtraHeight = dif / 2;
			minY += 1 + dif/2;				
			logoExtraHeight = 1 + dif/2;
		}			
		// A controller device forces style 5 for every style except 3 and 0.
		if(J2MEActivity.getInstance().hasPSXControls() && m.style != 3 && m.style != 0)
		{
			m.style = 5;
		}		
		
		switch ( m.style ) {
			// Style 3 is a floating panel inset by a quarter of the canvas height at top and
			// bottom. It is not opaque, and onPostInitMenu later shrinks it to fit its content.
			case 3:
				m.menuBorderLeft = m.menuBorderRight = 10 * scale / standard_scale;
				m.menuBorderTop = m.menuBorderBottom = Gfx.canvasHeight / 4;
				m.opaque = false;
			break;
			
			case 5:
				// Style 5 and the default branch share this controller layout. Image 2 height is
				// reserved at the bottom only when the ad offset is 0, and minY moves up by 6 or 4
				// scaled pixels while desiredMaxHeight grows by 5.
				if(J2MEActivity.getInstance().hasPSXControls())
				{
					m.menuBorderLeft = 32 * scale / standard_scale;
					m.menuBorderRight = 26 * scale / standard_scale;				
					if(HG.adMobOffset() == 0)
					{	
						m.menuBorderBottom = (4 * scale / standard_scale) + Gfx.getImageHeight( 2 );
						minY = minY - (6 * scale / standard_scale);
						m.menuBorderTop = minY + 4 * scale / standard_scale;
						desiredMaxHeight = desiredMaxHeight + (5 * scale / standard_scale );
					} else {
						m.menuBorderBottom = 4 * scale / standard_scale;
						minY = minY - (4 * scale / standard_scale);
						m.menuBorderTop = minY + 4 * scale / standard_scale;
						desiredMaxHeight = desiredMaxHeight + (5 * scale / standard_scale );	
					}				
				}else {
					m.menuBorderLeft = 16 * scale / standard_scale;
					m.menuBorderRight = 12 * scale / standard_scale;
					m.menuBorderBottom = ( Gfx.getImageHeight( 2 ) ) + 8 * scale / standard_scale + logoExtraHeight;
					m.menuBorderTop = ( 12 * scale / standard_scale - ( 0 * scale / standard_scale ) + Gfx.getFontHeight( 2 ) * 3 / 2 + logoExtraHeight );
					// The top border finally used for style 5 without controller input is minY
					// plus 5 scaled pixels.
					m.menuBorderTop = minY + 5 * scale / standard_scale;				
				}
			break;
			
			default:			
				if(J2MEActivity.getInstance().hasPSXControls())
				{
					m.menuBorderLeft = 32 * scale / standard_scale;
					m.menuBorderRight = 26 * scale / standard_scale;				
					if(HG.adMobOffset() == 0)
					{	
						m.menuBorderBottom = (4 * scale / standard_scale) + Gfx.getImageHeight( 2 );
						minY = minY - (6 * scale / standard_scale);
						m.menuBorderTop = minY + 4 * scale / standard_scale;
						desiredMaxHeight = desiredMaxHeight + (5 * scale / standard_scale );
					} else {
						m.menuBorderBottom = 4 * scale / standard_scale;
						minY = minY - (4 * scale / standard_scale);
						m.menuBorderTop = minY + 4 * scale / standard_scale;
						desiredMaxHeight = desiredMaxHeight + (5 * scale / standard_scale );	
					}				
				}else {
					m.menuBorderLeft = 16 * scale / standard_scale;
					m.menuBorderRight = 12 * scale / standard_scale;
					// With the full background, the top border leaves room for the height of image
					// 0 plus 10 scaled pixels; otherwise a fixed 24 scaled pixels is used.
					// logoExtraHeight is added in both cases.
					if ( fullMenuBackground ) {
						m.menuBorderTop = ( Gfx.getImageHeight( 0 ) + 4 * scale / standard_scale + logoExtraHeight + 6 * scale / standard_scale );
					} else {
						m.menuBorderTop = ( 18 * scale / standard_scale + logoExtraHeight + 6 * scale / standard_scale );
					}
					m.menuBorderBottom = (Gfx.getImageHeight( 2 ) + 8 * scale / standard_scale + logoExtraHeight);	
				}
			break;
		}		
	}



	/**
	 * On controller devices, the center navigation key is bound to the accept command and
	 * parameter present at this moment; later changes to the accept softkey are not copied.
	 */
	public static void onPostInitMenu( Menu menu ) {
		switch ( menu.style ) {
			case 3:
				menu.resizeToFit( 2 );
			break;
		}
		
		if(J2MEActivity.getInstance().hasPSXControls())
		{
			menu.navkeyCenterCommand = menu.softkeyAcceptCommand;
			menu.navkeyCenterParameter = menu.softkeyAcceptParameter;
		}
	}

	/**
	 * Every key press is reported back as false.
	 */
	public static boolean onKeyPress( Menu menu, int keyCode, boolean clear, boolean fire ) {
		boolean result = false;
		int state = menu.state;
		return result;
	}
	
	
	/**
	 * Every click on a disabled component returns true.
	 */
	public static boolean onClickDisabledMenuComponent( Menu menu, int componentIndex, int type, int[] item ) {		
			return true;
	}	
	
	/**
	 * A radio button writes item[6] to option item[5] when its checked flag item[7] is set, and 0
	 * otherwise; for example item[5] 6, item[6] 1 and item[7] 1 set option 6 to 1. Every call
	 * returns false.
	 */
	public static boolean onClickMenuComponent( Menu menu, int componentIndex, int type, int[] item, boolean doubleClick ) {
		switch ( type ) {
			case 204:
				int value = item[7] == 0 ? 0 : item[6];
				HG.setOption( item[5], value );
			break;
		}
		return false;
	}
	
	/**
	 * Types 1, 2 and 3 are consumed into the title and the accept and decline softkeys, with
	 * item[3] as the icon, item[4] as the command and item[5] as the parameter; they return false,
	 * and any other type returns true.
	 */
	public static boolean onAddingMenuComponent( Menu m, int type, int[] item ) {
		switch ( type ) {
			case 1:
				m.setTitle( Language.get( item[3] ) );
				break; 				
				
			case 2:
				m.softkeyAcceptCommand = item[4];
				m.softkeyAcceptParameter = item[5];
				m.softkeyAcceptIcon = item[3];
				break;
				
			case 3:
				m.softkeyDeclineCommand = item[4];
				m.softkeyDeclineParameter = item[5];
				m.softkeyDeclineIcon = item[3];
				break;
			default:
				return true;				
		}

		return false;
	}	

	
	/**
	 * Stores each component's pixel height in item[1]. Text types return the object from
	 * setMenuItemText, whose wrapped lines decide the height, and all other types return null.
	 */
	public static Object onInitMenuComponent( Menu m, int menuPos, int type, int[] item ) {	
		Object result;
		switch ( type ) {		
			// Slider menu item
			case 205:
				// The slider height is two font-2 lines plus 16. Its value is loaded from option
				// item[6], and the step item[7] and step count item[8] are derived from each
				// other: min 0, max 100, step 10 and count 0 give count 10. The slider needs a
				// nonzero step when the count is 0, and a nonzero count otherwise.
				item[1] = Gfx.getFontHeight( 2 );
				item[1] += 16;				
				item[1] += Gfx.getFontHeight( 2 );				
				
				item[5] = HG.getOption( item[6] );
								
				if ( item[8] == 0 ) {
					item[8] = ( item[4] - item[3] ) / item[7];
				} else {
					item[7] = ( item[4] - item[3] ) / item[8];
				}							
			break;
				
			// Custom OK/Cancel menu item	
			case 203:
				// A text id of -1 in item[6] leaves the component with no extra text.
				result = m.setMenuItemText( menuPos, item[6] != -1 ? Language.get( item[6] ) : null, 2 );
				item[1] = Gfx.getFontHeight( 2 ); 
				item[1] += 16;
				return result;	
				
			// Radio button
			case 204:
				item[1] = Gfx.getFontHeight( 2 );
				item[1] += 16;

				// An option id of -1 leaves the checked flag untouched; otherwise item[7] becomes
				// 1 exactly when the stored option equals the value item[6] that this button
				// stands for.
				if ( item[5] != -1 ) {
					byte value = HG.getOption( item[5] );
					item[7] = value == item[6] ? 1 : 0;
				}
			break;
		
			case 102:
				result = m.setMenuItemText( menuPos, Language.get( item[3] ), 1 );
				item[1] = Menu.getMenuItemBrokenText( result ).length * Gfx.getFontHeight( 1 ); 
				return result;					
			
			case 101:
				result = m.setMenuItemText( menuPos, Language.get( item[3] ), 1 );
				// Same as type 102 but with 10 extra pixels below the wrapped lines.
				item[1] = Menu.getMenuItemBrokenText( result ).length * Gfx.getFontHeight( 1 ) + 10; 
				return result;
			
			case 103:
				result = m.setMenuItemText( menuPos, KeyHandler.getKeyDescription( item[5], item[3] ), 1 );
				item[1] = Menu.getMenuItemBrokenText( result ).length * Gfx.getFontHeight( 1 ); 
				return result;							
			
			case 104:
				item[1] = Gfx.getImageHeight( item[3] );					
			break;
			
			// If the space beside the icon, menuAreaWidth minus imageWidth minus 5, exceeds 40,
			// text wraps beside the icon for imageHeight / fontHeight + 1 lines; otherwise the
			// icon sits above the text. For example, width 200, a 60x30 image and 12-pixel font
			// give 3 side lines and height max(12 * lines, 30). The case 105 branch of
			// drawMenuComponent repeats this test, so both must change together.
			case 105:
			{
				int iconId = item[3];
				int frameId = item[4];
				int textId = item[5];
				int imageWidth = 0, imageHeight = 0;
				int iconListWidth = 0;
				int textLines = 0;
				
				int fontHeight = Gfx.getFontHeight( 1 );
				
				String text = Language.get( textId );
				iconListWidth  = 40;
				
				if ( Gfx.isImageAvailable( iconId ) ) {
					imageWidth = Gfx.getFrameWidth( iconId, frameId );
					imageHeight = Gfx.getFrameHeight( iconId, frameId );
					int lineWidth = m.menuAreaWidth - imageWidth;
					if ( lineWidth - 5 <= iconListWidth || iconListWidth == 0 ) {
						textLines = 0;
					} else {
						textLines = imageHeight / fontHeight + 1;
					}						
				}
				
				item[1] = 0;
				result = m.setMenuItemText( menuPos, text, 1, m.menuAreaWidth, textLines, imageWidth + 5 );
				
				if ( textLines == 0 ) {
					item[1] += fontHeight * Menu.getMenuItemBrokenText( result ).length;
					item[1] += imageHeight;
					if ( Gfx.isImageAvailable( iconId ) ) {
						item[1] += 5;
					}
				} else {
					item[1] += Math.max( fontHeight * Menu.getMenuItemBrokenText( result ).length, imageHeight );
				}					
				
				return result;
			}			
				
			case 106:
				// This spacer uses Config.SCALE over 4 rather than standard_scale; with SCALE 4,
				// item[3] 10 gives 10 pixels.
				item[1] = item[3] * Config.SCALE / 4;
				break;

			case 201:
			case 202:
			{
				// When the label contains special characters, a stripped copy is registered and
				// item[3] is pointed at it, so drawMenuComponent later measures and draws the
				// stripped text. A second pass finds nothing to strip and adds no string.
				item[1] = Gfx.getFontHeight( 2 );
				item[1] += Menu.SELECTOR_OFFSET + 16;
				String s = Language.get( item[3] );
				String t = Language.removeSpecialChars( s );
				if ( !t.equals( s ) ){
					item[3] = Language.addString( Language.removeSpecialChars(Language.get( item[3])), false);
				}										
			}					
			break;
		}
		
		return null;
	}
	
	/**
	 * A focused type-203 component grows by one font-2 line per line of its extra text, which
	 * matches what drawMenuComponent draws below the label only when the component is selected.
	 */
	public static void onFocusMenuComponent( Menu menu, int componentIndex, int type, int[] item, boolean focused ) {
		switch ( type ) {
			case 203:
				item[1] = Gfx.getFontHeight( 2 ); 
				item[1] += 16;

				if ( focused && menu.getMenuItemText( componentIndex ) != null ) {
					item[1] += menu.getMenuItemText( componentIndex ).length * Gfx.getFontHeight( 2 );
				}
			break;			
		}
	}	
	
	/**
	 * keyCode 3 lowers the stored option by one step and 4 raises it, clamped to item[3] and
	 * item[4]; other keys change nothing. For example, value 50 with step 10 and key 3 gives 40,
	 * while a value already at min stays put. The option is written and volume refreshed only when
	 * the result differs from item[5].
	 */
	public static boolean onKeyPressMenuComponent( Menu menu, int componentIndex, int type, int[] ai, int keyCode, boolean clear, boolean repeat ) {
		boolean result = false;
		int i;
		
		switch ( type ) {
			case 205:
				int value = HG.getOption( ai[6] );
				
				switch ( keyCode ) {
					case 3:
						value -= ai[7];
						if ( value < ai[3] ) {
							value = ai[3];
						}						
					break;
					
					case 4:
						value += ai[7];
						if ( value > ai[4] ) {
							value = ai[4];
						}												
					break;
				}
				
				if ( ai[5] != value ) {
					ai[5] = value;
					HG.setOption( ai[6], value );
					int sliderId = -1;
					
					switch ( ai[6] ) {
						case 4:
							// Option 4 passes the loop chosen by getPreferredDemoLoop, which may
							// switch the background loop group, while option 5 always passes 12.
							Sound.updateOptionsVolume( ai[6], getPreferredDemoLoop() );
						break;
						
						case 5:
							Sound.updateOptionsVolume( ai[6], 12 );
						break;						
					}

					if ( sliderId != -1 ) {
						for ( i = 0; i < menu.getMenuItemCount(); ++i ) {
							int[] item = menu.getMenuItem( i );
							if ( item[0] == 205 && item[6] == sliderId ) {
								HG.setOption( item[6], item[3] );
							
								item[5] = item[3];
								break;
							}
						}
					}
				}	
			break; 
		}		
		
		return result;
	}	
	
	
	/**
	 * Commands 15 and 16 toggle the profiler and the console; any other command is ignored here.
	 */
	public static void onCommand( Menu menu, int command, int param ) {
		switch ( command ) {
			case 15:
				HG.switchProfiler();
				break;
			
			case 16:
				HG.switchConsole();
				break;
			
		}
	}
	
	public static boolean onPointerMovedMenuComponent( Menu menu, int x, int y, int px, int py, int componentIndex, int[] item ) {
		switch ( item[0] ) {
			case 205:
				int step = item[7];
				// The pointer's offset from the menu area's left edge becomes a 0 to 100
				// percentage and is then mapped onto the min to max range: left 20, width 200 and
				// x 114 give 47, and with min 20 and max 60 that becomes 47 * 40 / 100 + 20 = 38.
				int value = ( ( ( x - menu.menuAreaLeft ) * 100 ) / ( menu.menuAreaWidth ) );		
					
				if ( value < 0 ) {
					value = 0;
				} else if ( value > 100 ) {
					value = 100;
				}
				
				int min = item[3];
				int max = item[4];
				value = ( value * ( max - min ) ) / 100 + min;
				
				// Divides and multiplies by the step size. With 10 steps of size
				// 10, 47 becomes 4 * 10 = 40, so the value snaps down to a multiple of the step.
				if ( step > 1 ) {
					value /= step;
					value *= step;
				}
				
				// Unlike the key handler, every pointer move writes the option and refreshes the
				// volume, even when the value is unchanged.
				item[5] = value;
				HG.setOption( item[6], value );
				
				int sliderId = -1;
				
				switch ( item[6] ) {
					case 4:
						Sound.updateOptionsVolume( item[6], getPreferredDemoLoop() );
					break;
					
					case 5:
						Sound.updateOptionsVolume( item[6], 12 );
					break;						
				}

				if ( sliderId != -1 ) {
					HG.setOption( sliderId, 0 );

					for ( int i = 0; i < menu.getMenuItemCount(); ++i ) {
						int[] item2 = menu.getMenuItem( i );
						if ( item2[0] == 205 && item2[6] == sliderId ) {
							HG.setOption( item2[6], item2[3] );
						
							item2[5] = item2[3];
							break;
						}
					}
				}	
			break;
		}
		
		return false;
	}	
	
	public static boolean onPointerPressed( Menu menu, int x, int y, boolean clear ) {
		return false;
	}	
	
	public static boolean onPointerPressedMenuComponent( Menu menu, int componentIndex, int type, int[] item, int x, int y, boolean firstStroke ) {
		return false;
	}
	
	/**
	 * Fills the canvas with a solid color, then tiles image 11 across it, shifted left and up by
	 * the animation offsets modulo the tile size. Tracing a 32-pixel tile with animationX 70,
	 * drawing starts at x = -6 with column index 2. Indices wrap every 20 tiles, so the frame
	 * pattern repeats every 20 columns and rows.
	 */
	public static void drawAnimatedBackground( Graphics g ) {
		// draw animated background
		g.setColor( 0x870D11 );
		g.fillRect( 0, 0, Gfx.canvasWidth, Gfx.canvasHeight );
		int x = -(animationX % Gfx.getImageWidth( 11 ));
		int y = -(animationY % Gfx.getImageHeight( 11 ));
		int i = animationX / Gfx.getImageWidth( 11 );
		int j = animationY / Gfx.getImageHeight( 11 );
		for ( ; y < Gfx.canvasHeight; ) {
			for ( ; x < Gfx.canvasWidth; ) {
				Gfx.drawImage( g, x, y, 11, backgroundMatrix[ ( i ) % 20][ ( j ) % 20] );
				x += Gfx.getImageWidth( 11 );
				i++;
			}
			// The column index and x start are reset for each row, so every row begins at the same
			// horizontal phase.
			i = animationX / Gfx.getImageWidth( 11 );
			x = -( animationX % Gfx.getImageWidth( 11 ) );
			y += Gfx.getImageHeight( 11 );
			j++;
		}		
	}

	public static void drawMenuBackground(Graphics g, Menu m){
		int style = m.style;
		
		// draw animated background
		drawAnimatedBackground( g );					
	
		// Style 4 gets only the animated background. Other styles add the notepad, using the minY
		// and desiredMaxHeight computed in onInitMenu; without controller input,
		// startingExtraHeight is subtracted from the height.
		if ( m.style != 4) {
			if(J2MEActivity.getInstance().hasPSXControls())
			{
				DrawFunctions.drawNotepad(g, m.menuAreaLeft - ((5 * scale / standard_scale)), 0, minY, desiredMaxHeight, true );
			} else {
				DrawFunctions.drawNotepad( g, 12 * scale / standard_scale , 0, minY, desiredMaxHeight - startingExtraHeight, true );
			}
		}
		
	}
	
	public static void drawMenu(Graphics g, Menu m){
		String title;
		int style = m.style;
		
		// title					
		title = m.getTitle();
		if(title != null)
		{
			// The title is centered across the full canvas width, 14 scaled pixels plus half a
			// font-2 line above the top border.
			m.drawTitle( g, 0, m.menuBorderTop - ( 14 * scale / standard_scale ) - ( Gfx.getFontHeight( 2 ) / 2 ), Gfx.canvasWidth, Gfx.getFontHeight( 2 ), 2, 2, Gfx.getColor( 11 ), Gfx.getColor( 10 ) );
		}
		

		int extraOffsetY = 0;

		switch ( style ) {
			case 3:
				g.setColor( 0 );
				g.fillRect( 0, 0, Gfx.canvasWidth, Gfx.canvasHeight, 112 );
				Gfx.drawTiledBox( g, m.menuAreaLeft + ( Gfx.getImageWidth( 341 ) / 2 ), m.menuAreaTop + ( Gfx.getImageHeight( 341 ) / 2 ), 
						m.menuAreaWidth - ( Gfx.getImageWidth( 341 ) * 1 ), 
						m.menuAreaHeight - ( Gfx.getImageHeight( 341 ) * 1 ), 341, -1, 0xFCF3E2, false );
			break;
			case 4:
				// Style 4 starts the block 35 scaled pixels above mid-screen. i is the space left
				// between the bottom of the menu area and the bottom of logo plus content, and a
				// negative i moves the block up by that amount so the content still fits. With a
				// 320-pixel canvas at scale 2, the start is 160 - 35 = 125.
				extraOffsetY = Gfx.canvasHeight / 2 - (35 * scale / standard_scale);
								
				int i = (m.menuAreaTop + m.menuAreaHeight) - (( 35 * scale / 4 + extraOffsetY + Gfx.getImageHeight( 0 )) + m.getMenuHeight());
				if ( i < 0 ) {
					extraOffsetY += i;
				} 
				
				Gfx.drawTiledBox( g, m.menuAreaLeft + ( Gfx.getImageWidth( 341 ) / 2 ), extraOffsetY + (42 * scale / standard_scale), 
						m.menuAreaWidth - ( Gfx.getImageWidth( 341 ) * 1 ) - (4*scale/standard_scale), 
						(Gfx.canvasHeight - (extraOffsetY + (42 * scale / standard_scale)) - ((24 * scale / standard_scale))), 341, -1, 0xFCF3E2, false);
				
				if ( Gfx.isImageLoaded( 0 ) && Gfx.isImageLoaded( 1 ) ) {
					Gfx.drawImage( g, Gfx.canvasWidth / 2, extraOffsetY + 35 * scale / 4, 0 );
					Gfx.drawImage( g, Gfx.canvasWidth / 2, extraOffsetY, 1 );	
				}
				
				// The offset passed to drawComponents is nonzero only for style 4, where it is the
				// final block position plus 10 scaled pixels.
				extraOffsetY = (10 * scale / standard_scale) + extraOffsetY;
			break;
			case 5:
			break;
			default:
				if(J2MEActivity.getInstance().hasPSXControls())
				{
					// On controller devices, image 374 replaces the pair of logo images.
					Gfx.drawImage(g, Gfx.canvasWidth/2, 36 * scale / 4, 374);
				} else {
					if ( Gfx.isImageLoaded( 0 ) ) {
						Gfx.drawImage( g, Gfx.canvasWidth / 2, 40 * scale / 4 + extraOffsetY, 0 );
						Gfx.drawImage( g, Gfx.canvasWidth / 2, extraOffsetY, 1 );	
					}
				}		
			break;	
		}	
		m.drawComponents( g, extraOffsetY );
		
	}

	public static void drawMenuForeground( Graphics g, Menu m ) {
		// The clip is reset because drawMenuComponent leaves it narrowed to the menu area.
		Gfx.resetClip( g );
		
		int softKey_Left_Offset_X = 0, softKey_Right_Offset_X = 0;
		int style = m.style;
		
	
		// The scroll arrows are frames 6 and 5 of image 2, drawn either side of the bottom center.
		if(m.canScrollDown) {
			Gfx.drawImage(g, Gfx.canvasWidth / 2 + 2, Gfx.canvasHeight, 2, 6);
		}
		if(m.canScrollUp) {
			Gfx.drawImage(g, Gfx.canvasWidth / 2 - 2 - Gfx.getImageWidth(2), Gfx.canvasHeight, 2, 5);
		}

		
		// A softkey is drawn only when its command is not -1, and its icon value is used as the
		// frame of image 2.
		if ( m.softkeyAcceptCommand != -1 ) {
			Gfx.drawImage( g, softKey_Left_Offset_X + 1, Gfx.canvasHeight - 1, 2, m.softkeyAcceptIcon );
			
			// if the device is a psx device, print the left sofkey icon
			if(J2MEActivity.getInstance().hasPSXControls() && !isKeyBoardHidden){
				Gfx.drawImage(g, softKey_Left_Offset_X + 1 + Gfx.getImageWidth( 2 ) + 0, Gfx.canvasHeight - 1, 373, DrawFunctions.getPSXIcon(m.softkeyAcceptIcon), 36);
			}
			
		}
		
		if ( m.softkeyDeclineCommand != -1 ) {
			Gfx.drawImage( g, Gfx.canvasWidth - Gfx.getImageWidth( 2 ) - 1 - softKey_Right_Offset_X, Gfx.canvasHeight - 1, 2, m.softkeyDeclineIcon );	
			
			// if the device is a psx device, print the right sofkey icon
			if(J2MEActivity.getInstance().hasPSXControls() && !isKeyBoardHidden){
				Gfx.drawImage(g, Gfx.canvasWidth - Gfx.getImageWidth( 2 ) - 1, Gfx.canvasHeight - 1, 373, DrawFunctions.getPSXIcon(m.softkeyDeclineIcon), 40);
			}
		}	
		
		// draw a facebook icon if there is a facebook integration in the configuration file
		if(Configuration.getFeature("facebook") != null){	
			// The corner icon is drawn only while the menu state is 0.
			if(m.state == 0)
			{
				int info_icon = isFaceBookPressed ? 372 : 371;
				Gfx.drawImage(g, Gfx.canvasWidth - Gfx.getImageWidth(info_icon)/2 - 1 - 4, 
								Gfx.canvasHeight - Gfx.getImageHeight(info_icon)/2 - 4, 
								info_icon);
			}
		}
	
	}

	public static int buttonWidth;
	public static void drawMenuComponent( Graphics g, Menu m, int screenYPos, int menuPos, int type, boolean active, boolean selected, int[] item ) {
		// Clipping to the menu area cuts components that are scrolled partly out of view. The
		// cases below draw relative to Menu.currentItemX, currentItemY, currentItemWidth and
		// currentItemTextY, and also adjust those fields.
		g.setClip(0, m.menuAreaTop, Gfx.canvasWidth, m.menuAreaHeight);
		int imageID, x;	
		
		// Menu components
		String[] lines;
		switch ( type ) {
			case 101:
				lines = m.getMenuItemText( menuPos );
				m.drawItemText( g, lines, 2, 1, 1, Gfx.getColor( 10 ), Gfx.getColor( 11 ) );
			break;
			case 102:
			case 103:
				lines = m.getMenuItemText( menuPos );
				m.drawItemText( g, lines, 1, item[4], 0, active ? Gfx.getColor( 16 ) : Gfx.getColor( 13 ), 0 );
			break;
			case 104:
				x = m.menuAreaLeft;
				imageID = item[3];
				int frameId = item[4];

				Gfx.drawImage( g, x, screenYPos, imageID, frameId );				
			break;
			case 105:
				int imageId = item[3];
				frameId = item[4];
				int fontHeight = Gfx.getFontHeight( 1 );
				int imageWidth = 0;
				int imageHeight = 0;
				int iconListWidth = 40;
				int textLines = 0;
				
				lines = m.getMenuItemText( menuPos );
				
				if ( Gfx.isImageAvailable( imageId ) ) {
					imageWidth = Gfx.getFrameWidth( imageId, frameId );
					imageHeight = Gfx.getFrameHeight( imageId, frameId );
					int lineWidth = m.menuAreaWidth - imageWidth;

					if ( lineWidth - 5 <= iconListWidth || iconListWidth == 0 ) {
						textLines = 0;
					} else {
						textLines = imageHeight / fontHeight + 1;
					}						
				}
				
				// With side text, the icon is drawn at the left, the cursor is moved right for
				// those lines and then restored, and it advances down past them. Otherwise the
				// icon is centered and the cursor steps below it. The final drawItemText call then
				// draws the remaining lines from index textLines onward.
				if ( textLines != 0 ) {
					Gfx.drawImage( g, Menu.currentItemX, screenYPos, imageId, frameId, Graphics.TOP | Graphics.LEFT );
					Menu.currentItemX += imageWidth + 5;

					m.drawItemText( g, lines, 0, textLines, 1, 4, 0, active ? Gfx.getColor( 16 ) : Gfx.getColor( 13 ) , 0 );
					Menu.currentItemX -= imageWidth + 5;
					Menu.currentItemY += fontHeight * textLines;
				} else {					
					if ( Gfx.isImageAvailable( imageId ) ) {
						Gfx.drawImage( g, Menu.currentItemX + Menu.currentItemWidth / 2, screenYPos, imageId, frameId, Graphics.TOP | Graphics.HCENTER );
						Menu.currentItemY += imageHeight + 5;
					}	
				}
				
				m.drawItemText( g, lines, textLines, lines.length, 1, 4, 0, active ? Gfx.getColor( 16 ) : Gfx.getColor( 13 ) , 0 );					
			break;	
			case 201:
			case 202:
			case 203:
			case 204:
				boolean splitHeader = type == 202;
					
				if ( type == 201 || type == 202 || type == 203 ) {
					// A button's width is its label width plus two image-10 widths, capped at the
					// item width plus 6 scaled pixels; radio buttons use the full item width.
					// drawMenuButton reads this value to center the highlight, so it must be set
					// first.
					buttonWidth = Gfx.getStringWidth( Language.get( item[3] ), Gfx.getFont( 2 ) ) + ( Gfx.getImageWidth( 10 ) * 2 );
					
					if ( buttonWidth > Menu.currentItemWidth + ( 6 * scale / standard_scale ) ) {
						buttonWidth = Menu.currentItemWidth + ( 6 * scale / standard_scale );
					}
				} else {
					buttonWidth = Menu.currentItemWidth;
				}
				drawMenuButton( g, m, type, selected );
				// A radio button shows frame 0 of image 3 when checked and frame 1 otherwise, then
				// narrows the item box so its label starts after the mark.
				if ( type == 204 ) {
					x = Gfx.getImageWidth( 3 );
					Gfx.drawImage( g, Menu.currentItemX + ( 3 * scale / standard_scale ) + ( x / 2 ), Menu.currentItemTextY + ( 1 * scale / standard_scale ), 3, item[7] == 0 ? 1 : 0, Graphics.HCENTER | Graphics.VCENTER );
					Menu.currentItemX += ( ( 5 * scale / standard_scale ) + x );
					Menu.currentItemWidth -= ( ( 5 * scale / standard_scale ) + x );
				}
				
				int textStyle;
				int textColor;
				int textSelectColor;
				
				// Inactive items use color 21 whatever their selection. Active type-202 items use
				// colors 5 to 8, and the other types use 16 and 17.
				if ( active ) {
					if ( selected ) {
						if ( splitHeader ) {
							textStyle = 0;
							textColor = Gfx.getColor( 7 );
							textSelectColor = Gfx.getColor( 8 );
						} else {
							textStyle = 0;
							textColor = Gfx.getColor( 16 );
							textSelectColor = Gfx.getColor( 17 );
						}
					} else {
						if ( splitHeader ) {
							textStyle = 0;
							textColor = Gfx.getColor( 5 );
							textSelectColor = Gfx.getColor( 6 );
						} else {
							textStyle = 0;
							textColor = Gfx.getColor( 16 );
							textSelectColor = Gfx.getColor( 17 );
						}
					}
				} else {
					textStyle = 0;
					textColor = Gfx.getColor( 21 );
					textSelectColor = 0;
				}
				
				m.drawItemLabel( g, Language.get( item[3] ), 2, 3, textStyle, textColor, textSelectColor, selected );
				
				// A selected type 203 also draws its extra text below the label, matching the
				// height that onFocusMenuComponent adds.
				if ( type == 203 && selected ) {
					Menu.currentItemY += Gfx.getFontHeight( 2 ) * 3/2;
					m.drawItemText( g, m.getMenuItemText( menuPos ), 2, 6, 0, active ? Gfx.getColor( 16 ) : Gfx.getColor( 13 ) , 0 );
				}
				break;
	
			case 205:
				Menu.currentItemTextY = screenYPos;
				// The knob position is item[5] as a percentage of item[4], so item[4] must be
				// nonzero. For example, a 200-pixel menu area at scale 2 gives a 192-pixel width
				// and a 184-pixel track, and value 50 of 100 puts the knob 92 + 4 = 96 pixels in.
				int i = ( item[5] * 100 ) / item[4];
				int to = Gfx.getImageHeight( 4 );
				int width = m.menuAreaWidth - ( 8*scale/standard_scale );
				
				Menu.currentItemY += ( 3*scale/standard_scale );
				if ( selected ) {
					Gfx.drawTiledBox( g, 
							Menu.currentItemX + ( Gfx.getImageWidth( 10 ) ) - ( 3*scale/standard_scale ), 
							Menu.currentItemY + ( Gfx.getImageHeight( 10 ) ) - ( 2*scale/standard_scale), 
							Menu.currentItemWidth - ( ( Gfx.getImageWidth( 10 ) ) * 2 ) + ( 3*scale/standard_scale), 
							to - ((Gfx.getImageHeight( 10 )) * 2 ) + ( 4*scale/standard_scale ), 10, -1,
							-1,false );
				}
						
				
				Gfx.drawTiledBarX( g, Menu.currentItemX + ( 2*scale/standard_scale ), Menu.currentItemY, width + ( 2*scale/standard_scale ), 4 );
				int value = width - ( 8 *scale/standard_scale );
				value *= i;
				value /= 100;
				value += ( 2*scale/standard_scale ) + ( 2*scale/standard_scale );
											
				Gfx.drawImage( g, Menu.currentItemX + value, Menu.currentItemY, 5, 0, Graphics.TOP | Graphics.LEFT );
				break;
		}		
	}
	
	// draw menu button
	private static void drawMenuButton( Graphics g, Menu m, int type, boolean selected ) {			
		switch ( type ) {
			case 201:
			case 202:
			case 203:
			case 204:
			case 206:
				int offset = 8 * scale / 4;
				int offset_h = 5 * scale / 4;
						
				if ( selected ) {
						Gfx.drawTiledBox( g, Menu.currentItemX + ( Gfx.getImageWidth( 10 ) ) + (Menu.currentItemWidth - buttonWidth)/2 - (3*scale/standard_scale) , Menu.currentItemY + ( Gfx.getImageHeight( 10 ) ) - ( 1*scale/standard_scale ), 
							buttonWidth - ( ( Gfx.getImageWidth( 10 ) ) * 2 ) + ( 3*scale/standard_scale ), Menu.currentItemHeight - ((Gfx.getImageHeight( 10 )) * 2 ) + ( 1*scale/standard_scale ), 10, -1,
							-1,false );
					}

				Menu.currentItemX += offset / 2;
				Menu.currentItemY += offset_h / 4;
				Menu.currentItemWidth -= ( offset / 1 );
				Menu.currentItemHeight -= ( offset_h / 2 );
				Menu.currentItemTextY = Menu.currentItemY + ( Menu.currentItemHeight / 2 );
			break;
		}
		
	}
	
	/**
	 * Indices 4 and 5 are the two volume options that the slider handlers pass to
	 * Sound.updateOptionsVolume. Indices 1, 2 and 6 start at 1, and the rest stay at the zero that
	 * new Java arrays hold.
	 */
	public static byte[] loadDefaultOptions() {
		byte[] o = new byte[8];
			
		o[6] = 1;
		o[7] = 0;

		// Sound volumes
		o[4] = (byte)50;
		o[5] = (byte)75;

		o[1] = 1;
		o[2] = 1;

		return o;
	}

	/**
	 * Always reports false.
	 */
	public static boolean readWebLink() {
		
		return false;
	}
	
	/**
	 * Requires an active menu. If that menu's history contains no state 0, the background loop
	 * group is switched to 2 and 2 is returned; otherwise 1 is returned and the playing group is
	 * left unchanged.
	 */
	public static int getPreferredDemoLoop() {
		Menu activeMenu = HG.getActiveMenu();
		
		int loop;
		if ( !activeMenu.checkHistoryForState( 0 ) ) {
			Sound.setBackgroundLoopGroup( 2 );
			loop = 2;
		} else {
			loop = 1;
		}
		return loop;
	}
	
}
