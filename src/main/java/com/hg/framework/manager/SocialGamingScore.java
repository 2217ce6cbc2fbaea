package com.hg.framework.manager;

/**
 * One leaderboard entry, as sent by SocialGamingManager.fireOnScoresReceived. Context and
 * Timescope are passed in by ordinal.
 */
public class SocialGamingScore {

	public String playerIdentifier;
	/**
	 * The score is a long, so values beyond the int range are carried unchanged.
	 */
	public long score;

	public enum Context {
		CONTEXT_GLOBAL,
		CONTEXT_FRIENDS
	}

	public enum Timescope {
		TIMESCOPE_DAY,
		TIMESCOPE_WEEK,
		TIMESCOPE_ALL_TIME
	}
}
