/*
 * Hosts the square tab in an activity against a local server and checks four behaviours. The
 * followed page lists only followed users, and it shows its empty view after two empty answers. A
 * like answered after the row above it is hidden lands on the right post, and a voice row keeps
 * its wave when bound again. openPage signs in, hosts SquareFragment, turns its ViewPager to one
 * page and waits until a child fragment of the wanted type has a view; openFollowedPage is
 * openPage on page 1.
 */
package com.quataro.langya.ui.square;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.bean.SquareBean;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.langya.ui.square.focus.SquareFocusFragment;
import com.quataro.langya.ui.square.square.SquareHomeFragment;
import com.quataro.langya.utils.UserCacheUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.quataro.langya.VoiceWaves.bars;
import static com.quataro.langya.VoiceWaves.wave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The square tab's followed page (关注) lists the dynamics of the users one follows, and no others;
 * with nobody followed it shows its empty view, however often it is answered empty. A like on the
 * recommend page counts on the post it was given to.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

    @Test
    public void theFollowedPageListsOnlyFollowedUsers() throws Exception {
        // Three users; the dynamic of the third, who is not followed, must stay off the followed
        // page.
        LocalServer.start().seed("{\"users\":["
                + "{\"phone\":\"13955550001\",\"nickname\":\"阿杰\",\"gender\":\"男\",\"birthday\":\"1995-03-03\",\"city\":\"110100\"},"
                + "{\"phone\":\"13955550002\",\"nickname\":\"关注的她\",\"gender\":\"女\",\"birthday\":\"1999-01-01\",\"city\":\"110100\","
                + "\"dynamics\":[{\"content\":\"关注的人的动态\"}]},"
                + "{\"phone\":\"13955550003\",\"nickname\":\"没关注的她\",\"gender\":\"女\",\"birthday\":\"1999-02-02\",\"city\":\"110100\","
                + "\"dynamics\":[{\"content\":\"没关注的人的动态\"}]}]}");
        String token = LocalServer.loginOverHttp("13955550001");
        // The followed user's id is read back from the server, because the seed does not fix ids.
        String followed = new JSONObject(LocalServer.call("GET", "api/user/me", null, LocalServer.loginOverHttp("13955550002"))).getJSONObject("data").getString("id");
        LocalServer.post("api/collect", "type=User&origin_id=" + followed, token);
        LocalServer.signIn(token);

        RecyclerView list = openFollowedPage(token).findViewById(R.id.ryv_post);
        // The page loads asynchronously, so the test waits for a first child before reading names.
        LocalServer.await("the followed page", () -> list.getChildCount() > 0);

        List<String> names = new ArrayList<>();
        // Collects the name from every laid-out child; one followed user with one dynamic must
        // give exactly one name.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_user_name);
            if (name != null) { // not the load-more footer
                names.add(name.getText().toString());
            }
        }
        // Comparing the list's string form checks both that the one name is present and that no
        // other name is.
        assertEquals("[关注的她]", names.toString());
    }

    @Test
    public void aFollowedPageAnsweredEmptyTwiceShowsItsEmptyViewAndLaysOut() throws Exception {
        // One user who follows nobody, so every answer for the followed page is empty.
        LocalServer.start().seed("{\"users\":[{\"phone\":\"13955550011\",\"nickname\":\"阿明\",\"gender\":\"男\",\"birthday\":\"1995-04-04\",\"city\":\"110100\"}]}");
        View page = openFollowedPage(LocalServer.loginOverHttp("13955550011"));
        RecyclerView list = page.findViewById(R.id.ryv_post);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // With no data, the adapter's empty view is its only child, and the first answer must
        // reach that state.
        LocalServer.await("the empty followed page", () -> list.getChildCount() == 1 && list.getChildAt(0) == adapter.getEmptyView());

        SmartRefreshLayout refresh = page.findViewById(R.id.srl_refresh);
        // autoRefresh runs a second load through the refresh layout, the same path a pull takes.
        refresh.autoRefresh(); // a pull, answered empty again
        LocalServer.await("the second answer", () -> !refresh.isRefreshing());
        // A fresh layout pass after the second empty answer checks that the empty view is still
        // the child laid out.
        list.requestLayout();
        shadowOf(getMainLooper()).idle();
        assertSame(adapter.getEmptyView(), list.getChildAt(0));
    }

    /** A like answered after the row above was hidden (不感兴趣) counts on the liked post, which moved up. */
    @Test
    public void aLikeAnsweredAfterTheRowAboveIsHiddenCountsOnTheLikedPost() throws Exception {
        // Two users with one dynamic each give the recommend page at least two rows.
        LocalServer.start().seed("{\"users\":["
                + "{\"phone\":\"13955550021\",\"nickname\":\"阿强\",\"gender\":\"男\",\"birthday\":\"1995-05-05\",\"city\":\"110100\"},"
                + "{\"phone\":\"13955550022\",\"nickname\":\"她一\",\"gender\":\"女\",\"birthday\":\"1999-01-01\",\"city\":\"110100\","
                + "\"dynamics\":[{\"content\":\"第一条\"}]},"
                + "{\"phone\":\"13955550023\",\"nickname\":\"她二\",\"gender\":\"女\",\"birthday\":\"1999-02-02\",\"city\":\"110100\","
                + "\"dynamics\":[{\"content\":\"第二条\"}]}]}");
        // Page 0 of the ViewPager is the page hosted by SquareHomeFragment.
        View page = openPage(LocalServer.loginOverHttp("13955550021"), 0, SquareHomeFragment.class);
        RecyclerView list = page.findViewById(R.id.ryv_post);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        LocalServer.await("two posts", () -> adapter.getData().size() >= 2 && list.getChildCount() >= 2);
        // The bean is held by reference, so its like count can still be read after the list
        // shifts.
        SquareBean liked = (SquareBean) adapter.getData().get(1);
        int likes = liked.getZan_count();

        // Sleeps past the click guard, which reads the real clock rather than Robolectric's.
        Thread.sleep(600); // ClickController's guard, on the real clock
        // Likes the second row; its answer is still pending when the first row is hidden.
        list.getChildAt(1).findViewById(R.id.tv_preferences).performClick();
        Thread.sleep(600);
        // Opens the first row's more menu; its 不感兴趣 entry removes that row, so the liked post
        // moves to index 0 before the like is answered.
        list.getChildAt(0).findViewById(R.id.tv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no_see_dynamic).performClick();

        // The count must grow on the bean that was liked, not on whatever row now sits at its old
        // index 1.
        LocalServer.await("the like", () -> liked.getZan_count() == likes + 1);
        // Index 0 shows that the hidden row was removed and the liked post moved up.
        assertEquals(0, adapter.getData().indexOf(liked));
        assertEquals(1, liked.getIs_zan());
    }

    /** A voice post's row bound again (its row recycled) draws the same wave as before. */
    @Test
    public void aVoiceRowBoundAgainDrawsTheSameWave() throws Exception {
        LocalServer.start().seed("{\"users\":["
                + "{\"phone\":\"13955550031\",\"nickname\":\"阿声\",\"gender\":\"男\",\"birthday\":\"1995-06-06\",\"city\":\"110100\"},"
                + "{\"phone\":\"13955550032\",\"nickname\":\"她说\",\"gender\":\"女\",\"birthday\":\"1999-03-03\",\"city\":\"110100\"}]}");
        // Posts a dynamic with one resource of type 3 at a relative path; its row is the voice row
        // the test reads.
        LocalServer.post("api/dynamic", "content=listen&resource[0][path]=voice/a.mp3&resource[0][type]=3", LocalServer.loginOverHttp("13955550032"));
        RecyclerView list = openPage(LocalServer.loginOverHttp("13955550031"), 0, SquareHomeFragment.class).findViewById(R.id.ryv_post);
        // A zero width means the wave is not yet laid out and has nothing to draw, so the wait
        // covers both the row and its layout.
        LocalServer.await("the voice row", () -> wave(list) != null && wave(list).getWidth() > 0);
        // bars reads the drawn bar values; requiring a non-empty list keeps the later equality
        // from passing on two empty lists.
        List<Float> first = bars(wave(list));
        assertFalse(first.isEmpty());

        // Rebinding every row runs the binder again on the same post.
        list.getAdapter().notifyDataSetChanged();
        // 200 ms of main-looper time lets the rebind and layout finish before the wave is read
        // again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // Equal bar lists show that binding the same post again gives the same wave.
        assertEquals(first, bars(wave(list)));
    }

    /** Signs in with token and opens the square tab turned to 关注, as the main screen hosts it; that page's view. */
    private static View openFollowedPage(String token) {
        return openPage(token, 1, SquareFocusFragment.class);
    }

    /**
     * Signs in, keeps city 110100 and adds SquareFragment to a LoginActivity's content view.
     */
    private static View openPage(String token, int item, Class<? extends Fragment> type) {
        LocalServer.signIn(token);
        UserCacheUtil.saveCity(110100); // the city the main screen's location fix keeps
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SquareFragment square = new SquareFragment();
        // commitNow makes the fragment's view exist on the next line, which a plain commit would
        // not guarantee.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        ((ViewPager) square.getView().findViewById(R.id.view_pager)).setCurrentItem(item);
        // A one-slot array lets the polling lambda store the page view it finds.
        View[] followed = new View[1];
        // Child pages are created by the ViewPager after the page change, so this polls until a
        // fragment of the wanted type has a view.
        LocalServer.await("the page", () -> {
            for (Fragment page : square.getChildFragmentManager().getFragments()) {
                if (type.isInstance(page) && page.getView() != null) {
                    followed[0] = page.getView();
                }
            }
            return followed[0] != null;
        });
        return followed[0];
    }
}
