package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonTest
{
	@Test
	public void writesEscapedNestedJson() throws Exception
	{
		JsonMap one = new JsonMap();
		one.put("q\"", "a\\b\n\u0001");
		assertEquals("{\"q\\\"\":\"a\\\\b\\n\\u0001\"}", one.toJsonString());

		Map plain = new HashMap();
		plain.put("k", one);
		JsonMap map = new JsonMap();
		map.put("m", plain);
		map.put("n", 2);
		map.put("b", true);
		map.put("z", null);
		map.put("list", Arrays.asList(1, "two", null));
		JSONObject back = new JSONObject(map.toString());
		assertEquals("a\\b\n\u0001", back.getJSONObject("m").getJSONObject("k").getString("q\""));
		assertEquals(2, back.getInt("n"));
		assertTrue(back.getBoolean("b"));
		assertTrue(back.isNull("z"));
		JSONArray list = back.getJSONArray("list");
		assertEquals(1, list.getInt(0));
		assertEquals("two", list.getString(1));
		assertTrue(list.isNull(2));
	}

	@Test
	public void comparatorSortsKeysInJsonOrder()
	{
		List keys = new ArrayList(Arrays.asList("a", "b", "c"));
		Collections.sort(keys, new JsonKeyOrderComparator(null, "{\"c\":1,\"a\":{\"b\":2}}"));
		assertEquals(Arrays.asList("c", "a", "b"), keys);
	}
}
