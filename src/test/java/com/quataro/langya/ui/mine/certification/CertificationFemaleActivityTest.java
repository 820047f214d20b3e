/*
 * Sets up a woman's account over HTTP, with a profile and real-person certification, signs her in,
 * and drives the certification centre. Tapping the goddess row starts the application form for a
 * result. One picked photo is submitted, and the form's result is then handed back to the centre,
 * whose label must switch to under review. After the operator rejects the application, a freshly
 * built centre must show the rejected label, and its state screen must show the reason.
 */
package com.quataro.langya.ui.mine.certification;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A real-person certified woman applies for the goddess certification through its form: the
 * centre shows it under review; the operator rejects it and the centre and its status screen show
 * the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationFemaleActivityTest {

    @Test
    public void anApplicationIsUnderReviewThenShowsTheOperatorsRejection() throws Exception {
        String phone = "13900090601";
        String token = LocalServer.loginOverHttp(phone);
        // The birthday is today minus 22 years, so she is 22 on any run date. The profile fields
        // travel in the query string, with one avatar file part.
        multipart("api/user/info?nickname=Ann&gender=%E5%A5%B3&city=310100&birthday=" + LocalDate.now().minusYears(22), token, "avatar");
        // Both real-person certification images are posted, which the goddess application requires
        // here.
        multipart("api/user/identification", token, "upload_image", "extract_image");
        LocalServer.signIn(token);

        CertificationFemaleActivity centre = Robolectric.buildActivity(CertificationFemaleActivity.class).setup().get();
        // With nothing applied for, the row must open the application form.
        Intent form = tapGoddessRow(centre);
        assertEquals(CertificationGoddessActivity.class.getName(), form.getComponent().getClassName());
        CertificationGoddessActivity goddess = Robolectric.buildActivity(CertificationGoddessActivity.class, form).setup().get();
        RecyclerView tiles = goddess.findViewById(R.id.mRecyclerView);
        // The tile grid fills after the screen loads, and its first tile is the one that adds a
        // photo.
        LocalServer.await("the add tile", () -> tiles.getChildCount() > 0);
        click(tiles.getChildAt(0).findViewById(R.id.ivImage));
        ShadowActivity.IntentForResult picker = shadowOf(goddess).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        // Five bytes: the JPEG start marker, one data byte and the end marker. The file is not a
        // decodable image, only something with a JPEG's ends.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        LocalMedia picked = new LocalMedia();
        // This form is given the path, real path, file name and MIME type, not the cut path that
        // the other certification test sets.
        picked.setPath(photo.getPath());
        picked.setRealPath(photo.getPath());
        picked.setFileName(photo.getName());
        picked.setMimeType("image/jpeg");
        shadowOf(goddess).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        click(goddess.findViewById(R.id.tvRealityCertification));
        // getNextStartedActivity removes each intent it returns, so each poll sees the next one
        // started. The wait ends once the state screen's intent turns up.
        LocalServer.await("the submitted application", () -> {
            Intent next = shadowOf(goddess).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(CertificationGoddessStateActivity.class.getName());
        });

        // Delivers RESULT_OK for the form intent, as if the form had closed; the centre must then
        // reload and show the under-review label.
        shadowOf(centre).receiveResult(form, Activity.RESULT_OK, null);
        TextView label = centre.findViewById(R.id.tvGoddessCertification);
        LocalServer.await("under review", () -> label.getText().toString().equals("女神认证 (审核中)"));
        // While the application is under review, the row must pass goddessState "0".
        assertEquals("0", tapGoddessRow(centre).getStringExtra("goddessState"));

        // Status -1 rejects the application, with a URL-encoded reason that the state screen must
        // later show; no token is sent.
        String review = LocalServer.post("operator/identification", "phone=" + phone + "&status=-1&reason=%E7%85%A7%E7%89%87%E4%B8%8D%E6%B8%85%E6%99%B0", null);
        // The server's answer doubles as the failure message.
        assertTrue(review, review.contains("\"status\":-1"));
        // A new centre, so its label comes from a fresh load rather than from a returned result.
        CertificationFemaleActivity again = Robolectric.buildActivity(CertificationFemaleActivity.class).setup().get();
        TextView relabel = again.findViewById(R.id.tvGoddessCertification);
        LocalServer.await("rejected", () -> relabel.getText().toString().equals("女神认证 (资料待修改)"));
        // The state screen is built from the row's intent and must show its error layout with the
        // operator's reason.
        CertificationGoddessStateActivity state = Robolectric.buildActivity(CertificationGoddessStateActivity.class, tapGoddessRow(again)).setup().get();
        assertEquals(View.VISIBLE, state.findViewById(R.id.layoutCertificationError).getVisibility());
        assertEquals("照片不清晰", ((TextView) state.findViewById(R.id.tvCertificationErrorTips)).getText().toString());
    }

    /**
     * Taps the row and returns the intent it started for a result; if nothing was started, reading
     * .intent on null throws.
     */
    private static Intent tapGoddessRow(Activity centre) throws InterruptedException {
        click(centre.findViewById(R.id.llGoddessCertification));
        return shadowOf(centre).getNextStartedActivityForResult().intent;
    }

    /** A tap past ClickController's guard (500 ms on the real clock). */
    private static void click(View view) throws InterruptedException {
        // 600 ms clears the 500 ms guard with a margin.
        Thread.sleep(600);
        view.performClick();
        // Drains the work the tap posted, so the started activity is recorded before the caller
        // reads it.
        shadowOf(getMainLooper()).idle();
    }

    /** A POST carrying one small JPEG under each of the part names, as the app's profile screens send. */
    private static void multipart(String path, String token, String... parts) throws Exception {
        // LinkedHashMap keeps the parts in the order given, and a repeated part name keeps a
        // single entry.
        Map<String, Object> files = new LinkedHashMap<>();
        for (String part : parts) {
            // Each part's content is the three ASCII bytes "JPG".
            files.put(part, "JPG".getBytes(StandardCharsets.UTF_8));
        }
        // The answer must contain "code":10000, and on failure the assertion message is the answer
        // itself.
        String answer = LocalServer.postMultipart(path, files, token);
        assertTrue(answer, answer.contains("\"code\":10000"));
    }
}
