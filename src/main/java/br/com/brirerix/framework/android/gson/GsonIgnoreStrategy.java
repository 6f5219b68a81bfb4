/*
 * Gson exclusion strategy that drops every class and field annotated with GsonIgnore from any Gson
 * instance configured with it.
 */
package br.com.brirerix.framework.android.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class GsonIgnoreStrategy implements ExclusionStrategy 
{
	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
	    return (clazz.getAnnotation(GsonIgnore.class) != null);
	}

	@Override
	public boolean shouldSkipField(FieldAttributes fieldAttributes) {
	    return (fieldAttributes.getAnnotation(GsonIgnore.class) != null);
	}
	
}
