/*
 * Starts the local server, builds the sign-in screen so its presenter points the app's requests at
 * that server, and opens the picture page with the store id "1". Once the grid has drawn its rows,
 * it checks the toolbar title and the adapter's picture paths. It then clicks the second row and
 * reads the position label in the newest popup window.
 */
package com.quataro.langya.mvp.ui.activity.preview;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.store.HighlightCommentBean;
import com.quataro.langya.mvp.ui.activity.LangImagePreviewActivity;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.langya.mvp.ui.adapter.ImgVideoPreviewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's picture page of a store ("更多图片"), opened with the store's id: it shows the store's
 * pictures the server keeps, and a tapped one opens the full-screen preview.
 */
@RunWith(RobolectricTestRunner.class)
public class LangImagePreviewActivityTest {

    @Test
    public void theStoresPicturesAreShownAndATappedOneIsPreviewed() {
        // The server has to run before the sign-in screen is built, because that screen's
        // presenter is what points the app at it.
        LocalServer.start();
        // The sign-in screen's presenter, like every screen's before home, points B at its server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The intent is built from the sign-in activity only as a context; the page itself is
        // built and driven by Robolectric, not started through the app.
        Intent intent = new Intent(login, LangImagePreviewActivity.class).putExtra("store_id", "1");
        LangImagePreviewActivity page = Robolectric.buildActivity(LangImagePreviewActivity.class, intent).setup().get();
        RecyclerView grid = page.findViewById(R.id.sq_recyclerview);
        // The grid's child count counts laid-out rows, so reaching 2 means both pictures were
        // fetched and bound, not just requested.
        LocalServer.await("the store's pictures", () -> grid.getChildCount() == 2);

        assertEquals("更多图片", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        List<String> paths = new ArrayList<>();
        for (HighlightCommentBean picture : ((ImgVideoPreviewAdapter) grid.getAdapter()).getData()) {
            paths.add(picture.getPath().replaceAll("^http://[^/]+/", ""));
        }
        assertEquals("[files/store/1-1.png, files/store/1-2.png]", paths.toString());
        assertNotNull(grid.getChildAt(0).findViewById(R.id.iv_image));

        grid.getChildAt(1).performClick();
        // Running the main looper lets the click's posted work show the popup before it is looked
        // up.
        shadowOf(getMainLooper()).idle();
        PopupWindow preview = shadowOf(page.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        // The label is one-based over the picture count: the row at index 1 of two pictures reads
        // "2/2".
        assertEquals("2/2", ((TextView) preview.getContentView().findViewById(R.id.tvPosition)).getText().toString());
    }
}
