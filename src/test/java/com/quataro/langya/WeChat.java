package com.quataro.langya;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.quataro.langya.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat's part for the tests: it answers the app through the SDK's own channel, which opens the
 * app's wxapi.WXEntryActivity with the response.
 */
public final class WeChat {
    private WeChat() {
    }

    /**
     * WeChat as installed on the device: its package, signed with the certificate the SDK checks
     * for (read from the SDK's own class).
     */
    public static void install() {
        try (InputStream in = WeChat.class.getResourceAsStream("/com/tencent/mm/opensdk/openapi/WXApiImplComm.class")) {
            String bytes = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            Matcher certificate = Pattern.compile("308[0-9a-f]{100,}").matcher(bytes);
            certificate.find();
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            wechat.signatures = new Signature[]{new Signature(certificate.group())};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat's answer to what the app asked, handed to the app's WXEntryActivity. */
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
