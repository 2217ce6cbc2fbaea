/*
 * Checked exception thrown by RecordStore when no file exists for the requested record id.
 */
package com.hg.j2me.rms;

public class InvalidRecordIDException extends Exception {

	public InvalidRecordIDException() {
	}

	public InvalidRecordIDException(String detailMessage) {
		super(detailMessage);
	}
	
}
