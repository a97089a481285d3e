/*
 * Checks that ExitKillListener and ExitKillListenerSecond, each built with a null argument, kill
 * the current process on an exit event.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExitKillListenerTest
{
	@Test
	public void exitEventEndsProcess()
	{
		new ExitKillListener(null).onExitEvent();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		// Cleared between the two, so the second check cannot pass on the first kill.
		ShadowProcess.clearKilledProcesses();
		new ExitKillListenerSecond(null).onExitEvent();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
