// Stand-in for the appgo ad SDK's context (the SDK can't be had here): keeps the config
// texts it is given and posts work to the main thread.
package com.appgo.lib;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppgoContext extends ContextWrapper
{
	private final Map<String, String> configs = new HashMap<String, String>();

	public AppgoContext(Context base)
	{
		super(base);
	}

	public void saveConfig(String key, String json)
	{
		configs.put(key, json);
	}

	public String loadConfig(String key)
	{
		return configs.get(key);
	}

	public void post(Runnable r)
	{
		new Handler(Looper.getMainLooper()).post(r);
	}
}
