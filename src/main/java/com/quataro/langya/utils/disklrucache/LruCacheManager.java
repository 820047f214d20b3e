package com.quataro.langya.utils.disklrucache;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 描述:缓存管理类
 */
public class LruCacheManager {

    private Context context;

    private static volatile LruCacheManager lruCacheManager = null;

    private File cacheDir;

    private LruCacheManager(Context context) {
        this.context = context;
        cacheDir = getDiskCacheDir(context, "langya");
    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to other threads. Only the first caller's context is kept, and later contexts are ignored.
     */
    public static LruCacheManager getLruCacheManager(Context context) {
        if (lruCacheManager == null) {
            synchronized (LruCacheManager.class) {
                if (lruCacheManager == null) {
                    lruCacheManager = new LruCacheManager(context);
                }
            }
        }
        return lruCacheManager;
    }

    /**
     * Get a usable cache directory (external if available, internal otherwise).
     *
     * @param context    The context to use
     * @param uniqueName A unique directory name to append to the cache dir
     * @return The cache dir
     */
    private File getDiskCacheDir(Context context, String uniqueName) {
        // Check if media is mounted or storage is built-in, if so, try and use external cache dir
        // otherwise use internal cache dir
        String cachePath;
        // Uses the external cache root when storage is mounted or built in, and the internal cache
        // root otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            cachePath = externalCacheDir != null
                    ? externalCacheDir.getPath() : context.getCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return new File(cachePath + File.separator + uniqueName);
    }

    public void addDiskCache(String key, String value) throws IOException {
        // Every call opens and closes its own cache with the same arguments: version 1, one value
        // per entry, and 1024*1024*10 = 10,485,760 bytes maximum.
        DiskLruCache diskLruCache = DiskLruCache.open(cacheDir, 1, 1, 1024 * 1024 * 10);
        DiskLruCache.Editor editor = diskLruCache.edit(key);
        OutputStream outputStream = editor.newOutputStream(0);
        outputStream.write(value.getBytes());
        outputStream.close();
        editor.commit();
        diskLruCache.close();
    }

    public String getDiskCache(String key) throws IOException {
        DiskLruCache diskLruCache = DiskLruCache.open(cacheDir, 1, 1, 1024 * 1024 * 10);
        DiskLruCache.Snapshot snapShot = diskLruCache.get(key);
        // A missing key closes the cache and returns null.
        if (snapShot == null) {
            diskLruCache.close();
            return null;
        }
        String result = snapShot.getString(0);
        diskLruCache.close();
        return result;
    }

    public void clear() throws IOException {
        DiskLruCache diskLruCache = DiskLruCache.open(cacheDir, 1, 1, 1024 * 1024 * 10);
        // Removes the whole cache, not a single key.
        diskLruCache.delete();
        diskLruCache.close();
    }
}
