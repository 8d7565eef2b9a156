package com.ellator.game.animpicpuzz.cdata;

import com.ellator.game.animpicpuzz.lib.ClbSound;

/**
 * Game-level sound calls over lib.ClbSound. Effects are one-shots on a small slot index (0 by
 * default); BGM loops on channel 102.
 */
public class Sound {

	public static void SetEf(int sndId) {

		SetEf(sndId, 0);
	}


	public static void SetEf(int sndId, int channel) {

		ClbSound.play(sndId, channel, false);
	}


	public static void SetSound(int id, int a, boolean loop, int channel) {

		play(id, a, loop, channel);
	}


	public static void play(int id, int a, boolean loop, int channel) {

		ClbSound.play(id, channel, loop);
	}


	/**
	 * The id playing on the channel, -1 when it is stopped.
	 */
	public static int getCurPlayingIndex(int channel) {

		return (ClbSound.getPlayState(channel) != 0) ? ClbSound.getLastSoundIndex(channel) : -1;
	}


	public static int getVibration() {

		return ClbSound.getVibration();
	}
}
