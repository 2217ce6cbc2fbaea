package com.hg.tattootycoon.util;

import com.hg.j2me.J2MEActivity;
import com.hg.j2me.rms.RecordStore;
import com.hg.tattootycoon.conf.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;

public final class Util {

	private static final Random rnd = new Random();

	// pending record store write (see writeRecordStore / flushRecordStore)
	private static int pendingStore = -1;
	private static ByteArrayOutputStream pendingData = null;

	/**
	 * Returns a random value in [0, n); 0 when n <= 0.
	 */
	public static int random(int n) {
		if (n <= 0) {
			return 0;
		}
		return rnd.nextInt(n);
	}

	/**
	 * Returns a random value in [a, b] (both inclusive); a when b < a.
	 */
	public static int random(int a, int b) {
		if (b < a) {
			return a;
		}
		// For example, random(3, 5) draws from {3, 4, 5}.
		return a + random(b - a + 1);
	}

	/**
	 * Clamps v to [min, max]; min wins when max < min.
	 */
	public static int clip(int v, int min, int max) {
		if (v > max) {
			v = max;
		}
		if (v < min) {
			v = min;
		}
		return v;
	}

	public static int makeShort(byte hi, byte lo) {
		// The result is big-endian: hi 0x12 and lo 0x34 give 0x1234. Masking keeps negative bytes
		// unsigned, so two bytes of 0xFF give 65535.
		return ((hi & 0xff) << 8) | (lo & 0xff);
	}

	/**
	 * Unsigned 16-bit value from a low and a high byte (0..255 each).
	 */
	public static int makeLittleEndianShort(int lo, int hi) {
		return (lo & 0xff) | ((hi & 0xff) << 8);
	}

	/**
	 * Opens a file below the assets root ("/x" = assets/x); null when it is missing.
	 */
	public static InputStream getResourceAsStream(String path) {
		try {
			// path must start with "/", otherwise "x" would become "/assetsx".
			return J2MEActivity.class.getResourceAsStream("/assets" + path);
		} catch (Throwable t) {
			return null;
		}
	}

	// *****************************************************************************
	// RECORD STORES: one store per id, holding a single record
	// *****************************************************************************

	private static String getRecordStoreName(int id) {
		return Config.RECORDSTORE_NAME + id;
	}

	public static boolean doesRecordStoreExist(int id) {
		boolean res = false;
		try {
			RecordStore rs = RecordStore.openRecordStore(getRecordStoreName(id), false);
			// A store that opens but holds no record counts as absent. Any failure, including a
			// missing store, gives false.
			res = rs.getNumRecords() > 0;
			rs.closeRecordStore();
		} catch (Throwable t) {
		}
		return res;
	}

	public static DataInputStream readRecordStore(int id) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(getRecordStoreName(id), false);
		// This reads the newest record. With one record per store, its ID is one below the next
		// free ID.
		byte[] data = rs.getRecord(rs.getNextRecordID() - 1);
		rs.closeRecordStore();
		return new DataInputStream(new ByteArrayInputStream(data));
	}

	public static DataOutputStream writeRecordStore(int id) {
		// Only one write can be pending at a time. Calling this again before flushRecordStore
		// discards the earlier data.
		pendingStore = id;
		pendingData = new ByteArrayOutputStream();
		return new DataOutputStream(pendingData);
	}

	/**
	 * Stores the data of the most recent writeRecordStore as the only record of its store.
	 */
	public static void flushRecordStore() throws Exception {
		if (pendingData == null) {
			return;
		}
		byte[] data = pendingData.toByteArray();
		String name = getRecordStoreName(pendingStore);
		// The pending state is cleared before the store calls below, so if they fail the data is
		// dropped rather than left pending.
		pendingData = null;
		pendingStore = -1;
		// Deleting first means the data ends up as the only record of a fresh store.
		RecordStore.deleteRecordStore(name);
		RecordStore rs = RecordStore.openRecordStore(name, true);
		rs.addRecord(data, 0, data.length);
		rs.closeRecordStore();
	}
}
