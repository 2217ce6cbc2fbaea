package com.hg.framework.manager;

/**
 * Kind of dialog request. DialogManager maps request numbers to these by ordinal, so the order of
 * the constants matters.
 */
public enum DialogRequestType {
	DIALOG_REQUEST_TYPE_DEFAULT,
	DIALOG_REQUEST_TYPE_CUSTOM,
	/**
	 * New kinds go last, so that ordinals 0 to 2 keep their meaning.
	 */
	DIALOG_REQUEST_TYPE_FORCED
}
