package br.com.brirerix.framework.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

	/**
	 * A null stream is ignored, and a failure while closing is printed rather than thrown.
	 */
	public static void silentClose(InputStream is) {
		try {
			if (is != null) {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void silentClose(OutputStream os) {
		try {
			if (os != null) {
				os.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copia um arquivo silenciosamente. Não lança exceção em caso de erro.
	 * 
	 * @param source
	 * @param target
	 * @return true, caso a cópia seja feita sem nenhum erro. Caso contrário,
	 *         false.
	 */
	public static boolean silentCopy(File source, File target) {

		// Abrir streams.
		boolean success = false;
		InputStream fis = null;
		OutputStream fos = null;

		try {
			// The target's parent directories are created first, so the target path must have a
			// parent.
			target.getParentFile().mkdirs();

			fis = new FileInputStream(source);
			fos = new FileOutputStream(target);

			byte[] buffer = new byte[1024];
			while (true) {
				int bytes = fis.read(buffer);
				// A read of 0 or -1 both end the copy.
				if (bytes <= 0) {
					break;
				}
				fos.write(buffer, 0, bytes);
			}
			// Success is set only after every block has been written and flushed, so any failure
			// in between returns false.
			fos.flush();
			success = true;
		} catch (Exception ex) {
			success = false;
		} finally {
			silentClose(fis);
			silentClose(fos);
		}

		return success;
	}

	/**
	 * Remove o diretório e todos os seus subdiretórios.
	 * 
	 * @param dir
	 * @return bolean indicando sucesso.
	 */
	public static boolean deleteDirectory(File dir) {
		// A path that is missing or is a plain file returns false without deleting anything.
		if (dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File f : files) {
				if (f.isDirectory()) {
					// Children are deleted depth-first because File.delete only removes an empty
					// directory. Their results are ignored, so a failed child shows up as a false
					// from the final dir.delete.
					deleteDirectory(f);
				} else {
					f.delete();
				}
			}

			return dir.delete();
		}

		return false;
	}

	public static void deleteFileIfExists(File file) {
		if (file.exists()) {
			file.delete();
		}
	}

}
