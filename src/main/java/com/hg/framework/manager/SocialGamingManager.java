/*
 * Routes requests from native game code to pluggable social gaming backends, and carries their
 * results back as native callbacks. create builds each backend by reflection and stores it in a
 * static map keyed by module identifier. Every other request method looks the backend up and, when
 * it is found, posts the call to the activity's UI thread; an unknown identifier is silently
 * ignored. The fire methods go the other way: each flattens its arguments into a string array,
 * sometimes with a byte payload, and hands it to NativeMessageHandler with the handle from
 * configure and a CallbackMethods ordinal. create must come before init or any other request for
 * the same module, and configure before any callback.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.NativeMessageHandler;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

public class SocialGamingManager {

	/**
	 * Registry of live backends keyed by module identifier. create adds entries and dispose
	 * removes them. Calling create again with an identifier already present replaces the old
	 * backend without disposing it.
	 */
	private static HashMap<String, SocialGamingBackend>		sBackends		= new HashMap<String, SocialGamingBackend>();
	/**
	 * Opaque handle sent back to native code with every callback. It starts at 0 until configure
	 * stores the real value, so callbacks fired earlier carry 0.
	 */
	private static int										sCallbackObject	= 0;

	/**
	 * The ordinal of each constant is the method id sent to native code. Inserting, removing or
	 * reordering a constant changes the id of every constant after it.
	 */
	private enum CallbackMethods {

		CALLBACK_FIRE_ON_LOGIN,
		CALLBACK_FIRE_ON_LOGIN_FAILED,
		CALLBACK_FIRE_ON_LOGOUT,
		CALLBACK_FIRE_ON_CREATE_PLAYER,
		CALLBACK_FIRE_ON_IMAGE_LOADED,
		CALLBACK_FIRE_ON_SOCIAL_GAMING_UI_CLOSED,
		CALLBACK_FIRE_ON_SCORE_SUBMITTED,
		CALLBACK_FIRE_ON_FAILED_TO_SUBMIT_SCORE,
		CALLBACK_FIRE_ON_SCORES_RECEIVED,
		CALLBACK_FIRE_ON_FAILED_TO_RECEIVE_SCORES,
		CALLBACK_FIRE_ON_ACHIEVEMENTS_RECEIVED,
		CALLBACK_FIRE_ON_FAILED_TO_RECEIVE_ACHIEVEMENTS,
		CALLBACK_FIRE_ON_ACHIEVEMENT_UNLOCKED,
		CALLBACK_FIRE_ON_ACHIEVEMENT_SUBMITTED,
		CALLBACK_FIRE_ON_FAILED_TO_SUBMIT_ACHIEVEMENT,

		CALLBACK_FIRE_ON_CREATE_NATIVE_REQUEST,
		CALLBACK_FIRE_ON_ADD_NATIVE_REQUEST_RECIPIENT,
		CALLBACK_FIRE_ON_REQUEST_SENT,
		CALLBACK_FIRE_ON_FAILED_TO_SEND_REQUEST,
		CALLBACK_FIRE_ON_REQUEST_ACCEPTED,
		CALLBACK_FIRE_ON_FAILED_TO_ACCEPT_REQUEST,
		CALLBACK_FIRE_ON_REQUEST_DISMISSED,
		CALLBACK_FIRE_ON_FAILED_TO_DISMISS_REQUEST,
		CALLBACK_FIRE_ON_RECEIVED_REQUESTS,
		CALLBACK_FIRE_ON_FAILED_TO_RECEIVE_REQUESTS,
		CALLBACK_FIRE_ON_REQUEST_RECEIVED,
		CALLBACK_FIRE_ON_REQUEST_REMOVED,
		CALLBACK_FIRE_ON_REQUESTS_SELECTED,

		CALLBACK_FIRE_ON_QUEST_ACCEPTED,
		CALLBACK_FIRE_ON_FAILED_TO_ACCEPT_QUEST,
		CALLBACK_FIRE_ON_QUEST_CLAIMED,
		CALLBACK_FIRE_ON_FAILED_TO_CLAIM_QUEST,
		CALLBACK_FIRE_ON_QUEST_RECEIVED,
		CALLBACK_FIRE_ON_QUESTS_LOADED,
		CALLBACK_FIRE_ON_FAILED_TO_LOAD_QUESTS,
		CALLBACK_FIRE_ON_QUEST_COMPLETED
	}

	/**
	 * Ordinals cross the boundary in both directions. requestImage turns an incoming int into a
	 * constant through values(), for example 1 becomes QUEST_ICON. fireOnImageLoaded sends the
	 * ordinal back as a decimal string.
	 */
	public enum ImageRequestType {
		PLAYER_AVATAR,
		QUEST_ICON,
		QUEST_BANNER
	}

	/**
	 * Keeps only the latest handle; later calls overwrite it for all modules.
	 */
	public static void configure(int callbackObject) {

		sCallbackObject = callbackObject;
	}

	/**
	 * Returns true only when reflection produced a backend. On failure the registry is left
	 * unchanged. The new backend is not initialized here; init has to be called separately, after
	 * this method.
	 */
	public static boolean create(final String moduleIdentifier, String moduleClass, final HashMap<String, String> backendData) {

		boolean successful = false;
		// createBackend reports every failure as null, so the null check below is the only error
		// path.
		SocialGamingBackend backend = createBackend(moduleIdentifier, moduleClass, backendData);

		if (backend != null) {
			sBackends.put(moduleIdentifier, backend);
			successful = true;
		}

		return successful;
	}

	public static void init(String moduleIdentifier) {

		// The lookup runs on the caller's thread, but backend.init runs later on the UI thread, so
		// this method can return before initialization has happened.
		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					backend.init();
				}
			});
		}
	}

	public static void dispose(String moduleIdentifier) {

		// The entry is removed at once, so requests made after this call find no backend.
		// backend.dispose itself runs later on the UI thread, and runnables posted earlier for
		// this backend still run.
		final SocialGamingBackend backend = sBackends.remove(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					backend.dispose();
				}
			});
		}
	}

	/**
	 * The result comes back only through the fireOnLogin or fireOnLoginFailed callbacks, not
	 * through a return value.
	 */
	public static void login(String moduleIdentifier) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					backend.login();
				}
			});
		}
	}

	public static void logout(String moduleIdentifier) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					backend.logout();
				}
			});
		}
	}

	public static void requestImage(String moduleIdentifier, final String objectIdentifier, final int requestType, final String imageUrl) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					// requestType must be 0, 1 or 2, the ordinal range of ImageRequestType. The
					// conversion happens inside the runnable, so an index outside that range
					// throws on the UI thread, not in this caller.
					backend.requestImage(objectIdentifier, ImageRequestType.values()[requestType], imageUrl);
				}
			});
		}
	}

	/**
	 * score is a long, so values beyond the int range reach the backend intact.
	 */
	public static void sendScore(String moduleIdentifier, final String leaderboardIdentifier, final long score) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					backend.sendScore(leaderboardIdentifier, score);
				}
			});
		}
	}

	public static void requestScores(String moduleIdentifier, final String leaderboardIdentifier, final int context, final int timescope,
			final boolean includePlayer) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					// context and timescope are ordinals of SocialGamingScore.Context and
					// SocialGamingScore.Timescope. Like requestType above, they are converted only
					// when the runnable runs.
					backend.requestScores(leaderboardIdentifier, SocialGamingScore.Context.values()[context], SocialGamingScore.Timescope.values()[timescope], includePlayer);
				}
			});
		}
	}

	public static void showLeaderboard(String moduleIdentifier, final String leaderboardIdentifier, final int context, final int timescope) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					// Uses the same ordinal conversion as requestScores, so both methods accept
					// the same int codes.
					backend.showLeaderboard(leaderboardIdentifier, SocialGamingScore.Context.values()[context], SocialGamingScore.Timescope.values()[timescope]);
				}
			});
		}
	}

	public static void requestAchievements(String moduleIdentifier) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					backend.requestAchievements();
				}
			});
		}
	}

	public static void unlockAchievement(String moduleIdentifier, final String achievementIdentifier, final boolean forceSend) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					// forceSend is passed through unchanged; this layer does not read it.
					backend.unlockAchievement(achievementIdentifier, forceSend);
				}
			});
		}
	}

	public static void setAchievementProgress(String moduleIdentifier, final String achievementIdentifier, final int steps, final boolean forceSend) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					// steps is forwarded as an absolute int value; no check or clamping is done
					// here.
					backend.setAchievementProgress(achievementIdentifier, steps, forceSend);
				}
			});
		}
	}

	public static void showAchievements(String moduleIdentifier) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					backend.showAchievements();
				}
			});
		}
	}

	public static void showRequests(String moduleIdentifier) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					backend.showRequests();
				}
			});
		}
	}

	public static void sendRequest(String moduleIdentifier, final int requestType, final byte[] requestData, final byte[] iconData, final String description) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					// requestType is an ordinal of SocialGamingRequest.RequestType. The two byte
					// arrays are captured by reference, not copied, so changes the caller makes
					// before the UI thread runs this are seen by the backend.
					backend.sendRequest(SocialGamingRequest.RequestType.values()[requestType], requestData, iconData, description);
				}
			});
		}
	}

	public static void getRequests(String moduleIdentifier, final boolean queryInbox) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					// The related callbacks fireOnReceivedRequests and
					// fireOnFailedToReceiveRequests encode a flag of the same name as "1" or "0".
					backend.getRequests(queryInbox);
				}
			});
		}
	}

	public static void acceptRequest(String moduleIdentifier, final String requestIdentifier) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					backend.acceptRequest(requestIdentifier);
				}
			});
		}
	}

	public static void dismissRequest(String moduleIdentifier, final String requestIdentifier) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					backend.dismissRequest(requestIdentifier);
				}
			});
		}
	}


	public static void showQuests(String moduleIdentifier, final String questIdentifier) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					// questIdentifier is forwarded as given; this layer does not check it for null
					// or emptiness.
					backend.showQuests(questIdentifier);
				}
			});
		}

	}

	public static void loadQuests(String moduleIdentifier) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					backend.loadQuests();
				}
			});
		}

	}

	public static void acceptQuest(String moduleIdentifier, final String questId) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					backend.acceptQuest(questId);
				}
			});
		}

	}

	public static void claimQuest(String moduleIdentifier, final String questId, final String milestoneId) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					// The failure callback, fireOnFailedToClaimQuest, echoes both identifiers
					// back, while fireOnQuestClaimed returns only the quest.
					backend.claimQuest(questId, milestoneId);
				}
			});
		}

	}

	public static void sendQuestEvent(String moduleIdentifier, final String eventId, final int increment) {

		final SocialGamingBackend backend = sBackends.get(moduleIdentifier);

		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {

				public void run() {
					// This int overload is the one that forwards the event to the backend.
					backend.sendQuestEvent(eventId, increment);
				}
			});
		}

	}

	public static void sendQuestEvent(String moduleIdentifier, final String eventId, final float increment) {
	}

	/**
	 * Loads moduleClass by name and calls its public constructor taking (String, HashMap), passing
	 * the module identifier and backendData. The cast is unchecked, so a class that is not a
	 * SocialGamingBackend fails at the cast the compiler inserts on the new instance. That
	 * exception, a missing class or constructor, and a constructor that throws are all caught,
	 * printed, and turned into null.
	 */
	@SuppressWarnings("unchecked")
	private static SocialGamingBackend createBackend(String moduleIdentifier, String moduleClass, HashMap<String, String> backendData) {

		SocialGamingBackend backend = null;

		try {
			Class<? extends SocialGamingBackend> backendClass = (Class<? extends SocialGamingBackend>)Class.forName(moduleClass);
			Constructor<? extends SocialGamingBackend> constructor = backendClass.getConstructor(String.class, HashMap.class);
			backend = constructor.newInstance(moduleIdentifier, backendData);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return backend;
	}

	public static void fireOnLogin(String moduleIdentifier, String playerIdentifier) {
		// One-element array: the player identifier.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_LOGIN.ordinal(), moduleIdentifier, new String[] { playerIdentifier });
	}

	public static void fireOnLoginFailed(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_LOGIN_FAILED.ordinal(), moduleIdentifier);
	}

	public static void fireOnLogout(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_LOGOUT.ordinal(), moduleIdentifier);
	}

	public static void fireOnCreatePlayer(String moduleIdentifier, String playerId, String playerName, String avatarUri) {
		// Positional: the native side receives the player id, then the name, then the avatar URI,
		// in that order.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_CREATE_PLAYER.ordinal(), moduleIdentifier, new String[] {

		playerId, playerName, avatarUri });
	}

	public static void fireOnImageLoaded(String moduleIdentifier, String objectIdentifier, ImageRequestType requestType, int width, int height,
			byte[] imageData) {

		// The four strings are the object identifier, the request type ordinal, the width and the
		// height; the pixels travel as a separate byte payload. For example, a 256 by 128
		// QUEST_BANNER becomes {id, "2", "256", "128"}.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_IMAGE_LOADED.ordinal(), moduleIdentifier, new String[] {

			objectIdentifier,
			String.valueOf(requestType.ordinal()),
			String.valueOf(width),
			String.valueOf(height)
		}, imageData);
	}

	public static void fireOnSocialGamingUIClosed(String moduleIdentifier) {
		// Passes an explicit null string array, unlike fireOnLoginFailed and fireOnLogout, which
		// use the shorter overload.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_SOCIAL_GAMING_UI_CLOSED.ordinal(), moduleIdentifier, null);
	}

	public static void fireOnScoreSubmitted(String moduleIdentifier, String leaderboardIdentifier, long score) {
		// The long score is sent as its decimal text, for example 1500 becomes "1500".
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_SCORE_SUBMITTED.ordinal(), moduleIdentifier, new String[] {
			leaderboardIdentifier,
			String.valueOf(score) });
	}

	public static void fireOnFailedToSubmitScore(String moduleIdentifier, String leaderboardIdentifier, long score) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_FAILED_TO_SUBMIT_SCORE.ordinal(), moduleIdentifier,
				new String[] { leaderboardIdentifier, String.valueOf(score) });
	}

	public static void fireOnScoresReceived(String moduleIdentifier, String leaderboardIdentifier, ArrayList<SocialGamingScore> scoreList) {
		// Element 0 is the leaderboard, followed by one (player, score) pair per entry. The player
		// of score i sits at 2i+1 and its value at 2i+2. Two scores give a length of 5: [board,
		// p0, s0, p1, s1]. An empty list sends just the leaderboard.
		int dataElements = 2;
		String[] data = new String[scoreList.size() * dataElements + 1];
		data[0] = leaderboardIdentifier;
		int n = scoreList.size();
		for (int i = 0; i < n; i++) {
			SocialGamingScore score = scoreList.get(i);
			data[i * dataElements + 1 + 0] = score.playerIdentifier;
			data[i * dataElements + 1 + 1] = String.valueOf(score.score);
		}

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_SCORES_RECEIVED.ordinal(), moduleIdentifier, data);
	}

	public static void fireOnFailedToReceiveScores(String moduleIdentifier, String leaderboardIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_FAILED_TO_RECEIVE_SCORES.ordinal(), moduleIdentifier,
				new String[] { leaderboardIdentifier });
	}

	public static void fireOnAchievementsReceived(String moduleIdentifier, ArrayList<SocialGamingAchievement> achievementList) {
		// Four strings per achievement with no header: identifier, current progress, total
		// progress, and "1" or "0" for unlocked. Three achievements give 12 entries, with the
		// second starting at index 4. An empty list sends an empty array, not null.
		int dataElements = 4;
		String[] data = new String[achievementList.size() * dataElements];
		int n = achievementList.size();
		for (int i = 0; i < n; i++) {
			SocialGamingAchievement achievement = achievementList.get(i);
			data[i * dataElements + 0] = achievement.localIdentifier;
			data[i * dataElements + 1] = String.valueOf(achievement.currentProgress);
			data[i * dataElements + 2] = String.valueOf(achievement.totalProgress);
			data[i * dataElements + 3] = String.valueOf(achievement.isUnlocked ? 1 : 0);
		}

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_ACHIEVEMENTS_RECEIVED.ordinal(), moduleIdentifier, data);
	}

	public static void fireOnFailedToReceiveAchievements(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_FAILED_TO_RECEIVE_ACHIEVEMENTS.ordinal(), moduleIdentifier, null);
	}

	public static void fireOnAchievementUnlocked(String moduleIdentifier, String achievementIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_ACHIEVEMENT_UNLOCKED.ordinal(), moduleIdentifier,
				new String[] { achievementIdentifier });
	}

	public static void fireOnAchievementSubmitted(String moduleIdentifier, String achievementIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_ACHIEVEMENT_SUBMITTED.ordinal(), moduleIdentifier,
				new String[] { achievementIdentifier });
	}

	public static void fireOnFailedToSubmitAchievement(String moduleIdentifier, String achievementIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_FAILED_TO_SUBMIT_ACHIEVEMENT.ordinal(), moduleIdentifier,
				new String[] { achievementIdentifier });
	}


	public static void fireOnCreateNativeRequest(String moduleIdentifier, String requestIdentifier, String sender, SocialGamingRequest.RequestType requestType,
			byte[] requestData) {

		// The request type is sent as its ordinal, and requestData goes as the byte payload.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_CREATE_NATIVE_REQUEST.ordinal(), moduleIdentifier,
				new String[] { requestIdentifier, sender, String.valueOf(requestType.ordinal()) }, requestData);
	}

	public static void fireOnAddNativeRequestRecipient(String moduleIdentifier, String requestIdentifier, String recipientId, SocialGamingRequest.RecipientStatus status,
			boolean consumed) {

		// The status is sent as its ordinal and consumed as "1" or "0", after the request and
		// recipient identifiers.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_ADD_NATIVE_REQUEST_RECIPIENT.ordinal(), moduleIdentifier,
				new String[] { requestIdentifier, recipientId, String.valueOf(status.ordinal()), (consumed ? "1" : "0") });
	}

	public static void fireOnRequestSent(String moduleIdentifier) {

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_REQUEST_SENT.ordinal(), moduleIdentifier, null);
	}

	public static void fireOnFailedToSendRequest(String moduleIdentifier, boolean userCancelled) {

		// true is sent as "1" and false as "0".
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_FAILED_TO_SEND_REQUEST.ordinal(), moduleIdentifier,
				new String[] { String.valueOf(userCancelled == false ? 0 : 1) });
	}

	public static void fireOnRequestAccepted(String moduleIdentifier, String requestIdentifier) {

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_REQUEST_ACCEPTED.ordinal(), moduleIdentifier,
				new String[] { requestIdentifier });
	}

	public static void fireOnFailedToAcceptRequest(String moduleIdentifier, String requestIdentifier) {

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_FAILED_TO_ACCEPT_REQUEST.ordinal(), moduleIdentifier,
				new String[] { requestIdentifier });
	}

	public static void fireOnRequestDismissed(String moduleIdentifier, String requestIdentifier) {

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_REQUEST_DISMISSED.ordinal(), moduleIdentifier,
				new String[] { requestIdentifier });
	}

	public static void fireOnFailedToDismissRequest(String moduleIdentifier, String requestIdentifier) {

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_FAILED_TO_DISMISS_REQUEST.ordinal(), moduleIdentifier,
				new String[] { requestIdentifier });
	}

	public static void fireOnReceivedRequests(String moduleIdentifier, boolean queryInbox, ArrayList<SocialGamingRequest> requests) {

		// One slot more than the list: element 0 is the queryInbox flag as "1" or "0", and each
		// later slot holds one request identifier.
		String[] data = new String[requests.size() + 1];
		int n;

		data[0] = String.valueOf(queryInbox ? 1 : 0);

		n = requests.size();
		for (int i = 0; i < n; i++) {
			SocialGamingRequest request = requests.get(i);

			// createNativeRequest runs for each request before its identifier is read, and before
			// the list callback is sent.
			request.createNativeRequest();
			data[i + 1] = request.getRequestIdentifier();
		}

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_RECEIVED_REQUESTS.ordinal(), moduleIdentifier, data);
	}

	public static void fireOnFailedToReceiveRequests(String moduleIdentifier, boolean queryInbox) {

		// Sends the same 1/0 flag as the success path, so native code can tell whether the inbox
		// query or the other query failed.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_FAILED_TO_RECEIVE_REQUESTS.ordinal(), moduleIdentifier,
				new String[] { String.valueOf(queryInbox == false ? 0 : 1) });
	}

	public static void fireOnRequestReceived(String moduleIdentifier, SocialGamingRequest request) {

		// As in the list variant, createNativeRequest is called before the identifier is read and
		// before the callback fires.
		request.createNativeRequest();
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_REQUEST_RECEIVED.ordinal(), moduleIdentifier,
				new String[] { request.getRequestIdentifier() });
	}

	public static void fireOnRequestRemoved(String moduleIdentifier, String requestIdentifier) {

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_REQUEST_REMOVED.ordinal(), moduleIdentifier,
				new String[] { requestIdentifier });
	}

	public static void fireOnRequestsSelected(String moduleIdentifier, ArrayList<SocialGamingRequest> requests, boolean silent) {

		// Same layout as fireOnReceivedRequests, but element 0 is the silent flag: for example,
		// two selected requests with silent true give ["1", id0, id1].
		String[] data = new String[requests.size() + 1];
		int n;

		data[0] = String.valueOf(silent ? 1 : 0);

		n = requests.size();
		for (int i = 0; i < n; i++) {
			SocialGamingRequest request = requests.get(i);

			request.createNativeRequest();
			data[i + 1] = request.getRequestIdentifier();
		}

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_REQUESTS_SELECTED.ordinal(), moduleIdentifier, data);
	}


	public static void fireOnQuestAccepted(String moduleIdentifier, String questIdentifier) {

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_QUEST_ACCEPTED.ordinal(), moduleIdentifier,
				new String[] { questIdentifier });
	}

	public static void fireOnFailedToAcceptQuest(String moduleIdentifier, String questIdentifier) {

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_FAILED_TO_ACCEPT_QUEST.ordinal(), moduleIdentifier,
				new String[] { questIdentifier });
	}

	public static void fireOnQuestClaimed(String moduleIdentifier, String questIdentifier) {

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_QUEST_CLAIMED.ordinal(), moduleIdentifier,
				new String[] { questIdentifier });
	}

	public static void fireOnFailedToClaimQuest(String moduleIdentifier, String questIdentifier, String milestoneIdentifier) {

		// Both identifiers are sent, quest first, then milestone.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_FAILED_TO_CLAIM_QUEST.ordinal(), moduleIdentifier,
				new String[] { questIdentifier, milestoneIdentifier });
	}

	public static void fireOnQuestReceived(String moduleIdentifier, String questIdentifier, String questTitle, String questDescription,
			String milestoneIdentifier, long currentProgress, long totalProgress, String iconImageUrl, String bannerImageUrl, long startTimestamp,
			long endTimestamp, int questState, byte[] rewardData) {

		// Eleven strings in fixed order, with the progress values and timestamps as decimal longs
		// and questState as its raw int. rewardData goes as the byte payload. Native code reads
		// fields by position, so inserting a field shifts every field after it.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_QUEST_RECEIVED.ordinal(), moduleIdentifier, new String[] {

			questIdentifier,
			questTitle,
			questDescription,
			milestoneIdentifier,
			String.valueOf(currentProgress),
			String.valueOf(totalProgress),
			iconImageUrl,
			bannerImageUrl,
			String.valueOf(startTimestamp),
			String.valueOf(endTimestamp),
			String.valueOf(questState)
		}, rewardData);
	}

	public static void fireOnQuestsLoaded(String moduleIdentifier) {

		// No data: an explicit null string array, as in the other argument-less quest callbacks.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_QUESTS_LOADED.ordinal(), moduleIdentifier, null);
	}

	public static void fireOnFailedToLoadQuests(String moduleIdentifier) {

		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_FAILED_TO_LOAD_QUESTS.ordinal(), moduleIdentifier, null);
	}

	public static void fireOnQuestCompleted(String moduleIdentifier, String questIdentifier, String milestoneIdentifier) {

		// Two strings: the quest identifier, then the milestone identifier.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FIRE_ON_QUEST_COMPLETED.ordinal(), moduleIdentifier,
				new String[] { questIdentifier, milestoneIdentifier });
	}

}
