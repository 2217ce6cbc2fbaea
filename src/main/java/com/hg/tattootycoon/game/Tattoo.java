/*
 * Tracks which tattoo designs and tattoo techs are unlocked, places or removes a cart object
 * beside a placed object, and runs the per-customer tattoo minigame. All state is static and
 * shared. initTattooMinigame builds the strips of cells to ink for one customer. Each frame,
 * manageTattooMinigame moves the needle, inks queued cells, scores each strip when the needle
 * comes back left, and finally reports the result to AIControl. markArea queues inking and adds
 * pain for every column the needle crossed since lastX. initTattooMinigame must run first, because
 * it allocates the arrays the other two index.
 */
package com.hg.tattootycoon.game;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Util;

public class Tattoo 
{
	/**
	 * Same value as the marker that the enable and research methods write into tattooAvailable and
	 * tattooTechAvailable; an entry holding any other value is not unlocked.
	 */
	public static final int RESEARCHED = -9999;
	
	/**
	 * Movement multiplies by this and then halves, so with 2 the needle moves exactly currentSpeed
	 * hundredths of a column per frame.
	 */
	private static final int minigameFrameMultiplier = 2;

	public static int getMinigameFrameMultiplier() {
		return minigameFrameMultiplier;
	}
	/**
	 * Index into MovingObjects.people of the customer being tattooed.
	 */
	public static int tattooCustomer;
	public static int tattooSelected;
	public static int basePrice;
	public static int[] tattooAvailable;
	public static int[] tattooTechAvailable;
	public static int maxTattooAvailableInLevel;
	public static int maxTattooTechAvailableInLevel;
	public static int maxTattooTechCurrentlyAvailable;
	public static int numberOfTattooAreas;
	public static int numberOfFails;	
	public static int numberOfFlawless;
	public static int numberOfCorrect;
	public static int numberOfGoodOnesInARow;
	public static int numberOfPerfectOnesInARow;
	public static int currentTattooArea;
	/**
	 * Needle position in hundredths of a column; the cell index is currentTattooX / 100.
	 */
	public static int currentTattooX;
	public static int currentTattooY;
	/**
	 * Cell column at the previous step; markArea walks from it to the current column, and
	 * manageTattooMinigame uses it to measure how far the needle moved.
	 */
	public static int lastX;
	/**
	 * One row per strip, one cell per column: 0 is outside the design, 1 is tolerance margin or
	 * already inked, and values above 1 still need ink, starting at 10 and falling as they are
	 * inked.
	 */
	public static byte[][] tattooAreas;
	/**
	 * Count of cells inked per strip, compared with fillNeeded and totalFillArea when the needle
	 * returns to the left edge.
	 */
	public static byte[] tattooAreaStatus;
	
	public static int tattooSpeedModifier;
	public static int startDelay;
	public static int interDelay;
	public static int endDelay;
	/**
	 * Frames during which the needle holds still; loaded from startDelay, interDelay after each
	 * strip, and endDelay before the result is reported.
	 */
	public static int delayCounter;
	
	/**
	 * While true, no strip is scored and the needle runs back left at four times speed until pain
	 * falls to the base level.
	 */
	public static boolean blockWriting;
	public static boolean finishGame;
	
	public static int currentTattooDirection = 1;  // -1 = to the left, 1 = to the right
	public static int currentMaxTattooY = 5;
	public static int currentSpeed;
	
	/**
	 * Row 0 holds a countdown per slot and row 1 the column that slot inks; markArea fills free
	 * slots and manageTattooMinigame consumes them.
	 */
	public static short[][] reduceTriggered;
	/**
	 * Number of cells set to 10 when a strip is built; reaching this count in tattooAreaStatus
	 * makes the strip flawless.
	 */
	public static byte[] totalFillArea;
	/**
	 * Cells the customer requires per strip, never below 1.
	 */
	public static byte[] fillNeeded;
	public static int areaWidth;
	
