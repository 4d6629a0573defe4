/*
 * Plays one background song at a time through a single static MediaPlayer, gated by the
 * application's music option. playSong stops and releases any earlier player before creating a new
 * one at the default volume. fadeOut only sets flags, and each later update lowers the volume
 * until it reaches zero, then stops and releases the song and clears the flags. The lifecycle
 * hooks reset the fade state, and onPause stops the song at once.
 */
package com.evrabex.antzwarz.game.myutils;

import android.media.MediaPlayer;

import com.evrabex.antzwarz.general.AntwarsApplication;

public class MySoundPlayer {
	
	final static float default_volume = 0.8f;
	private static MediaPlayer song;
	static float volume;
	static boolean fading = false;
	static boolean destroy = false;
	
	public static void onResume() {
		volume = default_volume;
		fading = false;
		destroy = false;
	}
	public static void onStop() {
		fading = false;
		destroy = false;
	}
	public static void onPause() {
		stopSong();
	}
	
	public static void resumeEffects() {
		if (AntwarsApplication.options != null && AntwarsApplication.options.sfx_enabled) {
			volume = default_volume;
			destroy = false;
		}
	}
	
	public static void playSong(int song_id, boolean loop) {
		if (AntwarsApplication.options != null && AntwarsApplication.options.music_enabled) {
			if (song != null) {
				stopSong();
			}
			volume = default_volume;
			destroy = false;
			song = MediaPlayer.create(AntwarsApplication.activity, song_id);
			song.setVolume(volume, volume);
			song.setLooping(loop);
			song.start();
		}
	}
	public static void stopSong() {
		if (song != null) {
			song.stop();
			song.release();
			song = null;
		}
	}
	public static boolean songPlaying() {
		if (song == null) {
			return false;
		
		} else {
			return song.isPlaying();
		}
	}

	public static void update() {
		if (AntwarsApplication.options != null && AntwarsApplication.options.music_enabled) {
			if (fading) {
				// From the default 0.8, a fade takes about 80 update calls to reach zero.
				volume -= 0.01f;
			}
			if (volume < 0) {
				volume = 0;
			}
			
			if (volume <= 0) {
				stopSong();
				if (destroy) {
					onStop();
				}
				fading = false;
				destroy = false;
			
			} else {
				if (song != null && song.isPlaying()) {
					song.setVolume(volume, volume);
				}
			}
		} else {
			// With music turned off in the options, the next update stops any song that is still
			// playing.
			if (songPlaying()) {
				stopSong();
			}
		}
		
	}
	public static void fadeOut(boolean destroy_on_end) {
		if (AntwarsApplication.options != null && AntwarsApplication.options.music_enabled) {
			fading = true;
			destroy = destroy_on_end;
		}
	}
}
