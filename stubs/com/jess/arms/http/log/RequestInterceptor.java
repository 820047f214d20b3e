/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served. The framework's interceptor: passes
 * each request and response through the GlobalHttpHandler, if one is set, and logs them with
 * Timber as much as the Level says.
 */
package com.jess.arms.http.log;

import androidx.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;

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

public class RequestInterceptor implements Interceptor {
    private static final String TAG = "RequestInterceptor";
    /** Bodies longer than this are neither logged nor handed to the handler as text. */
    private static final long MAX_BODY = 1024 * 1024;

    public enum Level {
        /** Logs nothing. */
        NONE,
        /** Logs requests only. */
        REQUEST,
        /** Logs responses only. */
        RESPONSE,
        /** Logs requests and responses. */
        ALL
    }

    @Nullable
    private final GlobalHttpHandler mHandler;
    private final Level mPrintLevel;

    public RequestInterceptor(@Nullable GlobalHttpHandler handler, Level printLevel) {
        this.mHandler = handler;
        this.mPrintLevel = printLevel == null ? Level.ALL : printLevel;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (mHandler != null) {
            request = mHandler.onHttpRequestBefore(chain, request);
        }
        boolean logRequest = mPrintLevel == Level.ALL || mPrintLevel == Level.REQUEST;
        boolean logResponse = mPrintLevel == Level.ALL || mPrintLevel == Level.RESPONSE;
        if (logRequest) {
            // The real interceptor prints through a configurable FormatPrinter; this stub writes
            // straight to Timber.
            Timber.tag(TAG).d("--> %s %s\n%s%s", request.method(), request.url(), request.headers(),
                    requestBodyText(request.body()));
        }

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Timber.tag(TAG).w(e, "<-- HTTP FAILED %s", request.url());
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        String bodyText = null;
        if (mHandler != null || logResponse) {
            bodyText = responseBodyText(response);
        }
        if (logResponse) {
            Timber.tag(TAG).d("<-- %d %s (%dms)\n%s%s", response.code(), response.request().url(), tookMs,
                    response.headers(), bodyText == null ? "(body not shown)" : bodyText);
        }
        if (mHandler != null) {
            return mHandler.onHttpResultResponse(bodyText, chain, response);
        }
        return response;
    }

    private static String requestBodyText(@Nullable RequestBody body) throws IOException {
        if (body == null) {
            return "";
        }
        if (!isText(body.contentType()) || body.contentLength() > MAX_BODY) {
            return "(" + body.contentLength() + "-byte body)";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readString(charset(body.contentType()));
    }

    @Nullable
    private static String responseBodyText(Response response) throws IOException {
        ResponseBody body = response.body();
        // Bodies over MAX_BODY come back as null text here; the real interceptor buffers the whole
        // response body and also decodes gzip- or zlib-encoded content before logging it and
        // passing it on.
        if (body == null || !isText(body.contentType()) || body.contentLength() > MAX_BODY) {
            return null;
        }
        // peekBody leaves the body unread for the caller.
        ResponseBody peeked = response.peekBody(MAX_BODY);
        return peeked.string();
    }

    private static boolean isText(@Nullable MediaType type) {
        // The real interceptor counts a missing media type as not parseable; this stub reads such
        // bodies as text.
        if (type == null) {
            // Untyped bodies of this app are JSON or form text.
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("plain")
                || subtype.contains("html");
    }

    private static Charset charset(@Nullable MediaType type) {
        Charset charset = type == null ? null : type.charset(StandardCharsets.UTF_8);
        return charset == null ? StandardCharsets.UTF_8 : charset;
    }
}
