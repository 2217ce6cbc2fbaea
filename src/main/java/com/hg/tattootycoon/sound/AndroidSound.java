/*
 * Plays game sounds through AudioPlayer objects, one slot per sound, driven by Sound.soundTable,
 * which holds 11 ints per sound. The constructor sizes the player array from that table and must
 * run first, since every method reads both. loadSounds creates or frees players by each entry's
 * load flag, and play applies an option volume and starts the player. stop, mute and resume keep a
 * state word at offset 0: 0 after play, 1 after stop, 3 while muted.
 */
package com.hg.tattootycoon.sound;

import com.hg.tattootycoon.HG;

public class AndroidSound implements ISound
{

	private static int[] soundTable = null;
	
	public static AudioPlayer[] sounds = null;
	
	private static int bgm = 0;

	public AndroidSound()
	{
		soundTable = Sound.soundTable;
		// Each sound takes 11 ints, so a table of 110 ints gives 10 player slots.
		sounds = new AudioPlayer[soundTable.length/11];
	}

	public void prefetch(int id)
	{
		boolean isMusic;

		try
		{
			int stOffset = id * 11;
			int maxLoad = soundTable[stOffset+1];

			AudioPlayer player = sounds[id];

			if ( player == null )
			{
				// A flags word of -1 marks a sound that gets no player.
				if ( maxLoad != -1 )
				{
					switch ( soundTable[stOffset+2] )
					{
					default:

						// Bit 16 of the flags word picks a MediaPlayer for music; any other sound
						// gets a SoundPool player. Any failure is swallowed and the slot stays
						// empty.
						isMusic = ( (soundTable[stOffset+1] & 16) != 0 );

						if ( isMusic )
						{
							player = sounds[id] = AudioPlayer.createWithSound( AudioPlayer.PlayerType.MediaPlayer, AudioPlayer.SoundType.Music, Sound.getSoundResource(id) );
						}
						else
						{
							player = sounds[id] = AudioPlayer.createWithSound( AudioPlayer.PlayerType.SoundPool, AudioPlayer.SoundType.Sfx, Sound.getSoundResource(id) );
						}

						break;
					}
				}
			}
				
		}
		catch( Throwable t )
		{
		}	
	}

	public void play(int id)
	{
		try
		{
			AudioPlayer player = sounds[id];

			if ( player != null )
			{
				int stOffset = id * 11;
				// Offset 7 names the option holding a volume from 0 to 100, or -1 for none; an
				// option value of 75 gives 0.75 on both channels.
				int volumeControl = soundTable[stOffset+7];
				if ( volumeControl != -1 )
				{
					float volume = (float)HG.getOption(volumeControl) / 100.0f;
					sounds[id].setVolume( volume, volume );
				}
				player.play();
				soundTable[id*11+0] = 0;
			}
		}
		catch( Throwable t )
		{
			HG.handleError( t, "JSR135Sound.PLAY"+id+"(#"+t+")" );
		}
	}

	public void stop(int id)
	{
		int stOffset;
		AudioPlayer sound;

		try
		{
			stOffset = id * 11;

			sound = sounds[id];

			// The state is set to stopped before the playing check, so a sound that has already
			// ended is marked 1 as well.
			soundTable[stOffset+0] = 1;

			if( sound.isPlaying() )
			{
				sound.stop();

				// Flag bit 2 keeps the player loaded after stop; without it the player is released
				// and the slot cleared, so the next prefetch reloads it.
				if( (soundTable[stOffset+1] & 2) == 0 )
				{
					try
					{
						sound.release();
						sounds[id] = null;
					}
					catch( Throwable t )
					{
						HG.handleError( t, "JSR135Sound.stop("+id+")#close" );
					}
				}
			}
		}
		catch( Throwable t )
		{
		}
	}

	public void mute()
	{
		for( int i=0; i<Sound.soundCount; i++ )
		{
			if( sounds[i] != null && sounds[i].isPlaying() )
			{
				sounds[i].pause();
				// State 3 marks only the sounds paused here, so resume restarts those and not
				// sounds that were stopped.
				soundTable[i*11+0] = 3;
			}
		}
	}

	public void resume()
	{
		for( int i=0; i<Sound.soundCount; i++ )
		{
			if( soundTable[i*11+0] == 3 )
			{
				soundTable[i*11+0] = 0;
				sounds[i].play();
			}
		}
	}

	public void loadSounds()
	{
		int stoffset, loadingStateBegin=66, loadingStateRange;

		for( int i=0; i<sounds.length; i++ )
		{
			stoffset = i * 11;

			// Offset 9 set to 0 frees the player and set to 1 loads it if absent; other values
			// leave the slot unchanged.
			if( soundTable[stoffset+9]==0 )
			{
				if(sounds[i] != null){
					sounds[i].release();
				}
				sounds[i] = null;
			}
			else if( soundTable[stoffset+9]==1 )
			{
				if (sounds[i] == null)
				{
					prefetch(i);
				}
			}

			// Progress runs from 66 toward 100: with 10 sounds, i = 5 reports 66 + 34*5/10 = 83
			// and the last sound reports 96.
			loadingStateRange = 100 - loadingStateBegin;
			HG.updateLoadingProgress( loadingStateBegin + (loadingStateRange * i) / sounds.length );
		}

	}

	public void updateOptionsVolume(int optionGroup, int soundid)
	{
		// Group 4 sets the volume of the first sound in state 0 whose flags have bit 16 or 8; if
		// none matches, nothing changes. Any other group plays soundid instead.
		if( optionGroup == 4 )
		{
			int id = -1;

			for( int i=0; i<sounds.length; i++ )
			{
				if( soundTable[i*11+0] == 0 )
				{
					if( (soundTable[i*11+1] & 16) != 0 || (soundTable[i*11+1] & 8) != 0 )
					{
						id = i;
						break;
					}
				}
			}

			if( id != -1 )
			{
				int stOffset = id * 11;

				if ( soundTable[stOffset + 7] != -1 )
				{
					float volume = (float)HG.getOption( soundTable[stOffset + 7] ) / 100.0f;
					sounds[id].setVolume( volume, volume );
				}	
			}

		}
		else
		{
			Sound.play( soundid );
		}
	}

	/**
	 * Stops each playing sound whose option is now off: its volume (option 4 or 5) at 0, or its
	 * switch (option 1 music, 2 effects).
	 */
	public void updateOptions() {
		for( int id=0; id<sounds.length; id++ )
		{
			int volumeControl = soundTable[id*11+7];
			// Only sounds in state 0 are checked, and a sound with no volume option (-1) is never
			// stopped here.
			if( soundTable[id*11+0] == 0 && volumeControl != -1 && ( HG.getOption(volumeControl) <= 0 || HG.getOption(volumeControl-3) == 0 ) )
			{
				Sound.stop(id);
			}
		}
	}

}
