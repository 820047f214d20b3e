/*
 * Stand-in for the QQ open SDK, not served: QQ's servers cannot be reached here, so a request of
 * UserInfo or UnionInfo answers onError on the main thread.
 */
package com.tencent.connect;

import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class UnavailableRequest {
    static final int ERROR_NOT_AVAILABLE = -6;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UnavailableRequest() {
    }

    static void answer(final IUiListener listener, String request, QQToken token) {
        if (listener == null) {
            return;
        }
        final UiError error = new UiError(ERROR_NOT_AVAILABLE, "QQ " + request + " is not available on this device",
                token == null || !token.isSessionValid() ? "not signed in" : null);
        MAIN.post(() -> listener.onError(error));
    }
}
