/*
 * Checks the getters of ConfigParser and JsonConfigParser against one JSONObject: present values
 * are trimmed and converted, while missing or unconvertible keys give the caller's default.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest
{
	@Test
	public void gettersGiveValuesOrDefaults() throws Exception
	{
		JSONObject js = new JSONObject("{\"i\":\" 7 \",\"s\":\" t \",\"one\":1,\"yes\":\"true\",\"no\":\"on\",\"a\":[\"x\",2]}");
		assertEquals(7, ConfigParser.getInt(js, "i", 0));
		// " t " is not a number, so getInt gives the default 5; " 7 " parses once trimmed.
		assertEquals(5, ConfigParser.getInt(js, "s", 5));
		assertEquals("t", ConfigParser.getString(js, "s", ""));
		assertEquals("d", ConfigParser.getString(js, "none", "d"));
		// 1 and "true" count as true, "on" counts as false rather than as missing, and a missing
		// key gives the default.
		assertTrue(ConfigParser.getBoolean(js, "one", false));
		assertTrue(ConfigParser.getBoolean(js, "yes", false));
		assertFalse(ConfigParser.getBoolean(js, "no", true));
		assertTrue(ConfigParser.getBoolean(js, "none", true));

		assertEquals(7, JsonConfigParser.getInt(js, "i", 0));
		assertEquals(5, JsonConfigParser.getInt(js, "none", 5));
		assertEquals("t", JsonConfigParser.getString(js, "s", ""));
		assertTrue(JsonConfigParser.getBoolean(js, "one", false));
		assertTrue(JsonConfigParser.getBoolean(js, "yes", false));
		assertFalse(JsonConfigParser.getBoolean(js, "no", true));
		// Array elements come back as strings, so 2 becomes "2"; a key that is not an array
		// returns the very default instance.
		assertArrayEquals(new String[] {"x", "2"}, JsonConfigParser.getStringArray(js, "a", null));
		String[] def = {};
		assertSame(def, JsonConfigParser.getStringArray(js, "s", def));
	}
}
