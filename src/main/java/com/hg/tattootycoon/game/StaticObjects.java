/*
 * Keeps a fixed table of placed static map objects, together with counters per kind, per function
 * and per group. It animates those objects by writing tile variations to the map.
 * createObjectInList fills the first free slot and recursively adds linked part slots, which
 * getPlacingRuleForVirtualLinked positions. removeSelectedObjectFromList frees every slot inside
 * the pointed-at rectangle and releases the people and the player who were using them.
 * updateStaticObject advances status bits in each object's flag and passes the resulting frame to
 * updateVariationOnMap. initStaticObjects must run first, since every array starts out null.
 */
package com.hg.tattootycoon.game;

import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.util.Util;

public class StaticObjects 
{
	public static final int MAX_OBJECTS = 100;//object indices are stored as signed bytes in objectList, so at most 128 are possible
	public static int objectListCounter;
	public static byte[] objectCountList; //counts the static objects of each kind
	/**
	 * Counts every slot, linked parts included, by column 17 of the object type;
	 * objectGroupCountList uses the same index but counts only real objects.
	 */
	public static byte[] objectFunctionCountList;
	public static byte[] objectGroupCountList;
	/**
	 * Indexed as [property][slot], with the STATIC_OBJECT_* constants as the row; a slot whose
	 * kind row holds 0 is treated as free.
	 */
	public static byte[][] objectList;
	
	public static final int FLAG_INVERTED = 0x01;
	/**
	 * Bits 1 to 4 of the flag hold a status from 0 to 15, so adding 2 to the flag raises the
	 * status by one and dividing the masked flag by 2 reads it; bit 0 is FLAG_INVERTED.
	 */
	public static final int FLAG_STATUS = 0x1e;//0000 0001 1110			mask for status

	/**
	 * Row indices into objectList; each row holds one property for all slots.
	 */
	public static final int STATIC_OBJECT_KIND = 0;
	public static final int STATIC_OBJECT_X = 1;
	public static final int STATIC_OBJECT_Y = 2;
	public static final int STATIC_OBJECT_USE_STATUS_CUSTOMER = 3;	// status while being used by customer
	public static final int STATIC_OBJECT_USE_STATUS_SERVER = 4;	// status while being used by tattooartist
	public static final int STATIC_OBJECT_FLAG = 5;	
	public static final int STATIC_OBJECT_FUNCTION = 6;	
	public static final int STATIC_OBJECT_LINKED_VIRTUAL = 7;
	public static final int STATIC_OBJECT_MAX_PROPS = 8;	

	public static final int STATIC_OBJECT_STATUS_FREE = 0;
	public static final int STATIC_OBJECT_STATUS_NEEDED = 1;
	public static final int STATIC_OBJECT_STATUS_IN_USE = 2;
	
	private static final int frameMultiplier = Config.FRAME_MULTIPLIER;	
	
	public static void initStaticObjects()
	{
		objectCountList = new byte[DesignGameData.objectTypeList.length];
		// Both tables have 23 entries, so column 17 of each object type must stay below 23.
		objectFunctionCountList = new byte[23];
		objectGroupCountList = new byte[23];
		objectList = new byte[STATIC_OBJECT_MAX_PROPS][MAX_OBJECTS];
		objectListCounter = 0;
	}

	/**
	 * Returns false when all MAX_OBJECTS slots are taken. A negative linkedVirtual marks a real
	 * object; a part passes its owner's slot index instead, which keeps it out of the kind and
	 * group counts. The result reflects only this slot.
	 */
	public static boolean createObjectInList(int objType, int posX, int posY, int flag, int linkedVirtual)
	{
		boolean itemCreated = false;
		for (int i = 0; i < MAX_OBJECTS; i++)
		{
			if (objectList[STATIC_OBJECT_KIND][i] == STATIC_OBJECT_STATUS_FREE)
			{
				objectList[STATIC_OBJECT_KIND][i] = (byte)objType;
				objectList[STATIC_OBJECT_FUNCTION][i] = (byte)DesignGameData.objectTypeList[objType][17];
				objectList[STATIC_OBJECT_X][i] = (byte)posX;
				objectList[STATIC_OBJECT_Y][i] = (byte)posY;
				objectList[STATIC_OBJECT_FLAG][i] = (byte)flag;
				objectList[STATIC_OBJECT_USE_STATUS_CUSTOMER][i] = 0;
				objectList[STATIC_OBJECT_USE_STATUS_SERVER][i] = 0;
				objectList[STATIC_OBJECT_LINKED_VIRTUAL][i] = (byte)linkedVirtual;
				itemCreated = true;
				if (linkedVirtual < 0)//only the real object is counted, not its virtual linked parts
				{
					objectCountList[objType] += 1;
					objectGroupCountList[DesignGameData.objectTypeList[objType][17]] += 1;
				}
				objectFunctionCountList[DesignGameData.objectTypeList[objType][17]] += 1;
				if (Game.area == 0)
				{
					if (DesignGameData.objectTypeList[objType][17] == 10)
					{
						GameData.setTutorialTrigger(8);
					}
					if (DesignGameData.objectTypeList[objType][17] == 2)
					{
						GameData.setTutorialTrigger(2);
					}
				}
				
				if (DesignGameData.objectTypeList[objType][22] > 1)//means the object consists out of several unique static objects
				{
					if (linkedVirtual < 0)//means its not the virtual object
					{
						for (int u = 1; u < DesignGameData.objectTypeList[objType][22]; u++)
						{
							// Since i was the first free slot, parts take later free slots; the
							// packed coordinate is split back with %256 and /256.
							int newCoord = getPlacingRuleForVirtualLinked(objType, posX, posY, flag, u);
							createObjectInList(objType, newCoord % 256, newCoord / 256, flag, i);//newCoord holds x + y * 256
						}
					}
				}
				
				// Ends the scan so each call fills one slot; the recursive part creation above has
				// already run by then.
				i = MAX_OBJECTS;
			}
		}
			
		return itemCreated;
	}
	
