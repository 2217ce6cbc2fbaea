package com.hg.framework.moregames;

import android.content.Intent;
import android.util.DisplayMetrics;

import com.hg.framework.FrameworkWrapper;
import com.hg.framework.IActivityResultListener;
import com.hg.framework.PluginRegistry;
import com.hg.framework.manager.MoreGamesBackend;
import com.hg.framework.manager.MoreGamesManager;

import java.io.File;
import java.util.HashMap;

public class MoreGamesBackendRichMoreGames implements MoreGamesBackend, IActivityResultListener {
	
	/**
	 * Extra keys shared with MoreGamesActivity, which reads them in onCreate and getIntentExtra.
	 */
	public static final String INTENT_EXTRA_VIEW_WIDTH = "com.hg.moregames.extra.view.width"; 
	public static final String INTENT_EXTRA_VIEW_HEIGHT = "com.hg.moregames.extra.view.height"; 
	public static final String INTENT_EXTRA_WEBVIEW_URL = "com.hg.moregames.extra.url";
	public static final String INTENT_EXTRA_LOAD_WITH_URL = "com.hg.moregames.extra.loadwithUrl";
	
	/**
	 * Subdirectory inside the activity's cache directory holding the unpacked web app.
	 */
	private static final String CACHE_SUBDIR = "moregames";
	
	private static final String BACKEND_KEY_ENABLE_DEBUG_LOGS = "moregames.debug.logs";
	
	private static final String BACKEND_KEY_PLATFORM = "moregames.platform";
	private static final String BACKEND_KEY_SERVER = "moregames.server";
	
	protected final String mModuleIdentifier;
	
	private final boolean mEnableDebugLogs;
	private final String mMoreGamesPlatform;
	
	private final boolean mLoadFromUrl;
	private int mMoregamesActivityRequestCode;
	
