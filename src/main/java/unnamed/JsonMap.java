/*
 * A HashMap that writes itself as JSON object text; both toJsonString and toString go through
 * mapToJson.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonMap extends HashMap implements JsonSerializable, Map
{
	/**
	 * A null map gives the text null. Each entry becomes "key":value, with keys escaped by
	 * JsonUtil.escape and values rendered by JsonUtil.toJsonValue, in the map's iteration order. A
	 * comma goes before every entry except the first, so an empty map gives {}.
	 */
	public static String mapToJson(Map paramMap)
	{
		String str = "null";
		if (paramMap != null)
		{
			StringBuffer localStringBuffer = new StringBuffer();
			boolean first = true;
			Iterator localIterator = paramMap.entrySet().iterator();
			localStringBuffer.append('{');
			while (localIterator.hasNext())
			{
				if (first)
				{
					first = false;
				}
				else
					localStringBuffer.append(',');
				Map.Entry localEntry = (Map.Entry)localIterator.next();
				// String.valueOf turns a null key into the text "null", so the key is never null
				// by the next check.
				String key = String.valueOf(localEntry.getKey());
				Object value = localEntry.getValue();
				localStringBuffer.append('"');
				if (key == null)
				{
					localStringBuffer.append("null");
				}
				else
					JsonUtil.escape(key, localStringBuffer);
				localStringBuffer.append('"').append(':');
				localStringBuffer.append(JsonUtil.toJsonValue(value));
			}
			localStringBuffer.append('}');
			str = localStringBuffer.toString();
		}
		return str;
	}

	@Override
	public final String toJsonString()
	{
		return mapToJson(this);
	}

	@Override
	public final String toString()
	{
		return mapToJson(this);
	}
}
