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

	public JsonConfigParser(String string)
	{
		this.json = string;
		this.data = new AppConfig();
	}

	public static int getInt(JSONObject obj, String s, int i)
	{
		int result = i;
		if (obj != null)
			if (obj.has(s))
				try
			{
					result = Integer.parseInt(obj.get(s).toString().trim());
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

	public static String getString(JSONObject obj, String str, String str2)
	{
		String result = str2;
		if (obj != null)
			if (obj.has(str))
				try
			{
					result = obj.get(str).toString().trim();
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

	public static boolean getBoolean(JSONObject obj, String s, boolean b) {
		boolean flag = b;
		if (obj != null)
			if (obj.has(s))
				try {
					String str = obj.get(s).toString().trim();
					if (("1".equals(str)) || ("".equals(str)) || ("true".equals(str)))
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

	public static String[] getStringArray(JSONObject obj, String key, String[] arrvalue) {
		String[] localObject = arrvalue;
		if ((obj != null) && (obj.has(key)))
			try {
				JSONArray localJSONArray = obj.getJSONArray(key);
				List localArrayList = new ArrayList();

				int k = localJSONArray.length();
				for (int m = 0; m < k; m++)
					localArrayList.add(String.valueOf(localJSONArray.getString(m)));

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