	/**
	 * Rises in markArea and falls as the needle moves; it is clamped to currentPainLevelBase each
	 * frame, and reaching 100 forces a break.
	 */
	public static int currentPainLevel = 0;
	public static int currentPainLevelBase;
	/**
	 * Grows by 2 or 4 when markArea ends its walk on a margin or outside cell, and shrinks by the
	 * columns moved, so staying off the design makes pain climb faster.
	 */
	public static int painGainModifier;
	/**
	 * Frames to wait after a pain break before pain starts to decay.
	 */
	public static int holdPainCounter;
	
	public static boolean painRelease;
	public static boolean painGain;
	
	public static int fillWishCustomer;
	public static int tattooDifficulty;
	
	/**
	 * Fills each unlock entry with column 0 of its data row scaled by 100; the entry keeps that
	 * value until one of the enable or research methods replaces it with the marker.
	 */
	public static void initTattoos()
	{
		int e;
		
		tattooAvailable = new int[DesignGameData.tattooList.length];
		for (e = 0; e < DesignGameData.tattooList.length; e++)
		{
			tattooAvailable[e] = DesignGameData.tattooList[e][0] * 100; // 100 * level needed
		}
		
		tattooTechAvailable = new int[DesignGameData.tattooTechList.length];
		for (e = 0; e < DesignGameData.tattooTechList.length; e++)
		{
			tattooTechAvailable[e] = DesignGameData.tattooTechList[e][0] * 100;
		}
	}
	
	/**
	 * Unlocks a design without counting it in Game.tattoosResearched, unlike
	 * setTattooAsResearched.
	 */
	public static void enableTattoo(int nr)
	{
		tattooAvailable[nr] = -9999;
	}
	
	public static boolean isTattooAvailable(int nr)
	{
		if (tattooAvailable[nr] == -9999) return true;
		return false;
	}
	
	/**
	 * Only records the index; the design stays locked until setTattooAsResearched or enableTattoo
	 * writes the marker.
	 */
	public static void tattooResearched(int nr)
	{
		Game.lastTattooResearched = nr;
	}	

	public static void setTattooAsResearched(int nr)
	{
		tattooAvailable[nr] = -9999;
		Game.tattoosResearched++;
	}	

	public static void enableTattooTech(int nr)
	{
		tattooTechAvailable[nr] = -9999;
	}
	
	public static boolean isTattooTechAvailable(int nr)
	{
		if (tattooTechAvailable[nr] == -9999) return true;
		return false;
	}	
	
	/**
	 * Only records the index; the tech stays locked until setTattooTechAsResearched or
	 * enableTattooTech writes the marker.
	 */
	public static void tattooTechResearched(int nr)
	{
		Game.lastTattooTechResearched = nr;
	}	

	public static void setTattooTechAsResearched(int nr)
	{
		tattooTechAvailable[nr] = -9999;
		Game.tattooTechsResearched++;
	}	
	
	// check if the tech is available in this level and if the preceding technology was researched
	public static boolean isTattooTechEnabled(int nr, int max)
	{
		boolean enabled = false;
		// A tech at index max or above is never enabled; column 9 holds the index of its
		// prerequisite tech, and a negative value means it has none.
		if (nr < max)
		{
			int i = DesignGameData.tattooTechList[nr][9];
			if (i < 0) { enabled = true; }
			else
			{
				if (isTattooTechAvailable(i)) { enabled = true; }
			}
		}
		
		return enabled;
	}
	
	/**
	 * Counts techs below maxTattooTechAvailableInLevel whose prerequisite is met, including techs
	 * already unlocked.
	 */
	public static int getCurrentNumberOfAvailableTattooTech()
	{
		int e;
		int ammount = 0;
		for (e = 0; e < DesignGameData.tattooTechList.length; e++)
		{
			if (isTattooTechEnabled(e, Tattoo.maxTattooTechAvailableInLevel) == true) ammount++;
		}
		return ammount;
	}
	
