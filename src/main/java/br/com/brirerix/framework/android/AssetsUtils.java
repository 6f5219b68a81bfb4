/*
 * Reads a Properties set from a packaged Android asset; open and load errors propagate as
 * IOException, and the stream is closed either way.
 */
package br.com.brirerix.framework.android;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetsUtils {

	public static Properties loadPropertiesFromAsset(Context context, String assetName) throws IOException {
		Properties result = new Properties();
		try (InputStream asset = context.getAssets().open(assetName)) {
			result.load(asset);
		}
		return result;
	}
}
