/*
 * Routes multiplayer requests from callers to backends registered by module identifier, and relays
 * backend events back to the native side as numbered callbacks. create builds a backend by
 * reflection and stores it in a shared static map. Most entry points look the backend up and queue
 * the real call on the activity's UI thread, while canRematch, getParticipantStatus and
 * getPendingMatch call it directly and return its answer. The fire and create methods go the other
 * way, sending a CallbackMethods ordinal with string or byte parameters and the handle stored by
 * configure. So configure and create have to run before a module's requests or events can reach
 * anyone.
 */
package com.hg.framework.manager;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.NativeMessageHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;

public class MultiplayerManager {
	/**
	 * Backends keyed by module identifier and shared by all static methods; lookups happen on the
	 * calling thread even when the backend call itself is deferred to the UI thread.
	 */
	private static HashMap<String, MultiplayerBackend> sBackends = new HashMap<String, MultiplayerBackend>();
	/**
	 * Handle passed as the first argument of every native callback; it stays 0 until configure is
	 * called.
	 */
	private static int sCallbackObject = 0;

	public static void configure(int callbackObject) {
		sCallbackObject = callbackObject;
	}

	/**
	 * Returns false when reflection fails, and the map is left unchanged; on success the backend
	 * is stored under moduleIdentifier, replacing any backend already registered with that
	 * identifier.
	 */
	public static boolean create(String moduleIdentifier, String className, HashMap<String, String> configData) {
		MultiplayerBackend backend = createBackend(moduleIdentifier, className, configData);
		boolean success;
		if (backend != null) {
			sBackends.put(moduleIdentifier, backend);
			success = true;
		} else {
			success = false;
		}
		return success;
	}

