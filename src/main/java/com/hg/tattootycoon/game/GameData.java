/*
 * Keeps the shared static map, room and placement state of a running level, together with the
 * routines that build, query and change it. createMap allocates every table, fills
 * objectTypeLookUp and sets the camera limits. It then lets DesignLevelMaps.create add rooms
 * through createRoom and doors through createRoomConnection, and ends with shapenMap. Each tile
 * holds eight bytes: 0 floor, 1 north wall, 2 west wall, 3 object part index, 4 a flag field, 6
 * happiness and cooldown, 7 border marks. Placing and moving snapshot layers 3, 4 and 7 in
 * duplicateSaveMap, and the remaining methods fill the shared Smartbox info boxes and keep
 * mission, money and reputation values on Game.
 */
package com.hg.tattootycoon.game;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.conf.Config;
import com.hg.tattootycoon.sound.Sound;
import com.hg.tattootycoon.util.Device;
import com.hg.tattootycoon.util.Gfx;
import com.hg.tattootycoon.util.Language;
import com.hg.tattootycoon.util.Util;

/**
 * stores the game data (like map information and such)
 */
public class GameData {
    /**
     * Bit flags OR-ed into roomStatus by setRoomStyle. createRoom sets PLAYER_ACCESS for player
     * rooms and PLAYER_POSESS for rooms that start available, and convertRoomToAvailable adds
     * PLAYER_POSESS later. getNumberOfPlayerRooms counts only rows holding both bits.
     */
    public static final int ROOM_STYLE_PLAYER_ACCESS = 0x01;
    public static final int ROOM_STYLE_PLAYER_POSESS = 0x02;
    public static final int WALL_VARIATIONS = 4;    // number of different wall variations
    public static final int WALL_CORNERS = 1;       // number of wall corner variations
    public static final int OBJECT_FULL_ACCESS = 99;
    public static final int DOOR_STANDARD_WIDTH = 3;
    public static final int DOOR_EXIT_WIDTH = DOOR_STANDARD_WIDTH + 1;

    /**
     * Base value for outdoor floor and outdoor wall tiles. createCustomRoom, shapenMap and the
     * exit-door code write it plus offsets up to 18, so the largest value written, 118, still fits
     * the signed byte layers, whose limit is 127.
     */
    public static final int FLOOR_TILE_OUTSIDE = 100;
    public static final int OUTSIDE_WALL = FLOOR_TILE_OUTSIDE;
    public static final int EXIT_WALL = 100;
    /**
     * createRoom treats any floorType of 64 or more as a special room and hands floorType minus 64
     * to createCustomRoom as its style, so floorType 0x51 selects style 0x11.
     */
    public static final int SPECIAL_ROOM = 64; // floor types from this value on are special rooms
    public static final int EXIT_STYLE = 64;
    public static final int ROOM_NOT_AVAILABLE = 64;
    /**
     * markPlaceablesForObject rejects a footprint or special blocker tile whose floor byte is 60
     * or more. This covers every floor produced by createCustomRoom and shapenMap, since those
     * values start at 100.
     */
    public static final int NON_PLACEABLE = 60; // floor tiles from this value on can not hold objects

    public static final int MAX_CONNECTOR_POINTS = 99;
    public static final int MAX_MAP_LAYERS = 8;
    public static final int MAX_MONEY = 99999;
    public static final int MAX_OUTDOOR_CONNECTIONS = 99;
    public static final int MAX_ROOMS = 12;

    // blocker stuff
    public static final int OBJECT_NO_ACCESS = -99;

    // cooldown and happyness bitwise manipulation stuff
    public static final int COOLDOWN_STARTING_BIT = 0x20;
    /**
     * Happiness lives in the low five bits of layer 6 and cooldown in bits 0x60, stored as value
     * times 32. updateEffectionMap caps sums at these maxima so neither field spills into the
     * other or into the sign bit; cooldown 3 is stored as 0x60.
     */
    public static final int COOLDOWN_MAX_VALUE = 0x03;      // increases cooldown to max. 3
    public static final int HAPPYNESS_STARTING_BIT = 0x01;
    public static final int HAPPYNESS_MAX_VALUE = 0x1f;     // increases happyness to max. 31


    // smartbox
    public static final int SMARTBOX_TEXTSTYLE_WHITE_LEFT = 0;
    public static final int SMARTBOX_TEXTSTYLE_RED_LEFT = 1;
    public static final int SMARTBOX_TEXTSTYLE_WHITE_CENTER = 2;
    public static final int SMARTBOX_TEXTSTYLE_RED_CENTER = 3;
    public static final int SMARTBOX_TEXTSTYLE_GRAY_LEFT = 4;
    public static final int SMARTBOX_TEXTSTYLE_GRAY_CENTER = 5;
    public static final int SMARTBOX_TEXTSTYLE_CAPTION_LEFT = 6;
    public static final int SMARTBOX_TEXTSTYLE_CAPTION_CENTER = 7;
    /**
     * Text style numbers select a row of the eight-row style tables built in fillInfoBox. In
     * textStyles the WHITE, RED and GRAY LEFT rows differ from their CENTER partners only in the
     * first column, 20 versus 17.
     */
    public static final int SMARTBOX_MAX_TEXTSTYLES = 8;

    private static final int standard_scale = 2;

    /**
     * Tile data indexed [x][y][layer]. Both map dimensions are one larger than mapWidth and
     * mapHeight, so a read one tile past the last column or row stays in bounds;
     * markPlaceablesForObject reads the west wall at i + mx, which can equal mapWidth.
     */
    public static byte[][][] map = null; // the map
    /**
     * One row per created room, in creation order: 0 room number, 1 and 2 start x and y, 3 and 4
     * end x and y as start plus size, 5 price, 6 set to 1 for a normal room and 0 for a special
     * one, 7 floor graphic base. Row index and room number can differ: coordIsInRoom returns the
     * number, while roomStatus is indexed by row.
     */
    public static byte[][] rooms = null;
    /**
     * One row per door. Entries 0 and 1 hold the two room numbers in the order passed to
     * createRoomConnection, and entry 2 is set to 0. getConnector reports whether a lookup matched
     * that order.
     */
    public static byte[][] roomConnections = null;
    /**
     * Per connection, two x,y pairs, one on each side of the door. The pair at index 0 lies on the
     * side of the first room passed to createRoomConnection, and the pair at index 2 on the side
     * of the second.
     */
    public static byte[][] roomConnectorPoints = null;
    /**
     * Per-room visit flags for findNextRoom: 0 means the room may still be entered, 1 that it is
     * excluded or already on the current path.
     */
    public static byte[] roomMarker = null;
    public static byte[] roomStatus = null;     // stores info on room styles
    public static int numberOfRooms = 0;
    public static int numberOfRoomConnections = 0;

    /**
     * Maps a layer-3 part index to its object type. createMap gives each non-empty type a run of
     * consecutive indices, one per footprint tile, starting at 1 so that index 0 stays free to
     * mean an empty tile.
     */
    public static byte[] objectTypeLookUp; // stores object type of later layers

    private static final int scale = Config.SCALE;
    private static final int frameMultiplier = Config.FRAME_MULTIPLIER;   // value to mutliply with frame delays for fps compensation
    public static int mapWidth = 0;
    public static int mapHeight = 0;
    public static int numberOfOutdoorConnectorPoints = 0;
    public static int numberOfOutdoorConnections = 0;

    /**
     * Offsets relative to an object's top-left tile. determineBlockerList writes the special
     * blockers from index 0, and markPlaceablesForObject appends the footprint and the ring around
     * it. With 32 slots, a 3x3 object needs 9 footprint plus 16 ring entries, which leaves room
     * for 7 special blockers.
     */
    public static int[] blockedFieldsX; // stores blocked field temporarily
    public static int[] blockedFieldsY;
    public static int numberOfBlockers;

    public static int[] standardSpacer;
    public static int[] largeSpacer;

    /**
     * Results of findNextRoom: the neighbour of the start room to enter first, and the number of
     * further hops to the target. They stay at -1 and 9999 when no path exists.
     */
    public static int bestStartingRoomForPath;
    public static int bestRoomPath;

    /**
     * Tiles next to the exit door, recorded by createDoorTrigger. Each closed exit door adds four,
     * so the ten slots hold the triggers of at most two such doors.
     */
    public static int[] doorTriggerX;
    public static int[] doorTriggerY;
    public static int doorTriggerCounter;
    public static boolean doorOpen;
    static public int doorOpenFrame;
    /**
     * Tile of the closed exit door, set by createRoomConnection when it builds one.
     */
    static public int mapExitX, mapExitY;

    /**
     * Top-left and bottom-right tiles of the multi-tile object under the cursor, as found by
     * determineObjectShape. Every field is -1 when getObjectToBePointed finds nothing pointable.
     */
    public static int pointingToStartX = -1;
    public static int pointingToStartY = -1;
    public static int pointingToEndX = -1;
    public static int pointingToEndY = -1;

    /**
     * Copy of layers 3, 4 and 7 of every tile. It is taken when placing or moving mode starts and
     * written back when the mode ends or the orientation changes.
     */
    public static byte[][][] duplicateSaveMap = null;

    /**
     * Frames stored into Game.outstandingMoneyDelay by setOutstandingMoney. The value scales with
     * the frame multiplier, so a multiplier of 2 gives 14.
     */
    public static final int OUTSTANDING_MONEY_DELAY = GameData.frameMultiplier * 7;

    public static short[] testval = {0, 0};

    /**
     * createRoom and convertRoomToAvailable write style bits into roomStatus, and createMap does
     * not allocate it, so this has to run before a level's rooms are created. Entries start at 0,
     * which getNumberOfPlayerRooms relies on for unused rows.
     */
    public static void initRoomsStatus() {
        GameData.roomStatus = new byte[MAX_ROOMS];
    }

    /**
     * Order matters here. Counters are reset and tables allocated before DesignLevelMaps.create
     * appends rooms and connections, and objectTypeLookUp and lastPointableObject must be ready
     * for pointing. shapenMap runs last because it reads the finished floor layer. Calling this
     * again discards the previous level's map, rooms and door triggers.
     */
    public static void createMap(int width, int height, int level, boolean fromSaveGame) {
        GameData.mapWidth = width;
        GameData.mapHeight = height;

        // list for all map data
        GameData.map = new byte[mapWidth + 1][mapHeight + 1][MAX_MAP_LAYERS];
        // Twelve room rows. createRoom appends without a bound check, so a level must not create
        // more than MAX_ROOMS rooms.
        GameData.rooms = new byte[MAX_ROOMS][8];
        GameData.roomMarker = new byte[MAX_ROOMS];
        // Room connections and their connector points share the same row index, for up to 36 doors
        // per level.
        GameData.roomConnections = new byte[36][5];
        GameData.roomConnectorPoints = new byte[36][];
        // Sized exactly mapWidth by mapHeight to match the copy loops, unlike map, which has an
        // extra column and row.
        GameData.duplicateSaveMap = new byte[GameData.mapWidth][GameData.mapHeight][3];

        GameData.objectTypeLookUp = new byte[127];
        GameData.blockedFieldsX = new int[32];
        GameData.blockedFieldsY = new int[32];
        GameData.doorTriggerX = new int[10];
        GameData.doorTriggerY = new int[10];

        GameData.doorTriggerCounter = 0;
        GameData.numberOfRoomConnections = 0;    // initialize room connectors
        GameData.numberOfRooms = 0;

        // create object look-up
        int k = 1;
        // k is the next free part index and starts at 1, so index 0 keeps meaning no object. Empty
        // rows in objectTypeList receive no indices.
        for (int i = 0; i < DesignGameData.objectTypeList.length; i++) {
            if (DesignGameData.objectTypeList[i].length > 0) {

                // calculate size of object
                int size = DesignGameData.objectTypeList[i][0] * DesignGameData.objectTypeList[i][1];

                // lastPointableObject becomes the first part index of the last type, so
                // determineObjectShape joins only pieces of earlier types. Types of 2 and 4 tiles
                // followed by a last type give indices 1-2, 3-6 and then 7, so lastPointableObject
                // is 7. If the last row is empty, it is not assigned here.
                if (i == DesignGameData.objectTypeList.length - 1) {
                    lastPointableObject = k;
                }

                // add object to look-up list
                for (int l = 0; l < size; l++) {
                    // Every tile of the footprint gets the same type. objectTypeLookUp has 127
                    // entries, so the footprints of all types together must stay below 127 tiles,
                    // or k runs past the array.
                    GameData.objectTypeLookUp[k] = (byte) i;
                    k++;
                }
            }
        }


        // Headroom above the map for the camera: half of 40 pixels times Config.SCALE, so 40
        // pixels at scale 2.
        final int clearanceAbove = scale * 40 / 2;

        // determine camera ranges
        Game.camMinX = Game.centerX + DrawFunctions.tileSizeX / 2 - GameData.mapHeight * (DrawFunctions.tileSizeX / 2);
        // The isometric map reaches mapHeight half-tiles to the left of its origin and mapWidth
        // half-tiles to the right, which sets the camera X range. With centerX 240, tileSizeX 64,
        // mapHeight 10 and mapWidth 12, camMinX is 240 + 32 - 320 = -48 and camMaxX is -272 + 384
        // = 112.
        Game.camMaxX = -(Game.centerX + DrawFunctions.tileSizeX / 2) + GameData.mapWidth * (DrawFunctions.tileSizeX / 2);
        Game.camMinY = Game.centerY + DrawFunctions.tileSizeY / 2 - clearanceAbove;
        Game.camMaxY = -(Game.centerY + DrawFunctions.tileSizeY) + GameData.mapWidth * (DrawFunctions.tileSizeY / 2) + GameData.mapHeight * (DrawFunctions.tileSizeY / 2);
        // When the map is smaller than the view on an axis, the minimum ends up above the maximum.
        // The camera is then forced to the centre on that axis instead of being clamped.
        if (Game.camMinX > Game.camMaxX) {
            Game.forceXCameraCenter = true;
        } else {
            Game.forceXCameraCenter = false;
        }
        if (Game.camMinY > Game.camMaxY) {
            Game.forceYCameraCenter = true;
        } else {
            Game.forceYCameraCenter = false;
        }

        // now create the map (and room data within)
        DesignLevelMaps.create(level, fromSaveGame);


        // DesignLevelMaps.create fills the tables allocated above for the given level. shapenMap
        // then replaces outdoor edge tiles, and it must come last because it inspects neighbouring
        // floors.
        shapenMap();
    }

    /**
     * Snapshot of the three layers that placing and moving change: objects, the flag field and
     * border marks. Callers take it after markPlaceablesForObject, so it holds the placeable bits
     * too.
     */
    public static void copyMapToDuplicateSaveMap() {
        for (int i = 0; i < mapWidth; i++) {
            for (int j = 0; j < mapHeight; j++) {
                duplicateSaveMap[i][j][0] = map[i][j][3];
                duplicateSaveMap[i][j][1] = map[i][j][4];
                duplicateSaveMap[i][j][2] = map[i][j][7];
            }
        }
    }

    /**
     * Restores those three layers, discarding any object, flag or mark change made since the
     * snapshot. The leave modes and updateOrientation follow it with removeAllMapPlaceable,
     * because the restored flags still carry the placeable bits.
     */
    public static void copyDuplicateSaveMapToMap() {
        for (int i = 0; i < mapWidth; i++) {
            for (int j = 0; j < mapHeight; j++) {
                map[i][j][3] = duplicateSaveMap[i][j][0];
                map[i][j][4] = duplicateSaveMap[i][j][1];
                map[i][j][7] = duplicateSaveMap[i][j][2];
            }
        }
    }

    /**
     * Placing mode is closed by undoing the map changes made while it was open, then clearing the
     * placeable bits that the snapshot brought back.
     */
    public static void leavePlacingMode() {
        GameData.copyDuplicateSaveMapToMap();
        GameData.removeAllMapPlaceable();
        Game.placingMode = false;
        Game.totalWallHideMode = false;
    }

    /**
     * Same undo as placing mode. The restored map does not contain the moved object, because
     * enterMovingMode removed it before the snapshot, so performObjectPlacement can re-create it
     * afterwards.
     */
    public static void leaveMovingMode() {
        GameData.copyDuplicateSaveMapToMap();
        GameData.removeAllMapPlaceable();
        Game.movingMode = false;
        Game.totalWallHideMode = false;
    }

    public static void leavePurchaseMode() {
        Game.purchaseMode = false;
    }

    public static void leaveOptionMode() {
        Game.optionMode = false;
    }

    /**
     * Closes the research list and shows the ad view again through HG.
     */
    public static void leaveTattooListMode() {
        Game.researchListMode = false;
        HG.showAdmobView();
    }

    /**
     * Takes the player's appearance from column 22 of the first entry in MovingObjects.people. In
     * campaign mode it opens info box kind 1, and accepting that box in globalInfoBoxAccepted
     * leads on to kind 2.
     */
    public static void leaveCharCreateMode() {
        Game.charCreateMode = false;
        Game.needsCharacterCreation = false;
        Game.appearance = MovingObjects.people[0][22];
        if (Game.gameModeCampaign) {
            initGlobalInfoBox(1);
        }
    }

    /**
     * Puts the camera target and selector back to the positions held in the old* fields.
     */
    public static void leaveEmployeeSelectMode() {
        Game.employeeDrawMode = false;
        Game.employeeSelectMode = false;
        Game.movingObjectSelected = false;
        Game.gotoCameraX = Game.oldGotoCameraX;
        Game.gotoCameraY = Game.oldGotoCameraY;
        Game.selectorX = Game.oldSelectorX;
        Game.selectorY = Game.oldSelectorY;
    }

    /**
     * Objects whose column 17 is 16 or 19 may stand only against a wall. Placeable tiles are
     * marked before the snapshot, so later restores bring the marks back. placingObject is stored
     * for updateOrientation and performObjectPlacement.
     */
    public static void enterPlacingMode(int selection) {
        Game.placingObjectOrientation = 0;
        Game.placingObjectMaxOrientation = DesignGameData.objectTypeList[selection][3];
        Game.placingOnlyAtWall = false;
        if (DesignGameData.objectTypeList[selection][17] == 16 ||
                DesignGameData.objectTypeList[selection][17] == 19) {
            Game.placingOnlyAtWall = true;
        }
        markPlaceablesForObject(selection, Game.placingOnlyAtWall);
        copyMapToDuplicateSaveMap();
        Game.placingMode = true;
        Game.totalWallHideMode = true;
        Game.placingObject = selection;
    }

