/*
 * Contract for a turn-based multiplayer service: sign-in, starting, resuming, playing and ending
 * matches, rematches, avatars and participant state. Matches and participants are named by string
 * identifiers, and turn and final match data travel as raw byte arrays.
 */
package com.hg.framework.manager;

import java.util.ArrayList;

/**
 * Operations a multiplayer backend provides to MultiplayerManager.
 */
public interface MultiplayerBackend {
	public void init();
	public void dispose();
	public void login();
	public void logout();
	public void startTurnBasedGame(boolean allowAutomatch, int minOpponents, int maxOpponents, long roles, int variant);
	public void checkGames();
	public void requestResumableMatches();
	public void sendTurnData(String matchIdentifier, String nextParticipantIdentifier, byte[] matchData);
	public void requestAvatar(String avatarIdentifier, String avatarInfo, boolean loadFallbackAvatar);
	public boolean canRematch(String matchIdentifier);
	public void requestRematch(String matchIdentifier);
	/**
	 * Ends the match with final data and one result entry per participant.
	 */
	public void finishTurnBasedGame(String matchIdentifier, byte[] matchData, ArrayList<MultiplayerParticipantResult> results);
	public void leaveTurnBasedGame(String matchIdentifier);
	public void cancelTurnBasedGame(String matchIdentifier);
	/**
	 * Answers with one of the MultiplayerParticipantState constants.
	 */
	public MultiplayerTypes.MultiplayerParticipantState getParticipantStatus(String matchIdentifier, String participantIdentifier);
	public String getPendingMatch();
}
