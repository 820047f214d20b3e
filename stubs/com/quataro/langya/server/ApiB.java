/*
 * Part of the stand-in for the app's own servers (see LangyaServer): generation B's endpoints
 * under /b/api/ (LoginService, SmsService), on the same accounts as generation A. Answers are
 * BaseResponse {code,message,data}; a sign-in answers AccessTokenBean {access_token, openid,
 * new_user}.
 */
package com.quataro.langya.server;

import java.util.Map;

final class ApiB {
    private final LangyaServer server;
    private final Store store;

    ApiB(LangyaServer server) {
        this.server = server;
        this.store = server.store;
    }

    void register() {
        server.b("POST", "sms/code", r -> {
            store.sendCode(r.param("phone"), r.param("code_type", "login_code"));
            return null;
        });
        server.b("POST", "login/code", r -> {
            String phone = r.param("phone");
            store.useCode(phone, r.param("code_type", "login_code"), r.param("code"));
            synchronized (store) {
                Store.User user = store.userByPhone(phone);
                boolean isNew = user == null;
                if (isNew) {
                    user = store.newUser(phone);
                }
                return answer(store.login(user).token, null, isNew);
            }
        });
        server.b("POST", "login/qq", r -> signIn("qq", r.param("openid", ""), "QQ授权信息不完整"));
        server.b("POST", "login/wechat", r -> {
            // The code is exchanged for its openid as WeChat's stand-in does (/sns/oauth2/access_token).
            String code = r.param("code", "");
            return signIn("wechat", code.isEmpty() ? "" : LangyaServer.wechatOpenid(code), "微信授权失败，请使用验证码登录");
        });
        server.b("GET", "store/qiniu/token", r -> {
            store.authorize(r.authorization);
            return Qiniu.token(store, r.param("drive", "public"));
        });
    }

    private Map<String, Object> signIn(String provider, String openid, String refusal) {
        if (openid.isEmpty()) {
            throw new Store.Refusal(400, refusal);
        }
        synchronized (store) {
            Store.User user = store.userByOpenid(provider, openid);
            if (user == null) {
                // No account has this openid: the app asks for a phone to bind.
                return answer("", openid, true);
            }
            return answer(store.login(user).token, openid, false);
        }
    }

    private static Map<String, Object> answer(String token, String openid, boolean isNew) {
        return Json.obj("access_token", token, "openid", openid, "new_user", isNew);
    }
}
