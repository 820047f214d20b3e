/*
 * Part of the stand-in for the app's own servers (see LangyaServer): what the users post and do
 * with each other — dynamics, comments, praises, follows, photos, orders and coin changes,
 * reports and feedback. Guarded by the Store's lock.
 */
package com.quataro.langya.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Social {
    static final class Dynamic {
        int id;
        int userId;
        String content;
        final List<Map<String, String>> resources = new ArrayList<>();
        String lng;
        String lat;
        String address;
        long createdAt = Store.now();
        final Set<Integer> praises = new LinkedHashSet<>();
        final Set<Integer> collects = new LinkedHashSet<>();
    }

    static final class Comment {
        int id;
        int dynamicId;
        int userId;
        String content;
        int parentId;
        int relationId;
        long createdAt = Store.now();
        final Set<Integer> praises = new LinkedHashSet<>();
    }

    static final class Photo {
        int id;
        int userId;
        String key;
        int resourceType;
        int photoType;
        /** The owner's red-packet item of its kind, seen for coins. */
        boolean red;
        long createdAt = Store.now();
        final Set<Integer> paidBy = new LinkedHashSet<>();
        /** Who opened it: a burn-after-read item is gone for them. */
        final Set<Integer> viewedBy = new LinkedHashSet<>();
    }

    static final class Order {
        int id;
        String sn;
        int userId;
        String kind;
        int productId;
        int money;
        boolean paid;
        long createdAt = Store.now();
    }

    static final class Change {
        int userId;
        int coin;
        String title;
        int forUser;
        long createdAt = Store.now();
    }

    private final Store store;
    final Map<Integer, Dynamic> dynamics = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Photo> photos = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Change> changes = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    /** The customer-service menu {reply_num, question, answer, label}, and the messages left for service. */
    final List<Object> autoReplies = new ArrayList<>();
    final List<Map<String, Object>> serviceMessages = new ArrayList<>();
    final Set<Integer> upgradeRequests = new LinkedHashSet<>();
    /** Each user's granted promotion channel level (0 until an upgrade is granted). */
    final Map<Integer, Integer> channels = new LinkedHashMap<>();
    /** Who unlocked whose wechat id or chat, as "viewer/user". */
    final Set<String> unlocked = new LinkedHashSet<>();
    /** Who has written to whom, as "sender/receiver". */
    final Set<String> chatted = new LinkedHashSet<>();
    /** The last location each user reported over the socket. */
    final Map<Integer, Map<String, Object>> locations = new LinkedHashMap<>();
    private int nextId = 1;

    Social(Store store) {
        this.store = store;
    }

    int nextId() {
        return nextId++;
    }

    Order newOrder(int userId, String kind, int productId, int money) {
        Order o = new Order();
        o.id = nextId();
        o.sn = "LY" + System.currentTimeMillis() + o.id;
        o.userId = userId;
        o.kind = kind;
        o.productId = productId;
        o.money = money;
        orders.put(o.sn, o);
        return o;
    }

    List<Change> changesOf(int userId) {
        List<Change> out = new ArrayList<>();
        for (int i = changes.size() - 1; i >= 0; i--) {
            if (changes.get(i).userId == userId) {
                out.add(changes.get(i));
            }
        }
        return out;
    }

    /** Moves coins: refuses when the payer has too few; the payee earns them. */
    void pay(Store.User payer, Store.User payee, int coin, String title) {
        if (payer.coin < coin) {
            throw new Store.Refusal(40005, "金币不足，请先充值");
        }
        payer.coin -= coin;
        Change out = new Change();
        out.userId = payer.id;
        out.coin = -coin;
        out.title = title;
        out.forUser = payee == null ? 0 : payee.id;
        changes.add(out);
        if (payee != null) {
            payee.coin += coin;
            Change in = new Change();
            in.userId = payee.id;
            in.coin = coin;
            in.title = title;
            in.forUser = payer.id;
            changes.add(in);
        }
    }

    /** A chat needs VIP, a chat unlocked with coins, or the other side having written first. */
    boolean mayChat(Store.User me, Store.User to) {
        boolean vip = me.vipAt != null && java.time.LocalDate.now().toString().compareTo(me.vipAt) <= 0;
        return vip || unlocked.contains("chat:" + me.id + "/" + to.id) || chatted.contains(to.id + "/" + me.id);
    }

    List<Store.User> fansOf(int userId) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.follows.contains(userId)) {
                out.add(u);
            }
        }
        return out;
    }

    int praiseCountOf(int userId) {
        int n = 0;
        for (Dynamic d : dynamics.values()) {
            if (d.userId == userId) {
                n += d.praises.size();
            }
        }
        return n;
    }

    /** A user as the lists show one: {avatar, gender, id, is_fan, is_follow, nickname}. */
    static Map<String, Object> brief(Store store, Store.User u, Store.User viewer, Request r) {
        if (u == null) {
            return null;
        }
        return Json.obj("avatar", LangyaServer.fileUrl(r, u.avatar), "gender", u.gender, "id", u.id,
                "is_fan", viewer != null && u.follows.contains(viewer.id) ? 1 : 0,
                "is_follow", viewer != null && viewer.follows.contains(u.id) ? 1 : 0,
                "nickname", u.nickname);
    }
}
