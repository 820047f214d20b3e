package com.quataro.langya.mvp.ui.activity.city;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.local.UserCityBean;
import com.quataro.langya.app.utils.UserCityCache;
import com.quataro.langya.mvp.ui.activity.CityActivity;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.uilibs.EventMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's city picker, opened by its route as the home screen's city button opens it: it lists the
 * cities the server has opened, by pinyin, and a picked city is kept and announced to the home
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {
    private final List<EventMessage> announced = new ArrayList<>();

    @Subscriber
    public void onEvent(EventMessage message) {
        announced.add(message);
    }

    /** The texts of the list's rows, in order. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.cp_list_item_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void theOpenCitiesAreListedAndThePickedOneIsKeptAndAnnounced() {
        LocalServer.start();
        // The sign-in screen's presenter, like every screen's before home, points B at its server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ARouter.getInstance().build("/app/squrabmainarouter/city").navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), next.getComponent().getClassName());
        CityActivity picker = Robolectric.buildActivity(CityActivity.class, next).setup().get();
        RecyclerView list = picker.findViewById(R.id.sq_recyclerview);
        LocalServer.await("the open cities", () -> list.getChildCount() > 0);

        assertEquals("[北京市, 成都市, 重庆市, 广州市, 深圳市]", rows(list).toString());

        // The city kept so far (as the map's centre found it).
        UserCityBean located = new UserCityBean();
        located.setCity("北京市");
        located.setRegion_id("110100");
        UserCityCache.getInstance().setUserCity(located, false);
        EventBus.getDefault().register(this);
        list.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();

        UserCityBean kept = UserCityCache.getInstance().getUserCity();
        assertEquals("成都市", kept.getCity());
        assertEquals("510100", kept.getRegion_id());
        assertEquals("四川省", kept.getProvince());
        // The new city is announced to the home as it is kept (to reload it), then as picked.
        assertEquals(2, announced.size());
        assertEquals("KEY_SHENFEN_RECOMMENT", announced.get(0).getMessageTag());
        assertEquals("KEY_CITY_SELECT", announced.get(1).getMessageTag());
        assertEquals("510100", announced.get(1).getIntent().getStringExtra("region_id"));
        assertTrue(picker.isFinishing());
        EventBus.getDefault().unregister(this);
    }
}
