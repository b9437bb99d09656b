/*
 * Reports storage sizes in bytes from StatFs for the data partition and for external storage.
 * External sizes are 0 whenever the external state is not MEDIA_MOUNTED. The last three getters
 * only delegate.
 */
package com.solmera.gamecenter.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 存储空间查询（字节）
 */
public class StorageUtils {

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long available(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        // Both factors are long, so the product does not overflow int; for example, 1000 free
        // blocks of 4096 bytes give 4096000.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    private static long total(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getExternalAvailableSize() {
        // A result of 0 does not tell an unmounted card apart from a full one.
        return isExternalStorageAvailable() ? available(Environment.getExternalStorageDirectory()) : 0;
    }

    public static long getExternalTotalSize() {
        return isExternalStorageAvailable() ? total(Environment.getExternalStorageDirectory()) : 0;
    }

    public static long getInternalAvailableSize() {
        return available(Environment.getDataDirectory());
    }

    public static long getInternalTotalSize() {
        return total(Environment.getDataDirectory());
    }

    /**
     * Counts the internal data partition only.
     */
    public static long getAvailableSize() {
        return getInternalAvailableSize();
    }

    public static long getAvailableExternalSize() {
        return getExternalAvailableSize();
    }

    public static long getAvailableInternalSize() {
        return getInternalAvailableSize();
    }
}
