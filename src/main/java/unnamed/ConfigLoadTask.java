/*
 * Loads config text for a key from the host and applies it to the AdSettings statics and a
 * ConfigParser's ad and splash lists. It then lets the online "launch" parameter from
 * MobclickAgent replace launcherSwitch, and posts a ConfigCallback carrying the parser back to the
 * host. Parse errors are only printed, so the callback is posted even when the config is
 * unreadable.
 */
package unnamed;

import com.appgo.lib.AppgoContext;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigLoadTask implements Runnable
{
	final AppgoContext host;
	private final String key;

	public ConfigLoadTask(AppgoContext host, String key)
	{
		this.host = host;
		this.key = key;
	}

	public final void run()
	{
		String json = host.loadConfig(key);
		ConfigParser parser = new ConfigParser(json);
		try {
			JSONObject config = new JSONObject(parser.json);
			if (config.has("ad_params")) {
				JSONObject adJs = config.getJSONObject("ad_params");
				// ad_delay is read in seconds with a default of 3600 and stored in milliseconds,
				// so 30 becomes 30000.
				AdSettings.adDelay = ConfigParser.getInt(adJs, "ad_delay", 60 * 60) * 1000;
			}
			if(config.has("push_params"))
				parser.parseAdItems(config.getJSONObject("push_params"));
			if(config.has("splash_params"))
				parser.parseSplashItems(config.getJSONObject("splash_params"));
			if(config.has("url"))
				AdSettings.configUrl = ConfigParser.getString(config, "url", "");
			if (config.has("launcher")) {
				JSONObject launcherJs = config.getJSONObject("launcher");
				if (launcherJs != null) {
					boolean launcherOn = ConfigParser.getBoolean(launcherJs, "switch", true);
					if (launcherOn)
						AdSettings.launcherSwitch = "1";
					else
						AdSettings.launcherSwitch = "0";
					AdSettings.launcherAction = ConfigParser.getString(launcherJs, "action", "action://splash");
				}
			}
		}
		catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
		catch (Exception localException) {
			localException.printStackTrace();
		}
		// This runs after the JSON parse, so a non-null online "launch" value wins over the
		// config's launcher switch.
		Map onlineParams = MapUtils.jsonToMap(MobclickAgent.getConfigParams(host, ""));

		if (onlineParams != null && onlineParams.size() > 0 && 
				onlineParams.get("launch") != null) {
			AdSettings.launcherSwitch = (String) onlineParams.get("launch");
		}

		host.post(new ConfigCallback(this, parser));
	}
}
