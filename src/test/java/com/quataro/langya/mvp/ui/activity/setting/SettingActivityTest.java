/*
 * Signs a phone number in over HTTP, stores the token, and opens the settings screen by its route
 * from the sign-in screen. The test taps logout, then clicks the dialog's "确定" button, found by
 * walking the dialog's views for that text, and waits for the screen to finish. Afterwards the app
 * must no longer report a login, and the server must refuse the old token with 401 on the user
 * endpoint.
 */
package com.quataro.langya.mvp.ui.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.ClickGuard;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.uilibs.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's settings, opened by the route the "me" tab takes: a confirmed logout ends the session on the
 * server, forgets the login and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void aConfirmedLogoutEndsTheSessionAndForgetsTheLogin() throws Exception {
        LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String token = LocalServer.loginOverHttp("13912340001");
        UserManager.getInstance().saveAccessToken(token);
        // Navigating from the sign-in screen only records the started intent; the settings screen
        // is built from it two lines later.
        ARouter.getInstance().build("/app/squrabsetarouter/setting").navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();

        setting.findViewById(R.id.tv_logout).performClick();
        ClickGuard.waitOut();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "确定");
        LocalServer.await("the logout", setting::isFinishing);

        assertFalse(UserManager.getInstance().isLoggedIn());
        // start() is called here for its url(); the request is sent without the app, straight to
        // the user endpoint with the old token.
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.start().url() + "b/api/user/get").openConnection();
        c.setRequestProperty("Authorization", token);
        // A 401 for the old token shows the logout ended the session on the server, not only in
        // the app.
        assertEquals(401, c.getResponseCode());
    }

    /** Clicks the view under root that shows text. */
    private static boolean click(View root, String text) {
        // contentEquals compares the view's CharSequence directly, so styled text matches without
        // a toString. The walk is depth-first, and the first matching view is the one clicked.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Returns false when no view under root shows the text. It also returns false when the
        // matching view's performClick reports that no click listener ran.
        return false;
    }
}
