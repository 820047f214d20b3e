/*
 * Part of the stand-in for the app's own servers (see LangyaServer): generation B's find feeds
 * (FindService under /b/api/): the posts ("finds") kept here, listed newest first and paged by the
 * request's page and size, the square (all of them) and the same city, and the like toggle.
 * B's requests carry no Authorization header: a request that carries one is checked (a dead login
 * is refused) and acts for its user; one without acts for an anonymous visitor (viewer 0), whose
 * likes are kept like a user's. Seeded from the "finds" key of the seed JSON:
 * {"finds":[{"phone":"13800000001","title":"..","content":"..","city":"110100",
 *   "images":["find/1.png"],"liked_by":["13800000003"]}]}
 */
package com.quataro.langya.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ApiBFind {
    /** A 1x1 PNG kept for a seeded picture key that has no file yet. */
    private static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    static final class Find {
        int id;
        int userId;
        String title;
        String content;
        /** The region code the find was posted in (as the users' city). */
        String city;
        final List<String> images = new ArrayList<>();
        /** Who likes it: user ids, 0 for the anonymous visitor. */
        final Set<Integer> likers = new LinkedHashSet<>();
    }

    private final LangyaServer server;
    private final Store store;
    private final Map<Integer, Find> finds = new LinkedHashMap<>();
    private int nextId = 1;

    ApiBFind(LangyaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.b("GET", "discover", r -> {
            int viewer = viewer(r);
            synchronized (store) {
                return list(r, viewer, null);
            }
        });
        server.b("GET", "discover/city", r -> {
            int viewer = viewer(r);
            synchronized (store) {
                Store.User user = store.user(viewer);
                // Without a known viewer (or city) every find that names a city is "near".
                return list(r, viewer, user != null && user.city != null ? user.city : "");
            }
        });
        server.b("PUT", "discover/star/(\\d+)", r -> {
            int viewer = viewer(r);
            synchronized (store) {
                Find find = finds.get(Integer.parseInt(r.group(1)));
                if (find == null) {
                    throw new Store.Refusal(40004, "该发现不存在或已删除");
                }
                if (!find.likers.remove(viewer)) {
                    find.likers.add(viewer);
                }
                return null;
            }
        });
    }

    /** The user of the request's login, or 0 (the anonymous visitor) for a request without one. */
    private int viewer(Request r) {
        if (r.authorization == null || r.authorization.trim().isEmpty()) {
            return 0;
        }
        return store.authorize(r.authorization).id;
    }

    /** One page of the finds, newest first; city "" keeps those that name a city, null all. */
    private List<Object> list(Request r, int viewer, String city) {
        List<Find> all = new ArrayList<>();
        for (Find f : finds.values()) {
            if (city == null || (f.city != null && (city.isEmpty() || city.equals(f.city)))) {
                all.add(0, f);
            }
        }
        int page = Math.max(1, r.intParam("page", 1));
        int size = Math.max(1, r.intParam("size", 10));
        List<Object> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            out.add(json(r, all.get(i), viewer));
        }
        return out;
    }

    /** A FindListDataBean. */
    private Map<String, Object> json(Request r, Find f, int viewer) {
        List<Object> resources = new ArrayList<>();
        for (int i = 0; i < f.images.size(); i++) {
            resources.add(Json.obj("id", i + 1, "path", LangyaServer.fileUrl(r, f.images.get(i)), "type", 1));
        }
        Store.User author = store.user(f.userId);
        Map<String, Object> user = author == null ? null : Json.obj("id", author.id,
                "nickname", author.nickname, "head_image_url", LangyaServer.fileUrl(r, author.avatar));
        return Json.obj("id", f.id, "title", f.title, "content", f.content,
                "fabulous_count", f.likers.size(), "resource", resources, "user", user,
                "auth_to_fabulous", f.likers.contains(viewer) ? Json.obj("status", "star") : null);
    }

    @SuppressWarnings("unchecked")
    void seed(String json) {
        Object list = ((Map<String, Object>) Json.parse(json)).get("finds");
        if (list == null) {
            return;
        }
        synchronized (store) {
            for (Object o : (List<Object>) list) {
                Map<String, Object> m = (Map<String, Object>) o;
                Store.User author = store.userByPhone(String.valueOf(m.get("phone")));
                if (author == null) {
                    throw new IllegalArgumentException("a seeded find's author is no seeded user: " + m.get("phone"));
                }
                Find f = new Find();
                f.id = nextId++;
                f.userId = author.id;
                f.title = (String) m.get("title");
                f.content = (String) m.get("content");
                f.city = (String) m.get("city");
                if (m.get("images") != null) {
                    for (Object key : (List<Object>) m.get("images")) {
                        f.images.add((String) key);
                        store.files.putIfAbsent((String) key, new Request.Upload("find.png", "image/png", PIXEL));
                    }
                }
                if (m.get("liked_by") != null) {
                    for (Object phone : (List<Object>) m.get("liked_by")) {
                        Store.User liker = store.userByPhone(String.valueOf(phone));
                        if (liker != null) {
                            f.likers.add(liker.id);
                        }
                    }
                }
                finds.put(f.id, f);
            }
        }
    }
}
