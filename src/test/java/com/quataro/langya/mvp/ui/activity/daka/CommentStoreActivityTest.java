/*
 * Sends a full store comment through the UI and reads it back from the server. checkInAt finds the
 * user's check-in id by matching the check-in map's JSON. The test signs in over HTTP, opens
 * CommentStoreActivity by route with that id, waits for the store name and labels, picks the
 * second label, fills in the comment and head count, answers the album picker with two temporary
 * files, submits, and then reads the sign list to check the comment, label, count and both
 * pictures. DakaRecordDetailActivityTest reuses checkInAt.
 */
package com.quataro.langya.mvp.ui.activity.daka;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's comment on a check-in, opened by its route with the check-in's id: it shows the store and
 * the server's labels; the comment sent, with a picked label and two pictures picked from the
 * album (uploaded to Qiniu first), is kept with the user's check-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentStoreActivityTest {

    /** The id of the user's check-in at the store of that name, from the check-in map. */
    static String checkInAt(String token, String storeName) throws Exception {
        // Captures the id of the first check-in whose business name is storeName; for example
        // {"id":15,"business":{"id":3,"name":"山城小面" gives "15". The JSON must have no spaces
        // between these keys for the pattern to match.
        Matcher m = Pattern.compile("\\{\"id\":(\\d+),\"business\":\\{\"id\":\\d+,\"name\":\"" + storeName + "\"")
                .matcher(LocalServer.call("GET", "b/api/user/mark", null, token));
        // Fails the test when the user has no check-in at that store.
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void aCommentWithALabelAndTwoAlbumPicturesIsKeptWithTheCheckIn() throws Exception {
        LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The token is saved in UserManager so the screens' requests carry it, and is also passed
        // to the direct server calls.
        String token = LocalServer.loginOverHttp("13800000001");
        UserManager.getInstance().saveAccessToken(token);
        String checkIn = checkInAt(token, "山城小面");

        ARouter.getInstance().build("/app/squrabdakaarouter/commentstore")
                .withString("sign_in_id", checkIn).navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(CommentStoreActivity.class.getName(), next.getComponent().getClassName());
        CommentStoreActivity page = Robolectric.buildActivity(CommentStoreActivity.class, next).setup().get();

        TextView name = page.findViewById(R.id.tv_store_name);
        RecyclerView labels = page.findViewById(R.id.recyclerview_tag);
        // Both must hold: the name shows the detail has loaded, and a holder at position 1 shows
        // at least two labels are laid out.
        LocalServer.await("the store and its labels", () -> "山城小面".equals(name.getText().toString())
                && labels.findViewHolderForAdapterPosition(1) != null);
        TextView second = labels.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_flowlayout);
        assertEquals("服务热情", second.getText().toString());
        // Selects this label; the server record must later hold exactly this one tag.
        second.performClick();
        ((EditText) page.findViewById(R.id.et_comment)).setText("面条筋道，辣得过瘾");
        ((EditText) page.findViewById(R.id.et_people_num)).setText("2");

        // 从相册选择: the picker starts, and the test plays its part with two pictures.
        RecyclerView media = page.findViewById(R.id.sq_recyclerview);
        // Clicks every media row of view type 106; the click opens a dialog whose photo-choice
        // button starts the picker.
        for (int i = 0; i < media.getAdapter().getItemCount(); i++) {
            if (media.getAdapter().getItemViewType(i) == 106) {
                // The click guard is waited out before each tap here, so the tap is not dropped.
                ClickGuard.waitOut();
                media.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.button_choice_photo).performClick();
        // The picker is started for a result, so the test takes the recorded request and answers
        // it itself.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String file : new String[]{"bowl", "street"}) {
            // Each picked item is a real temporary file, so the upload can read its bytes; the
            // final check looks for the letters P, N, G written here.
            File picture = File.createTempFile(file, ".png");
            Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            LocalMedia m = new LocalMedia();
            m.setPath(picture.getPath());
            m.setMimeType("image/png");
            picked.add(m);
        }
        // putIntentResult wraps the list the way the picker returns it, and receiveResult delivers
        // it to the page with the recorded request.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // The submit tap follows the picker closely, so the guard is waited out again.
        ClickGuard.waitOut();
        page.findViewById(R.id.sll_submit).performClick();
        // The page finishing is the sign that the uploads and the comment request have completed.
        LocalServer.await("the comment to be sent", page::isFinishing);

        // Read with the same token, so the list holds this user's own records.
        String records = LocalServer.call("GET", "b/api/user/sign/list?page=1&size=10", null, token);
        assertTrue(records, records.contains("\"comment\":\"面条筋道，辣得过瘾\"")
                && records.contains("\"tag\":[\"服务热情\"]") && records.contains("\"people_num\":2"));
        JsonArray pictures = null;
        // Keeps the resources of the record whose id is the commented check-in; if none matches,
        // pictures stays null and the size check fails.
        for (JsonElement record : JsonParser.parseString(records).getAsJsonObject().getAsJsonArray("data")) {
            if (checkIn.equals(record.getAsJsonObject().get("id").getAsString())) {
                pictures = record.getAsJsonObject().getAsJsonArray("resource");
            }
        }
        // The whole list is the failure message, so a wrong count shows what the server kept.
        assertEquals(records, 2, pictures.size());
        // The second picture's upload is served where the record points.
        assertTrue(new String(LocalServer.fetch(pictures.get(1).getAsJsonObject().get("path").getAsString(), token),
                StandardCharsets.UTF_8).contains("PNG"));
    }
}
