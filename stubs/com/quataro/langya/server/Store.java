/*
 * Part of the stand-in for the app's own servers (see LangyaServer): the in-memory store of
 * accounts, SMS codes, sessions and what the users post, with the rules the endpoints rest on.
 * Every method runs under the store's lock.
 */
package com.quataro.langya.server;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    /** A session lives this many seconds (the expires_in of a login). */
    static final int SESSION_SECONDS = 7 * 24 * 3600;
    /** An SMS code may be used this many seconds after it was sent. */
    static final int SMS_SECONDS = 300;

    /** A rule the request broke: the code and message the answer carries. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        int id;
        String phone;
        String nickname;
        String avatar;
        String gender;
        String birthday;
        String city;
        String height;
        String weight;
        String job;
        String signature;
        String wechatId;
        Integer loveStatus;
        List<Integer> datingShowIds = new ArrayList<>();
        List<Integer> expectIds = new ArrayList<>();
        int coin;
        long createdAt = now();
        String bannedAt;
        String vipAt;
        String identificationAt;
        String expertIdentificationAt;
        /** The goddess application: null before one, 0 under review, 1 approved, -1 rejected with expertReason. */
        Integer expertStatus;
        String expertReason;
        List<Map<String, String>> expertResources;
        String invitationCode;
        Integer invitedBy;
        String qqOpenid;
        String wechatOpenid;
        int source;
        int showAddress = 1;
        final Map<String, Integer> extraStatus = new LinkedHashMap<>();
        final Set<Integer> follows = new LinkedHashSet<>();
        final Set<Integer> blacklist = new LinkedHashSet<>();

        User() {
            extraStatus.put("is_push_chat", 1);
            extraStatus.put("is_push_new_comment", 1);
            extraStatus.put("is_push_new_fan", 1);
            extraStatus.put("is_push_new_praise", 1);
        }

        boolean isComplete() {
            return notEmpty(nickname) && notEmpty(avatar) && notEmpty(gender) && notEmpty(birthday) && notEmpty(city);
        }
    }

    static final class Session {
        final String token;
        final int userId;
        final long expiresAt;
        /** Why the session ended early (20004 another device, 20003 banned), or 0. */
        int endedWith;

        Session(String token, int userId, long expiresAt) {
            this.token = token;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    static final class SmsCode {
        final String phone;
        final String type;
        final String code;
        final long sentAt;

        SmsCode(String phone, String type, String code, long sentAt) {
            this.phone = phone;
            this.type = type;
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** A QQ/WeChat sign-in whose account has no phone yet: bound by login/bind-phone. */
    static final class PendingBind {
        final String provider;
        final String openid;
        final long expiresAt;

        PendingBind(String provider, String openid, long expiresAt) {
            this.provider = provider;
            this.openid = openid;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    /** What the users post and do with each other. */
    final Social social = new Social(this);
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    /** The last code sent for phone + "/" + type; the outbox that tests and the start read. */
    final Map<String, SmsCode> outbox = new LinkedHashMap<>();
    final Map<String, PendingBind> pendingBinds = new LinkedHashMap<>();
    /** Uploaded files by key (avatars under files/, Qiniu uploads under their key). */
    final Map<String, Request.Upload> files = new LinkedHashMap<>();
    /** The app version the update check offers: version, filename (served under storage/apk/), describe, force. */
    final Map<String, Object> version = Json.obj("version", "0", "filename", "", "describe", "", "force", false);
    private int nextUserId = 1;

    /** Sets the offered version from the fields given; its APK is a small placeholder file. */
    synchronized void offerVersion(java.util.function.Function<String, Object> field) {
        for (String key : version.keySet()) {
            Object value = field.apply(key);
            if (value != null) {
                version.put(key, key.equals("force") ? Boolean.valueOf(String.valueOf(value)) : String.valueOf(value));
            }
        }
        if (notEmpty((String) version.get("filename"))) {
            files.put("apk/" + version.get("filename"), new Request.Upload((String) version.get("filename"),
                    "application/vnd.android.package-archive", new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static boolean notEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder out = new StringBuilder();
        for (byte x : b) {
            out.append(String.format("%02x", x));
        }
        return out.toString();
    }

    // ------------------------------------------------------------------ accounts

    synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    synchronized User user(int id) {
        return users.get(id);
    }

    synchronized User newUser(String phone) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.invitationCode = newInvitationCode();
        users.put(u.id, u);
        return u;
    }

    private String newInvitationCode() {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            if (userByInvitationCode(code.toString()) == null) {
                return code.toString();
            }
        }
    }

    synchronized User userByInvitationCode(String code) {
        for (User u : users.values()) {
            if (code.equalsIgnoreCase(u.invitationCode)) {
                return u;
            }
        }
        return null;
    }

    synchronized void ban(User user) {
        user.bannedAt = java.time.LocalDateTime.now().toString().replace('T', ' ').substring(0, 19);
        for (Session s : sessions.values()) {
            if (s.userId == user.id && s.endedWith == 0) {
                s.endedWith = 20003;
            }
        }
    }

    // ------------------------------------------------------------------ SMS codes

    static void checkPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            throw new Refusal(40001, "请输入手机号");
        }
        if (!phone.matches("^1[2-9]\\d{9}$")) {
            throw new Refusal(40001, "手机号格式不正确");
        }
    }

    /** Makes and records a 6-digit code (there is no SMS gateway: the outbox is the phone). */
    synchronized SmsCode sendCode(String phone, String type) {
        checkPhone(phone);
        if (!notEmpty(type)) {
            throw new Refusal(40001, "缺少验证码类型");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        SmsCode sms = new SmsCode(phone, type, code, now());
        outbox.put(phone + "/" + type, sms);
        System.out.println("[langya-server] SMS to " + phone + " (" + type + "): " + code);
        return sms;
    }

    /** Checks a code sent to phone for type and uses it up. */
    synchronized void useCode(String phone, String type, String code) {
        checkPhone(phone);
        if (!notEmpty(code)) {
            throw new Refusal(40001, "请输入验证码");
        }
        SmsCode sms = outbox.get(phone + "/" + type);
        if (sms == null || !sms.code.equals(code.trim())) {
            throw new Refusal(40001, "验证码错误");
        }
        if (now() - sms.sentAt > SMS_SECONDS) {
            outbox.remove(phone + "/" + type);
            throw new Refusal(40001, "验证码已过期，请重新获取");
        }
        outbox.remove(phone + "/" + type);
    }

    synchronized String lastCode(String phone, String type) {
        SmsCode sms = outbox.get(phone + "/" + type);
        return sms == null ? null : sms.code;
    }

    // ------------------------------------------------------------------ sessions

    /** Opens a session for the user; the user's earlier sessions end as "another device". */
    synchronized Session login(User user) {
        if (user.bannedAt != null) {
            throw new Refusal(40002, "账号已被封禁");
        }
        for (Session s : sessions.values()) {
            if (s.userId == user.id && s.endedWith == 0) {
                s.endedWith = 20004;
            }
        }
        Session session = new Session("Bearer " + randomHex(20), user.id, now() + SESSION_SECONDS);
        sessions.put(session.token, session);
        return session;
    }

    /** The user of a request's Authorization value, or the refusal the app's session guard reads. */
    synchronized User authorize(String authorization) {
        Session s = authorization == null ? null : sessions.get(authorization.trim());
        if (s == null || now() >= s.expiresAt) {
            throw new Refusal(20001, "登录已过期，请重新登录");
        }
        if (s.endedWith == 20004) {
            throw new Refusal(20004, "账号已在其他设备登录");
        }
        User user = users.get(s.userId);
        if (s.endedWith == 20003 || user == null || user.bannedAt != null) {
            throw new Refusal(20003, "账号已被封禁");
        }
        return user;
    }

    synchronized void logout(String authorization) {
        if (authorization != null) {
            sessions.remove(authorization.trim());
        }
    }

    synchronized String pendingBind(String provider, String openid) {
        String key = randomHex(16);
        pendingBinds.put(key, new PendingBind(provider, openid, now() + 600));
        return key;
    }

    synchronized PendingBind takePendingBind(String sessionKey) {
        PendingBind p = sessionKey == null ? null : pendingBinds.remove(sessionKey);
        if (p == null || now() >= p.expiresAt) {
            throw new Refusal(40001, "授权已失效，请重新登录");
        }
        return p;
    }

    synchronized User userByOpenid(String provider, String openid) {
        for (User u : users.values()) {
            if (openid.equals("qq".equals(provider) ? u.qqOpenid : u.wechatOpenid)) {
                return u;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ profile

    /** Age in whole years on the birthday yyyy-MM-dd. */
    static int age(String birthday) {
        return Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
    }

    static void checkBirthday(String birthday) {
        try {
            int age = age(birthday);
            if (age < 18 || age > 40) {
                throw new Refusal(40001, "年龄需在18至40岁之间");
            }
        } catch (DateTimeParseException e) {
            throw new Refusal(40001, "生日格式不正确");
        }
    }

    static String animal(String birthday) {
        int year = LocalDate.parse(birthday).getYear();
        return String.valueOf("猴鸡狗猪鼠牛虎兔龙蛇马羊".charAt(year % 12));
    }

    static String constellation(String birthday) {
        LocalDate d = LocalDate.parse(birthday);
        int md = d.getMonthValue() * 100 + d.getDayOfMonth();
        int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
        String[] names = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        String name = "摩羯座";
        for (int i = 0; i < starts.length; i++) {
            if (md >= starts[i]) {
                name = names[i];
            }
        }
        return name;
    }
}
