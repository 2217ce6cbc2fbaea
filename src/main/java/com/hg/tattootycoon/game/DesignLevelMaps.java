/*
 * Builds the map for one level from its levelID. Each level creates numbered rooms, links pairs of
 * them by index, and places default objects and the player, whose look comes from Game.appearance.
 * The level blocks are separate ifs on the same value, so at most one runs, and an ID outside 0 to
 * 6 builds nothing. Object and player placement is guarded by the loading flag, but levels 4 and 6
 * also place some objects outside that guard.
 */
package com.hg.tattootycoon.game;

public class DesignLevelMaps 
{
	/**
	 * When loading is true, rooms and connections are still created, while the guarded object and
	 * player calls are skipped.
	 */
	public static void create(int levelID, boolean loading)
	{
		if (levelID==0) 
		{
			// Read as position and size, the five rooms of level 0 tile a 24 by 27 block. Rooms 1
			// and 2 fill columns 0 to 10 with heights 10 and 17, which add to 27. Rooms 3, 4 and 0
			// stack heights 10, 5 and 12 (also 27) across columns 10 to 24.
			GameData.createRoom(0, 10, 15, 14, 12, 1, 1, true, true, true, true, -1);
			GameData.createRoom(1, 0, 0, 10, 10, 97, 100, false, false, true, false, -1);
			GameData.createRoom(2, 0, 10, 10, 17, 65, 100, false, false, true, false, -1);
			GameData.createRoom(3, 10, 0, 14, 10, 81, 100, false, false, true, false, -1);
			GameData.createRoom(4, 10, 10, 14, 5, 67, 100, false, false, true, false, -1);
			
			// Only rooms 0 and 2 are linked; rooms 1, 3 and 4 get no connection in this level.
			GameData.createRoomConnection(0, 2);	
			
			if (!loading)
			{	
				// In this block, third argument 42 is placed three times; only the call at (21,
				// 12) passes true.
				GameData.setDefaultObjectOnMap(14, 17, 13, true);
				GameData.setDefaultObjectOnMap(18, 20, 26, false);
				GameData.setDefaultObjectOnMap(12, 19, 16, true);
				GameData.setDefaultObjectOnMap(15, 15, 33, true);
				GameData.setDefaultObjectOnMap(12, 23, 17, false);
				GameData.setDefaultObjectOnMap(15, 12, 42, false);
				GameData.setDefaultObjectOnMap(18, 13, 42, false);
				GameData.setDefaultObjectOnMap(21, 12, 42, true);
				GameData.setDefaultObjectOnMap(0, 8, 43, false);
				MovingObjects.createPlayer(16, 20, Game.appearance);
			}
		}
		if (levelID==1) 
		{
			GameData.createRoom(0, 10, 0, 10, 10, 1, 2, true, true, true, true, -1);
			GameData.createRoom(1, 20, 0, 10, 10, 2, 1, true, true, true, true, -1);	
			GameData.createRoom(2, 10, 10, 10, 10, 3, 1, true, true, true, true, -1);

			GameData.createRoom(3, 0, 0, 10, 25, 
					65, 100, false, false, true, false, -1);
			GameData.createRoom(4, 10, 20, 10, 5, 
					66, 100, true, false, true, false, -1);
			GameData.createRoom(5, 20, 10, 10, 10, 
					67, 100, true, true, true, false, -1);
			// Rooms 5 and 6 get the same four numbers (20, 10, 10, 10) and the same 67, 100. They
			// differ only in the first two flags: true, true versus false, false.
			GameData.createRoom(6, 20, 10, 10, 10, 
					67, 100, false, false, true, false, -1);			
			GameData.createRoom(7, 20, 20, 10, 5, 
					66, 100, false, false, true, false, -1);

			// Room 0 links to rooms 1, 2 and 3, so room 3, built with 65, is connected, while
			// rooms 4 to 7 are left unlinked.
			GameData.createRoomConnection(0, 1);
			GameData.createRoomConnection(0, 2);
			GameData.createRoomConnection(0, 3);	

			if (!loading)
			{					
				GameData.setDefaultObjectOnMap(14, 17, 13, false);
				GameData.setDefaultObjectOnMap(24, 17, 41, false);
				GameData.setDefaultObjectOnMap(25, 13, 41, false);
				GameData.setDefaultObjectOnMap(27, 17, 41, true);
				GameData.setDefaultObjectOnMap(9, 21, 43, true);
				GameData.setDefaultObjectOnMap(15, 3, 26, false);
				GameData.setDefaultObjectOnMap(12, 7, 9, false);
				MovingObjects.createPlayer(12, 4, Game.appearance);
			}
		}
		if (levelID==2) 
		{
			GameData.createRoom(0, 10, 18, 14, 8, 3, 2, true, true, true, true, -1);
			// Rooms 1 and 2 pass false for the third flag and a positive last value (5 and 9). In
			// every level, a last value other than -1 comes with that flag false, and -1 comes
			// with it true.
			GameData.createRoom(1, 16, 10, 8, 8, 2, 1, true, true, false, true, 5); 
			GameData.createRoom(2, 24, 10, 12, 16, 1, 1, true, true, false, true, 9);  

			GameData.createRoom(3, 0, 0, 10, 10, 
					97, 100, false, false, true, false, -1);
			GameData.createRoom(4, 10, 0, 26, 10, 
					81, 100, false, false, true, false, -1);
			GameData.createRoom(5, 0, 10, 10, 16, 
					65, 100, false, false, true, false, -1);
			GameData.createRoom(6, 10, 10, 6, 8, 
					67, 100, false, false, true, false, -1);
			
			GameData.createRoomConnection(0, 1);
			GameData.createRoomConnection(0, 2);	
			// Room 0 is also linked to room 5, one of the rooms built with 65 and 100.
			GameData.createRoomConnection(0, 5);

			if (!loading)
			{	
				GameData.setDefaultObjectOnMap(12, 21, 26, false);
				GameData.setDefaultObjectOnMap(19, 20, 9, true);
				GameData.setDefaultObjectOnMap(16, 23, 13, false);
				GameData.setDefaultObjectOnMap(12, 18, 11, true);
				GameData.setDefaultObjectOnMap(16, 18, 31, true);
				GameData.setDefaultObjectOnMap(11, 11, 41, false);
				GameData.setDefaultObjectOnMap(11, 14, 41, false);
				GameData.setDefaultObjectOnMap(0, 8, 43, false);
				MovingObjects.createPlayer(19, 24, Game.appearance);
			}
		}
		if (levelID==3) 
		{
			GameData.createRoom(0, 14, 10, 8, 5, 
					3, 2, true, true, true, true, -1);
			GameData.createRoom(1, 16, 15, 10, 10, 
					1, 1, true, true, true, true, -1);
			GameData.createRoom(2, 10, 15, 6, 10, 
					2, 1, true, true, false, true, 5);
			
			GameData.createRoom(3, 0, 0, 10, 10, 
					97, 100, false, false, true, false, -1);
			GameData.createRoom(4, 10, 0, 16, 10, 
					81, 100, false, false, true, false, -1);
			GameData.createRoom(5, 0, 10, 10, 15, 
					65, 100, false, false, true, false, -1);
			GameData.createRoom(6, 10, 10, 4, 5,
					67, 100, false, false, true, false, -1);
			GameData.createRoom(7, 22, 10, 4, 5,
					67, 100, false, true, true, false, -1);
			
			GameData.createRoomConnection(0, 1);
			// Room 2 is linked through room 1 rather than room 0, with the pair given as (2, 1).
			GameData.createRoomConnection(2, 1);	
			GameData.createRoomConnection(0, 4);

			if (!loading)
			{	
				GameData.setDefaultObjectOnMap(11, 11, 42, false);
				GameData.setDefaultObjectOnMap(11, 13, 42, false);
				GameData.setDefaultObjectOnMap(23, 11, 42, true);
				GameData.setDefaultObjectOnMap(23, 13, 42, false);
				MovingObjects.createPlayer(21, 20, Game.appearance);
			}
		}
		if (levelID==4) 
		{
			GameData.createRoom(0, 11, 11, 11, 16, 2, 1, true, true, false, true, 8);
			GameData.createRoom(1, 22, 19, 14, 8, 3, 2, true, true, true, true, -1);
			GameData.createRoom(2, 28, 11, 8, 8, 1, 1, true, true, true, true, -1);
			
			GameData.createRoom(3, 0, 0, 11, 11, 
					97, 100, false, false, true, false, -1);
			GameData.createRoom(4, 11, 0, 25, 11, 
					81, 100, false, false, true, false, -1);
			GameData.createRoom(5, 0, 11, 11, 16, 
					65, 100, false, false, true, false, -1);
			GameData.createRoom(6, 22, 11, 6, 8, 
					68, 100, false, true, true, false, -1);
			
			// The pairs run 1–0, 1–2 and 2–6, so the rooms form a chain from 0 through 1 and 2 to
			// room 6.
			GameData.createRoomConnection(1, 0);
			GameData.createRoomConnection(1, 2);	
			GameData.createRoomConnection(2, 6);
		
			if (!loading)
			{
				// Unlike levels 0 to 3, this block creates the player before placing the objects.
				MovingObjects.createPlayer(32, 14, Game.appearance);	
				GameData.setDefaultObjectOnMap(30, 13, 15, true);
				GameData.setDefaultObjectOnMap(29, 15, 15, false);
				GameData.setDefaultObjectOnMap(34, 11, 13, true);
				GameData.setDefaultObjectOnMap(34, 13, 14, true);
				GameData.setDefaultObjectOnMap(34, 16, 13, true);
				
				GameData.setDefaultObjectOnMap(24, 20, 15, true);
				GameData.setDefaultObjectOnMap(34, 20, 13, false);
				GameData.setDefaultObjectOnMap(30, 20, 14, false);
				
				GameData.setDefaultObjectOnMap(27, 23, 15, false);
				GameData.setDefaultObjectOnMap(31, 23, 13, false);
				GameData.setDefaultObjectOnMap(34, 24, 14, false);				
				GameData.setDefaultObjectOnMap(24, 24, 14, false);				
			}
			
			// These four calls sit outside the loading check, so they run both on a fresh start
			// and when loading.
			GameData.setDefaultObjectOnMap(0, 9, 43, false);
			GameData.setDefaultObjectOnMap(23, 11, 43, false);
			GameData.setDefaultObjectOnMap(26, 17, 41, false);
			GameData.setDefaultObjectOnMap(26, 12, 41, true);
		}
		if (levelID==5) 
		{
			GameData.createRoom(0, 5, 10, 10, 10, 1, 1, true, true, true, true, -1);
			GameData.createRoom(1, 15, 10, 14, 10, 2, 2, true, true, false, true, 8); 
			// Read as position and size, room 2 is a strip 24 wide and 3 high, spanning x 5 to 29
			// between rooms 0 and 1 above and rooms 3 and 4 below. It is linked to all four of
			// those rooms.
			GameData.createRoom(2, 5, 20, 24, 3, 3, 3, true, true, true, true, -1); 
			GameData.createRoom(3, 5, 23, 12, 10, 2, 2, true, true, false, true, 7); 
			GameData.createRoom(4, 17, 23, 12, 10, 1, 1, true, true, false, true, 7); 

			GameData.createRoom(5, 0, 0, 29, 10,
					81, 100, false, false, true, false, -1);
			GameData.createRoom(6, 0, 10, 5, 23,
					82, 100, false, false, true, false, -1);

			GameData.createRoomConnection(0, 1);
			GameData.createRoomConnection(0, 2);	
			GameData.createRoomConnection(1, 2);
			GameData.createRoomConnection(2, 3);
			GameData.createRoomConnection(2, 4);

			// Room 5, built with 81 and 100, is linked to room 0.
			GameData.createRoomConnection(0, 5);

			if (!loading)
			{
				MovingObjects.createPlayer(12, 12, Game.appearance);
				GameData.setDefaultObjectOnMap(9, 11, 16, false);
				GameData.setDefaultObjectOnMap(9, 15, 26, false);
				GameData.setDefaultObjectOnMap(6, 14, 25, true);
				GameData.setDefaultObjectOnMap(5, 10, 31, false);
				GameData.setDefaultObjectOnMap(5, 12, 31, false);
				GameData.setDefaultObjectOnMap(12, 10, 31, true);
				GameData.setDefaultObjectOnMap(7, 18, 3, true);
				GameData.setDefaultObjectOnMap(5, 16, 37, false);
				GameData.setDefaultObjectOnMap(25, 20, 8, true);
			}
		}
		if (levelID == 6) 
		{
			// Rooms 0 to 5 use small values with the flags true, true. Rooms 6 to 11 are built
			// with values 67 to 82 paired with 100.
			GameData.createRoom(0, 5, 12, 4, 8, 
					3, 2,
					true, true, true, true, -1);
			GameData.createRoom(1, 9, 8, 8, 8, 
					1, 3,
					true, true, true, true, -1);
			GameData.createRoom(2, 9, 16, 12, 8, 
					2, 1,
					true, true, true, true, -1);
			
			GameData.createRoom(3, 13, 0, 16, 8, 
					2, 1,
					true, true, false, true, 9);
			GameData.createRoom(4, 17, 8, 12, 8, 
					3, 3, 
					true, true, false, true, 7);
			GameData.createRoom(5, 21, 16, 8, 8, 
					1, 2,
					true, true, false, true, 5);

			GameData.createRoom(6, 0, 0, 5, 12, 
					82, 100, 
					false, false, true, false, -1);
			GameData.createRoom(7, 0, 12, 5, 8, 
					68, 100,
					false, false, true, false, -1);
			GameData.createRoom(8, 0, 20, 5, 4, 
					82, 100,
					false, false, true, false, -1);
			GameData.createRoom(9, 5, 0, 8, 8, 
					67, 100,
					false, false, true, false, -1);
			GameData.createRoom(10, 5, 8, 4, 4, 
					67, 100,
					false, false, true, false, -1);
			GameData.createRoom(11, 5, 20, 4, 4,
					67, 100,
					true, false, true, false, -1);

			// Room 0's first link is to room 7, which is built with 68; the other eight links join
			// rooms 0 to 5.
			GameData.createRoomConnection(0, 7);
			GameData.createRoomConnection(0, 1);
			GameData.createRoomConnection(0, 2); 
			GameData.createRoomConnection(1, 2); 
			GameData.createRoomConnection(1, 3); 
			GameData.createRoomConnection(1, 4);
			GameData.createRoomConnection(2, 4);
			GameData.createRoomConnection(2, 5);
			GameData.createRoomConnection(3, 4);
			
			if (!loading)
			{	
				MovingObjects.createPlayer(12, 16, Game.appearance);
				GameData.setDefaultObjectOnMap(16, 19, 26, false); 
				GameData.setDefaultObjectOnMap(16, 17, 4, false); 
				GameData.setDefaultObjectOnMap(10, 8, 8, true); 
				GameData.setDefaultObjectOnMap(10, 20, 15, false); 	
				GameData.setDefaultObjectOnMap(10, 16, 25, false); 	
			}	
			
			// As with level 4's trailing calls, these three placements of 41 run even when
			// loading.
			GameData.setDefaultObjectOnMap(6, 22, 41, false); 
			GameData.setDefaultObjectOnMap(6, 9, 41, true); 	
			GameData.setDefaultObjectOnMap(6, 2, 41, false); 	
		}
	}
}