	/**
	 * Reads the object's cell from rows 1 and 2 of StaticObjects.objectList and picks a diagonal
	 * neighbour from bit 0 of row 5: clear gives (x-1, y+1) with orientation 0, set gives (x+1,
	 * y-1) with orientation 1. The last object type is created or removed there only when that
	 * cell is in the same room, but Game.placingObjectOrientation is set either way.
	 */
	public static void modifyTattooCart(int obj, boolean placeIt)
	{
		int baseRoom;
		int x = StaticObjects.objectList[1][obj];
		int y = StaticObjects.objectList[2][obj];	
		baseRoom = GameData.coordIsInRoom(x, y);
		
		// place at left/right position
		if ((StaticObjects.objectList[5][obj] & 1) == 0) 
		{
			x--; y++; Game.placingObjectOrientation = 0;
		}
		else {x++; y--; Game.placingObjectOrientation = 1;}
		
		if (GameData.coordIsInRoom(x, y) == baseRoom) 
		{
			if (placeIt == true)
			{
				GameData.createObjectsOnMap(x, y, DesignGameData.objectTypeList.length - 1, true);
			}
			else
			{
				GameData.removeObjectFromMap(x, y, DesignGameData.objectTypeList.length - 1, true);
			}
		}
	}
	
	// simple wrappers
	public static void placeTattooCart(int obj)
	{
		modifyTattooCart(obj, true);
	}

	public static void removeTattooCart(int obj)
	{
		modifyTattooCart(obj, false);
	}
	
