package com.quataro.langya.mvp.ui.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.quataro.langya.ClickGuard;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.http.ServerAddress;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.langya.server.LangyaServer;
import com.quataro.uilibs.manager.UserManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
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
 * listed first on the square, with the picture it uploaded to Qiniu; one with a linked store and a
 * video keeps both in its detail; a text under 5 characters is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseFindActivityTest {

    /**
     * A post changes the square other tests read, so these tests run on a server of their own,
     * seeded alike, and point the app back at the shared one afterwards. It is one for the class:
     * the posting screen keeps the upload host it first built.
     */
    private static LangyaServer own;

    @BeforeClass
    public static void ownServer() throws Exception {
        own = LangyaServer.start(0);
        try (InputStream in = ReleaseFindActivityTest.class.getResourceAsStream("/server/seed.json")) {
            own.seed(read(in));
        }
    }

    @Before
    public void pointAtOwnServer() {
        System.setProperty(ServerAddress.PROPERTY, own.url());
    }

    /** The screen opened last: destroyed after each test, so it leaves the upload events' bus. */
    private static ActivityController<ReleaseFindActivity> screen;

    @After
    public void sharedServer() {
        screen.pause().stop().destroy();
        LocalServer.start();
    }

    @AfterClass
    public static void stopOwnServer() {
        own.stop();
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
        screen = Robolectric.buildActivity(ReleaseFindActivity.class, next).setup();
        return screen.get();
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
    public void aFindWithALinkedStoreAndAVideoKeepsBothInItsDetail() throws Exception {
        ReleaseFindActivity release = open();
        ((EditText) release.findViewById(R.id.et_content)).setText("解放碑的小面，早上七点就开门");
        // The store search returns the store picked (FindSearchAboutStoreActivity's part).
        release.onActivityResult(102, Activity.RESULT_OK, new Intent().putExtra("store_id", "1"));
        TextView store = release.findViewById(R.id.tv_store_name);
        LocalServer.await("the linked store", () -> "山城小面".equals(store.getText().toString()));
        // 从相册选择视频: the picker starts, and the test plays its part with a video.
        RecyclerView media = release.findViewById(R.id.sq_recyclerview);
        for (int i = 0; i < media.getAdapter().getItemCount(); i++) {
            if (media.getAdapter().getItemViewType(i) == 107) {
                ClickGuard.waitOut();
                media.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.button_choice_video).performClick();
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        File video = File.createTempFile("noodles", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        LocalMedia clip = new LocalMedia();
        clip.setPath(video.getPath());
        clip.setMimeType("video/mp4");
        clip.setDuration(5000);
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(
                new ArrayList<>(Collections.singletonList(clip))));
        ClickGuard.waitOut();
        release.findViewById(R.id.sll_submit).performClick();
        LocalServer.await("the post to be sent", release::isFinishing);

        Matcher id = Pattern.compile("\"id\":(\\d+),").matcher(square());
        assertTrue(id.find());
        // The detail (what FindDetailActivity reads) names the store and holds the video.
        String detail = call("b/api/discover/get/" + id.group(1), null);
        assertTrue(detail, detail.contains("\"business_id\":\"1\",\"business\":{\"id\":1,\"name\":\"山城小面\"}")
                && detail.matches("(?s).*\"path\":\"[^\"]+\\.mp4\",\"type\":2.*"));
        // The detail screen, opened on this server, shows the store's row and the video page.
        RecyclerView rows = FindDetailActivityTest.show(Integer.parseInt(id.group(1))).findViewById(R.id.sq_recyclerview);
        LocalServer.await("the store's row", () -> FindDetailActivityTest.rows(rows, R.id.tv_store_name).contains("山城小面"));
        rows.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        assertTrue(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_view) != null);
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
