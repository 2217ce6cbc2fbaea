/*
 * Keeps every walking person (the player, customers and employees) as a row of shorts in the
 * shared people table and moves them across the shop map tile by tile. Rows are addressed by the
 * PEOPLE_* column indexes; a row whose kind is 0 is a free slot, and initPeople, createPeople and
 * deletePeople keep ammountOfPeople and the AIControl tables in step with the rows.
 * prepareMovement and goForUse set a target, which may be reached through chains of room or
 * outdoor connector points packed into PEOPLE_CONVEC. movePeople advances one row by one frame: it
 * runs player object actions, hands finished or timed-out customers and employees back to
 * AIControl, plans a step on tile centres, follows walls around blocking objects and turns
 * sub-pixel motion into tile coordinates. Appearance values pack gender, hair, head, body and legs
 * into one int, built by createOptic and read by the getOptic methods.
 */
package com.hg.tattootycoon.game;

import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.sound.Sound;

public class MovingObjects{
	
/**
 * Appearance fields are bit ranges of one int: bit 0 gender (set means female, see isFemale), bits
 * 1-4 hair (16 values, step 2), bits 5-6 head (step 32), bits 7-9 body (step 128) and bits 10-12
 * legs (step 1024). Each MAX_* value is the top field value times its step, e.g.
 * APPEARENCE_MAX_BODY_VARIATION = 1024-128 = 896 = 7*128.
 */
public static final int APPEARENCE_MALE				= 0,
						APPEARENCE_FEMALE			= 1,

						APPEARENCE_HAIR_VARIATION	= 2,
						APPEARENCE_HEAD_VARIATION	= APPEARENCE_HAIR_VARIATION * 16,	//16 hair variations
						APPEARENCE_BODY_VARIATION	= APPEARENCE_HEAD_VARIATION * 4,
						APPEARENCE_LEG_VARIATION	= APPEARENCE_BODY_VARIATION * 8,
						APPEARENCE_MAX_HAIR_VARIATION= APPEARENCE_HEAD_VARIATION-2,
						APPEARENCE_MAX_HEAD_VARIATION= APPEARENCE_BODY_VARIATION-APPEARENCE_HEAD_VARIATION,
						APPEARENCE_MAX_BODY_VARIATION= APPEARENCE_LEG_VARIATION-APPEARENCE_BODY_VARIATION,
						APPEARENCE_MAX_LEG_VARIATION= APPEARENCE_LEG_VARIATION*7,
						
						//moving object constants
						PEOPLE_KIND				= 0,
						PEOPLE_X_POS			= 1,
						PEOPLE_Y_POS			= 2,
						PEOPLE_X_SUB_POS		= 3,	//in pixel
						PEOPLE_Y_SUB_POS		= 4,
						
						PEOPLE_FINE_X_POS		= 5,	//sub pixel rest in 1/100 pixel
						PEOPLE_FINE_Y_POS		= 6,
						
						PEOPLE_STRATEGY_COUNTER	= 7,
						PEOPLE_TARGET_X			= 8,
						PEOPLE_TARGET_Y			= 9,
						PEOPLE_RUNMODE			= 10,
						PEOPLE_RUNDIRECTION		= 11,
						PEOPLE_SPEED_X			= 12,
						PEOPLE_SPEED_Y			= 13,
						PEOPLE_STATUS			= 14,
						PEOPLE_COLLISION_WALL	= 15,
						/**default: 10000*/
						PEOPLE_MOVE_COUNTER		= 16,

						PEOPLE_PROOFCHECK		= 17,
						PEOPLE_FINAL_TARGET_X	= 18,
						PEOPLE_FINAL_TARGET_Y	= 19,
						PEOPLE_CONVEC			= 20,
						PEOPLE_LAST_PAINT_DIRECTION = 21,

						/**this defines the people kinds <br>
							- nothing,the not-existent people-> skipped by draw, move etc.
							- customers
							- player
							- employees*/
						POEPLE_KIND_NOTHING = 0,
						PEOPLE_KIND_CUSTOMER = 100,
						PEOPLE_KIND_PLAYER = 1,
						PEOPLE_KIND_EMPLOYEE = 200;

	/** <pre>1,b01 -> female
	 *  2,b0010 -> hair variation
	 *  32,b1 00000 -> head
	 * 	128,b1 000000 -> body
	 * 	1024,b1 00000000 -> legs
	 * 	</pre>
	 * */
		public static final int PEOPLE_OPTICAL_APPEARANCE = 22;
		
/** edge point used while walking around objects*/
	public static final int		PEOPLE_TARGET_EDGE_X		= 23,
								PEOPLE_TARGET_EDGE_Y		= 24,
								PEOPLE_TARGET_USE_OBJECT	= 25,
								
	/** maximum properties a moving object needs/uses*/		
								PEOPLE_MAX_PROPS			= 26;

/** these are the possible values of PEOPLE_RUNDIRECTION*/	
	public static final int DIRECTION_NORTH		= 0,
							DIRECTION_EAST		= 1,
							DIRECTION_SOUTH		= 2,
							DIRECTION_WEST		= 3;

/** these are the possible values of PEOPLE_RUNMODE*/
	public static final int				
						RUNMODE_FREE_WALK		= 1,
						RUNMODE_WALL_TRACKING	= 2;

	public static final int COLLISION_GROUND	= 1,
							COLLISION_ALL		= 3;

	public static final int MOVE_COUNTER_INIT = 10000;

/** these are the possible values of PEOPLE_STATUS*/
	public static final int
		/** used for customers<br> go to the object*/
		PEOPLE_STATUS_MOVING					= 2,
		PEOPLE_STATUS_GO_FOR_USE				= 10,
		/** at object <br>customer inside building<br>
		 *  employee waits to be asked*/
		PEOPLE_STATUS_WAIT						= 1,
		/** at object <br> 
		 *  customer inside building*/
		PEOPLE_STATUS_WAIT_FOR_SERVICE			= 20,
		/** at object */
		PEOPLE_STATUS_WAIT_TO_DO_SERVICE		= 30,
		PEOPLE_STATUS_USE						= 11,
		/** just spawned but do not run towards the object, only run for entry */
		PEOPLE_STATUS_RUNNING_OUTSIDE_TO_ENTER	= 101,
		/** at object <br>customer outside building <br>don't run towards the object, only entry*/
		PEOPLE_STATUS_ENTER_BUILDING			= 102,
		/** tell the system that the customer want to leave, running towards exit, but no object target*/
		PEOPLE_STATUS_LEAVE_BUILDING			= 111,
		/** customer running towards exit, no object target*/
		PEOPLE_STATUS_RUNNING_OUTSIDE_TO_LEAVE	= 112,
		PEOPLE_STATUS_NOTHING					= 0;

	/** this defines what the employee/customer wants/needs/feels*/
	public static final int EMOTICON_WANT_WORK			= 1,
						EMOTICON_WANT_TATTOO		= 0,
						EMOTICON_WANT_TSHIRT		= 19,
						EMOTICON_WANT_POSTER		= 20,
						
						EMOTICON_FEELS_HOT			= 2,
						EMOTICON_FEELS_HAPPY		= 16,
						EMOTICON_FEELS_UNHAPPY		= 17,
						EMOTICON_FEELS_TIRED		= 3,
						EMOTICON_WANT_SHOPPING		= 4, 
						EMOTICON_WANT_TALK			= 18,
						EMOTICON_WANT_COFFEE		= 32,
						EMOTICON_WANT_ARCADE		= 33,
						EMOTICON_WANT_SIT			= 34,
						EMOTICON_WANT_DRINK			= 35,
						EMOTICON_IDLE				= 36;

	/**
	 * One row per slot, MAX_PEOPLE rows of PEOPLE_MAX_PROPS columns; a row is in use while
	 * PEOPLE_KIND is not 0. The kind also names the AI record: 1 is the player, 100 plus n is
	 * customer n in AIControl.customers, 200 plus n is employee n in AIControl.employees.
	 */
	public static short[][] people;
	/**
	 * Raised by createPeople and lowered by deletePeople; free rows are found by scanning for kind
	 * 0, not through this count.
	 */
	public static int ammountOfPeople;

	/**
	 * MAX_EMPLOYEES and MAX_CUSTOMERS size the AIControl tables in initPeople; MAX_PEOPLE bounds
	 * every row scan here.
	 */
	public static final int 
						MAX_PEOPLE		= 35,
						MAX_EMPLOYEES	= 10,
						MAX_CUSTOMERS	= 25;

/** this defines a new initialized people object*/
public static void initPeople(){
	// Fresh arrays are all zero, so every row starts free (kind 0) and the count restarts at 0.
	people = new short[MAX_PEOPLE][PEOPLE_MAX_PROPS];
	ammountOfPeople = 0;
	// The AI tables are reset together with the rows because their indexes are tied to the kind
	// offsets stored in the rows.
	AIControl.employees = new short[MAX_EMPLOYEES][14];
	AIControl.customers = new short[MAX_CUSTOMERS][24];
}

/**
 * The player is registered in the draw order under its kind value 1, the same key deletePeople
 * uses to remove a row.
 */
public static void createPlayer(int x, int y, int optical){
	createPeople(x, y,PEOPLE_KIND_PLAYER, optical);
	DrawOrder.insertDrawOrder(PEOPLE_KIND_PLAYER);
}

/**
 * Removes the draw order entry keyed by the row's kind, then deletes the matching AI record by the
 * kind's offset, e.g. kind 203 deletes employee 3 and kind 112 deletes customer 12.
 */
public static void deletePeople(int nr){
	int kind = people[nr][PEOPLE_KIND];
	DrawOrder.deleteDrawOrder(kind);
	if(kind >= PEOPLE_KIND_CUSTOMER && kind < PEOPLE_KIND_EMPLOYEE)
		AIControl.deleteCustomer(kind-PEOPLE_KIND_CUSTOMER);
	if(kind >= PEOPLE_KIND_EMPLOYEE)
		AIControl.deleteEmployee(kind-PEOPLE_KIND_EMPLOYEE);

	// Only the kind column is cleared; the rest of the row keeps its values until createPeople
	// reuses it.
	people[nr][PEOPLE_KIND] = POEPLE_KIND_NOTHING;
	ammountOfPeople--;
}

