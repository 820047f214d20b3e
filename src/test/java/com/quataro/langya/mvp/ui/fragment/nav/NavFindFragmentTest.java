package com.quataro.langya.mvp.ui.fragment.nav;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.ClickGuard;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.langya.mvp.ui.adapter.find.FindFragmentAdapter;
import com.quataro.langya.mvp.ui.fragment.fragment.CitySquareFragment;
import com.quataro.uilibs.EventMessage;
import com.quataro.uilibs.manager.UserManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's find tab in a manifest activity, as the main screen hosts it: its square page lists the
 * server's finds newest first, ten to a page, and a tap on a card's star likes the find on the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class NavFindFragmentTest {

    /** The square page of a find tab opened in B's sign-in screen, once its first page is in. */
    private static CitySquareFragment openSquare() {
        LocalServer.start();
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        NavFindFragment find = NavFindFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        CitySquareFragment square = null;
        for (Fragment child : find.getChildFragmentManager().getFragments()) {
            if (child instanceof CitySquareFragment && ((CitySquareFragment) child).getFeedType() == 0) {
                square = (CitySquareFragment) child;
            }
        }
        RecyclerView list = list(square);
        LocalServer.await("the first page", () -> list.getAdapter().getItemCount() == 10
                && list.findViewHolderForAdapterPosition(0) != null);
        return square;
    }

    private static RecyclerView list(CitySquareFragment square) {
        return square.getView().findViewById(R.id.sq_recyclerview);
    }

    private static String shown(CitySquareFragment square, int position, int id) {
        View card = list(square).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void theSquareListsTheServersFindsNewestFirst() {
        CitySquareFragment square = openSquare();

        assertEquals("雨后的公园", shown(square, 0, R.id.tv_title));
        assertEquals("周明", shown(square, 0, R.id.tv_nickname));
        assertEquals("音乐节", shown(square, 1, R.id.tv_title));
    }

    @Test
    public void loadingMoreAppendsTheLastPageAndThenStops() {
        CitySquareFragment square = openSquare();
        SmartRefreshLayout refresh = square.getView().findViewById(R.id.smart_refresh_layout);
        RecyclerView list = list(square);

        refresh.autoLoadMore();
        LocalServer.await("the second page", () -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        LocalServer.await("the last card", () -> list.findViewHolderForAdapterPosition(11) != null);
        assertEquals("海边的日落", shown(square, 11, R.id.tv_title));

        // The short page was the last: one more pull finds nothing more to ask for.
        refresh.autoLoadMore();
        LocalServer.await("load more to end", () -> !refresh.isLoading());
        assertFalse(refresh.autoLoadMore());
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aSignedInStarLikesTheFindOnTheServer() {
        UserManager.getInstance().saveAccessToken(LocalServer.loginOverHttp("13800000001"));
        CitySquareFragment square = openSquare();
        FindFragmentAdapter adapter = (FindFragmentAdapter) list(square).getAdapter();
        Object shownFind = adapter.getItem(0);
        assertEquals("", shown(square, 0, R.id.tv_fabulous_count));
        ClickGuard.waitOut();

        list(square).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_collect).performClick();
        assertEquals("1", shown(square, 0, R.id.tv_fabulous_count));

        // The tab's refresh, as the main screen posts it, reads the like back from the server.
        LocalServer.await("the like read back", () -> {
            EventBus.getDefault().post(new EventMessage(null, "KEY_FIND_FRAGMENT_REFRESH"));
            return adapter.getItem(0) != shownFind && "1".equals(shown(square, 0, R.id.tv_fabulous_count));
        });
    }
}
