/*
 * Parses a JSON object into a map of string values, reading each value with getString. Malformed
 * JSON returns null instead of throwing.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MapUtils
{
	public static Map jsonToMap(String json)
	{
		try {
			JSONObject js = new JSONObject(json);
			Map map = new HashMap();
			for (Iterator it = js.keys(); it.hasNext();) {
				String key = (String)it.next();
				map.put(key, js.getString(key));
			}
			return map;
		} catch (JSONException e) {
			return null;
		}
	}
}