	/**
	 * @param x, y			starting x,y position
	 * @param kind			the kind of the object, e.g. PEOPLE_KIND_PLAYER
	 * @param optical		this is the current dress up of this moving object
	 */
public static int createPeople(int x, int y, int kind, int optical){
	// Takes the first row whose kind is 0, so freed rows are reused lowest index first; the
	// returned value is the row number, not the kind.
	int i = 0;
	while(people[i][PEOPLE_KIND]!=0)
		i++;
	// Columns not written below (speed, run direction, final target, edge point, last paint
	// direction) keep whatever a previous occupant of the row left there.
	people[i][PEOPLE_KIND] = (short)kind;
	people[i][PEOPLE_X_POS] = (short)x;
	people[i][PEOPLE_Y_POS] = (short)y;
	people[i][PEOPLE_TARGET_X] = (short)x;
	people[i][PEOPLE_TARGET_Y] = (short)y;
	people[i][PEOPLE_X_SUB_POS] = 0;
	people[i][PEOPLE_Y_SUB_POS] = 0;
	people[i][PEOPLE_FINE_X_POS] = 0;
	people[i][PEOPLE_FINE_Y_POS] = 0;
	people[i][PEOPLE_MOVE_COUNTER] = MOVE_COUNTER_INIT;
	people[i][PEOPLE_STRATEGY_COUNTER] = 0;
	people[i][PEOPLE_COLLISION_WALL] = 0;
	// RUNMODE_FREE_WALK; with the target equal to the start tile the first planning step in
	// movePeople yields zero speed.
	people[i][PEOPLE_RUNMODE] = 1;
	people[i][PEOPLE_STATUS] = 0;
	// -1 means no connector is being followed.
	people[i][PEOPLE_CONVEC] = -1;
	people[i][PEOPLE_OPTICAL_APPEARANCE] = (short)optical;
	// -1 means the person is not tied to any object.
	people[i][PEOPLE_TARGET_USE_OBJECT] = -1;
	ammountOfPeople++;
	return i;
}
/**
 * Swaps the body field between 0 and 1 and keeps every other field: body b*128 is taken out and
 * |b*128-128| put back. Example: body 0 gives value+128 (body 1), body 1 gives value-128 (body 0);
 * a body b above 1 becomes b-1.
 */
public static int changeShirt(int value){
	//get currentShirt
	int current = getOpticBody(value)*128;
	//get offset
	int offset = value-current;
	//get difference
	current = Math.abs(current-128);
	return offset+current;
}
	/**this method redefines the standard opticals for the player character*/
	public static void reAssertPlayerBody(){
		// Rebuilds row 0's appearance from the five character-selection choices with the same
		// packing as createOptic; row 0 is also the row goForUse and the player code in movePeople
		// act on as the player.
		people[0][PEOPLE_OPTICAL_APPEARANCE] = 
			(short)(	Game.charselectionChoice[0]*(APPEARENCE_MALE+1) + 
						Game.charselectionChoice[1]*APPEARENCE_HAIR_VARIATION + 
						Game.charselectionChoice[2]*APPEARENCE_HEAD_VARIATION + 
						Game.charselectionChoice[3]*APPEARENCE_BODY_VARIATION + 
						Game.charselectionChoice[4]*APPEARENCE_LEG_VARIATION);
	}

/**
 * Each field must fit its range (gender < 2, hair < 16, face < 4, body and legs < 8) or it spills
 * into the next field. Example: gender 1, hair 3, face 2, body 5, legs 1 gives 1+6+64+640+1024 =
 * 1735.
 */
public static int createOptic(int gender,int hair,int face,int body,int legs){
	return (gender*(APPEARENCE_MALE+1) + 
			hair*APPEARENCE_HAIR_VARIATION + 
			face*APPEARENCE_HEAD_VARIATION + 
			body*APPEARENCE_BODY_VARIATION + 
			legs*APPEARENCE_LEG_VARIATION);
}
/** this can be used to check if varaitions are possible (for player)*/
public static int adjustOptic(int value){
	// Decodes the packed value, wraps each field into the choice count from
	// Game.charselectionMaxChoice with a modulo, and re-encodes; e.g. hair 5 with 4 choices
	// becomes hair 1.
	int gender = getOpticGender(value);
	int hair = getOpticHair(value);
	int face = getOpticFace(value);
	int body = getOpticBody(value);
	int legs = getOpticLegs(value);
	gender %= Game.charselectionMaxChoice[0];
	hair %= Game.charselectionMaxChoice[1];
	face %= Game.charselectionMaxChoice[2];
	body %= Game.charselectionMaxChoice[3];
	legs %= Game.charselectionMaxChoice[4];
	return createOptic(gender,hair,face,body,legs);
}
public static boolean isFemale(int value){
	// Takes a row index, not a packed value, and tests bit 0 of that row's appearance.
	return (people[value][PEOPLE_OPTICAL_APPEARANCE] & 0x1) > 0;
}
/**value = People[nr][PeopleOpticalAppearance]*/
public static 	int getOpticGender(int value){
	return (value) & 0x1;
}
public static 	int getOpticHair(int value){
	// Each getter masks its field and divides by the field's step; for 1735 (0x6C7) they give
	// gender 1, hair 3, face 2, body 5 and legs 1.
	return (value & 0x1E)/APPEARENCE_HAIR_VARIATION;
}
public static 	int getOpticFace(int value){
	return (value & 0x60)/APPEARENCE_HEAD_VARIATION;
}
public static 	int getOpticBody(int value){
	return (value & 0x380)/APPEARENCE_BODY_VARIATION;
}
public static 	int getOpticLegs(int value){
	return (value & 0x1C00)/APPEARENCE_LEG_VARIATION;
}

	/**
	 * Sets a one-axis speed for row nr: each axis gets +/-generalMaxSpeed by the sign of its
	 * remaining distance, then the axis with the smaller distance is zeroed, ties keeping only the
	 * vertical one. Example: from (3,5) to (7,6) gives X = +max, Y = 0; from (3,5) to (5,7) gives
	 * X = 0, Y = +max; equal points give zero speed.
	 */
	public static void setEnemyMovementVektor(int nr, int isXreal, int isYreal, int toGoX,int toGoY,int generalMaxSpeed,boolean realVec){
			int vX = 0;
			int vY = 0;
			if(toGoX-isXreal > 0) vX = generalMaxSpeed;
			if(toGoX-isXreal < 0) vX = -generalMaxSpeed;
			if(toGoY-isYreal > 0) vY = generalMaxSpeed;
			if(toGoY-isYreal < 0) vY = -generalMaxSpeed;
			
			if(Math.abs(toGoX-isXreal) > Math.abs(toGoY-isYreal))
				vY = 0;
			else
				vX = 0;
			
		people[nr][PEOPLE_SPEED_X] = (short)vX;
		people[nr][PEOPLE_SPEED_Y] = (short)vY;
	}



	/**
	 * Occupied when the tile holds a map object whose type index is below the last entry of the
	 * design type list and the tile is not walkable, or when the tile is not available. Tiles off
	 * the map return false here; movePeople stops at the map border on its own.
	 */
	public static boolean preciseMapCheck(int xpos, int ypos){
	boolean occupied = false;
		if(xpos < 0 || ypos < 0 || xpos >= GameData.mapWidth || ypos >= GameData.mapHeight)
			return false;
			
			if(GameData.getMapObject(xpos, ypos,false) > 0 && GameData.objectTypeLookUp[GameData.getMapObject(xpos, ypos,false)] < (DesignGameData.objectTypeList.length-1) && !GameData.isMapWalkable(xpos, ypos))
			occupied = true;
			if(!GameData.isMapAvailable(xpos, ypos))
			occupied = true;

		return occupied;
	}

