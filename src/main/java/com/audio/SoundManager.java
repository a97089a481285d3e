/*
 * Loads numbered WAV assets into a SoundPool for short effects and plays one looping MediaPlayer
 * track from the music assets. init must run first, since play and playMusic use the asset manager
 * and pool it sets; play looks up the pool id that init stored under the same sound number.
 */
package com.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;

public class SoundManager {
	static final int[] SOUNDS = { 1, 2, 3, 4, 5, 6, 7, 10, 11, 16, 17, 19, 20, 21 };
	/**
	 * Indexed directly by sound number, so its length must exceed the largest entry in SOUNDS
	 * (21); slots for unlisted numbers stay 0.
	 */
	static int[] ids = new int[22];
	static SoundPool pool;
	static AssetManager assets;
	static MediaPlayer music;

	public static void init(Context context) {
		assets = context.getAssets();
		pool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
		try {
			for (int s : SOUNDS) {
				// the pool keeps its own copy of the descriptor
				try (AssetFileDescriptor fd = assets.openFd("sound/" + s + ".wav")) {
					ids[s] = pool.load(fd, 1);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	public static void play(int id) {
		pool.play(ids[id], 1, 1, 0, 0, 1);
	}
	public static void playMusic(int id) {
		// Only one track plays at a time: the previous player is released before a new one is
		// built.
		if (music != null) {
			music.release();
		}
		music = new MediaPlayer();
		try (AssetFileDescriptor fd = assets.openFd("music/" + id + ".wav")) {
			music.setDataSource(fd);
			music.setLooping(true);
			music.prepare();
			music.start();
		} catch (IOException e) {
			Log.e("SoundManager", "music " + id, e);
		}
	}
}
