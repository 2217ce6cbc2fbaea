/*
 * Marker interface for record store listeners, declaring no methods.
 */
package com.hg.j2me.rms;

public interface RecordListener {
}
