/*
 * Drives the album and photo-preview screens against LocalServer, which is seeded with users and
 * photos over HTTP before any screen is built. Each test opens the album grid, clicks a tile, and
 * builds AlbumPreviewActivity from the intent the album started for a result. Robolectric does not
 * launch that intent on its own. The tests then wait with LocalServer.await, because the screens
 * load from the server asynchronously. The three helpers at the end share one main looper: every
 * click is followed by idling it so posted work runs before the next check.
 */
package com.quataro.langya.utils.widget;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.ui.mine.photo.MyAlbumActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A woman's red-packet photo, opened from her album by a man without VIP: locked behind the pay
 * panel until he pays its price in coins from his server balance, then shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewActivityTest {

    @Test
    public void aRedPacketPhotoIsLockedUntilPaidWithCoins() throws Exception {
        // Only the viewer is seeded with coins (12), so the later balance check can show exactly
        // what one payment took.
        LocalServer.start().seed("{\"users\":["
                + "{\"phone\":\"13955550011\",\"nickname\":\"红包姐姐\",\"gender\":\"女\",\"birthday\":\"1999-01-01\",\"city\":\"110100\"},"
                + "{\"phone\":\"13955550012\",\"nickname\":\"看客\",\"gender\":\"男\",\"birthday\":\"1995-03-03\",\"city\":\"110100\",\"coin\":12}]}");
        // The value returned here identifies the owner in every server call below;
        // LocalServer.signIn is not used for her, so the app itself never acts as the owner in
        // this test.
        String owner = LocalServer.loginOverHttp("13955550011");
        JSONObject ownerInfo = data(LocalServer.call("GET", "api/user/me", null, owner));
        // Strips the server's base URL plus the 6 characters of "files/" from the avatar URL,
        // leaving the stored file key. With a base of n characters, the first n + 6 are dropped,
        // so the upload reuses her avatar file instead of sending a new one.
        String key = ownerInfo.getString("avatar").substring(LocalServer.start().url().length() + "files/".length());
        // "data" is read as text and parsed as a JSON array; its first element is the id of the
        // photo just created from that key.
        String photo = new org.json.JSONArray(new JSONObject(LocalServer.post("api/user/photo",
                "resource[0][key]=" + key + "&resource[0][resource_type]=1&resource[0][photo_type]=1", owner)).getString("data")).getString(0);
        LocalServer.call("GET", "api/user/photo/" + photo + "/edit", null, owner); // as the red-packet setting screen marks it
        // The viewer logs in over HTTP first, and signIn then makes the app act as him, so the
        // album and preview below see a non-VIP man.
        String viewer = LocalServer.loginOverHttp("13955550012");
        LocalServer.signIn(viewer);

        // EXTRA_USER_ID opens her album rather than his own, and EXTRA_PHOTO_COIN sets the price
        // the pay panel charges: 5 of his 12 coins.
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class, new Intent()
                .putExtra("EXTRA_USER_ID", ownerInfo.getInt("id")).putExtra("EXTRA_PHOTO_COIN", 5)).setup().get();
        RecyclerView grid = album.findViewById(R.id.photoRecyclerView);
        LocalServer.await("her album", () -> grid.getChildCount() > 0);
        // On another user's album there is no add tile, so child 0 is her photo; compare the
        // own-album test, which clicks child 1.
        click(grid.getChildAt(0));
        AlbumPreviewActivity preview = Robolectric.buildActivity(AlbumPreviewActivity.class,
                shadowOf(album).getNextStartedActivityForResult().intent).setup().get();
        LocalServer.await("the pay panel", () -> visible(preview, R.id.previewPaymentLayout));

        // Three clicks in order: the panel's pay button opens a dialog, its confirm opens a second
        // dialog, and that dialog's confirm makes the payment. Each one is found as the latest
        // dialog, so the order cannot change.
        click(preview.findViewById(R.id.previewPaymentButton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.payPanelConfirmButton));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialogPayConfirmButton));
        // AlbumPreviewActivity.entries is static, so its first entry being marked paid is read
        // straight from the activity's shared list.
        LocalServer.await("the photo opened", () -> !visible(preview, R.id.previewPaymentLayout)
                && AlbumPreviewActivity.entries.get(0).isPayed());
        // Worked number: 12 coins seeded minus the price of 5 leaves 7 on the server.
        assertEquals(7, data(LocalServer.call("GET", "api/user/coin", null, viewer)).getInt("coin"));
        assertEquals(false, data(LocalServer.call("GET", "api/red-photo/is-pay?id=" + photo, null, viewer)).getBoolean("is_pay"));
    }

    @Test
    public void thePreviewKeepsItsAlbumWhenRecreatedByARotation() throws Exception {
        // signUp returns the credential for the new account, which is used for the upload below.
        String owner = LocalServer.signUp("13955550013", "女");
        LocalServer.post("api/user/photo", "resource[0][key]=" + data(LocalServer.call("GET", "api/user/me", null, owner))
                .getString("avatar").substring(LocalServer.start().url().length() + "files/".length())
                + "&resource[0][resource_type]=1&resource[0][photo_type]=1", owner);
        // With no EXTRA_USER_ID, the album opens for the signed-in user, who is the owner here.
        LocalServer.signIn(owner);
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.photoRecyclerView);
        // More than one child is needed because her own album shows the add tile as well as the
        // one photo.
        LocalServer.await("her album", () -> grid.getChildCount() > 1);
        click(grid.getChildAt(1)); // past the add tile
        ActivityController<AlbumPreviewActivity> preview = Robolectric.buildActivity(AlbumPreviewActivity.class,
                shadowOf(album).getNextStartedActivityForResult().intent).setup();

        // Destroys and rebuilds the activity as a configuration change would. Idling afterwards
        // lets the rebuilt screen finish its posted setup before the counter is read.
        preview.recreate();
        shadowOf(getMainLooper()).idle();
        // "1/1" means the first photo of one; the counter would be off if the rebuilt preview lost
        // the entries it was given.
        assertEquals("1/1", ((TextView) preview.get().findViewById(R.id.txt_size)).getText().toString());
    }

    @Test
    public void aBurnPhotoLeftWhileViewedBurnsAfterTheReturn() throws Exception {
        String owner = LocalServer.signUp("13955550014", "女");
        JSONObject ownerInfo = data(LocalServer.call("GET", "api/user/me", null, owner));
        // photo_type 2 uploads it as a burn-after-reading photo instead of a red-packet one.
        LocalServer.post("api/user/photo", "resource[0][key]=" + ownerInfo.getString("avatar").substring(LocalServer.start().url().length()
                + "files/".length()) + "&resource[0][resource_type]=1&resource[0][photo_type]=2", owner);
        // Signs up the male viewer and signs the app in as him in one step.
        LocalServer.signIn(LocalServer.signUp("13955550015", "男"));
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class, new Intent()
                .putExtra("EXTRA_USER_ID", ownerInfo.getInt("id"))).setup().get();
        RecyclerView grid = album.findViewById(R.id.photoRecyclerView);
        LocalServer.await("her album", () -> grid.getChildCount() > 0);
        click(grid.getChildAt(0));
        ActivityController<AlbumPreviewActivity> preview = Robolectric.buildActivity(AlbumPreviewActivity.class,
                shadowOf(album).getNextStartedActivityForResult().intent).setup();
        shadowOf(getMainLooper()).idle();
        // Sends only ACTION_DOWN at (10, 10) to start the press-and-hold view. No ACTION_UP
        // follows, so the preview never sees the finger lifted.
        preview.get().findViewById(R.id.ll_can_read_layout).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The countdown text becoming visible shows the photo was fetched and is now on screen.
        LocalServer.await("the photo shown", () -> visible(preview.get(), R.id.txt_time));

        preview.pause().stop().restart().resume(); // the finger's gesture is cancelled, never lifted
        // The burnt layout must appear after the return even though no touch ever ended.
        LocalServer.await("the photo burnt", () -> visible(preview.get(), R.id.ll_destroyed_layout));
    }

    /**
     * Returns false both when the id is not in the preview's layout and when the view is INVISIBLE
     * or GONE.
     */
    private static boolean visible(AlbumPreviewActivity preview, int id) {
        View view = preview.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static void click(View view) throws InterruptedException {
        Thread.sleep(510); // A's ClickController counts real time
        view.performClick();
        // Runs what the click posted to the main looper, so a dialog or a started activity exists
        // before the caller looks for it.
        shadowOf(getMainLooper()).idle();
    }

    private static JSONObject data(String answer) throws Exception {
        // Unwraps the server's "data" object. It throws JSONException when the answer is not JSON
        // or "data" is missing or not an object.
        return new JSONObject(answer).getJSONObject("data");
    }
}
