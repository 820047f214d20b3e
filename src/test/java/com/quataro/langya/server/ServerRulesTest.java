/*
 * Runs the login, profile, session, upload, update and socket rules against a LangyaServer on a
 * free port, with no app involved. The whole class shares one server seeded from
 * /server/seed.json. Tests get SMS codes through lastSmsCode instead of a real SMS. Requests go
 * through call over HttpURLConnection, and socket traffic goes through OkHttp WebSockets. Answers
 * are read with regexes, and code pulls out the first "code" number for assertions. Each test logs
 * in its own phone, so the shared state does not couple the tests.
 */
package com.quataro.langya.server;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the login flows rest on, straight against the replacement server (no app).
 */
public class ServerRulesTest {
    private static LangyaServer server;

    @BeforeClass
    public static void start() throws IOException {
        // Port 0 lets the system pick a free port, and server.url() then reports that port.
        server = LangyaServer.start(0);
        try (InputStream in = ServerRulesTest.class.getResourceAsStream("/server/seed.json")) {
            // The seed provides the accounts that some tests rely on, such as 13800000001 to
            // 13800000003, the code LANGYA1 and the QQ openid qq-openid-linxiaolu.
            server.seed(new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void aCodeIsCheckedAndUsedOnce() {
        // A five-digit phone is refused before any code is sent.
        assertEquals(40001, code(call("POST", "api/sms", "type=login&phone=12345", null, null)));
        call("POST", "api/sms", "type=login&phone=13922220001", null, null);
        String code = server.lastSmsCode("13922220001", "login");
        // Only the sixth digit is changed, so a code that differs in that digit alone is still
        // rejected.
        assertTrue(call("POST", "api/login/code", "phone=13922220001&code=" + wrong(code), null, null).contains("验证码错误"));
        assertEquals(10000, code(call("POST", "api/login/code", "phone=13922220001&code=" + code, null, null)));
        // A code that has already logged in is refused the second time, so each code works only
        // once.
        assertEquals(40001, code(call("POST", "api/login/code", "phone=13922220001&code=" + code, null, null)));
    }

    @Test
    public void sessionsEndByAnotherLoginByBanOrByNone() {
        // A second login for the same phone gives a new token.
        String first = login("13922220002");
        String second = login("13922220002");
        // Expected codes are 20004 for the token that the second login displaced, 20002 for the
        // newer one, and 20001 for a token the server never issued.
        assertEquals(20004, code(call("GET", "api/user/me", null, first, null)));
        assertEquals(20002, code(call("GET", "api/user/me", null, second, null)));
        assertEquals(20001, code(call("GET", "api/user/me", null, "Bearer unknown", null)));
        call("POST", "api/sms", "type=login&phone=13800000002", null, null);
        // The seeded account 13800000002 can receive a code, but logging in with it answers 40002.
        assertEquals(40002, code(call("POST", "api/login/code",
                "phone=13800000002&code=" + server.lastSmsCode("13800000002", "login"), null, null)));
    }

    @Test
    public void theUpdateCheckOffersTheOperatorsVersionAndServesItsApk() {
        assertTrue(call("GET", "api/version.json", null, null, null).contains("\"filename\":\"langya-1.0.0.apk\""));
        // Acts as the operator with no token; describe is UTF-8 percent-encoded and reads back as
        // 新版 in the exact JSON asserted next.
        call("POST", "operator/version", "version=9.0.0&filename=langya-9.0.0.apk&describe=%E6%96%B0%E7%89%88&force=true", null, null);
        assertEquals("{\"version\":\"9.0.0\",\"filename\":\"langya-9.0.0.apk\",\"describe\":\"新版\",\"force\":true}",
                call("GET", "api/version.json", null, null, null));
        // The served file starts with "PK", the ZIP signature an APK carries; an unknown name gets
        // a "not found" body instead.
        assertTrue(call("GET", "storage/apk/langya-9.0.0.apk", null, null, null).startsWith("PK"));
        assertTrue(call("GET", "storage/apk/other.apk", null, null, null).startsWith("not found"));
    }

    @Test
    public void aMessageLeftForCustomerServiceIsKeptAndAnEmptyOneRefused() {
        String token = login("13922220009");
        // A "+" decodes to a single space, so a blank message is refused like an empty one.
        assertEquals(40001, code(call("POST", "api/auto-reply", "content=+", token, null)));
        assertEquals(10000, code(call("POST", "api/auto-reply", "content=where+is+my+money", token, null)));
        // The accepted text is the last entry in the store's serviceMessages, with its "+" signs
        // decoded to spaces.
        assertEquals("where is my money", server.store.social.serviceMessages.get(server.store.social.serviceMessages.size() - 1).get("content"));
    }

    @Test
    public void theHomeListKeepsOnlyUsersOnTheSocketWhenAskedAndMeasuresTheirDistance() throws Exception {
        // Gives a birthday exactly 25 years back, inside the 18 to 40 range, and leaves the
        // nickname open so that each user appends its own.
        String fields = "gender=%E5%A5%B3&city=440300&birthday=" + LocalDate.now().minusYears(25) + "&nickname=";
        String viewer = login("13922220011");
        String online = login("13922220012");
        String offline = login("13922220013");
        // Profile fields go in the query string while the body is a multipart part named avatar,
        // as the server requires one.
        call("POST", "api/user/info?" + fields + "viewer", "", viewer, "avatar");
        call("POST", "api/user/info?" + fields + "online", "", online, "avatar");
        call("POST", "api/user/info?" + fields + "offline", "", offline, "avatar");
        // Only the online user opens the message socket; substring(7) strips "Bearer " because the
        // socket takes the bare token.
        okhttp3.WebSocket socket = new okhttp3.OkHttpClient().newWebSocket(new okhttp3.Request.Builder()
                .url(server.url().replaceFirst("^http", "ws") + "ws/user?token=" + online.substring(7)).build(), new okhttp3.WebSocketListener() {
                });
        // Reports a position of 114.05, 22.54 through the socket, which the server then uses to
        // measure distance from the viewer.
        socket.send("{\"Cmd\":\"Report\",\"Data\":{\"lng\":\"114.05\",\"lat\":\"22.54\",\"location\":\"福田区\",\"city\":\"深圳市\"}}");
        String home = "api/v2/home?gender=%E5%A5%B3&city=440300&lng=114.06&lat=22.54&is_online=";
        String onlineOnly = "";
        // The report arrives asynchronously, so the list is polled up to 100 times every 50 ms,
        // about 5 s, until the distance shows; 0.01 degree of longitude at latitude 22.54 is about
        // 1027 m.
        for (int i = 0; i < 100 && !onlineOnly.contains("\"distance\":1027"); i++) {
            Thread.sleep(50);
            onlineOnly = call("GET", home + 1, null, viewer, null);
        }
        assertTrue(onlineOnly, onlineOnly.contains("\"nickname\":\"online\"") && !onlineOnly.contains("\"nickname\":\"offline\""));
        String everyone = call("GET", home + 0, null, viewer, null);
        // Without the online filter the offline user is listed too, and a user with no reported
        // position has a null distance.
        assertTrue(everyone, everyone.contains("\"nickname\":\"offline\",\"avatar\"") && everyone.contains("\"distance\":null"));
        socket.close(1000, null);
    }

    @Test
    public void theProfileNeedsAnAvatarAndAnAgeOf18To40AndIsWhatUserMeReturns() {
        String token = login("13922220003");
        // Ages 20 and 17 fall on either side of the 18 lower bound.
        String adult = LocalDate.now().minusYears(20).toString();
        String child = LocalDate.now().minusYears(17).toString();
        String fields = "nickname=%E9%98%BF%E4%B8%83&gender=%E5%A5%B3&city=310100&birthday=";
        // The birthday is valid but there is no avatar part, so the avatar rule is the one that
        // answers.
        assertTrue(call("POST", "api/user/info?" + fields + adult, "", token, null).contains("请上传头像"));
        // Now the avatar is present, so the age rule refuses the 17-year-old.
        assertTrue(call("POST", "api/user/info?" + fields + child, "", token, "avatar").contains("18至40"));
        assertEquals(10000, code(call("POST", "api/user/info?" + fields + adult, "", token, "avatar")));
        String me = call("GET", "api/user/me", null, token, null);
        assertTrue(me.contains("\"nickname\":\"阿七\"") && me.contains("\"date\":\"" + adult + "\""));
        Matcher avatar = Pattern.compile("\"avatar\":\"([^\"]+)\"").matcher(me);
        assertTrue(avatar.find());
        // The avatar URL is absolute; cutting off the server URL gives a path that call can fetch,
        // and the body is the "PNG" that was uploaded.
        assertEquals("PNG", call("GET", avatar.group(1).substring(server.url().length()), null, null, null));
    }

    @Test
    public void anInvitationCodeMustBeAnothersAndBindsOnce() {
        String token = login("13922220004");
        assertTrue(call("POST", "api/user/invitation-code", "code=NOPE00", token, null).contains("邀请码不存在"));
        // The seeded code is stored as LANGYA1, so the lower-case form binds, which shows the
        // match ignores case; the next attempt is refused because a code is already bound.
        assertEquals(10000, code(call("POST", "api/user/invitation-code", "code=langya1", token, null)));
        assertTrue(call("POST", "api/user/invitation-code", "code=LANGYA1", token, null).contains("已绑定过邀请码"));
    }

    @Test
    public void aQqSignInWithoutAPhoneBindsOneWithAVerifyCode() {
        // An unknown QQ openid gets a session_key rather than a token, which bind-phone then
        // completes with a "verify" code.
        String first = call("POST", "api/login/qq", "openid=qq-new&access_token=t", null, null);
        Matcher key = Pattern.compile("\"session_key\":\"([^\"]+)\"").matcher(first);
        assertTrue(key.find());
        call("POST", "api/sms", "type=verify&phone=13922220005", null, null);
        String bound = call("POST", "api/login/bind-phone", "session_key=" + key.group(1) + "&phone=13922220005&code="
                + server.lastSmsCode("13922220005", "verify"), null, null);
        assertTrue(bound.contains("\"type\":\"register\""));
        // Once a phone is bound, the same openid logs in directly, and a seeded openid gets a
        // Bearer token at once.
        assertTrue(call("POST", "api/login/qq", "openid=qq-new&access_token=t", null, null).contains("\"type\":\"login\""));
        assertTrue(call("POST", "api/login/qq", "openid=qq-openid-linxiaolu&access_token=t", null, null).contains("Bearer "));
    }

    @Test
    public void generationBSignsInWithItsOwnEnvelope() {
        // Generation B uses its own paths, code_type and envelope: code 200, a message text, and
        // access_token in place of token.
        assertTrue(call("POST", "b/api/sms/code", "code_type=login_code&phone=13922220006", null, null).contains("\"code\":200"));
        String code = server.lastSmsCode("13922220006", "login_code");
        assertTrue(call("POST", "b/api/login/code", "code_type=login_code&phone=13922220006&code=" + wrong(code), null, null)
                .contains("\"message\":\"验证码错误\""));
        assertTrue(call("POST", "b/api/login/code", "code_type=login_code&phone=13922220006&code=" + code, null, null)
                .contains("\"access_token\":\"Bearer "));
    }

    @Test
    public void aQiniuUploadNeedsThisServersToken() {
        String token = login("13922220007");
        // Asks this server for an upload token and captures the token that the qiniu endpoint must
        // accept.
        Matcher upToken = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(call("GET", "api/upload/token?drive=public", null, token, null));
        assertTrue(upToken.find());
        // A token in the right shape that this server did not sign is refused.
        assertTrue(call("POST", "qiniu?token=forged:sign:e30=&key=a.png", "", null, "file").contains("bad token"));
        assertTrue(call("POST", "qiniu?key=a.png&token=" + upToken.group(1), "", null, "file").contains("\"key\":\"a.png\""));
        // The upload is saved under its key and served back under files/.
        assertEquals("PNG", call("GET", "files/a.png", null, null, null));
    }

    @Test
    public void theMessageSocketNeedsALoginAndAnUnlockedChat() throws Exception {
        String sender = login("13800000001");
        String stranger = login("13922220008");
        java.util.concurrent.BlockingQueue<String> senderGot = new java.util.concurrent.LinkedBlockingQueue<>();
        java.util.concurrent.BlockingQueue<String> strangerGot = new java.util.concurrent.LinkedBlockingQueue<>();
        okhttp3.WebSocket fromSender = socket(sender, senderGot);
        okhttp3.WebSocket fromStranger = socket(stranger, strangerGot);
        // A chat to user 3; send_id is filled in per send, and the Success reply below is checked
        // for it.
        String chat = "{\"Cmd\":\"Chat\",\"Data\":{\"accept_user_id\":3,\"send_id\":\"%s\",\"type\":0,\"content\":\"你好\"}}";

        // Neither side has unlocked this chat, so the server answers on the same socket instead of
        // delivering the message.
        fromStranger.send(String.format(chat, "0"));
        assertTrue(next(strangerGot).contains("请先解锁私聊"));
        // Pays to unlock the chat with user 3, after which the sender's message is accepted.
        assertEquals(10000, code(call("GET", "api/user/charge/chat/3", null, sender, null)));
        fromSender.send(String.format(chat, "1"));
        assertTrue(next(senderGot).contains("\"Cmd\":\"Success\""));
        java.util.concurrent.BlockingQueue<String> receiverGot = new java.util.concurrent.LinkedBlockingQueue<>();
        // The receiver connects only after the send was accepted, so the push it gets, carrying
        // the sender's seeded name, must come from the server once it connects.
        socket(login("13800000003"), receiverGot);
        String push = next(receiverGot);
        assertTrue(push.contains("ChatPush") && push.contains("你好") && push.contains("林小鹿"));
        // A token the server never issued fails the socket handshake with HTTP 401.
        assertTrue(socketRefused("Bearer unknown"));
    }

    private static okhttp3.WebSocket socket(String token, java.util.concurrent.BlockingQueue<String> got) {
        // Collects every text frame into the queue so a test can wait for one with next; the token
        // loses its "Bearer " prefix.
        return new okhttp3.OkHttpClient().newWebSocket(new okhttp3.Request.Builder()
                .url(server.url().replace("http", "ws") + "ws/user?token=" + token.substring(7)).build(), new okhttp3.WebSocketListener() {
            @Override
            public void onMessage(okhttp3.WebSocket webSocket, String text) {
                got.add(text);
            }
        });
    }

    private static boolean socketRefused(String token) throws InterruptedException {
        java.util.concurrent.BlockingQueue<String> failed = new java.util.concurrent.LinkedBlockingQueue<>();
        new okhttp3.OkHttpClient().newWebSocket(new okhttp3.Request.Builder()
                .url(server.url().replace("http", "ws") + "ws/user?token=" + token.substring(7)).build(), new okhttp3.WebSocketListener() {
            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, okhttp3.Response response) {
                // Records the handshake's HTTP status, or "none" when the failure had no response,
                // such as a refused connection.
                failed.add(response == null ? "none" : String.valueOf(response.code()));
            }
        });
        // Waits up to 5 s; a timeout gives null, and a successful connect never calls onFailure,
        // so both count as not refused.
        return "401".equals(failed.poll(5, java.util.concurrent.TimeUnit.SECONDS));
    }

    private static String next(java.util.concurrent.BlockingQueue<String> got) throws InterruptedException {
        // Waits up to 5 s for a frame; the assertion fails the test with "no message" instead of
        // passing null on.
        String text = got.poll(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue("no message", text != null);
        return text;
    }

    /**
     * Requests a code, then logs in with it; the returned token keeps its "Bearer " prefix, which
     * is the form the Authorization header takes.
     */
    private static String login(String phone) {
        call("POST", "api/sms", "type=login&phone=" + phone, null, null);
        Matcher m = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(
                call("POST", "api/login/code", "phone=" + phone + "&code=" + server.lastSmsCode(phone, "login"), null, null));
        assertTrue(m.find());
        return m.group(1);
    }

    private static String wrong(String code) {
        // Changes only the sixth character: "123456" becomes "123450" and "123450" becomes
        // "123451"; the code must be at least six characters long.
        return code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
    }

    private static int code(String answer) {
        // Takes the first "code" number in the answer, so a nested "code" further on is never
        // read.
        Matcher m = Pattern.compile("\"code\":(\\d+)").matcher(answer);
        assertTrue(answer, m.find());
        return Integer.parseInt(m.group(1));
    }

    /** One request; file names a multipart part holding "PNG", else form is sent url-encoded. */
    private static String call(String method, String path, String form, String token, String file) {
        try {
            // Paths are relative to server.url(), which ends in a slash; the caller adds any query
            // string.
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", token);
            }
            if (form != null) {
                c.setDoOutput(true);
                byte[] body = form.getBytes(StandardCharsets.UTF_8);
                if (file != null) {
                    // With a file, the form is replaced by one fixed part holding "PNG" as a.png,
                    // under the given field name.
                    c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
                    body = ("--XyZ\r\nContent-Disposition: form-data; name=\"" + file + "\"; filename=\"a.png\"\r\n"
                            + "Content-Type: image/png\r\n\r\nPNG\r\n--XyZ--\r\n").getBytes(StandardCharsets.UTF_8);
                } else {
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                }
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            // Answers of 400 and above are read from the error stream, because getInputStream
            // would throw and the test needs the body.
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wraps I/O failures unchecked so that test lambdas and asserts can call this without
            // throws clauses.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at end of stream; with a non-empty buffer it never returns 0, so the
        // loop ends only there.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