	/**
	 * Resets every minigame field for customer nr, sums the tech bonuses and lays out randomly
	 * placed design sections in each strip.
	 */
	public static void initTattooMinigame(int nr)
	{
		int x, y, e, i;
		int numberOfSections;
		int spacer;
		int fillArea;
		int customerID;
		int tollerancyFillWidth;
		int fc, sx, ex;

		tattooCustomer = nr;
		// Customer records are indexed by column 0 of the person entry minus 100.
		customerID = MovingObjects.people[tattooCustomer][0] - 100;
			
		// Column 22 holds the design number plus one; the mask keeps its low ten bits.
		tattooSelected = (AIControl.customers[customerID][22] - 1) & 1023;
		tattooDifficulty = DesignGameData.tattooList[tattooSelected][9];
		// Money is scaled by 100 and divided by 100 again when reported; earnings start at the
		// base price.
		basePrice = DesignGameData.tattooList[tattooSelected][4] * 100;
		cashToEarn = basePrice;
		lastCashToEarn = basePrice;
		if (MovingObjects.isFemale(tattooCustomer)) screamSound = Util.random(2) + 17;
		else screamSound = Util.random(2) + 19;
		screamSoundPossible = true;
		// One strip per unit in design columns 5 to 8 combined.
		numberOfTattooAreas = DesignGameData.tattooList[tattooSelected][5] + DesignGameData.tattooList[tattooSelected][6] + DesignGameData.tattooList[tattooSelected][8] + DesignGameData.tattooList[tattooSelected][7];
		areaWidth = 90;
		fillWishCustomer = AIControl.customers[customerID][23];
		// A higher value in customer column 5 gives a lower resting pain level.
		currentPainLevelBase = 100 - AIControl.customers[customerID][5];
		tattooAreas = new byte[numberOfTattooAreas][areaWidth + 1];
		tattooAreaStatus = new byte[numberOfTattooAreas];
		reduceTriggered = new short[2][areaWidth + 1];
		totalFillArea = new byte[numberOfTattooAreas];
		fillNeeded = new byte[numberOfTattooAreas];
		bonusByTech = new int[BONUS_BY_TECH_MAX_PROPS];
		
		currentTattooArea = 0;
		currentTattooX = 0;
		lastX = -1;
		currentTattooY = currentMaxTattooY;
		currentTattooDirection = 1;
		// In hundredths of a column per frame: difficulty 40 gives 140, so the needle moves 1.4
		// columns per frame.
		currentSpeed = tattooDifficulty + 100;
		tattooSpeedModifier = 1;
		painGainModifier = 0;
		holdPainCounter = 0;
		
		numberOfFails = 0;
		numberOfFlawless = 0;
		numberOfCorrect = 0;
		numberOfGoodOnesInARow = 0;
		numberOfPerfectOnesInARow = 0;
		currentPainLevel = currentPainLevelBase;
		blockWriting = false;
		finishGame = false;
		
		startDelay = 2;
		interDelay = 10;
		endDelay = 10;
		delayCounter = startDelay;
		
		// get all the bonus data from the different tech levels
		for (e = 0; e < maxTattooTechAvailableInLevel; e++)
		{
			if (isTattooTechAvailable(e))
			{
				for (i = 0; i < 4; i++)
				{
					bonusByTech[i] += DesignGameData.tattooTechList[e][i + 5];
				}
			}
		}
		
		// set up all the tattoo areas
		for (i = 0; i < numberOfTattooAreas; i++)
		{
			// Layout starts at column 10, so the first columns always stay outside the design.
			x = 10;
			y = tattooDifficulty / 10 + 1; // amount of areas to fill per tattoo area
			totalFillArea[i] = 0;
			
			// Difficulty 40 gives y = 5, so 3 sections plus Util.random(2); the second term keeps
			// at least one section.
			numberOfSections = (Util.random(y / 2)) + ((y + 1) / 2);
			// Difficulty 40 gives 60 / 20 + 1 = 4 columns of margin on each side, plus the region
			// bonus.
			tollerancyFillWidth = (100 - tattooDifficulty) / 20 + 1 + bonusByTech[BONUS_BY_TECH_REGION]; // allow to miss easier based on difficulty
			for (e = 0; e < numberOfSections; e++)
			{
				// find start
				if (x < areaWidth)
				{
					// Dividing the remaining width by the sections still to place leaves room for
					// later ones; numberOfSections - e is at least 1 inside the loop.
					spacer = (Util.random((areaWidth - x - 2) / (numberOfSections - e)));
					if (spacer > 0) x += spacer;
				}
				if (x < areaWidth)
				{
					// find size
					fillArea = (Util.random((areaWidth - x) / (numberOfSections - e)));
					if (fillArea < 1) fillArea = 1;
					
					// reduce by tollerancy next so you can reach it
					sx = x - tollerancyFillWidth; if (sx < 0) sx = 0;
					ex = x + fillArea + tollerancyFillWidth; if (ex > areaWidth) ex = areaWidth;
					for (; sx < ex; sx++)
					{
						if (tattooAreas[i][sx] == 0) tattooAreas[i][sx] = 1;
					}
					
					// fill areas
					for (fc = x; fc < (x + fillArea); fc++)
					{
						// Only cells below 2 are set, so a cell shared by overlapping sections is
						// counted once.
						if (tattooAreas[i][fc] < 2)
						{
							tattooAreas[i][fc] = 10;
							totalFillArea[i]++;
						}
					}
				} // end if x < areaWidth
			} // end for numberOfSections		
			// 20 design cells with a wish of 75 give 15 needed; a result rounded down to 0 is
			// raised to 1.
			fillNeeded[i] = (byte) (totalFillArea[i] * fillWishCustomer / 100);
			if (fillNeeded[i] < 1) fillNeeded[i] = 1;
		} // end for	numberOfTattooAreas

		tattooState = TATTOO_STATE_INTRO;
		tattooTextOutput = 0;
		tattooTextOutputCounter = 0;
		
		TattooDrawFunctions.triggerHelpArrow = false;
	}
	