	/**
	 * Like the other entry points, an unknown identifier is ignored silently.
	 */
	public static void init(String moduleIdentifier) {
		final MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			// runOnUiThread runs the task at once when already on the UI thread and otherwise
			// posts it, so backend.init may complete after this method has returned.
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.init();
				}
			});
		}
	}
	
	public static void dispose(String moduleIdentifier) {
		// The entry is removed right away on the calling thread, so any call with this identifier
		// made after dispose returns is ignored, even while backend.dispose is still waiting in
		// the UI queue.
		final MultiplayerBackend backend = sBackends.remove(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.dispose();
				}
			});
		}
	}
	
	public static void login(String moduleIdentifier) {
		final MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.login();
				}
			});
		}
	}
	
	public static void logout(String moduleIdentifier) {
		final MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.logout();
				}
			});
		}
	}
	
	/**
	 * The values are passed straight through to the backend; roles and variant are not interpreted
	 * here.
	 */
	public static void startTurnBasedGame(String moduleIdentifier, boolean allowAutomatch, int minOpponents, int maxOpponents, long roles, int variant) {
		final MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.startTurnBasedGame(allowAutomatch, minOpponents, maxOpponents, roles, variant);
				}
			});
		}
	}
	
	public static void checkGames(String moduleIdentifier) {
		final MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.checkGames();
				}
			});
		}
	}
	
	public static void requestResumableMatches(String moduleIdentifier) {
		final MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.requestResumableMatches();
				}
			});
		}
	}
	
	/**
	 * The runnable captures the matchData reference itself, not a copy, so changes the caller
	 * makes before the queued call runs can be seen by the backend.
	 */
	public static void sendTurnData(String moduleIdentifier, final String matchIdentifier, final String nextParticipantIdentifier, final byte[] matchData) {
		final MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.sendTurnData(matchIdentifier, nextParticipantIdentifier, matchData);
				}
			});
		}
	}
	
	public static void requestAvatar(String moduleIdentifier, final String avatarIdentifier, final String avatarInfo, final boolean loadFallbackAvatar) {
		final MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.requestAvatar(avatarIdentifier, avatarInfo, loadFallbackAvatar);
				}
			});
		}
	}
	
	/**
	 * Unlike the queued entry points, this calls the backend synchronously on the caller's thread
	 * so it can return the answer; an unknown identifier yields false.
	 */
	public static boolean canRematch(String moduleIdentifier, String matchIdentifier) {
		boolean result = false;
		MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			result = backend.canRematch(matchIdentifier);
		}
		return result;
	}
	
	public static void requestRematch(String moduleIdentifier, final String matchIdentifier) {
		final MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.requestRematch(matchIdentifier);
				}
			});
		}
	}
	
	public static void finishTurnBasedGame(String moduleIdentifier, final String matchIdentifier, final byte[] matchData, final String[] participants, final int[] results) {
		final MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		// The result list is built on the calling thread before the null check, so participants
		// must be non-null and results must hold at least participants.length entries even when
		// moduleIdentifier is unknown.
		final int playerCount = participants.length;
		final ArrayList<MultiplayerParticipantResult> resultList = new ArrayList<MultiplayerParticipantResult>(playerCount);
		for (int i = 0; i < playerCount; i++) {
			// Rank comes from array position: participants {"p1", "p2"} get ranks 1 and 2, and
			// each result int becomes the MultiplayerMatchResult constant with that ordinal.
			resultList.add(new MultiplayerParticipantResult(participants[i], results[i], i + 1));
		}
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.finishTurnBasedGame(matchIdentifier, matchData, resultList);
				}
			});
		}
	}
	
	public static void leaveTurnBasedGame(String moduleIdentifier, final String matchIdentifier) {
		final MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.leaveTurnBasedGame(matchIdentifier);
				}
			});
		}
	}
	
	public static void cancelTurnBasedGame(String moduleIdentifier, final String matchIdentifier) {
		final MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			FrameworkWrapper.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					backend.cancelTurnBasedGame(matchIdentifier);
				}
			});
		}
	}

	/**
	 * Synchronous like canRematch; the state is returned as its enum ordinal, and an unregistered
	 * module reports the ordinal of PARTICIPANT_STATUS_UNKNOWN instead of failing.
	 */
	public static int getParticipantStatus(String moduleIdentifier, String matchIdentifier, String participantIdentifier) {
		MultiplayerTypes.MultiplayerParticipantState result;
		MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			result = backend.getParticipantStatus(matchIdentifier, participantIdentifier);
		} else {
			result = MultiplayerTypes.MultiplayerParticipantState.PARTICIPANT_STATUS_UNKNOWN;
		}
		return result.ordinal();
	}
	
	/**
	 * Returns null both when the module is not registered and when the backend itself returns
	 * null, so a caller cannot tell the two cases apart.
	 */
	public static String getPendingMatch(String moduleIdentifier) {
		String result = null;
		MultiplayerBackend backend = sBackends.get(moduleIdentifier);
		if (backend != null) {
			result = backend.getPendingMatch();
		}
		return result;
	}
			
	private static MultiplayerBackend createBackend(String moduleIdentifier, String className, HashMap<String, String> configData) {
		MultiplayerBackend backend = null;
		try {
			// The named class must be loadable and expose a public constructor taking (String,
			// HashMap); the module identifier and config map are passed to it in that order.
			Class<? extends MultiplayerBackend> clazz = (Class<? extends MultiplayerBackend>) Class.forName(className);
			Constructor<? extends MultiplayerBackend> con = clazz.getConstructor(new Class[]{String.class, HashMap.class});
			backend = con.newInstance(new Object[]{moduleIdentifier, configData});
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return backend;
	}
	
	/**
	 * Each fire method sends one CallbackMethods ordinal plus the module identifier; any extra
	 * values travel as a string array, here with the player name as its only element.
	 */
	public static void fireOnLoginSuccess(String moduleIdentifier, String name) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_LOGIN_SUCCESS.ordinal(), moduleIdentifier, new String[]{name});
	}

	public static void fireOnLoginFailure(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_LOGIN_FAILURE.ordinal(), moduleIdentifier);
	}
	
	public static void fireOnLogoutSuccess(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_LOGOUT_SUCCESS.ordinal(), moduleIdentifier);
	}

	public static void fireOnCloseUI(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_CLOSE_UI.ordinal(), moduleIdentifier);
	}

	public static void fireOnStartTurnbasedGameSuccess(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_START_TURNBASED_GAME_SUCCESS.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnStartTurnbasedGameFailure(String moduleIdentifier, boolean cancelled) {
		// The flag is encoded as the string "1" when cancelled and "0" otherwise;
		// fireOnResumeMatchFailure uses the same encoding.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_START_TURNBASED_GAME_FAILURE.ordinal(), moduleIdentifier, new String[]{cancelled ? "1" : "0"});
	}

	public static void fireOnRequestResumableMatchesSuccess(String moduleIdentifier, int totalNumberOfMatches) {
		// The count is sent as decimal text, so 3 becomes "3".
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_REQUEST_RESUMABLE_MATCHES_SUCCESS.ordinal(), moduleIdentifier, new String[]{String.valueOf(totalNumberOfMatches)});
	}

	public static void fireOnRequestResumableMatchesFailure(String moduleIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_REQUEST_RESUMABLE_MATCHES_FAILURE.ordinal(), moduleIdentifier);
	}

	public static void fireOnSendTurndataSuccess(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_SEND_TURNDATA_SUCCESS.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnSendTurndataFailure(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_SEND_TURNDATA_FAILURE.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnResumeMatchSuccess(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_RESUME_MATCH_SUCCESS.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnResumeMatchFailure(String moduleIdentifier, boolean cancelled) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_RESUME_MATCH_FAILURE.ordinal(), moduleIdentifier, new String[]{cancelled ? "1" : "0"});
	}

	public static void fireOnRequestRematchSuccess(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_REQUEST_REMATCH_SUCCESS.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnRequestRematchFailure(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_REQUEST_REMATCH_FAILURE.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnFinishMatchSuccess(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FINISH_MATCH_SUCCESS.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnFinishMatchFailure(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_FINISH_MATCH_FAILURE.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnLeaveMatchSuccess(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_LEAVE_MATCH_SUCCESS.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnLeaveMatchFailure(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_LEAVE_MATCH_FAILURE.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnCancelMatchSuccess(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_CANCEL_MATCH_SUCCESS.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnCancelMatchFailure(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_CANCEL_MATCH_FAILURE.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnMatchReceived(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_MATCH_RECEIVED.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnMatchRemoved(String moduleIdentifier, String matchIdentifier) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_MATCH_REMOVED.ordinal(), moduleIdentifier, new String[]{matchIdentifier});
	}

	public static void fireOnInvitationReceived(String moduleIdentifier, String invitationData) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_INVITATION_RECEIVED.ordinal(), moduleIdentifier, new String[]{invitationData});
	}

	public static void fireOnInvitationRemoved(String moduleIdentifier, String invitationData) {
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_INVITATION_REMOVED.ordinal(), moduleIdentifier, new String[]{invitationData});
	}

	public static void createTurnbasedMatch(String moduleIdentifier, String matchIdentifier, String[] participantIdentifiers, int activePlayer, MultiplayerTypes.MultiplayerMatchStatus status, byte[] matchData, boolean isPrevMatchData) {
		// Four fixed slots come first and the participants follow: index 0 holds the match
		// identifier, 1 the active player as decimal text, 2 the status ordinal and 3 "1" or "0"
		// for isPrevMatchData. With two participants the array has length 6 and they sit at
		// indexes 4 and 5.
		String[] parameters = new String[participantIdentifiers.length + 4];
		parameters[0] = matchIdentifier;
		parameters[1] = String.valueOf(activePlayer);
		parameters[2] = String.valueOf(status.ordinal());
		parameters[3] = isPrevMatchData ? "1" : "0";
		for (int i = 0; i < participantIdentifiers.length; i++) {
			parameters[i + 4] = participantIdentifiers[i];
		}
		// matchData goes as the callback's byte payload, separate from the string parameters.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_CREATE_TURNBASED_GAME.ordinal(), moduleIdentifier, parameters, matchData);
	}

	public static void createMultiplayerParticipant(String moduleIdentifier, String matchIdentifier, String playerIdentifier, String participantIdentifier, String name, String avatarIdentifier) {
		// The five strings are sent in a fixed order: match, player, participant, name, avatar
		// identifier.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_CREATE_MULTIPLAYER_PARTICIPANT.ordinal(), moduleIdentifier, new String[]{matchIdentifier, playerIdentifier, participantIdentifier, name, avatarIdentifier});
	}

	public static void createAvatar(String moduleIdentifier, String avatarIdentifier, byte[] avatarData) {
		// The avatar bytes go as the payload, with the identifier as the only string parameter.
		NativeMessageHandler.fireNativeCallback(sCallbackObject, CallbackMethods.CALLBACK_CREATE_AVATAR.ordinal(), moduleIdentifier, new String[]{avatarIdentifier}, avatarData);
	}
		
	/**
	 * Only a constant's ordinal is sent to the native side, so inserting, removing or reordering
	 * constants changes the number that an unchanged fire method sends.
	 */
	private static enum CallbackMethods {
		CALLBACK_LOGIN_SUCCESS,
		CALLBACK_LOGIN_FAILURE,
		CALLBACK_LOGOUT_SUCCESS,
		CALLBACK_CLOSE_UI,
		CALLBACK_START_TURNBASED_GAME_SUCCESS,
		CALLBACK_START_TURNBASED_GAME_FAILURE,
		CALLBACK_REQUEST_RESUMABLE_MATCHES_SUCCESS,
		CALLBACK_REQUEST_RESUMABLE_MATCHES_FAILURE,
		CALLBACK_SEND_TURNDATA_SUCCESS,
		CALLBACK_SEND_TURNDATA_FAILURE,
		CALLBACK_RESUME_MATCH_SUCCESS,
		CALLBACK_RESUME_MATCH_FAILURE,
		CALLBACK_REQUEST_REMATCH_SUCCESS,
		CALLBACK_REQUEST_REMATCH_FAILURE,
		CALLBACK_FINISH_MATCH_SUCCESS,
		CALLBACK_FINISH_MATCH_FAILURE,
		CALLBACK_LEAVE_MATCH_SUCCESS,
		CALLBACK_LEAVE_MATCH_FAILURE,
		CALLBACK_CANCEL_MATCH_SUCCESS,
		CALLBACK_CANCEL_MATCH_FAILURE,
		CALLBACK_MATCH_RECEIVED,
		CALLBACK_MATCH_REMOVED,
		CALLBACK_INVITATION_RECEIVED,
		CALLBACK_INVITATION_REMOVED,
		CALLBACK_CREATE_TURNBASED_GAME,
		CALLBACK_CREATE_MULTIPLAYER_PARTICIPANT,
		CALLBACK_CREATE_AVATAR;
	}
	
}
