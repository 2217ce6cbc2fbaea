package com.hg.framework;

/**
 * Result of an HTTP request made by FrameworkWrapper. Status 0 with null data means the request
 * failed before a response was read.
 */
public interface HttpRequestCallback {
	/**
	 * Check statusCode first, because responseData is null when it is 0.
	 */
	public void onRequestFinished(int statusCode, byte[] responseData);
}
