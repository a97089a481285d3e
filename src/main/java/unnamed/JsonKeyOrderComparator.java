package unnamed;

import com.appgo.lib.GameApplication;

import java.util.Comparator;

public final class JsonKeyOrderComparator implements Comparator
{
	private final String json;

	public JsonKeyOrderComparator(GameApplication application, String s)
	{
		this.json = s;
	}

	@Override
	public final int compare(Object paramObject1, Object paramObject2)
	{
		return this.json.indexOf(new StringBuilder().append("\"").append((String)paramObject1).append("\":").toString()) - this.json.indexOf(new StringBuilder().append("\"").append((String)paramObject2).append("\":").toString());
	}
}
