package com.hg.tattootycoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.hg.tattootycoon.game.DesignGameData;
import com.hg.tattootycoon.game.DrawFunctions;
import com.hg.tattootycoon.game.Game;
import com.hg.tattootycoon.game.GameData;
import com.hg.tattootycoon.game.ListControl;
import com.hg.tattootycoon.game.ListDrawFunctions;
import com.hg.tattootycoon.game.StaticObjects;
import com.hg.tattootycoon.util.Gfx;
import com.hg.j2me.J2MEActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * In a level (free game, area 2): the cursor and the camera, buying a room, the shop, and the
 * option list of a placed object (move, sell, info, stats). The jobs run one after the other in
 * one level: a second app start in the same JVM finds HG's static state (alive, the game thread)
 * of the first.
 */
// Text is measured through Paint, which gives sizes only in the native graphics mode.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelJobsTest {
	private GameHost host;

	@After
	public void tearDown() {
		host.close();
	}

	/** Starts a free game in the area as the area selection menu does and closes the character creation. */
	static GameHost startLevel(int area) {
		GameHost host = new GameHost();
		host.playIntro();
		// 0x4006 is 0x4000 | 6, the command FreeGameSaveTest picks through choose for the free
		// game. Command 2 then starts the given area.
		HG.handleCommand(0x4006, 0);
		// A short run between the two commands lets the first one take effect.
		host.run(300);
		HG.handleCommand(2, area);
		// Direction 0 means the box has finished opening and takes keys, the same thing awaitBox
		// waits for.
		assertTrue(host.runUntil(() -> HG.getState() == 0 && !HG.isMenuActive() && Game.globalInfoMode
				&& Game.globalInfoBoxDirection == 0, 30000));
		assertEquals(Game.GLOBAL_INFO_MODE_CHAR_CREATION, Game.globalInfoModeKind);
		host.key("DPAD_CENTER");
		assertTrue(host.runUntil(() -> Game.charCreateMode, 3000));
		// L1 ends the character creation at once, so this is checked without a wait.
		host.key("BUTTON_L1");
		assertFalse(Game.charCreateMode);
		host.run(300);
		return host;
	}

	/** The canvas point of field x,y (the point GameData.getCursorPosition maps to it). */
	static int[] screenOf(int x, int y) {
		// One step in x moves right by half a tile and down by a quarter of one; one step in y
		// moves left by half and down by a quarter. Example with tileSizeX 32: field 3,1 gives x
		// (3-1)*16 = 32 and y (3+1+1)*16/2 = 40, before the centre and camera offsets.
		int half = DrawFunctions.tileSizeX / 2;
		return new int[] {(x - y) * half + Gfx.canvasWidth / 2 - Game.cameraX,
				(x + y + 1) * half / 2 + Gfx.canvasHeight / 2 - half - Game.cameraY + DrawFunctions.tileSizeY / 2};
	}

	/** Moves the cursor onto field x,y. */
	static void pointAt(GameHost host, int x, int y) {
		// Several tries are needed because the selector field follows selectorX/Y only after game
		// frames. The camera can also move in between, which changes screenOf.
		for (int i = 0; i < 5 && (Game.selectorFieldX != x || Game.selectorFieldY != y); i++) {
			int[] at = screenOf(x, y);
			Game.selectorX = at[0];
			Game.selectorY = at[1];
			host.run(200);
		}
		// Comparing as strings puts both coordinates in the failure message.
		assertEquals(x + "," + y, Game.selectorFieldX + "," + Game.selectorFieldY);
	}

	/**
	 * Puts the object being placed or moved down on field x,y as a touch screen does: the cursor
	 * moves there and a tap on the same field puts it down (one more if the first only moved
	 * the preview).
	 */
	static void placeAt(GameHost host, int x, int y) {
		pointAt(host, x, y);
		// The preview needs time to settle on the field before the tap.
		host.run(500);
		int[] view = new int[2];
		J2MEActivity.getInstance().getView().getLocationInWindow(view);
		int[] at = screenOf(x, y);
		// screenOf gives canvas coordinates, so the view's place in the window is added to make a
		// window tap.
		host.tap(view[0] + at[0], view[1] + at[1]);
		host.run(300);
		if (Game.placingMode || Game.movingMode) {
			host.tap(view[0] + at[0], view[1] + at[1]);
			host.run(300);
		}
	}

	/** The first field (x + y * 128) of room 0 marked placeable for the object being placed, other than x,y. */
	static int placeable(int x, int y) {
		// Columns 1..4 of rooms[0] bound the room, with lower bounds inclusive and upper bounds
		// exclusive. A field is encoded as x + y * 128, so 21,23 becomes 2965 and decodes back by
		// % 128 and / 128.
		for (int i = GameData.rooms[0][1]; i < GameData.rooms[0][3]; i++) {
			for (int j = GameData.rooms[0][2]; j < GameData.rooms[0][4]; j++) {
				if (GameData.isMapPlaceable(i, j) && (i != x || j != y)) {
					return i + j * 128;
				}
			}
		}
		return -1;
	}

	/** Waits until the info box of the kind is open and takes keys. */
	static void awaitBox(GameHost host, int kind) {
		assertTrue(host.runUntil(() -> Game.globalInfoMode && Game.globalInfoBoxDirection == 0, 3000));
		assertEquals(kind, Game.globalInfoModeKind);
	}

	/**
	 * This gives the type of the object whose rows 1 and 2 hold x and y, or 0 if there is none.
	 * Entries with a type of 0 or below are skipped.
	 */
	static int objectAt(int x, int y) {
		for (int e = 0; e < StaticObjects.MAX_OBJECTS; e++) {
			if (StaticObjects.objectList[0][e] > 0 && StaticObjects.objectList[1][e] == x
					&& StaticObjects.objectList[2][e] == y) {
				return StaticObjects.objectList[0][e];
			}
		}
		return 0;
	}

	/** Opens the option list of the object at x,y and steps right to the action. */
	static void option(GameHost host, int x, int y, int action) {
		pointAt(host, x, y);
		host.key("DPAD_CENTER");
		assertTrue(Game.optionMode);
		// At most six steps, one per action. The assert below catches an action the object does
		// not offer.
		for (int i = 0; i < 6 && ListControl.optionList[ListControl.optionSlot] != action; i++) {
			host.key("DPAD_RIGHT");
		}
		assertEquals(action, ListControl.optionList[ListControl.optionSlot]);
	}

	@Test
	public void levelJobs() {
		// The jobs share one level, and each starts where the last left off. For example, the shop
		// expects the 1500 left after buying the room, so their order matters.
		host = startLevel(2);
		cursorAndCamera();
		buyRoom();
		shop();
		objectOptions();
	}

	private void cursorAndCamera() {
		int fieldX = Game.selectorFieldX, fieldY = Game.selectorFieldY, cameraX = Game.cameraX;
		for (int i = 0; i < 6; i++) {
			host.key("DPAD_RIGHT");
		}
		host.run(500);
		// Compared as strings, so a change in either coordinate passes.
		assertNotEquals(fieldX + "," + fieldY, Game.selectorFieldX + "," + Game.selectorFieldY);
		assertTrue(Game.cameraX > cameraX);
		// R1 brings the camera back to where it started, and the 1500 ms lets it scroll there.
		host.key("BUTTON_R1");
		host.run(1500);
		assertEquals(cameraX, Game.cameraX);
	}

	/** Area 2's room 1 costs 5 * 100. */
	private void buyRoom() {
		pointAt(host, 20, 14);
		host.key("DPAD_CENTER");
		awaitBox(host, Game.GLOBAL_INFO_MODE_BUY_ROOM);
		assertEquals(500, Game.priceForSelection);
		host.key("DPAD_CENTER");
		// 2000 at the start minus the room's 500 leaves 1500.
		assertEquals(1500, Game.money);
		assertTrue(GameData.hasRoomStyle(1, GameData.ROOM_STYLE_PLAYER_POSESS));
		assertTrue(host.runUntil(() -> !Game.globalInfoMode, 3000));
	}

	private void shop() {
		host.key("BUTTON_L1");
		assertTrue(Game.purchaseMode);
		host.key("BACK");
		assertFalse(Game.purchaseMode);

		host.key("BUTTON_L1");
		// RIGHT then CENTER switches to the text side of the shop, and the second CENTER buys from
		// there.
		host.key("DPAD_RIGHT");
		host.key("DPAD_CENTER");
		assertEquals(ListControl.PURCHASE_SIDE_TEXT, ListControl.purchaseSide);
		host.key("DPAD_CENTER");
		assertFalse(Game.purchaseMode);
		assertTrue(Game.placingMode);
		int kind = Game.placingObject;
		// The object bought is the first one in tab 0's list.
		assertEquals(ListControl.purchaseList[0][1], kind);
		host.key("BACK");
		assertFalse(Game.placingMode);

		host.key("BUTTON_L1");
		host.key("DPAD_RIGHT");
		host.key("BUTTON_L1");
		assertTrue(Game.placingMode);
		// a second press within the double-click time counts as a double click
		host.run(600);
		host.key("BUTTON_L1");
		// The second press while placing turns the object to orientation 1.
		assertEquals(1, Game.placingObjectOrientation);
		placeAt(host, 21, 23);
		assertFalse(Game.placingMode);
		assertEquals(kind, objectAt(21, 23));
		// Column 7 of the type's row is its price, taken from the 1500 left after the room.
		assertEquals(1500 - DesignGameData.objectTypeList[kind][7], Game.money);
	}

	/** The desk (type 9) at 19,20 offers all six actions. */
	private void objectOptions() {
		int money = Game.money;
		option(host, 19, 20, ListControl.ACTION_INFO);
		assertEquals(9, Game.interactionObjectKind);
		// The option info box grows over several frames before its height is checked.
		host.run(500);
		assertTrue(ListDrawFunctions.currentOptionInfoBoxHeight > 0);
		// One step right from info reaches stats.
		host.key("DPAD_RIGHT");
		host.key("DPAD_CENTER");
		awaitBox(host, Game.GLOBAL_INFO_MODE_GENERAL_STATS);
		host.key("DPAD_CENTER");
		assertTrue(host.runUntil(() -> !Game.globalInfoMode, 3000));

		option(host, 19, 20, ListControl.ACTION_MOVE);
		host.key("DPAD_CENTER");
		assertTrue(Game.movingMode);
		// Any placeable field of room 0 other than the current one will do, so that objectAt shows
		// the move.
		int to = placeable(19, 20);
		placeAt(host, to % 128, to / 128);
		assertFalse(Game.movingMode);
		assertEquals(0, objectAt(19, 20));
		assertEquals(9, objectAt(to % 128, to / 128));

		option(host, to % 128, to / 128, ListControl.ACTION_SELL);
		host.key("DPAD_CENTER");
		awaitBox(host, Game.GLOBAL_INFO_MODE_SELL_ITEM);
		host.key("DPAD_CENTER");
		assertEquals(0, objectAt(to % 128, to / 128));
		// Selling refunds 60 percent: 200 * 60 / 100 = 120 for the desk.
		assertEquals(money + 200 * 60 / 100, Game.money);
	}
}
