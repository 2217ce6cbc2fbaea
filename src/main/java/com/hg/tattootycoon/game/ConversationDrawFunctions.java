/*
 * Sets up and draws the conversation screen by reusing the tattoo minigame code in its mode 1.
 * prepareConversationLayout sizes the solve box, sets the tattoo height bounds and fills the
 * customer box before play. drawConversation then forwards each frame's drawing and click state to
 * the same minigame drawing.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;

public class ConversationDrawFunctions 
{
	private static final int standard_scale = 2;
	private static final int scale = Config.SCALE;
	
	public static int spacer;
	public static int solveBoxWidth;
	public static int solveBoxHeight;
	public static int solveBoxX;
	public static int solveBoxY;
	public static int customerFieldWidth;
	public static int customerFieldHeight;
	public static int customerFieldX;
	public static int customerFieldY;	
	public static int arrowWidth;
	public static int arrowHeight;	
	public static int symbolWidth;
	public static int symbolHeight;
	public static int offsetX;
	public static int offsetY;
	
	public static int arrowImage;
	public static int symbolImage;
	
	public static void prepareConversationLayout()
	{
		Tattoo.areaWidth = 30;		
		
		// The multiply happens before the integer division, so the size stays exact for each
		// scale. A SCALE of 2 gives 20, and a SCALE of 3 gives 60/2 = 30.
		solveBoxHeight = 20 * scale/standard_scale;

		TattooDrawFunctions.maxHeight = Gfx.canvasHeight - Gfx.getImageHeight(355)-solveBoxHeight-spacer;
		TattooDrawFunctions.minHeight = solveBoxHeight;
		
		TattooDrawFunctions.prepareMinigameLayout(1);		
		TattooDrawFunctions.fillTattooCustomerBox(Language.get(196609));	
		Tattoo.tattooTextOutputCounter = 0;
	}
	
	public static void drawConversation(Graphics g, boolean clicked, boolean released)
	{
		TattooDrawFunctions.drawMinigame(g, 1, clicked);	
	}
}
