package com.quataro.langya.mvp.ui.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.http.ServerAddress;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.langya.server.LangyaServer;
import com.quataro.uilibs.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's new find, opened by its route: a text posted by a signed-in user is kept by the server and
 * listed first on the square, with the picture it uploaded to Qiniu; a text under 5 characters is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseFindActivityTest {

    /**
     * A post changes the square other tests read, so these tests run on a server of their own,
     * seeded alike, and point the app back at the shared one afterwards.
     */
    private static LangyaServer own;

    @Before
    public void ownServer() throws Exception {
        own = LangyaServer.start(0);
        try (InputStream in = getClass().getResourceAsStream("/server/seed.json")) {
            own.seed(read(in));
        }
        System.setProperty(ServerAddress.PROPERTY, own.url());
    }

    @After
    public void sharedServer() {
        own.stop();
        LocalServer.start();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(own.url() + path).openConnection();
        if (form != null) {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return read(in);
        }
    }

    private static ReleaseFindActivity open() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = "13800000003";
        call("api/sms", "type=login&phone=" + phone);
        Matcher m = Pattern.compile("\"token\":\"([^\"]+)\"")
                .matcher(call("api/login/code", "phone=" + phone + "&code=" + own.lastSmsCode(phone, "login")));
        assertTrue(m.find());
        UserManager.getInstance().saveAccessToken(m.group(1));
        ARouter.getInstance().build("/app/squrabfindarouter/releasefind").navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(ReleaseFindActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ReleaseFindActivity.class, next).setup().get();
    }

    private static String square() throws Exception {
        return call("b/api/discover?page=1&size=10", null);
    }

    @Test
    public void aPostedTextIsListedFirstOnTheSquare() throws Exception {
        ReleaseFindActivity release = open();
        ((EditText) release.findViewById(R.id.et_title)).setText("江边夜跑");
        ((EditText) release.findViewById(R.id.et_content)).setText("今晚江边的风很舒服");
        // A picked picture goes up to the Qiniu host first; the post then names its key.
        File picture = File.createTempFile("river", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setMimeType("image/png");
        release.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        release.findViewById(R.id.sll_submit).performClick();
        LocalServer.await("the post to be sent", release::isFinishing);

        String square = square();
        int first = square.indexOf("\"content\":");
        assertTrue(square, first == square.indexOf("\"content\":\"今晚江边的风很舒服\"")
                && square.indexOf("\"user\":{\"id\":3,") > first
                && square.indexOf("/files/id_card/") > first
                && square.indexOf("/files/id_card/") < square.indexOf("\"content\":", first + 1));
    }

    @Test
    public void aTextUnderFiveCharactersIsRefusedBeforeAnyRequest() throws Exception {
        ReleaseFindActivity release = open();
        ((EditText) release.findViewById(R.id.et_content)).setText("太短了");
        release.findViewById(R.id.sll_submit).performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals("字数不足5字无法发布", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
        assertFalse(square().contains("太短了"));
    }
}
