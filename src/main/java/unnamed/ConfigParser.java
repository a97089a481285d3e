/*
 * Holds raw config JSON and two lists of AdItem filled by parseAdItems and parseSplashItems. The
 * static getters read one key leniently: they trim the value's string form and fall back to the
 * default when the object is null, the key is absent, or conversion fails. Errors are printed,
 * never thrown.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigParser
{
	String json;
	List adItems;
	List splashItems;

	public ConfigParser(String json)
	{
		this.json = json;
		adItems = new ArrayList();
		splashItems = new ArrayList();
	}

	/**
	 * The value goes through toString, so both 15 and "15" parse, while "1.5" or "abc" return def.
	 */
	public static int getInt(JSONObject js, String key, int def) {
		if (js != null && js.has(key)) {
			try {
				def = Integer.parseInt(js.get(key).toString().trim());
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return def;
	}
	
	public static String getString(JSONObject js, String key, String def) {
		if (js != null && js.has(key)) {
			try {
				def = js.get(key).toString().trim();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return def;
	}
	
	 /**
	  * Only "1", "true" and the empty string are true; any other present value, such as "0" or
	  * "TRUE", is false. The default applies only when the object or key is missing.
	  */
	 public static boolean getBoolean(JSONObject js, String key, boolean defaultValue) {  
	        boolean returnValue = defaultValue;  
	        if(js != null && js.has(key)) {  
	            try {  
	            String value = js.get(key).toString().trim();  
	                if("1".equals(value) || 
	                	"".equals(value) || 
	                	"true".equals(value))
	                    returnValue = true;  
	                else returnValue = false;  
	            } catch(JSONException e) {  
	                e.printStackTrace();  
	            } catch(Exception e) {  
	                e.printStackTrace();  
	            }  
	        }  
	        return returnValue;  
	    }  
	
	/**
	 * expire defaults to "000000" and interval to 3600 seconds, stored as 3600000 ms. Each item's
	 * default weight is 100 / count in integer math, so 3 items get 33 each. An empty items array
	 * throws ArithmeticException, which is caught after expire and interval are already set, so no
	 * items are added. fileName is the text after the last '/', or the whole url when it has none.
	 */
	void parseAdItems(JSONObject js) {
		if (js != null && js.has("items")) {
			try {
				AdSettings.pushExpire = getString(js, "expire", "000000");
				AdSettings.pushInterval = getInt(js, "interval", 3600) * 1000;
				JSONArray jsonArray = js.getJSONArray("items");

				int count = jsonArray.length();
				int averageWeight = 100 / count;
				for (int i = 0; i < count; i++) {
					AdItem adInfo = new AdItem();
					
					adInfo.url = getString(jsonArray.getJSONObject(i), "url", "");
					adInfo.fileName = adInfo.url.substring(adInfo.url.lastIndexOf('/') + 1);
					adInfo.weight = getInt(jsonArray.getJSONObject(i), "weight", averageWeight);
					adInfo.optIn = getString(jsonArray.getJSONObject(i), "optin", "");
					adInfo.optOut = getString(jsonArray.getJSONObject(i), "optout", "");
					
					adItems.add(adInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Works like parseAdItems without the interval, filling splashItems. An entry that fails stops
	 * the loop, and items added before it stay in the list.
	 */
	void parseSplashItems(JSONObject js) {
		if (js != null && js.has("items")) {
			try {
				AdSettings.splashExpire = getString(js, "expire", "000000");
				JSONArray jsonArray = js.getJSONArray("items");
				
				int count = jsonArray.length();
				int averageWeight = 100 / count;
				for (int i = 0; i < count; i++) {
					AdItem adItem = new AdItem();
					adItem.url = getString(jsonArray.getJSONObject(i), "url", "");
					adItem.fileName = adItem.url.substring(adItem.url.lastIndexOf('/') + 1);
					adItem.weight = getInt(jsonArray.getJSONObject(i), "weight", averageWeight);
					
					adItem.optIn = getString(jsonArray.getJSONObject(i), "optin", "");
					adItem.optOut = getString(jsonArray.getJSONObject(i), "optout", "");
					
					splashItems.add(adItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
