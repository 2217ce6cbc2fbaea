/*
 * Stores J2ME-style records as files under the app's files directory, with one subdirectory per
 * store and one file per record, named by its integer id. openRecordStore finds or creates the
 * directory and returns a new instance that holds it. Most instance methods check that field
 * first, so once closeRecordStore clears it they throw RecordStoreNotOpenException. addRecord
 * takes its id from getNextRecordID, which scans the file names. Both read methods size their
 * result from the file length.
 */
package com.hg.j2me.rms;

import com.hg.j2me.J2MEActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Persists data in the application's "files" directory. Each recordstore is
 * represented by a sub directory of that directory. Each record is stored in a
 * file within it whose name is the record's id.
 */
public class RecordStore {

	public static final int AUTHMODE_PRIVATE = 0;
	public static final int AUTHMODE_ANY = 1;

	private boolean writeable;
	/**
	 * Store directory; it is null after closeRecordStore, and that null is how most methods detect
	 * a closed store.
	 */
	private File directory;
	private int authmode;

	/**
	 * Record files are deleted before the directory because File.delete does not remove a
	 * non-empty directory. A store that does not exist is ignored without throwing.
	 */
	public static void deleteRecordStore(String recordStoreName) throws RecordStoreException,
			RecordStoreNotFoundException {
		File recordStores = J2MEActivity.getInstance().getFilesDir();
		File dir = new File(recordStores.getAbsolutePath() + "/" + recordStoreName);
		if (dir.exists()) {
			File[] records = dir.listFiles();
			for (File f : records) {
				f.delete();
			}
			dir.delete();
		}
	}

	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary)
			throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
		return RecordStore.openRecordStore(recordStoreName, createIfNecessary, AUTHMODE_PRIVATE, false);
	}

	public static RecordStore openRecordStore(String recordStoreName, boolean createIfNecessary, int authmode, boolean writeable)
			throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
		// Rejecting separators keeps the store a direct child of the files directory, so its name
		// cannot point at a nested or outside path.
		if (recordStoreName.contains("/") || recordStoreName.contains("\\")) {
			throw new IllegalArgumentException("Invalid recordstore name: " + recordStoreName
					+ ". Name must not contain path separators");
		}
		File recordStores = J2MEActivity.getInstance().getFilesDir();
		File dir = new File(recordStores.getAbsolutePath() + "/" + recordStoreName);
		if (!dir.exists()) {
			if (createIfNecessary) {
				dir.mkdir();
			} else {
				throw new RecordStoreNotFoundException("Recordstore " + recordStoreName + " does not exist");
			}
		}
		// Each call gives a separate instance, so two opens of the same name share the files but
		// are closed independently.
		RecordStore rs = new RecordStore();
		rs.authmode = authmode;
		rs.writeable = writeable;
		rs.directory = dir;
		return rs;
	}
	
	public static RecordStore openRecordStore(String recordStoreName, String vendorName, String suiteName) throws RecordStoreException,RecordStoreNotFoundException {
		// This overload always throws, so stores of other suites cannot be opened.
		throw new RecordStoreNotFoundException("not implemented");
	}
	
	public void setMode(int authmode, boolean writable) throws RecordStoreException {
		
	}
	
	public void closeRecordStore() throws RecordStoreNotOpenException,RecordStoreException {
		if (directory == null) {
			// A second close throws, since the first one has already cleared the directory.
			throw new RecordStoreNotOpenException();
		}
		directory = null;
	}
	
	public static String[] listRecordStores() {
		File recordStores = J2MEActivity.getInstance().getFilesDir();
		// Every child of the files directory is reported as a store name; an empty directory gives
		// an empty array.
		File[] files = recordStores.listFiles();
		String[] rs = new String[files.length];
		for (int i=0; i<files.length; i++) {
			rs[i] = files[i].getName();
		}
		return rs;
	}
	
	public String getName() throws RecordStoreNotOpenException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		return directory.getName();
	}

	public int getVersion() throws RecordStoreNotOpenException {
		return 0;
	}
	
	public int getNumRecords() throws RecordStoreNotOpenException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		// One file per record, so the file count is the record count.
		return directory.listFiles().length;
	}
	
	public int getSize() throws RecordStoreNotOpenException {
		return 0;
	}

	public int getSizeAvailable() throws RecordStoreNotOpenException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		// No capacity is tracked, so the available size is always the int maximum.
		return Integer.MAX_VALUE;
	}
		
	public long getLastModified() throws RecordStoreNotOpenException {
		return 0;
	}
	
	public void addRecordListener(RecordListener listener) {
		
	}

	public void removeRecordListener(RecordListener listener) {
		
	}
	
	public int getNextRecordID() throws RecordStoreNotOpenException,RecordStoreException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		// The next id is one past the highest file name. For example, files 0, 1, 4 give 5, and an
		// empty store gives 1. Gaps are not reused, but deleting the highest id lets it be handed
		// out again. Every file name must parse as an int.
		int nextID = 1;
		for (File file : directory.listFiles()) {
			int id = Integer.parseInt(file.getName());
			if (id >= nextID) {
				nextID = id+1;
			}
		}
		return nextID;
	}
	
	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreNotOpenException,RecordStoreException,RecordStoreFullException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		int recordID = getNextRecordID();
		try {
			File f = new File(directory.getAbsolutePath() + "/" + recordID);
			f.createNewFile();
			FileOutputStream fout = new FileOutputStream(f);
			fout.write(data, offset, numBytes);
			fout.close();
			return recordID;
		} catch (IOException e) {
			// Wraps the I/O failure so callers only deal with the record store exception types.
			throw new RecordStoreException(e);
		}
	}
	
	public void deleteRecord(int recordId) throws RecordStoreNotOpenException,InvalidRecordIDException,RecordStoreException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		File f = new File(directory.getAbsolutePath() + "/" + recordId);
		if (!f.exists()) {
			throw new InvalidRecordIDException();
		}
		f.delete();
	}
	
	public int getRecordSize(int recordId) throws RecordStoreNotOpenException,InvalidRecordIDException,RecordStoreException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		File f = new File(directory.getAbsolutePath() + "/" + recordId);
		if (!f.exists()) {
			throw new InvalidRecordIDException();
		}
		// The long length is cast to int; records are written from int-sized byte ranges.
		return (int) f.length();
	}
	
	public int getRecord(int recordId, byte[] buffer, int offset) throws RecordStoreNotOpenException,InvalidRecordIDException,RecordStoreException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		File f = new File(directory.getAbsolutePath() + "/" + recordId);
		if (!f.exists()) {
			throw new InvalidRecordIDException();
		}
		int fileLen = (int) f.length();
		// The whole record must fit after offset. For example, a 10-byte record at offset 5 needs
		// a buffer of at least 15 bytes.
		if (fileLen+offset > buffer.length) {
			throw new ArrayIndexOutOfBoundsException();
		}
		try {
			FileInputStream fin = new FileInputStream(f);
			int fileOffset = 0;
			int bufferOffset = offset;
			// A read may return fewer bytes than asked for, so it loops until the file length is
			// reached or the stream ends.
			while (fileOffset < fileLen) {
				int numRead = fin.read(buffer, bufferOffset, buffer.length - bufferOffset);
				if (numRead < 0) break;
				fileOffset += numRead;
				bufferOffset += numRead;
			}
			fin.close();
		} catch (IOException e) {
			throw new RecordStoreException(e);
		}
		// Returns the length measured before reading.
		return fileLen;
	}
	
	public byte[] getRecord(int recordId) throws RecordStoreNotOpenException,InvalidRecordIDException,RecordStoreException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		File f = new File(directory.getAbsolutePath() + "/" + recordId);
		if (!f.exists()) {
			throw new InvalidRecordIDException();
		}
		// The buffer is sized from the file length; a zero-length record gives an empty array and
		// the loop does not run.
		byte[] buffer = new byte[(int) f.length()];
		try {
			FileInputStream fin = new FileInputStream(f);
			int offset = 0;
			while (offset < buffer.length) {
				int numRead = fin.read(buffer, offset, buffer.length-offset);
				if (numRead < 0) break;
				offset += numRead;
			}
			fin.close();
		} catch (IOException e) {
			throw new RecordStoreException(e);
		}
		return buffer;
	}
	
	public void setRecord(int recordId, byte[] newData, int offset, int numBytes) throws RecordStoreNotOpenException,InvalidRecordIDException,RecordStoreException,RecordStoreFullException {
		if (directory == null) {
			throw new RecordStoreNotOpenException();
		}
		// Unlike the other record methods, an unknown id is not rejected here. createNewFile makes
		// the file, and the output stream then replaces any old content with the given range.
		File f = new File(directory.getAbsolutePath() + "/" + recordId);
		try {
			f.createNewFile();
			FileOutputStream fout = new FileOutputStream(f);
			fout.write(newData, offset, numBytes);
			fout.close();
		} catch (IOException e) {
			throw new RecordStoreException(e);
		}
	}
	
	
}
