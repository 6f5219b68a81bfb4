/*
 * Writes each SharedPreferences entry to a file as one "key = value" line, in the map's iteration
 * order.
 */
package br.com.brirerix.framework.android;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Map;

public class SharedPrefUtils {

	public static boolean exportSharedPref(SharedPreferences sharedPrefs, File toFile) throws IOException {

		OutputStream os = null;
		OutputStreamWriter osw  = null;
		try {

			os = new FileOutputStream(toFile);
			osw = new OutputStreamWriter(os);
			Map<String, ?> prefs = sharedPrefs.getAll();
			for (Map.Entry<String, ?> entry : prefs.entrySet()) {
				// A null value is written as the text null.
				osw.write(entry.getKey() + " = " + entry.getValue() + "\n");
			}

			osw.flush();
		} catch (IOException e) {
			// A write failure closes both streams and returns false; any other Throwable closes
			// them and is rethrown. A failing close itself propagates as IOException.
			if (osw != null) {
				osw.close();
			}

			if (os != null) {
				os.close();
			}
			return false;
		} catch (Throwable e) {
			if (osw != null) {
				osw.close();
			}

			if (os != null) {
				os.close();
			}
			throw e;
		}

		osw.close();
		os.close();
		return true;
	}
}
