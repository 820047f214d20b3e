/*
 * Part of the stand-in for the app's own servers (see LangyaServer): the upload tokens of
 * generation A (GET upload/token?drive=public|private) and the Qiniu upload host they are
 * good for (/qiniu, form and resumable uploads, which the app's UploadManager reaches through
 * ServerAddress.qiniuConfiguration()). A token has Qiniu's form, AccessKey:sign:policy, signed
 * with this server's own secret; an upload must carry a good, unexpired token for its bucket.
 */
package com.quataro.langya.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Qiniu {
    static final String ACCESS_KEY = "langya-local";
    /**
     * Qiniu signs tokens with the account's fixed secret key, but this stub draws a random secret
     * for each process, so tokens issued before a restart no longer verify.
     */
    private static final byte[] SECRET = java.util.UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    /** The blocks of resumable uploads, each under the ctx last answered for it. */
    private static final Map<String, byte[]> BLOCKS = new ConcurrentHashMap<>();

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

    /**
     * Qiniu's form upload (POST /qiniu: fields token, key (optional) and the file part "file") and
     * its resumable upload for files over the client's put threshold (POST /qiniu/mkblk/<size>,
     * /qiniu/bput/<ctx>/<offset>, /qiniu/mkfile/<size>/.../key/<base64>, token in
     * "Authorization: UpToken ...").
     */
    static LangyaServer.Raw upload(LangyaServer server, Request r) {
        String[] path = r.path.replaceFirst("^/qiniu/?", "").split("/");
        String token = path[0].isEmpty() ? r.param("token", "")
                : String.valueOf(r.authorization).replaceFirst("^UpToken ", "");
        String[] parts = token.split(":");
        if (parts.length != 3 || !parts[0].equals(ACCESS_KEY) || !parts[1].equals(encode(sign(parts[2])))) {
            return error(401, "bad token");
        }
        Map<?, ?> policy = (Map<?, ?>) Json.parse(new String(Base64.getUrlDecoder().decode(parts[2]), StandardCharsets.UTF_8));
        if (((Number) policy.get("deadline")).longValue() < Store.now()) {
            return error(401, "expired token");
        }
        switch (path[0]) {
            case "":
                Request.Upload file = r.files.get("file");
                if (file == null) {
                    return error(400, "file is empty");
                }
                return keep(server, policy, r.param("key"), file);
            case "mkblk":
                // The block size in the mkblk path is ignored here, whereas Qiniu takes it as the
                // size the whole block must reach.
                return chunk(r.body, r.body);
            case "bput": {
                byte[] block = BLOCKS.remove(path[1]);
                if (block == null || block.length != Long.parseLong(path[2])) {
                    return error(701, "invalid ctx or offset");
                }
                byte[] grown = Arrays.copyOf(block, block.length + r.body.length);
                System.arraycopy(r.body, 0, grown, block.length, r.body.length);
                return chunk(grown, r.body);
            }
            case "mkfile": {
                java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
                for (String ctx : new String(r.body, StandardCharsets.UTF_8).split(",")) {
                    byte[] block = BLOCKS.remove(ctx);
                    if (block == null) {
                        return error(701, "invalid ctx");
                    }
                    bytes.write(block, 0, block.length);
                }
                if (bytes.size() != Long.parseLong(path[1])) {
                    return error(400, "file size does not match the blocks");
                }
                Map<String, String> fields = new java.util.HashMap<>();
                for (int i = 2; i + 1 < path.length; i += 2) {
                    fields.put(path[i], new String(Base64.getUrlDecoder().decode(path[i + 1]), StandardCharsets.UTF_8));
                }
                return keep(server, policy, fields.get("key"),
                        new Request.Upload(fields.get("fname"), fields.get("mimeType"), bytes.toByteArray()));
            }
            default:
                return error(404, "no such path " + r.path);
        }
    }

    /** Keeps the block put so far under a new ctx and answers with the crc32 of the chunk sent. */
    private static LangyaServer.Raw chunk(byte[] block, byte[] sent) {
        String ctx = UUID.randomUUID().toString();
        BLOCKS.put(ctx, block);
        CRC32 crc = new CRC32();
        crc.update(sent);
        // Qiniu's mkblk and bput answers also carry checksum, host and expired_at, but this stub
        // answers only ctx, crc32 and offset.
        return LangyaServer.Raw.json(Json.obj("ctx", ctx, "crc32", crc.getValue(), "offset", block.length));
    }

    private static LangyaServer.Raw keep(LangyaServer server, Map<?, ?> policy, String key, Request.Upload file) {
        // Qiniu answers with its etag, a URL-safe Base64 string built from SHA-1 digests, as the
        // hash and as the default key, but this stub uses the plain hex SHA-1 of the file for
        // both.
        String hash = sha1(file.bytes);
        key = key != null ? key : hash;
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