	public MoreGamesBackendRichMoreGames(String moduleIdentifier, HashMap<String, String> backendData) {
		mModuleIdentifier = moduleIdentifier;
			
		// log level
		mEnableDebugLogs = FrameworkWrapper.getBooleanProperty(BACKEND_KEY_ENABLE_DEBUG_LOGS, backendData, false);
		
		// platform name / url
		String webPlatform = FrameworkWrapper.getStringProperty(BACKEND_KEY_PLATFORM, backendData, "android");
		if (webPlatform.startsWith("http://") || webPlatform.startsWith("https://")) {
			mLoadFromUrl = true;	
		} else {
			webPlatform = FrameworkWrapper.getStringProperty(BACKEND_KEY_SERVER, backendData, "http://more.games-portal.example/") + webPlatform + ".zip";
			mLoadFromUrl = false;
		}
		
		mMoreGamesPlatform = webPlatform;
		
		// report issues with class configuration
		if (mMoreGamesPlatform == null) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("MoreGamesBackendRichMoreGames(").append(mModuleIdentifier).append("): ctor()\n")
				  .append("    ERROR creating the plugin");
			
			if (mMoreGamesPlatform == null) {
				buffer.append("\n    Missing moregames url, use ").append(BACKEND_KEY_PLATFORM).append(" to set the url");
			}
			
			FrameworkWrapper.logError(buffer.toString());
			throw new IllegalArgumentException("Failed to create MoreGamesBackend-RichMoreGames module: " + mModuleIdentifier);
		}
	}

	@Override
	public void init() {
		// The registry's request code links this backend to its activity results; it stays 0 until
		// init runs.
		mMoregamesActivityRequestCode = PluginRegistry.registerActivityResultListener(this);
		
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("MoreGamesBackendRichMoreGames(").append(mModuleIdentifier).append("): init()\n")
				  .append("    URL: ").append(mMoreGamesPlatform).append("\n")
				  .append("    Load URL: ").append(mLoadFromUrl ? "true" : "false").append("\n")
				  .append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
	}

	@Override
	public void dispose() {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("MoreGamesBackendRichMoreGames(").append(mModuleIdentifier).append("): dispose()\n")
				  .append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
	}
	
	/**
	 * Starts the MoreGames Activity
	 */
	@Override
	public void displayMoreGames() {
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("MoreGamesBackendRichMoreGames(").append(mModuleIdentifier).append("): displayMoreGames()\n")
				  .append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}
		
		if(mLoadFromUrl || isCacheAvailable()){
			String webviewUrl = mMoreGamesPlatform;
			if (!mLoadFromUrl) {
				// make sure that a trailing "/" is present for correct file loading support
				webviewUrl = "file://" + getMoreGamesCacheDir() + "/";
			}
			// read display size
			DisplayMetrics dm = FrameworkWrapper.getDisplayMetrics();
			int displayWidth = dm.widthPixels; 
			int displayHeight = dm.heightPixels; 
			
			Intent moreGamesIntent = createMoreGamesIntent();
			moreGamesIntent.putExtra(INTENT_EXTRA_LOAD_WITH_URL, mLoadFromUrl);
			moreGamesIntent.putExtra(INTENT_EXTRA_WEBVIEW_URL, webviewUrl);
			moreGamesIntent.putExtra(INTENT_EXTRA_VIEW_WIDTH, displayWidth);
			moreGamesIntent.putExtra(INTENT_EXTRA_VIEW_HEIGHT, displayHeight);
			
			startMoreGamesActivity(moreGamesIntent);
		} else{
			// Without a cache, the download starts and the caller is told the player left, so game
			// flow continues at once.
			updateMoreGamesCache();
			MoreGamesManager.fireOnPlayButtonClicked(mModuleIdentifier);
		}
	}
	
	/**
	 * Subclasses may override this to launch a different activity class, such as
	 * MoreGamesActivityJava.
	 */
	protected Intent createMoreGamesIntent() {
		return new Intent(FrameworkWrapper.getActivity(), MoreGamesActivity.class);
	}
	
	protected void startMoreGamesActivity(Intent moreGamesIntent) {
		FrameworkWrapper.getActivity().startActivityForResult(moreGamesIntent, mMoregamesActivityRequestCode);
	}
	
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is not inspected, so any return, including a cancel, refreshes the cache
		// and reports a play button click.
		if (requestCode == mMoregamesActivityRequestCode) {
			if (mEnableDebugLogs) {
				StringBuffer buffer = new StringBuffer();
				buffer.append("MoreGamesBackendRichMoreGames(): onActivityResult()\n")
					  .append("    Request Code: ").append(requestCode).append("\n")
					  .append("    Result Code: ").append(resultCode).append("\n")
					  .append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
				FrameworkWrapper.logDebug(buffer.toString());
			}
			
			updateMoreGamesCache();
			MoreGamesManager.fireOnPlayButtonClicked(mModuleIdentifier);
		}
	}
    
	protected void updateMoreGamesCache() {
		// URL mode has nothing to cache.
		if (mLoadFromUrl) {
			return;
		}
		
		if (mEnableDebugLogs) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("MoreGamesBackendRichMoreGames(): updateMoreGamesCache()\n")
				  .append("    Thread: ").append(FrameworkWrapper.getThreadInfo());
			FrameworkWrapper.logDebug(buffer.toString());
		}

		File cacheDir = getMoreGamesCacheDir();
		if (cacheDir != null) {
			// The updater receives the archive URL and the target directory.
			MoreGamesCacheUpdater updater = new MoreGamesCacheUpdater(mModuleIdentifier, mEnableDebugLogs, mMoreGamesPlatform, cacheDir);
			updater.start();
		}
	}
	
	private static boolean isCacheAvailable(){
		File cacheDir = getMoreGamesCacheDir();
		if (cacheDir != null && cacheDir.exists()){
			// The cache counts as usable only if index.html, the page the redirect loads, exists.
			File indexFile = new File(cacheDir, "index.html");
			if(indexFile.exists()){
				return true;
			}
		}
		return false;
	}
	
	private static File getMoreGamesCacheDir() {
		File cacheDirBase = FrameworkWrapper.getActivity().getCacheDir();
		// A null cache directory makes callers treat the cache as absent and skip updates.
		return cacheDirBase != null ? new File(cacheDirBase, CACHE_SUBDIR) : null; 
	}

}
