/*
 * Stand-in for the QQ open SDK (com.tencent.connect.UnionInfo), not served; generation B calls it
 * under the shrunk name c.e.a.a. Asks QQ for the signed-in user's unionid; not available here.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class UnionInfo {
    private final QQToken mToken;

    public UnionInfo(Context context, QQToken token) {
        this.mToken = token;
    }

    public void getUnionId(IUiListener listener) {
        UnavailableRequest.answer(listener, "union id", mToken);
    }
}
