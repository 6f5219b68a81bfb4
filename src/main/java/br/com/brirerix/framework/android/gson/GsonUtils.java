package br.com.brirerix.framework.android.gson;

import com.google.gson.JsonObject;

public class GsonUtils {
	
	/**
	 * Takes alternating key, value arguments, e.g. ("a", 1, "b") gives {"a":"1","b":""}; values
	 * are always stored as strings.
	 */
	public static String asJsonString(Object... objs) {
		if (objs == null || objs.length == 0)
			return null;
		
		JsonObject obj = new JsonObject();
		
		for (int i=0; i<objs.length; i+=2) {
			// A null key or value throws NullPointerException from toString.
			String key = objs[i].toString();
			
			if (i+1 < objs.length)
				obj.addProperty(key, objs[i+1].toString());
			else
				// Add property with empty string if last one is only the key
				obj.addProperty(key, "");
		}
		
		return obj.toString();
	}
}
