package com.quataro.langya.ui.square;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.langya.ui.square.focus.SquareFocusFragment;
import com.quataro.langya.utils.UserCacheUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The square tab's followed page (关注) lists the dynamics of the users one follows, and no others.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

    @Test
    public void theFollowedPageListsOnlyFollowedUsers() throws Exception {
        LocalServer.start().seed("{\"users\":["
                + "{\"phone\":\"13955550001\",\"nickname\":\"阿杰\",\"gender\":\"男\",\"birthday\":\"1995-03-03\",\"city\":\"110100\"},"
                + "{\"phone\":\"13955550002\",\"nickname\":\"关注的她\",\"gender\":\"女\",\"birthday\":\"1999-01-01\",\"city\":\"110100\","
                + "\"dynamics\":[{\"content\":\"关注的人的动态\"}]},"
                + "{\"phone\":\"13955550003\",\"nickname\":\"没关注的她\",\"gender\":\"女\",\"birthday\":\"1999-02-02\",\"city\":\"110100\","
                + "\"dynamics\":[{\"content\":\"没关注的人的动态\"}]}]}");
        String token = LocalServer.loginOverHttp("13955550001");
        String followed = new JSONObject(LocalServer.call("GET", "api/user/me", null, LocalServer.loginOverHttp("13955550002"))).getJSONObject("data").getString("id");
        LocalServer.post("api/collect", "type=User&origin_id=" + followed, token);
        LocalServer.signIn(token);

        UserCacheUtil.saveCity(110100); // the city the main screen's location fix keeps
        // The square tab in a manifest activity, as the main screen hosts it, turned to 关注.
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SquareFragment square = new SquareFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        ((ViewPager) square.getView().findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView[] list = new RecyclerView[1];
        LocalServer.await("the followed page", () -> {
            for (Fragment page : square.getChildFragmentManager().getFragments()) {
                if (page instanceof SquareFocusFragment && page.getView() != null) {
                    list[0] = page.getView().findViewById(R.id.ryv_post);
                }
            }
            return list[0] != null && list[0].getChildCount() > 0;
        });

        List<String> names = new ArrayList<>();
        for (int i = 0; i < list[0].getChildCount(); i++) {
            TextView name = list[0].getChildAt(i).findViewById(R.id.tv_user_name);
            if (name != null) { // not the load-more footer
                names.add(name.getText().toString());
            }
        }
        assertEquals("[关注的她]", names.toString());
    }
}
