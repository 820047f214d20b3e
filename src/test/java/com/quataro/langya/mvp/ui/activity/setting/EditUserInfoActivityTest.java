/*
 * Signs a phone number in over HTTP, stores the token for the app, and opens the first-sign-in
 * profile screen by its route to enter a nickname and a gender. It then reads the user record from
 * the server to check what was saved. Next it opens the main profile editor by its route, waits
 * for it to show the saved values, and edits the nickname. Finally it polls the server until the
 * new nickname is stored. Both screens are taken through pause, stop and destroy before the method
 * ends.
 */
package com.quataro.langya.mvp.ui.activity.setting;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.uilibs.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's two profile screens, opened by their routes: the profile completed after a first sign-in is
 * saved on the server and is what the profile editing shows; a nickname edited there is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    /**
     * ARouter only asks the sign-in screen to start an activity. Idling the main looper records
     * that start, and the shadow application hands back its intent, which the caller builds
     * itself; the result is null if nothing was started.
     */
    private static Intent route(LoginActivity from, String path) {
        ARouter.getInstance().build(path).navigation(from);
        shadowOf(getMainLooper()).idle();
        return shadowOf(from.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the raw response body of the user endpoint for that token; the callers match it as
     * JSON text.
     */
    private static String userInfo(String token) {
        return LocalServer.call("GET", "b/api/user/get", null, token);
    }

    @Test
    public void theCompletedProfileIsSavedAndEditedAgain() throws Exception {
        LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String token = LocalServer.loginOverHttp("13912340003");
        // The token is stored so the screens' own requests are sent as this signed-in user.
        UserManager.getInstance().saveAccessToken(token);

        ActivityController<EditUserInfoActivity> editing = Robolectric.buildActivity(EditUserInfoActivity.class,
                route(login, "/app/squrabloginarouter/edituserinfo")).setup();
        EditUserInfoActivity edit = editing.get();
        ((EditText) edit.findViewById(R.id.et_person_name)).setText(" 小鹿 ");
        ((RadioButton) edit.findViewById(R.id.radiobutton_2)).setChecked(true);
        edit.findViewById(R.id.btn_submit).performClick();
        // The test waits until the screen finishes and only then reads the server.
        LocalServer.await("the profile to be saved", edit::isFinishing);
        // Destroyed as the system would: it leaves the upload events' bus, which later tests post on.
        editing.pause().stop().destroy();
        String saved = userInfo(token);
        // The nickname was typed as " 小鹿 " but must be stored as "小鹿", so the trimming on submit
        // is part of what is checked. The second radio button must be stored as "女". The response
        // body is the failure message.
        assertTrue(saved, saved.contains("\"nickname\":\"小鹿\"") && saved.contains("\"sex\":\"女\""));

        ActivityController<MainEditUserInfoActivity> editingAgain = Robolectric.buildActivity(MainEditUserInfoActivity.class,
                route(login, "/app/squrabmainarouter/edituserinfo")).setup();
        MainEditUserInfoActivity main = editingAgain.get();
        EditText nickname = main.findViewById(R.id.et_nickname);
        // The editor fills its fields from the server after setup, so the test waits for the
        // nickname before reading the gender label.
        LocalServer.await("the profile", () -> nickname.getText().toString().equals("小鹿"));
        assertEquals("女", ((TextView) main.findViewById(R.id.tv_gender)).getText().toString());

        // The field is given focus before the keyboard's Done action, which is what triggers the
        // save here.
        nickname.requestFocus();
        nickname.setText("小鹿鹿");
        nickname.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The wrapper turns a failed request into an empty body, so a failure while polling counts
        // as not yet saved instead of ending the test.
        LocalServer.await("the nickname to be saved", () -> userInfoOrEmpty(token).contains("\"nickname\":\"小鹿鹿\""));
        editingAgain.pause().stop().destroy();
    }

    private static String userInfoOrEmpty(String token) {
        try {
            return userInfo(token);
        } catch (Exception e) {
            return "";
        }
    }
}
