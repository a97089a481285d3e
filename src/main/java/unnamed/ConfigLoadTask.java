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
		String str = host.loadConfig(key);
		ConfigParser localc = new ConfigParser(str);
		try {
			JSONObject localJSONObject = new JSONObject(localc.json);
			if (localJSONObject.has("ad_params")) {
				JSONObject adJs = localJSONObject.getJSONObject("ad_params");
				AdSettings.adDelay = ConfigParser.getInt(adJs, "ad_delay", 60 * 60) * 1000;
			}
			if(localJSONObject.has("push_params"))
				localc.parseAdItems(localJSONObject.getJSONObject("push_params"));
			if(localJSONObject.has("splash_params"))
				localc.parseSplashItems(localJSONObject.getJSONObject("splash_params"));
			if(localJSONObject.has("url"))
				AdSettings.configUrl = ConfigParser.getString(localJSONObject, "url", "");
			if (localJSONObject.has("launcher")) {
				JSONObject launcherJs = localJSONObject.getJSONObject("launcher");
				if (launcherJs != null) {
					boolean bool = ConfigParser.getBoolean(launcherJs, "switch", true);
					if (bool)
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
		Map localMap = MapUtils.jsonToMap(MobclickAgent.getConfigParams(host, ""));

		if ((localMap != null) && (localMap.size() > 0) && 
				(localMap.get("launch") != null)) {
			AdSettings.launcherSwitch = ((String)localMap.get("launch"));
		}

		host.post(new ConfigCallback(this, localc));
	}
}
