/*
 * Stand-in for RxErrorHandler 2 (me.jessyan:rxerrorhandler), not served: the app's one place that
 * turns an error of a request into what the user is shown.
 */
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {

    void handleResponseError(Context context, Throwable t);
}
