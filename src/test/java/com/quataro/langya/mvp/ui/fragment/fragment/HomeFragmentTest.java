package com.quataro.langya.mvp.ui.fragment.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.local.UserCityBean;
import com.quataro.langya.app.utils.CurrentLocationCache;
import com.quataro.langya.app.utils.UserCityCache;
import com.quataro.langya.mvp.ui.activity.CityActivity;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * B's home tab against the replacement server: the city's first identity type and its stores in
 * the part of the map on screen, drawn as markers; the category panel searches what is picked.
 * AMap's renderer does not run on this host (no GL): its projection and markers are stood in for
 * by the two shadows below, and AMap's own servers (location, weather, key check) are kept off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.amap.api.maps",
        shadows = {HomeFragmentTest.ShadowProjection.class, HomeFragmentTest.ShadowAMap.class})
public class HomeFragmentTest {

    /** The map on screen: central Chongqing, about 2.5 km by 3 km. */
    private static final VisibleRegion ON_SCREEN = region(new LatLng(29.5200, 106.4900), new LatLng(29.5450, 106.5200));

    private ActivityController<LoginActivity> host;

    /** What the renderer would report: the region on screen. */
    @Implements(value = Projection.class, isInAndroidSdk = false)
    public static class ShadowProjection {
        @Implementation
        protected VisibleRegion getVisibleRegion() {
            return ON_SCREEN;
        }
    }

    /** Keeps the titles of the markers each map shows, as it draws them. */
    @Implements(value = AMap.class, isInAndroidSdk = false)
    public static class ShadowAMap {
        static final Map<AMap, List<String>> SHOWN = new IdentityHashMap<>();
        @RealObject
        AMap real;

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            shown(real).add(options.getTitle());
            return reflector(AMapReflector.class, real).addMarker(options);
        }

        @Implementation
        protected void clear() {
            shown(real).clear();
            reflector(AMapReflector.class, real).clear();
        }

        static synchronized List<String> shown(AMap map) {
            List<String> titles = SHOWN.get(map);
            if (titles == null) {
                titles = new ArrayList<>();
                SHOWN.put(map, titles);
            }
            return titles;
        }
    }

    @ForType(AMap.class)
    interface AMapReflector {
        @Direct
        Marker addMarker(MarkerOptions options);

        @Direct
        void clear();
    }

    /** AMap's SDKs call their own servers; here no address off this machine is reached. */
    @BeforeClass
    public static void stayOnThisMachine() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkConnect(String host, int port) {
                String h = host.replaceFirst("%.*$", "");
                if (!h.startsWith("127.") && !h.equals("localhost") && !h.equals("::1") && !h.equals("0:0:0:0:0:0:0:1")) {
                    throw new SecurityException("not on this machine: " + host);
                }
            }

            @Override
            public void checkConnect(String host, int port, Object context) {
                checkConnect(host, port);
            }
        });
    }

    /**
     * Opens the home tab as the screens before it leave the app: the sign-in screen's presenter
     * points B's requests at the server, the city is Chongqing and the map centre is in it.
     */
    private HomeFragment open() {
        return open("重庆市", "500100");
    }

    private HomeFragment open(String cityName, String regionId) {
        LocalServer.start();
        UserCityBean city = new UserCityBean();
        city.setCity(cityName);
        city.setRegion_id(regionId);
        UserCityCache.getInstance().setUserCity(city, false);
        CurrentLocationCache.getInstance().setLatLng(new LatLng(29.5331, 106.5049));
        host = Robolectric.buildActivity(LoginActivity.class).setup();
        HomeFragment home = HomeFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    private static List<String> markers(HomeFragment home) {
        TextureMapView map = home.getView().findViewById(R.id.mMapView);
        return new ArrayList<>(ShadowAMap.shown(map.getMap()));
    }

    private static void awaitMarkers(HomeFragment home, String... names) {
        List<String> expected = Arrays.asList(names);
        LocalServer.await("markers " + expected, () -> markers(home).equals(expected));
    }

    @After
    public void close() {
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void showsTheFirstTypesStoresOnScreenNearestFirst() {
        HomeFragment home = open();
        awaitMarkers(home, "山城老火锅", "江边烧烤");
        assertEquals("情侣", ((TextView) home.getView().findViewById(R.id.tv_type_shenfen)).getText().toString());
        assertEquals("美食", ((TextView) home.getView().findViewById(R.id.tv_chihe_type)).getText().toString());
        assertEquals("娱乐", ((TextView) home.getView().findViewById(R.id.tv_wanle_type)).getText().toString());
    }

    @Test
    public void theCategoryPanelSearchesThePickedSubCategory() {
        HomeFragment home = open();
        awaitMarkers(home, "山城老火锅", "江边烧烤");

        home.getView().findViewById(R.id.ll_chihe).performClick();
        shadowOf(getMainLooper()).idle();
        View panel = home.getView().findViewById(R.id.home_pinlei_dialog_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView chips = panel.findViewById(R.id.recyclerView);
        assertEquals(2, chips.getChildCount());
        TextView bbq = chips.getChildAt(1).findViewById(R.id.tv_flowlayout);
        assertEquals("烧烤", bbq.getText().toString());
        bbq.performClick();
        shadowOf(getMainLooper()).idle();
        TextView done = panel.findViewById(R.id.tv_over);
        assertEquals("完成(1)", done.getText().toString());

        done.performClick();
        awaitMarkers(home, "江边烧烤");
    }

    @Test
    public void aCityPickedOnTheHomeReloadsThatCitysStores() {
        // The last run kept Beijing; the map is on Chongqing, where Beijing has no stores.
        HomeFragment home = open("北京市", "110100");
        TextView type = home.getView().findViewById(R.id.tv_type_shenfen);
        LocalServer.await("Beijing's types", () -> "情侣".equals(type.getText().toString()));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(Arrays.asList(), markers(home));

        home.getView().findViewById(R.id.tv_area).performClick();
        shadowOf(getMainLooper()).idle();
        CityActivity picker = Robolectric.buildActivity(CityActivity.class,
                shadowOf(host.get().getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView cities = picker.findViewById(R.id.sq_recyclerview);
        LocalServer.await("the open cities", () -> cities.getChildCount() > 2);
        for (int i = 0; i < cities.getChildCount(); i++) {
            TextView name = cities.getChildAt(i).findViewById(R.id.cp_list_item_name);
            if (name != null && "重庆市".equals(name.getText().toString())) {
                cities.getChildAt(i).performClick();
            }
        }
        assertEquals(true, picker.isFinishing());

        awaitMarkers(home, "山城老火锅", "江边烧烤");
        assertEquals("500100", UserCityCache.getInstance().getUserCity().getRegion_id());
    }

    private static VisibleRegion region(LatLng southWest, LatLng northEast) {
        return new VisibleRegion(southWest, new LatLng(southWest.latitude, northEast.longitude),
                new LatLng(northEast.latitude, southWest.longitude), northEast, new LatLngBounds(southWest, northEast));
    }
}
