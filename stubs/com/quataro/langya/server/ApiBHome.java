/*
 * Part of the stand-in for the app's own servers (see LangyaServer): generation B's stores under
 * /b/api/ (StoreService), the one store set the other B endpoints (ApiBOther's details and
 * check-ins) use: the identity types, the categories, and the stores of a type or of categories
 * within a region and the map area on screen, nearest to the user first; a store's notes, newest
 * first, paged; the care toggle, kept per user. Stores, types and categories are seeded from the "stores" key of the seed
 * JSON:
 * {"stores":{"types":[{"id":1,"name":".."}],
 *   "categories":[{"id":1,"name":"..","child":[{"id":11,"name":".."}]}],
 *   "shops":[{"id":101,"name":"..","address":"..","region_id":"500100","lat":29.53,"lng":106.50,
 *     "types":[1],"categories":[".."],"image":"store/101.png","gif":"store/101.gif",
 *     "resource":[{"path":"store/1-1.png","type":1}],"phone":[".."],"description":"..","label":[".."],
 *     "run_time":"..","star":"4.5","tips":[".."],
 *     "notes":[{"phone":"13800000003","comment":"..","star":9,"days_ago":2,"resource":["note/1.png"]}],
 *     "cared_by":["13800000001"]}]}}
 * A seeded picture key that is no file yet is kept as a one-pixel picture.
 */
