/*
 * Stand-in for ProgressManager 1.5 (me.jessyan:progressmanager), not served. with(builder) adds a
 * network interceptor; a response whose URL has listeners gets a body that tells them how many
 * bytes have been read. Other responses pass unchanged.
 */
package me.jessyan.progressmanager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public final class ProgressManager {
    private static volatile ProgressManager sInstance;

    private final Map<String, List<ProgressListener>> mResponseListeners = new ConcurrentHashMap<>();
    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Only responses are wrapped in this stub; the library's interceptor also wraps the
            // request body so that upload listeners hear the bytes written.
            return wrapResponseBody(chain.proceed(chain.request()));
        }
    };

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (sInstance == null) {
            synchronized (ProgressManager.class) {
                if (sInstance == null) {
                    sInstance = new ProgressManager();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        if (builder == null) {
            throw new IllegalArgumentException("builder cannot be null");
        }
        if (!builder.networkInterceptors().contains(mInterceptor)) {
            builder.addNetworkInterceptor(mInterceptor);
        }
        return builder;
    }

    /** Listens to the downloads of this URL. */
    public void addResponseListener(String url, ProgressListener listener) {
        List<ProgressListener> listeners = mResponseListeners.get(url);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
            mResponseListeners.put(url, listeners);
        }
        listeners.add(listener);
    }

    private Response wrapResponseBody(Response response) {
        final String url = response.request().url().toString();
        final List<ProgressListener> listeners = mResponseListeners.get(url);
        final ResponseBody body = response.body();
        if (listeners == null || listeners.isEmpty() || body == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(url, body, listeners)).build();
    }

    private static final class ProgressResponseBody extends ResponseBody {
        private final String url;
        private final ResponseBody delegate;
        private final List<ProgressListener> listeners;
        private BufferedSource bufferedSource;

        ProgressResponseBody(String url, ResponseBody delegate, List<ProgressListener> listeners) {
            this.url = url;
            this.delegate = delegate;
            this.listeners = listeners;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(counting(delegate.source()));
            }
            return bufferedSource;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                private long totalRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read;
                    try {
                        read = super.read(sink, byteCount);
                    } catch (IOException e) {
                        for (ProgressListener listener : listeners) {
                            listener.onError(url, e);
                        }
                        throw e;
                    }
                    if (read != -1) {
                        totalRead += read;
                    }
                    // Listeners are called on the thread reading the body, once for every read.
                    // The library posts progress to the main thread and at most once per refresh
                    // interval.
                    for (ProgressListener listener : listeners) {
                        listener.onProgress(url, totalRead, contentLength(), read == -1);
                    }
                    return read;
                }
            };
        }
    }
}
