/*
 * Part of the stand-in for the app's own servers (see LangyaServer): generation B's endpoints under
 * /b/api/ for the open cities (OtherService "city"), the stores' details (StoreService
 * "business/{id}") and the user's check-in map (DakaService "user/mark"), with the check-ins they
 * rest on. The stores are the home map's (ApiBHome), seeded there. Loaded from the seed's
 * "b_other" key:
 * {"open_cities":[{"id":"510000","name":"四川省","city":[{"id":"510100","name":"成都市","pinyin":"chengdu"}]}],
 *  "check_ins":[{"phone":"13800000001","business":1,"days_ago":3}]}
 * A seeded resource path that is no file yet is kept as a one-pixel picture.
 * Check-ins (DakaService "sign/detail", "comment/show", "comment/store", "user/sign/list"): the labels
 * offered come from the seed's top-level "comment_labels" list; a comment sent by the check-in's
 * user is kept with it and listed with the user's check-ins.
 */
package com.quataro.langya.server;

import com.quataro.langya.server.ApiBHome.Business;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApiBOther {
    /** user/mark without days: every check-in. */
    private static final int ALL_DAYS = 10000;

    static final class CheckIn {
        int id;
        int userId;
        int businessId;
        /** When the check-in was completed, in epoch seconds. */
        long completedAt;
    }

    private final LangyaServer server;
    private final Store store;
    /** The open provinces and their cities, as seeded. */
    private final List<Object> openCities = new ArrayList<>();
    /** The home map's stores (the one store set). */
    final Map<Integer, Business> businesses;
    final List<CheckIn> checkIns = new ArrayList<>();
    private int nextCheckInId = 1;

    ApiBOther(LangyaServer server) {
        this.server = server;
        this.store = server.store;
        this.businesses = server.home.businesses;
    }

    void register() {
        registerComments();
        server.b("GET", "city", r -> {
            synchronized (store) {
                return new ArrayList<>(openCities);
            }
        });
        server.b("GET", "user/mark", r -> {
            Store.User user = store.authorize(r.authorization);
            return history(user, r.intParam("days", ALL_DAYS));
        });
        server.b("GET", "business/(\\d+)", r -> {
            // Open to anyone; a login the app sends is checked and counts the user's check-ins.
            Store.User user = r.authorization == null ? null : store.authorize(r.authorization);
            synchronized (store) {
                return detail(server.home.business(r.match.group(1)), user, r);
            }
        });
        // The stores the user cares for (UserService "user/business/list"), paged.
        server.b("GET", "user/business/list", r -> {
            Store.User user = store.authorize(r.authorization);
            int page = Math.max(1, r.intParam("page", 1));
            int size = Math.max(1, r.intParam("size", 10));
            List<Object> cared = new ArrayList<>();
            synchronized (store) {
                for (Business b : businesses.values()) {
                    if (b.carers.contains(user.id)) {
                        cared.add(Json.obj("id", b.id, "business_id", b.id, "business", detail(b, user, r)));
                    }
                }
            }
            return Json.obj("data", cared.subList(Math.min(cared.size(), (page - 1) * size), Math.min(cared.size(), page * size)));
        });
    }

    /** The user's check-ins completed in the last days, newest first, each with its store. */
    List<Map<String, Object>> history(Store.User user, int days) {
        long since = Store.now() - (long) Math.max(0, days) * 24 * 3600;
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (store) {
            for (CheckIn c : checkIns) {
                Business b = businesses.get(c.businessId);
                if (c.userId == user.id && c.completedAt >= since && b != null) {
                    out.add(Json.obj("id", c.id,
                            "business", Json.obj("id", b.id, "name", b.name, "lat", String.valueOf(b.lat), "lng", String.valueOf(b.lng)),
                            "updated_at", time(c.completedAt)));
                }
            }
        }
        out.sort((a, b) -> ((String) b.get("updated_at")).compareTo((String) a.get("updated_at")));
        return out;
    }

    private Map<String, Object> detail(Business b, Store.User user, Request r) {
        // The store's picture on the map first, then its further pictures and videos.
        List<Object> resources = new ArrayList<>();
        for (String key : b.images) {
            resources.add(Json.obj("id", resources.size() + 1, "path", LangyaServer.fileUrl(r, key), "type", 1));
        }
        for (String[] res : b.resources) {
            resources.add(Json.obj("id", resources.size() + 1, "path", LangyaServer.fileUrl(r, res[0]), "type", Integer.parseInt(res[1])));
        }
        int total = checkIns(b, null);
        int own = user == null ? 0 : checkIns(b, user);
        Map<String, Object> out = Json.obj("id", b.id, "name", b.name, "address", b.address,
                "lat", String.valueOf(b.lat), "lng", String.valueOf(b.lng), "category", server.home.categories(b),
                "resource", resources, "total_sign_count", total, "user_sign_count", own,
                "user_collect", user == null ? null : Json.obj("status", b.carers.contains(user.id) ? "1" : "0"));
        out.putAll(b.info);
        return out;
    }

    /** The store's check-ins; only the user's ones when user is given. */
    int checkIns(Business b, Store.User user) {
        int n = 0;
        for (CheckIn c : checkIns) {
            if (c.businessId == b.id && (user == null || c.userId == user.id)) {
                n++;
            }
        }
        return n;
    }

    /** Records a completed check-in of the user at the store. */
    CheckIn checkIn(Store.User user, Business business, long completedAt) {
        synchronized (store) {
            CheckIn c = new CheckIn();
            c.id = nextCheckInId++;
            c.userId = user.id;
            c.businessId = business.id;
            c.completedAt = completedAt;
            checkIns.add(c);
            return c;
        }
    }

    private static String time(long epochSeconds) {
        return ApiBHome.time(epochSeconds);
    }

    @SuppressWarnings("unchecked")
    void seed(String json) {
        Map<String, Object> root = (Map<String, Object>) ((Map<String, Object>) Json.parse(json)).get("b_other");
        if (root == null) {
            return;
        }
        synchronized (store) {
            if (root.get("open_cities") != null) {
                openCities.clear();
                openCities.addAll((List<Object>) root.get("open_cities"));
            }
            for (Object o : list(root, "check_ins")) {
                Map<String, Object> m = (Map<String, Object>) o;
                Store.User user = store.userByPhone(str(m, "phone"));
                Business b = businesses.get(((Number) m.get("business")).intValue());
                if (user == null || b == null) {
                    throw new IllegalArgumentException("check-in of an unknown user or store: " + m);
                }
                long daysAgo = m.get("days_ago") == null ? 0 : ((Number) m.get("days_ago")).longValue();
                checkIn(user, b, Store.now() - daysAgo * 24 * 3600);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? new ArrayList<>() : (List<Object>) v;
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** Comments by check-in id: the CommentBody sent, as parsed, with its time. */
    private final Map<Integer, Map<String, Object>> comments = new LinkedHashMap<>();
    private final List<String> commentLabels = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private void registerComments() {
        server.b("GET", "comment/show/(\\d+)", r -> {
            Store.User user = store.authorize(r.authorization);
            synchronized (store) {
                CheckIn c = ownCheckIn(user, r.match.group(1));
                Business b = businesses.get(c.businessId);
                Map<String, Object> d = detail(b, user, r);
                List<Object> tags = new ArrayList<>();
                for (String label : commentLabels) {
                    tags.add(Json.obj("label", label, "select", false));
                }
                return Json.obj("name", b.name, "sign_count", d.get("user_sign_count"),
                        "total_sign_count", d.get("total_sign_count"), "tag", tags);
            }
        });
        server.b("POST", "comment/store", r -> {
            Store.User user = store.authorize(r.authorization);
            Map<String, Object> body = r.body.length == 0 ? new LinkedHashMap<>()
                    : (Map<String, Object>) Json.parse(new String(r.body, java.nio.charset.StandardCharsets.UTF_8));
            synchronized (store) {
                CheckIn c = ownCheckIn(user, String.valueOf(body.get("sign_id")));
                String text = body.get("comment") == null ? "" : body.get("comment").toString().trim();
                if (text.isEmpty()) {
                    throw new Store.Refusal(40001, "请输入评论内容");
                }
                body.put("comment", text);
                body.put("created_at", time(Store.now()));
                comments.put(c.id, body);
                return null;
            }
        });
        // The check-in success page: the store, the user's and everyone's check-ins there.
        server.b("GET", "sign/detail/(\\d+)", r -> {
            Store.User user = store.authorize(r.authorization);
            synchronized (store) {
                CheckIn c = ownCheckIn(user, r.match.group(1));
                Map<String, Object> d = detail(businesses.get(c.businessId), user, r);
                return Json.obj("business", Json.obj("id", d.get("id"), "name", d.get("name"), "resource", d.get("resource")),
                        "sign_in_num", d.get("user_sign_count"), "total", d.get("total_sign_count"));
            }
        });
        server.b("GET", "user/sign/list", r -> {
            Store.User user = store.authorize(r.authorization);
            List<Object> all = new ArrayList<>();
            synchronized (store) {
                for (CheckIn c : checkIns) {
                    if (c.userId == user.id && businesses.get(c.businessId) != null) {
                        all.add(0, record(c, user, r));
                    }
                }
            }
            int page = Math.max(1, r.intParam("page", 1));
            int size = Math.max(1, r.intParam("size", 10));
            return new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        });
    }

    /** The user's own check-in of that id, or the refusal. */
    CheckIn ownCheckIn(Store.User user, String id) {
        for (CheckIn c : checkIns) {
            if (String.valueOf(c.id).equals(id) && c.userId == user.id) {
                return c;
            }
        }
        throw new Store.Refusal(40004, "打卡记录不存在");
    }

    /** A DakaRecordListBean: the check-in, its store and its comment (null before one is sent). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> record(CheckIn c, Store.User user, Request r) {
        Business b = businesses.get(c.businessId);
        Map<String, Object> storeJson = detail(b, user, r);
        Map<String, Object> comment = comments.get(c.id);
        Map<String, Object> signComment = null;
        List<Object> resources = new ArrayList<>();
        if (comment != null) {
            if (comment.get("resource") instanceof List) {
                int i = 1;
                for (Object o : (List<Object>) comment.get("resource")) {
                    Map<String, Object> res = (Map<String, Object>) o;
                    resources.add(Json.obj("id", i++, "path", LangyaServer.fileUrl(r, (String) res.get("url")),
                            "type", "video".equals(res.get("type")) ? 2 : 1));
                }
            }
            signComment = Json.obj("id", c.id, "sign_id", c.id, "business_id", b.id, "user_id", user.id,
                    "nickname", user.nickname, "head_image_url", LangyaServer.fileUrl(r, user.avatar),
                    "star", comment.get("star"), "tag", comment.get("tag"),
                    "people_num", parseInt(comment.get("people_num")), "amount", comment.get("amount"),
                    "avg", comment.get("avg"), "created_at", comment.get("created_at"),
                    "updated_at", comment.get("created_at"),
                    "origin", Json.obj("id", c.id, "user_id", user.id, "comment", comment.get("comment"),
                            "created_at", comment.get("created_at")));
        }
        return Json.obj("id", c.id, "business_id", b.id, "business", storeJson, "name", b.name,
                "lat", b.lat, "lng", b.lng, "created_at", time(c.completedAt),
                "comment", comment == null ? null : comment.get("comment"), "resource", resources,
                "sign_comment", signComment, "total_sign_count", storeJson.get("total_sign_count"),
                "user_sign_count", storeJson.get("user_sign_count"));
    }

    private static int parseInt(Object value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The labels a comment offers: the seed's top-level "comment_labels". */
    @SuppressWarnings("unchecked")
    void seedCommentLabels(String json) {
        Object labels = ((Map<String, Object>) Json.parse(json)).get("comment_labels");
        if (labels instanceof List) {
            synchronized (store) {
                commentLabels.clear();
                for (Object label : (List<Object>) labels) {
                    commentLabels.add(label.toString());
                }
            }
        }
    }
}
