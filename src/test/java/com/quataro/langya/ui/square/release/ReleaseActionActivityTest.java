/*
 * Publishes a post from the release screen and checks that a place picked and then turned off is
 * not sent. The test signs up, posts the two identification photos, and caches the token and user
 * info. It then feeds the screen one nearby place through its search callback. The place is picked
 * through the places dialog; the dialog is reopened, and its header hides the location again. The
 * test types text and publishes, and the newest post on the server must carry that text and a null
 * location. click waits out the click guard and drains the main looper after each tap.
 */
package com.quataro.langya.ui.square.release;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.entity.UserInfoEntity;
import com.quataro.langya.utils.UserCacheUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post from the release screen, as a certified woman. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseActionActivityTest {

    @Test
    public void aPlacePickedAndThenHiddenIsNotPublished() throws Exception {
        String token = LocalServer.signUp("13910100002", "女");
        Map<String, Object> photos = new LinkedHashMap<>();
        photos.put("upload_image", new byte[]{(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9});
        photos.put("extract_image", new byte[]{(byte) 0xFF, (byte) 0xD8, 2, (byte) 0xFF, (byte) 0xD9});
        // Posting both identification photos as multipart fields sets the user up as certified
        // before the screen opens.
        LocalServer.postMultipart("api/user/identification", photos, token);
        // Both the token and the user info are cached, because the screen reads the signed-in user
        // from the cache.
        UserCacheUtil.saveTokenAndExpiresIn(token, 7 * 24 * 3600);
        JSONObject me = new JSONObject(LocalServer.call("GET", "api/user/me", null, token)).getJSONObject("data");
        UserCacheUtil.saveUserInfo(new Gson().fromJson(me.toString(), UserInfoEntity.class));

        ReleaseActionActivity release = Robolectric.buildActivity(ReleaseActionActivity.class).setup().get();
        // The AMap SDK's part: the nearby places its search found.
        PoiItem place = new PoiItem("B0001", new LatLonPoint(39.9087, 116.3975), "天安门", "东长安街");
        place.setCityName("北京市");
        // Calling onPoiSearched directly hands the screen a one-page result holding just this
        // place.
        release.onPoiSearched(PoiResult.createPagedResult(new PoiSearch.Query("", ""), null, null, null, 1, 1,
                new ArrayList<>(Collections.singletonList(place))), 1000);

        click(release.findViewById(R.id.tv_location_hint));
        Dialog places = ShadowDialog.getLatestDialog();
        RecyclerView rows = places.findViewById(R.id.recyclerView);
        // Measuring and laying out at a fixed 1080 by 1920 creates the row children that click
        // needs to tap.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        click(rows.getChildAt(1)); // the place, under the "不显示位置" header
        // Picking a place shows city·name, here 北京市·天安门.
        assertEquals("北京市·天安门", ((TextView) release.findViewById(R.id.tv_location)).getText().toString());
        // Tapping the shown location opens the same places list again, which is laid out again
        // before the next tap.
        click(release.findViewById(R.id.tv_location));
        rows.layout(0, 0, 1080, 1920);
        // The header row's first child is the view that takes the tap.
        click(((ViewGroup) rows.getChildAt(0)).getChildAt(0)); // the header: 不显示位置
        // The hint showing again means the screen has cleared the chosen place.
        assertEquals(View.VISIBLE, release.findViewById(R.id.tv_location_hint).getVisibility());
        ((EditText) release.findViewById(R.id.et_content)).setText("今天不说在哪");
        click(release.findViewById(R.id.iv_public));

        // The screen finishes after a successful publish, so finishing marks the post as sent.
        LocalServer.await("the post to be published", release::isFinishing);
        // The newest post comes first in the user's dynamic list.
        JSONObject post = new JSONObject(LocalServer.call("GET", "api/user/dynamic/" + me.getInt("id"), null, token))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("今天不说在哪", post.getString("content"));
        // The post itself is the failure message, so a non-null location is printed with its JSON.
        assertTrue(post.toString(), post.isNull("location"));
    }

    private static void click(View view) throws InterruptedException {
        Thread.sleep(510); // ClickController's guard, on the real clock
        view.performClick();
        // Idling runs posted work, such as showing a dialog, before the next step reads views.
        shadowOf(getMainLooper()).idle();
    }
}
