/*
 * Contract for a cloud save backend: a login session, then snapshot operations addressed by
 * snapshot identifier or file name, where saving sends a description, a duration and the raw bytes
 * to store.
 */
package com.hg.framework.manager;

/**
 * Operations a cloud storage backend provides to CloudStorageManager.
 */
public interface CloudStorageBackend {
	public void init();
	public void dispose();
	public void login();
	public void logout();
	public boolean isCloudStorageAvailable();
	public void showSnapshots(String title, boolean allowAdd, boolean allowDelete);
	public void loadSnapshots(boolean forceReload);
	public void openSnapshot(String fileName, boolean createIfNotExists);
	public void saveSnapshot(String snapshotIdentifier, String description, long duration, byte[] data);
	public void deleteSnapshot(String snapshotIdentifier);
	/**
	 * Takes both the snapshot's identifier and that of the conflicting version, together with the
	 * description, duration and bytes that should be kept.
	 */
	public void resolveSnapshotConflict(String snapshotIdentifier, String conflictIdentifier, String description, long duration, byte[] data);
	public void requestCoverImage(String snapshotIdentifier);
}
