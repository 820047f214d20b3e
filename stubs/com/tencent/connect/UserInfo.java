/*
 * Stand-in for the QQ open SDK (com.tencent.connect.UserInfo), not served; generation B calls it
 * under the shrunk name c.e.a.b. Asks QQ for the signed-in user's profile; not available here.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        this.mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        UnavailableRequest.answer(listener, "user info", mToken);
    }
}
