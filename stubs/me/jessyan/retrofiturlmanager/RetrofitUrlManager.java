/*
 * Stand-in for RetrofitUrlManager 1.4 (me.jessyan:retrofit-url-manager), not served. Maps domain
 * names to base URLs at run time: a request carrying the header "Domain-Name: <name>" loses that
 * header and is sent to the URL put under that name, its own path appended to the URL's path.
 * A request whose name has no URL goes out unchanged.
 */
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {
    /** The request header that names the domain. */
    public static final String DOMAIN_NAME = "Domain-Name";

    private static volatile RetrofitUrlManager sInstance;

    private final Map<String, HttpUrl> mDomainNameHub = new ConcurrentHashMap<>();
    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            return chain.proceed(processRequest(chain.request()));
        }
    };

    private RetrofitUrlManager() {
    }

    public static RetrofitUrlManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitUrlManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitUrlManager();
                }
            }
        }
        return sInstance;
    }

    /** Adds the interceptor that rewrites the URLs to the builder and returns the builder. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        if (builder == null) {
            throw new IllegalArgumentException("builder cannot be null");
        }
        if (!builder.interceptors().contains(mInterceptor)) {
            builder.addInterceptor(mInterceptor);
        }
        return builder;
    }

    /** Puts (or replaces) the base URL of a domain name. */
    public void putDomain(String domainName, String domainUrl) {
        if (domainName == null) {
            throw new IllegalArgumentException("domainName cannot be null");
        }
        HttpUrl url = domainUrl == null ? null : HttpUrl.parse(domainUrl);
        if (url == null) {
            throw new IllegalArgumentException("Illegal URL: " + domainUrl);
        }
        mDomainNameHub.put(domainName, url);
    }

    Request processRequest(Request request) {
        String domainName = request.header(DOMAIN_NAME);
        if (domainName == null) {
            return request;
        }
        Request.Builder newRequest = request.newBuilder().removeHeader(DOMAIN_NAME);
        HttpUrl domainUrl = mDomainNameHub.get(domainName);
        if (domainUrl != null) {
            newRequest.url(rebase(domainUrl, request.url()));
        }
        return newRequest.build();
    }

    private static HttpUrl rebase(HttpUrl domainUrl, HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder()
                .scheme(domainUrl.scheme())
                .host(domainUrl.host())
                .port(domainUrl.port());
        if ("/".equals(url.encodedPath())) {
            // Nothing to append: the domain URL is used as it is.
            return builder.encodedPath(domainUrl.encodedPath()).build();
        }
        builder.encodedPath("/");
        for (String segment : domainUrl.encodedPathSegments()) {
            if (!segment.isEmpty()) {
                builder.addEncodedPathSegment(segment);
            }
        }
        List<String> segments = url.encodedPathSegments();
        for (int i = 0; i < segments.size(); i++) {
            // The last segment is kept even when empty, so a trailing slash survives.
            if (!segments.get(i).isEmpty() || i == segments.size() - 1) {
                builder.addEncodedPathSegment(segments.get(i));
            }
        }
        return builder.build();
    }
}
