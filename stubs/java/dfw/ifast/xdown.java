/* Replacement for the dfw.ifast library (not to be had): an HTTP download saved to a file. */
package dfw.ifast;

import android.app.Activity;
import android.os.Handler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class xdown {
	public static Handler mHandler;
	public static Activity main;
	public static int progress = 0;

	/** GETs url, saves the body to savePath and returns it as text; "" on failure */
	public String download_ex2(String url, String enc, String savePath) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(6000);
			if (conn.getResponseCode() != 200) {
				return "";
			}
			InputStream in = conn.getInputStream();
			byte[] body = in.readAllBytes();
			in.close();
			String text = new String(body, tstringlist.charset(enc));
			tstringlist.savetofile(text, savePath, enc);
			return text;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
