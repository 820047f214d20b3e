/*
 * Drives the home fragment, hosted in the sign-in activity, against the local server, with three
 * Robolectric shadows in place of AMap's projection, its camera and markers, and its geocoder. Two
 * pieces of static state tie them together: camera, written by ShadowAMap.animateCamera and read
 * by ShadowProjection, and SHOWN, the marker titles each AMap instance has drawn, read through
 * markers(). Each test calls open(), which resets camera and seeds the city and location before
 * the fragment is committed, then waits on awaitMarkers. close() tears the host down after each
 * test, and a security manager installed once for the class refuses connections to any host but
 * loopback.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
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
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import android.os.Handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * B's home tab against the replacement server: the city's first identity type and its stores in
 * the part of the map on screen, drawn as markers; the category panel searches what is picked; a
 * city picked by hand moves the map there. AMap's renderer does not run on this host (no GL): its
 * projection, camera and markers are stood in for by the shadows below, as are AMap's geocoding
 * servers; its other servers (location, weather, key check) are kept off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.amap.api.maps", "com.amap.api.services.geocoder"},
        shadows = {HomeFragmentTest.ShadowProjection.class, HomeFragmentTest.ShadowAMap.class,
                HomeFragmentTest.ShadowGeocodeSearch.class})
public class HomeFragmentTest {

    /** The map on screen: central Chongqing, about 2.5 km by 3 km. */
    private static final VisibleRegion ON_SCREEN = region(new LatLng(29.5200, 106.4900), new LatLng(29.5450, 106.5200));

    // Kept so close() can tear down the activity that open() built; it stays null in a test that
    // never opens one.
    private ActivityController<LoginActivity> host;

    /** Where the camera was last moved to; null while it is still over ON_SCREEN. */
    private static LatLng camera;

    /** What the renderer would report: the region on screen, the same size wherever the camera went. */
    @Implements(value = Projection.class, isInAndroidSdk = false)
    public static class ShadowProjection {
        /**
         * The camera becomes the centre of a box the size of ON_SCREEN: half-heights of 0.0125 and
         * half-widths of 0.015 degrees. With the camera at 39.9042, 116.4074 this gives 39.8917 to
         * 39.9167 in latitude and 116.3924 to 116.4224 in longitude.
         */
        @Implementation
        protected VisibleRegion getVisibleRegion() {
            // camera is null from open() until the first animateCamera, so the first load sees
            // ON_SCREEN exactly.
            if (camera == null) {
                return ON_SCREEN;
            }
            double halfHeight = (ON_SCREEN.farRight.latitude - ON_SCREEN.nearLeft.latitude) / 2;
            double halfWidth = (ON_SCREEN.farRight.longitude - ON_SCREEN.nearLeft.longitude) / 2;
            return region(new LatLng(camera.latitude - halfHeight, camera.longitude - halfWidth),
                    new LatLng(camera.latitude + halfHeight, camera.longitude + halfWidth));
        }
    }

    /** AMap's geocoding servers for the cities these tests use: a name gives its centre, a point its nearest city. */
    @Implements(value = GeocodeSearch.class, isInAndroidSdk = false)
    public static class ShadowGeocodeSearch {
        /** Name, district code, latitude and longitude of each city's centre. */
        private static final String[][] CITIES = {{"重庆市", "500103", "29.5630", "106.5516"}, {"北京市", "110101", "39.9042", "116.4074"}};
        /**
         * Only the most recently set listener hears answers, and it has to be set before a posted
         * answer runs.
         */
        private GeocodeSearch.OnGeocodeSearchListener listener;

        @Implementation
        protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
            this.listener = listener;
        }

        /**
         * Names are matched exactly against CITIES; a name that is not there posts nothing, so the
         * listener never hears back for it.
         */
        @Implementation
        protected void getFromLocationNameAsyn(GeocodeQuery query) {
            for (String[] city : CITIES) {
                if (city[0].equals(query.getLocationName())) {
                    GeocodeAddress address = new GeocodeAddress();
                    address.setLatLonPoint(new LatLonPoint(Double.parseDouble(city[2]), Double.parseDouble(city[3])));
                    // Posting through answer keeps the reply asynchronous, as the real service's
                    // is: it arrives only after the caller returns and the main looper runs.
                    answer(() -> listener.onGeocodeSearched(new GeocodeResult(query, Collections.singletonList(address)),
                            AMapException.CODE_AMAP_SUCCESS));
                }
            }
        }

        /**
         * Every query gets an answer: the nearer of the two cities, starting from the first, with
         * a strict comparison so a tie keeps Chongqing. For the point open() sets, 29.5331,
         * 106.5049, Chongqing lies about 0.055 degrees away and Beijing about 14.3, so the reply
         * carries Chongqing's name and code.
         */
        @Implementation
        protected void getFromLocationAsyn(RegeocodeQuery query) {
            String[] nearest = CITIES[0];
            for (String[] city : CITIES) {
                if (distance(city, query.getPoint()) < distance(nearest, query.getPoint())) {
                    nearest = city;
                }
            }
            RegeocodeAddress address = new RegeocodeAddress();
            address.setCity(nearest[0]);
            address.setAdCode(nearest[1]);
            address.setFormatAddress(nearest[0]);
            answer(() -> listener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS));
        }

        /**
         * This is a straight-line distance in degrees, not one along the earth; it is enough to
         * tell apart two cities this far from each other.
         */
        private static double distance(String[] city, LatLonPoint point) {
            return Math.hypot(Double.parseDouble(city[2]) - point.getLatitude(), Double.parseDouble(city[3]) - point.getLongitude());
        }

        private static void answer(Runnable callback) {
            new Handler(getMainLooper()).post(callback);
        }
    }

    /** Keeps the titles of the markers each map shows, as it draws them. */
    @Implements(value = AMap.class, isInAndroidSdk = false)
    public static class ShadowAMap {
        /**
         * Keyed by object identity, so each map instance has its own list whatever AMap's equals
         * does. Being static, it keeps the lists of earlier tests' maps, while a new map starts
         * with an empty one.
         */
        static final Map<AMap, List<String>> SHOWN = new IdentityHashMap<>();
        /**
         * The AMap this shadow stands behind; it is the key into SHOWN and the target of the
         * direct calls.
         */
        @RealObject
        AMap real;
        private AMap.OnCameraChangeListener cameraListener;

        @Implementation
        protected void setOnCameraChangeListener(AMap.OnCameraChangeListener listener) {
            cameraListener = listener;
        }

        /** This host has no location fix: the location layer stays off (its fixes would fail, at 0,0). */
        @Implementation
        protected void setMyLocationEnabled(boolean enabled) {
        }

        /** The camera goes where it is sent and reports the move done, as the renderer does after it. */
        @Implementation
        protected void animateCamera(CameraUpdate update) {
            // The update has to carry a CameraPosition; its target becomes the point
            // ShadowProjection centres the region on.
            CameraPosition position = update.getCameraUpdateFactoryDelegate().cameraPosition;
            camera = position.target;
            // The finish callback fires at once, so whatever the fragment does after a move runs
            // right away. A listener must already be set, or this call fails.
            cameraListener.onCameraChangeFinish(position);
        }

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            // The title is recorded before the real marker is added, so SHOWN lists titles in the
            // order they were drawn.
            shown(real).add(options.getTitle());
            // The reflector call runs AMap's own addMarker and not this shadow, which would
            // otherwise call itself without end.
            return reflector(AMapReflector.class, real).addMarker(options);
        }

        @Implementation
        protected void clear() {
            // The recorded titles are emptied along with the map, so SHOWN tracks only what is
            // drawn after the latest clear.
            shown(real).clear();
            reflector(AMapReflector.class, real).clear();
        }

        /**
         * Synchronized because the lookup and the insert of a new list must happen together.
         */
        static synchronized List<String> shown(AMap map) {
            List<String> titles = SHOWN.get(map);
            if (titles == null) {
                titles = new ArrayList<>();
                SHOWN.put(map, titles);
            }
            return titles;
        }
    }

    // Each @Direct method reaches the unshadowed AMap method, which lets the shadow's overrides
    // hand off to the real code.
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
        // Both permission checks are overridden to allow everything, so installing this manager
        // blocks nothing but the connections checked below.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkConnect(String host, int port) {
                // Strips an IPv6 zone suffix from the first % onward, so "::1%lo" is compared as
                // "::1".
                String h = host.replaceFirst("%.*$", "");
                // Only the 127.* addresses, localhost and both spellings of the IPv6 loopback
                // pass; any other host throws before the socket connects.
                if (!h.startsWith("127.") && !h.equals("localhost") && !h.equals("::1") && !h.equals("0:0:0:0:0:0:0:1")) {
                    throw new SecurityException("not on this machine: " + host);
                }
            }

            @Override
            public void checkConnect(String host, int port, Object context) {
                // The context-taking form applies the same host rule.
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

    // The order matters: the server starts first, camera is cleared of any earlier test's move,
    // and the city and location are cached before the fragment is created and reads them.
    private HomeFragment open(String cityName, String regionId) {
        LocalServer.start();
        camera = null;
        UserCityBean city = new UserCityBean();
        city.setCity(cityName);
        city.setRegion_id(regionId);
        UserCityCache.getInstance().setUserCity(city, false);
        // This point lies inside ON_SCREEN, whose latitudes run from 29.5200 to 29.5450 and whose
        // longitudes run from 106.4900 to 106.5200.
        CurrentLocationCache.getInstance().setLatLng(new LatLng(29.5331, 106.5049));
        host = Robolectric.buildActivity(LoginActivity.class).setup();
        HomeFragment home = HomeFragment.newInstance();
        // commitNow adds the fragment synchronously, so its view exists when open() returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    private static List<String> markers(HomeFragment home) {
        TextureMapView map = home.getView().findViewById(R.id.mMapView);
        // The recorded list is copied, so the caller compares a snapshot while the fragment goes
        // on drawing.
        return new ArrayList<>(ShadowAMap.shown(map.getMap()));
    }

    private static void awaitMarkers(HomeFragment home, String... names) {
        List<String> expected = Arrays.asList(names);
        // The lists are compared with equals, so both the order and the count of titles must match
        // exactly.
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
        // The expected order of the two titles is the order their markers were drawn in.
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
        // Idling runs what the click posted, so the panel is shown before its visibility is read.
        shadowOf(getMainLooper()).idle();
        View panel = home.getView().findViewById(R.id.home_pinlei_dialog_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView chips = panel.findViewById(R.id.recyclerView);
        // The panel is expected to hold exactly two chips, and the second one is the one picked.
        assertEquals(2, chips.getChildCount());
        TextView bbq = chips.getChildAt(1).findViewById(R.id.tv_flowlayout);
        assertEquals("烧烤", bbq.getText().toString());
        bbq.performClick();
        shadowOf(getMainLooper()).idle();
        TextView done = panel.findViewById(R.id.tv_over);
        // The done button's count shows the one chip just picked.
        assertEquals("完成(1)", done.getText().toString());

        done.performClick();
        awaitMarkers(home, "江边烧烤");
    }

    @Test
    public void theSecondCategoryPanelDoneWithNoChipSearchesItsOwnCategory() {
        HomeFragment home = open();
        awaitMarkers(home, "山城老火锅", "江边烧烤");

        home.getView().findViewById(R.id.ll_wanle).performClick();
        shadowOf(getMainLooper()).idle();
        // Done is tapped without picking any chip.
        home.getView().findViewById(R.id.home_pinlei_dialog_view).findViewById(R.id.tv_over).performClick();
        awaitMarkers(home, "十八梯桌游");
    }

    @Test
    public void aCityPickedOnTheHomeMovesTheMapThereWithItsStores() {
        HomeFragment home = open();
        awaitMarkers(home, "山城老火锅", "江边烧烤");

        home.getView().findViewById(R.id.tv_area).performClick();
        shadowOf(getMainLooper()).idle();
        // Robolectric records the started intent without launching it, so the picker is built by
        // hand from that intent.
        CityActivity picker = Robolectric.buildActivity(CityActivity.class,
                shadowOf(host.get().getApplication()).getNextStartedActivity()).setup().get();
        RecyclerView cities = picker.findViewById(R.id.sq_recyclerview);
        // More than two children are required before the loop scans the rows for the city it
        // picks.
        LocalServer.await("the open cities", () -> cities.getChildCount() > 2);
        for (int i = 0; i < cities.getChildCount(); i++) {
            TextView name = cities.getChildAt(i).findViewById(R.id.cp_list_item_name);
            // Some rows lack the name view, so a null name is skipped rather than read.
            if (name != null && "北京市".equals(name.getText().toString())) {
                cities.getChildAt(i).performClick();
            }
        }
        assertEquals(true, picker.isFinishing());

        // Picking Beijing goes through the geocoding shadow to animateCamera, so the markers, the
        // camera and the cache all reflect the new city.
        awaitMarkers(home, "胡同烤肉");
        // These values are Beijing's centre from CITIES, which the geocoding shadow returned and
        // the camera was sent to.
        assertEquals(39.9042, camera.latitude, 1e-6);
        assertEquals(116.4074, camera.longitude, 1e-6);
        assertEquals("北京市", UserCityCache.getInstance().getUserCity().getCity());
    }

    private static VisibleRegion region(LatLng southWest, LatLng northEast) {
        // The two corners fill all four VisibleRegion corners with a north-up map assumed:
        // nearLeft is the south-west, farRight the north-east, and bounds is built from the same
        // pair.
        return new VisibleRegion(southWest, new LatLng(southWest.latitude, northEast.longitude),
                new LatLng(northEast.latitude, southWest.longitude), northEast, new LatLngBounds(southWest, northEast));
    }
}
