/*
 * Static sound manager for the game. readSoundTable fills one flat int array with an eleven-int
 * record per sound from the "/st" resource; init then creates the AndroidSound engine and the
 * sound queue. play resolves alternates, checks the sound and music options, keeps one music track
 * per group, and hands the sound to the engine. When a player finishes, the finish callbacks
 * restart looping sounds or chain to the next sound. Most calls do nothing until init has set
 * soundEngine, and every table access needs readSoundTable to have run first.
 */
package com.hg.tattootycoon.sound;

import com.hg.tattootycoon.HG;
import com.hg.tattootycoon.R;
import com.hg.tattootycoon.util.Settings;
import com.hg.tattootycoon.util.Util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class Sound
{

	/**
	 * Bit flags stored in PROPERTY_FLAGS; one sound may combine several, e.g. FLAG_MUSIC |
	 * FLAG_LOOP.
	 */
	public static final int FLAG_PREFETCH		= 0x01;
	public static final int FLAG_KEEP			= 0x02;
	public static final int FLAG_THREADED		= 0x04;
	public static final int FLAG_LOOP			= 0x08;
	public static final int FLAG_MUSIC			= 0x10;
	public static final int FLAG_SOUND			= 0x20;
	public static final int FLAG_SOUND_AND_MUSIC	= FLAG_MUSIC | FLAG_SOUND;

	/**
	 * Offsets inside a sound's record: the value lives at sound * PROPERTY_COUNT + offset, e.g.
	 * the group of sound 3 is at index 3 * 11 + 4 = 37.
	 */
	public static final int PROPERTY_STATE		= 0;
	public static final int PROPERTY_FLAGS		= 1;
	public static final int PROPERTY_TYPE		= 2;
	public static final int PROPERTY_PRIORITY	= 3;
	public static final int PROPERTY_GROUP		= 4;
	public static final int PROPERTY_NEXT		= 5;
	public static final int PROPERTY_LENGTH		= 6;
	public static final int PROPERTY_VCONTROL	= 7;
	public static final int PROPERTY_RESUME		= 8;
	public static final int PROPERTY_REQUESTED	= 9;
	public static final int PROPERTY_ALTERNATE	= 10;
	public static final int PROPERTY_COUNT		= 11;

	public static final int STATE_UNDEFINED		= -1;

	/**
	 * PROPERTY_STATE holds these values; play and stopAll treat 0 as currently playing.
	 */
	public static final int STATE_PLAYING		= 0;
	public static final int STATE_STOPPED		= 1;
	public static final int STATE_FINISHED		= 2;
	public static final int STATE_RESUMABLE		= 3; // paused
	public static final int STATE_START			= 4;

	public static final int FILE_TYPE_MIDI		= 1;
	public static final int FILE_TYPE_AMR		= 2;
	public static final int FILE_TYPE_OTT		= 3;
	public static final int FILE_TYPE_MMF		= 4;
	public static final int FILE_TYPE_SPF		= 5;
	public static final int FILE_TYPE_WAV		= 6;
	public static final int FILE_TYPE_MP3		= 7;

	protected static int soundCount				= 0;
	protected static int soundTable[]		= null;
	protected static long soundTimeout[]	= null;

	private static AndroidSound soundEngine		= null;

	private static DataInputStream psIn			= null;
	private static int currentPackedSound = -1;

	/**
	 * Group whose members are picked at random as background loop; -1 means none, and stopAll
	 * resets it.
	 */
	private static int backgroundGroup			= -1;
	private static int playingSound 			= -1;
	private static int playingGroup 			= -1;
	private static long frameTimeout			= -1;

	/**
	 * Fixed queue of 20 slots, each holding a sound id and a remaining life in updateQueue ticks;
	 * id -1 marks a free slot.
	 */
	private static final int QUEUELENGTH = 20;

	private static final int QUEUE_SOUND_ID = 0;
	private static final int QUEUE_SOUND_TIMER = 1;
	private static final int QUEUE_MAX_PROPS = 2;
	private static final int QUEUE_MAX_TICKS_LIFE = 2;

	private static int[][] soundQueue = null;

	public static boolean isPaused = false;

	public static ArrayList<AudioPlayer> activeSounds
			= new ArrayList<AudioPlayer>();


	public static final void readSoundTable() {
		try {
			// Record layout per sound: a flags byte, and unless it is -1, bytes for type,
			// priority, group and next, an int length, then bytes for volume control and
			// alternate. The count is a leading short.
			DataInputStream in = new DataInputStream(Util.getResourceAsStream("/st"));
			soundCount = in.readShort();
			soundTable = new int[soundCount * PROPERTY_COUNT];
			soundTimeout = new long[soundCount];
			int p, a;
			for (int i = 0; i < soundCount; i++) {
				a = i * PROPERTY_COUNT;
				// readByte sign-extends, so a stored 0xFF arrives as -1 and marks an empty entry
				// with no further bytes.
				soundTable[a + PROPERTY_FLAGS] = p = in.readByte();
				if (p != ((byte)-1)) {
					soundTable[a + PROPERTY_TYPE]		= in.readByte();
					soundTable[a + PROPERTY_PRIORITY]	= in.readByte();
					soundTable[a + PROPERTY_GROUP]		= in.readByte();
					soundTable[a + PROPERTY_NEXT]		= in.readByte();
					soundTable[a + PROPERTY_LENGTH] 	= in.readInt();
					soundTable[a + PROPERTY_VCONTROL] 	= in.readByte();
					// Requested and state are not in the stream; every sound starts unrequested in
					// STATE_UNDEFINED.
					soundTable[a + PROPERTY_REQUESTED]	= 0;
					soundTable[a + PROPERTY_STATE]		= STATE_UNDEFINED;
					soundTable[a + PROPERTY_ALTERNATE] 	= in.readByte();
				} else {
					soundTable[a + PROPERTY_FLAGS]		= 0;
					// Type -1 makes isSoundAvailable false and play skip the sound; alternate -1
					// means play does not redirect it.
					soundTable[a + PROPERTY_TYPE]		= ((byte)-1);
					soundTable[a + PROPERTY_PRIORITY]	= 0;
					soundTable[a + PROPERTY_GROUP]		= ((byte)-1);
					soundTable[a + PROPERTY_NEXT]		= ((byte)-1);
					soundTable[a + PROPERTY_LENGTH]		= ((byte)-1);
					soundTable[a + PROPERTY_VCONTROL]	= ((byte)-1);
					soundTable[a + PROPERTY_REQUESTED]	= 0;
					soundTable[a + PROPERTY_STATE]		= STATE_UNDEFINED;
					soundTable[a + PROPERTY_ALTERNATE]	= ((byte)-1);
				}
			}
			in.close();
		} catch (Throwable t) {
			HG.handleError(t, "JSR135Sound.<init>()");
		}
	}


	public static void init() {
		try {
			if ("AndroidSound" != null) {
				soundEngine = new AndroidSound();
				if (psIn != null) {
					psIn.close(); psIn = null;
				}

				// Every slot must start with id -1, which clearQueue sets, or queueSound would
				// find no free slot.
				soundQueue = new int[QUEUELENGTH][QUEUE_MAX_PROPS];
				clearQueue();
			}
		} catch (Throwable t) {
			HG.handleError(t, "Sound.init()");
		}
	}


	protected static InputStream getSoundFile(int sound) throws IOException {
		int a = sound * PROPERTY_COUNT;
		InputStream is = null;

		String extension = null;
		try {
			switch (soundTable[a + PROPERTY_TYPE]) {
				case FILE_TYPE_MIDI: extension = ".mid"; break;
				case FILE_TYPE_AMR:  extension = ".amr"; break;
				case FILE_TYPE_MMF:  extension = ".mmf"; break;
				case FILE_TYPE_WAV:  extension = ".wav"; break;
				case FILE_TYPE_MP3:  extension = ".mp3"; break;
			}

			is = Util.getResourceAsStream((sound < 10 ? "/0" : "/") + sound + extension);
		} catch (Throwable t) {
			HG.handleError(t, "Sound.getSoundFile(" + sound + ")");
		}
		return is;
	}

	protected static int getSoundResource(int sound) throws IOException
	{
		// Indices 0 to 24 map to raw resources; any other index returns -1.
		int sndId = -1;
		switch (sound) {
			case 0:		sndId = R.raw.intro;						break;
			case 1:		sndId = R.raw.menu_loop;					break;
			case 2:		sndId = R.raw.ingame_loop_1;				break;
			case 3:		sndId = R.raw.ingame_loop_2;				break;
			case 4:		sndId = R.raw.ingame_loop_3;				break;
			case 5:		sndId = R.raw.ingame_loop_4;				break;
			case 6:		sndId = R.raw.briefing_loop;				break;
			case 7:		sndId = R.raw.locked;						break;
			case 8:		sndId = R.raw.place_object;					break;
			case 9:		sndId = R.raw.rotate_object;				break;
			case 10:	sndId = R.raw.minigame_failed;				break;
			case 11:	sndId = R.raw.cash;							break;
			case 12:	sndId = R.raw.select;						break;
			case 13:	sndId = R.raw.door_bell;					break;
			case 14:	sndId = R.raw.vending_machine;				break;
			case 15:	sndId = R.raw.arcade_machine;				break;
			case 16:	sndId = R.raw.tattooing;					break;
			case 17:	sndId = R.raw.scream_female_1;				break;
			case 18:	sndId = R.raw.scream_female_2;				break;
			case 19:	sndId = R.raw.scream_male_1; 				break;
			case 20:	sndId = R.raw.scream_male_2; 				break;
			case 21:	sndId = R.raw.success; break;
			case 22:	sndId = R.raw.perfect; break;
			case 23:	sndId = R.raw.tattoo_intro; break;
			case 24:	sndId = R.raw.conversation_intro; break;
		}
		return sndId;
	}

	protected static byte[] getSoundData(int sound) throws IOException {
		return null;
	}


	public static boolean isSoundAvailable(int sound) {
		int a = sound * PROPERTY_COUNT;
		return soundTable[a + PROPERTY_TYPE] != ((byte)-1);
	}

	public static void setBackgroundLoopGroup(int group) {
		setBackgroundLoopGroup(group, true);
	}

	/**
	 * The group is saved to Settings unless it is -1. Playback changes only when the group differs
	 * from the current one: stopAll first clears backgroundGroup, so the new value is set after
	 * it. A random member then starts if start is true and either option 4 is positive or option 1
	 * or 3 is non-zero.
	 */
	public static void setBackgroundLoopGroup(int group, boolean start) {
		if (group != -1) {
			Settings.activeLoopGroup = group;
		}
		if (backgroundGroup != group) {
			stopAll();
			backgroundGroup = group;
			if (backgroundGroup != -1) {
				if (HG.getOption(4) > 0) {
					if (start) {
						playRandom(backgroundGroup);
					}
				} else if (HG.getOption(1) != 0 || HG.getOption(3) != 0) {
					if (start) {
						playRandom(backgroundGroup);
					}
				}
			}
		}
	}

	public static int getBackgroundLoopGroup() {
		return backgroundGroup;
	}


	public static int getPlayingSound() {
		return playingSound;
	}

	public static int getPlayingGroup() {
		return playingGroup;
	}


	public static void clearQueue() {
		for (int e = 0; e < QUEUELENGTH; e++)
			soundQueue[e][QUEUE_SOUND_ID] = -1;
	}

	/**
	 * Takes the first free slot with a life of 2; setting e to QUEUELENGTH ends the loop after one
	 * insert, and when all 20 slots are busy the id is dropped.
	 */
	public static void queueSound(int id) {
		if (soundEngine != null) {
			for (int e = 0; e < QUEUELENGTH; e++) {
				if (soundQueue[e][QUEUE_SOUND_ID] == -1) {
					soundQueue[e][QUEUE_SOUND_ID] = id;
					soundQueue[e][QUEUE_SOUND_TIMER] = QUEUE_MAX_TICKS_LIFE;
					e = QUEUELENGTH;
				}
			}
		}
	}


	/**
	 * Each call ages every entry, so a queued sound can be chosen on the next two calls and is
	 * discarded on the third (timer 2, 1, 0, then -1). The highest priority wins, and the strict
	 * comparison keeps the earliest slot on ties. Because prio starts at -1, sounds with negative
	 * priority are never played. Example: entries with priorities 3 and 5 play the 5 now and leave
	 * the 3 for the next call.
	 */
	public static void updateQueue() {
		if (soundEngine != null) {
				int prio = -1;
				int selectedSound = -1;
				int tprio;

				for (int e = 0; e < QUEUELENGTH; e++) {
					if (soundQueue[e][QUEUE_SOUND_ID] >= 0) {
						soundQueue[e][QUEUE_SOUND_TIMER]--;
						if (soundQueue[e][QUEUE_SOUND_TIMER] == -1)
							soundQueue[e][QUEUE_SOUND_ID] = -1;
						else {
							tprio = soundTable[soundQueue[e][QUEUE_SOUND_ID] * PROPERTY_COUNT + PROPERTY_PRIORITY];
							if (tprio > prio) {
								prio = tprio;
								selectedSound = e;
							}
						}
					}
				}

				if (prio >= 0) {
					play(soundQueue[selectedSound][QUEUE_SOUND_ID]);
					soundQueue[selectedSound][QUEUE_SOUND_ID] = -1;
				}
		}
	}


	public static final void play(int sound) {
		try {
			if (soundEngine != null) {
				int a = sound * PROPERTY_COUNT;

				// Play the alternate sound instead
				if (soundTable[a + PROPERTY_ALTERNATE] != ((byte)-1)) {
					sound = soundTable[a + PROPERTY_ALTERNATE];
					a = sound * PROPERTY_COUNT;
				}

				// Only play if the sound is available and its volume control is enabled in the options
				if (soundTable[a + PROPERTY_TYPE] != ((byte)-1) && (
						((soundTable[a + PROPERTY_FLAGS] & Sound.FLAG_SOUND_AND_MUSIC) == Sound.FLAG_SOUND_AND_MUSIC ? (Math.max(HG.getOption(4), HG.getOption(5)) > 0 && (HG.getOption(1) != 0 || HG.getOption(2) != 0)) :
						(((soundTable[a + PROPERTY_VCONTROL] != 4 || (HG.getOption(4) > 0 && HG.getOption(1) != 0)) && (soundTable[a + PROPERTY_VCONTROL] != 5 || (HG.getOption(5) > 0 && HG.getOption(2) != 0)))))
				))
				{
					// a music sound that is already playing is not started again
					if (soundTable[a + PROPERTY_STATE] == 0 && (soundTable[a + PROPERTY_FLAGS] & Sound.FLAG_MUSIC) != 0) return;


					if ((soundTable[sound * PROPERTY_COUNT + PROPERTY_FLAGS] & Sound.FLAG_MUSIC) == Sound.FLAG_MUSIC)
					{
						int group = soundTable[a + PROPERTY_GROUP];

						// The two scans assume a group's members sit next to each other in the
						// table and stop at the first sound of another group. Example: with sounds
						// 2 to 5 in one group and sound 2 playing, play(4) returns without
						// starting.
						int i = a - PROPERTY_COUNT;
						// don't start if a preceding sound of the same group is playing
						while (i >= 0 && soundTable[i + PROPERTY_GROUP] == group)
						{
							if (soundTable[i + PROPERTY_STATE] == 0) {
								return;
							}
							i -= PROPERTY_COUNT;
						}
						// don't start if a following sound of the same group is playing
						i = a + PROPERTY_COUNT;
						while (i < (soundTable.length - PROPERTY_COUNT) && soundTable[i + PROPERTY_GROUP] == group)
						{
							if (soundTable[i + PROPERTY_STATE] == 0) {
								return;
							}
							i += PROPERTY_COUNT;
						}
					}
					else
					{
						// count the playing non-music sounds and find the one with the lowest priority
						int soundsPlaying = 0;
						int lowestPrioSound = -1;
						for (int i = 0; i < soundCount; i++)
						{
							if (soundTable[i * PROPERTY_COUNT + PROPERTY_STATE] == 0 && (soundTable[i * PROPERTY_COUNT + PROPERTY_FLAGS] & Sound.FLAG_MUSIC) != Sound.FLAG_MUSIC) {
								soundsPlaying++;
								if (lowestPrioSound == -1)
									lowestPrioSound = i;
								else if (soundTable[i * PROPERTY_COUNT + PROPERTY_PRIORITY] < soundTable[lowestPrioSound * PROPERTY_COUNT + PROPERTY_PRIORITY])
									lowestPrioSound = i;
							}
						}
					}


					// playingSound and playingGroup record the sound handed to the engine, the
					// alternate if one was taken.
					soundEngine.prefetch(sound);
					soundEngine.play(sound);

					if (psIn != null) {
						psIn.close(); psIn = null;
					}

					playingSound = sound;
					playingGroup = soundTable[a + PROPERTY_GROUP];
				}
			}
		} catch (Throwable t) {
			HG.handleError(t, "Sound.play(" + sound + ")");
		}
	}

	/**
	 * Counts the group's members, then plays the member whose rank among them equals
	 * Util.random(counter). Example: with members 2, 3, 4 and 5 and a draw of 2, sound 4 plays and
	 * 2 is returned, a rank and not a sound id. An empty group plays nothing and returns -1.
	 */
	public static final int playRandom(int group) {
		int i, counter = 0, selected = -1;
		for (i = 0; i < soundCount; i++) {
			if (soundTable[i * PROPERTY_COUNT + PROPERTY_GROUP] == group) counter++;
		}
		if (counter > 0) {
			counter = selected = Util.random(counter);
			for (i = 0; i < soundCount; i++) {
				if (soundTable[i * PROPERTY_COUNT + PROPERTY_GROUP] == group) {
					if (counter == 0) {
						play(i);
						return selected;
					} else counter--;
				}
			}
		}
		return selected;
	}

	public static final void stop(int sound) {
		if(soundEngine != null) {
			// Resolves the alternate the same way play does, so the sound that was actually
			// started is the one stopped.
			int realSoundId = (soundTable[sound * Sound.PROPERTY_COUNT + PROPERTY_ALTERNATE] != ((byte)-1)) ? soundTable[sound * Sound.PROPERTY_COUNT + PROPERTY_ALTERNATE] : sound;

			soundEngine.stop(realSoundId);
			// Cleared regardless of which sound was stopped.
			playingGroup = -1;
			playingSound = -1;
		}
	}

	/**
	 * Only sounds whose state is 0 are stopped; clearing backgroundGroup keeps
	 * setBackgroundLoopGroup able to detect a change.
	 */
	public static final void stopAll() {
		if (soundEngine != null) {
			for (int i = 0; i < soundCount; i++) {
				if (soundTable[i * PROPERTY_COUNT + PROPERTY_STATE] == 0) {
					soundEngine.stop(i);
				}
			}
			playingGroup = -1;
			playingSound = -1;
			backgroundGroup = -1;
		}
	}

	public static final void mute() {
		// The flag is set even before init, when there is no engine to mute.
		isPaused = true;
		try {
			if (soundEngine != null) soundEngine.mute();
		} catch(Throwable t) {
			HG.handleError(t, "Sound.mute()");
		}
	}

	public static final void resume() {
		isPaused = false;
		try {
			if(soundEngine != null) {
				soundEngine.resume();
			}
		} catch (Throwable t) {
			HG.handleError(t, "Sound.resume()");
		}
	}

	public static void resetSoundRequests()
	{
		for (int i = 0; i < soundCount; i++)
		{
			int stoffset = i * PROPERTY_COUNT;
			soundTable[stoffset + PROPERTY_REQUESTED] = 0;
		}
	}

	public static void requestSoundGroup(int group) {
		if (group >= 0)
		{
			for (int i = 0; i < soundCount; i++)
			{
				int stoffset = i * PROPERTY_COUNT;
				if (soundTable[stoffset + PROPERTY_GROUP] == group)
				{
					Sound.requestSound(i);
				}
			}
		}
	}

	public static void requestSound(int sound)
	{
		Sound.requestSound(sound, true);
	}

	/**
	 * Only in-range sounds that have no alternate and carry FLAG_PREFETCH are marked; other
	 * requests are ignored.
	 */
	public static void requestSound(int sound, boolean request)
	{
		if (sound >= 0 && sound < Sound.soundCount)
		{
			int stoffset = sound * Sound.PROPERTY_COUNT;
			if ((soundTable[stoffset + PROPERTY_ALTERNATE] == ((byte)-1)) && (soundTable[stoffset + PROPERTY_FLAGS] & Sound.FLAG_PREFETCH) != 0)
			{
				soundTable[stoffset + PROPERTY_REQUESTED] = request ? 1 : 0;
			}
		}
	}


	/**
	 * Before init the engine is null, and the resulting exception goes to HG.handleError.
	 */
	public static void loadSounds() {
		try {
			soundEngine.loadSounds();
			if (psIn != null) {
				psIn.close();
				psIn = null;
			}
		} catch (Throwable t) {
			HG.handleError(t, "loadSounds()");
		}
	}

	/**
	 * Has no null check, so it needs init to have run first.
	 */
	public static void updateOptions() {
		soundEngine.updateOptions();
	}

	public static void updateOptionsVolume(int group, int soundid) {
		soundEngine.updateOptionsVolume(group, soundid);
	}


	public static void updateSounds() {
	}

	public static void onSoundStarted(AudioPlayer player) {
		activeSounds.add(player);
	}

	public static void onSoundStopped(AudioPlayer player) {
		activeSounds.remove(player);
	}

	/**
	 * Finds the sound id by identity in AndroidSound.sounds; players not found there are only
	 * removed from activeSounds.
	 */
	public static void onSoundFinished(AudioPlayer player) {
		activeSounds.remove(player);
		int soundId = -1;
		for(int i = 0; i < AndroidSound.sounds.length; i++) {
			if(AndroidSound.sounds[i] == player) {
				soundId = i;
				break;
			}
		}
		if (soundId != -1) {
			onSoundFinished(soundId);
		}
	}

	/**
	 * stop clears the playing globals first. A looping sound then restarts as a random member of
	 * its group, or as itself when it has no group. Separately, a set PROPERTY_NEXT plays that
	 * sound, and a looping next sound also becomes the background group, so one finish can trigger
	 * both.
	 */
	protected static void onSoundFinished(int sound) {
		int a = sound * PROPERTY_COUNT;
		stop(sound);
		if ((soundTable[a + PROPERTY_FLAGS] & Sound.FLAG_LOOP) != 0) {
			int group = soundTable[a + PROPERTY_GROUP];

			if (group != -1)
				playRandom(group);
			else
				play(sound);
		}


		if (soundTable[a + PROPERTY_NEXT] != -1) {
			int next = soundTable[a + PROPERTY_NEXT];
			int group = soundTable[next * PROPERTY_COUNT + PROPERTY_GROUP];
			if ((soundTable[next * PROPERTY_COUNT + PROPERTY_FLAGS] & Sound.FLAG_LOOP) != 0) {
				backgroundGroup = group;
			}
			play(next);
		}
	}
}
