/*
 * Static holder for ad and push configuration values, including the push and splash item lists set
 * by ConfigCallback.
 */
package unnamed;

import java.util.List;

public final class AdSettings
{
	public static int adDelay;
	public static int pushInterval;
	public static String configUrl;
	public static String launcherSwitch;
	public static String launcherAction;
	public static String pushExpire;
	public static String splashExpire;
	public static List pushItems;
	public static List splashItems;
}
