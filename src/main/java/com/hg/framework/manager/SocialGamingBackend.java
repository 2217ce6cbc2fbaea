/*
 * Contract that a social gaming backend implements: lifecycle, login and logout, achievements,
 * leaderboards and scores, quests, image requests and gift or wish requests. Every method returns
 * void, so any outcome has to be reported through some other channel than a return value.
 */
package com.hg.framework.manager;

public interface SocialGamingBackend {
	void init();
	void dispose();
	void loadQuests();
	void showAchievements();
	void showQuests(String selectedQuestId);
	void login();
	void logout();
	void showLeaderboard(String category, SocialGamingScore.Context context, SocialGamingScore.Timescope timescope);
	void requestImage(String url, SocialGamingManager.ImageRequestType requestType, String identifier);
	void setAchievementProgress(String achievementIdentifer, int progress, boolean isIncremental);
	void acceptQuest(String questIdentifier);
	void claimQuest(String questIdentifier, String milestoneIdentifier);
	void requestAchievements();
	void requestScores(String leaderboardIdentifier, SocialGamingScore.Context context, SocialGamingScore.Timescope timescope, boolean force);
	void sendQuestEvent(String eventIdentifier, int amount);
	void sendScore(String leaderboardIdentifier, long score);
	void unlockAchievement(String achievementIdentifier, boolean isIncremental);
	void sendRequest(SocialGamingRequest.RequestType type, byte[] data, byte[] targetData, String category);
	void showRequests();
	void acceptRequest(String requestIdentifier);
	void dismissRequest(String requestIdentifier);
	void getRequests(boolean force);
}
