/*
 * Saves and restores game state in numbered record stores through Util. Highscores go in store 1,
 * and the filled-slot bitmask with areasPlayed goes in store 2. Each save slot takes five stores
 * starting at 3 + slot*5. writeSavegame and loadSavegame stream the same fields in the same order
 * and widths, and a successful write also sets the slot bit and rewrites store 2. reconstructMap
 * rebuilds map occupancy from the static object table held in StaticObjects.
 */
package com.hg.tattootycoon.game;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.util.Util;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class SaveGame {

	/**
	 * These are store numbers for global data; RS_HIGHSCORE and RS_AVAILABLE are used directly
	 * below.
	 */
	public final static int RS_GAME_DATA = 0;
	public final static int RS_HIGHSCORE = 1;
	public final static int RS_AVAILABLE = 2;
	public final static int RS_SAVEGAME = 3;
	/**
	 * RS_PEOPLE to RS_STATIC_OBJECTS are offsets inside one slot's pack, not store numbers, and
	 * equal the +1 to +4 used in writeSavegame and loadSavegame. RS_MAX_PACKS spaces the slots:
	 * slot 0 uses stores 3-7, slot 1 uses 8-12 and slot 2 uses 13-17.
	 */
	public final static int RS_PEOPLE = 1;
	public final static int RS_CUSTOMERS = 2;
	public final static int RS_EMPLOYEES = 3;
	public final static int RS_STATIC_OBJECTS = 4;
	public final static int RS_MAX_PACKS = 5;

	/**
	 * These are bits of saveGameStatus; each equals 1 << its SAVEGAME_SLOT_ counterpart, which is
	 * how writeSavegame marks a slot as filled.
	 */
	public static final int SAVEGAME_AVAILABLE_FREE_MODE = 1 << 0;
	public static final int SAVEGAME_AVAILABLE_CAMPAIGN = 1 << 1;
	public static final int SAVEGAME_AVAILABLE_CAMPAIGN_AUTO = 1 << 2;
	public static final int SAVEGAME_SLOT_FREE_MODE = 0;
	public static final int SAVEGAME_SLOT_CAMPAIGN = 1;
	public static final int SAVEGAME_SLOT_CAMPAIGN_AUTO = 2;
	public static final int SAVEGAME_SLOT_MAX_SLOTS = 3;

	/**
	 * This bitmask of filled save slots is persisted together with areasPlayed in store
	 * RS_AVAILABLE.
	 */
	public static int saveGameStatus;
	public static int areasPlayed;


	public static boolean needLoading;
	public static int loadGame;
	public static boolean showLoadingProcess = false;
	public static int outstandingSlot;
	public static boolean doSaving = false;

	/**
	 * Rebuilds map occupancy from StaticObjects.objectList. Rooms passing the style-2 check are
	 * turned back to available. Every cell is then marked placeable so createObjectsOnMap can put
	 * objects back. Last, the placeable marks are removed and the effection map is recomputed from
	 * the rebuilt objects.
	 */
	public static void reconstructMap() {
        int e;

		for (e = 0; e < 12; e++) {
			if (GameData.hasRoomStyle(e, 2)) {
				GameData.convertRoomToAvailable(e);
			}
		}

		int x;
		for (x = 0; x < GameData.mapWidth; x++) {
			for (int y = 0; y < GameData.mapHeight; y++) {
				GameData.setMapPlaceable(x, y);
			}
		}

        // Each object is a column of objectList. Row 0 is the type, and a value of 0 or less means
        // empty. Rows 1 and 2 give the position, and bit 0 of row 5 gives the orientation. An
        // object is placed only when its row 7 is -1.
        for (e = 0; e < 100; e++) {
			int i = StaticObjects.objectList[0][e];
			if (StaticObjects.objectList[7][e] == -1 && i > 0) {
				x = StaticObjects.objectList[1][e];
				int y = StaticObjects.objectList[2][e];
				// Orientation reaches createObjectsOnMap through the shared
				// Game.placingObjectOrientation, which is left holding the last rebuilt object's
				// value.
				Game.placingObjectOrientation = (StaticObjects.objectList[5][e] & 1) / 1;
				GameData.createObjectsOnMap(x, y, i, false);
			}
		}

		GameData.removeAllMapPlaceable();
		GameData.updateEffectionMap();
	}



	/**
	 * Layout is the campaign score, then one int for each area up to Game.maxArea. loadHighscore
	 * reads the same order, so a record written with a different maxArea no longer lines up.
	 */
	public static boolean writeHighscore() {
		int requestedRS = RS_HIGHSCORE;
		boolean successfulWriting = false;
		try {
			DataOutputStream out = Util.writeRecordStore(requestedRS);
			out.writeInt(Game.highscoreCampaign);
			for (int e = 0; e < Game.maxArea; e++) {
				out.writeInt(Game.highscoreFree[e]);
			}
			Util.flushRecordStore();
			successfulWriting = true;
		} catch (Throwable er) {
			HG.handleError(er, "writeGhostrace()");
		}
		return successfulWriting;
	}
	
	public static boolean loadHighscore() {
		int requestedRS = RS_HIGHSCORE;
		boolean successfulReading = false;
		// Without the store, the highscores keep their current values, such as those from
		// resetHighscore, and false is returned. After a failed read, fields read before the
		// failure remain changed.
		if (Util.doesRecordStoreExist(requestedRS)) {
			try {
				DataInputStream in = Util.readRecordStore(requestedRS);

				Game.highscoreCampaign = in.readInt();
				for (int e = 0; e < Game.maxArea; e++) {
					Game.highscoreFree[e] = in.readInt();
				}
				successfulReading = true;
			} catch (Throwable er) {
				HG.handleError(er, "failed reading highscore");
				successfulReading = false;
			}
		}
		return successfulReading;
	}

	public static boolean writeAvailable() {
		int requestedRS = RS_AVAILABLE;
		boolean successfulWriting = false;
		try {
			DataOutputStream out = Util.writeRecordStore(requestedRS);
			out.writeInt(saveGameStatus);
			out.writeInt(areasPlayed);
			Util.flushRecordStore();
			successfulWriting = true;
		} catch (Throwable er) {
			HG.handleError(er, "writeGhostrace()");
		}
		return successfulWriting;
	}
	
	public static boolean loadAvailable() {
		int requestedRS = RS_AVAILABLE;
		boolean successfulReading = false;
		if (Util.doesRecordStoreExist(requestedRS)) {
			try {
				DataInputStream in = Util.readRecordStore(requestedRS);
				saveGameStatus = in.readInt();
				areasPlayed = in.readInt();
				successfulReading = true;
			} catch (Throwable er) {
				HG.handleError(er, "failed reading available");
				successfulReading = false;
			}
		}
		return successfulReading;
	}





	/**
	 * Writes the slot's five stores in turn: the base store of scalars, counters and small tables,
	 * then people, customers, employees and static objects. loadSavegame reads each store with the
	 * same order and widths, so any new field must go in the same position in both methods.
	 */
	public static boolean writeSavegame(int slot) {
		// The base store for this slot; for example, slot 2 gives 3 + 2*5 = 13, and its other
		// stores follow at 14 to 17.
		int requestedRS = (RS_SAVEGAME + (slot * RS_MAX_PACKS));
		boolean successfulWriting = false;
		try {
			DataOutputStream out = Util.writeRecordStore(requestedRS);
			out.writeInt(Game.cameraX);
			out.writeInt(Game.cameraY);
			out.writeInt(Game.centerX);
			out.writeInt(Game.centerY);
			out.writeInt(Game.selectorX);
			out.writeInt(Game.selectorY);
			out.writeInt(Game.gotoCameraX);
			out.writeInt(Game.gotoCameraY);
			out.writeInt(Game.interactionObject);
			out.writeInt(Game.interactionObjectKind);
			out.writeInt(Game.playerAction);
			out.writeInt(Game.playerActionUseObject);
			out.writeInt(Game.playerActionUseObjectKind);
			out.writeInt(Game.playerActionUseObjectFunc);
			out.writeInt(Game.playerAttribute);
			out.writeInt(Game.gameTimer);
			out.writeInt(Game.level);
			out.writeInt(Game.area);
			out.writeInt(Game.appearance);
			out.writeInt(Game.money);
			out.writeInt(Game.moneyWarning);
			out.writeInt(Game.outstandingMoney);
			out.writeInt(Game.currentDay);
			out.writeInt(Game.totalDays);
			out.writeInt(Game.lastDay);
			out.writeInt(Game.currentDayCounter);
			out.writeInt(Game.customerSpawnTimer);
			out.writeInt(Game.employeeSpawnTimer);
			out.writeInt(Game.playerRooms);
			out.writeInt(Game.tattoosMade);
			out.writeInt(Game.tattoosMadeTotal);
			out.writeInt(Game.tattoosMadeToday);
			out.writeInt(Game.tattoosFail);
			out.writeInt(Game.tattoosSuccess);
			out.writeInt(Game.conversationFail);
			out.writeInt(Game.conversationSuccess);
			out.writeInt(Game.tattoosResearched);
			out.writeInt(Game.tattooTechsResearched);
			out.writeInt(Game.postersSold);
			out.writeInt(Game.postersSoldTotal);
			out.writeInt(Game.postersSoldToday);
			out.writeInt(Game.tshirtsSold);
			out.writeInt(Game.tshirtsSoldTotal);
			out.writeInt(Game.tshirtsSoldToday);
			out.writeInt(Game.employeeConversationsMade);
			out.writeInt(Game.employeeTattoosMade);

			out.writeInt(Game.missionMoney);
			out.writeInt(Game.missionLastDay);
			out.writeInt(Game.missionCurrentDay);
			out.writeInt(Game.missionReputation);
			out.writeInt(Game.missionNewRooms);
			out.writeInt(Game.missionTattoosMade);
			out.writeInt(Game.missionTattoosResearched);
			out.writeInt(Game.missionPostersSold);
			out.writeInt(Game.missionTshirtsSold);
			out.writeInt(Game.missionBuyStuffTask);
			out.writeInt(Game.missionEmployeesHired);
			out.writeInt(Game.missionEmployeesConversations);
			out.writeInt(Game.missionEmployeesTattoos);

			out.writeInt(Game.reputation);
			out.writeInt(Game.isAskingForHire);
			out.writeInt(Game.tutorialTrigger);
			out.writeInt(Game.backgroundMusicTrack);

			out.writeInt(MovingObjects.ammountOfPeople);
			out.writeInt(AIControl.ammountOfCustomers);
			out.writeInt(AIControl.ammountOfEmployees);
			out.writeInt(StaticObjects.objectListCounter);

			// Loop bounds are fixed at 4, 7, 5, 23 and 12, or taken from array lengths; the reader
			// uses the same bounds.
			int e;
			for (e = 0; e < 4; e++) {
				out.writeInt(Game.reputationComponent[e]);
			}
			for (e = 0; e < 7; e++) {
				out.writeInt(Game.statsCashMadeByTattoos[e]);
				out.writeInt(Game.statsCashMadeBySellingInventory[e]);
				out.writeInt(Game.statsCashMadeByOthers[e]);
				out.writeInt(Game.statsCashSpendForRent[e]);
				out.writeInt(Game.statsCashSpendForEmployees[e]);
				out.writeInt(Game.statsCashSpendForBuyingInventory[e]);
				out.writeInt(Game.statsCashSpendForAdvertising[e]);
				out.writeInt(Game.statsReputationMade[e]);
			}
			for (e = 0; e < 5; e++) {
				out.writeInt(Game.warez[e]);
			}
			// writeByte keeps only the low 8 bits and readByte sign-extends, so byte-stored values
			// survive the round trip only within -128..127.
			for (e = 0; e < Game.employeeList.length; e++) {
				out.writeByte(Game.employeeList[e]);
			}
			for (e = 0; e < DesignGameData.objectTypeList.length; e++) {
				out.writeByte(StaticObjects.objectCountList[e]);
			}
			for (e = 0; e < 5 + 18; e++) {
				out.writeByte(StaticObjects.objectFunctionCountList[e]);
				out.writeByte(StaticObjects.objectGroupCountList[e]);
			}
			for (e = 0; e < DesignGameData.tattooList.length; e++) {
				out.writeInt(Tattoo.tattooAvailable[e]);
			}
			for (e = 0; e < DesignGameData.tattooTechList.length; e++) {
				out.writeInt(Tattoo.tattooTechAvailable[e]);
			}
			for (e = 0; e < 12; e++) {
				out.writeByte(GameData.roomStatus[e]);
			}

			// flushRecordStore takes no store number, so each store is flushed before
			// writeRecordStore opens the next one.
			Util.flushRecordStore();

			out = Util.writeRecordStore(requestedRS + 1);
			// This writes 35 people of 26 shorts each, 1820 bytes in all; each short holds values
			// from -32768 to 32767.
			for (e = 0; e < 35; e++) {
				for (int i = 0; i < 13 * 2; i++) {
					out.writeShort(MovingObjects.people[e][i]);
				}
			}

			Util.flushRecordStore();
			out = Util.writeRecordStore(requestedRS + 2);
			for (e = 0; e < 25; e++) {
				for (int i = 0; i < 12 * 2; i++) {
					out.writeShort(AIControl.customers[e][i]);
				}
			}

			Util.flushRecordStore();
			out = Util.writeRecordStore(requestedRS + 3);
			for (e = 0; e < 10; e++) {
				for (int i = 0; i < 7 * 2; i++) {
					out.writeShort(AIControl.employees[e][i]);
				}
			}

			Util.flushRecordStore();
			out = Util.writeRecordStore(requestedRS + 4);
			// objectList is written one object at a time: for each of the 100 objects, its 8 row
			// values as bytes.
			for (e = 0; e < 100; e++) {
				for (int i = 0; i < 8; i++) {
					out.writeByte(StaticObjects.objectList[i][e]);
				}
			}

			Util.flushRecordStore();

			successfulWriting = true;
		} catch (Throwable er) {
			HG.handleError(er, "writeSavegame()");
		}

		// The bit is set only when all five stores were written; for example, slot 1 sets 2, which
		// is SAVEGAME_AVAILABLE_CAMPAIGN. The result of writeAvailable does not change the
		// returned value.
		if (successfulWriting) {
			saveGameStatus |= 1 << slot;
			writeAvailable();
		}
		return successfulWriting;
	}
	
	/**
	 * Restores what writeSavegame stored for the slot and sets Game.missionStatsSet when no read
	 * failed. Map occupancy is not rebuilt here; reconstructMap derives it from the restored
	 * objectList.
	 */
	public static boolean loadSavegame(int slot) {

		int requestedRS = (RS_SAVEGAME + (slot * RS_MAX_PACKS));
		// The result starts true and is cleared only by a caught failure.
		boolean successfulReading = true;
		if (Util.doesRecordStoreExist(requestedRS)) {
			try {
				DataInputStream in = Util.readRecordStore(requestedRS);

				Game.cameraX = in.readInt();
				Game.cameraY = in.readInt();
				Game.centerX = in.readInt();
				Game.centerY = in.readInt();
				Game.selectorX = in.readInt();
				Game.selectorY = in.readInt();
				Game.gotoCameraX = in.readInt();
				Game.gotoCameraY = in.readInt();
				Game.interactionObject = in.readInt();
				Game.interactionObjectKind = in.readInt();
				Game.playerAction = in.readInt();
				Game.playerActionUseObject = in.readInt();
				Game.playerActionUseObjectKind = in.readInt();
				Game.playerActionUseObjectFunc = in.readInt();
				Game.playerAttribute = in.readInt();
				Game.gameTimer = in.readInt();
				Game.level = in.readInt();
				Game.area = in.readInt();
				Game.appearance = in.readInt();
				Game.money = in.readInt();
				Game.moneyWarning = in.readInt();
				Game.outstandingMoney = in.readInt();
				Game.currentDay = in.readInt();
				Game.totalDays = in.readInt();
				Game.lastDay = in.readInt();
				Game.currentDayCounter = in.readInt();
				Game.customerSpawnTimer = in.readInt();
				Game.employeeSpawnTimer = in.readInt();
				Game.playerRooms = in.readInt();
				Game.tattoosMade = in.readInt();
				Game.tattoosMadeTotal = in.readInt();
				Game.tattoosMadeToday = in.readInt();
				Game.tattoosFail = in.readInt();
				Game.tattoosSuccess = in.readInt();
				Game.conversationFail = in.readInt();
				Game.conversationSuccess = in.readInt();
				Game.tattoosResearched = in.readInt();
				Game.tattooTechsResearched = in.readInt();
				Game.postersSold = in.readInt();
				Game.postersSoldTotal = in.readInt();
				Game.postersSoldToday = in.readInt();
				Game.tshirtsSold = in.readInt();
				Game.tshirtsSoldTotal = in.readInt();
				Game.tshirtsSoldToday = in.readInt();
				Game.employeeConversationsMade = in.readInt();
				Game.employeeTattoosMade = in.readInt();

				Game.missionMoney = in.readInt();
				Game.missionLastDay = in.readInt();
				Game.missionCurrentDay = in.readInt();
				Game.missionReputation = in.readInt();
				Game.missionNewRooms = in.readInt();
				Game.missionTattoosMade = in.readInt();
				Game.missionTattoosResearched = in.readInt();
				Game.missionPostersSold = in.readInt();
				Game.missionTshirtsSold = in.readInt();
				Game.missionBuyStuffTask = in.readInt();
				Game.missionEmployeesHired = in.readInt();
				Game.missionEmployeesConversations = in.readInt();
				Game.missionEmployeesTattoos = in.readInt();

				Game.reputation = in.readInt();
				Game.isAskingForHire = in.readInt();
				Game.tutorialTrigger = in.readInt();
				Game.backgroundMusicTrack = in.readInt();

				MovingObjects.ammountOfPeople = in.readInt();
				AIControl.ammountOfCustomers = in.readInt();
				AIControl.ammountOfEmployees = in.readInt();
				StaticObjects.objectListCounter = in.readInt();
				int e;
				for (e = 0; e < 4; e++) {
					Game.reputationComponent[e] = in.readInt();
				}
				for (e = 0; e < 7; e++) {
					Game.statsCashMadeByTattoos[e] = in.readInt();
					Game.statsCashMadeBySellingInventory[e] = in.readInt();
					Game.statsCashMadeByOthers[e] = in.readInt();
					Game.statsCashSpendForRent[e] = in.readInt();
					Game.statsCashSpendForEmployees[e] = in.readInt();
					Game.statsCashSpendForBuyingInventory[e] = in.readInt();
					Game.statsCashSpendForAdvertising[e] = in.readInt();
					Game.statsReputationMade[e] = in.readInt();
				}
				for (e = 0; e < 5; e++) {
					Game.warez[e] = in.readInt();
				}
				for (e = 0; e < Game.employeeList.length; e++) {
					Game.employeeList[e] = in.readByte();
				}
				for (e = 0; e < DesignGameData.objectTypeList.length; e++) {
					StaticObjects.objectCountList[e] = in.readByte();
				}
				for (e = 0; e < 5 + 18; e++) {
					StaticObjects.objectFunctionCountList[e] = in.readByte();
					StaticObjects.objectGroupCountList[e] = in.readByte();
				}
				for (e = 0; e < DesignGameData.tattooList.length; e++) {
					Tattoo.tattooAvailable[e] = in.readInt();
				}
				for (e = 0; e < DesignGameData.tattooTechList.length; e++) {
					Tattoo.tattooTechAvailable[e] = in.readInt();
				}
				for (e = 0; e < 12; e++) {
					GameData.roomStatus[e] = in.readByte();
				}
			} catch (Throwable er) {
				HG.handleError(er, "savegame(" + slot + ")#read from RS");
				successfulReading = false;
			}

			requestedRS = (RS_SAVEGAME + (slot * RS_MAX_PACKS) + 1);
			// If a store is absent, it is skipped and its arrays keep their current contents.
			if (Util.doesRecordStoreExist(requestedRS)) {
				try {
					DataInputStream in = Util.readRecordStore(requestedRS);

					for (int e = 0; e < 35; e++) {
						for (int i = 0; i < 13 * 2; i++) {
							MovingObjects.people[e][i] = in.readShort();
						}
					}
				} catch (Throwable er) {
					HG.handleError(er, "savegame(" + slot + ")#read from RS");
					successfulReading = false;
				}
			}

			requestedRS = (RS_SAVEGAME + (slot * RS_MAX_PACKS) + 2);
			if (Util.doesRecordStoreExist(requestedRS)) {
				try {
					DataInputStream in = Util.readRecordStore(requestedRS);

					for (int e = 0; e < 25; e++) {
						for (int i = 0; i < 12 * 2; i++) {
							AIControl.customers[e][i] = in.readShort();
						}
					}
				} catch (Throwable er) {
					HG.handleError(er, "savegame(" + slot + ")#read from RS");
					successfulReading = false;
				}
			}

			requestedRS = (RS_SAVEGAME + (slot * RS_MAX_PACKS) + 3);
			if (Util.doesRecordStoreExist(requestedRS)) {
				try {
					DataInputStream in = Util.readRecordStore(requestedRS);

					for (int e = 0; e < 10; e++) {
						for (int i = 0; i < 7 * 2; i++) {
							AIControl.employees[e][i] = in.readShort();
						}
					}
				} catch (Throwable er) {
					HG.handleError(er, "savegame(" + slot + ")#read from RS");
					successfulReading = false;
				}
			}

			requestedRS = (RS_SAVEGAME + (slot * RS_MAX_PACKS) + 4);
			if (Util.doesRecordStoreExist(requestedRS)) {
				try {
					DataInputStream in = Util.readRecordStore(requestedRS);

					for (int e = 0; e < 100; e++) {
						for (int i = 0; i < 8; i++) {
							StaticObjects.objectList[i][e] = in.readByte();
						}
					}
				} catch (Throwable er) {
					HG.handleError(er, "savegame(" + slot + ")#read from RS");
					successfulReading = false;
				}
			}
		}

		if (successfulReading) {
			Game.missionStatsSet = true;
		}

		return successfulReading;
	}

	/**
	 * Resets the values in memory only; writeHighscore must be called to persist them. The
	 * campaign score starts at -1 while each free-mode area starts at 0.
	 */
	public static void resetHighscore() {
		Game.highscoreCampaign = -1;
		for (int e = 0; e < Game.maxArea; e++) {
			Game.highscoreFree[e] = 0;
		}
	}


}
