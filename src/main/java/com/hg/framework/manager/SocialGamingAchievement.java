/*
 * Holds one achievement's local and remote identifiers and its type as fixed values, with mutable
 * public fields for progress, unlock state and the remote copy of type and progress.
 */
package com.hg.framework.manager;

public class SocialGamingAchievement {
	
	public final String localIdentifier;
	public final String remoteIdentifier;
	public final AchievementType achievementType;
	public int totalProgress;
	public boolean isUnlocked;
	public int currentProgress;
	public AchievementType remoteAchievementType;
	public int remoteProgress;
	public int remoteTotalProgress;
	
	public SocialGamingAchievement(String localIdentifier, String remoteIdentifier, AchievementType achievementType, int totalProgress) {
		this.localIdentifier = localIdentifier;
		this.remoteIdentifier = remoteIdentifier;
		this.achievementType = achievementType;
		this.totalProgress = totalProgress;
		clear();
	}
	
	/**
	 * The constructor calls this, so every new instance starts with currentProgress -1 and
	 * isUnlocked false; totalProgress and the remote fields are left untouched.
	 */
	public void clear() {
		currentProgress = -1;
		isUnlocked = false;
	}
	
	public enum AchievementType {
		DEFAULT,
		INCREMENTAL
	}
}
