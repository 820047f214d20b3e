/*
 * Checks that feedback is not sent when its image upload is refused. The test picks a PNG through
 * the photo dialog and types feedback text. It then hands the activity a token answer directly
 * through handleMessage, carrying a token whose signature part the local server never produced.
 * The upload must reach the server and fail, the failure toast must show, and after another second
 * the activity must not be finishing.
 */
package com.quataro.langya.ui.mine.setting.about.feedback;

import android.app.Activity;
import android.app.Application;
import android.os.Message;
import android.widget.EditText;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.server.LangyaServer;
import com.quataro.langya.utils.UserCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void anUploadTheServerRefusesForItsTokenSendsNoFeedback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LangyaServer server = LocalServer.start();
        // The token is cached before setup, so the activity can call the server from its first
        // request.
        UserCacheUtil.saveTokenAndExpiresIn(LocalServer.loginOverHttp("13933330002"), 7 * 24 * 3600);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        feedback.findViewById(R.id.ivImageAdd).performClick();
        // tv_photo in the chooser dialog starts the picker for a result, which the next line
        // captures.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(feedback).getNextStartedActivityForResult();
        File photo = new File(app.getCacheDir(), "screen.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia picked = new LocalMedia();
        // The picked file is given only as its cut path; its four bytes begin a PNG header and
        // nothing more.
        picked.setCutPath(photo.getPath());
        picked.setFileName(photo.getName());
        picked.setMimeType("image/png");
        shadowOf(feedback).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        ((EditText) feedback.findViewById(R.id.feedbackEditText)).setText("上传不了图片");
        // This count is taken before the token is delivered, so the later check shows that the
        // upload itself reached the server.
        int requests = server.requestCount();

        // The token answer (request 4353) carrying a token in Qiniu's form that this server did not sign.
        String policy = encode("{\"scope\":\"langya-public\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}");
        // The token has three colon-joined parts: a key name, a base64url signature the server
        // never computed, and the policy.
        String forged = "langya-local:" + encode("not-the-servers-signature") + ":" + policy;
        // Delivering the answer straight to handleMessage skips the real token request, so the
        // upload uses exactly this token.
        feedback.handleMessage(Message.obtain(null, 4353, "{\"code\":10000,\"data\":{\"token\":\"" + forged + "\"}}"));

        LocalServer.await("the upload failure", () -> "上传图片视频文件失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requestCount() > requests);
        // Runs one second of posted main-looper work, so any step that follows the failed upload
        // happens before the check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(feedback.isFinishing());
    }

    /**
     * Uses URL-safe Base64 with padding, the alphabet the token's encoded parts use here.
     */
    private static String encode(String text) {
        return Base64.getUrlEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
