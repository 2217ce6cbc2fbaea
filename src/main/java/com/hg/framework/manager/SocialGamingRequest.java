/*
 * Collects a request's identifiers, type, payload and per-recipient state, then replays them to
 * SocialGamingManager as one create event followed by one event for each recipient.
 */
package com.hg.framework.manager;

import java.util.HashMap;

public class SocialGamingRequest {
	
	private String mModuleIdentifier, mRequestIdentifier, mSender;
	private RequestType mRequestType;
	private byte[] mRequestData;
	private HashMap<String, RecipientData> mRecipientData;
	
	private class RecipientData {
		public String recipientId;
		public RecipientStatus status;
		public boolean consumed;
	}
	
	public SocialGamingRequest(String moduleIdentifier, String requestIdentifier, String sender, RequestType type, byte[] data) {
		mModuleIdentifier = moduleIdentifier;
		mRequestIdentifier = requestIdentifier;
		mSender = sender;
		mRequestType = type;
		mRequestData = data;
		mRecipientData = new HashMap<String, SocialGamingRequest.RecipientData>();
	}
	
	public String getRequestIdentifier() {
		return mRequestIdentifier;
	}
	
	/**
	 * Recipients are keyed by id, so adding the same recipient again overwrites its status and
	 * consumed flag instead of adding a second entry.
	 */
	public void addRecipient(String recipient, RecipientStatus status, boolean consumed) {
		RecipientData data = mRecipientData.get(recipient);
		if (data == null) {
			data = new RecipientData();
			mRecipientData.put(recipient, data);
		}
		data.recipientId = recipient;
		data.status = status;
		data.consumed = consumed;
	}
	
	public void createNativeRequest() {
		SocialGamingManager.fireOnCreateNativeRequest(mModuleIdentifier, mRequestIdentifier, mSender, mRequestType, mRequestData);
		// Runs after the create event for the same request identifier; recipients come out in
		// HashMap order, not in the order addRecipient was called.
		for (RecipientData rec : mRecipientData.values()) {
			SocialGamingManager.fireOnAddNativeRequestRecipient(mModuleIdentifier, mRequestIdentifier, rec.recipientId, rec.status, rec.consumed);
		}
	}
	
	public enum RequestType {
		GIFT,
		WISH
	}
	
	public enum RecipientStatus {
		RECIPIENT_STATUS_PENDING,
		RECIPIENT_STATUS_ACCEPTED
	}
}
