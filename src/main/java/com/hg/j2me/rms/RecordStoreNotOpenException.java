/*
 * Thrown by RecordStore methods that are called after the store is closed.
 */
package com.hg.j2me.rms;

public class RecordStoreNotOpenException extends Exception {

	public RecordStoreNotOpenException() {
	}

	public RecordStoreNotOpenException(String detailMessage) {
		super(detailMessage);
	}
	
}
