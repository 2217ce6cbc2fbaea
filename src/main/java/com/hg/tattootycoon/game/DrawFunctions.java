/*
 * Draws the game's isometric shop view and the screens laid over it: floor tiles room by room,
 * objects on walkable fields, then walls, blocking objects and people cell by cell, followed by
 * the top HUD bar, the character creator, the notepad-style info box, soft-key icons and repeating
 * image bars. drawMap and getNextDrawOrder share the nextDrawOrder fields: getNextDrawOrder fills
 * them and drawMap's cell loop uses them, so people are painted between the walls and objects
 * around them. drawPeople and drawMap share the buffered arrays: drawPeople parks a seated
 * customer there, and drawMap paints that customer once its cell loop reaches the stored trigger
 * field. drawMap resets the buffer count when it starts and clears any leftover slots when it
 * ends. The buffered arrays have no initializer, so they must be assigned before drawPeople or
 * drawMap index them.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Gfx;

public class DrawFunctions {

	/**
	 * Style selectors for drawImageBars; the switch there turns each one into the frame offsets
	 * used for the repeated middle pieces and the closing piece.
	 */
	public static final int IMAGE_BAR_STYLE_ONE_FRAME = 0;
	public static final int IMAGE_BAR_STYLE_TWO_FRAMES_REPEAT_RIGHT = 1;
	public static final int IMAGE_BAR_STYLE_TWO_FRAMES_REPEAT_LEFT = 2;
	public static final int IMAGE_BAR_STYLE_THREE_FRAMES = 3;
		
	/**
	 * Frame indices of image 2 that drawLSK and drawRSK draw as soft-key icons; getPSXIcon maps
	 * them to frames of the hardware button image.
	 */
	public static final int SOFTKEY_ICON_CANCEL = 0;
	public static final int SOFTKEY_ICON_OK = 1;
	public static final int SOFTKEY_ICON_MENU = 2;
	public static final int SOFTKEY_ICON_BUY_MENU = 4;
	public static final int SOFTKEY_ICON_TURN = 9;
	public static final int SOFTKEY_ICON_FFW = 10;	

	public static final int INVERTED_GFX_CHARACTERS_ADD = 40;
	public static final int INVERTED_GFX_WALLS_ADD = 24;

	/**
	 * Tile size in pixels at the current Config.SCALE, so at SCALE 4 a tile is 32 by 16. drawMap
	 * steps half a tile per field: one field in i moves right by tileSizeX / 2 and down by
	 * tileSizeY / 2, and one field in j moves left and down by the same amounts.
	 */
	public static int tileSizeX = Config.SCALE * 32 / 4;
	public static int tileSizeY = Config.SCALE * 16 / 4;
	
	/**
	 * Result of the last getNextDrawOrder call: the draw-order code of the next person, and that
	 * person's map field and sub-field position, copied from MovingObjects.people. drawMap
	 * compares nextDrawOrderX and nextDrawOrderY with the cell it is painting.
	 */
	public static int nextDrawOrderObject;
	public static int nextDrawOrderX;
	public static int nextDrawOrderY;
	public static int nextDrawOrderSubX;
	public static int nextDrawOrderSubY;
	/**
	 * Row in MovingObjects.people for the entry found by getNextDrawOrder, or -1 when the entry
	 * has no row or no entry was found.
	 */
	public static int peopleIndex;

	public static byte[] cameraSpeedMatrix = {1, 1, 1, 2, 3, 10, 21, 100, 16, 100, 13, 100};
	/**
	 * Turns the six-step walk phase computed in drawPeople into a body and leg frame: phase 0
	 * gives frame 1, phases 1 and 4 give frame 0, and phase 5 gives frame 4. Frame 2 also lowers
	 * the head by one pixel.
	 */
	public static int[] animTranslation = {1, 0, 2, 3, 0, 4};

	
	/**
	 * Extra margin below the canvas bottom for drawMap's culling. Objects are drawn upward from
	 * their base, so a cell whose base lies below the screen can still reach into view by up to
	 * this height.
	 */
	public static final int MAX_OBJECT_DRAWING_HEIGHT = Config.SCALE * 54 / 2;
	public static final int MAX_GROUND_OBJECT_DRAWING_HEIGHT = Config.SCALE * 20 / 2;
	private static final int scale = Config.SCALE;
		
	/**
	 * Scans DrawOrder.drawOrderList from index actC for the first positive code and returns its
	 * index, or actC itself when none is left. Code 1 is the player, 100 to 199 is a customer slot
	 * and 200 and up is an employee slot; the slot's column 0 gives the people row. With the list
	 * {0, 105, 1} and actC 0, the call returns 1 for customer 5; drawMap then passes 2 and gets
	 * the player; passing 3 leaves nextDrawOrderObject at -1. A positive code outside these ranges
	 * is still returned, but the coordinate fields keep their earlier values.
	 */
	public static int getNextDrawOrder(int actC) {
		
		int peopleCounter = actC;
		
		// Set to -1 first so that drawMap's while loop stops when no positive entry remains.
		nextDrawOrderObject = -1;

		peopleIndex = -1;
		
		for(int e = actC; e < DrawOrder.drawOrderListLength; e++) {
			if(DrawOrder.drawOrderList[e] > 0) {
				//get next object
				
				if(DrawOrder.drawOrderList[e] == 1) {
					//is player
					peopleIndex = 0;
				}
				if((DrawOrder.drawOrderList[e] >= 100) && (DrawOrder.drawOrderList[e] < 200)) {
					//is customer
					peopleIndex = AIControl.customers[DrawOrder.drawOrderList[e] - 100][0];
				}
				if(DrawOrder.drawOrderList[e] >= 200) {
					//is employee
					peopleIndex = AIControl.employees[DrawOrder.drawOrderList[e] - 200][0];
				}
				
				nextDrawOrderObject = DrawOrder.drawOrderList[e];
				peopleCounter = e;
				// Pushing e to the list length ends the for loop after the first match.
				e = DrawOrder.drawOrderListLength;
			}
		}
		
		// The position fields are only overwritten when a people row was found.
		if(peopleIndex >= 0) {
			nextDrawOrderX = MovingObjects.people[peopleIndex][1];
			nextDrawOrderY = MovingObjects.people[peopleIndex][2];
			nextDrawOrderSubX = MovingObjects.people[peopleIndex][3];
			nextDrawOrderSubY = MovingObjects.people[peopleIndex][4];
		}
		return peopleCounter;
	}
	
	public static int[] bufferedID;
	public static int[] bufferedX;
	public static int[] bufferedY;
	public static int[] bufferedTriggerX;
	public static int[] bufferedTriggerY;
	public static int bufferListLength = 0;
	public static final int BUFFER_LIST_MAX_LENGTH = 20;
	public static boolean drawBufferedChar = false;
	
	/**
	 * Draws one person with feet at screen point (x, y): legs first, then body and head, which are
	 * stacked upward, then hair, effects, emoticon, progress bar and selection arrow. The pose
	 * comes from MovingObjects.people: columns 12 and 13 hold the movement vector, 16 the
	 * animation timer, 21 the last facing, 22 the packed looks, 25 the object in use and 14 the
	 * state. When forceDraw is false, a customer sitting on a function-1 object can be parked in
	 * the buffer instead of drawn. drawMap then paints them later with forceDraw set to true.
	 */
	public static void drawPeople(Graphics g, int id, int x, int y, boolean forceDraw) {

		boolean isFront = true;
		boolean flip = true;
		boolean sitting = false;
		boolean tattooFx = false;

		int drawY = y;
		int sittingModLX = 0;
		int sittingModLY = 0;
		int sittingModX = 0;
		int sittingModY = 0;
		int sittingModHX = 0;
		int sittingModHY = 0;
		int directionPlus = -1;
		
		int flipAdd = 0;
		int headDown = 0;
		
		int gender = MovingObjects.getOpticGender(MovingObjects.people[id][22]);
		int hair = MovingObjects.getOpticHair(MovingObjects.people[id][22]);
		int face = MovingObjects.getOpticFace(MovingObjects.people[id][22]);
		int body = MovingObjects.getOpticBody(MovingObjects.people[id][22]);
		int legs = MovingObjects.getOpticLegs(MovingObjects.people[id][22]);
		
		// Walk phase from 0 to 5, each lasting FRAME_MULTIPLIER ticks. Subtracting the timer from
		// 10000 makes the phase rise while the timer falls. With FRAME_MULTIPLIER 3 and timer
		// 9990: 10 % 18 = 10, and 10 / 3 = phase 3.
		int frameAnim = (10000 - MovingObjects.people[id][16]) % (Config.FRAME_MULTIPLIER * 6) / Config.FRAME_MULTIPLIER;
		int frameAnimLegs;
		int frameAnimBody;
		
		if(MovingObjects.people[id][12] == 0 && MovingObjects.people[id][13] == 0) {
			//no movement
			frameAnimBody = 0;
			frameAnimLegs = 0;
			
			// Column 0 holds the draw-order code, so 100 to 199 marks a customer. A seated pose
			// needs state 11 or 20, a map object under the field and an object of function 1 or 2.
			if((MovingObjects.people[id][0] >= 100) && (MovingObjects.people[id][0] < 200)) {
				//customer
				if((MovingObjects.people[id][14] == 11) || (MovingObjects.people[id][14] == 20)) {
					int objectInUse = MovingObjects.people[id][25];
					int objectFunc = StaticObjects.objectList[6][objectInUse];

					if((GameData.getMapObject(MovingObjects.people[id][1], MovingObjects.people[id][2], false) > 0) && ((objectFunc == 1) || (objectFunc == 2))) {
					
						// Frame 5 is the seated frame for both body and legs.
						frameAnimBody = 5;
						frameAnimLegs = 5;
						sitting = true;

						
						if(forceDraw == false) {
							// Objects of function 1 may need the sitter drawn after a later cell's
							// object, so the sitter is parked until drawMap reaches that cell.
							if(objectFunc == 1) {
								//find a free buffer slot
								int position = 0;
								
								// Takes the first slot whose id is not positive. Id 0 is the
								// player, and only customers reach this code, so a 0 always means
								// the slot is free.
								while(bufferedID[position] > 0) {
									position++;
								}
								
								// Bit 0 of objectList row 5 says whether the object is placed
								// mirrored.
								int direction = StaticObjects.objectList[5][objectInUse] & 1;
								
								int triggerX = -1;
								int triggerY = -1;
								
								// The trigger field is the far corner of the linked object's
								// footprint: its origin plus the type's width and depth minus one,
								// with width and depth swapped when mirrored. With the linked
								// object at (4,6) and a 2x3 type, direction 0 gives (5,8) and
								// direction 1 gives (6,7).
								int linkedId = StaticObjects.objectList[7][objectInUse];
								if(linkedId >= 0) {
									triggerX = StaticObjects.objectList[1][linkedId];
									triggerY = StaticObjects.objectList[2][linkedId];

									if(direction == 0) {
										triggerX += DesignGameData.objectTypeList[StaticObjects.objectList[0][objectInUse]][0] - 1;
										triggerY += DesignGameData.objectTypeList[StaticObjects.objectList[0][objectInUse]][1] - 1;
									}else{
										triggerX += DesignGameData.objectTypeList[StaticObjects.objectList[0][objectInUse]][1] - 1;
										triggerY += DesignGameData.objectTypeList[StaticObjects.objectList[0][objectInUse]][0] - 1;
									}
								}
								
								// When the sitter already stands on that corner field, the sitter
								// is drawn now. Otherwise the id and screen point are stored with
								// a trigger one field further along y, or along x when mirrored,
								// and the drawing block below is skipped because forceDraw stays
								// false.
								if((triggerX == MovingObjects.people[id][1]) && (triggerY == MovingObjects.people[id][2])) {
									//standing on the last field of the object, draw right away
									forceDraw = true;
								}else{
									//draw later, when the trigger field is reached
									bufferedID[position] = id;
									bufferedX[position] = x;
									bufferedY[position] = y;
									
									if(direction == 0) {
										//normal
										bufferedTriggerX[position] = MovingObjects.people[id][1];
										bufferedTriggerY[position] = MovingObjects.people[id][2] + 1;
									}else{
										//mirrored
										bufferedTriggerX[position] = MovingObjects.people[id][1] + 1;
										bufferedTriggerY[position] = MovingObjects.people[id][2];
									}
									bufferListLength++;
								}
							}else {
								// Function-2 objects never park the sitter.
								forceDraw = true;
								
								// The tattoo effect shows when the object's row 4 is 2 and the
								// player is not tattooing with it, or when the player is tattooing
								// with this very object, Tattoo.tattooState is above 0 and
								// Tattoo.currentTattooY is 0 or less.
								if(((StaticObjects.objectList[4][objectInUse] == 2) && ((Game.playerActionUseObject != objectInUse) || (Game.tattooMode == false)))
										|| ((Game.tattooMode) && (Game.playerActionUseObject == objectInUse) && (Tattoo.tattooState > 0) && (Tattoo.currentTattooY <= 0))) {
									tattooFx = true;
								}
							}
						}
					}
				}
			}
		}else{
			
			// Moving people cycle through animTranslation; the legs use the same frame as the
			// body.
			frameAnimBody = animTranslation[frameAnim];
			if((frameAnimBody == 2) || (frameAnimBody == 5)) {
				headDown = 1;
			}
			frameAnimLegs = frameAnimBody;
		}
		
		// Reached when the person is not seated, or when seated and either forced or drawn at
		// once; a parked sitter skips all drawing here.
		if((sitting == false) || (forceDraw)) {

			// The larger component of the movement vector picks the facing: +y is 0 (front), -x is
			// 1 (back, flipped), -y is 2 (back) and +x is 3 (front, flipped). On a tie the later
			// test wins, so a vector of (1,1) matches both the first and the last test and ends as
			// facing 3.
			if(MovingObjects.people[id][13] >= 1 && MovingObjects.people[id][13] >= Math.abs(MovingObjects.people[id][12])) {
				flip = false;
				isFront = true;
				directionPlus = 0;
			}
			if(MovingObjects.people[id][12] <= -1 && MovingObjects.people[id][12] <= -Math.abs(MovingObjects.people[id][13])) {
				flip = true;
				isFront = false;
				directionPlus = 1;
			}
			if(MovingObjects.people[id][13] <= -1 && MovingObjects.people[id][13] <= -Math.abs(MovingObjects.people[id][12])) {
				flip = false;
				isFront = false;
				directionPlus = 2;
			}
			if(MovingObjects.people[id][12] >= 1 && MovingObjects.people[id][12] >= Math.abs(MovingObjects.people[id][13])) {
				flip = true;
				isFront = true;
				directionPlus = 3;
			}
			
			// A moving person stores the new facing in column 21; a still person reuses it, so
			// they keep looking the way they last walked.
			if(directionPlus >= 0) {
				MovingObjects.people[id][21] = (short)directionPlus;
			}else{
				//keep the last direction
				switch(MovingObjects.people[id][21]) {
				case 0:
					flip = false;
					isFront = true;
					break;
				case 1:
					flip = true;
					isFront = false;
					break;
				case 2:
					flip = false;
					isFront = false;
					break;
				case 3:
					flip = true;
					isFront = true;
					break;
				}
				
				// Seated people can only reach this branch, since sitting needs a zero movement
				// vector. They always show the front view, with the legs, body and head shifted in
				// quarter-scale units.
				if(sitting) {
					isFront = true;
					sittingModLX = 2 * scale / 4;
					sittingModLY = 0;
					if(gender == 0) {
						sittingModY = -1 * scale / 4;
						sittingModX = 5 * scale / 4;
						sittingModHX = 5 * scale / 4;
						sittingModHY = 7 * scale / 4;
						
					}else{
						sittingModY = 0 * scale / 4;
						sittingModX = 6 * scale / 4;
						sittingModHX = 6 * scale / 4;
						sittingModHY = 6 * scale / 4;
					}
					
					//check object and displace people
					int objectInUse = MovingObjects.people[id][25];
					
					int objectKind = StaticObjects.objectList[0][objectInUse];
					int objectGraphics = DesignGameData.objectTypeList[objectKind][4];
					
					int modifyXSitting = 0;
					int modifyYSitting = 0;
					
					// Some seat graphics need extra shifts. For a gender-0 sitter on graphics 130
					// at scale 4, the body X is 5 - 6 = -1 and the body Y is -1 - 8 = -9 pixels.
					switch(objectGraphics) {
						case 128:
							modifyXSitting = -6;
							modifyYSitting = -4;
							break;
						case 129:
							modifyXSitting = -6;
							modifyYSitting = -4;
							break;
						case 130:
							modifyXSitting = -6;
							modifyYSitting = -8;
							break;
						case 131:
							modifyXSitting = -6;
							modifyYSitting = -4;
							break;
						case 132:
							modifyXSitting = -6;
							modifyYSitting = -4;
							break;
						case 162:
							modifyXSitting = -5;
							modifyYSitting = -2;
							break;
					}
					
					sittingModX += modifyXSitting * scale / 4;
					sittingModY += modifyYSitting * scale / 4;
					
					sittingModHX = modifyXSitting * scale / 4 + sittingModHX;
					sittingModHY = modifyYSitting * scale / 4 + sittingModHY;
					
					sittingModLX = modifyXSitting * scale / 4 + sittingModLX;
					sittingModLY += modifyYSitting * scale / 4;
					
					// Mirroring flips only the horizontal offsets; vertical offsets stay as they
					// are.
					if(flip) {
						sittingModLX *= -1;
						sittingModHX *= -1;
						sittingModX *= -1;
					}
				}
			}
		
			int objectPeopleHead;
			int objectPeopleBody;
			int objectPeopleLegs;
			int objectHair;
			
			// Picks the sprite bases by view and gender. Legs and body add their variant to the
			// image id, while the head uses the face as a frame and the hair uses hair - 1 as a
			// frame.
			if(isFront) {
				
				if(gender == 0) {
					objectHair = 260;
					objectPeopleHead = 264;
					objectPeopleBody = 268;
					objectPeopleLegs = 288;
				}else{
					objectHair = 261;
					objectPeopleHead = 265;
					objectPeopleBody = 273;
					objectPeopleLegs = 291;
				}
			}else{
				
				if(gender == 0) {
					objectHair = 262;
					objectPeopleHead = 266;
					objectPeopleBody = 278;
					objectPeopleLegs = 294;
				}else{
					objectHair = 263;
					objectPeopleHead = 267;
					objectPeopleBody = 283;
					objectPeopleLegs = 297;
				}
			}
		
			// 512 is added to every frame argument for the flipped view, the same offset
			// drawObject adds for mirrored orientation 1.
			if(flip) {
				flipAdd = 512;
			}
		
			
			//legs
			drawY = drawY - Gfx.getFrameHeight(objectPeopleLegs, 0);
			// Legs are centred on x with their top at y minus the leg frame height; drawY then
			// serves as the running top edge as the parts are stacked upward.
			int drawX = x - Gfx.getFrameWidth(objectPeopleLegs, 0) / 2 + sittingModLX;
			
			Gfx.drawImage(g, drawX, drawY + sittingModLY, objectPeopleLegs + legs, frameAnimLegs + flipAdd);
			
			// Front view: body 13 and head 16 quarter-units higher, with the sitting offsets
			// applied. The head frame is the face value plus the flip flag.
			if(isFront) {
				//body
				drawY = drawY - 13 * scale / 4;
				drawX = x - Gfx.getFrameWidth(objectPeopleBody, 0) / 2 + sittingModX;
				Gfx.drawImage(g, drawX, drawY + sittingModY, objectPeopleBody + body, frameAnimBody + flipAdd);
				//head
				drawY = drawY - 16 * scale / 4;
				drawX = x - Gfx.getFrameWidth(objectPeopleHead, 0) / 2 + sittingModHX;
				Gfx.drawImage(g, drawX, drawY + headDown + sittingModHY, objectPeopleHead, flipAdd + 0 + face);
				
			}else{
				//head
				drawY = drawY - 28 * scale / 4;
				// Back view: the head is drawn first, 28 quarter-units up, and the body 16 back
				// down over it, so the body covers the back of the head. The sitting offsets and
				// the face frame are not used here.
				drawX = x - Gfx.getFrameWidth(objectPeopleHead, 0) / 2;
				Gfx.drawImage(g, drawX, drawY + headDown, objectPeopleHead, flipAdd + 0);
				
				//body
				drawY = drawY + 16 * scale / 4;
				drawX = x - Gfx.getFrameWidth(objectPeopleBody, 0) / 2;
				Gfx.drawImage(g, drawX, drawY, objectPeopleBody + body, frameAnimBody + flipAdd);

				// Moves drawY back to head height so that hair, emoticons and bars line up with
				// the head in both views.
				drawY = drawY - 16 * scale / 4;
			}
			
			// Hair 0 draws no hair; other values select frame hair - 1.
			if(hair > 0) {
				//hair
				drawX = x - Gfx.getFrameWidth(objectHair, 0) / 2 + sittingModHX;
				Gfx.drawImage(g, drawX, drawY + headDown + sittingModHY, objectHair, flipAdd + 0 + hair - 1);
			}
			
			//tattoo fx
			if(tattooFx) {
				// The effect sits 5 half-scale units to the side of the head, on the side set by
				// flip.
				int addWidth = scale * 5 / 2;
				// Counts from 6 down to 0, one step per FRAME_MULTIPLIER ticks of Game.gameTimer.
				// With FRAME_MULTIPLIER 3 and timer 10: 10 % 21 / 3 = 3, so the value is 3 and the
				// second sprite shows frame 6.
				int animOffsetY = 6 - (Game.gameTimer % (Config.FRAME_MULTIPLIER * 7) / Config.FRAME_MULTIPLIER);
	
				if(flip) {
					addWidth *= -1;
				}
				// Two frames of image 74 run three phases apart: the first at a fixed offset, the
				// second moving vertically with animOffsetY.
				Gfx.drawImage(g, addWidth + (x - Gfx.getFrameWidth(objectHair, 0) / 2 + sittingModHX), drawY + headDown + sittingModHY - scale * -4 / 2, 74, animOffsetY);
				Gfx.drawImage(g, x - Gfx.getFrameWidth(objectHair, 0) / 2 + sittingModHX, drawY + headDown + sittingModHY - ((animOffsetY - 4) * scale / 2), 74, (animOffsetY + 3) % 7);
			}
			
			//progress bar
			int levelUpX = -1;
			// levelUpX at 0 or more turns the progress bar on, and levelUpY is the filled width in
			// pixels, out of MAX_WIDTH.
			int levelUpY = -1;
			final int MAX_WIDTH = scale * 14 / 2;
			
			//emoticons
			if((MovingObjects.people[id][0] >= 100) && (MovingObjects.people[id][0] < 200)) {
				//customer
				int c = MovingObjects.people[id][0] - 100;
				// Columns 14 and 15 form one time as low part plus 10000 times the high part. The
				// emoticon in column 13 shows once that time is less than 20 * FRAME_MULTIPLIER
				// ticks ahead of Game.gameTimer, and also after it has passed, as long as the code
				// is not negative.
				int timeDif = (AIControl.customers[c][14] + (AIControl.customers[c][15] * 10000) - Game.gameTimer);
				if((timeDif < (20 * Config.FRAME_MULTIPLIER)) && (AIControl.customers[c][13] >= 0)){
					drawEmoticon(g, x, drawY, AIControl.customers[c][13]);
				}
			}
			// Employees keep the same data in columns 11, 12 and 10 of their AIControl row.
			if(MovingObjects.people[id][0] >= 200) {
				//employee
				int c = MovingObjects.people[id][0] - 200;
				int timeDif = (AIControl.employees[c][11] + (AIControl.employees[c][12] * 10000) - Game.gameTimer);
				if((timeDif < (20 * Config.FRAME_MULTIPLIER)) && (AIControl.employees[c][10] >= 0)){
					drawEmoticon(g, x, drawY, AIControl.employees[c][10]);
				}
				
				// An employee in state 11 working an object of type function 3 or 4 gets a bar for
				// tattoo or technique progress on the entry in column 9.
				if(MovingObjects.people[id][14] == 11) {
					int interactionObject = MovingObjects.people[id][25];
					if(interactionObject >= 0) {
						int interactionObjectKind = StaticObjects.objectList[0][interactionObject];
						int interactionObjectFunc = DesignGameData.objectTypeList[interactionObjectKind][17];
						
						if(interactionObjectFunc == 3) {
							levelUpX = 0;
							// The fill grows as the available amount drops. With MAX_WIDTH 28, an
							// available amount of 150 and a list value of 3: 150 * 28 / 300 = 14,
							// so the fill is 28 - 14 = 14 pixels.
							levelUpY = MAX_WIDTH - (Tattoo.tattooAvailable[AIControl.employees[c][9]] * MAX_WIDTH / (DesignGameData.tattooList[AIControl.employees[c][9]][0] * 100)); 
						}

						if(interactionObjectFunc == 4) {
							levelUpX = 0;
							levelUpY = MAX_WIDTH - (Tattoo.tattooTechAvailable[AIControl.employees[c][9]] * MAX_WIDTH / (DesignGameData.tattooTechList[AIControl.employees[c][9]][0] * 100)); 
						}
					}
				}
			}
			

			// Row 0 is the player, whose bar depends on Game.playerAction and Game.playerAttribute
			// instead of AIControl data.
			if(id == 0) {
				//player
				if(Game.playerAction == 11) {
					if(Game.playerActionUseObjectFunc == 3) {
						levelUpX = 0;
						levelUpY = MAX_WIDTH - (Tattoo.tattooAvailable[Game.playerAttribute] * MAX_WIDTH / (DesignGameData.tattooList[Game.playerAttribute][0] * 100)); 
					}
					
					if(Game.playerActionUseObjectFunc == 4) {
						levelUpX = 0;
						levelUpY = MAX_WIDTH - (Tattoo.tattooTechAvailable[Game.playerAttribute] * MAX_WIDTH / (DesignGameData.tattooTechList[Game.playerAttribute][0] * 100)); 
					}
				}
			}
			
			if(levelUpX >= 0) {
				int addWidth = scale * 5 / 2;
				int animOffsetY = 6 - (Game.gameTimer % (Config.FRAME_MULTIPLIER * 7) / Config.FRAME_MULTIPLIER);
	
				if(flip) {
					addWidth *= -1;
				}
				
				// Caps the fill so it never runs past the frame.
				if(levelUpY > MAX_WIDTH) levelUpY = MAX_WIDTH;
				
				Gfx.drawImage(g, addWidth + (x - Gfx.getFrameWidth(objectHair, 0) / 2 + sittingModHX), drawY + headDown + sittingModHY - scale * -4 / 2, 74, animOffsetY);
				Gfx.drawImage(g, x - Gfx.getFrameWidth(objectHair, 0) / 2 + sittingModHX, drawY + headDown + sittingModHY - ((animOffsetY - 4) * scale / 2), 74, (animOffsetY + 3) % 7);
				
				// Black outline, grey track, then the white fill from the left edge, 10 half-scale
				// units above the head row.
				g.setColor(0, 0, 0);
				g.drawRect(x - MAX_WIDTH / 2 - 2, drawY - scale * 10 / 2 - 1, MAX_WIDTH + 3, scale * 4 / 2 + 1);
				g.setColor(127, 127, 127);
				g.fillRect(x - MAX_WIDTH / 2 - 1, drawY - scale * 10 / 2, MAX_WIDTH + 2, scale * 4 / 2);
				g.setColor(255, 255, 255);
				g.fillRect(x - MAX_WIDTH / 2, drawY - scale * 10 / 2 + 1, levelUpY, scale * 4 / 2 - 2);
			}
			
			//selected person
			if((Game.movingObjectSelected) && (Game.selectedMovingObject == id)) {
				// The arrow over the selected person bobs with Game.globalCounter over a 5 *
				// FRAME_MULTIPLIER cycle, moving scale / 2 pixels per step before snapping back.
				int h = scale * 25 / 2;
				Gfx.drawImage(g, x, drawY - h + Game.globalCounter % (Config.FRAME_MULTIPLIER * 5) * scale / 2, 259, 0, 17);
			}
		}
	}
	
	
	/**
	 * Codes below 1000 are picture emoticons: for 312, image 25 shows frame 3 (the hundreds digit)
	 * and image 26 shows frame 12 (the last two digits), drawn slightly higher. Codes of 1000 and
	 * up show a signed number relative to 1500.
	 */
	public static void drawEmoticon(Graphics g, int x, int y, int emo) {
		

		if(emo < 1000) {
			Gfx.drawImage(g, x, y - Gfx.getFrameHeight(25, 0) / 2, 25, emo % 1000 / 100, 3);
			Gfx.drawImage(g, x, y - Gfx.getFrameHeight(25, 0) / 2 - 2 * Config.SCALE / 2, 26, emo % 1000 % 100, 3);
		}else{
			// 1525 draws frame 0 of image 360 before the number 25, and 1480 draws frame 1 before
			// 20. The prefix moves left by one image width for each digit, and exactly 1500 draws
			// nothing.
			if(emo > 1500) {
				Gfx.drawImage(g, x - getDigits(emo - 1500) * Gfx.getImageWidth(360), y - Gfx.getFrameHeight(25, 0) / 3, 360, 0, 3);
				Gfx.drawNumber(g, x, y - Gfx.getFrameHeight(25, 0) / 3, emo - 1500, 3, 359);
			}
			if(emo < 1500) {
				Gfx.drawImage(g, x - getDigits(1500 - emo) * Gfx.getImageWidth(360), y - Gfx.getFrameHeight(25, 0) / 3, 360, 1, 3);
				Gfx.drawNumber(g, x, y - Gfx.getFrameHeight(25, 0) / 3, 1500 - emo, 3, 359);
			}
		}
	}


	public static final int INVERTED_GFX_OBJECTS_ADD = 58;

	
	/**
	 * Renders the map shifted by camera offset (dx, dy) in three passes: floor tiles per room,
	 * objects on walkable fields, then a row-major pass over every cell. That last pass draws
	 * walls, blocking objects, parked sitters and people, in that order per cell, so things
	 * further down and right cover those behind. The pointer arrow and the object placement box
	 * come after the passes, then the selector.
	 */
	public static void drawMap(Graphics g, int dx, int dy) {
		
		int img;
		int frm;
		int paintX;
		int paintY;
		int centerX = Game.centerX;
		int centerY = Game.centerY;
		int value;
		int wallset = 0;
		int doorset;
		int additionalWallHeight;
		
		int sizeMultiplier;
		int variety;
		
		boolean showPointerArrow = false;
		boolean showPlaceObject = false;
		
		int showPlaceObjectY = -9999;
		int showPlaceObjectX = -9999;
		int showPlaceObjectHeight = -9999;

		// The placement box is cleared every frame and set again only if the box is drawn at the
		// end.
		Pointer.setPointerBox(Pointer.POINTER_PLACE_OBJECT_OK, -1, -1, -1, -1);	
		
		int actC = 0;
		
		// Loads the first person so the cell loop can match against nextDrawOrderX and
		// nextDrawOrderY.
		actC = getNextDrawOrder(actC);
		
		int baseObjectId;
		int objectId;
		int objectOrientation;
		int additionalObjectY;
		
		DrawFunctions.bufferListLength = 0;
		
		for(int n = 0; n < GameData.numberOfRooms; n++) {
			int sx = GameData.rooms[n][1];
			int sy = GameData.rooms[n][2];
			int ex = GameData.rooms[n][3];
			int ey = GameData.rooms[n][4];
			
			// i and j are relative to the room's start corner, so the old-style floor parity below
			// is counted from the room's corner.
			for(int j = 0; j < (ey - sy); j++) {
				for(int i = 0; i < (ex - sx); i++) {
					sizeMultiplier = 1;
					value = GameData.getMapFloor(sx + i, sy + j);
					
					boolean skipPaint = false;
					// Values below 100 pick image value % 10 + (value / 10 - 1) * 3 + 240, so 12
					// gives 242 and 21 gives 244. Such tiles are double size and drawn only where
					// i and j are both even, covering a 2x2 block.
					if(value < 100) {
						//old style floor, one double sized tile every second field
						img = value % 10 + ((value / 10 - 1) * 3) + 240;
						frm = 0;
						sizeMultiplier = 2;
						if((i % 2 == 1) || (j % 2 == 1)) {
							skipPaint = true;
						}
					}else{
						//new style floor
						img = 253;
						// New-style values use frames of image 253, five per row on a 16-frame
						// stride: 107 gives 2 + 16 = frame 18.
						frm = (value - 100) % 5 + ((value - 100) / 5) * 16;
					}
					
					// Isometric projection. With tiles of 32 by 16, centre 0 and no offset, field
					// (3,1) lands at x = 3*16 - 1*16 = 32 and y = 1*8 + 3*8 = 32.
					paintX = centerX - dx + (i + sx) * (tileSizeX / 2) - (j + sy) * (tileSizeX / 2);
					paintY = centerY - dy + (j + sy) * (tileSizeY / 2) + (i + sx) * (tileSizeY / 2);

					if(value > 0) {
						// The cull box grows with sizeMultiplier so double tiles just off the left
						// or top edge still get drawn.
						if((paintX >= -tileSizeX * sizeMultiplier) && (paintY >= -tileSizeY * sizeMultiplier) && (paintX < Gfx.canvasWidth + tileSizeX / 2) && (paintY < Gfx.canvasHeight)) {

							//check if floor part is available
							if(GameData.isMapAvailable(sx + i, sy + j)) {
		
								// Fields inside the pointed rectangle get the highlight overlay,
								// but only outside placing and moving modes.
								if((Game.placingMode == false) && (Game.movingMode == false) && ((sx + i >= GameData.pointingToStartX) && (sy + j >= GameData.pointingToStartY) && (sx + i <= GameData.pointingToEndX) && (sy + j <= GameData.pointingToEndY))) {
									//selected Area
	
									if(skipPaint == false) {
										// Double tiles shift left by half a tile so the larger
										// image stays centred on its 2x2 block.
										Gfx.drawImage(g, paintX - (sizeMultiplier - 1) * (tileSizeX / 2), paintY, img, frm);
									}
									if(Game.placingMode || Game.hideCursor == false) {
										Gfx.drawImage(g, paintX, paintY, 255, 0);
									}
								}else{
									// The field under the selector shows image 255 when placing is
									// allowed or no placement is in progress, and 256 when it is
									// not. This only happens in rooms with style 1 and no dialog
									// mode.
									if((sx + i == Game.selectorFieldX) && (sy + j == Game.selectorFieldY)) {
										//pointer Field
										if(skipPaint == false) {
											Gfx.drawImage(g, paintX - (sizeMultiplier - 1) * (tileSizeX / 2), paintY, img, frm);
										}
										if(GameData.hasRoomStyle(Game.coordIsInRoom, 1)) {
											if((Game.employeeSelectMode == false) && (Game.charCreateMode == false) && (Game.tattooMode == false) && (Game.conversationMode == false) && (Game.researchListMode == false)) {
												if(((Game.hideCursor == false) || (Game.placingMode == true)) && (Pointer.pointerMovingModeDrag == false)) {
													if(((Game.placingMode == false && Game.movingMode == false) || GameData.isMapPlaceable(sx + i, sy + j) == true)) {
														Gfx.drawImage(g, paintX, paintY, 255, 0);
													}else{
														Gfx.drawImage(g, paintX, paintY, 256, 0);
													}
												}
											}
										}
										// While dragging, placeable selector fields also get the
										// placeable marker.
										if(Pointer.pointerMovingModeDrag == true) {
											if(GameData.isMapPlaceable(sx + i, sy + j) == true) {
												Gfx.drawImage(g, paintX, paintY, 254, 0);
											}
										}
									}else{
										//normal floor
										if(GameData.isMapPlaceable(sx + i, sy + j)) {
											//placeable floor
											
											if(skipPaint == false) {
												Gfx.drawImage(g, paintX - (sizeMultiplier - 1) * (tileSizeX / 2), paintY, img, frm);
											}

											// Placeable fields always show the marker, even when
											// the tile itself is skipped by the parity rule.
											Gfx.drawImage(g, paintX, paintY, 254, 0);

										}else{
											//standard floor
											if(skipPaint == false) {
												paintX = paintX - (sizeMultiplier - 1) * (tileSizeX / 2);
												Gfx.drawImage(g, paintX, paintY, img, frm);
											}
										}
									}
								}
							}else{
								//unavailable floor fields
								if(skipPaint == false) {
									// Fields that are not available show image 252 in place of
									// their floor.
									paintX = paintX - (sizeMultiplier - 1) * (tileSizeX / 2);
									Gfx.drawImage(g, paintX, paintY, 252, 0);

								}
							}
						}
					}
				}
			}
		}

		
		// Objects on walkable fields go first so that walls, blocking objects and people drawn in
		// the next pass cover them.
		for(int j = 0; j < GameData.mapHeight; j++) {
			for(int i = 0; i < GameData.mapWidth; i++) {
				//objects on the ground
				value = GameData.getMapObject(i, j, false);

				if(value > 0) {
					if(GameData.isMapWalkable(i, j)) {
						paintX = centerX - dx + i * (tileSizeX / 2) - j * (tileSizeX / 2);
						paintY = centerY - dy + j * (tileSizeY / 2) + i * (tileSizeY / 2);
						// Culls with MAX_GROUND_OBJECT_DRAWING_HEIGHT below the canvas, since the
						// image rises above its base.
						if((paintX >= -tileSizeX) && (paintY >= -tileSizeY) && (paintX < Gfx.canvasWidth) && (paintY < Gfx.canvasHeight + MAX_GROUND_OBJECT_DRAWING_HEIGHT)) {

								// objectTypeLookUp turns a map value into its object type; row 4
								// of that type is the image id.
								baseObjectId = GameData.objectTypeLookUp[value];
								objectId = DesignGameData.objectTypeList[baseObjectId][4];
								objectOrientation = GameData.getMapObjectOrientation(i, j);
								drawObject(g, paintX, paintY, value, baseObjectId, objectId, objectOrientation);
						}
					}
				}
			}
		}
		
		// Opacity used for walls and doors inside the wall-hide rectangle.
		int alphaValue = 75;
		
		for(int j = 0; j < GameData.mapHeight; j++) {
			for(int i = 0; i < GameData.mapWidth; i++) {
				
				additionalWallHeight = 0;
				// Default arrow lift, used when no object is drawn on the pointed cell.
				additionalObjectY = 50;

				paintX = centerX - dx + i * (tileSizeX / 2) - j * (tileSizeX / 2);
				paintY = centerY - dy + j * (tileSizeY / 2) + i * (tileSizeY / 2);

				// People are matched in the while loop further down, outside this cull test, so
				// the draw order advances even for cells off screen.
				if((paintX >= -(tileSizeX * 2)) && (paintY >= -(tileSizeY)) && (paintX < Gfx.canvasWidth) && (paintY < Gfx.canvasHeight + MAX_OBJECT_DRAWING_HEIGHT)) {

					//wall north
					value = GameData.getMapWallNorth(i, j);
					// Wall values use value / 10 for the set and value % 10 for the frame, where 6
					// and up is a door. Old north value 23 draws frame 3 of image 77; value 27 is
					// a door using image 88 and door frame 1.
					if(value > 0) {
						doorset = 87 + value / 10 - 1;
						if(GameData.isMapAvailable(i, j)) {
							if(value < 100) {
								//draw old set
								wallset = 76 + value / 10 - 1;
								frm = value % 10;
							}else{
								//draw new set
								wallset = 85;
								// New-style walls use image 85 and doors use 97. While
								// GameData.doorOpenFrame is positive, door frames 7 and 8 move to
								// a later door image and one frame lower.
								doorset = 97;
								
								frm = (value - 100) % 10;
								
								//animate door
								if(GameData.doorOpenFrame > 0) {
									if((frm - 6 == 1) || (frm - 6 == 2)) {
										doorset += GameData.doorOpenFrame;
										frm = frm - 1;
									}
								}
							}
						}else{
							// On fields that are not available, frames 1 to 4 become frame 1 and
							// frame 5 becomes frame 2 of image 86. Doors there always use image 96
							// through the check in the door branch.
							wallset = 86;
							frm = value % 10;
							if((frm > 0) && (frm < 5)) {
								frm = 1;
							}
							if(frm == 5) {
								frm = 2;
							}
						}
						
						if(frm < 6) {
							//normal wall
							frm = Gfx.createFrameId(frm, 0, 2);
							
							// North walls test i from one column before the hide rectangle, and
							// west walls test j from one row before it. Alpha is set back to 255
							// at once so that later drawing is opaque.
							if((i >= Game.wallHideSX - 1) && (i <= Game.wallHideEX) && (j >= Game.wallHideSY) && (j <= Game.wallHideEY)) {
								g.setAlpha(alphaValue);
								// North walls start half a tile right of the cell, and west walls
								// at its left; both have their bottom edge half a tile below
								// paintY.
								Gfx.drawImage(g, tileSizeX / 2 + paintX, tileSizeY / 2 + paintY - Gfx.getImageHeight(wallset), wallset, frm);
								g.setAlpha(255);
							}else{
								Gfx.drawImage(g, tileSizeX / 2 + paintX, tileSizeY / 2 + paintY - Gfx.getImageHeight(wallset), wallset, frm);
							}
						}else{
							//door
							if(GameData.isMapAvailable(i, j) == false || GameData.isMapAvailable(i, j - 1) == false) {
								//surrounding doorway
								doorset = 96;
							}
							frm = Gfx.createFrameId(frm % 10 - 6, 0, 2);
							if((i >= Game.wallHideSX - 1) && (i <= Game.wallHideEX) && (j >= Game.wallHideSY) && (j <= Game.wallHideEY)) {
								g.setAlpha(alphaValue);
								Gfx.drawImage(g, tileSizeX / 2 + paintX, tileSizeY / 2 + paintY - Gfx.getImageHeight(doorset), doorset, frm);
								g.setAlpha(255);
							}else{
								Gfx.drawImage(g, tileSizeX / 2 + paintX, tileSizeY / 2 + paintY - Gfx.getImageHeight(doorset), doorset, frm);
							}
						}
					}
					
					//wall west
					value = GameData.getMapWallWest(i, j);
					// Same encoding and door handling as the north wall, for the cell's west edge.
					if(value > 0) {
						doorset = 87 + value / 10 - 1;
						if(GameData.isMapAvailable(i, j)) {
							if(value < 100) {
								//draw old set
								wallset = 76 + value / 10 - 1;
								frm = value % 10;
							}else{
								//draw new set
								wallset = 85;
								doorset = 97;
								
								frm = (value - 100) % 10;
								
								//animate door
								if(GameData.doorOpenFrame > 0) {
									if((frm - 6 == 1) || (frm - 6 == 2)) {
										doorset += GameData.doorOpenFrame;
										frm = frm - 1;
									}
								}
							}
						}else{
							wallset = 86;
							frm = value % 10;
							
							//need to replace special frames with valid ones
							if((frm > 0) && (frm < 5)) {
								frm = 1;
							}
							if(frm == 5) {
								frm = 2;
							}
						}

						if(frm < 6) {
							//normal wall
							if((i >= Game.wallHideSX) && (i <= Game.wallHideEX) && (j >= Game.wallHideSY - 1) && (j <= Game.wallHideEY)) {
								g.setAlpha(alphaValue);
								Gfx.drawImage(g, paintX, tileSizeY / 2 + paintY - Gfx.getImageHeight(wallset), wallset, frm);
								g.setAlpha(255);
							}else{
								Gfx.drawImage(g, paintX, tileSizeY / 2 + paintY - Gfx.getImageHeight(wallset), wallset, frm);
							}
						}else{
							//door
							if(GameData.isMapAvailable(i, j) == false || GameData.isMapAvailable(i - 1, j) == false) {
								//surrounding doorway
								doorset = 96;
							}
							if((i >= Game.wallHideSX) && (i <= Game.wallHideEX) && (j >= Game.wallHideSY - 1) && (j <= Game.wallHideEY)) {
								g.setAlpha(alphaValue);
								Gfx.drawImage(g, paintX, tileSizeY / 2 + paintY - Gfx.getImageHeight(doorset), doorset, frm - 6);
								g.setAlpha(255);
							}else{
								Gfx.drawImage(g, paintX, tileSizeY / 2 + paintY - Gfx.getImageHeight(doorset), doorset, frm - 6);
							}
						}
					}
					
					// Zeroing value makes the flag passed to getMapObject false, as in the ground
					// pass.
					value = 0;
					
					//objects that block the field
					value = GameData.getMapObject(i, j, value != 0);
					variety = GameData.getMapVariation(i, j);
					
					// Blocking objects and the pointer and placement flags are handled per cell,
					// after both walls.
					if(value > 0) {
						//draw object
						baseObjectId = GameData.objectTypeLookUp[value];
						objectId = DesignGameData.objectTypeList[baseObjectId][4];
						objectOrientation = GameData.getMapObjectOrientation(i, j);

						//check if overlay is present
						if(DesignGameData.objectTypeList[baseObjectId][24] != -9999) {
							//overlay detected
							overlayOffsetX = DesignGameData.objectTypeList[baseObjectId][24] * scale / 4;
							// When type rows 24 and 25 are not -9999, the object has an overlay
							// image at objectId + variety, drawn after the base with those
							// quarter-scale offsets. Without an overlay, the variety picks the
							// base image directly and is then cleared.
							overlayOffsetY = DesignGameData.objectTypeList[baseObjectId][25] * scale / 4;
							
							overlayImage = -1;
							
						}else{
							//no overlay
							overlayOffsetX = 0;
							overlayOffsetY = 0;
							objectId = objectId + variety;
							variety = 0;
						}
						
						// Only non-walkable fields draw here; walkable ones were drawn in the
						// ground pass.
						if(GameData.isMapWalkable(i, j) == false) {
							
							// Functions 16 and 19 stand against a wall and are lifted by the
							// height difference to the wall image. wallset holds the last wall
							// image chosen in this cell or an earlier one.
							if((DesignGameData.objectTypeList[baseObjectId][17] == 16) || (DesignGameData.objectTypeList[baseObjectId][17] == 19)) {
								//objects standing in front of a wall
								additionalWallHeight = Gfx.getImageHeight(wallset) - (Gfx.getImageHeight(objectId) - (Gfx.getImageProperty(objectId, 2) - 2) * (tileSizeY / 2));
								additionalWallHeight = additionalWallHeight - scale * 2 / 2;
							}
							
							// drawObject returns 50 for the footprints it knows, which becomes 50
							// pixels at scale 4, and 0 otherwise; this lifts the pointer arrow
							// above the object.
							additionalObjectY = drawObject(g, paintX, paintY - additionalWallHeight, value, baseObjectId, objectId, objectOrientation) * scale / 4;
							if(variety > 0) {
								overlayImage = objectId + variety;
								
								// For the mirrored orientation the overlay's X offset is measured
								// from the right: a 40-pixel base, a 10-pixel overlay and an
								// offset of 6 give 24.
								switch(objectOrientation) {
								case 0:
									Gfx.drawImage(g, overlayOffsetX + paintX, paintY - Gfx.getImageHeight(objectId) + tileSizeY - additionalWallHeight + overlayOffsetY, overlayImage, 0);
									break;
								case 1:
									//mirrored
									overlayOffsetX = Gfx.getImageWidth(objectId) - Gfx.getImageWidth(overlayImage) - DesignGameData.objectTypeList[baseObjectId][24] * scale / 4;
									Gfx.drawImage(g, overlayOffsetX + paintX, paintY - Gfx.getImageHeight(objectId) + tileSizeY - additionalWallHeight + overlayOffsetY, overlayImage, 512 + 0);
									break;
								}
							}
						}
						
						// The arrow marks the object at the end corner of the pointed area when no
						// placement, moving or employee selection is active.
						if((GameData.pointingToEndX == i) && (GameData.pointingToEndY == j) && (Game.hideCursor == false) && (Game.placingMode == false) && (Game.movingMode == false) && (Game.employeeSelectMode == false)) {
							showPointerArrow = true;
						}
						
						if((i == Game.selectorFieldX) && (j == Game.selectorFieldY) && ((Game.placingMode) || (Game.movingMode))) {
							if(Game.globalInfoMode == false) {
								if(GameData.isMapPlaceable(Game.selectorFieldX, Game.selectorFieldY)) {
									showPlaceObject = true;
									// The placement box height starts at the object image height,
									// lowered by 4 half-scale units for image property 3 or 4 and
									// by 8 for property 5.
									showPlaceObjectHeight = Gfx.getImageHeight(objectId);
									if(Gfx.getImageProperty(objectId, 2) == 3) {
										showPlaceObjectHeight = showPlaceObjectHeight - scale * 4 / 2;
									}
									if(Gfx.getImageProperty(objectId, 2) == 4) {
										showPlaceObjectHeight = showPlaceObjectHeight - scale * 4 / 2;
									}
									if(Gfx.getImageProperty(objectId, 2) == 5) {
										showPlaceObjectHeight = showPlaceObjectHeight - scale * 8 / 2;
									}
									
								}
							}
						}
					}
					
					// Parked sitters whose trigger is this cell are drawn after the cell's object,
					// so they appear on top of it; each slot is then freed. The loop covers every
					// slot because freed slots leave gaps.
					if(DrawFunctions.bufferListLength > 0) {
						for(int a = 0; a < DrawFunctions.bufferedID.length; a++) {
							if(DrawFunctions.bufferedID[a] > 0) {
								if((DrawFunctions.bufferedTriggerX[a] == i) && (DrawFunctions.bufferedTriggerY[a] == j)) {
									//draw character animated above object
									DrawFunctions.drawPeople(g, DrawFunctions.bufferedID[a], DrawFunctions.bufferedX[a], DrawFunctions.bufferedY[a], true);
									DrawFunctions.bufferedID[a] = 0;
									DrawFunctions.bufferListLength--;
								}
							}
						}
					}
				}
				
				// A while loop, because several people can share a cell. Each match draws one
				// person and fetches the next. If the next entry's cell is one the loops have
				// already passed, nothing matches it again and no later entry is drawn this frame.
				while((i == DrawFunctions.nextDrawOrderX) && (j == DrawFunctions.nextDrawOrderY) && (DrawFunctions.nextDrawOrderObject != -1)) {
					//draw moving objects
					
					int id = 0;
					
					if(DrawFunctions.nextDrawOrderObject == 1) {
						//player
						id = 0;
					}
					if((DrawFunctions.nextDrawOrderObject >= 100) && (DrawFunctions.nextDrawOrderObject < 200)) {
						//customer
						id = AIControl.customers[DrawFunctions.nextDrawOrderObject - 100][0];
					}
					if(DrawFunctions.nextDrawOrderObject >= 200) {
						//employee
						id = AIControl.employees[DrawFunctions.nextDrawOrderObject - 200][0];
					}
		
					
					// Sub-positions count in steps of 1/tileSizeX of a field. With 32 by 16 tiles,
					// subX 16 gives ax 8 and ay 4, which is half a field's step.
					int ax = nextDrawOrderSubX * (tileSizeX / 2) / (tileSizeX / 1) - nextDrawOrderSubY * (tileSizeX / 2) / (tileSizeX / 1);
					int ay = nextDrawOrderSubY * (tileSizeY / 2) / (tileSizeX / 1) + nextDrawOrderSubX * (tileSizeY / 2) / (tileSizeX / 1);
					// Feet go to the tile's centre point, half a tile right and one tile height
					// below the cell's paint point.
					drawPeople(g, id, ax + (tileSizeX / 2 + paintX), ay + paintY + tileSizeY / 1, false);
					
					actC++;

					actC = getNextDrawOrder(actC);					
					
					// Each person drawn on the pointed cell lifts the arrow another 10 half-scale
					// units so it clears their head.
					if(showPointerArrow) {
						additionalObjectY = scale * 10 / 2 + additionalObjectY;
					}
				}
				
				if((showPointerArrow) || (showPlaceObject)) {
					// Centres on the pointed rectangle by subtracting half its span in fields. For
					// a single cell the span is 0 and the result is the cell's own position.
					int paintArrowX = centerX - dx + (i * 2 - (GameData.pointingToEndX - GameData.pointingToStartX)) * (tileSizeX / 4) - (j * 2 - (GameData.pointingToEndY - GameData.pointingToStartY)) * (tileSizeX / 4);
					int paintArrowY = centerY - dy + (j * 2 - (GameData.pointingToEndY - GameData.pointingToStartY)) * (tileSizeY / 4) + (i * 2 - (GameData.pointingToEndX - GameData.pointingToStartX)) * (tileSizeY / 4);
					
					paintArrowX = paintArrowX + (tileSizeX / 2);
					
					if(showPointerArrow) {
						paintArrowX = paintArrowX - Gfx.getFrameWidth(259, 0) / 2;
						//draw arrow above object
						Gfx.drawImage(g, paintArrowX, paintArrowY - additionalObjectY + Game.globalCounter % (Config.FRAME_MULTIPLIER * 5) * scale / 2, 259, 0);
						showPointerArrow = false;
					}
					
					// Only the position is stored here; the placement box is drawn after the whole
					// map so nothing covers it.
					if(showPlaceObject) {
						showPlaceObjectX = paintArrowX;
						showPlaceObjectY = paintArrowY - showPlaceObjectHeight / 2;
						showPlaceObject = false;
					}
				}
			}
		}


		// The on-screen confirm box appears only without hardware controls and only after a
		// placeable selector field set its position.
		if((showPlaceObjectX != -9999) && (showPlaceObjectY != -9999) && (J2MEActivity.getInstance().hasPSXControls() == false)) {
			int addPlacePointerX = 0;
			int modX = DesignGameData.objectTypeList[Game.placingObject][0];
			int modY = DesignGameData.objectTypeList[Game.placingObject][1];
			if((modX > 1) || (modY > 1)) {
				if(Game.placingObjectOrientation == 0) {
					// Works out to half a tile: for example 3 * 32 / 2 / 3 = 16. Orientation 0
					// moves left, the other orientation moves right.
					addPlacePointerX = Math.max(modX, modY) * tileSizeX / 2 / Math.max(modX, modY) * -1;
				}else{
					addPlacePointerX = Math.max(modX, modY) * tileSizeX / 2 / Math.max(modX, modY);
				}
			}

			Gfx.drawTiledBox(g, showPlaceObjectX + addPlacePointerX - Gfx.getImageWidth(2) / 2 + scale * 4 / 2, showPlaceObjectY - Gfx.getImageHeight(2), Gfx.getImageWidth(2) - scale * 8 / 2, Gfx.getImageHeight(2) - scale * 8 / 2, 343);
			Gfx.drawImage(g, showPlaceObjectX + addPlacePointerX, showPlaceObjectY - Gfx.getImageHeight(343) / 2 - scale * 4 / 2, 2, 1, 3);
			
			// Registers the confirm box's screen area for pointer input under
			// POINTER_PLACE_OBJECT_OK.
			Pointer.setPointerBox(Pointer.POINTER_PLACE_OBJECT_OK, addPlacePointerX + showPlaceObjectX - Gfx.getImageWidth(343) / 2 - scale * 4 / 2, showPlaceObjectY - Gfx.getImageHeight(343) / 2 - scale * 8 / 2, Gfx.getImageWidth(343) + scale * 8 / 2, Gfx.getImageHeight(343) + scale * 8 / 2);
		}
		
		if(!((Game.employeeSelectMode) || (Game.charCreateMode) || (Game.tattooMode) || (Game.conversationMode) || (Game.researchListMode) || (Game.pointerMode))) {
			//draw selector 
			img = 257;
			// The selector turns to image 258 while placing or moving an object where it cannot
			// go.
			if(((Game.placingMode) || (Game.movingMode)) && (Game.placingPossible == false)) {
				//not possible to place in this position
				img = 258;
			}
			Gfx.drawImage(g, Game.selectorX, Game.selectorY, img, 0, 3);
		}
		// Sitters parked for trigger cells that were culled or never reached are dropped, so no
		// parked entries carry into the next frame.
		if(DrawFunctions.bufferListLength > 0) {
			for(int a = 0; a < DrawFunctions.bufferedID.length; a++) {
				DrawFunctions.bufferedID[a] = 0;
			}
			DrawFunctions.bufferListLength = 0;
		}
	}
	
	/**
	 * Overlay offsets and image for the current cell, shared by drawMap's cell loop.
	 */
	public static int overlayOffsetY;
	public static int overlayOffsetX;
	public static int overlayImage;

	
	/**
	 * Draws the slice of a multi-field object that belongs to one map value; a part's value is
	 * ListControl.startIndexList[type] plus its part index. Type rows 0 and 1 give the footprint,
	 * and some parts draw one or two frames while the rest draw nothing. Orientation 0 draws plain
	 * frames and orientation 1 draws mirrored ones. The result is 50 for footprints 2x3, 1x3, 2x2,
	 * 1x2 and 1x1 in those two orientations, and 0 otherwise.
	 */
	public static int drawObject(Graphics g, int paintX, int paintY, int value, int baseObjectId, int objectId, int objectOrientation) {
		int h = 0;
		
		switch(objectOrientation) {
		case 0:
			
			// For 2x3, parts 4, 5 and 3 draw frames 0, 1 and 2, and part 1 draws frames 3 and 4
			// side by side; parts 0 and 2 draw nothing. The tile offsets line each slice's base up
			// with its field.
			if((DesignGameData.objectTypeList[baseObjectId][0] == 2) && (DesignGameData.objectTypeList[baseObjectId][1] == 3)) {
				//2x3 object
				if(value == (ListControl.startIndexList[baseObjectId] + 4)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY * 2) + (tileSizeY / 2), objectId, 0);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 5)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, 1);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 3)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, 2);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 1)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, 3);
					Gfx.drawImage(g, Gfx.getFrameWidth(objectId, 0) + paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, 4);
				}
				
				h = 50;
			}
			
			if((DesignGameData.objectTypeList[baseObjectId][0] == 1) && (DesignGameData.objectTypeList[baseObjectId][1] == 3)) {
				//1x3 object
				if(value == (ListControl.startIndexList[baseObjectId] + 0)) {
					Gfx.drawImage(g, Gfx.getFrameWidth(objectId, 1) + paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, 3);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 1)) {
					Gfx.drawImage(g, Gfx.getFrameWidth(objectId, 1) + paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, 2);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 2)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, 0);
					Gfx.drawImage(g, Gfx.getFrameWidth(objectId, 0) + paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, 1);
				}
				h = 50;
			}
			
			if((DesignGameData.objectTypeList[baseObjectId][0] == 2) && (DesignGameData.objectTypeList[baseObjectId][1] == 2)) {
				//2x2 object
				if(value == (ListControl.startIndexList[baseObjectId] + 2)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, 0);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 3)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, 1);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 1)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, 2);
					Gfx.drawImage(g, Gfx.getFrameWidth(objectId, 0) + paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, 3);
				}
				
				h = 50;
			}
			
			if((DesignGameData.objectTypeList[baseObjectId][0] == 1) && (DesignGameData.objectTypeList[baseObjectId][1] == 2)) {
				//1x2 object
				if(value == (ListControl.startIndexList[baseObjectId])) {
					Gfx.drawImage(g, Gfx.getFrameWidth(objectId, 1) + paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, 2);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 1)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, 0);
					Gfx.drawImage(g, Gfx.getFrameWidth(objectId, 0) + paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, 1);
				}
				h = 50;
			}
			
			if((DesignGameData.objectTypeList[baseObjectId][0] == 1) && (DesignGameData.objectTypeList[baseObjectId][1] == 1)) {
				//1x1 object
				if(value == (ListControl.startIndexList[baseObjectId])) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, 0);
				}
				h = 50;
			}
			
			break;
			

		case 1:
			int invert = 512;
			
			// At SCALE 9 and 6 the listed images have pre-mirrored copies 58 ids later, the same
			// value as INVERTED_GFX_OBJECTS_ADD. Those copies are drawn without the 512 mirror
			// flag.
			if(Config.SCALE == 9) {
				//big graphics
				if((objectId == 155) || (objectId == 177) || (objectId == 175) || (objectId == 171) || (objectId == 172) || (objectId == 173)) {
					objectId = objectId + 58;
					invert = 0;
				}
			}else{
				if(Config.SCALE == 6) {
					//medium graphics
					if((objectId == 155) || (objectId == 171) || (objectId == 172) || (objectId == 173)) {
						objectId = objectId + 58;
						invert = 0;
					}					
				}
			}

			
			// Mirrored 2x3: parts 3, 4 and 5 draw frames 4, 3 and 2, and part 2 draws frames 1 and
			// 0 side by side.
			if((DesignGameData.objectTypeList[baseObjectId][0] == 2) && (DesignGameData.objectTypeList[baseObjectId][1] == 3)) {
				//2x3 object

				if(value == (ListControl.startIndexList[baseObjectId] + 3)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, invert + 4);
				}
				
				if(value == (ListControl.startIndexList[baseObjectId] + 4)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, invert + 3);
				}
				
				if(value == (ListControl.startIndexList[baseObjectId] + 5)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, invert + 2);
				}

				if(value == (ListControl.startIndexList[baseObjectId] + 2)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY * 2), objectId, invert + 1);
					Gfx.drawImage(g, Gfx.getFrameWidth(objectId, 0) + paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY * 2) + (tileSizeY / 2), objectId, invert + 0);
				}
				h = 50;
			}
			
			if((DesignGameData.objectTypeList[baseObjectId][0] == 1) && (DesignGameData.objectTypeList[baseObjectId][1] == 3)) {
				//1x3 object
				if(value == (ListControl.startIndexList[baseObjectId])) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, invert + 3);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 1)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, invert + 2);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 2)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, invert + 1);
					Gfx.drawImage(g, Gfx.getFrameWidth(objectId, 0) + paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, invert + 0);
				}
				h = 50;
			}
			
			if((DesignGameData.objectTypeList[baseObjectId][0] == 2) && (DesignGameData.objectTypeList[baseObjectId][1] == 2)) {
				//2x2 object
				if(value == (ListControl.startIndexList[baseObjectId] + 2)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, invert + 3);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 3)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, invert + 2);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 1)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, invert + 1);
					Gfx.drawImage(g, Gfx.getFrameWidth(objectId, 0) + paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, invert + 0);
				}
				h = 50;
			}
			
			if((DesignGameData.objectTypeList[baseObjectId][0] == 1) && (DesignGameData.objectTypeList[baseObjectId][1] == 2)) {
				//1x2 object
				if(value == (ListControl.startIndexList[baseObjectId])) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY) + (tileSizeY / 2), objectId, invert + 2);
				}
				if(value == (ListControl.startIndexList[baseObjectId] + 1)) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, invert + 1);
					Gfx.drawImage(g, Gfx.getFrameWidth(objectId, 0) + paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, invert + 0);
				}
				h = 50;
			}
			
			if((DesignGameData.objectTypeList[baseObjectId][0] == 1) && (DesignGameData.objectTypeList[baseObjectId][1] == 1)) {
				//1x1 object
				if(value == (ListControl.startIndexList[baseObjectId])) {
					Gfx.drawImage(g, paintX, paintY - Gfx.getImageHeight(objectId) + (tileSizeY), objectId, invert + 0);
				}
				h = 50;
			}
			
			break;
		}
		return h;
	}


	/**
	 * Draws the top bar: the background, money, outstanding money and reputation boxes, and the
	 * day-time indicator, which doubles as the pause button. Nothing is drawn with hardware
	 * controls in tattoo, conversation or research list mode.
	 */
	public static void drawHud(Graphics g) {
 
		int x;
		int startX;
		
		if((J2MEActivity.getInstance().hasPSXControls()) && ((Game.tattooMode) || (Game.conversationMode) || (Game.researchListMode))) {
			//no hud with hardware controls in these modes
		}else{
			//background
			startX = (Gfx.canvasWidth - Gfx.getImageWidth(354)) / 2;
			
			// Image 354 is centred, and image 355 is tiled out to the left and right edges from
			// its sides.
			Gfx.drawImage(g, startX, 0, 354, 0, 20);
			
			x = startX - Gfx.getImageWidth(355);
			while(x > -Gfx.getImageWidth(355)) {
				Gfx.drawImage(g, x, 0, 355, 0, 20);
				x = x - Gfx.getImageWidth(355);
			}
			x = startX + Gfx.getImageWidth(354);
			while(x < Gfx.canvasWidth) {
				Gfx.drawImage(g, x, 0, 355, 0, 20);
				x = x + Gfx.getImageWidth(355);
			}
	
			//topbar
			if(Game.money > 99999) {
				// Writes the capped value back to Game.money, so the stored money never stays
				// above 99999 after a HUD draw.
				Game.money = 99999;
			}
			if(Game.money >= 0) {
				Gfx.drawNumber(g, startX + 44 * scale / 4, 7 * scale / 4, Game.money, 17, 359);
			}else{
				// Negative money draws frame 1 of image 360 as a sign, left of the number by half
				// its digit count times the digit width, then the absolute value.
				Gfx.drawImage(g, 44 * scale / 4 + startX + Gfx.getImageWidth(360) / 2 - getDigits(Game.money) * Gfx.getImageWidth(359) / 2, 7 * scale / 4, 360, 1, 24);
				Gfx.drawNumber(g, 44 * scale / 4 + startX + Gfx.getImageWidth(360) / 2, 7 * scale / 4, -Game.money, 17, 359);
			}
	
			// The side boxes slide in with Game.leftAddingBoxOffset and Game.rightAddingBoxOffset;
			// nothing shows at offset 0.
			if(Game.leftAddingBoxOffset > 0) {
				Gfx.drawImage(g, Game.leftAddingBoxOffset, 24 * scale / 4, 357, 0, 24);
			}			
			// Positive outstanding money gets frame 0 of image 360 and negative gets frame 1, and
			// the number is always shown unsigned.
			if(Game.outstandingMoney > 0) {
				Gfx.drawNumber(g, Game.leftAddingBoxOffset - (Gfx.getImageWidth(360) + (11 * scale / 4)), 32 * scale / 4, Game.outstandingMoney, 17, 359);
				Gfx.drawImage(g, Game.leftAddingBoxOffset - (Gfx.getImageWidth(360) + (11 * scale / 4)) - getDigits(Game.outstandingMoney) * Gfx.getImageWidth(359) / 2, 32 * scale / 4, 360, 0, 24);
			}
			if(Game.outstandingMoney < 0) {
				Gfx.drawNumber(g, Game.leftAddingBoxOffset - (Gfx.getImageWidth(360) + (11 * scale / 4)), 32 * scale / 4, -Game.outstandingMoney, 17, 359);
				Gfx.drawImage(g, Game.leftAddingBoxOffset - (Gfx.getImageWidth(360) + (11 * scale / 4)) - getDigits(Game.outstandingMoney) * Gfx.getImageWidth(359) / 2, 32 * scale / 4, 360, 1, 24);
			}
			
			
			if(Game.reputation >= 0) {
				Gfx.drawNumber(g, startX + 172 * scale / 4, 7 * scale / 4, Game.reputation, 17, 359);
			}
			
			if(Game.rightAddingBoxOffset > 0) {
				Gfx.drawImage(g, Gfx.canvasWidth - Game.rightAddingBoxOffset, 24 * scale / 4, 358, 0, 20);
			}
			
			if(Game.reputationComponent[3] > 0) {
				Gfx.drawNumber(g, Gfx.canvasWidth - Game.rightAddingBoxOffset + 23 * scale / 4, 32 * scale / 4, Game.reputationComponent[3], 17, 359);
			}
	
			//day time indicator
			int h = Gfx.getImageHeight(356) - Gfx.getImageHeight(356) * Game.currentDayCounter / Game.durationPerDay;
			
			// The indicator fills from the bottom as the day goes on. With an image 40 high and
			// half the day gone, the clip starts 20 pixels down, so the lower half shows.
			g.clipRect(0, h + 10 * scale / 4, Gfx.canvasWidth, Gfx.getImageHeight(356));	
			Gfx.drawImage(g, 94 * scale / 4 + startX, 10 * scale / 4, 356);
			Gfx.resetClip(g);
			
			Pointer.setPointerBox(Pointer.POINTER_PAUSE, 94 * scale / 4 + startX - 0, 10 * scale / 4 - 0, Gfx.getImageWidth(356) + 0, Gfx.getImageHeight(356) + 0);
			
			Gfx.drawNumber(g, startX + 108 * scale / 4, 14 * scale / 4, Game.currentDay, 17, 361);
		}
	}
	
	/**
	 * Draws one selection box per category in Game.charselectionChoice that offers more than one
	 * choice, in a row above the bottom of the screen. The selected box gets up and down arrows
	 * with pointer boxes, and every box gets a pointer box of its own. Each box previews the
	 * chosen part using the same sprite bases as drawPeople.
	 */
	public static void drawCharCreate(Graphics g) {
		int img = 0;
		int frm = 0;
		
		int boxWidth = 16 * scale / 2;
		int arrowImage = 2;
		// The row sits above the ad area, an arrow height and a margin up from the bottom.
		int yPos = Gfx.canvasHeight - HG.adMobOffset() - scale * 4 / 2 - Gfx.getImageHeight(arrowImage) - boxWidth;
		int spacer = scale * 1 / 2;
		int startX = Gfx.canvasWidth / 2;
		
		// Moves the start left by half a box and half a spacer per visible box, centring the row.
		for(int e = 0; e < 5; e++) {
			if(Game.charselectionMaxChoice[e] > 1) {
				startX = startX - (boxWidth / 2 + spacer / 2);
			}
		}
		
		for(int e = 0; e < 5; e++) {
			if(Game.charselectionMaxChoice[e] > 1) {
				if(Game.charaselectionSelector == e) {
					Gfx.drawImage(g, startX, yPos, 344);
					
					Gfx.drawImage(g, boxWidth / 2 + startX, yPos - scale * 2 / 2, arrowImage, 5, 33);
					Gfx.drawImage(g, boxWidth / 2 + startX, scale * 2 / 2 + yPos + boxWidth, arrowImage, 6, 17);
					
					Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_UP_ARROW, boxWidth / 2 + startX - Gfx.getImageWidth(arrowImage), yPos - scale * 1 / 2 - Gfx.getImageHeight(arrowImage * 2), Gfx.getImageWidth(arrowImage) * 2, Gfx.getImageHeight(arrowImage) * 2);
					Pointer.setPointerBox(Pointer.POINTER_VERTICAL_SCROLL_BAR_DOWN_ARROW, boxWidth / 2 + startX - Gfx.getImageWidth(arrowImage), scale * 1 / 2 + yPos + boxWidth, Gfx.getImageWidth(arrowImage) * 2, Gfx.getImageHeight(arrowImage) * 2);
				}else{
					Gfx.drawImage(g, startX, yPos, 345);
				}
				Pointer.setPointerBox(Pointer.POINTER_MULTI_SELECTION_BOX_1 + e, startX, yPos, Gfx.getImageWidth(345), Gfx.getImageHeight(345));
				// Choice 0 is the gender and picks the female or male sprite set for every other
				// box.
				int addImg = Game.charselectionChoice[0];
				
				// Category 0 previews the gender choice as a frame of image 21.
				if(e == 0) {
					img = 21;
					frm = addImg;

				}
				// Hair uses frame choice - 1, so hair choice 0 gives -1 and the check below leaves
				// that box empty, as drawPeople does for no hair.
				if(e > 0) {
					if(addImg == 0) {
						switch(e) {
							case 1: img = 260; frm = Game.charselectionChoice[1] - 1; break;
							case 2: img = 264; frm = Game.charselectionChoice[2]; break;
							case 3: img = 268 + Game.charselectionChoice[3]; frm = 0; break;
							case 4: img = 288 + Game.charselectionChoice[4]; frm = 0; break;
						}
					}else{
						switch(e) {
							case 1: img = 261; frm = Game.charselectionChoice[1] - 1; break;
							case 2: img = 265; frm = Game.charselectionChoice[2]; break;
							case 3: img = 273 + Game.charselectionChoice[3]; frm =0; break;
							case 4: img = 291 + Game.charselectionChoice[4]; frm = 0; break;
						}
					}
				}

				if(frm >= 0) {
					Gfx.drawImage(g, startX + boxWidth / 2, yPos + boxWidth / 2, img, frm, 3);
				}

				// Only visible boxes advance the position, so hidden categories leave no gap.
				startX = startX + boxWidth + spacer;
			}
		}
	}
	
	/**
	 * Paints notepad paper as rows from y upward while y stays above minY. Each row is a left
	 * piece, longTemp long pieces, at most one short piece and a right piece, all bottom-left
	 * anchored. The bottom row uses images 362 to 365 and later rows use 366 to 369; in menu
	 * style, a row within 12 half-scale units of minY uses images 6 to 9.
	 */
	public static void drawNotepad(Graphics g, int startX, int yAdd, int minY, int extraHeight, boolean menuStyle) {
		int borderWidth = Gfx.getImageWidth(366) + Gfx.getImageWidth(369);
		int paperWidth = Game.globalInfoBoxWidth + scale * 16 / 2 - borderWidth;
		int shortTemp = 0;
		int y;
		
		// Outside menu style extraHeight cancels out, leaving Game.globalInfoBoxY - yAdd + the box
		// height + 6 half-scale units.
		if(menuStyle == false) {
			y = Game.globalInfoBoxY - yAdd - extraHeight - scale * 4 / 2 + Game.globalInfoBox.getHeight() + extraHeight + scale * 10 / 2;
		}else{
			y = yAdd + extraHeight;
			paperWidth = Gfx.canvasWidth - startX * 2 + scale * 16 / 2 - borderWidth;
		}
		
		// Splits the width into long pieces. With width 100, long pieces 30 wide and short 10
		// wide: 3 long pieces and a remainder of 10, which is not above 10, so one short piece. A
		// remainder of 15 would add a fourth long piece.
		int longTemp = paperWidth / Gfx.getImageWidth(367);
		paperWidth = paperWidth - (longTemp * Gfx.getImageWidth(367));
		if(paperWidth > Gfx.getImageWidth(368)) {
			longTemp = longTemp + 1;
		}else{
			if(paperWidth > 0) {
				shortTemp = shortTemp + 1;
			}
		}
		
		int dropPart = 362;
		// Centres the paper using the widths of the pieces actually drawn.
		int x = (Gfx.canvasWidth - borderWidth - Gfx.getImageWidth(367) * longTemp - Gfx.getImageWidth(368) * shortTemp) / 2;
		
		//paint the paper rows bottom up
		while(y > minY) {
			int n = x;
			if((menuStyle == true) && (y <= scale * 12 / 2 + minY)) {
				//last part
				dropPart = 6;
			}
			
			Gfx.drawImage(g, n, y, dropPart, 0, 36);
			n = n + Gfx.getImageWidth(dropPart);
			
			for(int e = 0; e < longTemp; e++) {
				Gfx.drawImage(g, n, y, dropPart + 1, 0, 36);
				n = n + Gfx.getImageWidth(dropPart + 1);
			}
			for(int e = 0; e < shortTemp; e++) {
				Gfx.drawImage(g, n, y, dropPart + 2, 0, 36);
				n = n + Gfx.getImageWidth(dropPart + 2);
			}
			Gfx.drawImage(g, n, y, dropPart + 3, 0, 36);
			y = y - Gfx.getImageHeight(dropPart);
			
			// Only the bottom row uses the 362 set; every row above it switches to 366.
			if(dropPart == 362) {
				dropPart = 366;
			}
		}
	}
	
	/**
	 * Draws the info box as notepad paper with Game.globalInfoBox painted on it.
	 * Game.globalInfoBoxAnim works as a percentage that slides everything up by that share of the
	 * visible height.
	 */
	public static void drawGlobalInfoBox(Graphics g) {
		
		int y;

		boolean drawNotePad = true;
		
		// With a visible height of 400 and anim 25, the box moves up 100 pixels; anim 0 leaves it
		// in place.
		y = Game.globalInfoBoxAnim * (Gfx.canvasHeight - HG.adMobOffset()) / 100;
		
		int h = Game.globalInfoBoxY;
		int n = Game.globalInfoBoxX;
		
		if(drawNotePad) {
			drawNotepad(g, n, y, 0, h, false);
			n = n + scale * 5 / 2;
		}else{
			//normal box
			Gfx.drawTiledBox(g, Game.globalInfoBoxX - scale * 4 / 2, Game.globalInfoBoxY - y - h - scale * 4 / 2, Game.globalInfoBoxWidth + scale * 8 / 2, Game.globalInfoBox.getHeight() + h + scale * 8 / 2, 341, -1, 16577506, true);
		}
		if(Game.globalInfoBox != null) {
			// The content sits 5 half-scale units right of the box X, to clear the paper's left
			// edge.
			Game.globalInfoBox.paint(g, n, Game.globalInfoBoxY - y, 20);
		}
	}
	
	public static void drawPleaseWait(Graphics g) {

	}


	/**
	 * Draws soft-key frame icon of image 2 at the bottom-left corner; a negative icon draws
	 * nothing. With hardware controls and the keyboard shown, the matching button glyph from image
	 * 373 is drawn beside it.
	 */
	public static void drawLSK(Graphics g, int icon) {
		if(icon >= 0) {
			Gfx.drawImage(g, 1, Gfx.canvasHeight - 1, 2, icon, 36);
			if((J2MEActivity.getInstance().hasPSXControls()) && (MenuImpl.isKeyBoardHidden == false)) {
				Gfx.drawImage(g, Gfx.getImageWidth(2) + 1, Gfx.canvasHeight - 1, 373, getPSXIcon(icon), 36);
			}
		}
	}

	
	/**
	 * Mirror of drawLSK at the bottom-right corner, with the glyph drawn to the left of the icon.
	 */
	public static void drawRSK(Graphics g, int icon) {
		if(icon >= 0) {
			Gfx.drawImage(g, Gfx.canvasWidth - 1, Gfx.canvasHeight - 1, 2, icon, 40);
			if((J2MEActivity.getInstance().hasPSXControls()) && (MenuImpl.isKeyBoardHidden == false)) {
				Gfx.drawImage(g, Gfx.canvasWidth - 1 - Gfx.getImageWidth(2), Gfx.canvasHeight - 1, 373, getPSXIcon(icon), 40);
			}
		}
	}
	
	/**
	 * Maps a soft-key icon to a frame of image 373: cancel, menu and 3 give 2, ok gives 3, and buy
	 * menu, turn and fast forward give 0. Any other value passes through unchanged, so 5 gives 5.
	 */
	public static int getPSXIcon(int icon) {
		int ret = 0;
		switch(icon) {
		case SOFTKEY_ICON_CANCEL: ret = 2; break;
		case SOFTKEY_ICON_OK: ret = 3; break;
		case SOFTKEY_ICON_MENU: ret = 2; break;
		case 3: ret = 2; break;
			
		case SOFTKEY_ICON_BUY_MENU:
		case SOFTKEY_ICON_TURN:
		case SOFTKEY_ICON_FFW:
			break;
		default:
			ret = icon;
			break;
		}
		return ret;
	}


	/**
	 * Counts the decimal digits of the absolute value, at least one: 0 gives 1 and -250 gives 3.
	 */
	public static int getDigits(int a) {
		int n = 1;
		int i = Math.abs(a);
		
		while(i >= 10) {
			i /= 10;
			n = n + 1;
		}
		
		return n;
	}
	
	//paints repeating images
	public static void drawImageBars(Graphics g, int startX, int startY, int width, int imageId, int style, int frame) {
		
		// Draws the first piece at startX, repeats the middle frame, and closes with the end
		// frame, all clipped to width. With width 100, pieces 30 wide and start 0, endX is 70:
		// pieces at 0, 30 and 60, and the end piece flush at 70, overlapping the last one.
		int xPos = startX;
		int frameWidth = Gfx.getImageWidth(imageId);
		int endX = startX + width - frameWidth;
		int midFrame = 0;
		int endFrame = 0;
		
		switch(style) {
		case IMAGE_BAR_STYLE_ONE_FRAME:
			midFrame = 0;
			endFrame = 0;
			break;
			
		case IMAGE_BAR_STYLE_TWO_FRAMES_REPEAT_RIGHT:
			midFrame = 1;
			endFrame = 1;
			break;
			
		case IMAGE_BAR_STYLE_TWO_FRAMES_REPEAT_LEFT:
			midFrame = 0;
			endFrame = 1;
			break;
			
		case IMAGE_BAR_STYLE_THREE_FRAMES:
			midFrame = 1;
			endFrame = 2;
			break;
		}
		
		// frame shifts all three pieces to another set in the image; under THREE_FRAMES, frame 3
		// uses frames 3, 4 and 5.
		int startFrame = 0 + frame;
		midFrame += frame;
		endFrame += frame;
		
		// setClip replaces the current clip, and resetClip at the end restores the full clip
		// instead of any earlier one.
		g.setClip(startX, startY, width, Gfx.getImageHeight(imageId));
		Gfx.drawImage(g, startX, startY, imageId, startFrame);
		
		xPos = xPos + frameWidth;
		while(xPos < endX) {
			Gfx.drawImage(g, xPos, startY, imageId, midFrame);
			xPos = xPos + Gfx.getImageWidth(imageId);
		}
		
		// An end frame of 0, which happens with ONE_FRAME and frame 0, is drawn at the next free
		// slot and cut by the clip, not flush at endX.
		if(endFrame > 0) {
			Gfx.drawImage(g, endX, startY, imageId, endFrame);
		}else{
			Gfx.drawImage(g, xPos, startY, imageId, endFrame);
		}
		
		Gfx.resetClip(g);
	}
}
