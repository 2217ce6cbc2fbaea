package com.hg.framework.manager;

/**
 * Operations an expansion file backend provides to ExpansionFileManager.
 */
public interface ExpansionFileBackend {
	public void init();
	public void dispose();
	/**
	 * Runs the check on the backend's own terms.
	 */
	public void checkForExpansionFiles();
}
