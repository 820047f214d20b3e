package com.quataro.langya.mvp.ui.activity.login;

import android.content.Intent;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.WeChat;
import com.quataro.langya.mvp.ui.activity.MainActivity;
import com.quataro.langya.mvp.ui.activity.code.PhoneActivity;
import com.quataro.langya.server.LangyaServer;
import com.quataro.uilibs.manager.UserManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * B's login screen signing in with WeChat: WeChat's code of an account without a phone opens the
 * phone binding with its openid; once that phone is bound, the same WeChat account signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Taps the WeChat button; WeChat answers the user's consent with code, through WXEntryActivity. */
    private static void signInWithWeChat(LoginActivity login, String code) {
        login.findViewById(R.id.iv_login_by_wechat).performClick();
        SendAuth.Resp consent = new SendAuth.Resp();
        consent.errCode = BaseResp.ErrCode.ERR_OK;
        consent.code = code;
        WeChat.answer(consent);
    }

    @Test
    public void aWeChatAccountWithoutAPhoneBindsOneAndThenSignsIn() {
        LangyaServer server = LocalServer.start();
        WeChat.install();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = "wx-code-" + System.nanoTime();

        signInWithWeChat(login, code);
        Intent bind = LocalServer.awaitStarted(login, PhoneActivity.class);
        String openid = bind.getExtras().getString("openid");
        assertEquals("wechat", bind.getExtras().getString("source"));
        assertFalse(UserManager.getInstance().isLoggedIn());

        // The phone is bound, as the phone and code screens do.
        LocalServer.post("b/api/sms/code", "phone=13912340021&code_type=login_code", null);
        LocalServer.post("b/api/login/bind-phone", "openid=" + openid + "&source=wechat&phone=13912340021&code_type=login_code&code="
                + server.lastSmsCode("13912340021", "login_code"), null);

        signInWithWeChat(login, code);
        LocalServer.awaitStarted(login, MainActivity.class);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertTrue(login.isFinishing());
    }
}
