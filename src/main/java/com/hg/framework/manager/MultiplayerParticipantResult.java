/*
 * Immutable record of one participant's match result and rank, built from the raw ints that
 * MultiplayerManager.finishTurnBasedGame receives.
 */
package com.hg.framework.manager;

public class MultiplayerParticipantResult {
	private final String mParticipantId;
	private final MultiplayerTypes.MultiplayerMatchResult mResult;
	private final int mRank;
	
	public MultiplayerParticipantResult(String participantId, int result, int rank) {
		mParticipantId = participantId; 
		// result must be a valid MultiplayerMatchResult ordinal; an out-of-range value throws
		// ArrayIndexOutOfBoundsException here.
		mResult = MultiplayerTypes.MultiplayerMatchResult.values()[result];
		mRank = rank;
	}
	
	public String getParticipantId() {
		return mParticipantId;
	}
	
	public MultiplayerTypes.MultiplayerMatchResult getResult() {
		return mResult;
	}
	
	public int getRank() {
		return mRank;
	}
}
