// Stand-in for Umeng analytics (can't be had here): online parameters are only those set here.
package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent
{
	private static final Map<String, String> params = new HashMap<String, String>();

	public static void setConfigParams(String key, String value)
	{
		params.put(key, value);
	}

	public static String getConfigParams(Context context, String key)
	{
		String value = params.get(key);
		return value == null ? "" : value;
	}
}
