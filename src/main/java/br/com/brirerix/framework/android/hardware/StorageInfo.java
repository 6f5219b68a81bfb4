/*
 * Reports total and available bytes for internal data storage, primary external storage, and a
 * removable SD card found among the app's external media directories. Each public getter picks a
 * directory and passes it to getTotalStorage or getAvailableStorage. Those use StatFs byte getters
 * from Jelly Bean MR2 on, and on older versions multiply block counts by block size. A missing SD
 * card or unmounted primary external storage yields 0 instead of an error.
 */
package br.com.brirerix.framework.android.hardware;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageInfo {

    /**
     * @param context activity context
     * @return true if has a SD card and it is avaliable
     */
    public boolean isSDCardAvailable(Context context) {
        // Available means a removable directory was found and its state is exactly MEDIA_MOUNTED,
        // so a read-only mount counts as unavailable.
        File file = getFileFromRemovableSdCard(context);
        if (file == null)
            return false;
        else
            return Environment.getExternalStorageState(file).equals(Environment.MEDIA_MOUNTED);
    }

    public long getTotalSdCardStorage(Context context) {
        File file = getFileFromRemovableSdCard(context);

        if (file == null)
            return 0;
        else
            return getTotalStorage(file);
    }


    /**
     * The no-argument variants measure the primary external storage directory, which need not be
     * removable, and return 0 unless its state is MEDIA_MOUNTED.
     */
    public long getTotalSdCardStorage() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return 0;
        else
            return getTotalStorage(Environment.getExternalStorageDirectory());
    }


    public long getAvailableSdCardStorage(Context context) {
        File file = getFileFromRemovableSdCard(context);

        if (file == null)
            return 0;
        else
            return getAvailableStorage(file);
    }


    public long getAvailableSdCardStorage() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return 0;
        else
            return getAvailableStorage(Environment.getExternalStorageDirectory());
    }


    /**
     * Measures the data partition directly, with no mount-state check.
     */
    public long getTotalInternalStorage() {
        return getTotalStorage(Environment.getDataDirectory());
    }

    public long getAvaliableInternalStorage() {
        return getAvailableStorage(Environment.getDataDirectory());
    }


    /**
     * Returns the first existing directory from getExternalMediaDirs that lives on removable
     * storage, or null when there is none. Null entries in the array are skipped.
     */
    private File getFileFromRemovableSdCard(Context context) {
        File[] dirs = context.getExternalMediaDirs();
        String removableStoragePath = "";

        for (File dir : dirs) {
            if (dir == null || !dir.exists())
                continue;

            if (Environment.isExternalStorageRemovable(dir)) {
                removableStoragePath = dir.getAbsolutePath();
                break;
            }
        }

        if (!removableStoragePath.isEmpty()) {
            File sdCardDirectory = new File(removableStoragePath);

            // Existence is checked again on the rebuilt File before it is returned.
            return sdCardDirectory.exists() ? sdCardDirectory : null;
        } else
            return null;
    }

    /**
     * StatFs byte getters were added in Jelly Bean MR2; earlier versions compute bytes from
     * blocks.
     */
    private long getTotalStorage(File dir) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            return getTotalStorageForJellyBean(dir);
        else
            return getTotalStorageForOldVersions(dir);
    }


    private long getAvailableStorage(File dir) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            return getAvaliableStorageForJellyBean(dir);
        else
            return getAvaliableStorageForOldVersions(dir);
    }


    private long getAvaliableStorageForJellyBean(File dir) {
        // getAvailableBytes counts only bytes usable by the app, which can be fewer than the free
        // bytes on the volume.
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBytes();
    }


    @SuppressWarnings("deprecation")
    private long getAvaliableStorageForOldVersions(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        // Block size and count are stored as long before multiplying, so the product is computed
        // in long, e.g. 250000 blocks of 4096 bytes gives 1024000000.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * blockSize;
    }


    private long getTotalStorageForJellyBean(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getTotalBytes();
    }


    @SuppressWarnings("deprecation")
    private long getTotalStorageForOldVersions(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        // The cast widens the multiplication to long, because the product of two ints would
        // overflow. For example, 4000000 blocks of 4096 bytes is 16384000000, beyond the int
        // range.
        return (long) stat.getBlockCount() * stat.getBlockSize();
    }

}
