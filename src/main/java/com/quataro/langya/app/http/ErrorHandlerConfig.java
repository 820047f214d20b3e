/*
 * Turns a failed request into a log entry and a short toast. handleResponseError logs the
 * throwable, asks messageOf for text by testing the throwable's type, and shows that text on the
 * main thread. HTTP errors go on to a second messageOf that picks the text by status code.
 */
package com.quataro.langya.app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;
import retrofit2.HttpException;
import timber.log.Timber;

/**
 * The app's handler for errors of requests: logs the error and tells the user in a toast what
 * went wrong.
 */
public class ErrorHandlerConfig implements ResponseErrorListener {

    @Override
    public void handleResponseError(final Context context, Throwable t) {
        Timber.tag("Catch-Error").w(t);
        // Worked out before any posting, so the Runnable below captures one final String.
        final String msg = messageOf(t);
        // The toast needs the main thread; errors may arrive on a worker thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    static String messageOf(Throwable t) {
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            return "网络不可用";
        } else if (t instanceof SocketTimeoutException) {
            return "请求网络超时";
        } else if (t instanceof HttpException) {
            // The cast picks the private overload. Without it the call would resolve to this same
            // method again and recurse without end.
            return messageOf((HttpException) t);
        } else if (t instanceof JsonParseException || t instanceof ParseException || t instanceof JSONException) {
            return "数据解析错误";
        }
        // Reached by any other throwable, and also by a null one, since no instanceof test matches
        // null.
        return "网络开小差，请稍后再试";
    }

    private static String messageOf(HttpException httpException) {
        switch (httpException.code()) {
            case 401:
                return "登录失效，请重新登录";
            case 403:
                return "请求被服务器拒绝";
            case 404:
                return "请求地址不存在";
            case 500:
                return "服务器发生错误";
            default:
                // Only 401, 403, 404 and 500 have their own text; a 502, for example, gets the
                // same fallback as an unknown error.
                return "网络开小差，请稍后再试";
        }
    }
}
