/* Replacement for the dfw.ifast library (not to be had): the shared handles of the game's Java side. */
package dfw.ifast;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

public class dfwio {
	public static Handler mHandler;
	public static Activity main;
	public static Context mContext;
	public static String sdpath = Environment.getExternalStorageDirectory() + "/";
	public static int showchongz = 0;
}
