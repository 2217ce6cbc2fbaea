/*
 * Thrown by openRecordStore when the named store is absent and not created.
 */
package com.hg.j2me.rms;

public class RecordStoreNotFoundException extends Exception {

	public RecordStoreNotFoundException() {
	}

	public RecordStoreNotFoundException(String detailMessage) {
		super(detailMessage);
	}
	
}
