/*
 * Part of the stand-in for the app's own servers (see LangyaServer): generation A's account
 * endpoints under /api/ — SMS codes, the logins (code, QQ, WeChat, one-key), binding and changing
 * the phone, the profile (user/me, user/info, info/enum), the invitation code, the wallet, the
 * products and orders, the blacklist, the push settings and the promotion channel.
 */
package com.quataro.langya.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ApiA {
    static final String[] DATING_SHOWS = {"看电影", "吃美食", "逛街购物", "旅行", "健身运动", "唱K", "喝咖啡", "户外徒步"};
    static final String[] EXPECTS = {"真诚交友", "共同爱好", "周末约会", "一起旅行", "长期相处", "聊天解闷"};
    static final String[] JOBS = {"学生", "IT互联网", "金融", "教育", "医疗", "设计", "销售", "自由职业", "公务员", "其他"};
    /** Products: type 1 coins {id, coin, money}, type 2 VIP {id, period days, money}. */
    static final int[][] COIN_PRODUCTS = {{1, 60, 6}, {2, 300, 30}, {3, 680, 68}, {4, 1280, 128}};
    static final int[][] VIP_PRODUCTS = {{11, 30, 30}, {12, 90, 78}, {13, 365, 268}};

    private final LangyaServer server;
    private final Store store;

    ApiA(LangyaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.a("POST", "sms", r -> {
            store.sendCode(r.param("phone"), r.param("type", "login"));
            return "验证码已发送";
        });
        server.a("POST", "login/code", r -> {
            String phone = r.param("phone");
            store.useCode(phone, "login", r.param("code"));
            synchronized (store) {
                Store.User user = store.userByPhone(phone);
                boolean isNew = user == null;
                if (isNew) {
                    user = store.newUser(phone);
                }
                return token(store.login(user), isNew ? "register" : "login");
            }
        });
        server.a("POST", "login/flash", r -> {
            // The one-key token names a phone only to the carrier, which cannot be asked here.
            throw new Store.Refusal(40001, "一键登录暂不可用，请使用验证码登录");
        });
        server.a("POST", "login/qq", r -> thirdParty("qq", r));
        server.a("POST", "login/wechat", r -> thirdParty("wechat", r));
        server.a("POST", "login/bind-phone", r -> {
            String phone = r.param("phone");
            synchronized (store) {
                Store.checkPhone(phone);
                Store.PendingBind bind = store.takePendingBind(r.param("session_key"));
                store.useCode(phone, "verify", r.param("code"));
                Store.User user = store.userByPhone(phone);
                boolean isNew = user == null;
                if (isNew) {
                    user = store.newUser(phone);
                    user.source = "qq".equals(bind.provider) ? 2 : 1;
                }
                if ("qq".equals(bind.provider)) {
                    user.qqOpenid = bind.openid;
                } else {
                    user.wechatOpenid = bind.openid;
                }
                return token(store.login(user), isNew ? "register" : "login");
            }
        });
        server.a("PUT", "user/phone", r -> {
            String phone = r.param("phone");
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                Store.checkPhone(phone);
                Store.User owner = store.userByPhone(phone);
                if (owner != null) {
                    throw new Store.Refusal(40001, owner == user ? "新手机号不能与当前手机号相同" : "该手机号已被其他账号绑定");
                }
                store.useCode(phone, "verify", r.param("code"));
                user.phone = phone;
                return "修改成功";
            }
        });
        server.a("GET", "user/me", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                if (!user.isComplete()) {
                    throw new Store.Refusal(20002, "请先完善资料");
                }
                return userInfo(store, user, r);
            }
        });
        server.a("POST", "user/info", r -> {
            synchronized (store) {
                return saveProfile(store.authorize(r.authorization), r);
            }
        });
        server.a("GET", "info/enum", r -> Json.obj("dating_shows", datingShows(null), "expects", expects(null), "jobs", list(JOBS)));
        server.a("POST", "user/invitation-code", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                String code = r.param("code", "").trim();
                if (code.isEmpty()) {
                    throw new Store.Refusal(40001, "请输入邀请码");
                }
                if (user.invitedBy != null) {
                    throw new Store.Refusal(40001, "已绑定过邀请码");
                }
                Store.User inviter = store.userByInvitationCode(code);
                if (inviter == null) {
                    throw new Store.Refusal(40001, "邀请码不存在");
                }
                if (inviter == user) {
                    throw new Store.Refusal(40001, "不能填写自己的邀请码");
                }
                user.invitedBy = inviter.id;
                return null;
            }
        });
        server.a("GET", "version.json", r -> {
            synchronized (store) {
                return LangyaServer.Raw.json(store.version);
            }
        });

        // wallet, products and orders
        server.a("GET", "user/coin", r -> Json.obj("coin", me(r).coin));
        server.a("GET", "product", r -> {
            List<Object> out = new ArrayList<>();
            if (r.intParam("type", 1) == 2) {
                for (int[] p : VIP_PRODUCTS) {
                    out.add(Json.obj("id", p[0], "is_recommend", p[0] == 12 ? 1 : 0, "money", p[2] + ".00",
                            "money_describe", String.format("%.1f元/天", p[2] / (double) p[1]), "period", p[1]));
                }
            } else {
                for (int[] p : COIN_PRODUCTS) {
                    out.add(Json.obj("coin", p[1], "id", p[0], "is_recommend", p[0] == 2 ? 1 : 0, "money", p[2] + ".00",
                            "original_money", null, "product_id", "coin_" + p[1]));
                }
            }
            return out;
        });
        server.a("POST", "order/coin", r -> order(r, COIN_PRODUCTS, "coin"));
        server.a("POST", "order/vip", r -> order(r, VIP_PRODUCTS, "vip"));
        server.a("GET", "order/status", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                Social.Order order = store.social.orders.get(r.param("order_sn", ""));
                if (order == null || order.userId != user.id) {
                    throw new Store.Refusal(40004, "订单不存在");
                }
                // Payment is a stand-in that never pays: an order stays unpaid.
                if (!order.paid) {
                    throw new Store.Refusal(40001, "订单未支付");
                }
                return Json.obj("order_sn", order.sn, "status", 1);
            }
        });
        server.a("GET", "wallet/changes", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                List<Object> out = new ArrayList<>();
                for (Social.Change c : store.social.changesOf(user.id)) {
                    out.add(Json.obj("coin", c.coin, "created_at", c.createdAt, "title", c.title));
                }
                return LangyaServer.page(r, out).get("list");
            }
        });
        server.a("GET", "wallet/woman/changes", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                List<Object> out = new ArrayList<>();
                for (Social.Change c : store.social.changesOf(user.id)) {
                    if (c.coin > 0 && c.forUser != 0) {
                        out.add(Json.obj("coin", c.coin, "created_at", c.createdAt, "describe", c.title, "list_type", 1,
                                "for_user", Social.brief(store, store.user(c.forUser), user, r)));
                    }
                }
                return LangyaServer.page(r, out).get("list");
            }
        });

        // blacklist and settings
        server.a("GET", "user/blacklist", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                List<Object> out = new ArrayList<>();
                for (int id : user.blacklist) {
                    Store.User u = store.user(id);
                    if (u != null) {
                        out.add(Json.obj("avatar", LangyaServer.fileUrl(r, u.avatar), "gender", u.gender, "id", u.id, "nickname", u.nickname));
                    }
                }
                return LangyaServer.page(r, out).get("list");
            }
        });
        server.a("POST", "user/blacklist", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                Store.User other = store.user(r.intParam("user_id", 0));
                if (other == null || other == user) {
                    throw new Store.Refusal(40001, "用户不存在");
                }
                user.blacklist.add(other.id);
                user.follows.remove(other.id);
                return null;
            }
        });
        server.a("DELETE", "user/blacklist/(\\d+)", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                if (!user.blacklist.remove(Integer.parseInt(r.group(1)))) {
                    throw new Store.Refusal(40004, "该用户不在黑名单中");
                }
                return null;
            }
        });
        server.a("GET", "user/blacklist/(\\d+)", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                return Json.obj("is_blacklist", user.blacklist.contains(Integer.parseInt(r.group(1))) ? 1 : 0);
            }
        });
        server.a("PUT", "user/extra-status", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                for (String key : user.extraStatus.keySet().toArray(new String[0])) {
                    String value = r.param(key);
                    if (value != null) {
                        if (!value.equals("0") && !value.equals("1")) {
                            throw new Store.Refusal(40001, key + " 只能为0或1");
                        }
                        user.extraStatus.put(key, Integer.parseInt(value));
                    }
                }
                return null;
            }
        });

        // promotion channel: the users a user invited
        server.a("GET", "channel/valid-invite", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                List<Object> out = new ArrayList<>();
                for (Store.User u : invitees(user)) {
                    out.add(Social.brief(store, u, user, r));
                }
                return LangyaServer.page(r, out).get("list");
            }
        });
        server.a("GET", "channel/income", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                List<Object> out = new ArrayList<>();
                for (Social.Order o : store.social.orders.values()) {
                    Store.User buyer = store.user(o.userId);
                    if (o.paid && buyer != null && buyer.invitedBy != null && buyer.invitedBy == user.id) {
                        out.add(Json.obj("deserve_money", String.format("%.2f", o.money * 0.1), "id", o.id,
                                "total_money", String.format("%.2f", (double) o.money), "user", Social.brief(store, buyer, user, r),
                                "user_id", buyer.id, "created_at", o.createdAt));
                    }
                }
                return LangyaServer.page(r, out).get("list");
            }
        });
        server.a("GET", "channel/promotion", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                int num = invitees(user).size();
                int index = store.social.channels.getOrDefault(user.id, 0);
                String[] names = {"普通推广员", "银牌推广员", "金牌推广员", "金牌推广员"};
                List<Object> ranking = new ArrayList<>();
                for (Store.User u : store.users.values()) {
                    int n = invitees(u).size();
                    if (n > 0) {
                        ranking.add(Json.obj("money", commission(u), "num", n, "user", Json.obj("avatar", LangyaServer.fileUrl(r, u.avatar),
                                "gender", u.gender, "id", u.id, "nickname", u.nickname)));
                    }
                }
                ranking.sort((x, y) -> Long.compare(((Number) ((Map<?, ?>) y).get("num")).longValue(), ((Number) ((Map<?, ?>) x).get("num")).longValue()));
                return Json.obj("info", Json.obj(
                        "current_channel", Json.obj("index", index, "name", names[index]),
                        "is_upgrade", upgradable(user),
                        "money", commission(user),
                        // "再邀请{amount}人升级为{name}": 0 more at the top level.
                        "next_channel", Json.obj("amount", index < 2 ? Math.max(0, (index + 1) * 10 - num) : 0, "name", names[index + 1], "index", index + 1),
                        "num", num,
                        "upgrade_status", store.social.upgradeRequests.contains(user.id) ? 0 : null,
                        "user", Json.obj("avatar", LangyaServer.fileUrl(r, user.avatar), "gender", user.gender, "id", user.id,
                                "invitation_code", user.invitationCode, "nickname", user.nickname)),
                        "list", ranking);
            }
        });
        server.a("GET", "channel/explain", r -> {
            String[] texts = {"邀请好友注册并完善资料即为有效邀请。",
                    "有效邀请满10人可申请升级为银牌推广员。",
                    "好友充值后你可获得10%的分成。"};
            int index = r.intParam("index", 0);
            return Json.obj("text", texts[Math.max(0, Math.min(index, texts.length - 1))]);
        });
        server.a("POST", "channel/upgrade", r -> {
            synchronized (store) {
                Store.User user = store.authorize(r.authorization);
                if (!Store.notEmpty(r.param("location"))) {
                    throw new Store.Refusal(40001, "请填写所在地区");
                }
                if (!upgradable(user)) {
                    throw new Store.Refusal(40001, "有效邀请人数不足，暂不能升级");
                }
                if (store.social.upgradeRequests.contains(user.id)) {
                    throw new Store.Refusal(40001, "升级申请审核中");
                }
                store.social.upgradeRequests.add(user.id);
                return null;
            }
        });
    }

    private Store.User me(Request r) {
        return store.authorize(r.authorization);
    }

    /** Enough valid invites for the next channel level (10 per level, up to the top, 2). */
    private boolean upgradable(Store.User user) {
        int index = store.social.channels.getOrDefault(user.id, 0);
        return index < 2 && invitees(user).size() >= (index + 1) * 10;
    }

    /** The commission channel/income lists: a tenth of each paid order of the users one invited. */
    private String commission(Store.User user) {
        double money = 0;
        for (Social.Order o : store.social.orders.values()) {
            Store.User buyer = store.user(o.userId);
            if (o.paid && buyer != null && buyer.invitedBy != null && buyer.invitedBy == user.id) {
                money += o.money * 0.1;
            }
        }
        return String.format("%.2f", money);
    }

    private List<Store.User> invitees(Store.User user) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u.invitedBy != null && u.invitedBy == user.id && u.isComplete()) {
                out.add(u);
            }
        }
        return out;
    }

    private Object order(Request r, int[][] products, String kind) {
        synchronized (store) {
            Store.User user = store.authorize(r.authorization);
            int id = r.intParam("id", 0);
            String channel = r.param("type", "");
            int[] product = null;
            for (int[] p : products) {
                if (p[0] == id) {
                    product = p;
                }
            }
            if (product == null) {
                return LangyaServer.Raw.json(Json.obj("code", 40004, "msg", "商品不存在", "data", null));
            }
            if (!channel.equals("wechat") && !channel.equals("alipay")) {
                return LangyaServer.Raw.json(Json.obj("code", 40001, "msg", "不支持的支付方式", "data", null));
            }
            Social.Order order = store.social.newOrder(user.id, kind, product[0], product[2]);
            // The payment channel's order: WeChat's pay request as JSON, Alipay's order info.
            if (channel.equals("wechat")) {
                // The sign here is random hex, while WeChat Pay's app payment needs a sign
                // computed over these fields with the merchant's key, so the WeChat SDK cannot
                // complete a payment from this answer.
                return LangyaServer.Raw.json(Json.obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "langya", "prepayid", order.sn,
                        "noncestr", store.randomHex(8), "timestamp", String.valueOf(Store.now()), "package", "Sign=WXPay",
                        "sign", store.randomHex(16), "order_sn", order.sn));
            }
            // Alipay's app payment takes an order string that carries the app id and the
            // merchant's sign, and this string has neither, so the Alipay SDK cannot pay it.
            return new LangyaServer.Raw(200, "text/plain; charset=utf-8",
                    ("out_trade_no=" + order.sn + "&total_amount=" + product[2] + ".00&subject=" + kind)
                            .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    private Object thirdParty(String provider, Request r) {
        String openid = r.param("openid", "");
        if (openid.isEmpty() || !Store.notEmpty(r.param("access_token"))) {
            throw new Store.Refusal(40001, "授权信息不完整");
        }
        synchronized (store) {
            Store.User user = store.userByOpenid(provider, openid);
            if (user == null) {
                // No account has this openid yet: the app binds a phone with this key.
                return Json.obj("token", null, "expires_in", 0, "type", "bind", "session_key", store.pendingBind(provider, openid));
            }
            return token(store.login(user), "login");
        }
    }

    private static Map<String, Object> token(Store.Session session, String type) {
        return Json.obj("token", session.token, "expires_in", Store.SESSION_SECONDS, "type", type, "session_key", null);
    }

    private Object saveProfile(Store.User user, Request r) {
        String nickname = r.param("nickname");
        String birthday = r.param("birthday");
        String city = r.param("city");
        String gender = r.param("gender");
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty() || nickname.length() > 12) {
                throw new Store.Refusal(40001, "昵称需为1至12个字");
            }
        }
        if (birthday != null) {
            Store.checkBirthday(birthday);
        }
        if (city != null && !city.matches("\\d{6}")) {
            throw new Store.Refusal(40001, "请选择城市");
        }
        if (gender != null) {
            if (!gender.equals("男") && !gender.equals("女")) {
                throw new Store.Refusal(40001, "性别只能为男或女");
            }
            if (user.gender != null && !user.gender.equals(gender)) {
                throw new Store.Refusal(40001, "性别设置后不可修改");
            }
        }
        Integer loveStatus = null;
        String love = r.param("love_status");
        if (love != null && !love.isEmpty() && !love.equals("null")) {
            loveStatus = Integer.parseInt(love);
            if (loveStatus < 0 || loveStatus > 4) {
                throw new Store.Refusal(40001, "恋爱状态不正确");
            }
        }
        List<Integer> shows = r.intList("dating_show_ids");
        List<Integer> expects = r.intList("expect_ids");
        checkIds(shows, DATING_SHOWS.length, "约会秀");
        checkIds(expects, EXPECTS.length, "期望");
        Request.Upload avatar = r.files.get("avatar");
        boolean completing = !user.isComplete();
        if (completing && avatar == null && user.avatar == null) {
            throw new Store.Refusal(40001, "请上传头像");
        }
        if (avatar != null) {
            if (avatar.bytes.length == 0) {
                throw new Store.Refusal(40001, "头像文件为空");
            }
            user.avatar = server.keep("avatar/" + user.id + "-" + store.randomHex(6) + ".jpg", avatar);
        }
        if (nickname != null) user.nickname = nickname;
        if (birthday != null) user.birthday = birthday;
        if (city != null) user.city = city;
        if (gender != null) user.gender = gender;
        if (loveStatus != null) user.loveStatus = loveStatus;
        if (r.param("height") != null) user.height = r.param("height");
        if (r.param("weight") != null) user.weight = r.param("weight");
        if (r.param("job") != null) user.job = r.param("job");
        if (r.param("signature") != null) user.signature = r.param("signature");
        if (r.param("wechat_id") != null) user.wechatId = r.param("wechat_id");
        if (shows != null) user.datingShowIds = shows;
        if (expects != null) user.expectIds = expects;
        if (completing && !user.isComplete()) {
            throw new Store.Refusal(40001, "请完善头像、昵称、性别、生日和城市");
        }
        return "保存成功";
    }

    private static void checkIds(List<Integer> ids, int count, String what) {
        if (ids != null) {
            for (int id : ids) {
                if (id < 1 || id > count) {
                    throw new Store.Refusal(40001, what + "选项不存在");
                }
            }
        }
    }

    static List<Object> datingShows(List<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < DATING_SHOWS.length; i++) {
            if (ids == null || ids.contains(i + 1)) {
                out.add(Json.obj("id", i + 1, "show", DATING_SHOWS[i]));
            }
        }
        return out;
    }

    static List<Object> expects(List<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < EXPECTS.length; i++) {
            if (ids == null || ids.contains(i + 1)) {
                out.add(Json.obj("expect", EXPECTS[i], "id", i + 1));
            }
        }
        return out;
    }

    private static List<Object> list(String[] values) {
        return new ArrayList<>(java.util.Arrays.asList((Object[]) values));
    }

    /** The user as UserInfoEntity reads it. */
    static Map<String, Object> userInfo(Store store, Store.User u, Request r) {
        Map<String, Object> birthday = u.birthday == null ? null : Json.obj(
                "age", Store.age(u.birthday), "animals", Store.animal(u.birthday),
                "constellation", Store.constellation(u.birthday), "date", u.birthday);
        Map<String, Object> extra = Json.obj();
        extra.putAll(u.extraStatus);
        extra.put("user_id", u.id);
        return Json.obj(
                "acquire_praise_count", store.social.praiseCountOf(u.id),
                "avatar", LangyaServer.fileUrl(r, u.avatar),
                "birthday", birthday,
                "blacklist_at", null,
                "city", u.city,
                "coin", u.coin,
                "created_at", u.createdAt,
                "custom_id", 100000 + u.id,
                "dating_show", datingShows(u.datingShowIds),
                "expect", expects(u.expectIds),
                "fans_count", store.social.fansOf(u.id).size(),
                "follow_count", u.follows.size(),
                "gender", u.gender,
                "weight", u.weight,
                "height", u.height,
                "id", u.id,
                "identification_at", u.identificationAt,
                "job", u.job,
                "love_status", u.loveStatus,
                "nickname", u.nickname,
                "phone", u.phone,
                "signature", u.signature,
                "is_show_address", u.showAddress,
                "source", u.source,
                "vip_at", u.vipAt,
                "wechat_id", u.wechatId,
                "extra_status", extra,
                "expert_identification_at", u.expertIdentificationAt,
                "invitation_code", u.invitationCode,
                "age", u.birthday == null ? 0 : Store.age(u.birthday),
                "is_vip", u.vipAt != null && LocalDate.now().toString().compareTo(u.vipAt) <= 0 ? 1 : 0);
    }
}
