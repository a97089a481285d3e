/*
 * Reads and writes progress in SharedPreferences, storing unlock states as a comma-separated list.
 */
package com.save;

import android.content.Context;
import android.content.SharedPreferences;

import com.core.GameData;

public class DataSaver {
	static SharedPreferences prefs;

	public static void load(Context context) {
		prefs = context.getSharedPreferences("save", 0);
		GameData.totalCoins = prefs.getInt("coins", 0);
		GameData.bestHeight = prefs.getInt("best", 0);
		GameData.armIndex = prefs.getInt("arm", 0);
		String[] u = prefs.getString("unlock", "-1").split(",");
		for (int i = 0; i < 16; i++) {
			// Entries past the end of the stored list default to 0, e.g. a stored "-1" marks only
			// the first rocket unlocked.
			GameData.unlockStates[i] = i < u.length ? Integer.parseInt(u[i]) : 0;
		}
	}
	public static void save() {
		StringBuilder u = new StringBuilder();
		for (int s : GameData.unlockStates) {
			// The trailing comma does no harm on load, because String.split drops trailing empty
			// strings.
			u.append(s).append(',');
		}
		prefs.edit().putInt("coins", GameData.totalCoins)
				.putInt("best", GameData.bestHeight)
				.putInt("arm", GameData.armIndex)
				.putString("unlock", u.toString()).apply();
	}
}