	/**
	 * Kind and group counts drop once for Game.interactionObjectKind. Then every occupied slot
	 * whose position lies inside the pointed-at start/end rectangle is freed, so linked parts
	 * inside it go too, each lowering the function count.
	 */
	public static void removeSelectedObjectFromList()
	{
		int startX = GameData.pointingToStartX;
		int startY = GameData.pointingToStartY;
		int endX = GameData.pointingToEndX;
		int endY = GameData.pointingToEndY;
		objectCountList[Game.interactionObjectKind] -= 1;
		objectGroupCountList[DesignGameData.objectTypeList[Game.interactionObjectKind][17]] -= 1;
	    for (int i = 0; i < MAX_OBJECTS; i++)
	    {
	    	if (objectList[STATIC_OBJECT_KIND][i] != STATIC_OBJECT_STATUS_FREE
	    	 && objectList[STATIC_OBJECT_X][i] >= startX && objectList[STATIC_OBJECT_X][i] <= endX 
	    	 && objectList[STATIC_OBJECT_Y][i] >= startY && objectList[STATIC_OBJECT_Y][i] <= endY)
	    	{
	    		objectFunctionCountList[DesignGameData.objectTypeList[Game.interactionObjectKind][17]] -= 1;
	    		// Anyone among 35 people whose column 25 points at this slot and whose column 14
	    		// is 10, 11, 20 or 30 has columns 14 and 7 reset to 0.
	    		for (int u = 0; u < 35; u++)
	    		{
	    			if (MovingObjects.people[u][25] == i)
	    			{
	    	  			if (MovingObjects.people[u][14] == 11 ||
	    	    			MovingObjects.people[u][14] == 10 ||
	    	    			MovingObjects.people[u][14] == 30 ||
	    	    			MovingObjects.people[u][14] == 20)
	    				{
	    					MovingObjects.people[u][14] = 0;
	    					MovingObjects.people[u][7] = 0;
	    				}
	    			}
	    		}
	    		if (Game.playerActionUseObject == i)
	    		{
	    			MovingObjects.people[0][14] = 0;
	    			MovingObjects.people[0][7] = 0;
	    			Game.playerAction = 0;
	    			Game.playerActionUseObject = -1;
	    			Game.playerActionUseObjectFunc = -1;
	    			Game.playerActionUseObjectKind = -1;
	    			Game.playerAttribute = -1;
	    		}
	    		// Only kind and function are cleared; other rows keep old values until
	    		// createObjectInList overwrites all of them on reuse.
	    		objectList[STATIC_OBJECT_KIND][i] = 0;
	    		objectList[STATIC_OBJECT_FUNCTION][i] = 0;
	    	}
	    }
	    
	}
	