	/**
	 * Checks the wall between (x,y) and its neighbour in direction (tox,toy), each -1, 0 or 1; a
	 * wall value above 0 whose last decimal digit is below 6 blocks. East reads the west wall of
	 * x+1 and south the north wall of y+1; west and north read the tile's own west or north wall.
	 */
	public static boolean preciseDoorCheck(int x, int y, int tox, int toy){
	boolean occupied = false;
	//checks if a door is in the following direction
	if(tox == 1 &&
			x < GameData.mapWidth-1){
		if(GameData.getMapWallWest(x+tox, y)>0 && GameData.getMapWallWest(x+tox, y)%10 < 6)
			occupied = true;
	}
	if(toy == 1 && x < GameData.mapHeight-1){
		if(GameData.getMapWallNorth(x, y+toy)>0 && GameData.getMapWallNorth(x, y+toy)%10 < 6)
			occupied = true;
	}
	if(tox == -1 && x >= 0){
		if(GameData.getMapWallWest(x, y)>0 && GameData.getMapWallWest(x, y)%10 < 6)
			occupied = true;
	}
	if(toy == -1 && y >= 0){
		if(GameData.getMapWallNorth(x, y)>0 && GameData.getMapWallNorth(x, y)%10 < 6)
			occupied = true;
	}
	return occupied;
}

/** a combination of the precise checks*/
	public static boolean checkOnMapCollision( short xpos, short ypos){
	// Both checks always run (non-short-circuit |); with offsets 0,0 none of preciseDoorCheck's
	// direction branches apply, so the result equals preciseMapCheck.
	return preciseMapCheck(xpos, ypos)	|
			preciseDoorCheck(xpos, ypos, 0, 0);
}


/**
 * The paint direction comes from bit 0 of the object's flags in objectList[5]: clear gives
 * direction 3, set gives 0.
 */
public static void correctOrientationForSitting(int peopleID, int objectID){
	/*
	 * 	direction:
	 * 	0: in ra	
	 * 	1: in la
	 *  2: in le
	 *  3: in lo */
	//sitting
	int oldOrientation = StaticObjects.objectList[5][objectID]&0x01;
	int orientation = 0;
	if(oldOrientation == 0)		//right
		orientation = 3;
	else					//left
		orientation = 0;
	people[peopleID][PEOPLE_LAST_PAINT_DIRECTION] = (short)orientation;
}

/**
 * The object's footprint comes from design columns 0 and 1, swapped when flag bit 0 is set, and
 * the side of that rectangle the person stands on picks the direction.
 */
public static void correctOrientationAtObject(int peopleID, int objectID){
	/*
	 * 	direction:
	 * 	0: in ra	
	 * 	1: in la
	 *  2: in le
	 *  3: in lo */
	int kind = StaticObjects.objectList[0][objectID];
	int orientation=0;
	int pX = people[peopleID][PEOPLE_X_POS];
	int pY = people[peopleID][PEOPLE_Y_POS];
	int oX = StaticObjects.objectList[1][objectID];
	int oY = StaticObjects.objectList[2][objectID];
	int widthO, heightO;
	if((StaticObjects.objectList[5][objectID]&0x01) > 0){
		//inverted objects
		widthO = DesignGameData.objectTypeList[kind][1];
		heightO = DesignGameData.objectTypeList[kind][0];
	}else{
		heightO = DesignGameData.objectTypeList[kind][1];
		widthO = DesignGameData.objectTypeList[kind][0];

	}
	// Later tests override earlier ones, so standing above or below wins over left or right, and a
	// person inside the footprint keeps 0. Example: object at (4,4), width 2, height 1; a person
	// at (6,4) gets 1, one at (3,5) first gets 3 and then 2.
	if(pX >= oX+widthO)
		orientation=1;
	if(pX <  oX)
		orientation = 3;
	if(pY >= oY+heightO)
		orientation = 2;
	if(pY <  oY)
		orientation = 0;
	
	people[peopleID][PEOPLE_LAST_PAINT_DIRECTION] = (short)orientation;
}

/**
 * Returns false without writing the row when the target is off the map, on an object, in a room
 * lacking style 2 (unless allowPlayerNoPosess) or style 1 (unless allowPlayerNoAccess), or
 * unreachable through rooms. On success it writes target, run mode, connector and final target.
 */
public static boolean prepareMovement(int nr, int selectorFieldX, int selectorFieldY,
		boolean allowPlayerNoPosess, boolean allowPlayerNoAccess){
	boolean movementPossible = true;

	// is the target on the map?
	if(selectorFieldX >= 0 && selectorFieldY >= 0 &&
		selectorFieldX < GameData.mapWidth && selectorFieldY < GameData.mapHeight){

		int currentRoom = GameData.coordIsInRoom(people[nr][PEOPLE_X_POS], people[nr][PEOPLE_Y_POS]);
		int targetRoom  = GameData.coordIsInRoom(selectorFieldX, selectorFieldY);
		// People running outside skip the room checks; their current connector is kept and only
		// its point is re-read. CONVEC packs the connector index in bits 0-6, the walking
		// direction in bit 7 and the point position in conv/256. Example: 645 = 2*256+128+5 is
		// connector 5, direction 1, point 2, whose x and y sit at indexes 4 and 5.
		if(people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_RUNNING_OUTSIDE_TO_ENTER ||
				people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_RUNNING_OUTSIDE_TO_LEAVE){
			//outside the building the connector comes from the outdoor connections
			int conv = people[nr][PEOPLE_CONVEC];
			//setting new target
			people[nr][PEOPLE_TARGET_X] = (short)DesignGameData.outdoorConnections[Game.area][conv&0x7F][(conv/256)*2];
			people[nr][PEOPLE_TARGET_Y] = (short)DesignGameData.outdoorConnections[Game.area][conv&0x7F][(conv/256)*2+1];
			people[nr][PEOPLE_RUNMODE] = RUNMODE_FREE_WALK;

			//set final selector target by the player
			people[nr][PEOPLE_FINAL_TARGET_X] = (short)selectorFieldX;
			people[nr][PEOPLE_FINAL_TARGET_Y] = (short)selectorFieldY;
		}else
		if(!GameData.hasRoomStyle(targetRoom, 2) && !allowPlayerNoPosess)
			movementPossible = false;
		else
		//in case of an object? -> abort
		if(GameData.getMapObject(selectorFieldX, selectorFieldY,false) > 0)
			movementPossible = false;
		else
		//case player is on forbidden field but its free
		if(!GameData.hasRoomStyle(targetRoom, 1) && !allowPlayerNoAccess){
			movementPossible = false;
		}
		else
		//target in another room -> walk over the room connectors
		if(currentRoom != targetRoom){
			// findNextRoom leaves its answer in GameData.bestStartingRoomForPath (-1 for no path),
			// and getConnector turns that first room step into a CONVEC value read the same way.
			GameData.findNextRoom(currentRoom, targetRoom, allowPlayerNoPosess, allowPlayerNoAccess);
			if(GameData.bestStartingRoomForPath != -1){
				people[nr][PEOPLE_CONVEC] = GameData.getConnector(currentRoom, GameData.bestStartingRoomForPath);
				people[nr][PEOPLE_TARGET_X] = (short)GameData.roomConnectorPoints
												[people[nr][PEOPLE_CONVEC]&0x7F]
												[(people[nr][PEOPLE_CONVEC]/256)*2];
				people[nr][PEOPLE_TARGET_Y] = (short)GameData.roomConnectorPoints
												[people[nr][PEOPLE_CONVEC]&0x7F]
												[(people[nr][PEOPLE_CONVEC]/256)*2+1];
				people[nr][PEOPLE_RUNMODE] = RUNMODE_FREE_WALK;

				//set final selector target by the player
				people[nr][PEOPLE_FINAL_TARGET_X] = (short)selectorFieldX;
				people[nr][PEOPLE_FINAL_TARGET_Y] = (short)selectorFieldY;
			}else{
				//NO room path possible
				movementPossible = false;
			}
		}else{
			// Same room: walk straight to the tile with no connector.
			people[nr][PEOPLE_CONVEC] = -1;
			people[nr][PEOPLE_TARGET_X] = (short)selectorFieldX;
			people[nr][PEOPLE_TARGET_Y] = (short)selectorFieldY;
			people[nr][PEOPLE_RUNMODE] = RUNMODE_FREE_WALK;

			//set final selector target by the player
			people[nr][PEOPLE_FINAL_TARGET_X] = (short)selectorFieldX;
			people[nr][PEOPLE_FINAL_TARGET_Y] = (short)selectorFieldY;
		}
	}else
		movementPossible = false;
	return movementPossible;	
}

	/**
	 * Sends row who to the access tile of Game.interactionObject: the object's origin plus design
	 * columns 20 and 21, swapped for objects with flag bit 0 set.
	 */
	public static void goForUse(int who){
		int id 		= Game.interactionObject;
		int kind 	= Game.interactionObjectKind;
		int x 		= StaticObjects.objectList[1][id];
		int y 		= StaticObjects.objectList[2][id];
		int inverted = StaticObjects.objectList[5][id];
		
		//access point of the object, swapped for inverted objects
		if((inverted&0x1) == 0){
			x += DesignGameData.objectTypeList[kind][20];
			y += DesignGameData.objectTypeList[kind][21];
		}else{
			x += DesignGameData.objectTypeList[kind][21];
			y += DesignGameData.objectTypeList[kind][20];
		}
		MovingObjects.prepareMovement(who, x, y,false,false);
		if(who == 0){
			// An object the player was already heading for or using gets its state in
			// objectList[4] cleared; this has to run before playerActionUseObject is overwritten
			// below.
			if(Game.playerAction == PEOPLE_STATUS_USE || Game.playerAction == PEOPLE_STATUS_GO_FOR_USE)
				StaticObjects.objectList[4][Game.playerActionUseObject] = 0;
			Game.playerAction = PEOPLE_STATUS_GO_FOR_USE;

			Game.playerActionUseObject = id;
			Game.playerActionUseObjectKind = kind;
			// Column 17 of the object's design row is its function code, which movePeople
			// dispatches on when the player arrives.
			Game.playerActionUseObjectFunc = 
				DesignGameData.objectTypeList[Game.playerActionUseObjectKind][17];
		}
	}
	
