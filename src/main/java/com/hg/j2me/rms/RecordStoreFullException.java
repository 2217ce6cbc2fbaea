/*
 * Checked exception for a full record store, with an optional message.
 */
package com.hg.j2me.rms;

public class RecordStoreFullException extends Exception {

	public RecordStoreFullException() {
	}

	public RecordStoreFullException(String detailMessage) {
		super(detailMessage);
	}
	
}
