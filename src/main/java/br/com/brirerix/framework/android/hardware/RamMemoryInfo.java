/*
 * Reports device RAM in bytes. Available memory comes from ActivityManager.MemoryInfo. Total
 * memory comes from MemoryInfo.totalMem on Jelly Bean and later, and on older versions from
 * parsing the MemTotal line of /proc/meminfo, which is given in kilobytes and scaled to bytes.
 * Read errors are logged and swallowed, so parsing works on whatever text was read, possibly none.
 */
package br.com.brirerix.framework.android.hardware;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import br.com.brirerix.framework.android.IOUtils;
import br.com.brirerix.framework.android.StringUtils;
import br.com.brirerix.framework.android.logging.ILog;
import br.com.brirerix.framework.android.logging.log4j.Log4jWrapper;

import java.io.FileInputStream;

@SuppressWarnings("deprecation")
public class RamMemoryInfo {

    /**
     * Informa a memória RAM disponível no dispositivo.
     * @param context contexto da aplicação.
     * @return memória livre em bytes
     */
    public long getAvailableRamMemory(Context context) {
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memInfo);
        return memInfo.availMem;
    }

    /**
     * Informa a memória RAM total do dispositivo
     * @param context contexto da aplicação.
     * @return memória total do dispositivo em bytes
     */
    public long getTotalRamMemory(Context context) {
        // totalMem was added to MemoryInfo in Jelly Bean, so earlier versions fall back to reading
        // the kernel file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            return getTotalMemoryForJellyBean(context);
        else
            return getTotalRamMemoryForOlderVersions(context);
    }


    private long getTotalMemoryForJellyBean(Context context) {
        // Getting the total memory for newer versions of Android
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memInfo );

        return memInfo.totalMem;
    }


    private long getTotalRamMemoryForOlderVersions(Context context) {
        String memInfoFileContent = readMemInfoFile(context);

        // Each meminfo line has the form key, colon, padded value and unit; lines without a colon
        // yield one piece and are skipped by the length check below.
        String[] info = memInfoFileContent.split("\n");

        long memTotalKb = 0;

        for (String data : info) {
            String[] keyAndValue = data.split(":");

            if (keyAndValue != null && keyAndValue.length > 1) {
                String key = keyAndValue[0].trim();
                // For the line "MemTotal:        1863224 kB" the key is "MemTotal", trimStart
                // leaves "1863224 kB", and the first space-separated token gives "1863224".
                String value = StringUtils.trimStart(keyAndValue[1]).split(" ")[0];

                // Every line is scanned, and the last MemTotal seen wins; if none is found
                // memTotalKb stays 0 and the method returns 0.
                if (key.equals("MemTotal")) {
                    memTotalKb = Long.parseLong(value);
                }
            }
        }

        // Converts kilobytes to bytes, e.g. 1863224 kB becomes 1907941376 bytes.
        return memTotalKb * 1024;
    }

    private String readMemInfoFile(Context context) {
        // A new logger is built on every read because the class holds no fields.
        ILog log = new Log4jWrapper(context, RamMemoryInfo.class);
        StringBuffer buffer = new StringBuffer("");
        FileInputStream is = null;

        try {
            is = new FileInputStream("/proc/meminfo");

            byte[] input = new byte[1024];

            int readedUpTo = -1;

            // Reads in 1024-byte chunks until read returns -1, decoding only the bytes actually
            // filled in each chunk.
            while ((readedUpTo = is.read(input)) != -1) {
                buffer.append(new String(input, 0, readedUpTo, "UTF-8"));
            }
        } catch (Exception e) {
            log.w("Ocorreu um erro durante a leitura dos dados da memória.", e);
        } finally {
            // Closes the stream whether reading succeeded or failed.
            IOUtils.silentClose(is);
        }

        return buffer.toString();
    }
}