    /**
     * Relies on getObjectToBePointed having set pointingToStartX and Y to the object's top-left
     * tile. The former position and orientation are kept so performObjectPlacement can put the
     * object back when the new spot is invalid.
     */
    public static void enterMovingMode(int selection) {
        Game.placingObjectOrientation = getMapObjectOrientation(GameData.pointingToStartX, GameData.pointingToStartY);
        Game.placingOnlyAtWall = false;
        if (DesignGameData.objectTypeList[selection][17] == 16 ||
                DesignGameData.objectTypeList[selection][17] == 19) {
            Game.placingOnlyAtWall = true;
        }
        Game.moveObjectFormerX = GameData.pointingToStartX;
        Game.moveObjectFormerY = GameData.pointingToStartY;
        Game.moveObjectFormerOrientation = Game.placingObjectOrientation;
        // The object leaves the map and the object list before marking, so its own tiles and
        // border marks no longer block the new spots. The snapshot is taken after this, which is
        // why restoring later does not bring the object back.
        GameData.removeObjectFromMap(GameData.pointingToStartX, GameData.pointingToStartY, Game.interactionObjectKind, false);
        StaticObjects.removeSelectedObjectFromList();
        Game.placingObjectMaxOrientation = DesignGameData.objectTypeList[selection][3];
        markPlaceablesForObject(selection, Game.placingOnlyAtWall);
        copyMapToDuplicateSaveMap();
        Game.movingMode = true;
        Game.totalWallHideMode = true;
        Game.placingObject = selection;
    }

    /**
     * Rebuilds the placeable marks after an orientation change: undo the map, clear the old marks,
     * mark for the new footprint, then take a fresh snapshot that contains the new marks.
     */
    public static void updateOrientation() {
        GameData.copyDuplicateSaveMapToMap();
        GameData.removeAllMapPlaceable();
        GameData.markPlaceablesForObject(Game.placingObject, Game.placingOnlyAtWall);
        GameData.copyMapToDuplicateSaveMap();
    }


    public static byte getMapFloor(int x, int y) {
        return GameData.map[x][y][0];
    }

    public static byte getMapWallNorth(int x, int y) {
        return GameData.map[x][y][1];
    }

    public static byte getMapWallWest(int x, int y) {
        return GameData.map[x][y][2];
    }

    /**
     * Looks up the object under the cursor with the height probe, which may move selectorFieldX
     * and Y onto a taller object. Only types whose column 17 is below 21 get their extent
     * computed; anything else clears the pointing fields.
     */
    public static void getObjectToBePointed() {
        boolean needsToBePointed = false;
        int selection = GameData.getMapObject(Game.selectorFieldX, Game.selectorFieldY, true);
        if (selection > 0) {
            if (DesignGameData.objectTypeList[GameData.objectTypeLookUp[selection]][17] < 21) {
                needsToBePointed = true;
            }
        }

        if (needsToBePointed) {
            determineObjectShape(Game.selectorFieldX, Game.selectorFieldY);
        } else {
            // reset pointing variables
            GameData.pointingToStartX = -1;
            GameData.pointingToStartY = -1;
            GameData.pointingToEndX = -1;
            GameData.pointingToEndY = -1;
        }
    }

    /**
     * Returns the layer-3 part index at a tile, or 0 off the map. With checkWithHeight it first
     * probes 25 points at increasing screen y, each scale/2 pixels further, and takes the first
     * tile whose object is tall enough. That tile replaces x and y and updates
     * Game.selectorFieldX, selectorFieldY and coordIsInRoom.
     */
    public static byte getMapObject(int x, int y, boolean checkWithHeight) {
        byte result = 0;
        if (checkWithHeight) {
            for (int i = 0; i < 25; i++) {
                // getCursorPosition packs a tile as x + y * 128, which the two lines below split
                // again.
                int coords = getCursorPosition(Game.selectorX, Game.selectorY + i * 1 * GameData.scale / 2);
                int sFieldX = coords % 128;
                int sFieldY = coords / 128;
                if (sFieldY < GameData.mapHeight && sFieldY >= 0 && sFieldX < GameData.mapWidth && sFieldX >= 0) {
                    if (GameData.map[sFieldX][sFieldY][3] > 0) {
                        // Converts the part index to an object type; type 0 is passed over by the
                        // test below.
                        int selection = GameData.objectTypeLookUp[GameData.map[sFieldX][sFieldY][3]];
                        if (selection > 0) {
                            int allowedHeight = DesignGameData.objectTypeList[selection][23];

                            // move up sensibility if light is flying
                            if (DesignGameData.objectTypeList[selection][17] == 2) {
                                // Lights (column 17 equal to 2) that are flying, shown by value 2
                                // in row 3 of their object list entry, count as 32 pixels taller.
                                // The scan covers 100 slots and keeps the last active entry at
                                // this tile.
                                int lightID = -1;
                                for (int j = 0; j < 100; j++) {
                                    if (StaticObjects.objectList[0][j] > 0 && StaticObjects.objectList[1][j] == sFieldX && StaticObjects.objectList[2][j] == sFieldY) {
                                        lightID = j;
                                    }
                                }
                                if (lightID >= 0) {
                                    byte flying = StaticObjects.objectList[3][lightID];
                                    if (flying == 2) {
                                        allowedHeight += 32;
                                    }
                                }
                            }

                            // A probe i steps down is accepted when the type's height reaches i
                            // times scale. At scale 2, the probe 5 steps down needs a height of at
                            // least 10.
                            if (allowedHeight >= i * 2 * GameData.scale / 2) {
                                x = sFieldX;
                                y = sFieldY;
                                Game.selectorFieldX = sFieldX;
                                Game.selectorFieldY = sFieldY;
                                Game.coordIsInRoom = coordIsInRoom(Game.selectorFieldX, Game.selectorFieldY);
                                // Setting i to 99 ends the probe at the first accepted tile.
                                i = 99;
                            }
                        }
                    }
                }
            }
        }
        if (x >= 0 && x < mapWidth && y >= 0 && y < mapHeight) {
            result = GameData.map[x][y][3];
        }
        return result;
    }

    /**
     * Happiness is the low five bits of layer 6, and cooldown is bits 0x60 divided by 32; a byte
     * of 0x45 reads as happiness 5 and cooldown 2.
     */
    public static byte getMapEffectionHappyness(int x, int y) {
        return (byte) ((GameData.map[x][y][6] & 0x1f) / 1); // bit 0x1f, shift 1
    }

    public static byte getMapEffectionCooldown(int x, int y) {
        return (byte) ((GameData.map[x][y][6] & 0x60) / 32); // bit 0x60, shift 32
    }

    /**
     * Orientation sits in bits 0x30 of layer 4 and variation in its two lowest bits, each 0 to 3.
     * A byte of 0x26 reads as orientation 2, variation 2.
     */
    public static byte getMapObjectOrientation(int x, int y) {
        return (byte) ((GameData.map[x][y][4] & 0x30) / 16);
    }

    public static byte getMapVariation(int x, int y) {
        return (byte) (GameData.map[x][y][4] & 3);
    }

    /**
     * Mask 0x4f keeps the placeable, unavailable, walkable and variation bits and clears the
     * orientation bits before adding orientation times 16, so orientation must be 0 to 3. A byte
     * of 0x47 with orientation 2 becomes 0x67.
     */
    public static void setMapObjectOrientation(int x, int y, int orientation) {
        GameData.map[x][y][4] = (byte) ((GameData.map[x][y][4] & 0x4f) + orientation * 16);
    }

    /**
     * Layer 4 flags: 0x04 walkable, 0x40 placeable, and 0x08 set for a tile that is not available
     * to the player.
     */
    public static boolean isMapWalkable(int x, int y) {
        return (GameData.map[x][y][4] & 4) == 4;
    }

    public static boolean isMapPlaceable(int x, int y) {
        return (GameData.map[x][y][4] & 0x40) == 0x40;
    }

    public static boolean isMapAvailable(int x, int y) {
        return (GameData.map[x][y][4] & 8) == 0;
    }

    /**
     * Keeps the cooldown bits and ORs in the new value. Amounts must stay within 0 to 31 or they
     * alter the cooldown bits, which updateEffectionMap avoids by capping at HAPPYNESS_MAX_VALUE.
     */
    public static void setMapEffectionHappyness(int x, int y, int ammount) {
        GameData.map[x][y][6] = (byte) (GameData.map[x][y][6] & 0x60); // remove happyness
        GameData.map[x][y][6] |= ammount * 1; // shift 1
    }

    /**
     * Amounts of 0 to 3 land in bits 0x60, with 3 giving 96. A 4 would set the top bit and make
     * the byte negative, so callers cap at COOLDOWN_MAX_VALUE.
     */
    public static void setMapEffectionCooldown(int x, int y, int ammount) {
        GameData.map[x][y][6] = (byte) (GameData.map[x][y][6] & 0x1f); // remove cooldown only
        GameData.map[x][y][6] |= ammount * 32; // shift 32
    }

    public static void setMapPlaceable(int x, int y) {
        GameData.map[x][y][4] |= 0x40;
    }

    /**
     * Mask 0x7c keeps the walkable, unavailable, orientation and placeable bits and clears the old
     * variation, so amount must be 0 to 3.
     */
    public static void setMapVariation(int x, int y, int ammount) {
        GameData.map[x][y][4] = (byte) ((GameData.map[x][y][4] & 0x7c) | ammount);
    }

    /**
     * 0x77 clears the unavailable bit 0x08, so isMapAvailable turns true; it also clears the top
     * bit.
     */
    public static void setMapAvailable(int x, int y) {
        GameData.map[x][y][4] &= (0x77);    // remove available flag
    }

    public static void setMapWalkable(int x, int y) {
        GameData.map[x][y][4] |= 4;
    }

    /**
     * Among the flags in use, 0x7b clears only the walkable bit 0x04.
     */
    public static void setMapUnwalkable(int x, int y) {
        GameData.map[x][y][4] &= 0x7b;
    }

    public static void setRoomStyle(int roomIndex, int style) {
        GameData.roomStatus[roomIndex] |= style;
    }

    /**
     * 127 - style is a mask without that bit, so it works for the single-bit style constants;
     * PLAYER_POSESS gives 125, which clears bit 0x02.
     */
    public static void removeRoomStyle(int roomIndex, int style) {
        GameData.roomStatus[roomIndex] &= (127 - style);
    }

    /**
     * A negative index, such as the -1 that coordIsInRoom returns outside every room, reads as
     * having no style instead of failing.
     */
    public static boolean hasRoomStyle(int roomIndex, int style) {
        boolean hasStatus = false;
        if (roomIndex >= 0 && (GameData.roomStatus[roomIndex] & style) == style) {
            hasStatus = true;
        }
        return hasStatus;
    }

    /**
     * Clears the unavailable bit over the room's tiles using the exclusive end bounds, then marks
     * the room possessed. roomIndex is the row index in rooms, not the room number.
     */
    public static void convertRoomToAvailable(int roomIndex) {
        for (int i = GameData.rooms[roomIndex][1]; i < GameData.rooms[roomIndex][3]; i++) {
            for (int j = GameData.rooms[roomIndex][2]; j < GameData.rooms[roomIndex][4]; j++) {
                GameData.setMapAvailable(i, j);
            }
        }
        GameData.setRoomStyle(roomIndex, GameData.ROOM_STYLE_PLAYER_POSESS);
    }

    /**
     * Scans all MAX_ROOMS rows, relying on unused rows holding 0 in roomStatus, and counts the
     * rows that are both player rooms and possessed.
     */
    public static int getNumberOfPlayerRooms() {
        int ammount = 0;
        for (int i = 0; i < MAX_ROOMS; i++) {
            if (GameData.hasRoomStyle(i, GameData.ROOM_STYLE_PLAYER_POSESS)) {
                if (GameData.hasRoomStyle(i, GameData.ROOM_STYLE_PLAYER_ACCESS)) {
                    ammount++;
                }
            }
        }
        return ammount;
    }

    /**
     * Bounds-checked because markPlaceablesForObject passes person positions minus footprint
     * offsets, which can fall off the map. 0x3f clears the placeable bit.
     */
    public static void removeMapPlaceable(int x, int y) {
        if (x >= 0 && y >= 0 && x < GameData.mapWidth && y < GameData.mapHeight) {
            GameData.map[x][y][4] &= 0x3f;
        }
    }

    /**
     * Setting 0x08 marks the tile unavailable; createRoom uses it for rooms created with available
     * false.
     */
    public static void removeMapAvailable(int x, int y) {
        GameData.map[x][y][4] |= 8;
    }

    public static void removeAllMapPlaceable() {
        for (int i = 0; i < mapWidth; i++) {
            for (int j = 0; j < mapHeight; j++) {
                removeMapPlaceable(i, j);
            }
        }
    }

    /**
     * Manhattan distance: (2, 3) to (5, 1) gives 3 + 2 = 5.
     */
    public static int getAbsPathLength(int x1, int y1, int x2, int y2) {
        return Math.abs(x1 - x2) + Math.abs(y1 - y2);
    }

    /**
     * First part index of the last object type, set in createMap. Part indices at or above it do
     * not join a pointed shape.
     */
    public static int lastPointableObject;

    /**
     * Finds a multi-tile object's bounding box by walking from the pointed tile while the
     * neighbour holds a part index between 1 and lastPointableObject - 1 and no wall lies between.
     * The west and north walks give the start corner, and the east and south walks give the end
     * corner.
     */
    public static void determineObjectShape(int sx, int sy) {
        // determine object start (multiparts) by walking back while the neighbouring fields hold pointable objects
        boolean quit = false;
        GameData.pointingToStartX = sx;
        GameData.pointingToStartY = sy;

        // go west
        while (GameData.pointingToStartX > 0 &&
                GameData.pointingToStartY >= 0 && GameData.pointingToStartY < GameData.mapHeight && !quit) {
            // Moving west from x to x - 1 crosses tile x's own west wall, so that wall is read at
            // the current tile, not at the neighbour.
            if (GameData.getMapObject(GameData.pointingToStartX - 1, GameData.pointingToStartY, false) > 0 &&
                    GameData.getMapObject(GameData.pointingToStartX - 1, GameData.pointingToStartY, false) < lastPointableObject &&
                    (GameData.getMapWallWest(GameData.pointingToStartX, GameData.pointingToStartY) == 0)) {
                GameData.pointingToStartX--;
            } else {
                quit = true;
            }
        }

        // go north
        quit = false;
        while (GameData.pointingToStartY > 0 &&
                GameData.pointingToStartX >= 0 && GameData.pointingToStartX < GameData.mapWidth && !quit) {
            if (GameData.getMapObject(GameData.pointingToStartX, GameData.pointingToStartY - 1, false) > 0 &&
                    GameData.getMapObject(GameData.pointingToStartX, GameData.pointingToStartY - 1, false) < lastPointableObject &&
                    (GameData.getMapWallNorth(GameData.pointingToStartX, GameData.pointingToStartY) == 0)) {
                GameData.pointingToStartY--;
            } else {
                quit = true;
            }
        }

        // determine object end
        quit = false;

        GameData.pointingToEndX = sx;
        GameData.pointingToEndY = sy;

        // go east
        while (GameData.pointingToEndX < GameData.mapWidth - 1 &&
                GameData.pointingToEndY >= 0 && GameData.pointingToEndY < GameData.mapHeight && !quit) {
            // Moving east crosses the west wall of the next tile, so the wall is read at x + 1.
            // The south walk likewise reads the north wall of y + 1.
            if (GameData.getMapObject(GameData.pointingToEndX + 1, GameData.pointingToEndY, false) > 0 &&
                    GameData.getMapObject(GameData.pointingToStartX + 1, GameData.pointingToStartY, false) < lastPointableObject &&
                    (GameData.getMapWallWest(GameData.pointingToEndX + 1, GameData.pointingToEndY) == 0)) {
                GameData.pointingToEndX++;
            } else {
                quit = true;
            }
        }

        // go south
        quit = false;
        while (GameData.pointingToEndY < GameData.mapHeight - 1 &&
                GameData.pointingToEndY >= 0 && GameData.pointingToEndX < GameData.mapWidth && !quit) {
            if (GameData.getMapObject(GameData.pointingToEndX, GameData.pointingToEndY + 1, false) > 0 &&
                    GameData.getMapObject(GameData.pointingToStartX, GameData.pointingToStartY + 1, false) < lastPointableObject &&
                    (GameData.getMapWallNorth(GameData.pointingToEndX, GameData.pointingToEndY + 1) == 0)) {
                GameData.pointingToEndY++;
            } else {
                quit = true;
            }
        }
    }

