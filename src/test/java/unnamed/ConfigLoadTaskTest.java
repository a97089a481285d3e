/*
 * Robolectric tests for ConfigLoadTask: each saves a JSON text under "ads" in an AppgoContext,
 * runs the task on the test thread and reads the static AdSettings it fills. Scalar settings are
 * set during run(), while the item lists show up only after the main looper is idled, as they are
 * posted there.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.appgo.lib.AppgoContext;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoadTaskTest
{
	private final AppgoContext host = new AppgoContext(RuntimeEnvironment.getApplication());

	private void load(String json)
	{
		host.saveConfig("ads", json);
		new ConfigLoadTask(host, "ads").run();
	}

	private static void assertItem(Object item, String fileName, int weight)
	{
		assertEquals(fileName, ((AdItem)item).fileName);
		assertEquals(weight, ((AdItem)item).weight);
	}

	@Test
	public void runFillsSettingsAndPostsItems()
	{
		// Cleared first, so the null check below shows the items come from work this run posted.
		AdSettings.pushItems = null;
		load("{\"ad_params\":{\"ad_delay\":30},\"url\":\" http://c/cfg \",\"launcher\":{\"switch\":\"false\"},"
			+ "\"push_params\":{\"interval\":60,\"expire\":\"150101\",\"items\":[{\"url\":\"http://a/b/p1.png\",\"weight\":70},{\"url\":\"http://a/p2.png\"}]},"
			+ "\"splash_params\":{\"items\":[{\"url\":\"http://a/s.jpg\"}]}}");
		// Seconds in the config become milliseconds: ad_delay 30 gives 30000, interval 60 gives
		// 60000.
		assertEquals(30000, AdSettings.adDelay);
		assertEquals(60000, AdSettings.pushInterval);
		assertEquals("150101", AdSettings.pushExpire);
		// splash_params gives no expire, so splashExpire reads 000000.
		assertEquals("000000", AdSettings.splashExpire);
		// The url is trimmed of its surrounding spaces, and a switch of "false" becomes "0".
		assertEquals("http://c/cfg", AdSettings.configUrl);
		assertEquals("0", AdSettings.launcherSwitch);
		assertEquals("action://splash", AdSettings.launcherAction);
		assertNull(AdSettings.pushItems);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, AdSettings.pushItems.size());
		// Each file name is the last path segment of its url; a missing weight gives 50 for a push
		// item and 100 for a splash item.
		assertItem(AdSettings.pushItems.get(0), "p1.png", 70);
		assertItem(AdSettings.pushItems.get(1), "p2.png", 50);
		assertItem(AdSettings.splashItems.get(0), "s.jpg", 100);
	}

	@Test
	public void onlineLaunchOverridesSwitchAndBadConfigKeepsSettings()
	{
		// The online launch parameter "1" wins over the config's switch 0; it is cleared right
		// after loading so it touches nothing else.
		MobclickAgent.setConfigParams("", "{\"launch\":\"1\"}");
		load("{\"ad_params\":{},\"launcher\":{\"switch\":0}}");
		MobclickAgent.setConfigParams("", "");
		assertEquals("1", AdSettings.launcherSwitch);
		assertEquals(3600000, AdSettings.adDelay);
		// Text that is not JSON leaves the switch and adDelay as they were.
		load("not json");
		assertEquals("1", AdSettings.launcherSwitch);
		assertEquals(3600000, AdSettings.adDelay);
	}
}
