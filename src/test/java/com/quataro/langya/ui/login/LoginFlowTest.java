/*
 * Drives the login screens in Robolectric against a local server. The tests build the real
 * activities, tap their views and follow the activities those views start. Sign-in goes through
 * signIn, which reads the SMS code the server recorded for the phone. Every tap goes through
 * click, which waits out the app's double-tap guard and then drains the main looper, so posted
 * work has run before the next step. Some tests skip the screens by fetching a token over HTTP or
 * by writing the user preferences directly. Results are read back from UserCacheUtil, toasts,
 * dialogs, the intents started and the server's own request count.
 */
package com.quataro.langya.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.server.LangyaServer;
import com.quataro.langya.WeChat;
import com.quataro.langya.ui.MainActivity;
import com.quataro.langya.ui.launch.LaunchActivity;
import com.quataro.langya.ui.login.bind.BindPhoneActivity;
import com.quataro.langya.ui.login.invite.InviteActivity;
import com.quataro.langya.ui.login.perfectinfo.PerfectInfoActivity;
import com.quataro.langya.ui.login.thirdparty.ThirdPartyLoginActivity;
import com.quataro.langya.ui.mine.setting.SettingActivity;
import com.quataro.langya.utils.UserCacheUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Generation A's sign-up and login against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * The server returned in setUp; tests read its url, its request count and the SMS codes it has
     * recorded.
     */
    private LangyaServer server;
    /**
     * Robolectric's application, used for strings, shared preferences, the cache directory and
     * permission grants.
     */
    private Application app;

    /**
     * Runs before every test, so each test starts with both fields set.
     */
    @Before
    public void setUp() {
        server = LocalServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A phone with no account goes from login to invite, which is skipped, then to the profile
     * screen and main. The avatar picked there must come back as a URL under the server's
     * files/avatar/ path.
     */
    @Test
    public void smsLoginOfANewPhoneCompletesTheProfileAndReachesMain() throws IOException {
        // setup() runs create, start and resume, so views exist and their listeners are attached
        // before the first tap.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Passing null makes signIn submit the real code.
        signIn(login, "13911110001", null);

        // awaitStarted returns the intent the login screen started, so the invite screen is built
        // with that intent's extras.
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class,
                LocalServer.awaitStarted(login, InviteActivity.class)).setup().get();
        click(invite.findViewById(R.id.inviteSkipTextView));
        PerfectInfoActivity info = Robolectric.buildActivity(PerfectInfoActivity.class,
                LocalServer.awaitStarted(invite, PerfectInfoActivity.class)).setup().get();

        // The avatar tap opens a chooser dialog, and its album entry starts the picker for a
        // result.
        click(info.findViewById(R.id.relative_avatar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_album));
        // The picker never runs; its started-for-result intent is taken so that a result can be
        // delivered against it.
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        LocalMedia picked = new LocalMedia();
        // Only the cut path is set, and it points at a real PNG, so the upload carries image
        // bytes.
        picked.setCutPath(png().getPath());
        // Hands the profile screen the picked list as if the picker had returned it with
        // RESULT_OK.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        ((EditText) info.findViewById(R.id.et_nikename)).setText("阿飞");
        // The birthday and city pickers each open a dialog; confirmPicker presses its save button,
        // keeping whatever value the dialog shows.
        click(info.findViewById(R.id.edit_birthday));
        confirmPicker();
        click(info.findViewById(R.id.txt_city));
        confirmPicker();
        // Submitting the profile must start main, and the cached user must then hold the new
        // nickname and the uploaded avatar.
        click(info.findViewById(R.id.txt_login_btn));

        LocalServer.awaitStarted(info, MainActivity.class);
        assertEquals("阿飞", UserCacheUtil.getUserInfo().getNickname());
        assertTrue(UserCacheUtil.getUserInfo().getAvatar().startsWith(server.url() + "files/avatar/"));
    }

    @Test
    public void smsLoginOfAKnownPhoneReachesMainAndLogoutReturnsToLogin() {
        // Analytics (Umeng) is told of the sign-in and sign-off: neither may throw.
        List<Throwable> uncaught = new ArrayList<>();
        // Exceptions that escape on this thread are collected rather than ending the run, and the
        // list must be empty at the end.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This phone already has an account with a profile on the server, so login goes straight
        // to main and the nickname comes from the server's data.
        signIn(login, "13800000001", null);

        LocalServer.awaitStarted(login, MainActivity.class);
        assertEquals("林小鹿", UserCacheUtil.getUserInfo().getNickname());

        // Built directly, because the route from main to settings is not under test here.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View[] logout = new View[1];
        // The logout entry is found by its text, not by an id.
        find(setting.getWindow().getDecorView(), app.getString(R.string.text_logout), logout);
        click(logout[0]);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogTextConfirmTextView));
        // Confirming logout must start login and leave no session in the cache.
        LocalServer.awaitStarted(setting, LoginActivity.class);
        assertFalse(UserCacheUtil.isLogin());
        assertEquals(Collections.emptyList(), uncaught);
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Any non-null value makes signIn change the last digit of the real code.
        signIn(login, "13911110003", "wrong");

        // Polls until the latest toast is the server's error text.
        LocalServer.await("the server's message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The login screen must stay open after the refusal.
        assertFalse(login.isFinishing());
        assertFalse(UserCacheUtil.isLogin());
    }

    @Test
    public void anEmptyPhoneIsRefusedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Taken before any tap, so only requests caused by this test could change it.
        int requests = server.requestCount();

        // With the phone empty, asking for a code must only show the input-phone hint.
        click(login.findViewById(R.id.loginGetCodeTextView));
        assertEquals(app.getString(R.string.hint_input_phone), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.loginCodeEditText)).setText("123456");
        // Submitting with a code but no phone must be refused with the verify-phone toast.
        click(login.findViewById(R.id.loginSubmitTextView));
        assertEquals(app.getString(R.string.toast_verify_phone), ShadowToast.getTextOfLatestToast());
        // Advances the main looper clock by one second, so work posted with a short delay also
        // runs before the counts are compared.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(requests, server.requestCount());
    }

    @Test
    public void theInviteScreenBindsACode() {
        // Logs a fresh phone in over HTTP without the screens. The token is saved with a lifetime
        // of 7 * 24 * 3600 = 604800 seconds, one week.
        String token = LocalServer.loginOverHttp("13911110004");
        UserCacheUtil.saveTokenAndExpiresIn(token, 7 * 24 * 3600);

        // Built with no extras, as a fresh account would reach it.
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        ((EditText) invite.findViewById(R.id.inviteCodeEditText)).setText("LANGYA1");
        click(invite.findViewById(R.id.inviteSubmitTextView));

        // A new account's profile is still to be filled in.
        LocalServer.awaitStarted(invite, PerfectInfoActivity.class);
        // Binding the same code a second time must be refused as already bound, which proves the
        // first bind reached the server.
        assertTrue(LocalServer.post("api/user/invitation-code", "code=LANGYA1", token).contains("已绑定过邀请码"));
    }

    @Test
    public void aSavedTokenWhoseSessionEndedReturnsToLoginWiped() {
        // Grants the permissions LaunchActivity checks, as both launch tests do before building
        // it.
        grantLaunchPermissions();
        // Writes the "user" preferences directly: a token the server never issued, a login time of
        // now in seconds and a 7200-second lifetime. By the stored times the token is current, so
        // only the server can refuse it.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", "Bearer session-the-server-no-longer-has")
                .putInt("last_login_time", (int) (System.currentTimeMillis() / 1000))
                .putInt("expires_in", 7200)
                .commit();

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // The login screen must be started with 20001 in EXTRA_HTTP_CODE, and the cache must hold
        // neither a session nor user info.
        Intent next = LocalServer.awaitStarted(launch, LoginActivity.class);
        assertEquals(20001, next.getIntExtra("EXTRA_HTTP_CODE", 0));
        assertFalse(UserCacheUtil.isLogin());
        assertNull(UserCacheUtil.getUserInfo());
    }

    @Test
    public void aSavedLiveTokenLaunchesIntoMain() {
        grantLaunchPermissions();
        // A live token for a known phone, obtained over HTTP and saved for one week.
        UserCacheUtil.saveTokenAndExpiresIn(LocalServer.loginOverHttp("13800000003"), 7 * 24 * 3600);

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        LocalServer.awaitStarted(launch, MainActivity.class);
        // The launch must reach main and load the account's nickname from the server.
        assertEquals("周明", UserCacheUtil.getUserInfo().getNickname());
    }

    @Test
    public void theLoginScreenTellsABannedOrDisplacedAccountWhy() {
        // Code 40002 must make the login screen show the account-disabled dialog, with its format
        // string filled in by the service email string.
        Intent banned = new Intent(app, LoginActivity.class).putExtra("EXTRA_HTTP_CODE", 40002);
        Robolectric.buildActivity(LoginActivity.class, banned).setup();
        // Runs the posted work, so the dialog is showing before its text is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(String.format(app.getString(R.string.format_account_disabled_content_by_phone),
                        app.getString(R.string.text_service_email_address)),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.accountDisabledContentTextView)).getText().toString());

        // A second login screen with 20004; getLatestDialog now returns this screen's dialog, the
        // other-device notice.
        Intent displaced = new Intent(app, LoginActivity.class).putExtra("EXTRA_HTTP_CODE", 20004);
        Robolectric.buildActivity(LoginActivity.class, displaced).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals(app.getString(R.string.text_account_login_other_device),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogOtherDeviceLoginTextView)).getText().toString());
    }

    @Test
    public void aQqSignInThatIsNotSignedInClosesWithoutALogin() {
        Intent qq = new Intent(app, com.quataro.langya.ui.login.thirdparty.ThirdPartyLoginActivity.class)
                .putExtra("EXTRA_LOGIN_TYPE", com.quataro.langya.ui.login.thirdparty.ThirdPartyLoginActivity.TYPE_QQ);
        Activity screen = Robolectric.buildActivity(com.quataro.langya.ui.login.thirdparty.ThirdPartyLoginActivity.class, qq).setup().get();

        // Polls isFinishing, since the screen closes only after the QQ answer is handled.
        LocalServer.await("the QQ answer", screen::isFinishing);
        assertFalse(UserCacheUtil.isLogin());
    }

    @Test
    public void aWeChatSignInOfANewAccountGoesOnToBindAPhone() {
        WeChat.install();
        Intent wechat = new Intent(app, ThirdPartyLoginActivity.class)
                .putExtra("EXTRA_LOGIN_TYPE", ThirdPartyLoginActivity.TYPE_WECHAT);
        ActivityController<ThirdPartyLoginActivity> screen = Robolectric.buildActivity(ThirdPartyLoginActivity.class, wechat).setup();

        // WeChat hands the app the user's consent, with its code; the app comes back to the front.
        SendAuth.Resp consent = new SendAuth.Resp();
        consent.errCode = BaseResp.ErrCode.ERR_OK;
        // nanoTime is added so the code differs on every call.
        consent.code = "wx-code-" + System.nanoTime();
        WeChat.answer(consent);
        // Pausing and then resuming the controller drives the lifecycle callbacks that a real
        // return to the foreground would.
        screen.pause().resume();

        // A new WeChat account must be sent on to bind a phone with a non-empty session key, and
        // must not be logged in yet.
        Intent bind = LocalServer.awaitStarted(screen.get(), BindPhoneActivity.class);
        assertFalse(bind.getStringExtra("EXTRA_SESSION_KEY").isEmpty());
        assertFalse(UserCacheUtil.isLogin());
    }

    /**
     * Location and external storage grants for LaunchActivity.
     */
    private void grantLaunchPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Types the phone, asks for a code, and logs in with the code the server sent (or a wrong one). */
    private void signIn(LoginActivity login, String phone, String wrong) {
        ((EditText) login.findViewById(R.id.loginPhoneNumberEditText)).setText(phone);
        // Asking for a code makes the server record one for this phone under the login purpose.
        click(login.findViewById(R.id.loginGetCodeTextView));
        // The code is sent asynchronously, so this polls until it exists; reading it sooner would
        // give null.
        LocalServer.await("the SMS code", () -> server.lastSmsCode(phone, "login") != null);
        String code = server.lastSmsCode(phone, "login");
        if (wrong != null) {
            // Keeps the first five characters and replaces the sixth. For example, "482913"
            // becomes "482910" and "482910" becomes "482911", so the result always differs from
            // the real code. The code must have at least six characters, or substring or charAt
            // throws.
            code = code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
        }
        ((EditText) login.findViewById(R.id.loginCodeEditText)).setText(code);
        // Submits the code that was typed, right or wrong.
        click(login.findViewById(R.id.loginSubmitTextView));
    }

    /** Taps a view as a user would: after the app's guard against double taps (500 ms) has passed. */
    private static void click(View view) {
        try {
            // 510 ms is just past the 500 ms guard, measured on the real clock, so this tap counts
            // even right after the previous one.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and still performs the tap.
            Thread.currentThread().interrupt();
        }
        view.performClick();
        // Drains the tasks the click posted, so dialogs and started activities exist when the
        // caller looks for them.
        shadowOf(getMainLooper()).idle();
    }

    /** Confirms the picker dialog on top (its 保存 button). */
    private void confirmPicker() {
        // The latest dialog is the picker that the previous click opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View[] save = new View[1];
        // The save button is found by its text, not by an id.
        find(dialog.getWindow().getDecorView(), app.getString(R.string.text_save), save);
        click(save[0]);
    }

    /**
     * A depth-first walk that stores any TextView, buttons included, whose text equals the given
     * text. A later match overwrites an earlier one. With no match out[0] stays null, and click
     * then fails with a NullPointerException. The one-element array lets the recursion hand back
     * the view.
     */
    private static void find(View view, String text, View[] out) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            out[0] = view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                find(((android.view.ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    /**
     * Writes an 8x8 opaque bitmap as a PNG named avatar.png in the cache directory, replacing any
     * earlier file, and returns that file.
     */
    private File png() throws IOException {
        File file = new File(app.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3366CC);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
