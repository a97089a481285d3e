/*
 * Serializes values to JSON text. null, numbers and booleans go out as-is, JsonSerializable and
 * Map use their own converters, lists recurse, and anything else becomes an escaped quoted string.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class JsonUtil
{
	public static void escape(String s, StringBuffer sb)
	{
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\b': sb.append("\\b"); break;
			case '\f': sb.append("\\f"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < ' ')
					sb.append(String.format("\\u%04x", (int)c));
				else
					sb.append(c);
			}
		}
	}

	public static String toJsonValue(Object value)
	{
		if (value == null)
			return "null";
		if (value instanceof Number || value instanceof Boolean)
			return value.toString();
		if (value instanceof JsonSerializable)
			return ((JsonSerializable)value).toJsonString();
		if (value instanceof Map)
			return JsonMap.mapToJson((Map)value);
		if (value instanceof List) {
			StringBuffer sb = new StringBuffer("[");
			for (Object item : (List)value) {
				// A length above 1 means an item already follows the opening bracket, so a comma
				// is needed.
				if (sb.length() > 1)
					sb.append(',');
				sb.append(toJsonValue(item));
			}
			return sb.append(']').toString();
		}
		StringBuffer sb = new StringBuffer("\"");
		escape(value.toString(), sb);
		return sb.append('"').toString();
	}
}