	public static void updateStaticObject()//changes the map variation to show the states of animated objects
	{
		for (int i = 0; i < MAX_OBJECTS; i++)
		{
			// Staggers work: with a period of 3 * frameMultiplier, slot i updates only when
			// globalCounter matches i modulo that period. For example, with a multiplier of 1,
			// slot 4 updates when the counter mod 3 is 1.
			if (Game.globalCounter % (3 * frameMultiplier) == i % (3 * frameMultiplier))
			{
				if (objectList[STATIC_OBJECT_KIND][i] > 0)
				{
					if (objectList[STATIC_OBJECT_FUNCTION][i] == 18)
					{
						int rnd = Util.random(100);
						if (rnd == 0)//1% chance per time unit
						{
							int flag = objectList[STATIC_OBJECT_FLAG][i];
							int statusShifted = (flag & FLAG_STATUS) / 2;
							if (statusShifted < 15)
							{
								objectList[STATIC_OBJECT_FLAG][i] += 2;
								// Status climbs one step at a time up to 15 and then stays. The
								// frame is the new status divided by 6, so old statuses 0 to 4
								// give frame 0, 5 to 10 give frame 1, and 11 to 14 give frame 2.
								int newFrame = (statusShifted + 1) / 6;
								updateVariationOnMap(i, newFrame);
							}
						}
					}
					if (objectList[STATIC_OBJECT_FUNCTION][i] == 19)
					{
						int flag = objectList[STATIC_OBJECT_FLAG][i];
						int statusShifted = (flag & FLAG_STATUS) / 2;
						// Status runs 0 to 6; old statuses 0 to 5 give frames 0, 0, 1, 1, 2, 2,
						// and at 6 the status restarts at 1, keeping only the inverted bit, with
						// frame 0.
						if (statusShifted < 6)
						{
							objectList[STATIC_OBJECT_FLAG][i] += 2;
							int newFrame = statusShifted / 2;
							updateVariationOnMap(i, newFrame);
						}
						else
						{
							objectList[STATIC_OBJECT_FLAG][i] &= 1;
							objectList[STATIC_OBJECT_FLAG][i] += 2;
							updateVariationOnMap(i, 0);
						}
					}
					if (objectList[STATIC_OBJECT_FUNCTION][i] == 20)
					{
						// Shows frame 0 one time in ten and frame 1 otherwise.
						int rnd = Util.random(10);
						if (rnd == 0)
						{
							updateVariationOnMap(i, 0);
						}
						else
						{
							updateVariationOnMap(i, 1);
						}
					}
					if (objectList[STATIC_OBJECT_FUNCTION][i] == 13)
					{
						int newFrame;
						// Frame is 1 or 2 unless a customer is using the object, then 0 or 1; the
						// frame is also written as the status, keeping the inverted bit.
						if (objectList[STATIC_OBJECT_USE_STATUS_CUSTOMER][i] != STATIC_OBJECT_STATUS_IN_USE)
						{
							newFrame = Util.random(2) + 1;
						}
						else
						{
							newFrame = Util.random(2);
						}
						int flag = objectList[STATIC_OBJECT_FLAG][i] & 0x01;
						objectList[STATIC_OBJECT_FLAG][i] = (byte)((newFrame * 2) + flag); 
						updateVariationOnMap(i, newFrame);
					}
					if (objectList[STATIC_OBJECT_FUNCTION][i] == 15)
					{
						int flag = objectList[STATIC_OBJECT_FLAG][i];
						int statusShifted = (flag & FLAG_STATUS) / 2;
						// Statuses cycle 1, 2, 3 and the frame equals the new status; at 3 the
						// status wraps to 1, so from 0 the frames run 1, 2, 3, 1, 2, 3.
						if (statusShifted < 3)
						{
							objectList[STATIC_OBJECT_FLAG][i] += 2;
							updateVariationOnMap(i, statusShifted + 1);
						}
						else
						{
							objectList[STATIC_OBJECT_FLAG][i] &= 1;//0000 0001 => reset status
							objectList[STATIC_OBJECT_FLAG][i] += 2;
							updateVariationOnMap(i, 1);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Width and height come from columns 0 and 1 of the object's type and swap when the inverted
	 * bit is set. For example, a 2 by 1 type at (5,3) that is inverted covers (5,3) and (5,4).
	 */
	public static void updateVariationOnMap(int obj, int newVariation)
	{
		int kind = objectList[STATIC_OBJECT_KIND][obj];
		int inverted = objectList[STATIC_OBJECT_FLAG][obj] & 1;
		int width = DesignGameData.objectTypeList[kind][0];
		int height = DesignGameData.objectTypeList[kind][1];
		if (inverted == 1)
		{
			width = DesignGameData.objectTypeList[kind][1];
			height = DesignGameData.objectTypeList[kind][0];
		}
		for (int x = objectList[STATIC_OBJECT_X][obj]; x < objectList[STATIC_OBJECT_X][obj] + width; x++)
		{
			for (int y = objectList[STATIC_OBJECT_Y][obj]; y < objectList[STATIC_OBJECT_Y][obj] + height; y++)
			{
				GameData.setMapVariation(x,  y, newVariation);
			}
		}
	}
	
	/**
	 * Offsets the origin by the part number. For types wider than tall, flag 0 increases x and
	 * flag 1 decreases y; otherwise flag 0 increases y and flag 1 increases x. Any other flag
	 * value leaves the origin unchanged. Example: a wide type at (4,7) with flag 1 and part 2
	 * gives (4,5), packed as 4 + 5 * 256 = 1284.
	 */
	public static int getPlacingRuleForVirtualLinked(int kind, int posX, int posY, int flag, int parameter)
	{
		//returns the position of the given part of an object that consists of several linked static objects
		int returnCoord;
		
		if (DesignGameData.objectTypeList[kind][0] > DesignGameData.objectTypeList[kind][1])
		{
			if (flag == 0)
			{
				posX += parameter;
			}
			if (flag == 1)
			{
				posY -= parameter;
			}
		}
		else
		{
			if (flag == 0)
			{
				posY += parameter;
			}
			if (flag == 1)
			{
				posX += parameter;
			}
			
		}
		
		returnCoord  = posX + (posY * 256);//x and y are packed into one value so both can be returned at once
		return returnCoord;
	}
}
