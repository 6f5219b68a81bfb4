package br.com.brirerix.framework.android;

import android.content.Context;

import java.io.IOException;
import java.util.Properties;

public class AssetsUtils {

	public static Properties loadPropertiesFromAsset(Context context, String assetName) throws IOException {
		Properties result = new Properties();
		// The asset stream is handed straight to Properties.load, which reads it with ISO-8859-1
		// escapes.
		result.load(context.getAssets().open(assetName));
		return result;
	}
}
