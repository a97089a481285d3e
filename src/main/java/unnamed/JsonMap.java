package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonMap extends HashMap implements JsonSerializable, Map
{
	public static String mapToJson(Map paramMap)
	{
		String str = "null";
		if (paramMap != null)
		{
			StringBuffer localStringBuffer = new StringBuffer();
			boolean bool = true;
			Iterator localIterator = paramMap.entrySet().iterator();
			localStringBuffer.append('{');
			while (localIterator.hasNext())
			{
				if (bool)
				{
					bool = false;
				}
				else
					localStringBuffer.append(',');
				Map.Entry localEntry = (Map.Entry)localIterator.next();
				Object localObject1 = String.valueOf(localEntry.getKey());
				Object localObject2 = localEntry.getValue();
				localStringBuffer.append('"');
				if (localObject1 == null)
				{
					localStringBuffer.append("null");
				}
				else
					JsonUtil.escape((String)localObject1, localStringBuffer);
				localStringBuffer.append('"').append(':');
				localStringBuffer.append(JsonUtil.toJsonValue(localObject2));
				localStringBuffer.toString();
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
