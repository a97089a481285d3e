/* Stand-in for dfw.ifast's bridge to the native game and to the operator's billing, neither of
 * which is here: the pay results the game would be told are kept in payResult, and the billing
 * answers unpaid. The .so version that an update installs is kept in the app's preferences. */
package dfw.ifast;

import android.content.Context;

import com.tordenor.binfen.UpdateManager;

import java.io.File;

public class dfwface {
	public static UpdateManager mUpdateManager;
	public static String packageName;
	public static String serverconfig_run_sover = "";
	public static int[] mem0 = new int[1];
	/** the last pay result passed to the game: ok, error, exit or zore */
	public static String payResult = "";
	public static boolean payReady = false;

	public dfwface() {
		serverconfig_run_sover = prefs().getString("sover", "").intern();
	}

	static android.content.SharedPreferences prefs() {
		return dfwio.mContext.getSharedPreferences("dfwface", Context.MODE_PRIVATE);
	}

	public static void moveFile(String from, String to) {
		new File(from).renameTo(new File(to));
	}

	public static String getlibgame(String ver) {
		return "libgame" + ver + ".so";
	}

	public static String getsopath_files(String ver) {
		return dfwio.mContext.getFilesDir() + "/" + getlibgame(ver);
	}

	public static void saveso_ver(String ver, String unused) {
		prefs().edit().putString("sover", ver).commit();
	}

	/** the native game's memory: without it there is nothing to read */
	public static void readmemory(int[] to, int n) {
	}

	public static void dfwface_inipay() {
		payReady = true;
	}

	/** the operator's billing: no payment is made here */
	public static void jd_play(String title, String msg, int p1, int p2, int p3, int p4) {
		chongzhi_error();
	}

	public static void jd_exitGame() {
		dfwio.main.finish();
	}

	public static void jd_viewmore() {
		new dfwsystem().showweb(dfwio.main, "http://g.10086.cn");
	}

	public static void chongzhi_ok() {
		payResult = "ok";
	}

	public static void chongzhi_error() {
		payResult = "error";
	}

	public static void chongzhi_exit() {
		payResult = "exit";
	}

	public static void chongzhi_zore() {
		payResult = "zore";
	}
}
