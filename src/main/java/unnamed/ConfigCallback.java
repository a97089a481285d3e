/*
 * When run, copies the parser's push and splash item lists into AdSettings.
 */
package unnamed;

final class ConfigCallback implements Runnable
{
	private final ConfigParser parser;

	ConfigCallback(ConfigLoadTask task, ConfigParser parser)
	{
		this.parser = parser;
	}

	public final void run()
	{
		AdSettings.pushItems = parser.adItems;
		AdSettings.splashItems = parser.splashItems;
	}
}
