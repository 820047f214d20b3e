package com.quataro.langya;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quataro.langya.entity.UserInfoEntity;
import com.quataro.langya.http.ServerAddress;
import com.quataro.langya.server.LangyaServer;
import com.quataro.langya.utils.UserCacheUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The replacement server for the tests: started once per class loader on a free localhost port,
 * with the seed data beside the tests, and the app pointed at it through the langya.server setting.
 */
public final class LocalServer {
    private static final OkHttpClient client = new OkHttpClient();
    private static LangyaServer server;

    private LocalServer() {
    }

    public static synchronized LangyaServer start() {
        if (server == null) {
            try {
                server = LangyaServer.start(0);
                server.seed(resource("/server/seed.json"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(ServerAddress.PROPERTY, server.url());
        return server;
    }

    /**
     * The host's part for bound services, as the system binds them on a device: creates each
     * service the manifest declares and registers its own onBind binder for bindService. Call it
     * before an activity that binds one (ui.MainActivity signed in) starts.
     */
    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_SERVICES).services) {
                ComponentName name = new ComponentName(app, info.name);
                Intent intent = new Intent().setComponent(name);
                Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent)
                        .create().get();
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 15 s. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (System.nanoTime() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the activity starts one of the given activity, and returns its intent. */
    public static Intent awaitStarted(Activity from, Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        await(type.getSimpleName() + " to start", () -> {
            for (Intent next; (next = shadowOf(from.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Signs phone in as another client of the server would, and returns the token. */
    public static String loginOverHttp(String phone) {
        LangyaServer s = start();
        post("api/sms", "type=login&phone=" + phone, null);
        String answer = post("api/login/code", "phone=" + phone + "&code=" + s.lastSmsCode(phone, "login"), null);
        Matcher m = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(answer);
        if (!m.find()) {
            throw new IllegalStateException(answer);
        }
        return m.group(1);
    }

    /** The signed-in state generation A's login leaves: the token for a week and the user's info from api/user/me. */
    public static void signIn(String token) {
        UserCacheUtil.saveTokenAndExpiresIn(token, 7 * 24 * 3600);
        UserCacheUtil.saveUserInfo(new Gson().fromJson(JsonParser.parseString(call("GET", "api/user/me", null, token))
                .getAsJsonObject().get("data"), UserInfoEntity.class));
    }

    /** Signs a new phone up as another client would: signed in, its profile completed; returns the token. */
    public static String signUp(String phone, String gender) {
        String token = loginOverHttp(phone);
        Map<String, Object> profile = new LinkedHashMap<>();
        profile.put("nickname", "新人" + phone.substring(7));
        profile.put("gender", gender);
        profile.put("birthday", "2000-01-01");
        profile.put("city", "110100");
        profile.put("avatar", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        postMultipart("api/user/info", profile, token);
        return token;
    }

    /** Posts the parts as multipart/form-data, each byte[] as a file. */
    public static String postMultipart(String path, Map<String, Object> parts, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(start().url() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=langya-test");
            if (token != null) {
                c.setRequestProperty("Authorization", token);
            }
            try (OutputStream out = c.getOutputStream()) {
                for (Map.Entry<String, Object> part : parts.entrySet()) {
                    boolean file = part.getValue() instanceof byte[];
                    out.write(("--langya-test\r\nContent-Disposition: form-data; name=\"" + part.getKey() + "\""
                            + (file ? "; filename=\"" + part.getKey() + ".jpg\"\r\nContent-Type: image/jpeg" : "")
                            + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(file ? (byte[]) part.getValue() : String.valueOf(part.getValue()).getBytes(StandardCharsets.UTF_8));
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
                out.write("--langya-test--\r\n".getBytes(StandardCharsets.UTF_8));
            }
            return read(c.getInputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String post(String path, String form, String token) {
        return call("POST", path, form, token);
    }

    /** One request as another client sends it; form (if any) url-encoded. */
    public static String call(String method, String path, String form, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(start().url() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("Authorization", token);
            }
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            return read(c.getInputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream(name)) {
            return read(in);
        }
    }

    /** The bytes at url (a whole address), asked with token if any. */
    public static byte[] fetch(String url, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        return bytes(c.getInputStream());
    }

    /** A request of generation A's API through OkHttp (POST with a body, else GET); checks its code, returns its data. */
    public static JsonObject data(String path, String token, RequestBody body) throws IOException {
        Request.Builder request = new Request.Builder().url(start().url() + path).header("Authorization", token);
        try (Response r = client.newCall(body == null ? request.build() : request.post(body).build()).execute()) {
            JsonObject answer = JsonParser.parseString(r.body().string()).getAsJsonObject();
            assertEquals(answer.toString(), 10000, answer.get("code").getAsInt());
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(bytes(in), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
