/*
 * Part of the stand-in for the app's own servers (see LangyaServer): generation B's store search
 * (StoreService "search", "search/hot") over the one store set (ApiBHome), and the check-in
 * (DakaService "sign/{store_id}", "sign/complete/{id}", "sign/cancel/{id}") on ApiBOther's
 * check-ins.
 * A search finds the region's stores (a district's code: its city's) whose name or category (or
 * the category's parent) holds the term, nearest first, each with its distance in metres and its
 * check-ins; every term searched is counted, and the hot terms are the most searched ones.
 * A check-in is done when made (the store page takes it so): it is one of the user's check-ins
 * (listed by user/mark and user/sign/list); completing it again is accepted, cancelling drops it.
 */
package com.quataro.langya.server;

import com.quataro.langya.server.ApiBHome.Business;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ApiBSearch {
    /** How many hot terms search/hot answers. */
    private static final int HOT = 10;

    private final LangyaServer server;
    private final Store store;
    private final ApiBHome home;
    private final ApiBOther other;
    /** Each term searched, in the order first searched: its id and how often it was searched. */
    private final Map<String, int[]> searched = new LinkedHashMap<>();

    ApiBSearch(LangyaServer server, ApiBOther other) {
        this.server = server;
        this.store = server.store;
        this.home = server.home;
        this.other = other;
    }

    void register() {
        server.b("GET", "search", r -> {
            String term = r.param("name", "").trim();
            if (term.isEmpty()) {
                throw new Store.Refusal(400, "请输入搜索内容");
            }
            String region = r.param("region_id", "");
            if (region.isEmpty()) {
                throw new Store.Refusal(400, "请选择城市");
            }
            Double lat = number(r.param("lat"));
            Double lng = number(r.param("lng"));
            synchronized (store) {
                int[] count = searched.computeIfAbsent(term, t -> new int[]{searched.size() + 1, 0});
                count[1]++;
                List<Business> hits = new ArrayList<>();
                for (Business shop : home.businesses.values()) {
                    if (ApiBHome.inRegion(shop, region) && matches(shop, term.toLowerCase(Locale.ROOT))) {
                        hits.add(shop);
                    }
                }
                if (lat != null && lng != null) {
                    hits.sort(Comparator.comparingDouble(s -> metres(lat, lng, s.lat, s.lng)));
                }
                List<Object> out = new ArrayList<>();
                for (Business shop : hits) {
                    out.add(Json.obj("id", shop.id, "name", shop.name, "address", shop.address,
                            "region_id", Integer.parseInt(shop.regionId),
                            "lat", String.valueOf(shop.lat), "lng", String.valueOf(shop.lng),
                            "distance", lat == null || lng == null ? -1 : metres(lat, lng, shop.lat, shop.lng),
                            "category", home.categories(shop), "sign_count", other.checkIns(shop, null)));
                }
                return out;
            }
        });
        server.b("GET", "search/hot", r -> {
            List<Object> out = new ArrayList<>();
            synchronized (store) {
                List<Map.Entry<String, int[]>> terms = new ArrayList<>(searched.entrySet());
                // Most searched first; a tie keeps the order first searched (the sort is stable).
                terms.sort((a, b) -> b.getValue()[1] - a.getValue()[1]);
                for (Map.Entry<String, int[]> e : terms.subList(0, Math.min(HOT, terms.size()))) {
                    out.add(Json.obj("id", e.getValue()[0], "name", e.getKey()));
                }
            }
            return out;
        });
        // Checks the user in at the store.
        server.b("POST", "sign/(\\d+)", r -> {
            Store.User user = store.authorize(r.authorization);
            synchronized (store) {
                return Json.obj("id", other.checkIn(user, home.business(r.match.group(1)), Store.now()).id);
            }
        });
        server.b("PUT", "sign/complete/(\\d+)", r -> {
            Store.User user = store.authorize(r.authorization);
            synchronized (store) {
                other.ownCheckIn(user, r.match.group(1));
                return null;
            }
        });
        server.b("DELETE", "sign/cancel/(\\d+)", r -> {
            Store.User user = store.authorize(r.authorization);
            synchronized (store) {
                other.checkIns.remove(other.ownCheckIn(user, r.match.group(1)));
                return null;
            }
        });
    }

    /** The name, one of the store's categories or one of their parents holds the term. */
    private boolean matches(Business shop, String term) {
        if (shop.name.toLowerCase(Locale.ROOT).contains(term)) {
            return true;
        }
        for (String category : shop.categories) {
            if (category.toLowerCase(Locale.ROOT).contains(term)) {
                return true;
            }
            for (ApiBHome.Category parent : home.categories) {
                if (parent.name.toLowerCase(Locale.ROOT).contains(term) && ApiBHome.childNamed(parent, category) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static Double number(String value) {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new Store.Refusal(400, "坐标不是数字");
        }
    }
}
