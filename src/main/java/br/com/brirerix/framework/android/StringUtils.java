/*
 * Small string helpers for blank checks, stack-trace capture, leading-whitespace removal and
 * uppercase hex encoding.
 */
package br.com.brirerix.framework.android;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtils {

	public static boolean isEmpty(String value) {
		// Trimming first makes whitespace-only text count as empty, e.g. " \t" returns true.
		return value == null || TextUtils.isEmpty(value.trim());
	}

	public static String getStackTraceString(Throwable t) {
		String result = null;

		// A null throwable yields null rather than text.
		if (t != null && t.getStackTrace() != null) {
			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer, true);
			t.printStackTrace(pw);
			pw.flush();
			pw.close();
			result = writer.toString();
		}

		return result;
	}

	/**
	 * Remove os espaços no início do texto. Ex. trimStart(" text") resultará em "text".
	 * @param value Texto a ser analisado.
	 * @return Valor transformado.
	 */
	public static String trimStart(String value) {
		String result = "";
		// Null or blank input returns "". Only space, tab and newline are stripped, so " \tab"
		// becomes "ab".
		if (!StringUtils.isEmpty(value)) {
			result = value;
			while (result.startsWith(" ") || result.startsWith("\t") || result.startsWith("\n")) {
				result = result.substring(1);
			}
		}
		return result;
	}

	public static String bytesToHex(byte[] in) {

		final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

		StringBuilder builder = new StringBuilder();
		for (byte b : in) {
			// The mask undoes byte sign extension. 0xA5 is -91, -91 >> 4 is -6, and -6 & 0x0F is
			// 10, giving "A"; the low nibble 5 then gives "A5".
			builder.append(hexArray[(b >> 4) & 0x0F]);
			builder.append(hexArray[b & 0x0F]);
		}

		return builder.toString();
	}

}
