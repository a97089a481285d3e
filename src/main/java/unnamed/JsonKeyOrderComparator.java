/*
 * Orders keys by where "key": first appears in the stored JSON text. A key that does not appear
 * gets -1 and sorts before all found keys, and the application argument is not kept.
 */
package unnamed;

import com.appgo.lib.GameApplication;

import java.util.Comparator;

public final class JsonKeyOrderComparator implements Comparator
{
	private final String json;

	public JsonKeyOrderComparator(GameApplication application, String json)
	{
		this.json = json;
	}

	@Override
	public final int compare(Object key1, Object key2)
	{
		return this.json.indexOf("\"" + (String) key1 + "\":") - this.json.indexOf("\"" + (String) key2 + "\":");
	}
}