	public static void manageTattooMinigame()
	{
		int x;
		boolean disableText = false;
		
		// start of tattoo
		if (tattooState != TATTOO_STATE_INTRO) 
		{
			// Together with the outer check, only states above intro run the game; in intro only
			// the message timer below counts down.
			if (tattooState > TATTOO_STATE_INTRO)
			{
				TattooDrawFunctions.triggerHelpArrow = false;
				if (currentTattooDirection == 1) // moving to the right
				{
					// The help arrow shows when the cell currentTattooY + 3 columns ahead, in the
					// travel direction, still needs ink and writing is not blocked.
					if ((blockWriting == false) && (((currentTattooX / 100) + currentTattooY + 3) < areaWidth) && (tattooAreas[currentTattooArea][(currentTattooX / 100) + currentTattooY + 3] > 1)) TattooDrawFunctions.triggerHelpArrow = true;
				}
				if (currentTattooDirection == -1) // moving to the left
				{
					if ((blockWriting == false) && (((currentTattooX / 100) - currentTattooY - 3) > 0) && (tattooAreas[currentTattooArea][(currentTattooX / 100) - currentTattooY - 3] > 1)) TattooDrawFunctions.triggerHelpArrow = true;
				}
					
				// finish delay
				if (delayCounter > 0) 
				{
					delayCounter--;
					// When finishing, the result is reported as soon as the delay ends or no
					// message is being shown.
					if ((delayCounter == 0) || (tattooTextOutputCounter == 0)) // second part of the if is for a small delay after the writing if finished
					{
						if (finishGame == true)
						{
							Game.tattooMode = false;
							if (J2MEActivity.getInstance().hasPSXControls() == false) Game.hideCursor = true;
							HG.showAdmobView();								
							// Two fails report a failure scored -100 + 20 per flawless + 10 per
							// correct strip; otherwise success scores 100 - 25 per fail + 25 per
							// flawless, with the unscaled cash.
							if (numberOfFails > 1)	AIControl.finishFailedTattoo(tattooCustomer, Game.playerActionUseObject, -100 + numberOfFlawless * 20 + numberOfCorrect * 10);	
							else AIControl.finishSuccessfulTattoo(tattooCustomer, Game.playerActionUseObject, 100 - numberOfFails * 25 + numberOfFlawless * 25 , cashToEarn / 100);
						}
					}
				}
				
				// Taken before moving, so the pain recovery below subtracts exactly the columns
				// moved this frame.
				lastX = currentTattooX / 100;
			
				// check if the customer needs a break (max pain)
				if ((currentPainLevel >= 100) && (blockWriting == false))
				{
					blockWriting = true;
					painGainModifier = 0;
					holdPainCounter = 8;
					tattooAreaStatus[currentTattooArea] = 0;
					TattooDrawFunctions.fillTattooCustomerBox("" + Language.get(65783));
					tattooTextOutput = TATTOO_MESSAGE_AUTSCH;
					tattooTextOutputCounter = 30;
					numberOfGoodOnesInARow = 0;
					numberOfPerfectOnesInARow = 0;
					Sound.queueSound(screamSound);
				}

				// tattoo area already done, block scrolling and say awesome
				if (tattooAreaStatus[currentTattooArea] >= totalFillArea[currentTattooArea])
				{
					// Praise only when no fail or pain penalty has lowered earnings since the
					// strip began; the message id steps with the perfect streak, capped at 2.
					if ((cashToEarn >= lastCashToEarn) && (blockWriting == false) && (finishGame == false))
					{
						TattooDrawFunctions.fillTattooCustomerBox("" + Language.get(65784 + numberOfPerfectOnesInARow));
						tattooTextOutput = TATTOO_MESSAGE_FLAWLESS;
						tattooTextOutputCounter = 30;
						numberOfPerfectOnesInARow++;
						if (numberOfPerfectOnesInARow > 2) numberOfPerfectOnesInARow = 2;
						Sound.queueSound(22);
					}
					blockWriting = true;
				}
				
				if (blockWriting == true) // need to finish scrolling left out first, then scrolling back
				{
					tattooSpeedModifier = 4;
					currentTattooDirection = -1;
					if (holdPainCounter == 0) 
					{
						// Pain 100 with base 40 goes 80, 64, 52, 42, then 34, which is clamped
						// back to 40.
						if ((currentPainLevel / 5) >= 1)
						{
							currentPainLevel -= currentPainLevel / 5;
						}
						else // low values cant be reduced by 0 because of integer
						{
							currentPainLevel--;
						}
					}
					else holdPainCounter--;
					
					if (delayCounter == 0) currentTattooX += (currentTattooDirection * (currentSpeed) * tattooSpeedModifier * minigameFrameMultiplier) / 2;
					if (currentTattooX <= 0) currentTattooX = 0;
					if (currentPainLevel < currentPainLevelBase) currentPainLevel = currentPainLevelBase;
					
					// new area starts
					if ((currentTattooX == 0) && (currentPainLevel == currentPainLevelBase)) 
					{
						blockWriting = false;
						tattooSpeedModifier = 1;
						lastCashToEarn = cashToEarn;
						disableText = true;
					}
				}
				else
				{
					// The position changes only after the delay has run out.
					if (delayCounter == 0) currentTattooX += (currentTattooDirection * (currentSpeed) * tattooSpeedModifier * minigameFrameMultiplier) / 2;
					tattooSpeedModifier = 1;
				}
								
				// goes down unless a key is held
				if (Game.justKeypressed == 0)
				{
					// Without a key press, currentTattooY climbs by coil bonus + 1 per frame, up
					// to currentMaxTattooY.
					currentTattooY += ((bonusByTech[BONUS_BY_TECH_COIL] + 1) * 1);
					if (currentTattooY > currentMaxTattooY) currentTattooY = currentMaxTattooY;
				}
				
				// turn around at edge
				if ((currentTattooX >= areaWidth * 100) && (currentTattooDirection == 1))
				{
					currentTattooDirection = -1;
					// 8999 keeps the cell index at 89, the last column the strip loops use.
					currentTattooX = (areaWidth * 100) - 1;
				}
				
				// turn around at edge (and check if the needed amount was filled)
				if ((currentTattooX <= 0) && (currentTattooDirection == -1) && (blockWriting == false) && (finishGame == false))
				{
					if (tattooAreaStatus[currentTattooArea] < fillNeeded[currentTattooArea])
					{
						numberOfFails++;
						// A fail costs 10 percent of the base price, 500 for a base of 5000, but
						// earnings never drop below the base price.
						cashToEarn -= basePrice * 10 / 100;
						if (cashToEarn < basePrice) cashToEarn = basePrice;
						if (numberOfFails > 1)
						{
							delayCounter = endDelay;
							cashToEarn = 0; // no cash for customer if game fails
							finishGame = true;
							// Offsets the increment below so the index stays in range once the
							// game ends.
							currentTattooArea--;
						}
						if ((disableText == false) && (finishGame == false))
						{
							TattooDrawFunctions.fillTattooCustomerBox("" + Language.get(65792));
							tattooTextOutput = TATTOO_MESSAGE_MISSING;
							tattooTextOutputCounter = 20;
						}
						numberOfGoodOnesInARow = 0;
						numberOfPerfectOnesInARow = 0;
						Sound.queueSound(7);
					}
					else if (tattooAreaStatus[currentTattooArea] >= fillNeeded[currentTattooArea])
					{
						if (tattooAreaStatus[currentTattooArea] >= totalFillArea[currentTattooArea])
						{
							numberOfFlawless++;
							cashToEarn += basePrice * 10 / 100;
							Sound.queueSound(21);
						}
						else
						{
							numberOfCorrect++;
							Sound.queueSound(21);
						}
						
						// The streak grows only if earnings rose since the strip began, capped at
						// 4; otherwise both streaks reset.
						if (cashToEarn > lastCashToEarn) 
						{
							numberOfGoodOnesInARow++;
							if (numberOfGoodOnesInARow > 4) numberOfGoodOnesInARow = 4;
						}
						else
						{
							numberOfGoodOnesInARow = 0;
							numberOfPerfectOnesInARow = 0;
						}
						if ((tattooTextOutputCounter == 0) && (disableText == false) && (finishGame == false)) 
						{
							// The message id steps with the good streak.
							TattooDrawFunctions.fillTattooCustomerBox("" + Language.get(65787 + numberOfGoodOnesInARow));
							tattooTextOutput = 0;
							tattooTextOutputCounter = 20;
						}
					}
					// Past the last strip the game finishes and the index is stepped back so the
					// arrays stay in range.
					currentTattooArea++;
					if (currentTattooArea >= numberOfTattooAreas) 
					{
						delayCounter = endDelay;
						currentTattooArea--;
						finishGame = true;
					}
					else 
					{
						delayCounter = interDelay;
						currentTattooDirection = 1;
						currentTattooX = 0;
						// Clears pending inking so slots from the old strip do not ink the new
						// one.
						clearArea();
					}
					lastCashToEarn = cashToEarn;
				}
				
				
				// write to the tattoo, if not just canceled
				for (x = 0; x < areaWidth; x++)
				{
					if (reduceTriggered[0][x] > 0)
					{
						reduceTriggered[0][x]--;
						if (tattooAreas[currentTattooArea][reduceTriggered[1][x]] > 1)
						{
							tattooAreas[currentTattooArea][reduceTriggered[1][x]] -= Util.random(3) + 2;
							if (tattooAreas[currentTattooArea][reduceTriggered[1][x]] <= 1)
							{
								tattooAreas[currentTattooArea][reduceTriggered[1][x]] = 1;
								tattooAreaStatus[currentTattooArea]++;
								if (currentPainLevel < currentPainLevelBase + 2) cashToEarn += basePrice / 250; // more money if the pain didn't rise above base
							}
						}						
					}
				}
				
				// reduce pain a bit if not held (smaller steps=slower recovery)
				if (holdPainCounter == 0)
				{
					// Pain recovers one point per column moved.
					currentPainLevel -= Math.abs(lastX - (currentTattooX / 100));
					painGainModifier -= Math.abs(lastX - (currentTattooX / 100));
				}
				if (painGainModifier < 0) painGainModifier = 0;
				if (currentPainLevel < currentPainLevelBase) currentPainLevel = currentPainLevelBase;
				
				// maybe say ouch again. Only possible once until reduced
				if (currentPainLevel < (currentPainLevelBase * 2 + 100) / 3) screamSoundPossible = true;
			}
		}
		
		// Runs in every state, so message timers also expire during intro.
		if (tattooTextOutputCounter > 0) tattooTextOutputCounter--;
	}
	
