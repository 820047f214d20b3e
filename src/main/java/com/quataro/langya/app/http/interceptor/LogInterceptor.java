/*
 * Logs every call that passes through this interceptor, in two lines. Before chain.proceed it logs
 * the method, the URL and the request body. Afterwards it logs the status, the final URL, the
 * elapsed milliseconds and the response body. A failing proceed is logged as a warning and
 * rethrown, so the caller still gets the IOException. The two bodyText overloads share isText and
 * MAX_LOGGED_BODY. They print a size placeholder for bodies that are not text or are too long.
 */
package com.quataro.langya.app.http.interceptor;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import timber.log.Timber;

/**
 * Logs each request of the Retrofit client and its response with Timber: method, URL, text body,
 * status and time taken. Binary and very long bodies are given by size only.
 */
public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";
    /**
     * 64 * 1024 = 65536 bytes. A 100 KB JSON body logs as "(102400-byte body)". This value also
     * caps how much of a response peekBody copies.
     */
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Timber.tag(TAG).d("--> %s %s %s", request.method(), request.url(), bodyText(request.body()));
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Timber.tag(TAG).w(e, "<-- failed %s %s", request.method(), request.url());
            throw e;
        }
        // Truncates to whole milliseconds; for example, 1,499,999 ns logs as 1ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        // response.request() is the request that actually produced the response, so after a
        // redirect this URL can differ from the one logged on the "-->" line.
        Timber.tag(TAG).d("<-- %d %s (%dms) %s", response.code(), response.request().url(), tookMs,
                bodyText(response));
        return response;
    }

    private static String bodyText(@Nullable RequestBody body) throws IOException {
        if (body == null) {
            return "";
        }
        // An unknown length is -1, which passes the size check, so a text body of unknown length
        // is written out in full.
        long length = body.contentLength();
        if (!isText(body.contentType()) || length > MAX_LOGGED_BODY) {
            return "(" + length + "-byte body)";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // A charset parameter in the content type wins; otherwise the text is decoded as UTF-8.
        return buffer.readString(charset(body.contentType()));
    }

    private static String bodyText(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return "";
        }
        // As with requests, -1 (unknown length) passes the check; peekBody then copies at most
        // MAX_LOGGED_BODY bytes.
        long length = body.contentLength();
        if (!isText(body.contentType()) || length > MAX_LOGGED_BODY) {
            return "(" + length + "-byte body)";
        }
        // peekBody leaves the body unread for Retrofit.
        return response.peekBody(MAX_LOGGED_BODY).string();
    }

    private static boolean isText(@Nullable MediaType type) {
        if (type == null) {
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("html");
    }

    private static Charset charset(@Nullable MediaType type) {
        // type.charset returns UTF-8 when the charset parameter is absent; the outer check covers
        // a null type.
        Charset charset = type == null ? null : type.charset(StandardCharsets.UTF_8);
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
