/*
 * Starts the game: hides the title bar and sets the asset manager before any bitmap load. It then
 * loads assets and saved data, prepares sound and the message handler, and shows the surface that
 * runs the loop.
 */
package com.main.qtadn;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.app.message.Messenger;
import com.audio.SoundManager;
import com.core.GameAssets;
import com.core.Utils;
import com.save.DataSaver;

public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Utils.assets = getAssets();
		GameAssets.load();
		DataSaver.load(this);
		SoundManager.init(this);
		Messenger.init();
		setContentView(new GameSurface(this));
	}
}
