/*
 * Plays one sound through an Android MediaPlayer that is created on the first play and released on
 * stop or when playback completes, so each later play reloads it from resourceId. Playback volume
 * comes from option 4, scaled from 0–100 to 0.0–1.0 on both channels. Starting, stopping and
 * finishing are reported to Sound through onSoundStarted, onSoundStopped and onSoundFinished.
 */
package com.hg.tattootycoon.sound;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.hg.j2me.J2MEActivity;
import com.hg.tattootycoon.HG;

class AudioPlayerWithMediaPlayer extends AudioPlayer implements MediaPlayer.OnCompletionListener {

	private MediaPlayer mediaPlayer;
	/**
	 * Highest volume passed to requestVolume; it only ever grows.
	 */
	private float highestRequestedVolume;
	
	@Override
	void init(SoundType type, int resourceId) {
		this.soundType = type;
		this.playerType = PlayerType.MediaPlayer;
		this.resourceId = resourceId;
		this.volumeLeft = 1.0f;
		this.volumeRight = 1.0f;
		calculateVolume();
	}
	
	@Override
	boolean loadFromResourceId(int resourceId) {
		mediaPlayer = MediaPlayer.create( J2MEActivity.getInstance(), resourceId );
		
		return mediaPlayer != null;
	}
	
	@Override
	boolean loadFromLocalFileSystem(String filename) {
		mediaPlayer = MediaPlayer.create( J2MEActivity.getInstance(), Uri.parse( filename ) );
		
		return mediaPlayer != null;
	}
	
	@Override
	boolean loadFromUrl(String url) {
		mediaPlayer = MediaPlayer.create( J2MEActivity.getInstance(), Uri.parse(url) );
		
		return mediaPlayer != null;
	}
	
	@Override
	void play() {
		boolean started = false;
		
		try {
			if ( mediaPlayer == null )
			{
				// The player is loaded here on demand; if loading fails it is logged and nothing
				// plays.
				if ( !loadSoundResource( resourceId ) )
				{
					Log.e( "AudioPlayer", "Could not load AudioPlayer for resource: " + resourceId );
				}
			}
			
			if ( mediaPlayer != null )
			{
				// A player that is already playing is left alone and not reported as started
				// again.
				if ( !mediaPlayer.isPlaying() )
				{
					mediaPlayer.setLooping( isLooping );
					mediaPlayer.setVolume( playingVolumeL, playingVolumeR );
					mediaPlayer.setOnCompletionListener(this);
					// While Sound.isPaused is set, the player is prepared but not started, yet it
					// is still reported to Sound as started.
					if(!Sound.isPaused)
					{
						mediaPlayer.start();
					}

					started = true;
				}
			}
		} catch ( Exception e ) {
			Log.e( "AudioPlayer", "Cannot start sound " + Integer.toHexString( resourceId ), e );
			started = false;
		}
		
		if ( started )
			Sound.onSoundStarted( this );
	}
	
	@Override
	void pause() {
		try {
			if ( mediaPlayer != null )
			{
				if ( mediaPlayer.isPlaying() )
				{
					mediaPlayer.pause();
				}
			}
		} catch ( Exception e ) {
			Log.e( "AudioPlayer", "Cannot pause sound " + Integer.toHexString( resourceId ), e ); 
		}
	}
	
	@Override
	void stop() {
		// Sound is told before the player is released, even when no player is loaded.
		Sound.onSoundStopped( this ); // Notify Sound engine about user stop
		
		try {
			if ( mediaPlayer != null )
			{
				// A paused player is released too, so the next play starts the sound afresh.
				dispose();
			}
		} catch ( Exception e ) {
			Log.e( "AudioPlayer", "Cannot stop sound " + Integer.toHexString( resourceId ), e );
		}
	}
	
	@Override
	public void setVolume( float left, float right )
	{
		// The stored channel values do not reach the player: the playing volume is recomputed from
		// option 4, so an option of 60 gives 0.6 on both channels whatever left and right are.
		this.volumeLeft = left;
		this.volumeRight = right;
		
		calculateVolume();
		
		if ( mediaPlayer != null )
		{
			try {
				mediaPlayer.setVolume( playingVolumeL, playingVolumeR );
			} catch ( Exception e ) {
			}
		}
	}
	
	@Override
	public void requestVolume( float volume )
	{
		if ( volume > highestRequestedVolume )
		{
			highestRequestedVolume = volume;
		}
	}
	
	@Override
	void calculateVolume()
	{
		// Option 4 holds 0 to 100; a value of 50 gives 0.5.
		float volume = (float)HG.getOption( 4 ) / 100.0f;
		
		playingVolumeL = volume;
		playingVolumeR = volume;
	}
	
	@Override
	public void updateRequestedVolume()
	{
	}
	
	public void dispose()
	{
		if ( mediaPlayer != null )
		{
			// If stop or release throws, the error is swallowed and mediaPlayer keeps its old
			// reference.
			try {
				mediaPlayer.stop();			
				mediaPlayer.release();
				mediaPlayer = null;
			} catch ( Exception e ) {
			}
		}
	}
	
	public boolean isPlaying() {
		boolean playing = false;
		
		try {
			if ( mediaPlayer != null )
			{
				// Reports false when no player is loaded.
				playing = mediaPlayer.isPlaying();
			}
		} catch ( Exception e ) {
			Log.e( "AudioPlayer", "Cannot query playing state of sound " + Integer.toHexString( resourceId ), e );
		}
		
		return playing;
	}
	
	// Implementation of OnCompletionListener protocol
	@Override
	public void onCompletion( MediaPlayer mp )
	{
		// The player is released before Sound is notified, so the next play creates a new one from
		// resourceId.
		dispose();
		Sound.onSoundFinished( this );
	}
}
