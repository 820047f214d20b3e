/*
 * Walks real-person certification through two screens. CertificationImageActivity receives a
 * picked JPEG, and its button starts CertificationFaceActivity, whose liveness callback is invoked
 * directly with a Base64 best image. The test then waits for the success layout and checks the
 * server: identification_at must be set in api/user/me, and both images must be stored as files
 * under the user's id.
 */
package com.quataro.langya.ui.mine.certification;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.utils.UserCacheUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-person certification: a picked photo and the liveness SDK's best image are posted to
 * user/identification as files, and the server's acceptance shows the success layout.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationFaceActivityTest {

    @Test
    public void aPickedPhotoAndTheLivenessImageReachTheServerAsFilesAndShowSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String server = LocalServer.start().url();
        String token = LocalServer.signUp("13910100001", "男");
        UserCacheUtil.saveTokenAndExpiresIn(token, 7 * 24 * 3600);
        // The camera permission is granted before either certification screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        CertificationImageActivity image = Robolectric.buildActivity(CertificationImageActivity.class).setup().get();
        // The add tap opens a chooser dialog whose photo entry starts the picker for a result.
        image.findViewById(R.id.ivImageAdd).performClick();
        Thread.sleep(810); // the picker's own 800 ms guard (DoubleUtils), on the real clock
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(image).getNextStartedActivityForResult();
        // The picked JPEG's bytes are kept so the stored upload can be compared byte for byte.
        byte[] photoBytes = jpeg(Bitmap.Config.ARGB_8888);
        File photo = new File(app.getCacheDir(), "me.jpg");
        Files.write(photo.toPath(), photoBytes);
        LocalMedia picked = new LocalMedia();
        // Only the cut path is set; it points at the written JPEG.
        picked.setCutPath(photo.getPath());
        shadowOf(image).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        Thread.sleep(510); // ClickController's guard, on the real clock
        // Submitting the photo must start the face screen, which is then built from that intent.
        image.findViewById(R.id.btnCertification).performClick();

        CertificationFaceActivity face = Robolectric.buildActivity(CertificationFaceActivity.class,
                LocalServer.awaitStarted(image, CertificationFaceActivity.class)).setup().get();
        // The liveness SDK's part: detection done, with its best image as Base64.
        HashMap<String, String> best = new HashMap<>();
        // A second JPEG, from an RGB_565 bitmap, encoded to Base64 under the key bestImage0.
        best.put("bestImage0", Base64.getEncoder().encodeToString(jpeg(Bitmap.Config.RGB_565)));
        // Called directly with status OK and an empty message, in place of a real detection.
        face.onLivenessCompletion(FaceStatusEnum.OK, "", best);

        View success = face.findViewById(R.id.layoutCertificationSuccess);
        LocalServer.await("the success layout", () -> success.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, face.findViewById(R.id.layoutCertificationError).getVisibility());
        // fetch returns raw bytes; they are read as UTF-8 JSON, and its data object describes the
        // signed-in user.
        JSONObject me = new JSONObject(new String(LocalServer.fetch(server + "api/user/me", token), StandardCharsets.UTF_8)).getJSONObject("data");
        assertFalse(me.isNull("identification_at"));
        int id = me.getInt("id");
        // The picked photo must be stored unchanged as the user's upload file.
        assertArrayEquals(photoBytes, LocalServer.fetch(server + "files/identification/" + id + "-upload.jpg", null));
        // JPEG data begins with the byte 0xFF, and no Base64 character has that value, so this
        // shows the server stored the decoded image rather than the Base64 text.
        assertEquals((byte) 0xFF, LocalServer.fetch(server + "files/identification/" + id + "-extract.jpg", null)[0]);
    }

    /**
     * Encodes a blank 16x16 bitmap of the given config as a JPEG at quality 90.
     */
    private static byte[] jpeg(Bitmap.Config config) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, config).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
