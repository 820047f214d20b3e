/*
 * Part of the stand-in for the app's own servers (see LangyaServer): generation A's social
 * endpoints under /api/ — the home list and search, user pages, dynamics with their comments,
 * praises and follows, fans, photos and paid photos, unlocking a WeChat id or a chat with coins,
 * prices, the auto-reply, reports and feedback.
 */
package com.quataro.langya.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApiSocial {
    /** Coin prices, as info/price lists them; the seed's "prices" replace these. */
    static final Map<String, Integer> PRICES = new LinkedHashMap<>();

    static {
        PRICES.put("chat", 10);
        PRICES.put("wechat_id", 20);
        PRICES.put("red_photo_image", 5);
        PRICES.put("red_photo_video", 10);
        PRICES.put("publish_dynamic", 0);
    }

    private final LangyaServer server;
    private final Store store;
    private final Social social;
    private final WebSocketHub hub;
    /** Profiles opened per viewer and day: "viewer/date" → user ids. */
    private final Map<String, java.util.Set<Integer>> views = new LinkedHashMap<>();

    ApiSocial(LangyaServer server) {
        this.server = server;
        this.store = server.store;
        this.social = store.social;
        this.hub = server.hub;
    }

    private interface Handler {
        Object handle(Store.User me, Request r);
    }

    /** An endpoint for a logged-in user, run under the store's lock. */
    private void auth(String method, String path, Handler handler) {
        server.a(method, path, r -> {
            synchronized (store) {
                return handler.handle(store.authorize(r.authorization), r);
            }
        });
    }

    void register() {
        server.a("GET", "info/price", r -> {
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : PRICES.entrySet()) {
                out.add(Json.obj("key", e.getKey(), "value", String.valueOf(e.getValue())));
            }
            return out;
        });
        auth("GET", "v2/home", (me, r) -> {
            List<Store.User> found = new ArrayList<>();
            String gender = r.param("gender");
            String city = r.param("city");
            for (Store.User u : store.users.values()) {
                if (u == me || !u.isComplete() || u.bannedAt != null || hidden(me, u)
                        || (Store.notEmpty(gender) && !gender.equals(u.gender))
                        || (Store.notEmpty(city) && !city.equals(u.city))
                        || (r.intParam("is_online", 0) == 1 && !hub.isOnline(u.id))
                        || (r.intParam("is_vip", 0) == 1 && !vip(u))
                        || (r.intParam("is_real", 0) == 1 && u.identificationAt == null)
                        || (r.intParam("is_newly_register", 0) == 1 && Store.now() - u.createdAt > 7 * 24 * 3600)) {
                    continue;
                }
                found.add(u);
            }
            found.sort(Comparator.comparingLong((Store.User u) -> -u.createdAt));
            return page(r, homeList(found, r));
        });
        auth("GET", "home/search", (me, r) -> {
            String keyword = r.param("keyword", "").trim();
            List<Store.User> found = new ArrayList<>();
            for (Store.User u : store.users.values()) {
                if (u != me && u.isComplete() && !hidden(me, u) && !keyword.isEmpty()
                        && (u.nickname.contains(keyword) || String.valueOf(100000 + u.id).equals(keyword))) {
                    found.add(u);
                }
            }
            return page(r, homeList(found, r));
        });
        auth("GET", "user/info/(\\d+)", (me, r) -> {
            Store.User u = other(r.group(1));
            Map<String, Object> info = Json.obj("id", u.id, "custom_id", 100000 + u.id, "nickname", u.nickname,
                    "avatar", LangyaServer.fileUrl(r, u.avatar), "gender", u.gender, "signature", u.signature,
                    "vip_at", u.vipAt, "identification_at", u.identificationAt,
                    "expert_identification_at", u.expertIdentificationAt, "city", u.city, "distance", distance(r, u),
                    "birthday", u.birthday == null ? null : Json.obj("age", Store.age(u.birthday), "constellation", Store.constellation(u.birthday)),
                    "job", u.job, "height", u.height, "weight", u.weight,
                    "isset_wechat_id", Store.notEmpty(u.wechatId) ? 1 : 0,
                    "is_follow", me.follows.contains(u.id) ? 1 : 0,
                    "live_info", Json.obj("city", u.city, "status", 1, "updated_at", u.createdAt),
                    "dating_show", ApiA.datingShows(u.datingShowIds), "expect", ApiA.expects(u.expectIds));
            if (u != me) {
                viewsOf(me).add(u.id);
            }
            return info;
        });
        auth("GET", "user/detail/limit/status/(\\d+)", (me, r) -> {
            // count: the profiles the viewer opened today (the app stops a new one at 15)
            java.util.Set<Integer> seen = viewsOf(me);
            return Json.obj("is_seen", seen.contains(Integer.parseInt(r.group(1))) ? 1 : 0, "count", seen.size());
        });

        // dynamics
        auth("GET", "dynamic", (me, r) -> {
            String type = r.param("type", "all");
            String city = r.param("city");
            String gender = r.param("gender");
            List<Social.Dynamic> found = new ArrayList<>();
            for (Social.Dynamic d : social.dynamics.values()) {
                Store.User author = store.user(d.userId);
                if (author == null || hidden(me, author)
                        || ("follow".equals(type) && !me.follows.contains(author.id))
                        || ("3".equals(type) && author != me)
                        || (Store.notEmpty(city) && !city.equals(author.city))
                        || (!"3".equals(type) && Store.notEmpty(gender) && !gender.equals(author.gender))) {
                    continue;
                }
                found.add(d);
            }
            if ("conversion".equals(r.param("sort"))) {
                found.sort(Comparator.comparingInt((Social.Dynamic d) -> -(d.praises.size() + commentsOf(d.id, 0).size())));
            } else {
                found.sort(Comparator.comparingLong((Social.Dynamic d) -> -d.createdAt).thenComparingInt(d -> -d.id));
            }
            List<Object> out = new ArrayList<>();
            for (Social.Dynamic d : found) {
                out.add(square(d, me, r, 1, 3));
            }
            return page(r, out);
        });
        auth("POST", "dynamic", (me, r) -> {
            List<Map<String, String>> resources = r.indexed("resource");
            String content = r.param("content", "").trim();
            if (content.isEmpty() && resources.isEmpty()) {
                throw new Store.Refusal(40001, "请输入内容或选择图片");
            }
            if (content.length() > 500) {
                throw new Store.Refusal(40001, "内容不能超过500字");
            }
            if ("男".equals(me.gender) && !vip(me)) {
                social.pay(me, null, PRICES.get("publish_dynamic"), "发布动态");
            }
            Social.Dynamic d = new Social.Dynamic();
            d.id = social.nextId();
            d.userId = me.id;
            d.content = content;
            d.resources.addAll(resources);
            d.lng = r.param("lng");
            d.lat = r.param("lat");
            d.address = r.param("address");
            social.dynamics.put(d.id, d);
            return Json.obj("id", d.id);
        });
        auth("GET", "dynamic/(\\d+)", (me, r) -> square(dynamic(r.group(1)), me, r, r.intParam("page", 1), r.intParam("size", 20)));
        auth("DELETE", "dynamic/(\\d+)", (me, r) -> {
            Social.Dynamic d = dynamic(r.group(1));
            if (d.userId != me.id) {
                throw new Store.Refusal(40003, "只能删除自己的动态");
            }
            social.dynamics.remove(d.id);
            social.comments.values().removeIf(c -> c.dynamicId == d.id);
            return null;
        });
        auth("GET", "user/dynamic/(\\d+)", (me, r) -> {
            Store.User author = other(r.group(1));
            List<Object> out = new ArrayList<>();
            List<Social.Dynamic> mine = new ArrayList<>();
            for (Social.Dynamic d : social.dynamics.values()) {
                if (d.userId == author.id) {
                    mine.add(0, d);
                }
            }
            for (Social.Dynamic d : mine) {
                out.add(square(d, me, r, 1, 3));
            }
            return LangyaServer.page(r, out);
        });
        auth("POST", "dynamic-comment", (me, r) -> {
            Social.Dynamic d = dynamic(r.param("dynamic_id", "0"));
            String content = r.param("content", "").trim();
            if (content.isEmpty()) {
                throw new Store.Refusal(40001, "请输入评论内容");
            }
            Social.Comment c = new Social.Comment();
            c.id = social.nextId();
            c.dynamicId = d.id;
            c.userId = me.id;
            c.content = content;
            c.parentId = r.intParam("parent_comment_id", 0);
            c.relationId = r.intParam("relation_comment_id", c.parentId);
            if (c.parentId != 0 && (social.comments.get(c.parentId) == null || social.comments.get(c.parentId).dynamicId != d.id)) {
                throw new Store.Refusal(40004, "评论不存在");
            }
            social.comments.put(c.id, c);
            Social.Comment replied = social.comments.get(c.relationId);
            notify(replied != null ? replied.userId : d.userId, me, "comment", subject(d, d.content, me, r,
                    "description", replied != null ? "回复了你的评论" : "评论了你的动态", "dynamic_comment", Json.obj("id", c.id, "content", c.content)));
            return Json.obj("id", c.id);
        });
        auth("POST", "praise", (me, r) -> {
            String type = r.param("type", "");
            java.util.Set<Integer> praises;
            Map<String, Object> praise;
            int owner;
            if ("Dynamic".equalsIgnoreCase(type)) {
                Social.Dynamic d = dynamic(r.param("origin_id", "0"));
                praises = d.praises;
                owner = d.userId;
                praise = subject(d, d.content, me, r, "description", "赞了你的动态");
            } else if ("DynamicComment".equalsIgnoreCase(type)) {
                Social.Comment c = social.comments.get(r.intParam("origin_id", 0));
                if (c == null) {
                    throw new Store.Refusal(40004, "评论不存在");
                }
                praises = c.praises;
                owner = c.userId;
                praise = subject(social.dynamics.get(c.dynamicId), c.content, me, r, "description", "赞了你的评论");
            } else {
                throw new Store.Refusal(40001, "不支持的点赞类型");
            }
            if (!praises.remove(me.id)) {
                praises.add(me.id);
                notify(owner, me, "praise", praise);
            }
            return Json.obj("is_zan", praises.contains(me.id) ? 1 : 0, "zan_count", praises.size());
        });
        auth("POST", "collect", (me, r) -> {
            String type = r.param("type", "");
            if ("User".equalsIgnoreCase(type)) {
                Store.User u = other(r.param("origin_id", "0"));
                if (u == me) {
                    throw new Store.Refusal(40001, "不能关注自己");
                }
                if (!me.follows.remove(u.id)) {
                    me.follows.add(u.id);
                    Map<String, Object> fan = Social.brief(store, me, u, r);
                    fan.put("signature", me.signature);
                    notify(u.id, me, "fans", Json.obj("description", "关注了你", "created_at", Store.now(), "user", fan));
                }
                return Json.obj("is_follow", me.follows.contains(u.id) ? 1 : 0);
            }
            Social.Dynamic d = dynamic(r.param("origin_id", "0"));
            if (!d.collects.remove(me.id)) {
                d.collects.add(me.id);
            }
            return Json.obj("is_collect", d.collects.contains(me.id) ? 1 : 0);
        });
        auth("GET", "user/relation-and-comment", (me, r) -> {
            String type = r.param("type", "follow");
            List<Object> out = new ArrayList<>();
            if ("comment".equals(type)) {
                // My own comments, newest first: reply is the comment answered, belong the one posted under.
                List<Social.Comment> mine = new ArrayList<>();
                for (Social.Comment c : social.comments.values()) {
                    if (c.userId == me.id) {
                        mine.add(0, c);
                    }
                }
                for (Social.Comment c : mine) {
                    Social.Dynamic d = social.dynamics.get(c.dynamicId);
                    Social.Comment replied = social.comments.get(c.relationId);
                    Social.Comment parent = social.comments.get(c.parentId);
                    out.add(Json.obj("id", c.id, "dynamic_id", c.dynamicId, "content", c.content, "created_at", c.createdAt,
                            "zan_count", c.praises.size(), "is_zan", c.praises.contains(me.id) ? 1 : 0,
                            "reply", replied == null ? null : Json.obj("id", replied.id, "content", replied.content, "user", small(store.user(replied.userId), r)),
                            "belong", parent == null ? null : Json.obj("id", parent.id, "content", parent.content, "user", small(store.user(parent.userId), r)),
                            "dynamic", d == null ? null : Json.obj("id", d.id, "content", d.content, "user", small(store.user(d.userId), r), "resource", resources(d, r))));
                }
            } else {
                List<Store.User> users = new ArrayList<>();
                if ("fans".equals(type)) {
                    users.addAll(social.fansOf(me.id));
                } else {
                    for (int id : me.follows) {
                        if (!"friend".equals(type) || store.user(id).follows.contains(me.id)) {
                            users.add(store.user(id));
                        }
                    }
                }
                for (Store.User u : users) {
                    out.add(Json.obj("id", u.id, "nickname", u.nickname, "avatar", LangyaServer.fileUrl(r, u.avatar),
                            "signature", u.signature, "gender", u.gender,
                            "isFollow", me.follows.contains(u.id) ? 1 : 0, "isFan", u.follows.contains(me.id) ? 1 : 0));
                }
            }
            return page(r, out);
        });
        auth("GET", "message/fan", (me, r) -> {
            List<Object> out = new ArrayList<>();
            for (Store.User u : social.fansOf(me.id)) {
                out.add(Json.obj("id", u.id, "created_at", u.createdAt, "user", Json.obj("id", u.id, "nickname", u.nickname,
                        "avatar", LangyaServer.fileUrl(r, u.avatar), "gender", u.gender, "is_follow", me.follows.contains(u.id) ? 1 : 0)));
            }
            return page(r, out);
        });

        // photos
        auth("GET", "user/me/photo", (me, r) -> photos(me, me, r));
        auth("GET", "user/photo", (me, r) -> photos(other(r.param("user_id", "0")), me, r));
        auth("POST", "user/photo", (me, r) -> {
            List<Map<String, String>> resources = r.indexed("resource");
            if (resources.isEmpty()) {
                throw new Store.Refusal(40001, "请选择照片");
            }
            List<Object> ids = new ArrayList<>();
            for (Map<String, String> res : resources) {
                if (!Store.notEmpty(res.get("key"))) {
                    throw new Store.Refusal(40001, "照片地址为空");
                }
                Social.Photo p = new Social.Photo();
                p.id = social.nextId();
                p.userId = me.id;
                p.key = res.get("key");
                p.resourceType = parse(res.get("resource_type"), 1);
                p.photoType = parse(res.get("photo_type"), 0);
                social.photos.put(p.id, p);
                ids.add(p.id);
            }
            return ids;
        });
        auth("GET", "user/photo/(\\d+)", (me, r) -> {
            Social.Photo p = photo(r.group(1));
            if (!canSee(me, p)) {
                throw new Store.Refusal(40003, "红包照片需付费查看");
            }
            Map<String, Object> out = album(p, me, r);
            if (p.photoType == 2 && p.userId != me.id) {
                p.viewedBy.add(me.id);
            }
            return out;
        });
        auth("PUT", "user/photo/(\\d+)", (me, r) -> {
            Social.Photo p = photo(r.group(1));
            if (p.userId != me.id) {
                throw new Store.Refusal(40003, "只能编辑自己的照片");
            }
            int type = r.intParam("photo_type", 0);
            if (type != 1 && type != 2) {
                throw new Store.Refusal(40001, "photo_type 只能为1或2");
            }
            p.photoType = type;
            return null;
        });
        auth("DELETE", "user/photo/(\\d+)", (me, r) -> {
            Social.Photo p = photo(r.group(1));
            if (p.userId != me.id) {
                throw new Store.Refusal(40003, "只能删除自己的照片");
            }
            social.photos.remove(p.id);
            return null;
        });
        // is_pay true: the viewer has still to pay (AlbumPreviewActivity opens the pay panel).
        auth("GET", "red-photo/is-pay", (me, r) -> Json.obj("is_pay", !canSee(me, photo(r.param("id", "0")))));
        auth("GET", "red-photo/pay", (me, r) -> {
            Social.Photo p = photo(r.param("id", "0"));
            if (!canSee(me, p)) {
                social.pay(me, store.user(p.userId), PRICES.get(p.resourceType == 2 ? "red_photo_video" : "red_photo_image"), "查看红包照片");
                p.paidBy.add(me.id);
                notify(p.userId, me, "red_photo", Json.obj("user", small(me, r), "event_at", Store.now(), "type", p.resourceType));
            }
            return Json.obj("is_pay", true, "resource", media(p, r));
        });

        // unlocking a WeChat id or a chat with coins
        auth("GET", "user/is/wechat/(\\d+)", (me, r) -> Json.obj("is_pay", unlocked(me, other(r.group(1)), "wechat")));
        auth("GET", "user/wechat-id/(\\d+)", (me, r) -> {
            Store.User u = other(r.group(1));
            if (!Store.notEmpty(u.wechatId)) {
                throw new Store.Refusal(40004, "对方未填写微信号");
            }
            unlock(me, u, "wechat", PRICES.get("wechat_id"), "查看微信号");
            return Json.obj("wechat_id", u.wechatId);
        });
        auth("GET", "user/is/chat/(\\d+)", (me, r) -> Json.obj("is_pay", unlocked(me, other(r.group(1)), "chat")));
        auth("GET", "user/charge/chat/(\\d+)", (me, r) -> {
            unlock(me, other(r.group(1)), "chat", PRICES.get("chat"), "私聊");
            return Json.obj("is_pay", true, "coin", me.coin);
        });

        // auto-reply, reports, feedback, certification
        // the customer-service menu (seed), the same for everyone; a message left for service is kept
        auth("GET", "auto-reply", (me, r) -> social.autoReplies);
        auth("POST", "auto-reply", (me, r) -> {
            String content = r.param("content", "").trim();
            if (content.isEmpty()) {
                throw new Store.Refusal(40001, "请输入留言内容");
            }
            social.serviceMessages.add(Json.obj("user_id", me.id, "content", content, "created_at", Store.now()));
            return null;
        });
        auth("POST", "report", (me, r) -> {
            Store.User u = other(r.param("by_user_id", "0"));
            if (!Store.notEmpty(r.param("type"))) {
                throw new Store.Refusal(40001, "请选择举报类型");
            }
            social.reports.add(Json.obj("user_id", me.id, "by_user_id", u.id, "type", r.param("type"),
                    "describe", r.param("describe"), "resource", r.indexed("resource"), "created_at", Store.now()));
            return null;
        });
        auth("POST", "feedback", (me, r) -> {
            if (!Store.notEmpty(r.param("content")) && r.indexed("resource").isEmpty() && r.files.isEmpty()) {
                throw new Store.Refusal(40001, "请输入反馈内容");
            }
            social.feedback.add(Json.obj("user_id", me.id, "content", r.param("content"), "contact", r.param("contact"),
                    "resource", r.indexed("resource"), "created_at", Store.now()));
            return null;
        });
        auth("GET", "user/photo/(\\d+)/edit", (me, r) -> {
            Social.Photo p = photo(r.group(1));
            if (p.userId != me.id) {
                throw new Store.Refusal(40003, "只能编辑自己的照片");
            }
            // One red-packet item of each kind: marking this one unmarks the owner's other.
            for (Social.Photo other : social.photos.values()) {
                other.red = other == p || (other.red && (other.userId != me.id || other.resourceType != p.resourceType));
            }
            return album(p, me, r);
        });
        auth("DELETE", "red-photo/(\\d+)", (me, r) -> {
            Social.Photo p = photo(r.group(1));
            if (p.userId != me.id) {
                throw new Store.Refusal(40003, "只能编辑自己的照片");
            }
            p.red = false;
            return null;
        });
        auth("POST", "user/identification", (me, r) -> {
            Request.Upload upload = r.files.get("upload_image");
            Request.Upload extract = r.files.get("extract_image");
            if (upload == null || extract == null || upload.bytes.length == 0 || extract.bytes.length == 0) {
                throw new Store.Refusal(40001, "请上传本人照片");
            }
            server.keep("identification/" + me.id + "-upload.jpg", upload);
            server.keep("identification/" + me.id + "-extract.jpg", extract);
            me.identificationAt = LocalDate.now().toString();
            return Json.obj("identification_at", me.identificationAt);
        });
        auth("POST", "expert/identification", (me, r) -> {
            if (!"女".equals(me.gender)) {
                throw new Store.Refusal(40001, "仅女性用户可申请认证");
            }
            if (r.indexed("resource").isEmpty()) {
                throw new Store.Refusal(40001, "请上传认证照片");
            }
            me.expertResources = r.indexed("resource");
            me.expertStatus = 0;
            me.expertReason = null;
            return null;
        });
        auth("GET", "expert/identification/status", (me, r) -> me.expertStatus == null ? Json.obj() : Json.obj(
                "status", me.expertStatus, "reason", me.expertReason, "expert_identification_at", me.expertIdentificationAt));
    }

    // ------------------------------------------------------------------ helpers

    /** Pushes to a user what another did (socket command cmd, data as MainActivity reads it). */
    private void notify(int userId, Store.User from, String cmd, Map<String, Object> data) {
        if (userId != from.id) {
            hub.push(userId, WebSocketHub.frame(cmd, data, ""));
        }
    }

    /** A comment or praise push: who did it, when, and the post it concerns (plus the given pairs). */
    private Map<String, Object> subject(Social.Dynamic d, String content, Store.User me, Request r, Object... pairs) {
        List<Object> media = resources(d, r);
        Map<String, Object> data = Json.obj(pairs);
        data.put("created_at", Store.now());
        data.put("user", small(me, r));
        data.put("subject_object", Json.obj("content", content, "dynamic_id", d.id, "resource_one", media.isEmpty() ? "" : media.get(0)));
        return data;
    }

    private Object page(Request r, List<Object> all) {
        return LangyaServer.page(r, all).get("list");
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean vip(Store.User u) {
        return u.vipAt != null && LocalDate.now().toString().compareTo(u.vipAt) <= 0;
    }

    /** Either side put the other on its blacklist. */
    private static boolean hidden(Store.User me, Store.User u) {
        return me.blacklist.contains(u.id) || u.blacklist.contains(me.id);
    }

    private java.util.Set<Integer> viewsOf(Store.User me) {
        return views.computeIfAbsent(me.id + "/" + LocalDate.now(), k -> new java.util.LinkedHashSet<>());
    }

    private Store.User other(String id) {
        Store.User u = store.user(parse(id, 0));
        if (u == null) {
            throw new Store.Refusal(40004, "用户不存在");
        }
        return u;
    }

    private Social.Dynamic dynamic(String id) {
        Social.Dynamic d = social.dynamics.get(parse(id, 0));
        if (d == null) {
            throw new Store.Refusal(40004, "动态不存在或已删除");
        }
        return d;
    }

    private Social.Photo photo(String id) {
        Social.Photo p = social.photos.get(parse(id, 0));
        if (p == null) {
            throw new Store.Refusal(40004, "照片不存在");
        }
        return p;
    }

    private boolean unlocked(Store.User me, Store.User u, String what) {
        return me == u || vip(me) || social.unlocked.contains(what + ":" + me.id + "/" + u.id);
    }

    private void unlock(Store.User me, Store.User u, String what, int price, String title) {
        if (!unlocked(me, u, what)) {
            social.pay(me, u, price, title);
            social.unlocked.add(what + ":" + me.id + "/" + u.id);
        }
    }

    private static boolean canSee(Store.User me, Social.Photo p) {
        return !p.red || p.userId == me.id || p.paidBy.contains(me.id);
    }

    /** Metres from the viewer's lng/lat to where the user last reported being (socket Report), or null. */
    private Integer distance(Request r, Store.User u) {
        Map<String, Object> at = social.locations.get(u.id);
        if (at == null || r.param("lat") == null || r.param("lng") == null) {
            return null; // either side has no location
        }
        try {
            return (int) Math.round(ApiBSearch.metres(Double.parseDouble(r.param("lat")), Double.parseDouble(r.param("lng")),
                    Double.parseDouble(String.valueOf(at.get("lat"))), Double.parseDouble(String.valueOf(at.get("lng")))));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private List<Object> homeList(List<Store.User> users, Request r) {
        List<Object> out = new ArrayList<>();
        for (Store.User u : users) {
            int photos = 0;
            for (Social.Photo p : social.photos.values()) {
                photos += p.userId == u.id ? 1 : 0;
            }
            out.add(Json.obj("id", u.id, "nickname", u.nickname, "avatar", LangyaServer.fileUrl(r, u.avatar),
                    "gender", u.gender, "photo_count", photos, "vip_at", u.vipAt, "identification_at", u.identificationAt,
                    "expert_identification_at", u.expertIdentificationAt, "city", u.city, "distance", distance(r, u),
                    "birthday", Json.obj("age", Store.age(u.birthday), "constellation", Store.constellation(u.birthday)),
                    "job", u.job, "live_info", Json.obj("city", u.city, "status", hub.isOnline(u.id) ? 1 : 0, "updated_at", u.createdAt), "coin", u.coin));
        }
        return out;
    }

    private Object photos(Store.User owner, Store.User me, Request r) {
        List<Object> out = new ArrayList<>();
        for (Social.Photo p : social.photos.values()) {
            if (p.userId == owner.id) {
                out.add(album(p, me, r));
            }
        }
        return out;
    }

    /** An album item; its path is null once the viewer has burnt it (type 2), as the app reads it. */
    private Map<String, Object> album(Social.Photo p, Store.User me, Request r) {
        boolean burnt = p.photoType == 2 && p.userId != me.id && p.viewedBy.contains(me.id);
        return Json.obj("id", p.id, "type", p.photoType, "status", 1,
                "payment_type", p.red ? (p.resourceType == 2 ? "2" : "1") : null,
                "real_type", null, "resource", burnt ? Json.obj("id", p.id, "path", null, "cover", null, "resource_type", p.resourceType) : media(p, r),
                "payed", canSee(me, p));
    }

    private Map<String, Object> media(Social.Photo p, Request r) {
        Request.Upload file = store.files.get(p.key);
        return Json.obj("id", p.id, "path", LangyaServer.fileUrl(r, p.key), "cover", LangyaServer.fileUrl(r, p.key), "resource_type", p.resourceType,
                "properties", Json.obj("format", p.resourceType == 2 ? Json.obj("duration", duration(file == null ? new byte[0] : file.bytes)) : null));
    }

    /** An MP4's length in seconds, from its movie header (mvhd); "0" when it has none. */
    static String duration(byte[] mp4) {
        for (int i = 0; i + 40 <= mp4.length; i++) {
            if (mp4[i] == 'm' && mp4[i + 1] == 'v' && mp4[i + 2] == 'h' && mp4[i + 3] == 'd') {
                java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(mp4);
                boolean v1 = mp4[i + 4] == 1;
                long scale = b.getInt(i + (v1 ? 28 : 16)) & 0xFFFFFFFFL;
                long length = v1 ? b.getLong(i + 32) : b.getInt(i + 20) & 0xFFFFFFFFL;
                return scale == 0 ? "0" : String.format(java.util.Locale.US, "%.2f", (double) length / scale);
            }
        }
        return "0";
    }

    private static Map<String, Object> small(Store.User u, Request r) {
        return u == null ? null : Json.obj("id", u.id, "nickname", u.nickname, "avatar", LangyaServer.fileUrl(r, u.avatar));
    }

    private Map<String, Object> brief(Store.User u, Store.User me, Request r) {
        return u == null ? null : Json.obj("id", u.id, "nickname", u.nickname, "avatar", LangyaServer.fileUrl(r, u.avatar),
                "gender", u.gender, "is_follow", me.follows.contains(u.id) ? 1 : 0);
    }

    private List<Object> resources(Social.Dynamic d, Request r) {
        List<Object> out = new ArrayList<>();
        int i = 0;
        for (Map<String, String> res : d.resources) {
            String url = LangyaServer.fileUrl(r, res.get("path"));
            out.add(Json.obj("id", d.id * 100 + i++, "path", url, "cover", url, "resource_type", parse(res.get("type"), 1),
                    "properties", Json.obj("width", 0, "height", 0, "format", null, "streams", null)));
        }
        return out;
    }

    /** Top-level comments of a dynamic (parent 0), or the replies under one comment. */
    private List<Social.Comment> commentsOf(int dynamicId, int parentId) {
        List<Social.Comment> out = new ArrayList<>();
        for (Social.Comment c : social.comments.values()) {
            if (c.dynamicId == dynamicId && c.parentId == parentId) {
                out.add(c);
            }
        }
        return out;
    }

    /** A dynamic as SquareBean reads it, with one page of its comments. */
    private Map<String, Object> square(Social.Dynamic d, Store.User me, Request r, int page, int size) {
        List<Social.Comment> top = commentsOf(d.id, 0);
        List<Object> comments = new ArrayList<>();
        int from = Math.min(top.size(), (Math.max(page, 1) - 1) * size);
        for (Social.Comment c : top.subList(from, Math.min(top.size(), from + size))) {
            List<Object> children = new ArrayList<>();
            for (Social.Comment child : commentsOf(d.id, c.id)) {
                Social.Comment replied = social.comments.get(child.relationId);
                children.add(Json.obj("id", child.id, "user_id", child.userId, "user", brief(store.user(child.userId), me, r),
                        "content", child.content, "created_at", child.createdAt, "zan_count", child.praises.size(),
                        "is_zan", child.praises.contains(me.id) ? 1 : 0,
                        "reply", replied == null ? null : Json.obj("id", replied.id, "content", replied.content, "user", brief(store.user(replied.userId), me, r))));
            }
            comments.add(Json.obj("id", c.id, "user_id", c.userId, "user", brief(store.user(c.userId), me, r),
                    "content", c.content, "created_at", c.createdAt, "zan_count", c.praises.size(),
                    "is_zan", c.praises.contains(me.id) ? 1 : 0, "child", children));
        }
        int count = 0;
        for (Social.Comment c : social.comments.values()) {
            count += c.dynamicId == d.id ? 1 : 0;
        }
        return Json.obj("id", d.id, "user_id", d.userId, "user", brief(store.user(d.userId), me, r), "content", d.content,
                "location", d.address, "share_url", r.origin + "/share/dynamic/" + d.id, "zan_count", d.praises.size(),
                "comment_count", count, "is_zan", d.praises.contains(me.id) ? 1 : 0, "created_at", d.createdAt,
                "resource", resources(d, r), "comment", comments, "total", top.size());
    }
}
