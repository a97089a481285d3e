/* Replacement for the dfw.ifast library (not to be had): storage state, toasts, web pages and the
 * exit dialog. */
package dfw.ifast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

public class dfwsystem {

	public boolean haveSD() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public void showmessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/** the same toast from any thread */
	public void showmessage_t(final String msg) {
		dfwio.main.runOnUiThread(new Runnable() {
			public void run() {
				showmessage(dfwio.main, msg);
			}
		});
	}

	public void showweb(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** a dialog whose button ends the activity */
	public void exit_msg(final Activity activity, String title, String msg) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).show();
	}
}
