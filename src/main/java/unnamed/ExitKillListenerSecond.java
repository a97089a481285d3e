/*
 * Exit listener that ends the whole app process by killing its own pid; the activity argument is
 * not kept.
 */
package unnamed;

import com.appgo.lib.FeatureTestActivity;
import com.appgo.lib.ads.dialog.listener.OnExitListener;

public final class ExitKillListenerSecond implements OnExitListener
{
	public ExitKillListenerSecond(FeatureTestActivity activity)
	{
	}

	public final void onExitEvent()
	{
	    android.os.Process.killProcess(android.os.Process.myPid());
	}
}
