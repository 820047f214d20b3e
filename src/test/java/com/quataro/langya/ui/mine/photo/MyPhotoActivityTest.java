/*
 * Checks the older album screen. A new user signs up and saves her own avatar as one album photo;
 * the screen must then count one photo and no videos, and show the add tile before that photo. The
 * photo key is cut from the avatar's URL, so no upload is needed.
 */
package com.quataro.langya.ui.mine.photo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The older album screen lists the signed-in user's photos and videos from the server, counted
 * above the grid, after the add tile.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPhotoActivityTest {

    @Test
    public void theAlbumIsCountedAndListedAfterTheAddTile() throws Exception {
        // signUp yields a user whose avatar is already in the server's file store.
        String token = LocalServer.signUp("13955550091", "女");
        String avatar = new JSONObject(LocalServer.call("GET", "api/user/me", null, token)).getJSONObject("data").getString("avatar");
        // The key is the avatar URL minus the server base and the files/ prefix; for example, base
        // + files/abc.jpg gives abc.jpg.
        LocalServer.post("api/user/photo", "resource[0][key]=" + avatar.substring(LocalServer.start().url().length() + "files/".length())
                + "&resource[0][resource_type]=1&resource[0][photo_type]=1", token);
        LocalServer.signIn(token);

        MyPhotoActivity album = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // Two children are expected: the add tile and the one photo.
        LocalServer.await("the album", () -> grid.getChildCount() == 2);
        assertEquals("1张照片、0个视频", ((TextView) album.findViewById(R.id.photoCurrentNumberTextView)).getText().toString());
        // The add tile comes first, and the same item layout hides iv_add_photo on the photo row.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_add_photo).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.iv_add_photo).getVisibility());
    }
}