package com.quataro.langya.server;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ApiBHome {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class Business {
        int id;
        String name;
        String address;
        String regionId;
        double lat;
        double lng;
        final List<Integer> types = new ArrayList<>();
        final List<String> categories = new ArrayList<>();
        /** File keys (or addresses) of its pictures and GIFs. */
        final List<String> images = new ArrayList<>();
        final List<String> gifs = new ArrayList<>();
        /** The detail's further pictures (type 1) and videos (type 2): file key and type. */
        final List<String[]> resources = new ArrayList<>();
        /** Ids of the users who care for the store. */
        final Set<Integer> carers = new LinkedHashSet<>();
        final List<Note> notes = new ArrayList<>();
        /** The detail's phone, description, label, run_time, star and tips, as seeded. */
        final Map<String, Object> info = new LinkedHashMap<>();
    }

    /** A user's note on a store: text, score out of 10 and pictures. */
    static final class Note {
        int id;
        int userId;
        String comment;
        double star;
        long createdAt;
        final List<String> images = new ArrayList<>();
    }

    static final class Category {
        int id;
        String name;
        /** Sub-categories: id and name. */
        final List<Map<String, Object>> children = new ArrayList<>();
    }

    private final LangyaServer server;
    private final Store store;
    /** Identity types: id and name. */
    private final List<Map<String, Object>> types = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    /** The stores by id, in seed order. */
    final Map<Integer, Business> businesses = new LinkedHashMap<>();
    private int nextNoteId = 1;

    ApiBHome(LangyaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.b("GET", "index/recommend/list", r -> {
            synchronized (store) {
                return new ArrayList<>(types);
            }
        });
        server.b("GET", "category", r -> {
            List<Object> answer = new ArrayList<>();
            synchronized (store) {
                for (Category c : categories) {
                    answer.add(Json.obj("id", c.id, "name", c.name, "child", new ArrayList<>(c.children)));
                }
            }
            return answer;
        });
        server.b("GET", "index/recommend", r -> {
            int type = r.intParam("id", -1);
            if (type < 0) {
                throw new Store.Refusal(400, "请选择身份类型");
            }
            return found(r, shop -> shop.types.contains(type));
        });
        server.b("GET", "index", r -> {
            List<String> names = new ArrayList<>();
            for (String name : r.param("name", "").split(",")) {
                if (!name.trim().isEmpty()) {
                    names.add(name.trim());
                }
            }
            if (names.isEmpty()) {
                throw new Store.Refusal(400, "请选择品类");
            }
            return found(r, shop -> matches(shop, names));
        });
        server.b("GET", "publish/business/(\\d+)", r -> {
            int page = Math.max(1, r.intParam("page", 1));
            int size = Math.max(1, r.intParam("size", 5));
            List<Object> out = new ArrayList<>();
            synchronized (store) {
                List<Note> notes = new ArrayList<>(business(r.match.group(1)).notes);
                notes.sort((x, y) -> x.createdAt != y.createdAt ? Long.compare(y.createdAt, x.createdAt) : y.id - x.id);
                for (Note n : notes.subList(Math.min(notes.size(), (page - 1) * size), Math.min(notes.size(), page * size))) {
                    Store.User author = store.user(n.userId);
                    List<Object> images = new ArrayList<>();
                    for (int i = 0; i < n.images.size(); i++) {
                        images.add(Json.obj("id", i + 1, "path", LangyaServer.fileUrl(r, n.images.get(i)), "type", 1));
                    }
                    out.add(Json.obj("id", n.id, "comment", n.comment, "star", n.star, "created_at", time(n.createdAt),
                            "fabulous_count", 0, "message_count", 0, "resource", images,
                            "user", author == null ? null : Json.obj("id", author.id, "nickname", author.nickname,
                                    "head_image_url", author.avatar)));
                }
            }
            return out;
        });
        // Cares for the store, or stops caring when the user already does.
        server.b("PUT", "follow/business/(\\d+)", r -> {
            Store.User user = store.authorize(r.authorization);
            synchronized (store) {
                Business b = business(r.match.group(1));
                if (!b.carers.remove(user.id)) {
                    b.carers.add(user.id);
                }
                return Json.obj("status", b.carers.contains(user.id) ? "1" : "0");
            }
        });
        server.b("GET", "follow/business/check/(\\d+)", r -> {
            Store.User user = store.authorize(r.authorization);
            synchronized (store) {
                return Json.obj("star", business(r.match.group(1)).carers.contains(user.id) ? 1 : 0);
            }
        });
    }

    /** The store of that id; refused when there is none. */
    Business business(String id) {
        Business b = businesses.get(Integer.parseInt(id));
        if (b == null) {
            throw new Store.Refusal(40004, "商家不存在");
        }
        return b;
    }

    /** The store is in the region: its city, or a district of it (110101 is in the city 110100). */
    static boolean inRegion(Business shop, String region) {
        return shop.regionId.equals(region) || (region.length() == 6 && shop.regionId.equals(region.substring(0, 4) + "00"));
    }

    static String time(long epochSeconds) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.systemDefault()).format(TIME);
    }

    /** The store's categories as {id, name}, the id found among the seeded sub-categories. */
    List<Object> categories(Business shop) {
        List<Object> out = new ArrayList<>();
        for (String category : shop.categories) {
            Object id = null;
            for (Category parent : categories) {
                Map<String, Object> child = childNamed(parent, category);
                if (child != null) {
                    id = child.get("id");
                }
            }
            out.add(Json.obj("id", id, "name", category));
        }
        return out;
    }

    static Map<String, Object> childNamed(Category parent, String name) {
        for (Map<String, Object> child : parent.children) {
            if (name.equals(String.valueOf(child.get("name")))) {
                return child;
            }
        }
        return null;
    }

    /** A category or sub-category name matches a store in it; a category holds its subs' stores. */
    private boolean matches(Business shop, List<String> names) {
        for (String name : names) {
            if (shop.categories.contains(name)) {
                return true;
            }
            for (Category c : categories) {
                if (c.name.equals(name)) {
                    for (Map<String, Object> child : c.children) {
                        if (shop.categories.contains(String.valueOf(child.get("name")))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * SearchStoreDataBean {data:[store]}: the region's stores that pass the test and lie in the box
     * of the two corners (left_lat/left_lng, right_lat/right_lng) when the request gives one,
     * nearest to lat/lng first when it gives those.
     */
    private Map<String, Object> found(Request r, java.util.function.Predicate<Business> test) {
        String region = r.param("region_id", "");
        if (region.isEmpty()) {
            throw new Store.Refusal(400, "请选择城市");
        }
        double[] box = box(r);
        Double lat = number(r, "lat");
        Double lng = number(r, "lng");
        List<Business> hits = new ArrayList<>();
        synchronized (store) {
            for (Business shop : businesses.values()) {
                if (inRegion(shop, region) && test.test(shop)
                        && (box == null || (shop.lat >= box[0] && shop.lat <= box[1] && shop.lng >= box[2] && shop.lng <= box[3]))) {
                    hits.add(shop);
                }
            }
        }
        if (lat != null && lng != null) {
            hits.sort(Comparator.comparingDouble(s -> (s.lat - lat) * (s.lat - lat) + (s.lng - lng) * (s.lng - lng)));
        }
        List<Object> data = new ArrayList<>();
        for (Business shop : hits) {
            data.add(Json.obj("id", shop.id, "name", shop.name,
                    "lat", String.valueOf(shop.lat), "lng", String.valueOf(shop.lng),
                    "image", resources(r, shop.images), "gif", resources(r, shop.gifs)));
        }
        return Json.obj("data", data);
    }

    /** min lat, max lat, min lng, max lng of the two corners; null when the request gives none. */
    private static double[] box(Request r) {
        Double leftLat = number(r, "left_lat");
        Double leftLng = number(r, "left_lng");
        Double rightLat = number(r, "right_lat");
        Double rightLng = number(r, "right_lng");
        if (leftLat == null && leftLng == null && rightLat == null && rightLng == null) {
            return null;
        }
        if (leftLat == null || leftLng == null || rightLat == null || rightLng == null) {
            throw new Store.Refusal(400, "地图范围不完整");
        }
        return new double[]{Math.min(leftLat, rightLat), Math.max(leftLat, rightLat),
                Math.min(leftLng, rightLng), Math.max(leftLng, rightLng)};
    }

    private static Double number(Request r, String name) {
        String value = r.param(name);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new Store.Refusal(400, name + " 不是数字");
        }
    }

    private static List<Object> resources(Request r, List<String> keys) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            list.add(Json.obj("id", i + 1, "path", LangyaServer.fileUrl(r, keys.get(i)), "type", 1));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    void seed(String json) {
        Map<String, Object> root = (Map<String, Object>) Json.parse(json);
        Map<String, Object> seed = (Map<String, Object>) root.get("stores");
        if (seed == null) {
            return;
        }
        synchronized (store) {
            for (Object o : list(seed.get("types"))) {
                Map<String, Object> m = (Map<String, Object>) o;
                types.add(Json.obj("id", ((Number) m.get("id")).intValue(), "name", String.valueOf(m.get("name"))));
            }
            for (Object o : list(seed.get("categories"))) {
                Map<String, Object> m = (Map<String, Object>) o;
                Category c = new Category();
                c.id = ((Number) m.get("id")).intValue();
                c.name = String.valueOf(m.get("name"));
                for (Object child : list(m.get("child"))) {
                    Map<String, Object> cm = (Map<String, Object>) child;
                    c.children.add(Json.obj("id", ((Number) cm.get("id")).intValue(), "name", String.valueOf(cm.get("name"))));
                }
                categories.add(c);
            }
            for (Object o : list(seed.get("shops"))) {
                Map<String, Object> m = (Map<String, Object>) o;
                Business shop = new Business();
                shop.id = ((Number) m.get("id")).intValue();
                shop.name = String.valueOf(m.get("name"));
                shop.address = m.get("address") == null ? null : String.valueOf(m.get("address"));
                shop.regionId = String.valueOf(m.get("region_id"));
                shop.lat = ((Number) m.get("lat")).doubleValue();
                shop.lng = ((Number) m.get("lng")).doubleValue();
                for (Object t : list(m.get("types"))) {
                    shop.types.add(((Number) t).intValue());
                }
                for (Object c : list(m.get("categories"))) {
                    shop.categories.add(String.valueOf(c));
                }
                keep(shop.images, m.get("image"));
                keep(shop.gifs, m.get("gif"));
                for (Object res : list(m.get("resource"))) {
                    Map<String, Object> rm = (Map<String, Object>) res;
                    String key = String.valueOf(rm.get("path"));
                    keep(new ArrayList<>(), key);
                    shop.resources.add(new String[]{key, String.valueOf(rm.get("type") == null ? 1 : ((Number) rm.get("type")).intValue())});
                }
                for (String key : new String[]{"phone", "description", "label", "run_time", "star", "tips"}) {
                    if (m.containsKey(key)) {
                        shop.info.put(key, m.get(key));
                    }
                }
                for (Object phone : list(m.get("cared_by"))) {
                    shop.carers.add(user(String.valueOf(phone)).id);
                }
                for (Object o2 : list(m.get("notes"))) {
                    Map<String, Object> nm = (Map<String, Object>) o2;
                    Note n = new Note();
                    n.id = nextNoteId++;
                    n.userId = user(String.valueOf(nm.get("phone"))).id;
                    n.comment = nm.get("comment") == null ? null : String.valueOf(nm.get("comment"));
                    n.star = nm.get("star") == null ? 0 : ((Number) nm.get("star")).doubleValue();
                    long daysAgo = nm.get("days_ago") == null ? 0 : ((Number) nm.get("days_ago")).longValue();
                    n.createdAt = Store.now() - daysAgo * 24 * 3600;
                    for (Object image : list(nm.get("resource"))) {
                        keep(n.images, image);
                    }
                    shop.notes.add(n);
                }
                businesses.put(shop.id, shop);
            }
        }
    }

    private Store.User user(String phone) {
        Store.User user = store.userByPhone(phone);
        if (user == null) {
            throw new IllegalArgumentException("unknown user in the stores' seed: " + phone);
        }
        return user;
    }

    /** A seeded picture key that has no file yet gets a 1x1 PNG. */
    private void keep(List<String> keys, Object key) {
        if (key == null) {
            return;
        }
        String k = String.valueOf(key);
        keys.add(k);
        if (!store.files.containsKey(k)) {
            store.files.put(k, new Request.Upload(k.substring(k.lastIndexOf('/') + 1), "image/png", Seed.PIXEL));
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value == null ? Collections.emptyList() : (List<Object>) value;
    }
}
