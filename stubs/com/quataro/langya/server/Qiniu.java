/*
 * Part of the stand-in for the app's own servers (see LangyaServer): the upload tokens of
 * generation A (GET upload/token?drive=public|private) and the Qiniu form-upload host they are
 * good for (POST /qiniu, which the app's UploadManager reaches through
 * ServerAddress.qiniuConfiguration()). A token has Qiniu's form, AccessKey:sign:policy, signed
 * with this server's own secret; an upload must carry a good, unexpired token for its bucket.
 */
package com.quataro.langya.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Qiniu {
    static final String ACCESS_KEY = "langya-local";
    private static final byte[] SECRET = java.util.UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    private final LangyaServer server;

    Qiniu(LangyaServer server) {
        this.server = server;
    }

    void register() {
        server.a("GET", "upload/token", r -> {
            server.store.authorize(r.authorization);
            return token(server.store, r.param("drive", "public"));
        });
    }

    static Map<String, Object> token(Store store, String drive) {
        if (!drive.equals("public") && !drive.equals("private")) {
            throw new Store.Refusal(40001, "drive 只能为 public 或 private");
        }
        String bucket = "langya-" + drive;
        long deadline = Store.now() + 3600;
        String policy = encode(Json.write(Json.obj("scope", bucket, "deadline", deadline)).getBytes(StandardCharsets.UTF_8));
        String token = ACCESS_KEY + ":" + encode(sign(policy)) + ":" + policy;
        return Json.obj("token", token, "bucket", bucket, "deadline", deadline);
    }

    /** Qiniu's form upload: fields token, key (optional) and the file part "file". */
    static LangyaServer.Raw upload(LangyaServer server, Request r) {
        Request.Upload file = r.files.get("file");
        String token = r.param("token", "");
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(encode(sign(parts[2])))) {
            return error(401, "bad token");
        }
        Map<?, ?> policy = (Map<?, ?>) Json.parse(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        if (((Number) policy.get("deadline")).longValue() < Store.now()) {
            return error(401, "expired token");
        }
        if (file == null) {
            return error(400, "file is empty");
        }
        String hash = sha1(file.bytes);
        String key = r.param("key", hash);
        String scope = String.valueOf(policy.get("scope"));
        if (scope.contains(":") && !scope.substring(scope.indexOf(':') + 1).equals(key)) {
            return error(403, "key doesn't match with scope");
        }
        server.keep(key, file);
        return LangyaServer.Raw.json(Json.obj("key", key, "hash", hash));
    }

    private static LangyaServer.Raw error(int status, String message) {
        return new LangyaServer.Raw(status, "application/json; charset=utf-8",
                Json.write(Json.obj("error", message)).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }
}
