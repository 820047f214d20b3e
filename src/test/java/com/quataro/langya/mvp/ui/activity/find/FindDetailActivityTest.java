/*
 * Drives the find detail screen in Robolectric against the local server. open starts the shared
 * server and hands over to show, which seeds a last known position, routes from a login activity,
 * catches the started intent and builds the detail from it. rows scrolls each adapter position
 * into view and collects the text of one view id from the rows that have it. The tests wait with
 * LocalServer.await for the server's answer before asserting. show and rows are package-visible so
 * other tests in this package can open a find on their own server and read its rows.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.app.utils.LastLocationCache;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's find detail, opened by its route as a card of the find tab opens it (with a last known
 * position, which the detail waits for): it shows the post and its comments from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FindDetailActivityTest {

    /**
     * The server is started here rather than in show, so show alone keeps whatever server the app
     * currently points at.
     */
    private static FindDetailActivity open(int findId) {
        LocalServer.start();
        return show(findId);
    }

    /** Opens the find on the server the app points at now. */
    static FindDetailActivity show(int findId) {
        // Set before routing, so a position is already at hand when the detail is created.
        LastLocationCache.getInstance().setLatLng(new LatLng(39.90403, 116.407525));
        // A fully set-up LoginActivity serves only as the context to navigate from; its
        // application's shadow records the start.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ARouter.getInstance().build("/app/squrabfindarouter/finddetail")
                .withInt("find_id", findId)
                .withString("sort", "quataro")
                .navigation(login);
        // Draining the main looper lets navigation work queued there finish before the started
        // intent is read.
        shadowOf(getMainLooper()).idle();
        // The recorded intent is consumed here; building the detail from this same intent carries
        // find_id and sort to it.
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(FindDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FindDetailActivity.class, next).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the list's rows that show the view id, in order. */
    static List<String> rows(RecyclerView list, int id) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling and idling lays out position i, so a holder exists even for rows past the
            // first screen; without this, later rows would come back null and be skipped.
            list.scrollToPosition(i);
            shadowOf(getMainLooper()).idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // Rows without the id are skipped, so index 0 of the result is the first row that has
            // it, not adapter position 0: if position 0 holds the post and positions 1 to 3 hold
            // comments, the tv_content result has three entries in that order.
            if (row != null && row.itemView.findViewById(id) != null) {
                shown.add(text(row.itemView, id));
            }
        }
        return shown;
    }

    @Test
    public void showsTheFindAndItsCommentsFromTheServer() {
        FindDetailActivity detail = open(1);
        RecyclerView list = detail.findViewById(R.id.sq_recyclerview);
        // The count is read again on each poll until the server's rows arrive.
        LocalServer.await("the detail's rows", () -> list.getAdapter().getItemCount() > 0);

        assertEquals("林小鹿", text(detail.getWindow().getDecorView(), R.id.tv_nickname));
        // The counters come back as text: find 1 has two comments and one like in the seeded data.
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.tv_comment));
        assertEquals("1", text(detail.getWindow().getDecorView(), R.id.tv_love));
        List<String> titles = rows(list, R.id.tv_title);
        assertEquals("海边的日落", titles.get(0));
        // The comments, newest first, between the post and the recommended finds.
        List<String> contents = rows(list, R.id.tv_content);
        assertEquals("周末去看海", contents.get(0));
        assertEquals("下次一起去", contents.get(1));
        assertEquals("好美的海", contents.get(2));
        // Recommended finds also use tv_title, so this one is looked for anywhere in the list
        // rather than at a fixed index.
        assertTrue(titles.contains("雨后的公园"));
    }

    @Test
    public void anUnknownFindShowsTheServersMessageAndCloses() {
        FindDetailActivity detail = open(9999);
        // An unknown id ends with the screen finishing; the toast is only checked once isFinishing
        // turns true.
        LocalServer.await("the detail closed", detail::isFinishing);

        assertEquals("该发现不存在或已删除", ShadowToast.getTextOfLatestToast());
    }
}
