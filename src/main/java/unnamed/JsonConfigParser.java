/*
 * Holds a JSON string and a fresh AppConfig next to static helpers that read a single key
 * leniently. Each helper returns the given default when the object is null, the key is absent, or
 * conversion fails, and prints the failure instead of throwing. The value's string form is trimmed
 * first, so " 42 " reads as 42.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonConfigParser
{
	String json;
	AppConfig data;

	public JsonConfigParser(String json)
	{
		this.json = json;
		this.data = new AppConfig();
	}

	public static int getInt(JSONObject obj, String key, int def)
	{
		int result = def;
		if (obj != null)
			if (obj.has(key))
				try
			{
					result = Integer.parseInt(obj.get(key).toString().trim());
			}
				catch (JSONException localJSONException)
				{
					localJSONException.printStackTrace();
				}
				catch (Exception localException)
				{
					localException.printStackTrace();
				}
		return result;
	}

	public static String getString(JSONObject obj, String key, String def)
	{
		String result = def;
		if (obj != null)
			if (obj.has(key))
				try
			{
					result = obj.get(key).toString().trim();
			}
				catch (JSONException localJSONException)
				{
					localJSONException.printStackTrace();
				}
				catch (Exception localException)
				{
					localException.printStackTrace();
				}
		return result;
	}

	public static boolean getBoolean(JSONObject obj, String key, boolean def) {
		boolean flag = def;
		if (obj != null)
			if (obj.has(key))
				try {
					String value = obj.get(key).toString().trim();
					// An empty string counts as true, while "0", "false" or any other text is
					// false.
					if ("1".equals(value) || "".equals(value) || "true".equals(value))
						flag = true;
					else
						flag = false;
				}
				catch (JSONException localJSONException) {
					localJSONException.printStackTrace();
				}
				catch (Exception localException) {
					localException.printStackTrace();
				}
		return flag;
	}

	/**
	 * The result is replaced only after every element has been read. If any element fails, the
	 * caller gets arrvalue back, never a partial array.
	 */
	public static String[] getStringArray(JSONObject obj, String key, String[] arrvalue) {
		String[] localObject = arrvalue;
		if ((obj != null) && (obj.has(key)))
			try {
				JSONArray localJSONArray = obj.getJSONArray(key);
				List localArrayList = new ArrayList();

				int k = localJSONArray.length();
				for (int m = 0; m < k; m++)
					localArrayList.add(localJSONArray.getString(m));

				localObject = (String[])localArrayList.toArray(new String[0]);
			}
			catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
			catch (Exception localException) {
				localException.printStackTrace();
			}
		return localObject;
	}
}
