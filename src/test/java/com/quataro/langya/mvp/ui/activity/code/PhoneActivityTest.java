/*
 * Checks the bind-phone screen's own check of the number and the code request it then sends. The
 * test routes from LoginActivity with the QQ extras, builds PhoneActivity from the started intent,
 * submits a seven-digit number and then an eleven-digit one, and asks the local server whether it
 * recorded a login_code for the second.
 */
package com.quataro.langya.mvp.ui.activity.code;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.langya.server.LangyaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's phone binding, opened by the route LoginActivity takes for a QQ/WeChat account without a
 * phone: a wrong number is refused on the spot, a right one gets a code from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {

    @Test
    public void aValidPhoneIsSentACodeOfTheGivenType() {
        LangyaServer server = LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // bType 1 is the value under which the screen titles itself 绑定手机号, as the first assertion
        // on the screen checks.
        ARouter.getInstance().build("/app/squrabloginarouter/bindphone")
                .withInt("bType", 1)
                .withString("openid", "qq-openid-1")
                .withString("source", "qq")
                .withString("code_type", "login_code")
                .navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), next.getComponent().getClassName());

        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class, next).setup().get();
        assertEquals("绑定手机号", ((TextView) phone.findViewById(R.id.tv_btype)).getText().toString());
        ((EditText) phone.findViewById(R.id.et_phone)).setText("1391111");
        phone.findViewById(R.id.btn_submit).performClick();
        // The toast is read straight after the click, with no idling, so the short number is
        // refused before any request goes out.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // Settles work queued by the refused submit before the number is replaced.
        shadowOf(getMainLooper()).idle();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13911112222");
        phone.findViewById(R.id.btn_submit).performClick();
        // lastSmsCode gives null until the server has sent a code for that phone and type, so the
        // wait ends once the request has arrived.
        LocalServer.await("the code", () -> server.lastSmsCode("13911112222", "login_code") != null);
        assertNotNull(server.lastSmsCode("13911112222", "login_code"));
    }
}
