/*
 * Checked exception for record store failures; the Exception constructor wraps an I/O cause.
 */
package com.hg.j2me.rms;

public class RecordStoreException extends Exception {

	public RecordStoreException() {
	}

	public RecordStoreException(String detailMessage) {
		super(detailMessage);
	}

	public RecordStoreException(Exception e) {
		super(e);
	}

}
