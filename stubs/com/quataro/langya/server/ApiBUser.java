/*
 * Part of the stand-in for the app's own servers (see LangyaServer): generation B's account
 * endpoints under /b/api/ (LoginService's phone binding and logout, UserService's profile), on
 * the same accounts as generation A. The login token is read from the Authorization header, which
 * B's Retrofit client sets from the stored access token. B's profile keeps nickname, sex, birthday
 * and avatar on the account, the city as its region id, and the marriage status here. Region names
 * come from seed JSON: {"b_user":{"regions":{"110100":"北京市",...}}}.
 */
package com.quataro.langya.server;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ApiBUser {
    private static final List<String> MARRIAGES = Arrays.asList("恋爱中", "单身", "已婚");

    private final LangyaServer server;
    private final Store store;
    /** Region id to name (the cities the app offers). */
    private final Map<String, String> regions = new LinkedHashMap<>();
    /** User id to marriage status. */
    private final Map<Integer, String> marriages = new HashMap<>();

    ApiBUser(LangyaServer server) {
        this.server = server;
        this.store = server.store;
    }

    ApiBUser register() {
        server.b("POST", "login/bind-phone", r -> {
            String openid = r.param("openid", "");
            String source = r.param("source", "");
            if (openid.isEmpty() || !(source.equals("qq") || source.equals("wechat"))) {
                throw new Store.Refusal(40001, "授权信息不完整，请重新登录");
            }
            String phone = r.param("phone");
            store.useCode(phone, r.param("code_type", "login_code"), r.param("code"));
            synchronized (store) {
                Store.User user = store.userByPhone(phone);
                Store.User bound = store.userByOpenid(source, openid);
                if (bound != null && bound != user) {
                    throw new Store.Refusal(40001, "该账号已绑定其他手机号");
                }
                String current = user == null ? null : source.equals("qq") ? user.qqOpenid : user.wechatOpenid;
                if (current != null && !current.equals(openid)) {
                    throw new Store.Refusal(40001, "该手机号已绑定其他" + (source.equals("qq") ? "QQ" : "微信") + "账号");
                }
                boolean isNew = user == null;
                if (isNew) {
                    user = store.newUser(phone);
                }
                if (source.equals("qq")) {
                    user.qqOpenid = openid;
                } else {
                    user.wechatOpenid = openid;
                }
                return Json.obj("access_token", store.login(user).token, "openid", openid, "new_user", isNew);
            }
        });
        server.b("POST", "logout", r -> {
            synchronized (store) {
                store.authorize(r.authorization);
                store.logout(r.authorization);
                return null;
            }
        });
        server.b("GET", "user/get", r -> {
            synchronized (store) {
                return userInfo(store.authorize(r.authorization), r);
            }
        });
        server.b("PUT", "user/edit", r -> {
            synchronized (store) {
                edit(store.authorize(r.authorization), r);
                return "修改成功";
            }
        });
        return this;
    }

    /** Checks every field sent before saving any. */
    private void edit(Store.User user, Request r) {
        String nickname = r.param("nickname");
        String sex = r.param("sex");
        String marriage = r.param("marriage");
        String birthday = r.param("birthday");
        String regionId = r.param("region_id");
        String avatar = r.param("head_image_url");
        if (nickname != null) {
            nickname = nickname.trim();
            if (nickname.isEmpty() || nickname.length() > 12) {
                throw new Store.Refusal(40001, "昵称需为1至12个字");
            }
        }
        if (sex != null && !sex.equals("男") && !sex.equals("女")) {
            throw new Store.Refusal(40001, "性别只能为男或女");
        }
        if (marriage != null && !MARRIAGES.contains(marriage)) {
            throw new Store.Refusal(40001, "情感状态不正确");
        }
        if (birthday != null) {
            try {
                if (LocalDate.parse(birthday).isAfter(LocalDate.now())) {
                    throw new Store.Refusal(40001, "生日不能晚于今天");
                }
            } catch (DateTimeParseException e) {
                throw new Store.Refusal(40001, "生日格式不正确");
            }
        }
        if (regionId != null && !regions.containsKey(regionId)) {
            throw new Store.Refusal(40001, "请选择城市");
        }
        if (avatar != null && !store.files.containsKey(avatar)) {
            throw new Store.Refusal(40001, "头像未上传");
        }
        if (nickname != null) user.nickname = nickname;
        if (sex != null) user.gender = sex;
        if (marriage != null) marriages.put(user.id, marriage);
        if (birthday != null) user.birthday = birthday;
        if (regionId != null) user.city = regionId;
        if (avatar != null) user.avatar = avatar;
    }

    /** The user as B's UserInfo reads it; unset texts are "". */
    private Map<String, Object> userInfo(Store.User u, Request r) {
        String region = u.city == null ? null : regions.get(u.city);
        return Json.obj(
                "id", u.id,
                "phone", u.phone,
                "nickname", text(u.nickname),
                "head_image_url", text(LangyaServer.fileUrl(r, u.avatar)),
                "birthday", text(u.birthday),
                "sex", text(u.gender),
                "marriage", text(marriages.get(u.id)),
                "region_id", text(u.city),
                "region", region == null ? null : Json.obj("id", u.city, "name", region));
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    @SuppressWarnings("unchecked")
    void seed(String json) {
        Map<String, Object> root = (Map<String, Object>) Json.parse(json);
        Map<String, Object> mine = (Map<String, Object>) root.get("b_user");
        if (mine == null || mine.get("regions") == null) {
            return;
        }
        synchronized (store) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) mine.get("regions")).entrySet()) {
                regions.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
    }
}
