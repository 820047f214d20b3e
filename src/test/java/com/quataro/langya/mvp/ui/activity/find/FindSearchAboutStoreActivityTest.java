/*
 * Opens the store search screen by its route, passing lat and lng as strings, and checks that the
 * search field has focus once the hot terms fill the list. Clearing the field then makes the list
 * show the saved history. That history is written to LoginManager as a JSON array before the
 * screen is built, so it is already stored when the screen looks for it.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.uilibs.utils.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's store search of a new find, opened by its route as the release screen opens it: the shared
 * search, focused, with the saved history once a cleared search shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FindSearchAboutStoreActivityTest {

    @Test
    public void opensFocusedAndAClearedSearchShowsTheHistory() {
        LocalServer.start();
        // A one-element JSON array, so the single flow-layout item expected below reads 火锅.
        LoginManager.getInstance().put("com.quataro.langya.KEY_SEARCH_HISTORY", "[\"火锅\"]");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ARouter.getInstance().build("/app/squrabfindarouter/searchstore")
                .withString("lat", "39.90403")
                .withString("lng", "116.407525")
                .navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(FindSearchAboutStoreActivity.class.getName(), next.getComponent().getClassName());
        FindSearchAboutStoreActivity search = Robolectric.buildActivity(FindSearchAboutStoreActivity.class, next).setup().get();
        RecyclerView list = search.findViewById(R.id.sq_recyclerview);
        // Focus is checked only after the hot terms arrive, once the screen has settled.
        LocalServer.await("the hot terms' answer", () -> list.getAdapter().getItemCount() > 0);
        EditText field = search.findViewById(R.id.et_search);
        assertTrue(field.hasFocus());

        // Only the cleared field brings the history into the list; until then the lookup below
        // returns null, so await polls for it.
        field.setText("");
        // findViewById on the RecyclerView searches its attached rows for the history item.
        LocalServer.await("the history", () -> list.findViewById(R.id.tv_flowlayout) != null);
        assertEquals("火锅", ((TextView) list.findViewById(R.id.tv_flowlayout)).getText().toString());
    }
}
