package com.quataro.langya.utils.disklrucache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A bounded cache of small values in files of one folder, least recently used entries dropped
 * first. Kept on Glide's disk cache (served with Glide); this class gives it the stream and
 * snapshot form LruCacheManager uses.
 */
public final class DiskLruCache implements java.io.Closeable {

    private final com.bumptech.glide.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.bumptech.glide.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * Opens the cache in directory, creating it when needed. valueCount values per entry;
     * maxSize bytes at most.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.bumptech.glide.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    /**
     * The entry key, or null when there is none.
     */
    public Snapshot get(String key) throws IOException {
        com.bumptech.glide.disklrucache.DiskLruCache.Value value = cache.get(key);
        return value == null ? null : new Snapshot(value);
    }

    /**
     * Starts writing entry key; null while it is already being written.
     */
    public Editor edit(String key) throws IOException {
        com.bumptech.glide.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        return editor == null ? null : new Editor(editor);
    }

    public boolean remove(String key) throws IOException {
        return cache.remove(key);
    }

    public long size() {
        return cache.size();
    }

    /**
     * Closes the cache and deletes all of it.
     */
    public void delete() throws IOException {
        cache.delete();
    }

    @Override
    public void close() throws IOException {
        cache.close();
    }

    /**
     * The values of an entry as they were when it was read.
     */
    public static final class Snapshot {
        private final com.bumptech.glide.disklrucache.DiskLruCache.Value value;

        private Snapshot(com.bumptech.glide.disklrucache.DiskLruCache.Value value) {
            this.value = value;
        }

        public String getString(int index) throws IOException {
            return value.getString(index);
        }

        public long getLength(int index) {
            return value.getLength(index);
        }
    }

    /**
     * Writes the values of an entry; they show only after commit.
     */
    public static final class Editor {
        private final com.bumptech.glide.disklrucache.DiskLruCache.Editor editor;

        private Editor(com.bumptech.glide.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(editor.getFile(index));
        }

        public void set(int index, String value) throws IOException {
            editor.set(index, value);
        }

        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
