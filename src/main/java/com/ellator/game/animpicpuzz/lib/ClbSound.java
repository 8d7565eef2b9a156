package com.ellator.game.animpicpuzz.lib;

import com.ellator.game.animpicpuzz.Applet;

import android.content.Context;
import android.os.Vibrator;

/**
 * Sound layer. No sound files ship, so nothing is heard: it keeps the volumes (effect, BGM, voice),
 * the vibration flag, and per channel the last sound started and whether it plays (channel 102 = BGM).
 * Used by cdata.Sound:
 *   play(id, channel, loop): records id as the channel's last sound; the channel keeps playing if loop
 *                            is set (a one-shot ends at once). A volume of 0 mutes, it does not stop.
 *   stop(channel):           the channel stops (its last sound is kept, so it can be restarted).
 * Vibration goes to android.os.Vibrator when it is on.
 */
public class ClbSound{

	static int volume, volumeBgm, volumeVoice, vibration = 1;
	static final int CHANNELS = 128;
	static int[] lastSound = new int[CHANNELS];
	static int[] playState = new int[CHANNELS];

	static{
		java.util.Arrays.fill(lastSound, -1);
	}

	public static void setVolume(int v){ volume = v; }
	public static int getVolume(){ return volume; }
	public static void setVolumeBgm(int v){ volumeBgm = v; }
	public static int getVolumeBgm(){ return volumeBgm; }
	public static void setVolumeVoice(int v){ volumeVoice = v; }
	public static void setVibration(int onOff){ vibration = onOff; }
	public static int getVibration(){ return vibration; }

	public static void play(int id, int channel, boolean loop){
		channel = Math.floorMod(channel, CHANNELS);
		lastSound[channel] = id;
		playState[channel] = loop ? 1 : 0;
	}

	public static void stop(int channel){
		playState[Math.floorMod(channel, CHANNELS)] = 0;
	}

	/** last sound started on the channel, -1 if none */
	public static int getLastSoundIndex(int channel){
		return lastSound[Math.floorMod(channel, CHANNELS)];
	}

	/** 0 = stopped, 1 = playing */
	public static int getPlayState(int channel){
		return playState[Math.floorMod(channel, CHANNELS)];
	}

	/** (level, duration ms) as in VibrationSet(40, 600): vibrates for the duration when vibration is on */
	@SuppressWarnings("deprecation")
	public static void VibrationSet(int level, int ms){
		if(vibration == 0 || Applet.mainApp == null)	return;
		Vibrator v = (Vibrator)Applet.mainApp.getSystemService(Context.VIBRATOR_SERVICE);
		if(v != null)	v.vibrate(ms);
	}
}
