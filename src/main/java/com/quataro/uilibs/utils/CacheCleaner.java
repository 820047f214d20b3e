package com.quataro.uilibs.utils;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folder, where cached lists and images are kept.
 */
public class CacheCleaner {

    private CacheCleaner() {
    }

    /** Deletes everything in the internal cache folder; the folder itself stays. */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