    /**
     * Records a door between rooms r1 and r2, given by room number. Both rectangles are taken with
     * inclusive end bounds, so rooms that abut share one line of tiles; that line is found by
     * stamping r1 into a scratch grid and scanning r2. The door sits at the middle of the line.
     * When exactly one room has PLAYER_ACCESS, a closed exit door is built instead.
     * numberOfRoomConnections rises on every call.
     */
    public static void createRoomConnection(int r1, int r2) {
        int r1Counter = 0, r2Counter = 0;

        // One larger than the map in each direction, because the inclusive end bound of a room at
        // the map edge equals mapWidth or mapHeight.
        byte[][] test = new byte[mapWidth + 1][mapHeight + 1];

        int possibleWallColumnsStartX = -1;
        int possibleWallColumnsStartY = -1;
        int possibleWallColumnsEndX = -1;
        int possibleWallColumnsEndY = -1;
        int second = 0;
        int add = 0;
        boolean isMapExit = false;
        boolean alternateIsMapExit = false;

        GameData.roomConnections[GameData.numberOfRoomConnections][0] = (byte) r1;
        GameData.roomConnections[GameData.numberOfRoomConnections][1] = (byte) r2;

        GameData.roomConnections[GameData.numberOfRoomConnections][2] = 0;

        // room 1
        for (int i = 0; i < GameData.numberOfRooms; i++) {
            if (GameData.rooms[i][0] == r1) {
                r1Counter = i;
            }
        }
        // The inclusive bounds (<=) are what make adjacent rooms overlap on their shared edge;
        // coordIsInRoom uses exclusive bounds for the same rows.
        for (int i = GameData.rooms[r1Counter][1]; i <= GameData.rooms[r1Counter][3]; i++) {
            for (int j = GameData.rooms[r1Counter][2]; j <= GameData.rooms[r1Counter][4]; j++) {
                if (i <= mapWidth && j <= mapHeight) {
                    test[i][j] = 1;
                }
            }
        }

        // room 2
        for (int i = 0; i < GameData.numberOfRooms; i++) {
            // isMapExit is set when exactly one of the two rows has PLAYER_ACCESS. The check uses
            // row indices, the same indexing setRoomStyle uses.
            if (GameData.rooms[i][0] == r2) {
                r2Counter = i;
                // update roomStates
                if ((GameData.hasRoomStyle(r1Counter, GameData.ROOM_STYLE_PLAYER_ACCESS) && !GameData.hasRoomStyle(r2Counter, GameData.ROOM_STYLE_PLAYER_ACCESS)) ||
                        (GameData.hasRoomStyle(r2Counter, GameData.ROOM_STYLE_PLAYER_ACCESS) && !GameData.hasRoomStyle(r1Counter, GameData.ROOM_STYLE_PLAYER_ACCESS))) {
                    // this is an exit
                    isMapExit = true;
                }
            }
        }
        // find the shared wall fields of both rooms
        for (int i = GameData.rooms[r2Counter][1]; i <= GameData.rooms[r2Counter][3]; i++) {
            for (int j = GameData.rooms[r2Counter][2]; j <= GameData.rooms[r2Counter][4]; j++) {
                if (i <= mapWidth && j <= mapHeight) {
                    if (test[i][j] == 1) {
                        // The first shared tile in scan order (x outer, y inner) becomes the
                        // start, and every later one overwrites the end, so the end is the last
                        // shared tile. If r1 spans x 0 to 5 and r2 spans x 5 to 10, both over y 2
                        // to 8, the shared tiles are x = 5, y 2 to 8, giving start (5, 2) and end
                        // (5, 8).
                        if (possibleWallColumnsStartX == -1 && possibleWallColumnsStartY == -1) {
                            possibleWallColumnsStartX = i;
                            possibleWallColumnsStartY = j;
                        } else {
                            possibleWallColumnsEndX = i;
                            possibleWallColumnsEndY = j;

                            // add and second decide which connector pair lies in r1. In the
                            // example, the shared column 5 is not r1's start column, so r1 is west
                            // of the door and its pair, one tile west, goes to index 0. If r1
                            // began at the shared column, its pair would be the door column
                            // itself, still at index 0.
                            if (possibleWallColumnsStartX == possibleWallColumnsEndX) {
                                if (i == GameData.rooms[r1Counter][1]) {
                                    second = 2;
                                    add = 0;
                                } else {
                                    second = 0;
                                    add = 2;
                                }
                            }
                            if (possibleWallColumnsStartY == possibleWallColumnsEndY) {
                                if (j == GameData.rooms[r1Counter][2]) {
                                    second = 2;
                                    add = 0;
                                } else {
                                    second = 0;
                                    add = 2;
                                }
                            }
                        }
                    }
                }
            }
        }

        // A door needs at least two shared tiles. Equal start and end x means the shared line is
        // vertical, so the door goes into west walls; otherwise it goes into north walls.
        if (possibleWallColumnsStartX != -1 && possibleWallColumnsEndX != -1) {
            if (possibleWallColumnsStartX == possibleWallColumnsEndX) {
                // vertical
                GameData.roomConnectorPoints[GameData.numberOfRoomConnections] = new byte[4];
                // Keeps the tens digit of the existing wall value, which createRoom sets from the
                // wall style, and adds 6, so the door uses offsets 6, 7 and 8 of that style; a
                // wall of 43 yields 46, 47 and 48. A tile without a wall gives 6, and the wallVar
                // >= 10 check below then skips all door graphics.
                int wallVar = (getMapWallWest(possibleWallColumnsStartX, (possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 - 1) / 10) * 10 + 6;    // door tiles of the wall style
                // Layer 7 is set to -1 on the three door tiles and on the three tiles across the
                // wall. markPlaceablesForObject requires layer 7 to be at least 0 under a
                // footprint, so this keeps objects off the doorway. With start y 2 and end y 8,
                // the middle is (8 + 2 - 1) / 2 = 4, so rows 3 to 5 are blocked.
                GameData.map[possibleWallColumnsStartX][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 - 1][7] = -1;
                GameData.map[possibleWallColumnsStartX][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2][7] = -1;
                GameData.map[possibleWallColumnsStartX][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 + 1][7] = -1;

                // Connector points sit on the middle row, on the door column and on the column
                // west of it, e.g. (5, 4) and (4, 4).
                GameData.roomConnectorPoints[GameData.numberOfRoomConnections][add] = (byte) possibleWallColumnsStartX;
                GameData.roomConnectorPoints[GameData.numberOfRoomConnections][add + 1] = (byte) ((possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2);
                GameData.roomConnectorPoints[GameData.numberOfRoomConnections][second] = (byte) (possibleWallColumnsStartX - 1);
                GameData.roomConnectorPoints[GameData.numberOfRoomConnections][second + 1] = (byte) ((possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2);

                // The tiles across the wall are skipped for a door on the map's left edge, where x
                // - 1 would be negative.
                if (possibleWallColumnsStartX > 0) {
                    GameData.map[possibleWallColumnsStartX - 1][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 - 1][7] = -1;
                    GameData.map[possibleWallColumnsStartX - 1][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2][7] = -1;
                    GameData.map[possibleWallColumnsStartX - 1][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 + 1][7] = -1;
                }
                if (wallVar >= 10) {
                    if (!isMapExit) {
                        GameData.map[possibleWallColumnsStartX][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 + 1][2] = (byte) (wallVar);
                        GameData.map[possibleWallColumnsStartX][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2][2] = (byte) (wallVar + 1);
                        GameData.map[possibleWallColumnsStartX][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 - 1][2] = (byte) (wallVar + 2);
                        if (alternateIsMapExit) {
                            mapExitX = possibleWallColumnsStartX;
                            mapExitY = (possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2;
                        }
                    } else {
                        // closed exit door
                        int doorFrameIndex = 106;

                        // A closed exit door is four tiles long, taking doorFrameIndex at row
                        // middle + 2 down to doorFrameIndex + 3 at row middle - 1.
                        GameData.map[possibleWallColumnsStartX][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 + 2][2] = (byte) doorFrameIndex;
                        GameData.map[possibleWallColumnsStartX][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 + 1][2] = (byte) (doorFrameIndex + 1);
                        GameData.map[possibleWallColumnsStartX][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2][2] = (byte) (doorFrameIndex + 2);
                        GameData.map[possibleWallColumnsStartX][(possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 - 1][2] = (byte) (doorFrameIndex + 3);
                        // The exit tile is row middle + 1. Four triggers cover it and the row
                        // before it, on both sides of the wall, and both connector points move to
                        // that row.
                        mapExitX = possibleWallColumnsStartX;
                        mapExitY = (possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 + 1;

                        createDoorTrigger(mapExitX, mapExitY - 1);
                        createDoorTrigger(mapExitX, mapExitY);
                        createDoorTrigger(mapExitX - 1, mapExitY - 1);
                        createDoorTrigger(mapExitX - 1, mapExitY);

                        GameData.roomConnectorPoints[GameData.numberOfRoomConnections][add + 1] = (byte) ((possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 + 1);
                        GameData.roomConnectorPoints[GameData.numberOfRoomConnections][second + 1] = (byte) ((possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 + 1);

                        // The rest of the shared wall becomes outdoor wall. The run before the
                        // door starts with offset 5 and ends with offset 0, with random tiles
                        // between, the same corner pattern createRoom uses. With start y 2 and
                        // middle 4, only row 2 is rewritten here, and it takes offset 5 because
                        // the first test wins.
                        for (int y = possibleWallColumnsStartY; y < (possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 - 1; y++) {
                            int tile;
                            if (y == possibleWallColumnsStartY) {
                                tile = GameData.FLOOR_TILE_OUTSIDE + 5;
                            } else if (y == (possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 - 2) {
                                tile = GameData.FLOOR_TILE_OUTSIDE;
                            } else {
                                tile = GameData.FLOOR_TILE_OUTSIDE + 1 + Util.random(GameData.WALL_VARIATIONS);
                            }
                            GameData.map[possibleWallColumnsStartX][y][2] = (byte) tile;
                        }

                        // The run after the door starts at middle + 3, one past the door's last
                        // row, and stops before the end row. With end y 8 it is row 7 alone, again
                        // with offset 5.
                        for (int y = (possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 + 3; y < possibleWallColumnsEndY; y++) {
                            int tile;
                            if (y == (possibleWallColumnsEndY + possibleWallColumnsStartY - 1) / 2 + 3) {
                                tile = GameData.FLOOR_TILE_OUTSIDE + 5;
                            } else if (y == possibleWallColumnsEndY - 1) {
                                tile = GameData.FLOOR_TILE_OUTSIDE;
                            } else {
                                tile = GameData.FLOOR_TILE_OUTSIDE + 1 + Util.random(GameData.WALL_VARIATIONS);
                            }
                            GameData.map[possibleWallColumnsStartX][y][2] = (byte) tile;
                        }
                    }
                }
            } else {
                // horizontal
                GameData.roomConnectorPoints[GameData.numberOfRoomConnections] = new byte[4];
                // Horizontal counterpart of the case above: the door goes into north walls at the
                // middle column of the shared row, and the second connector point is one row
                // north, at y - 1.
                int wallVar = (getMapWallNorth((possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 - 1, possibleWallColumnsStartY) / 10) * 10 + 6;

                GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 - 1][possibleWallColumnsStartY][7] = -1;
                GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2][possibleWallColumnsStartY][7] = -1;
                GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 + 1][possibleWallColumnsStartY][7] = -1;

                GameData.roomConnectorPoints[GameData.numberOfRoomConnections][add] = (byte) ((possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2);
                GameData.roomConnectorPoints[GameData.numberOfRoomConnections][add + 1] = (byte) possibleWallColumnsStartY;
                GameData.roomConnectorPoints[GameData.numberOfRoomConnections][second] = (byte) ((possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2);
                GameData.roomConnectorPoints[GameData.numberOfRoomConnections][second + 1] = (byte) (possibleWallColumnsStartY - 1);

                if (possibleWallColumnsStartY > 0) {
                    GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 - 1][possibleWallColumnsStartY - 1][7] = -1;
                    GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2][possibleWallColumnsStartY - 1][7] = -1;
                    GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 + 1][possibleWallColumnsStartY - 1][7] = -1;
                }

                if (wallVar >= 10) {
                    if (!isMapExit) {
                        GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 + 1][possibleWallColumnsStartY][1] = (byte) (wallVar);
                        GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2][possibleWallColumnsStartY][1] = (byte) (wallVar + 1);
                        GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 - 1][possibleWallColumnsStartY][1] = (byte) (wallVar + 2);
                        if (alternateIsMapExit) {
                            mapExitX = (possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2;
                            mapExitY = possibleWallColumnsStartY;
                        }
                    } else {
                        // closed exit door
                        int doorFrameIndex = 106;

                        // The four closed exit door tiles run the other way along x, with
                        // doorFrameIndex + 3 at middle - 1 and doorFrameIndex at middle + 2.
                        GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 - 1][possibleWallColumnsStartY][1] = (byte) (doorFrameIndex + 3);
                        GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2][possibleWallColumnsStartY][1] = (byte) (doorFrameIndex + 2);
                        GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 + 1][possibleWallColumnsStartY][1] = (byte) (doorFrameIndex + 1);
                        GameData.map[(possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 + 2][possibleWallColumnsStartY][1] = (byte) doorFrameIndex;
                        // The exit tile is column middle + 1. The triggers cover it and the column
                        // before it in rows y and y - 1, and the connector x values move to that
                        // column.
                        mapExitX = (possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 + 1;
                        mapExitY = possibleWallColumnsStartY;

                        createDoorTrigger(mapExitX - 1, mapExitY);
                        createDoorTrigger(mapExitX, mapExitY);
                        createDoorTrigger(mapExitX - 1, mapExitY - 1);
                        createDoorTrigger(mapExitX, mapExitY - 1);

                        GameData.roomConnectorPoints[GameData.numberOfRoomConnections][add] = (byte) ((possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 + 1);
                        GameData.roomConnectorPoints[GameData.numberOfRoomConnections][second] = (byte) ((possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 + 1);

                        // Same outdoor wall runs as in the vertical case, laid along x in layer 1.
                        for (int x = possibleWallColumnsStartX; x < (possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 - 1; x++) {
                            int tile;
                            if (x == possibleWallColumnsStartX) {
                                tile = GameData.FLOOR_TILE_OUTSIDE + 5;
                            } else if (x == (possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 - 2) {
                                tile = GameData.FLOOR_TILE_OUTSIDE;
                            } else {
                                tile = GameData.FLOOR_TILE_OUTSIDE + 1 + Util.random(GameData.WALL_VARIATIONS);
                            }
                            GameData.map[x][possibleWallColumnsStartY][1] = (byte) tile;
                        }

                        for (int x = (possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 + 3; x < possibleWallColumnsEndX; x++) {
                            int tile;
                            if (x == (possibleWallColumnsEndX + possibleWallColumnsStartX - 1) / 2 + 3) {
                                tile = GameData.FLOOR_TILE_OUTSIDE + 5;
                            } else if (x == possibleWallColumnsEndX - 1) {
                                tile = GameData.FLOOR_TILE_OUTSIDE;
                            } else {
                                tile = GameData.FLOOR_TILE_OUTSIDE + 1 + Util.random(GameData.WALL_VARIATIONS);
                            }
                            GameData.map[x][possibleWallColumnsStartY][1] = (byte) tile;
                        }
                    }
                }
            }
        }

        GameData.numberOfRoomConnections++;
    }

    /**
     * Returns the connection index when the rooms match in stored order, or index + 0x80 + s * 256
     * when they match reversed, where s is half the connector point count minus one. With four
     * points s is 1, so a reversed connection 3 gives 3 + 128 + 256 = 387. -1 means no connection,
     * and the last matching row wins. Indices stay below 36, so they never reach the 0x80 flag.
     */
    public static short getConnector(int ri1, int ri2) {
        short isCon = -1;
        for (int i = 0; i < numberOfRoomConnections; i++) {
            if (GameData.roomConnections[i][0] == ri1 && GameData.roomConnections[i][1] == ri2) {
                isCon = (short) (i + 0);
            }
            if (GameData.roomConnections[i][1] == ri1 && GameData.roomConnections[i][0] == ri2) {
                int s = GameData.roomConnectorPoints[i].length / 2 - 1;
                isCon = (short) (i + 0x80 + s * 256);
            }
        }
        return isCon;
    }

    /**
     * There is no bound check, so the ten slots of doorTriggerX and Y, reset to 0 in createMap,
     * limit how many triggers a level can create.
     */
    public static void createDoorTrigger(int x, int y) {
        doorTriggerX[doorTriggerCounter] = x;
        doorTriggerY[doorTriggerCounter] = y;
        doorTriggerCounter++;
    }

    /**
     * Searches the connection graph for the shortest route from room r1 to room r2 and stores only
     * its first step. A room is open when it has PLAYER_ACCESS or allowPlayerAndEmployees is set,
     * and when it has PLAYER_POSESS or allowCommon is set; other rooms are pre-marked closed. Each
     * open neighbour of r1 starts its own depth-first search, and bestRoomPath counts the hops
     * after that first step.
     */
    public static void findNextRoom(int r1, int r2, boolean allowCommon, boolean allowPlayerAndEmployees) {
        GameData.bestRoomPath = 9999;
        GameData.bestStartingRoomForPath = -1;

        // reset mark room status
        for (int i = 0; i < GameData.numberOfRooms; i++) {
            if ((GameData.hasRoomStyle(i, GameData.ROOM_STYLE_PLAYER_ACCESS) || allowPlayerAndEmployees) && (GameData.hasRoomStyle(i, GameData.ROOM_STYLE_PLAYER_POSESS) || allowCommon)) {
                GameData.roomMarker[i] = 0;
            } else {
                GameData.roomMarker[i] = 1;
            }
        }

        for (int i = 0; i < GameData.numberOfRoomConnections; i++) {
            if (GameData.roomConnections[i][0] == r1 || GameData.roomConnections[i][1] == r1) {
                if (GameData.roomConnections[i][0] == r1) {
                    if (GameData.roomMarker[GameData.roomConnections[i][1]] == 0) {
                        GameData.findNextRoomRec(0, GameData.roomConnections[i][1], GameData.roomConnections[i][0], GameData.roomConnections[i][1], r2, GameData.roomMarker);
                    }
                }
                if (GameData.roomConnections[i][1] == r1) {
                    if (GameData.roomMarker[GameData.roomConnections[i][0]] == 0) {
                        GameData.findNextRoomRec(0, GameData.roomConnections[i][0], GameData.roomConnections[i][1], GameData.roomConnections[i][0], r2, GameData.roomMarker);
                    }
                }
            }
        }
    }


    /**
     * Depth-first step from r1 into r2. r1 is marked while the branch runs and cleared on return,
     * so every simple path is explored and the shortest one kept. With connections A-B, B-D and
     * A-D, a search from A to D gives path 1 through B and path 0 through D, so D is stored as the
     * first step with bestRoomPath 0. startRoom is passed unchanged down every branch.
     */
    public static void findNextRoomRec(int path, int startRoom, int r1, int r2, int endRoom, byte[] rmark) {
        rmark[r1] = 1;
        if (r2 == endRoom) {
            if (path < GameData.bestRoomPath) {
                GameData.bestRoomPath = path;
                GameData.bestStartingRoomForPath = startRoom;
            }
        } else {
            for (int i = 0; i < GameData.numberOfRoomConnections; i++) {
                if (GameData.roomConnections[i][0] == r2 || GameData.roomConnections[i][1] == r2) {
                    if (GameData.roomConnections[i][0] == r2) {
                        if (rmark[GameData.roomConnections[i][1]] == 0) {
                            GameData.findNextRoomRec(path + 1, startRoom, r2, GameData.roomConnections[i][1], endRoom, rmark);
                        }
                    }
                    if (GameData.roomConnections[i][1] == r2) {
                        if (rmark[GameData.roomConnections[i][0]] == 0) {
                            GameData.findNextRoomRec(path + 1, startRoom, r2, GameData.roomConnections[i][0], endRoom, rmark);
                        }
                    }
                }
            }
        }
        rmark[r1] = 0;
    }

    /**
     * Uses half-open bounds, so a tile on the line shared by two abutting rooms belongs only to
     * the room starting there. Returns the room number of the last matching row, or -1 outside
     * every room.
     */
    public static byte coordIsInRoom(int sx, int sy) {
        byte roomNumber = -1;
        for (int i = 0; i < GameData.numberOfRooms; i++) {
            if (sx >= GameData.rooms[i][1] && sy >= GameData.rooms[i][2] && sx < GameData.rooms[i][3] && sy < GameData.rooms[i][4]) {
                roomNumber = GameData.rooms[i][0];
            }
        }
        return roomNumber;
    }

    /**
     * Appends a room row and paints its rectangle. rex and rey are width and height, so the stored
     * end bounds are start plus size and exclusive. Floor and wall styles are first translated
     * through DesignGameData.graphicSets for the current Game.area. Every tile gets a floor byte
     * and the availability flag; the first row gets north walls and the first column west walls
     * when those are requested.
     */
    public static void createRoom(int roomNumber, int rsx, int rsy, int rex, int rey, int floorType, int wallStyleType, boolean useNorthWall, boolean useWestWall, boolean available, boolean isPlayerRoom, int price) {
        int tile;
        GameData.rooms[GameData.numberOfRooms][0] = (byte) roomNumber;
        GameData.rooms[GameData.numberOfRooms][1] = (byte) rsx;
        GameData.rooms[GameData.numberOfRooms][2] = (byte) rsy;
        GameData.rooms[GameData.numberOfRooms][3] = (byte) (rsx + rex);
        GameData.rooms[GameData.numberOfRooms][4] = (byte) (rsy + rey);
        GameData.rooms[GameData.numberOfRooms][5] = (byte) price;

        if (isPlayerRoom) {
            // Style bits are set on the row index before numberOfRooms is incremented, so
            // roomStatus follows row order.
            GameData.setRoomStyle(GameData.numberOfRooms, GameData.ROOM_STYLE_PLAYER_ACCESS);
        }

        if (available) {
            GameData.setRoomStyle(GameData.numberOfRooms, GameData.ROOM_STYLE_PLAYER_POSESS);
        }

        GameData.numberOfRooms++;

        // Normal wall styles are folded into 1 to 8 by (value - 1) % 8 + 1, so 11 becomes 3.
        // Outside walls use the last entry of the area's wall list unchanged.
        if (wallStyleType != GameData.OUTSIDE_WALL) {
            wallStyleType = (DesignGameData.graphicSets[Game.area][1][wallStyleType - 1] - 1) % 8 + 1;   // shift used to use different walls
        } else {
            wallStyleType = DesignGameData.graphicSets[Game.area][1][DesignGameData.graphicSets[Game.area][1].length - 1];   // shift used to use different walls
        }

        boolean isSpecialRoom = false;
        // Normal floors are folded into 1 to 4 the same way and stored in column 7. Special rooms
        // store 0 there and let createCustomRoom choose each tile.
        if (floorType < SPECIAL_ROOM) {
            // create normal room
            GameData.rooms[GameData.numberOfRooms - 1][7] = (byte) ((DesignGameData.graphicSets[Game.area][0][floorType - 1] - 1) % 4 + 1);    // shift used to use different floors
        } else {
            // create special room
            GameData.rooms[GameData.numberOfRooms - 1][7] = 0;
            isSpecialRoom = true;
        }

        byte direction = 0;
        for (int y = 0; y < rey; y++) {
            for (int x = 0; x < rex; x++) {
                if (!isSpecialRoom) {
                    // The floor byte is the folded floor style times 10 plus Util.random(3).
                    tile = GameData.rooms[GameData.numberOfRooms - 1][7];
                    direction = (byte) (tile * 10);
                    direction += Util.random(3);
                    GameData.rooms[GameData.numberOfRooms - 1][6] = 1; // normal room
                } else {
                    tile = SPECIAL_ROOM;
                    direction = GameData.createCustomRoom(floorType - tile, x, y, rex, rey);
                    GameData.rooms[GameData.numberOfRooms - 1][6] = 0; // special room
                }
                // Every tile also gets the availability flag, cleared for available rooms and set
                // for the rest.
                GameData.map[rsx + x][rsy + y][0] = direction;
                if (available) {
                    GameData.setMapAvailable(rsx + x, rsy + y);
                } else {
                    GameData.removeMapAvailable(rsx + x, rsy + y);
                }
                if (y == 0) {
                    if (useNorthWall) {
                        direction = (byte) (wallStyleType * 10);
                        // Wall offsets: the first tile of a run gets 5 (WALL_CORNERS +
                        // WALL_VARIATIONS - 0), the last gets 0 because 5 - (1 - 1 + 1 + 4) = 0,
                        // and inner tiles get 1 + Util.random(4). With wall style 3 a run starts
                        // at 35 and ends at 30, while the doors of createRoomConnection use
                        // offsets 6 to 8 of the same style. A one-tile run takes 5, since the
                        // first test wins.
                        if (x < 1) {
                            direction += WALL_CORNERS + WALL_VARIATIONS - x;
                        } else if (x >= rex - 1) {
                            direction += WALL_CORNERS + WALL_VARIATIONS - (1 - (rex - x) + 1 + WALL_VARIATIONS);
                        } else {
                            direction += 1 + Util.random(WALL_VARIATIONS);
                        }
                        GameData.map[rsx + x][rsy + y][1] = direction;
                    }
                }
                if (x == 0) {
                    if (useWestWall) {
                        direction = (byte) (wallStyleType * 10);
                        if (y < 1) {
                            direction += WALL_CORNERS + WALL_VARIATIONS - y;
                        } else if (y >= rey - 1) {
                            direction += WALL_CORNERS + WALL_VARIATIONS - (1 - (rey - y) + 1 + WALL_VARIATIONS);
                        } else {
                            direction += 1 + Util.random(WALL_VARIATIONS);
                        }
                        GameData.map[rsx + x][rsy + y][2] = direction;
                    }
                }
            }
        }
    }

    /**
     * Returns the floor byte of tile x, y inside a special room of the given size. Each style is
     * matched exactly, and later rules within a style override earlier ones; unknown styles keep
     * the default drawn first. For style 1 with width 8, columns 1, 5, 6 and 7 get edge tiles,
     * then columns 2 to 5 become FLOOR_TILE_OUTSIDE, so column 5 ends plain and column 3 gets
     * offset 18 on even rows.
     */
    public static byte createCustomRoom(int style, int x, int y, int width, int height) {
        byte tile = (byte) (FLOOR_TILE_OUTSIDE + 2 + Util.random(3));
        if (style == 0x01) { // grass
            if (x == width - 3 || x == width - 2 || x == width - 1 || x == 1) {
                tile = (byte) (FLOOR_TILE_OUTSIDE + 1 + Util.random(1));
            }
            if (x >= width / 4 && x < width * 3 / 4) {
                tile = (byte) FLOOR_TILE_OUTSIDE;

                if (x == width / 2 - 1 && y % 2 == 0) {
                    tile = (byte) (FLOOR_TILE_OUTSIDE + 18);
                }
            }
        }
        if (style == 0x02) { // sand edges
            if (y == 1 || y == 2 || y == 3) {
                tile = (byte) (FLOOR_TILE_OUTSIDE + 1 + Util.random(1));
            }
        }
        if (style == 0x03) { // concrete
            tile = (byte) (FLOOR_TILE_OUTSIDE + 2 + Util.random(3));
        }
        if (style == 0x04) { // light edges
            if ((y == 3 || y == 4) && x > 3 || x == 1 || x == 2 || x == 3) {
                tile = (byte) (FLOOR_TILE_OUTSIDE + 1 + Util.random(1));
            }
        }
        // Style 0x11 repeats the style 1 pattern along rows instead of columns, with offset 17 on
        // the centre row at even x.
        if (style == 0x11) { // grass edges
            if (y == height - 3 || y == height - 2 || y == height - 1 || y == 1) {
                tile = (byte) (FLOOR_TILE_OUTSIDE + 1 + Util.random(1));
            }
            if (y >= height / 4 && y < height * 3 / 4) {
                tile = (byte) FLOOR_TILE_OUTSIDE;

                if (y == height / 2 - 1 && x % 2 == 0) {
                    tile = (byte) (FLOOR_TILE_OUTSIDE + 17);
                }
            }
        }
        if (style == 0x12) { // dark edges
            if (x == width - 2 || x == width - 3 || x == width - 4) {
                tile = (byte) (FLOOR_TILE_OUTSIDE + 1 + Util.random(1));
            }
        }
        // Style 0x21 applies both patterns. The row rules run last, so where a central column
        // meets a central row, the row result wins.
        if (style == 0x21) { // grass edges - all around
            if (x == width - 3 || x == width - 2 || x == width - 1 || x == 1) {
                tile = (byte) (FLOOR_TILE_OUTSIDE + 1 + Util.random(1));
            }
            if (y == height - 3 || y == height - 2 || y == height - 1 || y == 1) {
                tile = (byte) (FLOOR_TILE_OUTSIDE + 1 + Util.random(1));
            }
            if (x >= width / 4 && x < width * 3 / 4) {
                tile = (byte) FLOOR_TILE_OUTSIDE;

                if (x == width / 2 - 1 && y % 2 == 0) {
                    tile = (byte) (FLOOR_TILE_OUTSIDE + 18);
                }
            }
            if (y >= height / 4 && y < height * 3 / 4) {
                tile = (byte) FLOOR_TILE_OUTSIDE;

                if (y == height / 2 - 1 && x % 2 == 0) {
                    tile = (byte) (FLOOR_TILE_OUTSIDE + 17);
                }
            }
        }
        return tile;
    }

    /**
     * Turns FLOOR_TILE_OUTSIDE + 1 tiles that border plain FLOOR_TILE_OUTSIDE tiles into edge
     * pieces. Two perpendicular plain neighbours give a corner (+9 to +12); otherwise one plain
     * neighbour gives a side (+5 to +8), and a later matching test overwrites an earlier one.
     * Edits happen in place, but the results never equal +0 or +1, so earlier changes cannot alter
     * later decisions.
     */
    public static void shapenMap() {
        for (int i = 0; i < mapWidth; i++) {
            for (int j = 0; j < mapHeight; j++) {
                if (GameData.map[i][j][0] == FLOOR_TILE_OUTSIDE + 1) {
                    // first determine outside corners
                    boolean foundCorner = false;
                    // nw
                    if (i > 0 && j < GameData.mapHeight - 1) {
                        if (GameData.map[i - 1][j][0] == FLOOR_TILE_OUTSIDE && GameData.map[i][j + 1][0] == FLOOR_TILE_OUTSIDE) {
                            GameData.map[i][j][0] = FLOOR_TILE_OUTSIDE + 9;
                            foundCorner = true;
                        }
                    }
                    // se
                    if (i < GameData.mapWidth - 1 && j < GameData.mapHeight - 1) {
                        if (GameData.map[i + 1][j][0] == FLOOR_TILE_OUTSIDE && GameData.map[i][j + 1][0] == FLOOR_TILE_OUTSIDE) {
                            GameData.map[i][j][0] = FLOOR_TILE_OUTSIDE + 12;
                            foundCorner = true;
                        }
                    }
                    // ne
                    if (i < GameData.mapWidth - 1 && j > 0) {
                        if (GameData.map[i + 1][j][0] == FLOOR_TILE_OUTSIDE && GameData.map[i][j - 1][0] == FLOOR_TILE_OUTSIDE) {
                            GameData.map[i][j][0] = FLOOR_TILE_OUTSIDE + 11;
                            foundCorner = true;
                        }
                    }
                    // en
                    if (i > 0 && j > 0) {
                        if (GameData.map[i - 1][j][0] == FLOOR_TILE_OUTSIDE && GameData.map[i][j - 1][0] == FLOOR_TILE_OUTSIDE) {
                            GameData.map[i][j][0] = FLOOR_TILE_OUTSIDE + 10;
                            foundCorner = true;
                        }
                    }
                    if (!foundCorner) {
                        // north and south
                        if (j < GameData.mapHeight - 1) {
                            if (GameData.map[i][j + 1][0] == FLOOR_TILE_OUTSIDE) {
                                GameData.map[i][j][0] = FLOOR_TILE_OUTSIDE + 8;
                            }
                        }
                        if (j > 0) {
                            if (GameData.map[i][j - 1][0] == FLOOR_TILE_OUTSIDE) {
                                GameData.map[i][j][0] = FLOOR_TILE_OUTSIDE + 6;
                            }
                        }
                        // east and west
                        if (i < GameData.mapWidth - 1) {
                            if (GameData.map[i + 1][j][0] == FLOOR_TILE_OUTSIDE) {
                                GameData.map[i][j][0] = FLOOR_TILE_OUTSIDE + 7;
                            }
                        }
                        if (i > 0) {
                            if (GameData.map[i - 1][j][0] == FLOOR_TILE_OUTSIDE) {
                                GameData.map[i][j][0] = FLOOR_TILE_OUTSIDE + 5;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the object's special blocker offsets to blockedFieldsX and Y from index 0 and returns
     * how many there are. A run of column-22 tiles starts at (column 18, column 19) and steps
     * along x when the object is wider than deep, else along y; one more tile comes from columns
     * 20 and 21. A pair of zeros means none, so offset (0, 0) cannot be a blocker. Depends on
     * Game.placingObjectOrientation already being set.
     */
    public static int determineBlockerList(int selection) {
        int nmbrOfBlockers = 0;
        if (DesignGameData.objectTypeList[selection][18] != 0 || DesignGameData.objectTypeList[selection][19] != 0) {
            int blockX = DesignGameData.objectTypeList[selection][18];
            int blockY = DesignGameData.objectTypeList[selection][19];
            for (int i = 0; i < DesignGameData.objectTypeList[selection][22]; i++) {
                blockedFieldsX[nmbrOfBlockers] = blockX;
                blockedFieldsY[nmbrOfBlockers] = blockY;
                if (DesignGameData.objectTypeList[selection][0] > DesignGameData.objectTypeList[selection][1]) {
                    blockX++;
                } else {
                    blockY++;
                }
                nmbrOfBlockers++;
            }
        }
        if (DesignGameData.objectTypeList[selection][20] != 0 || DesignGameData.objectTypeList[selection][21] != 0) {
            blockedFieldsX[nmbrOfBlockers] = DesignGameData.objectTypeList[selection][20];
            blockedFieldsY[nmbrOfBlockers] = DesignGameData.objectTypeList[selection][21];
            nmbrOfBlockers++;
        }

        // reverse blockers if object is rotated 90 degrees
        if (Game.placingObjectOrientation % 2 == 1) {
            // Odd orientations swap x and y, so a run (0, 1), (1, 1), (2, 1) becomes (1, 0), (1,
            // 1), (1, 2).
            for (int i = 0; i < nmbrOfBlockers; i++) {
                int temp = blockedFieldsX[i];
                blockedFieldsX[i] = blockedFieldsY[i];
                blockedFieldsY[i] = temp;
            }
        }

        return nmbrOfBlockers;
    }

    /**
     * Sets the placeable bit on every top-left tile where the selected type could go at
     * Game.placingObjectOrientation. blockedFieldsX and Y end up in three ranges: special blockers
     * below specialBlockers, the footprint up to blockerStart, and the one-tile ring after that.
     * Each candidate is tested against all three ranges and then the wall rules, and finally
     * positions that would put the footprint on a person are cleared.
     */
    public static void markPlaceablesForObject(int selection, boolean needsWall) {
        GameData.numberOfBlockers = 0;
        int specialBlockers = determineBlockerList(selection);

        int mx;
        int my;

        // determine size of object, but first we need the orientation
        if (Game.placingObjectOrientation % 2 == 0) {
            // Odd orientations swap the type's width (column 0) and depth (column 1).
            mx = DesignGameData.objectTypeList[selection][0];
            my = DesignGameData.objectTypeList[selection][1];
        } else {
            mx = DesignGameData.objectTypeList[selection][1];
            my = DesignGameData.objectTypeList[selection][0];
        }

        GameData.numberOfBlockers = specialBlockers;
        for (int j = 0; j < my; j++) {
            for (int i = 0; i < mx; i++) {
                blockedFieldsX[GameData.numberOfBlockers] = i;
                blockedFieldsY[GameData.numberOfBlockers] = j;
                GameData.numberOfBlockers++;
            }
        }
        // add blocker field for extra rules
        int blockerStart = GameData.numberOfBlockers;
        // Ring offsets are every tile of the (mx + 2) by (my + 2) rectangle that lies outside the
        // footprint; a 2x1 object adds 4 x 3 - 2 = 10 entries.
        for (int j = -1; j < my + 1; j++) {
            for (int i = -1; i < mx + 1; i++) {
                if (j == -1 || j == my || i == -1 || i == mx) {
                    blockedFieldsX[GameData.numberOfBlockers] = i;
                    blockedFieldsY[GameData.numberOfBlockers] = j;
                    GameData.numberOfBlockers++;
                }
            }
        }

        // brute force check all fields for placability
        for (int i = 0; i <= GameData.mapWidth - mx; i++) {
            // Candidates keep the whole footprint inside the map; ring and special offsets can
            // still fall outside.
            for (int j = 0; j <= GameData.mapHeight - my; j++) {
                boolean possiblePlacability = true;
                // Special blockers and ring tiles are compared against the room of the top-left
                // tile.
                int room = coordIsInRoom(i, j);
                for (int k = 0; k < GameData.numberOfBlockers; k++) {
                    int sx = blockedFieldsX[k] + i;
                    int sy = blockedFieldsY[k] + j;
                    if ((sx >= 0 && sy >= 0 && sx < GameData.mapWidth && sy < GameData.mapHeight)) {
                        if (k < blockerStart) {
                            // A footprint or special tile must be available, hold no object and
                            // carry no negative mark in layer 7. createObjectsOnMap lowers that
                            // layer around placed objects, and doors set it to -1. The tile must
                            // also have no north or west wall except on the first row or column,
                            // since such a wall would run through the object.
                            if (GameData.isMapAvailable(sx, sy) && GameData.map[sx][sy][3] <= 0 && GameData.map[sx][sy][7] >= 0 && !(GameData.map[sx][sy][1] > 0 && sy > j) && !(GameData.map[sx][sy][2] > 0 && sx > i)) {
                                // do nothing
                            } else {
                                possiblePlacability = false;
                            }
                            // Special blocker tiles must also lie in the same room as the top-left
                            // tile.
                            if (k < specialBlockers) {
                                if (room != GameData.coordIsInRoom(sx, sy)) {
                                    possiblePlacability = false;
                                }
                            }
                            if (GameData.map[sx][sy][0] >= NON_PLACEABLE) {
                                possiblePlacability = false;
                            }
                        } else {
                            // A ring tile fails only when it carries -10 or less in layer 7, the
                            // level produced by createObjectsOnMap's blocker marks of 10, and only
                            // when it is inside the same room.
                            if (GameData.map[sx][sy][7] <= -10) {
                                if (room == GameData.coordIsInRoom(sx, sy)) {
                                    possiblePlacability = false;
                                }
                            }
                        }
                    } else {
                        // Off-map footprint or special tiles fail, while off-map ring tiles are
                        // ignored.
                        if (k < blockerStart) {
                            possiblePlacability = false;
                        }
                    }
                }
                // Wall objects need a west wall along the whole left column in orientation 0, or a
                // north wall along the whole top row in orientation 1. Orientations 2 and 3 get no
                // wall check here.
                if (needsWall && possiblePlacability) {
                    if (Game.placingObjectOrientation == 0) {
                        for (int k = 0; k < my; k++) {
                            if (GameData.getMapWallWest(i, j + k) == 0) {
                                possiblePlacability = false;
                            }
                        }
                    }
                    if (Game.placingObjectOrientation == 1) {
                        for (int k = 0; k < mx; k++) {
                            if (GameData.getMapWallNorth(i + k, j) == 0) {
                                possiblePlacability = false;
                            }
                        }
                    }
                }

                boolean wallOne = false;
                boolean wallTwo = false;
                boolean wallThree = false;
                boolean wallFour = false;
                if (possiblePlacability) {
                    // Walls are read on the object's four sides, at the first row or column only:
                    // west walls at the left and right edges (the right one at i + mx) and north
                    // walls at the top and bottom (the bottom one at j + my). An object with walls
                    // on two opposite sides but neither of the other two is rejected.
                    if (GameData.getMapWallWest(i, j) > 0) {
                        wallThree = true;
                    }
                    if (GameData.getMapWallWest(i + mx, j) > 0) {
                        wallFour = true;
                    }
                    if (GameData.getMapWallNorth(i, j) > 0) {
                        wallOne = true;
                    }
                    if (GameData.getMapWallNorth(i, j + my) > 0) {
                        wallTwo = true;
                    }
                    // objects squeezed between two opposite walls only are not allowed
                    if (wallThree && wallFour && !wallOne && !wallTwo) {
                        possiblePlacability = false;
                    }
                    if (wallOne && wallTwo && !wallThree && !wallFour) {
                        possiblePlacability = false;
                    }
                }

                // Only the top-left tile of a valid position carries the placeable bit, which
                // createObjectsOnMap checks.
                if (possiblePlacability) {
                    GameData.setMapPlaceable(i, j);
                }
            }
        }

        // fields where people are standing can not be used
        for (int p = 0; p < 35; p++) {
            // Clears every top-left position whose footprint would cover one of the 35 people,
            // using the positions in columns 1 and 2 of MovingObjects.people.
            for (int i = 0; i < mx; i++) {
                for (int j = 0; j < my; j++) {
                    GameData.removeMapPlaceable(MovingObjects.people[p][1] - i, MovingObjects.people[p][2] - j);
                }
            }
        }
    }

    /**
     * Writes an object with its top-left at sx, sy and returns whether it did. The footprint must
     * fit on the map, and the top-left must carry the placeable bit unless silent is set. Part
     * indices run consecutively from ListControl.startIndexList[selection], row by row, so each
     * tile's index gives its position. Non-silent calls also lower layer 7 on the surrounding
     * ring, which removeObjectFromMap reverses.
     */
    public static boolean createObjectsOnMap(int sx, int sy, int selection, boolean silent) {
        boolean possible = false;
        int mx;
        int my;

        // determineBlockerList reads Game.placingObjectOrientation, which must already be set for
        // this placement.
        int blockers = determineBlockerList(selection);

        // determine size of object, but first we need the orientation
        if (Game.placingObjectOrientation % 2 == 0) {
            mx = DesignGameData.objectTypeList[selection][0];
            my = DesignGameData.objectTypeList[selection][1];
        } else {
            mx = DesignGameData.objectTypeList[selection][1];
            my = DesignGameData.objectTypeList[selection][0];
        }


        byte layer1Data = (byte) ListControl.startIndexList[selection];

        boolean solidObject = false;
        // Column 2 equal to 1 makes every footprint tile unwalkable; any other value makes them
        // walkable.
        if (DesignGameData.objectTypeList[selection][2] == 1) {
            solidObject = true;
        }

        if (sx >= 0 && sy >= 0 && sy <= GameData.mapHeight - my && sx <= GameData.mapWidth - mx) {
        } else {
            return possible;
        }
        if (GameData.isMapPlaceable(sx, sy) || silent) {

            possible = true;

            // add N+1 x N+1 blocker field for extra rules or create actual object on map
            for (int j = sy - 1; j < sy + my + 1; j++) {
                for (int i = sx - 1; i < sx + mx + 1; i++) {
                    if (i >= sx && i < sx + mx && j >= sy && j < sy + my) {
                        GameData.map[i][j][3] = layer1Data;
                        layer1Data++;
                        if (solidObject) {
                            GameData.setMapUnwalkable(i, j);
                        } else {
                            GameData.setMapWalkable(i, j);
                        }

                        GameData.setMapObjectOrientation(i, j, Game.placingObjectOrientation);

                    } else {
                        // mark the border fields around the object
                        if (!silent) {
                            if (i >= 0 && j >= 0 && i < GameData.mapWidth && j < GameData.mapHeight) {
                                // Ring tiles that are also special blockers get a mark of 10,
                                // others get 1. A tile is marked only when no wall stands between
                                // it and the object and its layer 7 is not positive, so marks from
                                // neighbouring objects add up; a tile next to two objects reads
                                // -2.
                                byte mark = 1;
                                for (int k = 0; k < blockers; k++) {
                                    if (i == blockedFieldsX[k] + sx && j == blockedFieldsY[k] + sy) {
                                        mark = 10;
                                    }
                                }
                                // On the west side, the wall between a tile and its east neighbour
                                // is the neighbour's west wall, hence i + 1. Corner tiles also
                                // need the north wall check toward the object's row.
                                if (i < sx && j >= sy && j < sy + my) {
                                    if (GameData.map[i + 1][j][2] == 0 && GameData.map[i][j][7] <= 0) {
                                        GameData.map[i][j][7] -= mark;
                                    }
                                }
                                if (i < sx && j < sy && GameData.map[i + 1][j][2] == 0 && GameData.map[i][j + 1][1] == 0 && GameData.map[i][j][7] <= 0) {
                                    GameData.map[i][j][7] -= mark;
                                }

                                if (i < sx && j >= sy + my && GameData.map[i + 1][j][2] == 0 && GameData.map[i][j][1] == 0 && GameData.map[i][j][7] <= 0) {
                                    GameData.map[i][j][7] -= mark;
                                }

                                // For the north side, the wall toward the object is the north wall
                                // of the tile below; for the south side it is the tile's own north
                                // wall.
                                if (j < sy && i >= sx && i < sx + mx && GameData.map[i][j + 1][1] == 0 && GameData.map[i][j][7] <= 0) {
                                    GameData.map[i][j][7] -= mark;
                                }

                                if (j >= sy + my && i >= sx && i < sx + mx && GameData.map[i][j][1] == 0 && GameData.map[i][j][7] <= 0) {
                                    GameData.map[i][j][7] -= mark;
                                }

                                // East side tiles check their own west wall, which faces the
                                // object.
                                if (i >= sx + mx && j >= sy && j < sy + my && GameData.map[i][j][2] == 0 && GameData.map[i][j][7] <= 0) {
                                    GameData.map[i][j][7] -= mark;
                                }

                                if (i >= sx + mx && j < sy && GameData.map[i][j][2] == 0 && GameData.map[i][j + 1][1] == 0 && GameData.map[i][j][7] <= 0) {
                                    GameData.map[i][j][7] -= mark;
                                }

                                if (i >= sx + mx && j >= sy + my && GameData.map[i][j][2] == 0 && GameData.map[i][j][1] == 0 && GameData.map[i][j][7] <= 0) {
                                    GameData.map[i][j][7] -= mark;
                                }
                            }
                        }
                    }
                }
            }
        }
        return possible;
    }

    /**
     * Removes the object whose top-left is sx, sy. Its orientation is read from that tile into
     * Game.placingObjectOrientation, which determineBlockerList and later placement also use. The
     * footprint gets part index 0, variation 0, walkable and orientation 0. Non-silent calls add
     * back the ring marks under the same wall rules, so the walls must be unchanged since
     * placement for the marks to cancel.
     */
    public static void removeObjectFromMap(int sx, int sy, int selection, boolean silent) {
        Game.placingObjectOrientation = GameData.getMapObjectOrientation(sx, sy);
        int my;
        int mx;
        if (Game.placingObjectOrientation % 2 == 0) {
            // determine size of object
            mx = DesignGameData.objectTypeList[selection][0];
            my = DesignGameData.objectTypeList[selection][1];
        } else {
            mx = DesignGameData.objectTypeList[selection][1];
            my = DesignGameData.objectTypeList[selection][0];
        }

        // Blockers are computed after the orientation is read, because determineBlockerList swaps
        // offsets for odd orientations.
        int blockers = determineBlockerList(selection);

        // add N+1 x N+1 blocker field for extra rules or remove actual object on map
        for (int j = sy - 1; j < sy + my + 1; j++) {
            for (int i = sx - 1; i < sx + mx + 1; i++) {
                if (i >= sx && i < sx + mx && j >= sy && j < sy + my) {
                    GameData.map[i][j][3] = 0;
                    setMapVariation(i, j, 0);
                    GameData.setMapWalkable(i, j);

                    GameData.setMapObjectOrientation(i, j, 0);


                } else {
                    if (!silent) {
                        // unmark the border fields around the object
                        if (i >= 0 && j >= 0 && i < GameData.mapWidth && j < GameData.mapHeight) {
                            byte mark = 1;
                            for (int k = 0; k < blockers; k++) {
                                if (i == blockedFieldsX[k] + sx && j == blockedFieldsY[k] + sy) {
                                    mark = 10;
                                }
                            }
                            // Reverses the marking in createObjectsOnMap: a value is raised only
                            // while it is negative.
                            if (i < sx && j >= sy && j < sy + my) {
                                if (GameData.map[i + 1][j][2] == 0 && GameData.map[i][j][7] < 0) {
                                    GameData.map[i][j][7] += mark;
                                }
                            }
                            if (i < sx && j < sy && GameData.map[i + 1][j][2] == 0 && GameData.map[i][j + 1][1] == 0 && GameData.map[i][j][7] < 0) {
                                GameData.map[i][j][7] += mark;
                            }

                            if (i < sx && j >= sy + my && GameData.map[i + 1][j][2] == 0 && GameData.map[i][j][1] == 0 && GameData.map[i][j][7] < 0) {
                                GameData.map[i][j][7] += mark;
                            }

                            if (j < sy && i >= sx && i < sx + mx && GameData.map[i][j + 1][1] == 0 && GameData.map[i][j][7] < 0) {
                                GameData.map[i][j][7] += mark;
                            }

                            if (j >= sy + my && i >= sx && i < sx + mx && GameData.map[i][j][1] == 0 && GameData.map[i][j][7] < 0) {
                                GameData.map[i][j][7] += mark;
                            }

                            if (i >= sx + mx && j >= sy && j < sy + my && GameData.map[i][j][2] == 0 && GameData.map[i][j][7] < 0) {
                                GameData.map[i][j][7] += mark;
                            }

                            if (i >= sx + mx && j < sy && GameData.map[i][j][2] == 0 && GameData.map[i][j + 1][1] == 0 && GameData.map[i][j][7] < 0) {
                                GameData.map[i][j][7] += mark;
                            }

                            if (i >= sx + mx && j >= sy + my && GameData.map[i][j][2] == 0 && GameData.map[i][j][1] == 0 && GameData.map[i][j][7] < 0) {
                                GameData.map[i][j][7] += mark;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds layer 6 from scratch. Every tile is cleared, then each object's top-left tile,
     * recognised by its part index equalling the type's entry in ListControl.startIndexList,
     * spreads happiness over square rings around it. Types whose column 17 is 15 also spread
     * cooldown. Each ring adds start / 10, capped at the field maximum. The first two rings use
     * the full start, and each later ring loses one falloff step.
     */
    public static void updateEffectionMap() {
        // clean map
        for (int i = 0; i < GameData.mapWidth; i++) {
            for (int j = 0; j < GameData.mapHeight; j++) {
                GameData.setMapEffectionHappyness(i, j, 0);
                GameData.setMapEffectionCooldown(i, j, 0);
            }
        }

        for (int i = 0; i < GameData.mapWidth; i++) {
            for (int j = 0; j < GameData.mapHeight; j++) {
                int selection = GameData.getMapObject(i, j, false);
                if (selection > 0) {
                    for (int l = 1; l < ListControl.startIndexList.length; l++) {
                        if (selection == ListControl.startIndexList[l]) {
                            int wearModifier = GameData.getMapVariation(i, j);
                            int coolingStart = 0;
                            int coolingFalloff = 0;
                            int coolingRange = 0;
                            int happinessStart;
                            int happinessFalloff;
                            int happinessRange;
                            int happinessFalloffStep;

                            // Cooling objects start at 30 and lose 5 per ring after the second
                            // over five rings, giving 30, 30, 25, 20 and 15, which add 3, 3, 2, 2
                            // and 1.
                            if (DesignGameData.objectTypeList[l][17] == 15) {
                                coolingStart = 30;
                                coolingRange = 5;
                                coolingFalloff = 5;
                            }

                            happinessStart = DesignGameData.objectTypeList[l][10] * 10;
                            happinessFalloff = DesignGameData.objectTypeList[l][11];
                            happinessRange = DesignGameData.objectTypeList[l][12] + 1;

                            {
                                // worn objects have less effect
                                happinessStart *= 100;

                                // Wear divides the start by 1 + 0.05 times the variation, so start
                                // 50 at variation 2 becomes 5000 / 110 = 45.
                                happinessStart /= 100 + wearModifier * 5;

                                // The falloff step is column 11 percent of the worn start. With
                                // column 11 at 20 and start 45 it is 9, so three rings add 4, 4
                                // and then 3, once start has dropped to 36.
                                happinessFalloffStep = happinessFalloff * happinessStart / 100;

                                int firstTempX = i;
                                int firstTempY = j;
                                // The first ring is the border of the rectangle from the top-left
                                // to the top-left plus the type's width and depth, one tile beyond
                                // the footprint on the right and bottom. Each pass grows it by one
                                // tile in every direction.
                                int lastTempX = i + DesignGameData.objectTypeList[l][0];
                                int lastTempY = j + DesignGameData.objectTypeList[l][1];

                                boolean first = true;

                                // spread the effect ring by ring around the object
                                while (happinessRange > 0 || coolingRange > 0) {
                                    for (int px = firstTempX; px <= lastTempX; px++) {
                                        for (int py = firstTempY; py <= lastTempY; py++) {

                                            if (px >= 0 && py >= 0 && px < GameData.mapWidth && py < GameData.mapHeight) {
                                                int cumulus;
                                                // Only tiles on the rectangle's border are changed,
                                                // so each ring adds its amount once.
                                                if ((px == firstTempX || px == lastTempX || py == firstTempY || py == lastTempY)) {
                                                    if (happinessRange > 0 && happinessStart > 0) {
                                                        cumulus = GameData.getMapEffectionHappyness(px, py);
                                                        cumulus += happinessStart / 10;
                                                        if (cumulus > GameData.HAPPYNESS_MAX_VALUE) {
                                                            cumulus = GameData.HAPPYNESS_MAX_VALUE;
                                                        }
                                                        GameData.setMapEffectionHappyness(px, py, cumulus);
                                                    }
                                                    if (coolingRange > 0 && coolingStart > 0) {
                                                        cumulus = GameData.getMapEffectionCooldown(px, py);
                                                        cumulus += coolingStart / 10;
                                                        if (cumulus > GameData.COOLDOWN_MAX_VALUE) {
                                                            cumulus = GameData.COOLDOWN_MAX_VALUE;
                                                        }
                                                        GameData.setMapEffectionCooldown(px, py, cumulus);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Both ranges count down together, and the loop ends when both
                                    // are used up. A field whose range or start has run out is
                                    // skipped.
                                    happinessRange--;
                                    coolingRange--;
                                    firstTempX--;
                                    firstTempY--;
                                    lastTempX++;
                                    lastTempY++;
                                    if (first) {
                                        first = false;
                                    } else {
                                        happinessStart -= happinessFalloffStep;
                                        coolingStart -= coolingFalloff;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Projects tile sx, sy to isometric pixel coordinates and packs them. x is (sx - sy) times
     * half a tile width and y is (sx + sy) times half a tile height; both are shifted by 4096 and
     * combined as x + y * 8192. With 64 by 32 tiles, tile (3, 1) gives 64 and 64, packed as 4160 +
     * 4160 * 8192. Each shifted value must stay within 0 to 8191 to unpack.
     */
    public static int getCameraPosition(int sx, int sy) {
        int pos = 0;
        int npx = DrawFunctions.tileSizeX * sx / 2 - DrawFunctions.tileSizeX * sy / 2;
        int npy = DrawFunctions.tileSizeY * sy / 2 + DrawFunctions.tileSizeY * sx / 2;

        pos += npx + 4096 + (npy + 4096) * 8192;

        return pos;
    }

    public static int getCursorPosition(int spx, int spy) {
        // get startposition
        int startX = Gfx.canvasWidth / 2 - DrawFunctions.tileSizeX / 2;
        // Inverts the projection, turning a screen point into the tile under it, packed as x + y *
        // 128. The point is moved into map space by the camera offset and the screen centre, then
        // tx / 2 - ty and tx / 2 + ty are divided by half a tile width. With a half width of 32,
        // tx 0 and ty 40 give -40 and 40, which become tile (1, 1), packed as 129. Division
        // truncates toward zero, and the decoded tile can lie off the map.
        int startY = Gfx.canvasHeight / 2 - DrawFunctions.tileSizeX / 2;

        // base world map position on camera position
        int sx = spx + (Game.cameraX - DrawFunctions.tileSizeX / 2);
        int sy = spy + (Game.cameraY - DrawFunctions.tileSizeY / 2);

        // determine xy value relative to iso offset
        int tx = sx - startX;
        int ty = sy - startY;

        int x = tx / 2 - ty;
        int y = tx / 2 + ty;

        int vy = x / (DrawFunctions.tileSizeX / 2) * -1;
        int vx = y / (DrawFunctions.tileSizeX / 2) * 1;

        int ix = vx + vy * 128;

        return ix;
    }

    /**
     * Adds to one of four reputation components, clamps it to between 0 and that component's
     * maximum, and recomputes Game.reputation as the sum of all four. A component at 48 with
     * maximum 50 given +5 ends at 50.
     */
    public static void modifyReputation(int amm, int reputationCat) {
        Game.reputationComponent[reputationCat] += amm;
        // reputation limiting
        if (Game.reputationComponent[reputationCat] > Game.reputationComponentMax[reputationCat]) {
            Game.reputationComponent[reputationCat] = Game.reputationComponentMax[reputationCat];
        }
        if (Game.reputationComponent[reputationCat] < 0) {
            Game.reputationComponent[reputationCat] = 0;
        }
        Game.reputation = 0;
        for (int i = 0; i < 4; i++) {
            Game.reputation += Game.reputationComponent[i];
        }
    }

    /**
     * Gives the reputation an item of this type is worth: column 8 reduced by column 9 percent for
     * each copy counted. With start true the current copies are counted, as when placing; false
     * leaves one out because the item being handled is still counted, as when selling. Base 20,
     * reduction 25 and two copies give 20 * 50 / 100 = 10, and the result never drops below 0.
     */
    public static int getReputationForItem(int selection, boolean start) {
        int rep = 0;
        int reputationBase = DesignGameData.objectTypeList[selection][8];
        if (reputationBase > 0) {
            int num = StaticObjects.objectCountList[selection];
            if (!start) {
                num--;
            }
            int reductionBase = DesignGameData.objectTypeList[selection][9];
            rep = reputationBase * (100 - num * reductionBase) / 100;
            if (rep < 0) {
                rep = 0;
            }
        }
        return rep;
    }

    /**
     * Credits money with a delay. While the remaining delay is under half of
     * OUTSTANDING_MONEY_DELAY, the pending amount is added to Game.money, the new amount becomes
     * pending and a sound plays; otherwise the new amount joins the pending one. Only Game.money
     * is capped at MAX_MONEY, and the delay restarts on every call.
     */
    public static void setOutstandingMoney(int mon) {
        if (Game.outstandingMoneyDelay < GameData.OUTSTANDING_MONEY_DELAY / 2) {
            Game.money += Game.outstandingMoney;
            Game.outstandingMoney = mon;
            Sound.queueSound(11);
        } else {
            Game.outstandingMoney += mon;
        }
        if (Game.money > GameData.MAX_MONEY) {
            Game.money = GameData.MAX_MONEY;
        }
        Game.outstandingMoneyDelay = GameData.OUTSTANDING_MONEY_DELAY;
    }

    public static void initWarez() {
        Game.warez = new int[5];
    }


    /**
     * Row of the fillInfoBox style tables used for the next text. It persists between calls, so
     * code that switches to red or caption style switches back afterwards.
     */
    public static int smartboxTextStyle = 0;

    public static void setSmartboxTextStyle(int ts) {
        smartboxTextStyle = ts;
    }

    /**
     * Opens the shared info box in the given kind and fills it. The box may grow to three quarters
     * of the screen above the ad area. Style and spacer arrays are reset first, and direction and
     * animation step are reset too when globalInfoBoxDirection is not 0. In each kind the first
     * fill passes resetValues true to start an empty box, and later fills append. Kinds 16, 22 to
     * 30, 32 to 100 and anything below 1 add no content.
     */
    public static void initGlobalInfoBox(int mode) {
        Game.globalInfoMode = true;
        Game.globalInfoModeKind = mode;

        Game.globalInfoBoxMaxHeight = (Gfx.canvasHeight - HG.adMobOffset()) * 3 / 4;
        GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_LEFT);
        GameData.standardSpacer = new int[6];
        GameData.largeSpacer = new int[6];

        if (Game.globalInfoBoxDirection != 0) {
            Game.globalInfoBoxDirection = -1;
            Game.globalInfoBoxAnim = 100;
        }
        // Kind 1 shows the level text named in column 12 of levelData, after
        // Pointer.pointerTextReplace.
        if (mode == 1) {
            fillInfoBox(Game.globalInfoBox, Language.get(Pointer.pointerTextReplace(DesignGameData.levelData[Game.area][Game.level][12])), -1, 0, true, false);
        }

        // Kind 3 shows the area text, stops all sound and switches the background loop to group 3.
        if (mode == 3) {
            fillInfoBox(Game.globalInfoBox, Language.get(DesignGameData.areaData[Game.area][12]), -1, 0, true, false);
            Sound.stopAll();
            Sound.setBackgroundLoopGroup(3);
        }
        if (mode == 2) {
            Game.missionStatsSet = true;
            fillBoxWithMissionStats(Game.globalInfoBox, true, false, true, false);
        }

        // Kind 4 offers priceForSelection. The affordability test counts outstanding money as
        // well, the same test globalInfoBoxAccepted makes before buying, and a red line replaces
        // the confirm line when it fails.
        if (mode == 4) {
            fillInfoBox(Game.globalInfoBox, Language.get(2), -1, 0, true, false);
            fillInfoBox(Game.globalInfoBox, "\n" + Language.get(65758) + ": " + Game.priceForSelection, -1, 0, false, false);
            if (Game.money + Game.outstandingMoney >= Game.priceForSelection) {
                fillInfoBox(Game.globalInfoBox, "\n" + Language.get(3), -1, 0, false, false);
            } else {
                GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_RED_LEFT);
                fillInfoBox(Game.globalInfoBox, "\n" + Language.get(113), -1, 0, false, false);
            }
        }

        if (mode == 5) {
            fillInfoBox(Game.globalInfoBox, Language.get(65765), -1, 0, true, false);
            fillInfoBox(Game.globalInfoBox, "\n" + Language.get(65758) + ": " + Game.priceForSelection, -1, 0, false, false);
            fillInfoBox(Game.globalInfoBox, "\n" + Language.get(65766), -1, 0, false, false);
        }

        // Kinds 6 and 7 give up 40 * scale / 2 pixels plus one font line of the maximum height
        // before filling.
        if (mode == 6) {
            Game.globalInfoBoxMaxHeight -= GameData.scale * 40 / 2 + Gfx.getFontHeight(1);
            fillInfoBox(Game.globalInfoBox, Language.get(110) + ": " + Game.priceForSelection, -1, 0, true, false);
            fillInfoBox(Game.globalInfoBox, "\n" + Language.get(49), -1, 0, false, false);
        }

        if (mode == 7) {
            Game.globalInfoBoxMaxHeight -= GameData.scale * 40 / 2 + Gfx.getFontHeight(1);
            fillInfoBox(Game.globalInfoBox, Language.get(110) + ": " + Game.priceForSelection, -1, 0, true, false);
            fillInfoBox(Game.globalInfoBox, "\n" + Language.get(27), -1, 0, false, false);
            fillInfoBox(Game.globalInfoBox, "\n" + Language.get(28), -1, 0, false, false);
        }

        // Kind 8 reads advertisingPrice and advertisingEffect as set by setMissionValues. The red
        // style is reset to gray so the price lines below stay gray.
        if (mode == 8) {
            if (Game.money + Game.outstandingMoney >= Game.advertisingPrice) {
                fillInfoBox(Game.globalInfoBox, Language.get(115), -1, 0, true, false);
            } else {
                GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_RED_LEFT);
                fillInfoBox(Game.globalInfoBox, Language.get(114), -1, 0, true, false);
                GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_LEFT);
            }
            fillInfoBox(Game.globalInfoBox, "\n" + Language.get(65758) + ": " + Game.advertisingPrice, -1, 0, false, false);
            fillInfoBox(Game.globalInfoBox, Language.get(0) + ": " + Game.advertisingEffect, -1, 0, false, false);
        }

        if (mode == 9) {
            fillInfoBox(Game.globalInfoBox, Language.get(126), -1, 0, true, false);
        }
        if (mode == 10) {
            fillInfoBox(Game.globalInfoBox, Language.get(16), -1, 0, true, false);
        }

        if (mode == 11) {
            // day report
            GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_CAPTION_LEFT);
            // Kind 11 is the daily report, built from the previous day's slot of each seven-day
            // statistics array.
            fillInfoBox(Game.globalInfoBox, Language.get(65570), -1, 0, true, false);
            Game.globalInfoBox.addSpacer(new Byte((byte) (GameData.scale * 4 / 2)), standardSpacer);
            if (Game.moneyWarning > 0) {
                GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_RED_LEFT);
                fillInfoBox(Game.globalInfoBox, Language.get(65572), 370, 4, false, true);
                Game.globalInfoBox.addSpacer(new Byte((byte) (GameData.scale * 4 / 2)), standardSpacer);
            }
            GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_LEFT);
            // (currentDay + 7 - 1) % 7 is yesterday's slot; the added 7 keeps day 0 from going
            // negative, so day 0 reads slot 6 and compares it with slot 5.
            int dayChange = Game.statsReputationMade[(Game.currentDay + 7 - 1) % 7] - Game.statsReputationMade[(Game.currentDay + 7 - 2) % 7];
            String signalHigher;
            if (dayChange >= 0) {
                signalHigher = "+";
            } else {
                signalHigher = "";
            }
            fillInfoBox(Game.globalInfoBox, Language.get(65760) + ": " + signalHigher + dayChange, 370, 0, false, true);

            // Free mode keeps one high score per area, at index area - 1. Beating it shows the
            // gain and stores the new value.
            if (Game.gameModeFree) {
                if (Game.highscoreFree[Game.area - 1] < Game.reputation) {
                    fillInfoBox(Game.globalInfoBox, Language.get(65689) + " (+" + (Game.reputation - Game.highscoreFree[Game.area - 1]) + ")", -1, 0, false, false);
                    Game.highscoreFree[Game.area - 1] = Game.reputation;
                } else {
                    fillInfoBox(Game.globalInfoBox, Language.get(65568) + ": " + Game.highscoreFree[Game.area - 1], -1, 0, false, false);
                }

            }

            // positiveFailed turns true once a line has been added, and a newline goes only
            // between lines, so nothing is shown when every income value is 0.
            String positive = "";
            boolean positiveFailed = false;
            // positive
            if (Game.statsCashMadeByTattoos[(Game.currentDay + 7 - 1) % 7] > 0) {
                positiveFailed = true;
                positive = positive + Language.get(65770) + ": $" + Game.statsCashMadeByTattoos[(Game.currentDay + 7 - 1) % 7];
            }
            if (Game.statsCashMadeByOthers[(Game.currentDay + 7 - 1) % 7] > 0) {
                if (positiveFailed) {
                    positive = positive + "\n";
                }
                positiveFailed = true;
                positive = positive + Language.get(65627) + ": $" + Game.statsCashMadeByOthers[(Game.currentDay + 7 - 1) % 7];
            }
            if (Game.statsCashMadeBySellingInventory[(Game.currentDay + 7 - 1) % 7] > 0) {
                if (positiveFailed) {
                    positive = positive + "\n";
                }
                positiveFailed = true;
                positive = positive + Language.get(65762) + ": $" + Game.statsCashMadeBySellingInventory[(Game.currentDay + 7 - 1) % 7];
            }

            if (positiveFailed) {
                Game.globalInfoBox.addSpacer(new Byte((byte) (GameData.scale * 4 / 2)), standardSpacer);
                fillInfoBox(Game.globalInfoBox, positive, 370, 1, false, true);
            }


            // Expenses are joined the same way as income.
            String negative = "";
            boolean negativeFailed = false;
            // negative
            if (Game.statsCashSpendForRent[(Game.currentDay + 7 - 1) % 7] > 0) {
                negativeFailed = true;
                negative = negative + Language.get(65759) + ": $\\-" + Game.statsCashSpendForRent[(Game.currentDay + 7 - 1) % 7];
            }
            if (Game.statsCashSpendForEmployees[(Game.currentDay + 7 - 1) % 7] > 0) {
                if (negativeFailed) {
                    negative = negative + "\n";
                }
                negativeFailed = true;
                negative = negative + Language.get(4) + ": $\\-" + Game.statsCashSpendForEmployees[(Game.currentDay + 7 - 1) % 7];
            }
            if (Game.statsCashSpendForBuyingInventory[(Game.currentDay + 7 - 1) % 7] > 0) {
                if (negativeFailed) {
                    negative = negative + "\n";
                }
                negativeFailed = true;
                negative = negative + Language.get(65762) + ": $\\-" + Game.statsCashSpendForBuyingInventory[(Game.currentDay + 7 - 1) % 7];
            }
            if (Game.statsCashSpendForAdvertising[(Game.currentDay + 7 - 1) % 7] > 0) {
                if (negativeFailed) {
                    negative = negative + "\n";
                }
                negativeFailed = true;
                negative = negative + Language.get(111) + ": $\\-" + Game.statsCashSpendForAdvertising[(Game.currentDay + 7 - 1) % 7];
            }


            if (negativeFailed) {
                Game.globalInfoBox.addSpacer(new Byte((byte) (GameData.scale * 4 / 2)), standardSpacer);
                fillInfoBox(Game.globalInfoBox, negative, 370, 2, false, true);
            }

            // The day's net result is the three income values minus the four expense values from
            // the same slot.
            int cashForDay = Game.statsCashMadeByTattoos[(Game.currentDay + 7 - 1) % 7];
            cashForDay += Game.statsCashMadeBySellingInventory[(Game.currentDay + 7 - 1) % 7];
            cashForDay += Game.statsCashMadeByOthers[(Game.currentDay + 7 - 1) % 7];
            cashForDay -= Game.statsCashSpendForRent[(Game.currentDay + 7 - 1) % 7];
            cashForDay -= Game.statsCashSpendForEmployees[(Game.currentDay + 7 - 1) % 7];
            cashForDay -= Game.statsCashSpendForBuyingInventory[(Game.currentDay + 7 - 1) % 7];
            cashForDay -= Game.statsCashSpendForAdvertising[(Game.currentDay + 7 - 1) % 7];

            String signal;
            if (cashForDay >= 0) {
                signal = "";
            } else {
                signal = "";
            }
            Game.globalInfoBox.addSpacer(new Byte((byte) (GameData.scale * 4 / 2)), standardSpacer);
            fillInfoBox(Game.globalInfoBox, Language.get(65802) + ": $" + signal + cashForDay, 370, 3, false, true);

            if (Game.gameModeCampaign) {
                fillBoxWithMissionStats(Game.globalInfoBox, false, true, false, false);
            }
        }

        // Kinds 12 and 31 share the reputation breakdown and differ in the title, and for kind 12
        // in the rent and mission lines. Components 0, 2, 1 and 3 are listed against areaData
        // columns 8, 9, 10 and 11.
        if (mode == 12 || mode == 31) {

            GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_CAPTION_LEFT);
            if (mode == 12) {
                fillInfoBox(Game.globalInfoBox, Language.get(65696), -1, 0, true, false);
            } else {
                fillInfoBox(Game.globalInfoBox, Language.get(131072), -1, 0, true, false);
            }
            Game.globalInfoBox.addSpacer(new Byte((byte) (GameData.scale * 4 / 2)), standardSpacer);

            GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_LEFT);
            fillInfoBox(Game.globalInfoBox, Language.get(65803) + ": " + Game.reputation, 370, 0, false, true);
            fillInfoBox(Game.globalInfoBox, "\n" + Language.get(65762) + ": " + Game.reputationComponent[0] + "/" + DesignGameData.areaData[Game.area][8], -1, 0, false, false);
            fillInfoBox(Game.globalInfoBox, Language.get(65761) + ": " + Game.reputationComponent[2] + "/" + DesignGameData.areaData[Game.area][9], -1, 0, false, false);
            fillInfoBox(Game.globalInfoBox, Language.get(65763) + ": " + Game.reputationComponent[1] + "/" + DesignGameData.areaData[Game.area][10], -1, 0, false, false);
            fillInfoBox(Game.globalInfoBox, Language.get(111) + ": " + Game.reputationComponent[3] + "/" + DesignGameData.areaData[Game.area][11], -1, 0, false, false);
            String quoteA;
            // Success rates are integer percentages, with a 0% fallback when nothing was tried; 2
            // of 3 gives 66%.
            if (Game.conversationFail + Game.conversationSuccess > 0) {
                int quotaInt = Game.conversationSuccess * 100 / (Game.conversationFail + Game.conversationSuccess);
                quoteA = quotaInt + "%";
            } else {
                quoteA = "0%";
            }
            fillInfoBox(Game.globalInfoBox, "\n" + Language.get(65767) + ": " + quoteA, -1, 0, false, false);
            String quoteB;
            if (Game.tattoosFail + Game.tattoosSuccess > 0) {
                int quotaInt = Game.tattoosSuccess * 100 / (Game.tattoosFail + Game.tattoosSuccess);
                quoteB = quotaInt + "%";
            } else {
                quoteB = "0%";
            }
            fillInfoBox(Game.globalInfoBox, Language.get(65768) + ": " + quoteB, -1, 0, false, false);

            if (mode == 12) {
                if (DesignGameData.areaData[Game.area][4] > 0) {
                    Game.globalInfoBox.addSpacer(new Byte((byte) (GameData.scale * 8 / 2)), GameData.largeSpacer);
                    fillInfoBox(Game.globalInfoBox, Language.get(65759) + ": $" + DesignGameData.areaData[Game.area][4], -1, 0, false, false);
                }
                if (Game.gameModeCampaign) {
                    fillBoxWithMissionStats(Game.globalInfoBox, false, true, false, false);
                }
            }
        }
        if (mode == 13) {
            fillInfoBox(Game.globalInfoBox, Language.get(65548), -1, 0, true, false);
        }

        if (mode == 14) {
            fillInfoBox(Game.globalInfoBox, Language.get(65549), -1, 0, true, false);
        }

        // Kind 15 picks its middle line by whether currentDay has reached missionLastDay.
        if (mode == 15) {
            fillInfoBox(Game.globalInfoBox, Language.get(131154), -1, 0, true, false);
            if (Game.currentDay >= Game.missionLastDay) {
                fillInfoBox(Game.globalInfoBox, "\n" + Language.get(131155), -1, 0, false, false);
            } else {
                fillInfoBox(Game.globalInfoBox, "\n" + Language.get(65687), -1, 0, false, false);
            }
            fillInfoBox(Game.globalInfoBox, "\n" + Language.get(131158), -1, 0, false, false);
        }


        if (mode == 17) {
            fillInfoBox(Game.globalInfoBox, Language.get(65648), -1, 0, true, false);
        }

        // Kinds 18 and 19 show the image from column 2 of the researched tattoo or tech entry
        // beside the heading, then the text named in column 1.
        if (mode == 18) {
            GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_CENTER);
            fillInfoBox(Game.globalInfoBox, Language.get(65793) + "\n\n", DesignGameData.tattooList[Game.lastTattooResearched][2], 0, true, false);
            fillInfoBox(Game.globalInfoBox, Language.get(DesignGameData.tattooList[Game.lastTattooResearched][1]), -1, 0, false, false);
        }

        if (mode == 19) {
            GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_CENTER);
            fillInfoBox(Game.globalInfoBox, Language.get(125) + "\n\n", DesignGameData.tattooTechList[Game.lastTattooTechResearched][2], 0, true, false);
            fillInfoBox(Game.globalInfoBox, Language.get(DesignGameData.tattooTechList[Game.lastTattooTechResearched][1]), -1, 0, false, false);
        }

        if (mode == 20) {
            GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_CENTER);
            fillInfoBox(Game.globalInfoBox, Language.get(5), -1, 0, true, false);
        }

        if (mode == 21) {
            GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_CENTER);
            fillInfoBox(Game.globalInfoBox, Language.get(65751 + Util.random(5)), -1, 0, true, false);
        }


        // Kinds 101 and above map one to one onto consecutive text ids, starting with kind 101 at
        // 131165.
        if (mode >= 101) {
            fillInfoBox(Game.globalInfoBox, Language.get(mode - 101 + 131165), -1, 0, true, false);
        }
    }


    /**
     * Lists the current level's mission goals in a box. Negative goal columns of levelData are
     * skipped, matching setMissionGoals, which treats them as unset, and showCurrentCompare adds
     * the current value as value/target. The pause box uses white centred text throughout; other
     * boxes use caption style for the goal lines and gray for the days line. When the pause box
     * overflows, the list is rebuilt once in compact form without the days line.
     */
    public static void fillBoxWithMissionStats(Smartbox box, boolean resetValues, boolean showCurrentCompare, boolean showContinueRequest, boolean compact) {
        String message;
        if (box != Game.pauseBox) {
            if (!resetValues) {
                Game.globalInfoBox.addSpacer(new Byte((byte) (GameData.scale * 8 / 2)), GameData.largeSpacer);
            }
            message = Language.get(131156) + ":\n\n";
            fillInfoBox(box, message, 370, 5, resetValues, true);
            GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_CAPTION_LEFT);
        } else {
            GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_WHITE_CENTER);
            message = Language.get(131156) + ":\n\n";
            fillInfoBox(box, message, -1, 0, resetValues, false);
        }

        if (Game.area <= 6 && Game.level >= 0 && Game.level < DesignGameData.areaData[Game.area][2]) {
            if (DesignGameData.levelData[Game.area][Game.level][0] >= 0) {
                if (showCurrentCompare) {
                    message = Language.get(65550) + ": " + Game.money + "/" + DesignGameData.levelData[Game.area][Game.level][0];
                } else {
                    message = Language.get(65550) + ": " + DesignGameData.levelData[Game.area][Game.level][0];
                }
                fillInfoBox(box, message, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][1] >= 0) {
                if (showCurrentCompare) {
                    message = Language.get(65760) + ": " + Game.reputation + "/" + DesignGameData.levelData[Game.area][Game.level][1];
                } else {
                    message = Language.get(65760) + ": " + DesignGameData.levelData[Game.area][Game.level][1];
                }
                fillInfoBox(box, message, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][3] >= 0) {
                if (showCurrentCompare) {
                    message = Language.get(131163) + ": " + Game.tattoosResearched + "/" + DesignGameData.levelData[Game.area][Game.level][3];
                } else {
                    message = Language.get(131163) + ": " + DesignGameData.levelData[Game.area][Game.level][3];
                }
                fillInfoBox(box, message, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][2] >= 0) {
                if (showCurrentCompare) {
                    message = Language.get(131162) + ": " + Game.tattoosMade + "/" + DesignGameData.levelData[Game.area][Game.level][2];
                } else {
                    message = Language.get(131162) + ": " + DesignGameData.levelData[Game.area][Game.level][2];
                }
                fillInfoBox(box, message, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][5] >= 0) {
                if (showCurrentCompare) {
                    message = Language.get(131164) + ": " + Game.tshirtsSold + "/" + DesignGameData.levelData[Game.area][Game.level][5];
                } else {
                    message = Language.get(131164) + ": " + DesignGameData.levelData[Game.area][Game.level][5];
                }
                fillInfoBox(box, message, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][6] >= 0) {
                if (showCurrentCompare) {
                    message = Language.get(131159) + ": " + Game.postersSold + "/" + DesignGameData.levelData[Game.area][Game.level][6];
                } else {
                    message = Language.get(131159) + ": " + DesignGameData.levelData[Game.area][Game.level][6];
                }
                fillInfoBox(box, message, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][4] >= 0) {
                if (showCurrentCompare) {
                    message = Language.get(131161) + ": " + Game.playerRooms + "/" + DesignGameData.levelData[Game.area][Game.level][4];
                } else {
                    message = Language.get(131161) + ": " + DesignGameData.levelData[Game.area][Game.level][4];
                }
                fillInfoBox(box, message, -1, 0, false, false);
            }
            if (DesignGameData.levelData[Game.area][Game.level][8] >= 0) {
                if (showCurrentCompare) {
                    message = Language.get(131151) + ": " + AIControl.numberOfEmployees(4) + "/" + DesignGameData.levelData[Game.area][Game.level][8];
                } else {
                    message = Language.get(131151) + ": " + DesignGameData.levelData[Game.area][Game.level][8];
                }
                fillInfoBox(box, message, -1, 0, false, false);
            }

            if (DesignGameData.levelData[Game.area][Game.level][9] >= 0 || DesignGameData.levelData[Game.area][Game.level][10] >= 0) {
                fillInfoBox(box, Language.get(131152), -1, 0, false, false);
                if (DesignGameData.levelData[Game.area][Game.level][9] >= 0) {
                    if (showCurrentCompare) {
                        message = Language.get(131150) + ": " + Game.employeeConversationsMade + "/" + DesignGameData.levelData[Game.area][Game.level][9];
                    } else {
                        message = Language.get(131150) + ": " + DesignGameData.levelData[Game.area][Game.level][9];
                    }
                    fillInfoBox(box, message, -1, 0, false, false);
                }
                if (DesignGameData.levelData[Game.area][Game.level][10] >= 0) {
                    if (showCurrentCompare) {
                        message = Language.get(131153) + ": " + Game.employeeTattoosMade + "/" + DesignGameData.levelData[Game.area][Game.level][10];
                    } else {
                        message = Language.get(131153) + ": " + DesignGameData.levelData[Game.area][Game.level][10];
                    }
                    fillInfoBox(box, message, -1, 0, false, false);
                }
            }

            if (DesignGameData.levelData[Game.area][Game.level][7] >= 0) {
                // buyTasksList rows hold triples of target id, needed count and kind. Kind 0
                // counts placed objects of one type and kind 1 objects of a group.
                int numberOfRequirements = DesignGameData.buyTasksList[Game.missionBuyStuffTask].length / 3;
                int diff = 0;
                fillInfoBox(box, Language.get(131157), -1, 0, false, false);
                for (int i = 0; i < numberOfRequirements; i++) {
                    if (DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3 + 2] == 0) {
                        message = Language.get((DesignGameData.objectTypeList[DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3]][15])) + ": ";
                        diff = StaticObjects.objectCountList[DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3]];
                    }
                    if (DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3 + 2] == 1) {
                        message = Language.get(65707 + DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3]) + ": ";
                        diff = StaticObjects.objectGroupCountList[DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3]];
                    }
                    int needed = DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3 + 1];
                    if (showCurrentCompare) {
                        message = message + diff + "/" + needed;
                    } else {
                        message = message + needed;
                    }
                    fillInfoBox(box, message, -1, 0, false, false);
                }
            }

            if (box != Game.pauseBox) {
                GameData.setSmartboxTextStyle(SMARTBOX_TEXTSTYLE_GRAY_LEFT);
            }



            // Days left are missionLastDay minus currentDay, shown against the level's total
            // number of days.
            if (!compact && DesignGameData.levelData[Game.area][Game.level][11] >= 0) {
                if (showCurrentCompare) {
                    message = "\n" + Language.get(131160) + ": " + (Game.missionLastDay - Game.currentDay) + "/" + DesignGameData.levelData[Game.area][Game.level][11];

                } else {
                    message = "\n" + Language.get(131160) + ": " + DesignGameData.levelData[Game.area][Game.level][11];
                }
                fillInfoBox(box, message, -1, 0, false, false);
            }

            if (showContinueRequest) {
                box.addSpacer(new Byte((byte) (GameData.scale * 4 / 2)), GameData.standardSpacer);
                fillInfoBox(box, Language.get(196608), -1, 0, false, false);
            }
            // too much content for the pause box, rebuild it in compact form
            if (!compact && box == Game.pauseBox && box.getContentHeight() > box.getHeight()) {
                // The compact rebuild passes compact true, so it cannot recurse again.
                fillBoxWithMissionStats(box, true, true, false, true);
            }

        }
    }


    /**
     * Appends text or an image to a Smartbox using the current smartboxTextStyle. The style tables
     * are rebuilt on every call because their widths come from this text, measured in font 1 (font
     * 2 for caption style), plus 16 * scale / 2 pixels of padding. resetValues reinitialises the
     * box first. Afterwards a box other than the pause box grows to fit its content, capped at
     * Game.globalInfoBoxMaxHeight, and every box scrolls back to the top.
     */
    public static void fillInfoBox(Smartbox box, String text, int imgId, int addImgId, boolean resetValues, boolean image) {
        int[][] textStyles = new int[8][7];
        int[] imageStyle = new int[6];
        int[][] imageTextStyles = new int[8][9];
        textStyles[0][0] = 20;
        textStyles[0][1] = Gfx.getStringWidth(text, Gfx.getFont(1)) + GameData.scale * 16 / 2;
        textStyles[0][2] = Game.globalInfoBoxStandardHeight;
        textStyles[0][3] = 1;    // wrap
        textStyles[0][4] = 0;
        textStyles[0][5] = 0xffffff;
        textStyles[0][6] = 0x8080ff;

        textStyles[2][0] = 17;
        textStyles[2][1] = Gfx.getStringWidth(text, Gfx.getFont(1)) + GameData.scale * 16 / 2;
        textStyles[2][2] = Game.globalInfoBoxStandardHeight;
        textStyles[2][3] = 1;
        textStyles[2][4] = 0;
        textStyles[2][5] = 0xffffff;
        textStyles[2][6] = 0x8080ff;

        textStyles[1][0] = 20;
        textStyles[1][1] = Gfx.getStringWidth(text, Gfx.getFont(1)) + GameData.scale * 16 / 2;
        textStyles[1][2] = Game.globalInfoBoxStandardHeight;
        textStyles[1][3] = 2;
        textStyles[1][4] = 0;
        textStyles[1][5] = 0xff0000;
        textStyles[1][6] = 0x800000;

        textStyles[3][0] = 17;
        textStyles[3][1] = Gfx.getStringWidth(text, Gfx.getFont(1)) + GameData.scale * 16 / 2;
        textStyles[3][2] = Game.globalInfoBoxStandardHeight;
        textStyles[3][3] = 2;
        textStyles[3][4] = 0;
        textStyles[3][5] = 0xff0000;
        textStyles[3][6] = 0x800000;

        textStyles[4][0] = 20;
        textStyles[4][1] = Gfx.getStringWidth(text, Gfx.getFont(1)) + GameData.scale * 16 / 2;
        textStyles[4][2] = Game.globalInfoBoxStandardHeight;
        textStyles[4][3] = 1;
        textStyles[4][4] = 0;
        textStyles[4][5] = 0x473d31;
        textStyles[4][6] = 0x8080ff;

        textStyles[5][0] = 17;
        textStyles[5][1] = Gfx.getStringWidth(text, Gfx.getFont(1)) + GameData.scale * 16 / 2;
        textStyles[5][2] = Game.globalInfoBoxStandardHeight;
        textStyles[5][3] = 1;
        textStyles[5][4] = 0;
        textStyles[5][5] = 0x473d31;
        textStyles[5][6] = 0x8080ff;

        textStyles[6][0] = 20;
        textStyles[6][1] = Gfx.getStringWidth(text, Gfx.getFont(2)) + GameData.scale * 16 / 2;
        textStyles[6][2] = Game.globalInfoBoxStandardHeight;
        textStyles[6][3] = 2;
        textStyles[6][4] = 0;
        textStyles[6][5] = 0x473d31;
        textStyles[6][6] = 0x8080ff;

        imageStyle[0] = 17;
        imageStyle[5] = 0;
        imageStyle[5] = 0;
        imageStyle[3] = 0;

        imageTextStyles[0][0] = 20;
        imageTextStyles[0][1] = Gfx.getStringWidth(text, Gfx.getFont(1)) + GameData.scale * 16 / 2;
        imageTextStyles[0][2] = Game.globalInfoBoxStandardHeight;
        imageTextStyles[0][3] = 1;
        imageTextStyles[0][4] = 0;
        imageTextStyles[0][5] = 0xffffff;
        imageTextStyles[0][6] = 0x8080ff;
        imageTextStyles[0][7] = 0;
        imageTextStyles[0][8] = GameData.scale * 2 / 2;

        imageTextStyles[4][0] = 20;
        imageTextStyles[4][1] = Gfx.getStringWidth(text, Gfx.getFont(1)) + GameData.scale * 16 / 2;
        imageTextStyles[4][2] = Game.globalInfoBoxStandardHeight;
        imageTextStyles[4][3] = 1;
        imageTextStyles[4][4] = 0;
        imageTextStyles[4][5] = 0x473d31;
        imageTextStyles[4][6] = 0x8080ff;

        imageTextStyles[5][0] = 17;
        imageTextStyles[5][1] = Gfx.getStringWidth(text, Gfx.getFont(1)) + GameData.scale * 16 / 2;
        imageTextStyles[5][2] = Game.globalInfoBoxStandardHeight;
        imageTextStyles[5][3] = 1;
        imageTextStyles[5][4] = 0;
        imageTextStyles[5][5] = 0x473d31;
        imageTextStyles[5][6] = 0x8080ff;

        imageTextStyles[1][0] = 20;
        imageTextStyles[1][1] = Gfx.getStringWidth(text, Gfx.getFont(1)) + GameData.scale * 16 / 2;
        imageTextStyles[1][2] = Game.globalInfoBoxStandardHeight;
        imageTextStyles[1][3] = 2;
        imageTextStyles[1][4] = 0;
        imageTextStyles[1][5] = 0xff0000;
        imageTextStyles[1][6] = 0x800000;

        if (resetValues) {
            if (box != Game.pauseBox) {
                box.initialize(box.getWidth(), Game.globalInfoBoxStandardHeight, box.getFlags());
            } else {
                // The pause box is reset to nearly full screen height: the canvas minus the ad
                // area, minus 10 * scale / 2 pixels and minus two font lines.
                box.initialize(box.getWidth(), Gfx.canvasHeight - HG.adMobOffset() - scale * 10 / 2 - Gfx.getFontHeight(1) * 2, box.getFlags());
            }
        }
        if (!image) {
            // Empty text adds nothing and a negative imgId adds no image, so text-only lines pass
            // -1.
            if (text.length() > 0) {
                box.addText(text, textStyles[smartboxTextStyle]);
            }
            if (imgId >= 0) {
                box.addImage(imgId, imageStyle);
            }
        }

        // In image mode, imgId and addImgId go in together with the text as one set.
        if (image) {
            box.addImageTextSet(text, (short) imgId, (short) addImgId, imageTextStyles[smartboxTextStyle]);
        }

        if (box != Game.pauseBox) {
            // grow the box with its content up to the maximum height
            int currentHeight = box.getContentHeight();
            int possibleExtraHeight = Game.globalInfoBoxMaxHeight;
            Game.globalInfoBoxExtraHeight = 0;
            // Height grows from the standard height with the content. With standard 100 and
            // maximum 300, content of 360 gives 300, and content of 80 keeps 100.
            if (currentHeight > Game.globalInfoBoxStandardHeight) {
                Game.globalInfoBoxExtraHeight = currentHeight - Game.globalInfoBoxStandardHeight;
                if (Game.globalInfoBoxExtraHeight > possibleExtraHeight - Game.globalInfoBoxStandardHeight) {
                    Game.globalInfoBoxExtraHeight = possibleExtraHeight - Game.globalInfoBoxStandardHeight;
                }
            }
            box.setHeight(Game.globalInfoBoxExtraHeight + Game.globalInfoBoxStandardHeight);
        }
        box.setScrollPosition(0, 0);
    }

    /**
     * Copies the level's goals into Game. A negative column means no goal: most targets become 0,
     * money becomes -99999 so nearly any balance passes, and the mission length becomes 99999
     * days. The counters for tattoos made, shirts, posters, and employee conversations and tattoos
     * are reset only when that goal exists.
     */
    public static void setMissionGoals() {
        if (DesignGameData.levelData[Game.area][Game.level][0] >= 0) {
            Game.missionMoney = DesignGameData.levelData[Game.area][Game.level][0];
        } else {
            Game.missionMoney = -99999;
        }
        if (DesignGameData.levelData[Game.area][Game.level][4] >= 0) {
            Game.missionNewRooms = DesignGameData.levelData[Game.area][Game.level][4];
        } else {
            Game.missionNewRooms = 0;
        }
        if (DesignGameData.levelData[Game.area][Game.level][3] >= 0) {
            Game.missionTattoosResearched = DesignGameData.levelData[Game.area][Game.level][3];
        } else {
            Game.missionTattoosResearched = 0;
        }
        if (DesignGameData.levelData[Game.area][Game.level][2] >= 0) {
            Game.missionTattoosMade = DesignGameData.levelData[Game.area][Game.level][2];
            Game.tattoosMade = 0;
        } else {
            Game.missionTattoosMade = 0;
        }
        if (DesignGameData.levelData[Game.area][Game.level][5] >= 0) {
            Game.missionTshirtsSold = DesignGameData.levelData[Game.area][Game.level][5];
            Game.tshirtsSold = 0;
        } else {
            Game.missionTshirtsSold = 0;
        }
        if (DesignGameData.levelData[Game.area][Game.level][6] >= 0) {
            Game.missionPostersSold = DesignGameData.levelData[Game.area][Game.level][6];
            Game.postersSold = 0;
        } else {
            Game.missionPostersSold = 0;
        }
        if (DesignGameData.levelData[Game.area][Game.level][1] >= 0) {
            Game.missionReputation = DesignGameData.levelData[Game.area][Game.level][1];
        } else {
            Game.missionReputation = 0;
        }
        if (DesignGameData.levelData[Game.area][Game.level][7] >= 0) {
            Game.missionBuyStuffTask = DesignGameData.levelData[Game.area][Game.level][7];

        } else {
            Game.missionBuyStuffTask = 0;
        }
        if (DesignGameData.levelData[Game.area][Game.level][8] >= 0) {
            Game.missionEmployeesHired = DesignGameData.levelData[Game.area][Game.level][8];
        } else {
            Game.missionEmployeesHired = 0;
        }
        if (DesignGameData.levelData[Game.area][Game.level][9] >= 0) {
            Game.missionEmployeesConversations = DesignGameData.levelData[Game.area][Game.level][9];
            Game.employeeConversationsMade = 0;
        } else {
            Game.missionEmployeesConversations = 0;
        }
        if (DesignGameData.levelData[Game.area][Game.level][10] >= 0) {
            Game.missionEmployeesTattoos = DesignGameData.levelData[Game.area][Game.level][10];
            Game.employeeTattoosMade = 0;
        } else {
            Game.missionEmployeesTattoos = 0;
        }

        // The deadline is counted from the current day, so a 10-day goal set on day 4 ends on day
        // 14.
        Game.missionCurrentDay = Game.currentDay;
        if (DesignGameData.levelData[Game.area][Game.level][11] >= 0) {
            Game.missionLastDay = Game.missionCurrentDay + DesignGameData.levelData[Game.area][Game.level][11];
        } else {
            Game.missionLastDay = Game.missionCurrentDay + 99999;
        }
    }

    /**
     * Campaign mode limits tattoos and techs by the current level, while free mode uses the area's
     * last level, areaData column 2 minus 1. Advertising values, tattoo difficulty thresholds and
     * customer patience come from the current level and area, with patience scaled by
     * frameMultiplier / 2.
     */
    public static void setMissionValues() {
        if (Game.gameModeCampaign) {
            Tattoo.maxTattooAvailableInLevel = DesignGameData.levelData[Game.area][Game.level][16];
            Tattoo.maxTattooTechAvailableInLevel = DesignGameData.levelData[Game.area][Game.level][17];
        }
        if (Game.gameModeFree) {
            Game.freeGameMaxLevel = DesignGameData.areaData[Game.area][2] - 1;
            Tattoo.maxTattooAvailableInLevel = DesignGameData.levelData[Game.area][Game.freeGameMaxLevel][16];
            Tattoo.maxTattooTechAvailableInLevel = DesignGameData.levelData[Game.area][Game.freeGameMaxLevel][17];
        }
        Game.advertisingEffect = DesignGameData.levelData[Game.area][Game.level][14];
        Game.advertisingPrice = DesignGameData.levelData[Game.area][Game.level][13];
        Game.advertisingDecay = DesignGameData.levelData[Game.area][Game.level][15];
        Game.maxReputationForEasyTattooSelection = DesignGameData.levelData[Game.area][Game.level][18];
        Game.minReputationForOnlyHardTattooSelection = DesignGameData.levelData[Game.area][Game.level][19];
        Game.customerGeneralPatience = DesignGameData.areaData[Game.area][5] * frameMultiplier / 2;
        Game.triggerDailyStats = false;
    }

    /**
     * True only when every goal set by setMissionGoals is met at once; targets of 0 pass as long
     * as their counter is not negative. winMissionCheat forces one success and clears itself.
     */
    public static boolean checkOnMissionGoalSucceed() {
        boolean isReached = true;
        if (Game.money < Game.missionMoney) {
            isReached = false;
        }
        if (Game.reputation < Game.missionReputation) {
            isReached = false;
        }
        if (Game.playerRooms < Game.missionNewRooms) {
            isReached = false;
        }
        if (Game.tattoosMade < Game.missionTattoosMade) {
            isReached = false;
        }
        if (Game.tattoosResearched < Game.missionTattoosResearched) {
            isReached = false;
        }
        if (Game.tshirtsSold < Game.missionTshirtsSold) {
            isReached = false;
        }
        if (Game.postersSold < Game.missionPostersSold) {
            isReached = false;
        }
        if (AIControl.numberOfEmployees(4) < Game.missionEmployeesHired) {
            isReached = false;
        }
        if (Game.employeeConversationsMade < Game.missionEmployeesConversations) {
            isReached = false;
        }
        if (Game.employeeTattoosMade < Game.missionEmployeesTattoos) {
            isReached = false;
        }
        // Each buy requirement compares the count of one type (kind 0) or one group (kind 1) with
        // the needed amount.
        if (Game.missionBuyStuffTask >= 0) {
            int numberOfRequirements = DesignGameData.buyTasksList[Game.missionBuyStuffTask].length / 3;
            for (int i = 0; i < numberOfRequirements; i++) {
                if (DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3 + 2] == 0) {
                    if (StaticObjects.objectCountList[DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3]] < DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3 + 1]) {
                        isReached = false;
                    }
                }
                if (DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3 + 2] == 1) {
                    if (StaticObjects.objectGroupCountList[DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3]] < DesignGameData.buyTasksList[Game.missionBuyStuffTask][i * 3 + 1]) {
                        isReached = false;
                    }
                }
            }
        }

        if (Game.winMissionCheat) {
            Game.winMissionCheat = false;
            isReached = true;
        }
        return isReached;
    }

    /**
     * Pays for advertising without an affordability check of its own and books the cost in today's
     * slot, currentDay % 7, which the next day's report reads as yesterday. Reputation component 3
     * rises by advertisingEffect, and customerSpawnTimer is halved plus one, so 40 becomes 21.
     */
    public static void enableAdvertising() {
        Game.money -= Game.advertisingPrice;
        Game.statsCashSpendForAdvertising[Game.currentDay % 7] += Game.advertisingPrice;
        GameData.modifyReputation(Game.advertisingEffect, 3);
        Game.customerSpawnTimer = Game.customerSpawnTimer / 2 + 1;
        Sound.queueSound(22);
    }

    /**
     * True when any bit of trigger is set in the mask, so a multi-bit argument asks whether any of
     * those bits is set.
     */
    public static boolean isTutorialTriggerSet(int trigger) {
        return (Game.tutorialTrigger & trigger) > 0;
    }

    public static void setTutorialTrigger(int trigger) {
        Game.tutorialTrigger |= trigger;
    }

    public static void resetTutorialTrigger() {
        Game.tutorialTrigger = 0;
    }

    /**
     * Puts a type onto the map during level setup without charging. Reputation is computed before
     * createObjectInList, so the current count does not yet include this object. Types with column
     * 17 of 21 or more are placed silently: the placeable check and ring marks are skipped, but
     * the footprint is still written. Placeable marks are built for the check and cleared at the
     * end.
     */
    public static void setDefaultObjectOnMap(int x, int y, int selection, boolean flip) {
        boolean populate = true;
        int reputation = GameData.getReputationForItem(selection, true);

        // create object, update object list, and store reputation
        if (flip) {
            Game.placingObjectOrientation = 1;
        } else {
            Game.placingObjectOrientation = 0;
        }

        if (DesignGameData.objectTypeList[selection][17] >= 21) {
            populate = false;
        }
        if (populate) {
            GameData.markPlaceablesForObject(selection, false);
            GameData.createObjectsOnMap(x, y, selection, false);
        } else {
            GameData.markPlaceablesForObject(selection, false);
            GameData.createObjectsOnMap(x, y, selection, true); // do not change map on some objects
        }

        StaticObjects.createObjectInList(selection, x, y, Game.placingObjectOrientation, -1);
        GameData.modifyReputation(reputation, 0);
        GameData.removeAllMapPlaceable();
    }


    /**
     * Acts on the accepted info box according to its kind, and most kinds then set
     * globalInfoBoxDirection to 1. Kind 1 instead chains to kind 2 and kind 3 to kind 31, and kind
     * 15 closes the box at once and hands control to HG.handleCommand.
     */
    public static void globalInfoBoxAccepted() {
        // accept this box (now what happens...)
        if (Game.globalInfoModeKind == 1) {
            GameData.initGlobalInfoBox(2);
        } else if (Game.globalInfoModeKind == 2) {
            Game.globalInfoBoxDirection = 1;
        } else if (Game.globalInfoModeKind == 4) {
            // Kind 4 buys Game.targetRoom. The test counts outstanding money, as initGlobalInfoBox
            // did, while the price is taken from Game.money.
            if (Game.money + Game.outstandingMoney >= Game.priceForSelection) {
                Game.playerRooms++;
                Game.money -= Game.priceForSelection;
                Game.statsCashSpendForBuyingInventory[Game.currentDay % 7] += Game.priceForSelection;
                GameData.convertRoomToAvailable(Game.targetRoom);
            }
            Game.globalInfoBoxDirection = 1;
        } else if (Game.globalInfoModeKind == 6) {
            AIControl.acceptHireEmployee(Game.isAskingForHire);
            Game.employeeDrawMode = false;
            Game.globalInfoBoxDirection = 1;
        } else if (Game.globalInfoModeKind == 7) {
            AIControl.acceptFireEmployee(Game.selectedMovingObject);
            Game.employeeDrawMode = false;
            Game.globalInfoBoxDirection = 1;
        } else if (Game.globalInfoModeKind == 5) {
            // Selling reverses placement in order. The map entry is removed first using the
            // pointed top-left, and reputation is taken back with start false while the object is
            // still counted. Then the wall trackers, the object list and the effect map are
            // updated before the money is paid.
            GameData.removeObjectFromMap(GameData.pointingToStartX, GameData.pointingToStartY, Game.interactionObjectKind, false);
            GameData.modifyReputation(-GameData.getReputationForItem(Game.interactionObjectKind, false), 0);
            MovingObjects.updateWallTrackers();
            StaticObjects.removeSelectedObjectFromList();
            GameData.updateEffectionMap();
            Game.money += Game.priceForSelection;
            Game.statsCashMadeBySellingInventory[Game.currentDay % 7] += Game.priceForSelection;
            Game.globalInfoBoxDirection = 1;
        } else if (Game.globalInfoModeKind == 8) {
            if (Game.money + Game.outstandingMoney >= Game.advertisingPrice) {
                MovingObjects.goForUse(0);
            }
            Game.globalInfoBoxDirection = 1;
        } else if (Game.globalInfoModeKind == 13) {
            AIControl.finishFailedConversation(Conversation.servedCustomer, Conversation.servedAt, 100);
            Game.conversationMode = false;
            Game.researchListMode = false;
            Game.globalInfoBoxDirection = 1;
            HG.showAdmobView();
        } else if (Game.globalInfoModeKind == 14) {
            // The failed tattoo score is numberOfFlawless times 20 plus numberOfCorrect times 10
            // minus 100, so 2 and 3 give -30.
            AIControl.finishFailedTattoo(Tattoo.tattooCustomer, Game.interactionObject, Tattoo.numberOfFlawless * 20 - 100 + Tattoo.numberOfCorrect * 10);
            Game.tattooMode = false;
            Game.globalInfoBoxDirection = 1;
            HG.showAdmobView();
        } else if (Game.globalInfoModeKind == 15) {
            Game.globalInfoBoxDirection = 0;
            Game.globalInfoBoxAnim = 0;
            Game.globalInfoMode = false;
            // Level 0 and later levels pass different commands to HG.handleCommand.
            if (Game.level > 0) {
                HG.handleCommand(8, 2);
            } else {
                HG.handleCommand(2, Game.area);
            }
        } else if (Game.globalInfoModeKind == 3) {
            GameData.initGlobalInfoBox(31);
        } else {
            Game.globalInfoBoxDirection = 1;
        }
    }


    /**
     * Finishes placing or moving at the selector tile. Placing mode undoes the map changes made
     * while the mode was open, then rebuilds the placeable marks for the current orientation,
     * because createObjectsOnMap checks them. It then creates the object and its list entry,
     * charges the purchase price and adds the reputation; a failed placement keeps the mode open
     * and only vibrates and plays a sound. Moving mode places the object without money, or puts it
     * back at its former tile and orientation when the new spot is invalid.
     */
    public static void performObjectPlacement() {
        if (Game.placingMode) {
            Game.justKeypressed = GameData.frameMultiplier * 4;
            if (Game.placingPossible) {
                GameData.leavePlacingMode();
                GameData.markPlaceablesForObject(Game.placingObject, Game.placingOnlyAtWall);
                GameData.createObjectsOnMap(Game.selectorFieldX, Game.selectorFieldY, Game.placingObject, false);
                StaticObjects.createObjectInList(Game.placingObject, Game.selectorFieldX, Game.selectorFieldY, Game.placingObjectOrientation, -1);
                Game.money -= ListControl.purchaseItemPrice;
                Game.statsCashSpendForBuyingInventory[Game.currentDay % 7] += ListControl.purchaseItemPrice;
                GameData.modifyReputation(ListControl.purchaseItemReputation, 0);
                GameData.removeAllMapPlaceable();
                GameData.updateEffectionMap();
                Sound.queueSound(8);
            } else {
                Device.vibrate(200);
                Sound.queueSound(7);
            }
        } else if (Game.movingMode) {
            GameData.leaveMovingMode();
            Game.justKeypressed = GameData.frameMultiplier * 4;
            if (Game.placingPossible) {
                GameData.markPlaceablesForObject(Game.placingObject, Game.placingOnlyAtWall);
                GameData.createObjectsOnMap(Game.selectorFieldX, Game.selectorFieldY, Game.placingObject, false);
                StaticObjects.createObjectInList(Game.placingObject, Game.selectorFieldX, Game.selectorFieldY, Game.placingObjectOrientation, -1);
                Sound.queueSound(8);
            } else {
                // The former orientation must be restored before marking, since
                // markPlaceablesForObject and createObjectsOnMap both read it.
                Game.placingObjectOrientation = Game.moveObjectFormerOrientation;
                GameData.markPlaceablesForObject(Game.placingObject, Game.placingOnlyAtWall);
                GameData.createObjectsOnMap(Game.moveObjectFormerX, Game.moveObjectFormerY, Game.placingObject, false);
                StaticObjects.createObjectInList(Game.placingObject, Game.moveObjectFormerX, Game.moveObjectFormerY, Game.moveObjectFormerOrientation, -1);
                Device.vibrate(200);
                Sound.queueSound(7);
            }
            GameData.removeAllMapPlaceable();
            // Both outcomes of moving end by clearing the marks and rebuilding the effect map for
            // the object's final position.
            GameData.updateEffectionMap();
        }
    }

    // auto scale from values (does in place cap)
    public static int getCappedScaledValue(int value, int bottomTreshhold, int bottomTarget, int topTreshhold, int topTarget) {
        // Maps value linearly from the threshold range onto the target range and clamps outside
        // it. dT adds 1, so values just under the top threshold come close to the top target:
        // thresholds 10 and 20 with targets 0 and 100 give 50 at 15 and 90 at 19. The third branch
        // is reached only when bottom < value < top, so dt is never zero there.
        int target;
        // does in place cap
        if (value <= bottomTreshhold) {
            target = bottomTarget;
        } else if (value >= topTreshhold) {
            target = topTarget;
        } else {
            int dt = topTreshhold - bottomTreshhold;
            int dT = topTarget - bottomTarget + 1;
            target = bottomTarget + (value - bottomTreshhold) * dT / dt;
        }
        return target;
    }
}
