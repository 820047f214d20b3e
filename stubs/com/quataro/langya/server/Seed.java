/*
 * Part of the stand-in for the app's own servers (see LangyaServer): loads accounts (and their
 * dynamics) from seed JSON, e.g. the test data beside the tests:
 * {"users":[{"phone":"13800000001","nickname":"..","gender":"女","birthday":"1998-05-20",
 *   "city":"110100","coin":100,"invitation_code":"LANGYA","banned":false,"qq_openid":"..",
 *   "wechat_id":"..","job":"..","signature":"..",
 *   "dynamics":[{"content":".."}]}]}
 * and the coin prices info/price lists: {"prices":{"publish_dynamic":10,...}}.
 */
package com.quataro.langya.server;

import java.util.Base64;
import java.util.List;
import java.util.Map;

final class Seed {
    /** A 1x1 PNG kept for a seeded avatar key that has no file yet. */
    static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final Store store;

    Seed(Store store) {
        this.store = store;
    }

    @SuppressWarnings("unchecked")
    void load(String json) {
        Map<String, Object> root = (Map<String, Object>) Json.parse(json);
        Map<String, Object> prices = (Map<String, Object>) root.get("prices");
        if (prices != null) {
            for (Map.Entry<String, Object> e : prices.entrySet()) {
                ApiSocial.PRICES.put(e.getKey(), ((Number) e.getValue()).intValue());
            }
        }
        if (root.get("version") instanceof Map) {
            store.offerVersion(((Map<String, Object>) root.get("version"))::get);
        }
        if (root.get("auto_replies") != null) {
            synchronized (store) {
                store.social.autoReplies.addAll((List<Object>) root.get("auto_replies"));
            }
        }
        List<Object> users = (List<Object>) root.get("users");
        if (users == null) {
            return;
        }
        synchronized (store) {
            for (Object o : users) {
                Map<String, Object> m = (Map<String, Object>) o;
                String phone = str(m, "phone");
                Store.checkPhone(phone);
                Store.User u = store.userByPhone(phone);
                if (u == null) {
                    u = store.newUser(phone);
                }
                u.nickname = str(m, "nickname");
                u.gender = str(m, "gender");
                u.birthday = str(m, "birthday");
                u.city = str(m, "city");
                u.signature = str(m, "signature");
                u.job = str(m, "job");
                u.qqOpenid = str(m, "qq_openid");
                u.wechatOpenid = str(m, "wechat_openid");
                u.vipAt = str(m, "vip_at");
                u.wechatId = str(m, "wechat_id");
                if (m.get("coin") != null) {
                    u.coin = ((Number) m.get("coin")).intValue();
                }
                if (m.get("invitation_code") != null) {
                    u.invitationCode = str(m, "invitation_code");
                }
                String avatar = str(m, "avatar");
                if (avatar == null && u.nickname != null) {
                    avatar = "avatar/seed-" + u.id + ".png";
                }
                if (avatar != null) {
                    u.avatar = avatar;
                    if (!store.files.containsKey(avatar)) {
                        store.files.put(avatar, new Request.Upload("avatar.png", "image/png", PIXEL));
                    }
                }
                if (Boolean.TRUE.equals(m.get("banned"))) {
                    store.ban(u);
                }
                List<Object> dynamics = (List<Object>) m.get("dynamics");
                if (dynamics != null) {
                    for (Object d : dynamics) {
                        Social.Dynamic dynamic = new Social.Dynamic();
                        dynamic.id = store.social.nextId();
                        dynamic.userId = u.id;
                        dynamic.content = str((Map<String, Object>) d, "content");
                        dynamic.address = str((Map<String, Object>) d, "address");
                        store.social.dynamics.put(dynamic.id, dynamic);
                    }
                }
            }
        }
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? null : String.valueOf(v);
    }
}