	/**
	 * Zeroes only the countdowns; a column left in row 1 is ignored while its countdown is 0.
	 */
	public static void clearArea()
	{
		int x;
		
		for (x = 0; x < areaWidth; x++)
		{
			reduceTriggered[0][x] = 0;
		}
	}
	
	/**
	 * Walks one column at a time from lastX to the current column, excluding lastX, so fast moves
	 * skip no cell. Design cells get an inking slot with countdown 10, margin and inked cells add
	 * a little pain, outside cells add more, and pain above a threshold lowers pay and may trigger
	 * a scream.
	 */
	public static void markArea()
	{
		int xpos = currentTattooX / 100;
		int e;
		int x;
		int painMalus;
		
		if (xpos != lastX)
		{
			e = lastX;
			while (e != xpos)
			{
				if (e < xpos) e++;
				else e--;

				if ((e < areaWidth) && (e >= 0))
				{
					if (tattooAreas[currentTattooArea][e] > 1)
					{
						// Takes the first slot whose countdown is 0.
						x = 0;
						while (reduceTriggered[0][x] > 0) x++;
						reduceTriggered[0][x] = 10;
						reduceTriggered[1][x] = (short) e;
					}
					if (tattooAreas[currentTattooArea][e] == 1)
					{
						// With modifier 0 and pain bonus 2, a margin cell adds 4 - 1 = 3; once the
						// bonus reaches modifier / 8 + 4, it adds nothing.
						if (bonusByTech[BONUS_BY_TECH_PAIN] < painGainModifier / 8 + 4)
						{
							currentPainLevel += painGainModifier / 8 + 4 - (bonusByTech[BONUS_BY_TECH_PAIN] / 2);
						}
						if (e == xpos) painGainModifier += 2;
					}
					if (tattooAreas[currentTattooArea][e] == 0)
					{
						// With modifier 0 and no bonus, an outside cell adds 8.
						currentPainLevel += (painGainModifier / 4) + 8 - bonusByTech[BONUS_BY_TECH_PAIN];
						if (e == xpos) painGainModifier += 4;
					}
				}// end if >= 0
				
				// The threshold is three quarters of the way from base to 100, 85 for base 40, and
				// it is checked on every step, even for columns outside the strip.
				if (currentPainLevel > (currentPainLevelBase * 3 + 100) / 4)
				{
					if (cashToEarn > basePrice)
					{
						// The excess is capped at 5 and multiplied by basePrice / 1000, so a base
						// of 5000 loses up to 25 per step, never below the base price.
						painMalus = currentPainLevel - ((currentPainLevelBase * 3 + 100) / 4);
						if (painMalus > 5) painMalus = 5;
						painMalus = painMalus * (basePrice / 1000);
						cashToEarn -= painMalus;
						if (cashToEarn < basePrice) cashToEarn = basePrice;
					}
					if (screamSoundPossible)
					{
						Sound.queueSound(screamSound);
						screamSoundPossible = false;
					}
				}
			}// end while != position			
			lastX = xpos;
		}
	}
	
