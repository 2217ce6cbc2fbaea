package com.hg.framework.manager;

/**
 * Reason of a failed ad request. It is sent by ordinal, so the order of the constants matters.
 */
public enum AdError {
	AD_ERROR_UNKNOWN,
	AD_ERROR_NETWORK,
	/**
	 * New reasons go after this one, so that ordinals 0 to 2 keep their meaning.
	 */
	AD_ERROR_NO_FILL
}
