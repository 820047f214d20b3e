/*
 * Stand-in for MVPArms 2.5 (me.jessyan:arms), not served: sees every request before it is sent
 * and every response before the caller does, and may replace either.
 */
package com.jess.arms.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {

    /** httpResult is the body as text, or null when it is not text or too long to read. */
    @NonNull
    Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response);

    @NonNull
    Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request);
}