	/**
	 * Compared only with TATTOO_STATE_INTRO in the code shown; any larger value runs the game.
	 */
	public static int	tattooState;
	public static final int 	TATTOO_STATE_INTRO = 0;
	public static final int 	TATTOO_STATE_RUN = 1;
	public static final int 	TATTOO_STATE_FINISHED = 2;

	/**
	 * Values stored in tattooTextOutput to mark which kind of message is shown.
	 */
	public static final int 	TATTOO_MESSAGE_MISSING = -1;
	public static final int 	TATTOO_MESSAGE_AUTSCH = -2;
	public static final int 	TATTOO_MESSAGE_POSITIVE = 0;
	public static final int 	TATTOO_MESSAGE_FLAWLESS = 10;

	public static int 	tattooMessage;
	public static int 	tattooTextOutput;
	public static int 	tattooTextOutputCounter;
	
	public static int screamSound;
	public static boolean screamSoundPossible; // to avoid to many screams by the customer
	/**
	 * Earnings when the current strip began; used to detect penalties and streaks.
	 */
	public static int lastCashToEarn;
	public static int cashToEarn;
	
	/**
	 * Four slots summed from tech columns 5 to 8; the constants below name slots 0 to 2, and
	 * BONUS_BY_TECH_MAX_PROPS sizes the array.
	 */
	public static int[] bonusByTech;
	public static int BONUS_BY_TECH_REGION = 0; // basic tollerancy for the whole area
	public static int BONUS_BY_TECH_COIL = 1;  // how fast can the coil go down
	public static int BONUS_BY_TECH_PAIN = 2;  // lowers the pain gained from the tattoo
	public static int BONUS_BY_TECH_MAX_PROPS = 4;
	
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;
	/**
	 * Fifty frames scaled by Config.FRAME_MULTIPLIER.
	 */
	public static final int EMPLOYEE_MAXTIME =     frameMultiplier * 50;
}
