package com.hg.framework.manager;

/**
 * Value types of the multiplayer module. All three are exchanged with the native side by ordinal,
 * so the order of the constants matters.
 */
public class MultiplayerTypes {

	public enum MultiplayerMatchResult {
		MATCH_RESULT_NONE,
		MATCH_RESULT_LOSS,
		MATCH_RESULT_TIE,
		MATCH_RESULT_WIN
	}

	public enum MultiplayerMatchStatus {
		MATCH_STATUS_UNKNOWN,
		MATCH_STATUS_MY_TURN,
		MATCH_STATUS_THEIR_TURN,
		MATCH_STATUS_COMPLETE
	}

	public enum MultiplayerParticipantState {
		PARTICIPANT_STATUS_INVITED,
		PARTICIPANT_STATUS_JOINED,
		PARTICIPANT_STATUS_LEFT,
		/**
		 * UNKNOWN comes last here but first in MultiplayerMatchStatus, so the ordinals of the two
		 * enums do not line up.
		 */
		PARTICIPANT_STATUS_UNKNOWN
	}
}
