/*
 * Drives ImagePreviewActivity the way a profile screen starts it: through its static
 * startActivity, with a list of burn-after-reading entries and a current index. burnPhotos first
 * seeds LocalServer and uploads the photos as the owner, then signs in as the viewer. open then
 * builds the preview from the intent that call produced. The tests cover rotation, leaving during
 * the countdown, and swiping before the server replies. The last case relies on the preview
 * writing into the same entry objects the test keeps.
 */
package com.quataro.langya.utils.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.bean.MediaBean;
import com.quataro.langya.bean.UserDetailsBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A woman's burn-after-reading photos (type 2) in the preview, seen by a man without VIP: a long
 * press fetches the photo, shows it for his 3 seconds, then shows it burnt.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    @Test
    public void thePreviewKeepsItsPhotosWhenRecreatedByARotation() throws Exception {
        // Two photos are opened at index 1, the second one.
        ActivityController<ImagePreviewActivity> controller = open(burnPhotos(2), 1);

        controller.recreate();
        shadowOf(getMainLooper()).idle();
        // Index 1 of 2 is shown one-based as "2/2", so the rebuilt preview has to keep both the
        // list and the position.
        assertEquals("2/2", ((TextView) controller.get().findViewById(R.id.txt_size)).getText().toString());
    }

    @Test
    public void aBurnPhotoLeftDuringItsCountdownBurnsAfterTheReturn() throws Exception {
        ActivityController<ImagePreviewActivity> controller = open(burnPhotos(1), 0);
        // This is the ViewPager. findViewById searches its descendants, so the lookups below reach
        // into its single page.
        View page = controller.get().findViewById(R.id.viewPager);
        page.findViewById(R.id.photoView).performLongClick();
        // The press-and-hold layout hiding means the fetch answered and the photo is shown.
        LocalServer.await("the photo shown", () -> page.findViewById(R.id.ll_can_read_layout).getVisibility() == View.GONE);

        controller.pause().stop().restart().resume();
        // Four seconds of looper time runs past the 3-second showing time, so the burn that was
        // due while away fires after the resume.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_destroyed_layout).getVisibility());
    }

    @Test
    public void aSwipeBeforeTheReplyBurnsThePressedPhotoNotTheNextOne() throws Exception {
        List<UserDetailsBean.PhotoLimitBean> photos = burnPhotos(2);
        ViewPager pager = open(photos, 0).get().findViewById(R.id.viewPager);
        // Long-presses page 0 and then moves to page 1 before the fetch has answered, so the reply
        // arrives while another page is current.
        pager.getChildAt(0).findViewById(R.id.photoView).performLongClick();
        pager.setCurrentItem(1, false);
        // The countdown is searched from the root view because it is not looked up inside a
        // particular page here.
        LocalServer.await("the reply", () -> pager.getRootView().findViewById(R.id.txt_time).getVisibility() == View.VISIBLE);

        // These assertions read the list built in this test, so they only see what the preview
        // changed on these same objects: the pressed photo lost its path and the next one kept it.
        assertNull(photos.get(0).getResource().get(0).getPath());
        assertNotNull(photos.get(1).getResource().get(0).getPath());
    }

    private static ActivityController<ImagePreviewActivity> open(List<UserDetailsBean.PhotoLimitBean> entries, int current) {
        // Any started Activity serves as the caller; only the intent that startActivity leaves on
        // its shadow is used.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePreviewActivity.startActivity(from, entries, current);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<ImagePreviewActivity> controller = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup();
        // Idles so the pager lays out its pages before a test touches them.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /** Her burn-after-reading photos as a profile hands them to the preview; he is signed in. */
    private static List<UserDetailsBean.PhotoLimitBean> burnPhotos(int count) throws Exception {
        // Neither seeded user is a VIP, and the viewer gets no coins.
        LocalServer.start().seed("{\"users\":["
                + "{\"phone\":\"13955550071\",\"nickname\":\"阅后即焚\",\"gender\":\"女\",\"birthday\":\"1999-01-01\",\"city\":\"110100\"},"
                + "{\"phone\":\"13955550072\",\"nickname\":\"看客\",\"gender\":\"男\",\"birthday\":\"1995-03-03\",\"city\":\"110100\"}]}");
        String owner = LocalServer.loginOverHttp("13955550071");
        String avatar = new JSONObject(LocalServer.call("GET", "api/user/me", null, owner)).getJSONObject("data").getString("avatar");
        // Same key derivation as the album test: the base URL plus "files/" is dropped from the
        // avatar URL.
        String key = avatar.substring(LocalServer.start().url().length() + "files/".length());
        List<UserDetailsBean.PhotoLimitBean> entries = new ArrayList<>();
        // Each pass uploads the same file again and gets a distinct photo id, so count entries
        // share one image but not one id.
        for (int i = 0; i < count; i++) {
            String id = new JSONArray(new JSONObject(LocalServer.post("api/user/photo",
                    "resource[0][key]=" + key + "&resource[0][resource_type]=1&resource[0][photo_type]=2", owner)).getString("data")).getString(0);
            MediaBean media = new MediaBean();
            // The path is the avatar URL that the preview loads.
            media.setPath(avatar);
            media.setResource_type(1);
            UserDetailsBean.PhotoLimitBean entry = new UserDetailsBean.PhotoLimitBean();
            entry.setId(Integer.parseInt(id));
            entry.setType(2);
            // Copies the one-element singletonList into an ArrayList, so the entry holds a mutable
            // list instead of a fixed one.
            entry.setResource(new ArrayList<>(java.util.Collections.singletonList(media)));
            entries.add(entry);
        }
        // The switch to the viewer comes only after all uploads, since they need the owner's
        // credential.
        LocalServer.signIn(LocalServer.loginOverHttp("13955550072"));
        return entries;
    }
}
