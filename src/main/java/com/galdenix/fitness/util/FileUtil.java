package com.galdenix.fitness.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * File paths for pictures taken or cropped by the app.
 */
public class FileUtil {

    /**
     * A new JPEG file path in the app's external cache directory (the internal cache directory
     * when there is no external storage), named by the current time.
     */
    public static String getBitmapDiskFile(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /** Whether the path is neither null nor empty. */
    public static boolean isNotEmpty(String path) {
        return !TextUtils.isEmpty(path);
    }
}
