/*
 * Part of the stand-in for the app's own servers (see LangyaServer): generation B's find feeds
 * (FindService under /b/api/): the posts ("finds") kept here, listed newest first and paged by the
 * request's page and size, the square (all of them) and the same city, and the like toggle; a
 * find's detail, the finds recommended beside it, and its comments (listed newest first, paged; a
 * comment sent is kept under its find and counted); a find posted by a signed-in user (a JSON
 * ReleaseFindBody: its text, rating, region, linked store and the Qiniu keys of its pictures and
 * video) is kept and listed; its detail names the linked store.
 * B's requests carry no Authorization header: a request that carries one is checked (a dead login
 * is refused) and acts for its user; one without acts for an anonymous visitor (viewer 0), whose
 * likes are kept like a user's. Seeded from the "finds" key of the seed JSON:
 * {"finds":[{"phone":"13800000001","title":"..","content":"..","city":"110100",
 *   "images":["find/1.png"],"liked_by":["13800000003"],
 *   "comments":[{"phone":"13800000003","comment":".."}]}]}
 */
package com.quataro.langya.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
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
        /** The Qiniu keys of its pictures and videos. */
        final List<String> images = new ArrayList<>();
        /** Those of the keys that are videos. */
        final Set<String> videos = new LinkedHashSet<>();
        /** The linked store, or null. */
        ApiBHome.Business business;
        /** The poster's rating, 2 to 10; 0 for a seeded find. */
        int star;
        /** Who likes it: user ids, 0 for the anonymous visitor. */
        final Set<Integer> likers = new LinkedHashSet<>();
        String createdAt = now();
        /** Oldest first. */
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        int id;
        /** The author, 0 for the anonymous visitor. */
        int userId;
        String content;
        String createdAt = now();
    }

    private final LangyaServer server;
    private final Store store;
    private final Map<Integer, Find> finds = new LinkedHashMap<>();
    private int nextId = 1;
    private int nextCommentId = 1;

    ApiBFind(LangyaServer server) {
        this.server = server;
        this.store = server.store;
    }

    @SuppressWarnings("unchecked")
    void register() {
        server.b("GET", "discover", r -> {
            int viewer = viewer(r);
            synchronized (store) {
                return list(r, viewer, null, 0);
            }
        });
        server.b("POST", "discover", r -> {
            Map<String, Object> body = r.body.length == 0 ? null
                    : (Map<String, Object>) Json.parse(new String(r.body, java.nio.charset.StandardCharsets.UTF_8));
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                String content = body == null || body.get("content") == null ? "" : body.get("content").toString().trim();
                if (content.isEmpty()) {
                    throw new Store.Refusal(40001, "请输入你要发布的动态内容");
                }
                Find f = new Find();
                f.id = nextId++;
                f.userId = user.id;
                f.title = body.get("title") == null ? "" : body.get("title").toString();
                f.content = content;
                f.city = body.get("region_id") == null ? user.city : body.get("region_id").toString();
                f.star = body.get("star") instanceof Number ? ((Number) body.get("star")).intValue() : 0;
                String business = body.get("business_id") == null ? "" : body.get("business_id").toString();
                f.business = business.isEmpty() ? null : server.home.business(business);
                if (body.get("resource") instanceof List) {
                    for (Object o : (List<Object>) body.get("resource")) {
                        Map<String, Object> res = (Map<String, Object>) o;
                        if (("image".equals(res.get("type")) || "video".equals(res.get("type"))) && res.get("url") != null) {
                            f.images.add(res.get("url").toString());
                            if ("video".equals(res.get("type"))) {
                                f.videos.add(res.get("url").toString());
                            }
                        }
                    }
                }
                finds.put(f.id, f);
                return null;
            }
        });
        // The signed-in user's own finds (FindService "user/discover").
        server.b("GET", "user/discover", r -> {
            Store.User user = store.authorize(r.authorization);
            synchronized (store) {
                return list(r, user.id, null, user.id);
            }
        });
        server.b("GET", "discover/city", r -> {
            int viewer = viewer(r);
            synchronized (store) {
                Store.User user = store.user(viewer);
                // Without a known viewer (or city) every find that names a city is "near".
                return list(r, viewer, user != null && user.city != null ? user.city : "", 0);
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
        server.b("GET", "discover/get/(\\d+)", r -> {
            int viewer = viewer(r);
            synchronized (store) {
                Find find = find(r.group(1));
                Map<String, Object> out = json(r, find, viewer);
                out.put("cover", find.images.isEmpty() ? null : LangyaServer.fileUrl(r, find.images.get(0)));
                out.put("star", find.star);
                out.put("created_at", find.createdAt);
                out.put("comment_count", find.comments.size());
                out.put("business_id", find.business == null ? null : String.valueOf(find.business.id));
                out.put("business", find.business == null ? null : Json.obj("id", find.business.id, "name", find.business.name));
                return out;
            }
        });
        // The other finds, newest first: for "city" those of the find's city, else all of them.
        server.b("GET", "discover/recommend/([^/]+)", r -> {
            int viewer = viewer(r);
            synchronized (store) {
                Find find = find(r.param("id", ""));
                boolean sameCity = "city".equals(r.group(1));
                List<Object> out = new ArrayList<>();
                for (Find f : finds.values()) {
                    if (f != find && (!sameCity || (f.city != null && f.city.equals(find.city)))) {
                        out.add(0, json(r, f, viewer));
                    }
                }
                return out.size() > RECOMMENDED ? new ArrayList<>(out.subList(0, RECOMMENDED)) : out;
            }
        });
        server.b("GET", "comment/discover/(\\d+)", r -> {
            synchronized (store) {
                Find find = find(r.group(1));
                List<Comment> all = new ArrayList<>(find.comments);
                Collections.reverse(all);
                int size = Math.max(1, r.intParam("size", 10));
                int page = Math.max(1, r.intParam("page", 1));
                List<Object> data = new ArrayList<>();
                for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                    data.add(json(r, all.get(i)));
                }
                return Json.obj("current_page", page, "last_page", Math.max(1, (all.size() + size - 1) / size),
                        "per_page", size, "total", all.size(), "data", data);
            }
        });
        server.b("POST", "comment/discover/(\\d+)", r -> {
            int viewer = viewer(r);
            String content = r.param("content", "").trim();
            synchronized (store) {
                Find find = find(r.group(1));
                if (content.isEmpty()) {
                    throw new Store.Refusal(40001, "评论内容不能为空");
                }
                Comment c = new Comment();
                c.id = nextCommentId++;
                c.userId = viewer;
                c.content = content;
                find.comments.add(c);
                return null;
            }
        });
    }

    /** How many finds a detail recommends. */
    private static final int RECOMMENDED = 10;

    private Find find(String id) {
        Find find = id.matches("\\d{1,9}") ? finds.get(Integer.parseInt(id)) : null;
        if (find == null) {
            throw new Store.Refusal(40004, "该发现不存在或已删除");
        }
        return find;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The user of the request's login, or 0 (the anonymous visitor) for a request without one. */
    private int viewer(Request r) {
        if (r.authorization == null || r.authorization.trim().isEmpty()) {
            return 0;
        }
        return store.authorize(r.authorization).id;
    }

    /**
     * One page of the finds, newest first; city "" keeps those that name a city, null all; an
     * author other than 0 keeps that user's.
     */
    private List<Object> list(Request r, int viewer, String city, int author) {
        List<Find> all = new ArrayList<>();
        for (Find f : finds.values()) {
            if ((author == 0 || f.userId == author)
                    && (city == null || (f.city != null && (city.isEmpty() || city.equals(f.city))))) {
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
            resources.add(Json.obj("id", i + 1, "path", LangyaServer.fileUrl(r, f.images.get(i)), "type", f.videos.contains(f.images.get(i)) ? 2 : 1));
        }
        return Json.obj("id", f.id, "title", f.title, "content", f.content,
                "fabulous_count", f.likers.size(), "resource", resources, "user", user(r, f.userId),
                "auth_to_fabulous", f.likers.contains(viewer) ? Json.obj("status", "star") : null);
    }

    /** A FindCommentListDataBean.DataBean. */
    private Map<String, Object> json(Request r, Comment c) {
        return Json.obj("id", c.id, "comment", c.content, "created_at", c.createdAt, "user", user(r, c.userId));
    }

    /** An author; null for the anonymous visitor (no account). */
    private Map<String, Object> user(Request r, int id) {
        Store.User author = store.user(id);
        return author == null ? null : Json.obj("id", author.id,
                "nickname", author.nickname, "head_image_url", LangyaServer.fileUrl(r, author.avatar));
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
                if (m.get("comments") != null) {
                    for (Object co : (List<Object>) m.get("comments")) {
                        Map<String, Object> cm = (Map<String, Object>) co;
                        Store.User commenter = store.userByPhone(String.valueOf(cm.get("phone")));
                        Comment c = new Comment();
                        c.id = nextCommentId++;
                        c.userId = commenter == null ? 0 : commenter.id;
                        c.content = (String) cm.get("comment");
                        f.comments.add(c);
                    }
                }
                finds.put(f.id, f);
            }
        }
    }
}