	/**
	 * Returns the employee number (kind minus 200) of an employee tied to objectID that is using
	 * it or waiting to serve there, or -1; with several matches the last row scanned wins, as the
	 * loop never stops early.
	 */
	public static int getServerAtObject(int objectID){
		int serving = -1;
		for(int e = 0; e < MAX_PEOPLE; e++)
			if(people[e][PEOPLE_TARGET_USE_OBJECT] == objectID && 
					people[e][PEOPLE_KIND] >= PEOPLE_KIND_EMPLOYEE &&
					(people[e][PEOPLE_STATUS] == PEOPLE_STATUS_USE ||
					people[e][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_TO_DO_SERVICE
					))

				serving = people[e][PEOPLE_KIND]-PEOPLE_KIND_EMPLOYEE;

		return serving;
	}

	/**
	 * generalMaxSpeed in movePeople is scale*400/(frameMultiplier*2) hundredths of a pixel per
	 * frame, e.g. 400 (4 px) at scale 2 and multiplier 1, and 200 at multiplier 2.
	 */
	private static final int 			standard_scale = 2,
		scale = Config.SCALE,
		frameMultiplier = Config.FRAME_MULTIPLIER;
	/**
	 * Order per frame: door triggers and counters, player object actions, AI hand-off, step
	 * planning on tile centres, border and collision handling (which turns or starts wall tracking
	 * instead of moving), then the sub-pixel move and wall-following turns.
	 */
	public static void movePeople(int nr){
		boolean possibleMovedirections[] = new boolean[4];
		int x, y;
		int conxMap;
		int kind = people[nr][PEOPLE_KIND];
		
		// Free rows (kind 0) are skipped entirely.
		if(kind > 0){
			//speed: 4 px per frame. (Frames per Second are defined)
			int generalMaxSpeed = scale*400/(frameMultiplier*standard_scale);

			// isX and isY are the tile before any move this frame; the border and collision tests
			// below use them.
			int isX = people[nr][PEOPLE_X_POS],
			isY = people[nr][PEOPLE_Y_POS];

			// Standing on any door trigger tile opens the doors; nothing in this method closes
			// them again.
			if(!GameData.doorOpen)
				for(int i = 0; i < GameData.doorTriggerCounter; i++)
					if(isX == GameData.doorTriggerX[i] &&
					isY == GameData.doorTriggerY[i])
						GameData.doorOpen = true;

			//wait counter
			if(people[nr][PEOPLE_STRATEGY_COUNTER] > 0)
				people[nr][PEOPLE_STRATEGY_COUNTER]--;

			//--- special code for player logic ---
			if(kind == PEOPLE_KIND_PLAYER)
			if(people[nr][PEOPLE_X_POS] == people[nr][PEOPLE_FINAL_TARGET_X] &&
				people[nr][PEOPLE_Y_POS] == people[nr][PEOPLE_FINAL_TARGET_Y] &&
				people[nr][PEOPLE_X_SUB_POS] == 0 && people[nr][PEOPLE_Y_SUB_POS] == 0){
				//prepare get attribute
				if(Game.playerAction == PEOPLE_STATUS_GO_FOR_USE){
				// Runs once the player stands exactly on the final target tile centre while
				// heading for an object; a case that leaves playerAction at GO_FOR_USE is tried
				// again on each later frame at that spot.
				switch(Game.playerActionUseObjectFunc){
					// Serves the customer waiting at this object's position; the action stays
					// pending until serveCustomer succeeds, and in area 0 success fires tutorial
					// trigger 4.
					case 2:
						//counter waiting customer
						if(AIControl.serveCustomer(StaticObjects.objectList[1][Game.playerActionUseObject],
								StaticObjects.objectList[2][Game.playerActionUseObject],-1)){

							if(Game.area == 0)
								GameData.setTutorialTrigger(4);
							Game.playerAction = PEOPLE_STATUS_NOTHING;
						}
					break;
					
					// Switching to USE with object state 2 makes the USE branch below count the
					// research down on each frame.
					case 3:
						Game.playerAction = PEOPLE_STATUS_USE;
						StaticObjects.objectList[4][Game.playerActionUseObject] = 0x2; //START working

					break;

					case 4:
						Game.playerAction = PEOPLE_STATUS_USE;
						StaticObjects.objectList[4][Game.playerActionUseObject] = 0x2; //START working
					break;
					case 8:
						Game.playerAction = PEOPLE_STATUS_NOTHING;
						GameData.enableAdvertising();
					break;
					// num starts as the employee limit in column 4 of the current level's spawn
					// row. In free mode it is the largest column-4 limit among levels
					// 0..freeGameMaxLevel whose column-5 reputation threshold is met, e.g.
					// thresholds 0, 50, 120 with limits 2, 4, 6 and reputation 80 give 4.
					case 9: {
						//get the max free employee places (num)
						int num = DesignGameData.employeeSpawnFrequencyInLevel
								[Game.area]
								[Game.level]
								[4];
						if(Game.gameModeFree){
							num = 0;
							for(int e = 0; e <= Game.freeGameMaxLevel; e++)
							{
								if(Game.reputation >= DesignGameData.employeeSpawnFrequencyInLevel
									 [Game.area]
									 [e]
									 [5] 
										&& num < DesignGameData.employeeSpawnFrequencyInLevel
												 [Game.area]
												 [e]
												 [4]
											){
									num = DesignGameData.employeeSpawnFrequencyInLevel
											[Game.area]
											[e]
											[4];
								}
							}
						
						}
						//get actual employees at job (num)
						if(AIControl.numberOfEmployees(4) >=
								num){
							//free info
							num = 9;
							// At or above the limit only info box 9 is shown and nobody is hired.
							GameData.initGlobalInfoBox(num);
						}else{
							//first = check if an employee is waiting in front of the door
							//-> spawn no employee
							int who = -1;
							// If an employee record has state 2 and column 13 equal to
							// Game.playerAttribute, nobody is spawned and box 20 is shown;
							// otherwise createEmployee spawns one and box 10 is shown.
							for(int e = 0; e < MAX_EMPLOYEES; e++)
								if(AIControl.employees[e][1] == 2 &&
										AIControl.employees[e][13] == Game.playerAttribute){
									//single employee found
									who = AIControl.employees[e][0];
								}
							//spawn employee
							if(who < 0){
								who = AIControl.employees[AIControl.createEmployee(-1, -1, Game.playerAttribute)][0];
								num = 10;
							}
							else
								num = 20;
							GameData.initGlobalInfoBox(num);
						}

						Game.playerAction = PEOPLE_STATUS_NOTHING;
						
					} break;
					// Same as function 2 but with tutorial trigger 1.
					case 10:
						if(AIControl.serveCustomer(StaticObjects.objectList[1][Game.playerActionUseObject],
									StaticObjects.objectList[2][Game.playerActionUseObject],-1)){

							if(Game.area == 0)
								GameData.setTutorialTrigger(1);
							Game.playerAction = PEOPLE_STATUS_NOTHING;
						}
					break;
					case 17:
						//switch to the next background music track
						Game.playerAction = PEOPLE_STATUS_NOTHING;
						// Cycles tracks 0, 1, 2 and back to 0, then restarts the background loop.
						Game.backgroundMusicTrack++;
						if(Game.backgroundMusicTrack == 3)
							Game.backgroundMusicTrack = 0;
						Sound.stopAll();
						Sound.setBackgroundLoopGroup(2, true);
					break;
					case 18:
						//reset the shirt variation, keep the male bit
						StaticObjects.objectList[5][Game.interactionObject] = 
							(byte)(StaticObjects.objectList[5][Game.interactionObject]&0x1);
							StaticObjects.updateVariationOnMap(Game.interactionObject, 0);
						Game.playerAction = PEOPLE_STATUS_NOTHING;
					break;
				}
				// Runs for every arrival handled here, whatever the object's function, so the
				// player faces the object.
				correctOrientationAtObject(0, Game.playerActionUseObject);
				}
				//job are completed/canceled
				else if((Game.playerAction == PEOPLE_STATUS_USE)){
					// Counts research down on each frame the player stays here. Example: skill 5
					// and frameMultiplier 2 remove 5 per frame, so 100 remaining points take 20
					// frames.
					switch(Game.playerActionUseObjectFunc){
						case 3:
							Tattoo.tattooAvailable[Game.playerAttribute] -= (Game.playerTattooResearchSkill*2/frameMultiplier);
							// At zero or below the tattoo is marked researched; the info box, flag
							// and sound follow only when isTattooAvailable is then false, and the
							// action ends with the object state reset to 0.
							if(Tattoo.tattooAvailable[Game.playerAttribute] <=0  ){
								Tattoo.tattooResearched(Game.playerAttribute);
								if(!Tattoo.isTattooAvailable(Game.playerAttribute)){
									GameData.initGlobalInfoBox(18);
									Tattoo.setTattooAsResearched(Game.playerAttribute);
									Sound.queueSound(22);
								}
								Game.playerAction = PEOPLE_STATUS_NOTHING;
								StaticObjects.objectList[4][Game.playerActionUseObject] = 0x00;
							}
						break;
						case 4:
							// Same countdown for technology research, with the tech skill and info
							// box 19.
							Tattoo.tattooTechAvailable[Game.playerAttribute] -= (Game.playerTechResearchSkill*2/frameMultiplier);
							if(Tattoo.tattooTechAvailable[Game.playerAttribute] <=0){
								Tattoo.tattooTechResearched(Game.playerAttribute);
								if(!Tattoo.isTattooTechAvailable(Game.playerAttribute)){

									GameData.initGlobalInfoBox(19);
									Tattoo.setTattooTechAsResearched(Game.playerAttribute);
									Sound.queueSound(22);
								}
								Game.playerAction = PEOPLE_STATUS_NOTHING;
								StaticObjects.objectList[4][Game.playerActionUseObject] = 0x00;
							}
						break;
					}
				}
			}


			//---convector safety code<> start running to exit if object is removed or something similar

			if(kind >= PEOPLE_KIND_CUSTOMER &&
				(people[nr][PEOPLE_STRATEGY_COUNTER] <= 0 ||
					(
						people[nr][PEOPLE_X_POS] == people[nr][PEOPLE_FINAL_TARGET_X] &&
						people[nr][PEOPLE_Y_POS] == people[nr][PEOPLE_FINAL_TARGET_Y] &&
						people[nr][PEOPLE_X_SUB_POS] == 0 && people[nr][PEOPLE_Y_SUB_POS] == 0)
				)
			){
				// Reached when a customer's or employee's strategy counter has run out or it
				// stands exactly on its final target. A customer waiting for service on the
				// selector tile at an object with function 10 in objectList[6], with no object on
				// that tile, becomes the selected person needing service.
				if(people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_FOR_SERVICE &&

					people[nr][PEOPLE_X_POS] == Game.selectorFieldX &&
					people[nr][PEOPLE_Y_POS] == Game.selectorFieldY &&
					GameData.getMapObject(Game.selectorFieldX, Game.selectorFieldY,false) <= 0&&
					StaticObjects.objectList
					[6]
					[people[nr][PEOPLE_TARGET_USE_OBJECT]]
					 == 10		//object function 10
				){
					Game.movingObjectSelected = true;
					Game.movingObjectNeedsService = true;
					Game.selectedMovingObject = nr;
				}

				// Walking or idle customers get a new AI task at once; waiting or using ones only
				// do so when their counter runs out, and then first give up the object they
				// reserved.
				if(kind >= PEOPLE_KIND_CUSTOMER &&
					kind < PEOPLE_KIND_EMPLOYEE){
					if(people[nr][PEOPLE_STATUS] != PEOPLE_STATUS_WAIT &&
					people[nr][PEOPLE_STATUS] != PEOPLE_STATUS_WAIT_FOR_SERVICE &&
					people[nr][PEOPLE_STATUS] != PEOPLE_STATUS_USE){
						AIControl.getNewAI(nr);
					}else{
						if(people[nr][PEOPLE_STRATEGY_COUNTER] <= 0){
							//deleting reserving object time
							AIControl.releaseNeededCustomerObject(nr);
							//start new action
							AIControl.getNewAI(nr);
						}
					}

				}

				//this is for employees
				if(kind >= PEOPLE_KIND_EMPLOYEE){
					// Employees also count NOTHING and WAIT_TO_DO_SERVICE as waiting; on timeout
					// they release the customer object when waiting for service or their machine
					// when using it, then get a new task.
					if(
					people[nr][PEOPLE_STATUS] != PEOPLE_STATUS_WAIT &&
					people[nr][PEOPLE_STATUS] != PEOPLE_STATUS_NOTHING &&
					people[nr][PEOPLE_STATUS] != PEOPLE_STATUS_WAIT_FOR_SERVICE &&
					people[nr][PEOPLE_STATUS] != PEOPLE_STATUS_WAIT_TO_DO_SERVICE &&
					people[nr][PEOPLE_STATUS] != PEOPLE_STATUS_USE){
						AIControl.getNewAI(nr);
					}else{
						if(people[nr][PEOPLE_STRATEGY_COUNTER] <= 0){
							//employees get away from customer (at the counter)
							if(people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_FOR_SERVICE)
								AIControl.releaseNeededCustomerObject(nr);
							//emplyees break actions at machines
							if(people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_USE)
								AIControl.releaseNeededEmployeeObject(nr);
							//start new action
							AIControl.getNewAI(nr);
						}
					}

				}
			}

			//---move operation calls---


			x = people[nr][PEOPLE_TARGET_X];
			// x, y and conxMap hold the target and connector as left by the AI hand-off above,
			// which may have changed them.
			y = people[nr][PEOPLE_TARGET_Y];
			conxMap = people[nr][PEOPLE_CONVEC];
			int maxSpeed = (short)generalMaxSpeed;

			// only plan the next step while standing exactly on a tile
			if(people[nr][PEOPLE_X_SUB_POS] == 0 && people[nr][PEOPLE_Y_SUB_POS] == 0){
				// Free walk heads straight for the target; wall tracking steps one tile in
				// PEOPLE_RUNDIRECTION. A direction of -1, left when no direction was allowed,
				// falls to the default and gives zero speed.
				if(people[nr][PEOPLE_RUNMODE] == RUNMODE_FREE_WALK){
					setEnemyMovementVektor(nr, isX, isY,x, y,maxSpeed,false);
				}else{
					switch(people[nr][PEOPLE_RUNDIRECTION]){
					case DIRECTION_NORTH: setEnemyMovementVektor(nr, isX, isY, isX, isY-1,maxSpeed, false); break;
					case DIRECTION_EAST: setEnemyMovementVektor(nr, isX, isY, isX+1, isY,maxSpeed, false); break;
					case DIRECTION_SOUTH: setEnemyMovementVektor(nr, isX, isY, isX, isY+1,maxSpeed,false); break;
					case DIRECTION_WEST: setEnemyMovementVektor(nr, isX, isY, isX-1, isY,maxSpeed, false); break;
					default:
						setEnemyMovementVektor(nr, isX, isY, isX, isY,maxSpeed, false);
					}
				}
				// Intermediate or final target reached: wall tracking ends here.
				if(people[nr][PEOPLE_X_POS] == people[nr][PEOPLE_TARGET_X] && people[nr][PEOPLE_Y_POS] == people[nr][PEOPLE_TARGET_Y]){
					
					people[nr][PEOPLE_RUNMODE] = RUNMODE_FREE_WALK;
					
					// At the final target the person stops and leaves its connector.
					if(people[nr][PEOPLE_FINAL_TARGET_X] == people[nr][PEOPLE_TARGET_X] &&
							people[nr][PEOPLE_FINAL_TARGET_Y] == people[nr][PEOPLE_TARGET_Y]){
								
						//final target reached
						people[nr][PEOPLE_CONVEC] = -1;
						people[nr][PEOPLE_SPEED_X] = 0;
						people[nr][PEOPLE_SPEED_Y] = 0;
						
					}else{
						if(conxMap >= 0){
							int cpLength;
							// Decodes CONVEC: point position from bits 8 and up, connector index
							// from bits 0-6, direction from bit 7 (0 walks up the point list, 1
							// down).
							int pos = conxMap/256;
							int vec = conxMap&0x7F;
							int vecDir = (conxMap&0x80)/128;
							// cpLength is the last point index, e.g. 3 for a connector of 8
							// entries (4 points); outdoor walkers read the area's
							// outdoorConnections, others roomConnectorPoints.
							if(people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_RUNNING_OUTSIDE_TO_ENTER ||
									people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_RUNNING_OUTSIDE_TO_LEAVE)
								cpLength = DesignGameData.outdoorConnections[Game.area][vec].length/2 -1;
							else
								cpLength = GameData.roomConnectorPoints[people[nr][PEOPLE_CONVEC]&0x7F].length/2 -1;

							//to end of converter -> compute further
							if((vecDir != 0 || pos >= cpLength) && 
									(vecDir != 1 || pos <= 0)){

								// End of the connector in its direction (direction 0 at pos >=
								// cpLength, direction 1 at pos <= 0): if now in the final target's
								// room, walk straight to it; otherwise plan the next room step.
								int rm1 = GameData.coordIsInRoom((int)people[nr][PEOPLE_X_POS], (int)people[nr][PEOPLE_Y_POS]);
								int rm2 = GameData.coordIsInRoom((int)people[nr][PEOPLE_FINAL_TARGET_X], (int)people[nr][PEOPLE_FINAL_TARGET_Y]);

								if(rm1 == rm2){
									//final destination was found -> switch to this target
									people[nr][PEOPLE_TARGET_X] = people[nr][PEOPLE_FINAL_TARGET_X];
									people[nr][PEOPLE_TARGET_Y] = people[nr][PEOPLE_FINAL_TARGET_Y];
									people[nr][PEOPLE_CONVEC] = -1;
								}else{
									//compute new way, destination is another room
									if(kind == PEOPLE_KIND_PLAYER)
										GameData.findNextRoom(rm1, rm2, false,false);
									else
										GameData.findNextRoom(rm1, rm2, false,true);
									// The player may not route through rooms without access while
									// other people may; the first point of the chosen connector
									// becomes the target.
									people[nr][PEOPLE_CONVEC] = (short) GameData.getConnector(rm1, GameData.bestStartingRoomForPath);
									people[nr][PEOPLE_TARGET_X] = (short)GameData.roomConnectorPoints
													[people[nr][PEOPLE_CONVEC]&0x7F]
													[(people[nr][PEOPLE_CONVEC]/256)*2];
									people[nr][PEOPLE_TARGET_Y] = (short)GameData.roomConnectorPoints
													[people[nr][PEOPLE_CONVEC]&0x7F]
													[(people[nr][PEOPLE_CONVEC]/256)*2+1];
									
								}
							}else{
								// Not at the end yet: step one point along the connector and
								// re-pack CONVEC, e.g. direction 0 at pos 1 on connector 5 becomes
								// 2*256+5 = 517.
								if(vecDir == 0)
									pos++;
								else
									pos--;
								people[nr][PEOPLE_CONVEC] = (short)(pos*256+vecDir*128+vec);
								
								if(people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_RUNNING_OUTSIDE_TO_ENTER ||
										people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_RUNNING_OUTSIDE_TO_LEAVE){
									//setting new target
									people[nr][PEOPLE_TARGET_X] = (short)DesignGameData.outdoorConnections[Game.area][vec][2*pos];
									people[nr][PEOPLE_TARGET_Y] = (short)DesignGameData.outdoorConnections[Game.area][vec][2*pos+1];
									
								}else{
								
									people[nr][PEOPLE_TARGET_X] = (short)GameData.roomConnectorPoints
													[people[nr][PEOPLE_CONVEC]&0x7F]
													[(people[nr][PEOPLE_CONVEC]/256)*2];
									people[nr][PEOPLE_TARGET_Y] = (short)GameData.roomConnectorPoints
													[people[nr][PEOPLE_CONVEC]&0x7F]
													[(people[nr][PEOPLE_CONVEC]/256)*2+1];
								}
							}
						}
					}
						
				}
			}
			

			//code for correction of movement speed additions

			int xAdd = 0;
			// xAdd and yAdd become the sign of each speed (-1, 0 or +1), giving the tile about to
			// be entered; speeds between -1 and 1 count as standing still.
			int yAdd = 0;
			if(people[nr][PEOPLE_SPEED_X] > 1 || people[nr][PEOPLE_SPEED_X] < -1)
				xAdd = people[nr][PEOPLE_SPEED_X]/Math.abs(people[nr][PEOPLE_SPEED_X]);
			if(people[nr][PEOPLE_SPEED_Y] > 1 || people[nr][PEOPLE_SPEED_Y] < -1)
				yAdd = people[nr][PEOPLE_SPEED_Y]/Math.abs(people[nr][PEOPLE_SPEED_Y]);

			//stop at the map borders
			if((isX+xAdd)> (GameData.mapWidth-1) && people[nr][PEOPLE_SPEED_X] > 1 
					&& people[nr][PEOPLE_X_SUB_POS] == 0 && people[nr][PEOPLE_Y_SUB_POS] == 0
							||
						((isX+xAdd) < 0 && people[nr][PEOPLE_SPEED_X] < -1 
							&& people[nr][PEOPLE_X_SUB_POS] == 0 && people[nr][PEOPLE_Y_SUB_POS] == 0)){
					// On a tile centre, a step past the map edge is cancelled by zeroing that
					// axis's speed.
					xAdd = 0;
					people[nr][PEOPLE_SPEED_X] = 0;
			}
			if((isY+yAdd) > (GameData.mapHeight-1) && people[nr][PEOPLE_SPEED_Y] > 1
					&& people[nr][PEOPLE_X_SUB_POS] == 0 && people[nr][PEOPLE_Y_SUB_POS] == 0 ||
				((isY+yAdd) < 0 && people[nr][PEOPLE_SPEED_Y] < -1
						&& people[nr][PEOPLE_X_SUB_POS] == 0 && people[nr][PEOPLE_Y_SUB_POS] == 0)){
					yAdd = 0;
					people[nr][PEOPLE_SPEED_Y] = 0;
			}

				// prepared map test for the next actuel postion
				if(checkOnMapCollision((short)(isX+xAdd), (short)(isY+yAdd)) &&
					people[nr][PEOPLE_X_SUB_POS] == 0 && people[nr][PEOPLE_Y_SUB_POS] == 0){

					// Next tile blocked at a tile centre: from free walk the person starts wall
					// tracking and picks a direction; if already tracking, it turns instead.
					// Nothing moves this frame either way.
					if(people[nr][PEOPLE_RUNMODE] == RUNMODE_FREE_WALK){
						people[nr][PEOPLE_RUNMODE] = RUNMODE_WALL_TRACKING;
						
						// Indexes follow DIRECTION_*: 0 north, 1 east, 2 south, 3 west; all start
						// allowed and the tests below strike some.
						for(int i = 0; i < 4; i++){
							possibleMovedirections[i] = true;
						}
						
						//if no collision for xadd and yadd => walking through a corner -> not allowed
						if(!checkOnMapCollision((short)(isX+xAdd), (short)isY) &&
							!checkOnMapCollision((short)isX, (short)(isY+yAdd))){
							// Only the diagonal tile is blocked: the two directions against the
							// motion are struck, e.g. moving south-east removes west and north.
							if(people[nr][PEOPLE_SPEED_X] > 0 && people[nr][PEOPLE_SPEED_Y] > 0){
								possibleMovedirections[3] = false;
								possibleMovedirections[0] = false;
							}
							if(people[nr][PEOPLE_SPEED_X] < 0 && people[nr][PEOPLE_SPEED_Y] > 0){
								possibleMovedirections[1] = false;
								possibleMovedirections[0] = false;
							}
							if(people[nr][PEOPLE_SPEED_X] < 0 && people[nr][PEOPLE_SPEED_Y] < 0){
								possibleMovedirections[1] = false;
								possibleMovedirections[2] = false;
							}
							if(people[nr][PEOPLE_SPEED_X] > 0 && people[nr][PEOPLE_SPEED_Y] < 0){
								possibleMovedirections[3] = false;
								possibleMovedirections[2] = false;
							}
						}
					
						//check if movement would push into object (collision) in one dir
						if(checkOnMapCollision((short)(isX+xAdd), (short)isY) &&
							!checkOnMapCollision((short)isX, (short)(isY+yAdd))){
								// Only the horizontal step is blocked: east and west are struck,
								// leaving north and south to slide along it. Example: walking east
								// into a table, yAdd is 0, so the vertical test reads the person's
								// own tile.
								possibleMovedirections[1] = false;
							possibleMovedirections[3] = false;
						}
						//check if movement would push into object (collision) in the other dir
						if(!checkOnMapCollision((short)(isX+xAdd), (short)isY) &&
							checkOnMapCollision((short)isX, (short)(isY+yAdd))){
								// Only the vertical step is blocked: north and south are struck.
								possibleMovedirections[2] = false;
								possibleMovedirections[0] = false;
						}
						//collision in both directions
						if(checkOnMapCollision((short)(isX+xAdd), (short)isY) &&
								checkOnMapCollision((short)isX, (short)(isY+yAdd))){
							// Both steps blocked: the two directions along the motion are struck,
							// e.g. moving south-east removes east and south.
							if(people[nr][PEOPLE_SPEED_X] > 0 && people[nr][PEOPLE_SPEED_Y] > 0){
								possibleMovedirections[1] = false;
								possibleMovedirections[2] = false;
							}
							if(people[nr][PEOPLE_SPEED_X] < 0 && people[nr][PEOPLE_SPEED_Y] > 0){
								possibleMovedirections[3] = false;
								possibleMovedirections[2] = false;
							}
							if(people[nr][PEOPLE_SPEED_X] < 0 && people[nr][PEOPLE_SPEED_Y] < 0){
								possibleMovedirections[3] = false;
								possibleMovedirections[0] = false;
							}
							if(people[nr][PEOPLE_SPEED_X] > 0 && people[nr][PEOPLE_SPEED_Y] < 0){
								possibleMovedirections[1] = false;
								possibleMovedirections[0] = false;
							}
						}
						
						
						//------------------------------------------------------------------
						//--- we have now defined possible moving directions -> test near final targets to get the shortest way to it.

						//-------------
						//first find the nearest corner of the blocking objects in this room
						
						if(preciseMapCheck((short)(isX+xAdd), (short)(isY+yAdd))){
							// For a blocking object (not a door or unavailable tile), estimate the
							// rectangle of adjoining object tiles: walk left then up from the
							// blocked tile, and separately right then down, stopping at the map
							// edge, a tile without an object, or a wall in the way.
							boolean quit = false;
							int in, out, constPlusX=isX+xAdd, constPlusY=isY+yAdd;
							final int miMapHeight = GameData.mapHeight;
							final int miMapWidth = GameData.mapWidth;
							final int rm = GameData.coordIsInRoom(constPlusX, constPlusY);

							//1: get the most left possible object state and this point is allowed
							in = constPlusX;
							out = constPlusY;
							while(in > 0 && out >= 0 && out < (miMapHeight) && !quit){
								if(GameData.getMapObject(in-1, out,false) > 0 && GameData.getMapWallWest(in, out) == 0)
									in--;
								else								
									quit = true;
							}
							//2: from this point go to max top (to the wall)
							quit = false;
							while(out > 0 && in >= 0 && in < (miMapWidth) && !quit){
								if(GameData.getMapObject(in, out-1,false) > 0 && GameData.getMapWallNorth(in, out) == 0)
									out--;
								else
									quit = true;
							}

							//3: go to the right until a border or wall is found
							int inOut = constPlusX, outOut = constPlusY;
							quit = false;
							while(inOut < miMapWidth-1 && outOut >= 0 && outOut < (miMapHeight) && !quit){
								if(GameData.getMapObject(inOut+1, outOut,false) > 0 && GameData.getMapWallWest(inOut+1, outOut) == 0)
									inOut++;
								else
									quit = true;
							}

							//4: go down until a border or wall is found
							quit = false;
							while(outOut < miMapHeight-1 && outOut >= 0 && inOut < (miMapWidth) && !quit){
								if(GameData.getMapObject(inOut, outOut+1,false) > 0 && GameData.getMapWallNorth(inOut, outOut+1) == 0)
									outOut++;
								else
									quit = true;
							}

							// step out of the object area to the corner points

							in--;
							// Stepping one tile outside the rectangle gives its corners: (in,out)
							// top-left and (inOut,outOut) bottom-right.
							inOut++;
							out--;
							outOut++;

							// Keeps the corner nearest the current target by getAbsPathLength
							// among those in the blocked tile's room; comparisons are strict, so
							// on a tie the earlier corner in the order left-up, left-down,
							// right-down, right-up wins.
							int bestNodePathLengd = 99999;
							
							//left up
							if(GameData.getAbsPathLength(people[nr][PEOPLE_TARGET_X], people[nr][PEOPLE_TARGET_Y], in, out) < bestNodePathLengd)
							if(GameData.coordIsInRoom(in,out) == rm){
								bestNodePathLengd = GameData.getAbsPathLength(people[nr][PEOPLE_TARGET_X], people[nr][PEOPLE_TARGET_Y], in, out);
								people[nr][PEOPLE_TARGET_EDGE_X] = (short)in;
								people[nr][PEOPLE_TARGET_EDGE_Y] = (short)out;
							}
							//left down
							if(GameData.getAbsPathLength(people[nr][PEOPLE_TARGET_X], people[nr][PEOPLE_TARGET_Y], in, outOut) < bestNodePathLengd)
							if(GameData.coordIsInRoom(in,outOut) == rm){
								bestNodePathLengd = GameData.getAbsPathLength(people[nr][PEOPLE_TARGET_X], people[nr][PEOPLE_TARGET_Y], in, outOut);
								people[nr][PEOPLE_TARGET_EDGE_X] = (short)in;
								people[nr][PEOPLE_TARGET_EDGE_Y] = (short)outOut;
							}
							//right down
							if(GameData.getAbsPathLength(people[nr][PEOPLE_TARGET_X], people[nr][PEOPLE_TARGET_Y], inOut, outOut) < bestNodePathLengd)
							if(GameData.coordIsInRoom(inOut,outOut) == rm){
								bestNodePathLengd = GameData.getAbsPathLength(people[nr][PEOPLE_TARGET_X], people[nr][PEOPLE_TARGET_Y], inOut, outOut);
								people[nr][PEOPLE_TARGET_EDGE_X] = (short)inOut;
								people[nr][PEOPLE_TARGET_EDGE_Y] = (short)outOut;
							}
							//right up
							if(GameData.getAbsPathLength(people[nr][PEOPLE_TARGET_X], people[nr][PEOPLE_TARGET_Y], inOut, out) < bestNodePathLengd)
							if(GameData.coordIsInRoom(inOut,out) == rm){
								bestNodePathLengd = GameData.getAbsPathLength(people[nr][PEOPLE_TARGET_X], people[nr][PEOPLE_TARGET_Y], inOut, out);
								people[nr][PEOPLE_TARGET_EDGE_X] = (short)inOut;
								people[nr][PEOPLE_TARGET_EDGE_Y] = (short)out;
							}
						}else{
							// -1,-1 marks no edge point, so the direction choice below measures to
							// the target itself.
							people[nr][PEOPLE_TARGET_EDGE_X] = -1;
							people[nr][PEOPLE_TARGET_EDGE_Y] = -1;
						}
						
						//------------------- Special crossroad algorithm -----------------
						int evDirection = -1;
	
						//set rundirection to nearest target after collision
						int maxRange = 999999;
						int range = 0;
						
						// Picks the allowed direction whose neighbouring tile is nearest the edge
						// point (or target); strict < keeps the lowest index on ties, and -1
						// remains when none is allowed.
						for(int j = 0; j < 4; j++){
							if(possibleMovedirections[j]){
								if(people[nr][PEOPLE_TARGET_EDGE_X] == -1 &&
										people[nr][PEOPLE_TARGET_EDGE_Y] == -1)
									switch(j){
										case DIRECTION_NORTH:{
											range = GameData.getAbsPathLength(people[nr][PEOPLE_X_POS], people[nr][PEOPLE_Y_POS]-1, people[nr][PEOPLE_TARGET_X], people[nr][PEOPLE_TARGET_Y]);
										}break;
										case DIRECTION_EAST:{
											range = GameData.getAbsPathLength(people[nr][PEOPLE_X_POS]+1, people[nr][PEOPLE_Y_POS], people[nr][PEOPLE_TARGET_X], people[nr][PEOPLE_TARGET_Y]);
										}break;
										case DIRECTION_SOUTH:{
											range = GameData.getAbsPathLength(people[nr][PEOPLE_X_POS], people[nr][PEOPLE_Y_POS]+1, people[nr][PEOPLE_TARGET_X], people[nr][PEOPLE_TARGET_Y]);
										}break;
										case DIRECTION_WEST:{
											range = GameData.getAbsPathLength(people[nr][PEOPLE_X_POS]-1, people[nr][PEOPLE_Y_POS], people[nr][PEOPLE_TARGET_X], people[nr][PEOPLE_TARGET_Y]);
										}break;
									}
								else
									switch(j){
										case DIRECTION_NORTH:{
											range = GameData.getAbsPathLength(people[nr][PEOPLE_X_POS], people[nr][PEOPLE_Y_POS]-1, people[nr][PEOPLE_TARGET_EDGE_X], people[nr][PEOPLE_TARGET_EDGE_Y]);
										}break;
										case DIRECTION_EAST:{
											range = GameData.getAbsPathLength(people[nr][PEOPLE_X_POS]+1, people[nr][PEOPLE_Y_POS], people[nr][PEOPLE_TARGET_EDGE_X], people[nr][PEOPLE_TARGET_EDGE_Y]);
										}break;
										case DIRECTION_SOUTH:{
											range = GameData.getAbsPathLength(people[nr][PEOPLE_X_POS], people[nr][PEOPLE_Y_POS]+1, people[nr][PEOPLE_TARGET_EDGE_X], people[nr][PEOPLE_TARGET_EDGE_Y]);
										}break;
										case DIRECTION_WEST:{
											range = GameData.getAbsPathLength(people[nr][PEOPLE_X_POS]-1, people[nr][PEOPLE_Y_POS], people[nr][PEOPLE_TARGET_EDGE_X], people[nr][PEOPLE_TARGET_EDGE_Y]);
										}break;
									}
								if(range < maxRange){
									maxRange = range;
									evDirection = j;
								}
							}
						}
						people[nr][PEOPLE_RUNDIRECTION] = (short)evDirection;
						
						//remember the side of the wall that is followed
						if(people[nr][PEOPLE_RUNDIRECTION] == DIRECTION_NORTH
								|| people[nr][PEOPLE_RUNDIRECTION] == DIRECTION_SOUTH){
							
							// For a north or south run the side is east when speed X was positive
							// and west otherwise. Example: walking east into a table and turning
							// north stores DIRECTION_EAST.
							if(people[nr][PEOPLE_SPEED_X] > 0)
								people[nr][PEOPLE_COLLISION_WALL] = DIRECTION_EAST;
							else
								people[nr][PEOPLE_COLLISION_WALL] = DIRECTION_WEST;
						}
						if(people[nr][PEOPLE_RUNDIRECTION] == DIRECTION_EAST
								|| people[nr][PEOPLE_RUNDIRECTION] == DIRECTION_WEST){
	
							if(people[nr][PEOPLE_SPEED_Y] > 0)
								people[nr][PEOPLE_COLLISION_WALL] = DIRECTION_SOUTH;
							else
								people[nr][PEOPLE_COLLISION_WALL] = DIRECTION_NORTH;
						}
	
					}else{
						//turn away from the blocked direction while tracking a wall
						if(people[nr][PEOPLE_RUNMODE] == RUNMODE_WALL_TRACKING){
							// Blocked again while tracking: run away from the wall ((wall+2)%4)
							// and make the old run direction the new wall. Example: running north
							// along an east wall, the person turns west and the wall becomes
							// north.
							int vec = people[nr][PEOPLE_RUNDIRECTION];
							people[nr][PEOPLE_RUNDIRECTION] = (short)((people[nr][PEOPLE_COLLISION_WALL]+2)%4);
							people[nr][PEOPLE_COLLISION_WALL] = (short)vec;
						}
						
						
					}
				}else{


					// reduceSpeedToZero marks being one tile before the final target and moving
					// straight toward it.
					boolean reduceSpeedToZero = false;
					boolean dontMoveOn = false;
					if(people[nr][PEOPLE_SPEED_X] > 1 &&
							people[nr][PEOPLE_X_POS] == people[nr][PEOPLE_FINAL_TARGET_X]-1 && people[nr][PEOPLE_Y_POS] == people[nr][PEOPLE_FINAL_TARGET_Y])
						reduceSpeedToZero = true;
					if(people[nr][PEOPLE_SPEED_X] < -1 &&
							people[nr][PEOPLE_X_POS] == people[nr][PEOPLE_FINAL_TARGET_X]+1 && people[nr][PEOPLE_Y_POS] == people[nr][PEOPLE_FINAL_TARGET_Y])
						reduceSpeedToZero = true;
					if(people[nr][PEOPLE_SPEED_Y] > 1 &&
							people[nr][PEOPLE_Y_POS] == people[nr][PEOPLE_FINAL_TARGET_Y]-1 && people[nr][PEOPLE_X_POS] == people[nr][PEOPLE_FINAL_TARGET_X])
						reduceSpeedToZero = true;
					if(people[nr][PEOPLE_SPEED_Y] < -1 &&
							people[nr][PEOPLE_Y_POS] == people[nr][PEOPLE_FINAL_TARGET_Y]+1 && people[nr][PEOPLE_X_POS] == people[nr][PEOPLE_FINAL_TARGET_X])
						reduceSpeedToZero = true;

					//test for collision with other objects
					if(reduceSpeedToZero){
						//stop if someone else stands on the final target
						for(int i = 0; i < MAX_PEOPLE; i++)
							if((people[i][PEOPLE_KIND] != POEPLE_KIND_NOTHING || i == 0) && i != nr)
							if(people[i][PEOPLE_X_POS] == people[nr][PEOPLE_FINAL_TARGET_X] && people[i][PEOPLE_Y_POS] == people[nr][PEOPLE_FINAL_TARGET_Y]){
								// Someone else stands on the final target (row 0 counts even with
								// kind 0): this person stops and its sub-tile offsets are zeroed,
								// snapping it to its current tile centre; setting i to MAX_PEOPLE
								// ends the scan.
								people[nr][PEOPLE_SPEED_X] = 0;
								people[nr][PEOPLE_SPEED_Y] = 0;
								
								people[nr][PEOPLE_FINE_X_POS] = 0;
								people[nr][PEOPLE_FINE_Y_POS] = 0;
								people[nr][PEOPLE_X_SUB_POS] = 0;
								people[nr][PEOPLE_Y_SUB_POS] = 0;
								
								i = MAX_PEOPLE;
								dontMoveOn = true; // == break;
							}
					}

					//employees under the selector stop and can be selected
					if(people[nr][PEOPLE_KIND] >= PEOPLE_KIND_EMPLOYEE &&
						AIControl.employees[people[nr][PEOPLE_KIND]-PEOPLE_KIND_EMPLOYEE]
						                    		[1] ==
												4 &&

							people[nr][PEOPLE_X_POS] >= (Game.selectorFieldX-0)
							&&
							people[nr][PEOPLE_X_POS] <= (Game.selectorFieldX+0)
							&&
							people[nr][PEOPLE_Y_POS] >= (Game.selectorFieldY-0)
							&&
							people[nr][PEOPLE_Y_POS] <= (Game.selectorFieldY+0)
							&&
							(people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_MOVING ||
									people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_NOTHING ||
									people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_FOR_SERVICE ||
									people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT_TO_DO_SERVICE ||
									people[nr][PEOPLE_STATUS] == PEOPLE_STATUS_WAIT)
									){
							// An employee whose record has state 4 and that stands exactly on the
							// selector tile (the +0 and -0 bounds make it an exact match) in a
							// walking, idle or waiting state stops there and becomes the selected
							// person, not needing service.
							dontMoveOn = true;
							if(people[nr][PEOPLE_X_POS] == Game.selectorFieldX &&
									people[nr][PEOPLE_Y_POS] == Game.selectorFieldY){
								Game.movingObjectSelected = true;
								Game.movingObjectNeedsService = false;
								Game.selectedMovingObject = nr;
							}
						
					}
					
					
					// Speed is added to the fine position in hundredths of a pixel.
					if(!dontMoveOn){
						if(people[nr][PEOPLE_SPEED_X] > 1 || people[nr][PEOPLE_SPEED_X] < -1)
							people[nr][PEOPLE_FINE_X_POS] += people[nr][PEOPLE_SPEED_X];
						if(people[nr][PEOPLE_SPEED_Y] > 1 || people[nr][PEOPLE_SPEED_Y] < -1)
							people[nr][PEOPLE_FINE_Y_POS] += people[nr][PEOPLE_SPEED_Y];


						
						//set direction
						boolean movedUp		= false;
						boolean movedDown	= false;
						// Y is weighted by 10000 so its sign decides whenever it is non-zero; the
						// sign picks the flag passed to DrawOrder.correctDrawOrder below.
						int moveDirection = people[nr][PEOPLE_SPEED_X] + 
							people[nr][PEOPLE_SPEED_Y]*10000;
						if(moveDirection > 0)
							movedDown = true;
						if(moveDirection < 0)
							movedUp = true;
						
						// didMove totals the whole pixels moved on both axes this frame, as a
						// positive number.
						int didMove = 0;
						// get mapXPosition(move)
						if(people[nr][PEOPLE_FINE_X_POS] >= 100){
							// Whole pixels move from FINE into SUB_POS, the offset from the tile
							// centre, and the remainder stays. Example with tileSizeX 32 at 4 px
							// per frame: 4, 8, 12, 16, then 20 passes half a tile and becomes -12
							// on the next tile, then -8, -4, 0, the centre where planning runs
							// again.
							people[nr][PEOPLE_X_SUB_POS] += people[nr][PEOPLE_FINE_X_POS]/100;
							didMove += people[nr][PEOPLE_FINE_X_POS]/100;
							people[nr][PEOPLE_FINE_X_POS] =(short)( people[nr][PEOPLE_FINE_X_POS]%100);
						
							if(people[nr][PEOPLE_X_SUB_POS] > DrawFunctions.tileSizeX/2){
								people[nr][PEOPLE_X_SUB_POS] -= DrawFunctions.tileSizeX/1;
								people[nr][PEOPLE_X_POS]++; //overflow in maximum
							}
						}
						// Java's / and % keep the sign, so a fine value of -350 moves -3 px and
						// leaves -50.
						if(people[nr][PEOPLE_FINE_X_POS] <= -100){
							people[nr][PEOPLE_X_SUB_POS] += people[nr][PEOPLE_FINE_X_POS]/100;
							didMove -= people[nr][PEOPLE_FINE_X_POS]/100;
							people[nr][PEOPLE_FINE_X_POS] =(short)( people[nr][PEOPLE_FINE_X_POS]%100);
							
							if(people[nr][PEOPLE_X_SUB_POS] < -DrawFunctions.tileSizeX/2){
								people[nr][PEOPLE_X_SUB_POS] += DrawFunctions.tileSizeX/1;
								people[nr][PEOPLE_X_POS]--; //overflow in maximum
							}
						}
						
						// get mapYPosition(move)
						if(people[nr][PEOPLE_FINE_Y_POS] >= 100){
							people[nr][PEOPLE_Y_SUB_POS] += people[nr][PEOPLE_FINE_Y_POS]/100;
							didMove += people[nr][PEOPLE_FINE_Y_POS]/100;
							people[nr][PEOPLE_FINE_Y_POS] =(short)( people[nr][PEOPLE_FINE_Y_POS]%100);
		
							// The Y offset wraps at the same half of tileSizeX.
							if(people[nr][PEOPLE_Y_SUB_POS] > DrawFunctions.tileSizeX/2){
								people[nr][PEOPLE_Y_SUB_POS] -= DrawFunctions.tileSizeX/1;
								people[nr][PEOPLE_Y_POS]++; //overflow in maximum
							}
						}
						if(people[nr][PEOPLE_FINE_Y_POS] <= -100){
							people[nr][PEOPLE_Y_SUB_POS] += people[nr][PEOPLE_FINE_Y_POS]/100;
							didMove -= people[nr][PEOPLE_FINE_Y_POS]/100;
							people[nr][PEOPLE_FINE_Y_POS] =(short)( people[nr][PEOPLE_FINE_Y_POS]%100);
							
							if(people[nr][PEOPLE_Y_SUB_POS] < -DrawFunctions.tileSizeX/2){
								people[nr][PEOPLE_Y_SUB_POS] += DrawFunctions.tileSizeX/1;
								people[nr][PEOPLE_Y_POS]--; //overflow in maximum
							}
						}
						// x and y now hold the tile after moving; the wall-following tests below
						// pair them with xAdd and yAdd from before the move.
						x = people[nr][PEOPLE_X_POS];
						y = people[nr][PEOPLE_Y_POS];
						if(movedUp)
							DrawOrder.correctDrawOrder(people[nr][PEOPLE_KIND], true);
						if(movedDown)
							DrawOrder.correctDrawOrder(people[nr][PEOPLE_KIND], false);
						
						//correct move icon?
						if(didMove > (scale*2/(frameMultiplier*2)))
							people[nr][PEOPLE_MOVE_COUNTER]--;

						// The move counter drops on frames moving more than
						// scale*2/(frameMultiplier*2) pixels, e.g. more than 2 px at scale 2 and
						// multiplier 1, and restarts at MOVE_COUNTER_INIT below 1.
						if(people[nr][PEOPLE_MOVE_COUNTER] < 1){
							people[nr][PEOPLE_MOVE_COUNTER] = MOVE_COUNTER_INIT;
						}
						
						//wall tracking: follow the wall around corners
						if(people[nr][PEOPLE_RUNMODE] == RUNMODE_WALL_TRACKING &&
							people[nr][PEOPLE_X_SUB_POS] == 0 &&
							people[nr][PEOPLE_Y_SUB_POS] == 0){
							
							// With the wall clockwise of the run direction and the tile on that
							// side free, the wall has ended: turn toward it and make the wall the
							// side opposite the old run direction. Example: running north with the
							// wall east, a free east tile turns the person east with the wall
							// south.
							if( (people[nr][PEOPLE_RUNDIRECTION] +4)%4 == (people[nr][PEOPLE_COLLISION_WALL]+3)%4
								//if no object is prepared on left side -> left collision
								&& !checkOnMapCollision((short)(x-yAdd), (short)(y+xAdd))
							){
								//switch rundirection wall driving
								int vecc = people[nr][PEOPLE_RUNDIRECTION];
								people[nr][PEOPLE_RUNDIRECTION] = people[nr][PEOPLE_COLLISION_WALL];
								people[nr][PEOPLE_COLLISION_WALL] = (short)((vecc+2)%4);
							}else{
								// Mirror case with the wall counter-clockwise: running north with
								// the wall west, a free west tile turns the person west with the
								// wall south.
								if( (people[nr][PEOPLE_RUNDIRECTION] +4)%4 == (people[nr][PEOPLE_COLLISION_WALL]+4+1)%4
									//if no object is prepared
									&& !checkOnMapCollision((short)(x+yAdd), (short)(y-xAdd))
								){
									//switch rundirection wall driving
									int vecc = people[nr][PEOPLE_RUNDIRECTION];
									people[nr][PEOPLE_RUNDIRECTION] = people[nr][PEOPLE_COLLISION_WALL];
									people[nr][PEOPLE_COLLISION_WALL] = (short)((vecc+2)%4);
								}
								
							}
							//edge point reached -> free walk again
							if(people[nr][PEOPLE_TARGET_EDGE_X] == people[nr][PEOPLE_X_POS]
							   
							   && people[nr][PEOPLE_TARGET_EDGE_Y] == people[nr][PEOPLE_Y_POS]){
								// Reaching the chosen edge point ends wall tracking, so the next
								// planning step heads straight for the target again.
								people[nr][PEOPLE_RUNMODE] = RUNMODE_FREE_WALK;
							}
						}
						
					}
				}
			}
	}

//switches all wall tracking people back to free walk
	public static void updateWallTrackers(){
			// Edge points and run directions are left as they are; free walk then heads straight
			// for each target on the next planning step.
			for(int e = 0; e < MAX_PEOPLE; e++){
				if(people[e][PEOPLE_RUNMODE] == RUNMODE_WALL_TRACKING && people[e][PEOPLE_KIND] > POEPLE_KIND_NOTHING)
					people[e][PEOPLE_RUNMODE] = RUNMODE_FREE_WALK;
			}
			}
}
