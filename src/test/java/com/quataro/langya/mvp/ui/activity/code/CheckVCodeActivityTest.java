/*
 * Drives the code screen that follows phone binding for a QQ sign-in, against the local server.
 * start walks the whole path: it starts the server, opens LoginActivity, routes to the bind-phone
 * screen with bType 1, the QQ openid and the login_code type, enters a phone, submits it, and
 * builds CheckVCodeActivity from the intent the phone screen starts. open returns just the
 * activity. Each test uses its own phone and openid, so one test's codes and accounts do not meet
 * another's. The tests read the code the server sent through lastSmsCode, type it or a different
 * one, and then check sign-in, the toast, the resend countdown or teardown.
 */
package com.quataro.langya.mvp.ui.activity.code;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.langya.mvp.ui.activity.setting.EditUserInfoActivity;
import com.quataro.langya.server.LangyaServer;
import com.quataro.uilibs.manager.UserManager;
import com.tuo.customview.VerificationCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's code entry when a QQ account binds a phone, reached from PhoneActivity: the server's code
 * binds the phone and signs in (a new account goes on to its profile), a wrong one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckVCodeActivityTest {

    /** Asks for a code for phone on the phone screen, and opens the code screen it goes on to. */
    private static CheckVCodeActivity open(String phone, String openid) {
        // Used where a test needs only the created activity; the teardown test calls start instead
        // so it can drive the lifecycle.
        return start(phone, openid).get();
    }

    /**
     * Returns the controller rather than the activity so a test can pause, stop and destroy the
     * screen itself.
     */
    private static ActivityController<CheckVCodeActivity> start(String phone, String openid) {
        LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // These extras are what the bind route takes for a QQ account; login_code is also the type
        // under which the server keeps the code, the same key lastSmsCode is read with.
        ARouter.getInstance().build("/app/squrabloginarouter/bindphone")
                .withInt("bType", 1)
                .withString("openid", openid)
                .withString("source", "qq")
                .withString("code_type", "login_code")
                .navigation(login);
        // ARouter's navigation only reaches the application once the main looper is idled; only
        // then does getNextStartedActivity return the intent.
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        // Robolectric records started activities without launching them, so each screen is built
        // here from its recorded intent.
        PhoneActivity phoneScreen = Robolectric.buildActivity(PhoneActivity.class, next).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText(phone);
        phoneScreen.findViewById(R.id.btn_submit).performClick();
        // Blocks until the server has answered the code request and the phone screen has started
        // the code screen.
        Intent check = LocalServer.awaitStarted(phoneScreen, CheckVCodeActivity.class);
        return Robolectric.buildActivity(CheckVCodeActivity.class, check).setup();
    }

    /**
     * No submit tap follows in the tests, so putting the full code into the code view's first
     * child EditText is what sets off the check.
     */
    private static void type(CheckVCodeActivity check, String code) {
        VerificationCodeView view = check.findViewById(R.id.et_code_view);
        ((EditText) view.getChildAt(0)).setText(code);
    }

    @Test
    public void theServersCodeBindsThePhoneAndSignsIn() {
        CheckVCodeActivity check = open("13912340002", "qq-openid-bind-2");
        // The server returned here is the one holding the code the phone screen requested, as the
        // lookup by phone and type relies on.
        LangyaServer server = LocalServer.start();
        type(check, server.lastSmsCode("13912340002", "login_code"));

        // The new account's way on to its profile editor is the success signal; the screen must
        // also finish and the user be signed in.
        LocalServer.awaitStarted(check, EditUserInfoActivity.class);
        assertTrue(check.isFinishing());
        assertTrue(UserManager.getInstance().isLoggedIn());
        // The QQ account now signs in by itself.
        String answer = LocalServer.post("b/api/login/qq", "openid=qq-openid-bind-2", null);
        // The whole reply serves as the assertion message, so a failure shows what the server
        // answered.
        assertTrue(answer, answer.contains("\"access_token\":\"Bearer "));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() {
        CheckVCodeActivity check = open("13912340004", "qq-openid-bind-4");
        String code = LocalServer.start().lastSmsCode("13912340004", "login_code");
        // Picks a code sure to differ from the real one: 111111 if the server happened to send
        // 000000, otherwise 000000.
        type(check, code.equals("000000") ? "111111" : "000000");

        // The toast text is the server's refusal, so the wait covers the network round trip before
        // the screen and sign-in state are checked.
        LocalServer.await("the answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void afterTheCountdownResendAsksForANewCode() {
        CheckVCodeActivity check = open("13912340006", "qq-openid-bind-6");
        LangyaServer server = LocalServer.start();
        String first = server.lastSmsCode("13912340006", "login_code");
        // 61 seconds of looper time run the countdown out, after which the resend view must be
        // visible.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        View resend = check.findViewById(R.id.tv_resend);
        assertEquals(View.VISIBLE, resend.getVisibility());

        resend.performClick();
        // The new code's answer starts the countdown again.
        LocalServer.await("the countdown", () -> resend.getVisibility() == View.GONE);
        // A resend makes the server issue a fresh code, so the latest code for the same phone and
        // type differs from the first.
        assertNotEquals(first, server.lastSmsCode("13912340006", "login_code"));
    }

    @Test
    public void closingTheScreenDuringTheCountdownStopsIt() {
        ActivityController<CheckVCodeActivity> controller = start("13912340008", "qq-openid-bind-8");
        // Tapping the toolbar's left area finishes the screen while its countdown is still
        // running.
        controller.get().findViewById(R.id.fl_toolbar_left).performClick();
        assertTrue(controller.get().isFinishing());
        // Robolectric does not tear down a finishing activity by itself, so the lifecycle is
        // driven by hand; the test passes when idling afterwards throws nothing.
        controller.pause().stop().destroy();
        // A tick after the screen is gone would reach the released presenter.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
    }
}
