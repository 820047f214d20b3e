package com.quataro.langya;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.quataro.langya.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's part for the tests: it answers the app through the SDK's own channel, which opens the
 * app's wxapi.WXEntryActivity with the response.
 */
public final class WeChat {
    private WeChat() {
    }

    public static void answer(BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The mark WeChat puts on what it sends, which the SDK's handleIntent looks for.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        Intent sent = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, sent).setup();
    }
}
