/*
 * Base for a sound player tied to one Android resource id. createWithSound builds the
 * MediaPlayer-backed or SoundPool-backed subclass chosen by PlayerType and calls its init with the
 * sound type and resource. Subclasses supply loading, playback control, volume and disposal. The
 * base keeps the shared channel volumes, the looping and background-music flags, and checks for
 * file paths and URLs.
 */
package com.hg.tattootycoon.sound;

import android.util.Log;

import com.hg.android.CoreTypes.NSObject;
import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class AudioPlayer extends NSObject
{

	public static enum SoundType {
		Music,
		Sfx
	};
	
	public static enum PlayerType {
		MediaPlayer,
		SoundPool
	};
	
	protected int resourceId;
	/**
	 * volumeLeft and volumeRight hold the volumes last set; playingVolumeL and playingVolumeR are
	 * what calculateVolume derives for the underlying player.
	 */
	protected float volumeLeft, volumeRight;
	protected float playingVolumeL, playingVolumeR;
	protected boolean isLooping;
	protected boolean isBackgroundMusic;
	protected SoundType soundType;
	protected PlayerType playerType;
	
	protected static final String[] soundTypes = {".ogg", ".mp3", ".wav"};
	
	abstract void init( SoundType type, int resourceId );
	
	abstract boolean loadFromResourceId( int resourceId );
	abstract boolean loadFromLocalFileSystem( String filename );
	abstract boolean loadFromUrl( String url );
	abstract void play();
	abstract void pause();
	abstract void stop();
	
	/**
	 * init runs before the player is returned, so the caller gets a player that already knows its
	 * type and resource.
	 */
	public static final AudioPlayer createWithSound( PlayerType playerType, SoundType soundType, int resourceId ) {
		AudioPlayer player = null;
		
		switch ( playerType )
		{
		case MediaPlayer:
			player = new AudioPlayerWithMediaPlayer();
			player.init( soundType, resourceId );
			break;

		case SoundPool:
			player = new AudioPlayerWithSoundPool();
			player.init( soundType, resourceId );
			break;
		}
		
		return player;
	}
	
	final boolean loadSoundResource( int resourceId )
	{
		boolean success = false;
		
		// Only the resource-id loader is tried, and the result is its success flag.
		if ( loadFromResourceId( resourceId ) )
		{
			success = true;
		}
		
		return success;
	}
	
	public float getVolume() {
		// When the channels differ a warning is logged and the left volume is returned.
		if ( volumeLeft != volumeRight )
		{
			Log.w( "AudioPlayer", "Requesting generic player volume, but channel volumes are not equal." );
		}
		
		return volumeLeft;
	}
	
	// Getters & Setters -------------------------
	public float getVolumeLeft() {
		return volumeLeft;
	}

	public float getVolumeRight() {
		return volumeRight;
	}
	
	public void updateVolume()
	{
		// Re-applies the stored volumes, so a subclass's setVolume recomputes its playing volumes.
		setVolume( volumeLeft, volumeRight );
	}
	
	void calculateVolume() {
		float volume = (float)HG.getOption(5) / 100.0f;
		
		// The base version sets both playing volumes to full, 1.0.
		playingVolumeL = 1.0f;
		playingVolumeR = 1.0f;
	}
	
	public boolean isLooping() {
		return isLooping;
	}

	public void setIsLooping(boolean isLooping) {
		this.isLooping = isLooping;
	}
	
	public boolean isBackgroundMusic() {
		return isBackgroundMusic;
	}

	public void setIsBackgroundMusic(boolean isBackgroundMusic) {
		this.isBackgroundMusic = isBackgroundMusic;
	}
	
	public SoundType soundType() {
		return soundType;
	}
	
	public PlayerType playerType() {
		return playerType;
	}
	
	final boolean isPathAvailable( String filePath )
	{
		File f = new File( filePath );
		// True only when the file both exists and is readable.
		return f.exists() && f.canRead();
	}
	
	final boolean isURLAvailable( String urlString )
	{
		boolean b = false;
		InputStream is = null;
		
		try
		{
			// A URL counts as available when a stream opens; the stream is closed in finally, and
			// a failure to close is ignored.
			URL url = new URL( urlString );
			is = url.openStream();
			b = ( is != null );
		}
		catch(IOException e)
		{
			b = false;
		}
		finally
		{
			try
			{
				if ( is != null )
				{
					is.close();
				}
			}
			catch ( IOException e )
			{
				
			}
		}
		
		return b;
	}
	
	@Override
	public String toString()
	{
		// Gives the resource's name through the running activity's resources, so that activity
		// instance must exist.
		return J2MEActivity.getInstance().getResources().getResourceName( resourceId );
	}
	
	public abstract void dispose();
	public abstract boolean isPlaying();
	public abstract void requestVolume( float volume );
	public abstract void updateRequestedVolume();
	public abstract void setVolume( float left, float right );	
}
