/*
 * Stand-in for RxCache 1.8 (com.github.VictorAlbertos.RxCache:runtime), not served. For now the
 * settings of the cache: where it keeps its data and whether expired data is used when the
 * loader fails. The cache providers (using(Class)) come with their first caller.
 */
package io.rx_cache2.internal;

import java.io.File;

public final class RxCache {
    private final File cacheDirectory;
    private final boolean useExpiredDataIfLoaderNotAvailable;

    private RxCache(Builder builder, File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
        this.useExpiredDataIfLoaderNotAvailable = builder.useExpiredDataIfLoaderNotAvailable;
    }

    public File getCacheDirectory() {
        return cacheDirectory;
    }

    public boolean useExpiredDataIfLoaderNotAvailable() {
        return useExpiredDataIfLoaderNotAvailable;
    }

    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }

        /** Builds the cache over this directory, which is made when missing. */
        public RxCache persistence(File cacheDirectory) {
            if (cacheDirectory == null) {
                throw new IllegalArgumentException("cacheDirectory cannot be null");
            }
            if (!cacheDirectory.exists() && !cacheDirectory.mkdirs()) {
                throw new IllegalStateException("cannot create " + cacheDirectory);
            }
            if (!cacheDirectory.canWrite()) {
                throw new IllegalStateException(cacheDirectory + " is not writable");
            }
            return new RxCache(this, cacheDirectory);
        }
    }
}
