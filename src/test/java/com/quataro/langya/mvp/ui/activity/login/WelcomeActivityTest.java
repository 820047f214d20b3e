package com.quataro.langya.mvp.ui.activity.login;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.quataro.langya.ClickGuard;
import com.quataro.langya.R;
import com.quataro.langya.app.update.AppUpdateUtils;
import com.quataro.langya.mvp.ui.activity.MainActivity;
import com.quataro.uilibs.utils.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The welcome guide and, from it, B's main screen and its login screen: the "me" tab asks a
 * logged-out user to log in, and the login's fields are checked before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void theWelcomeGuideLeadsToTheLoginScreenWhoseFieldsAreChecked() {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // The guide marks this version as started and pages through its 4 pictures.
        assertEquals(AppUpdateUtils.getVersionName(app) + AppUpdateUtils.getVersionCode(app),
                LoginManager.getInstance().getString("com.quataro.langya.ACCESS_FIRST_JOIN", ""));
        ViewPager pager = welcome.findViewById(R.id.viewpager_default);
        assertEquals(4, pager.getAdapter().getCount());
        LinearLayout dots = welcome.findViewById(R.id.indicator_default);
        pager.setCurrentItem(3);
        assertTrue(dots.getChildAt(3).isEnabled());

        // Skipping the guide opens B's main screen; its "me" tab asks a logged-out user to log in.
        ClickGuard.waitOut();
        welcome.findViewById(R.id.tvStartIgnore).performClick();
        shadowOf(getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(getMainLooper()).idle();
        // The find tab has a tab bar of the same id: the main bar is the one in sll_tablayout.
        View bar = mainActivity.findViewById(R.id.sll_tablayout).findViewById(R.id.ctl_tablayout);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) bar).getChildAt(0);
        tabs.getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("1234");
        login.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        shadowOf(getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_code)).setText("12345");
        login.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的短信验证码", ShadowToast.getTextOfLatestToast());
        // ButterKnife takes clicks again only once its posted re-enable has run.
        shadowOf(getMainLooper()).idle();
    }
}
