package com.quataro.langya.server;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/**
 * The coin and channel rules generation A's screens rest on, straight against the replacement:
 * a post's price (ReleaseActionActivity) and the promotion channel (PromotionActivity).
 */
public class CoinAndChannelRulesTest {
    private static LangyaServer server;

    @BeforeClass
    public static void start() throws IOException {
        server = LangyaServer.start(0);
        try (InputStream in = CoinAndChannelRulesTest.class.getResourceAsStream("/server/seed.json");
             Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            server.seed(s.useDelimiter("\\A").next());
        }
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void aManWithoutVipPaysThePostPriceAndIsRefusedWhenShort() throws Exception {
        server.seed("{\"users\":[{\"phone\":\"13966660001\",\"nickname\":\"发帖的他\",\"gender\":\"男\",\"birthday\":\"1995-03-03\","
                + "\"city\":\"110100\",\"coin\":15}]}");
        String token = login("13966660001");
        assertEquals(true, call("GET", "api/info/price", null, null).contains("{\"key\":\"publish_dynamic\",\"value\":\"10\"}"));
        assertEquals(10000, json(call("POST", "api/dynamic", "content=a", token)).getInt("code"));
        assertEquals(40005, json(call("POST", "api/dynamic", "content=b", token)).getInt("code"));
        assertEquals(5, json(call("GET", "api/user/coin", null, token)).getJSONObject("data").getInt("coin"));
        assertEquals(1, json(call("GET", "api/user/dynamic/" + me(token), null, token)).getJSONObject("data").getJSONArray("list").length());
    }

    @Test
    public void anUpgradeIsOfferedAsAcceptedAndTheIncomeIsTheInviteesCommission() throws Exception {
        server.seed("{\"users\":[{\"phone\":\"13966660100\",\"nickname\":\"推广员\",\"gender\":\"女\",\"birthday\":\"1995-03-03\","
                + "\"city\":\"110100\",\"invitation_code\":\"CHAN01\"}]}");
        String inviter = login("13966660100");
        for (int i = 1; i <= 10; i++) {
            String phone = "139666601" + (i < 10 ? "0" : "") + i;
            server.seed("{\"users\":[{\"phone\":\"" + phone + "\",\"nickname\":\"好友" + i + "\",\"gender\":\"男\","
                    + "\"birthday\":\"1995-03-03\",\"city\":\"110100\"}]}");
            call("POST", "api/user/invitation-code", "code=CHAN01", login(phone));
            JSONObject info = promotion(inviter).getJSONObject("info");
            assertEquals(i == 10, info.getBoolean("is_upgrade"));
            // read as 再邀请{amount}人升级为{name}
            assertEquals((10 - i) + "/银牌推广员", info.getJSONObject("next_channel").getInt("amount") + "/"
                    + info.getJSONObject("next_channel").getString("name"));
            if (i == 9) {
                assertEquals(40001, json(call("POST", "api/channel/upgrade", "location=x", inviter)).getInt("code"));
            }
        }
        assertEquals(10000, json(call("POST", "api/channel/upgrade", "location=x", inviter)).getInt("code"));
        assertEquals(0, promotion(inviter).getJSONObject("info").getInt("upgrade_status"));
        assertEquals(40001, json(call("POST", "api/channel/upgrade", "location=x", inviter)).getInt("code"));

        synchronized (server.store) { // the payment SDK never pays: the test marks the friend's order paid
            server.store.social.newOrder(server.store.userByPhone("13966660101").id, "coin", 1, 30).paid = true;
        }
        JSONObject promotion = promotion(inviter);
        String income = json(call("GET", "api/channel/income", null, inviter)).getJSONArray("data").getJSONObject(0).getString("deserve_money");
        assertEquals("3.00", income);
        assertEquals(income, promotion.getJSONObject("info").getString("money"));
        for (int i = 0; i < promotion.getJSONArray("list").length(); i++) {
            JSONObject row = promotion.getJSONArray("list").getJSONObject(i);
            if (row.getJSONObject("user").getString("nickname").equals("推广员")) {
                assertEquals(income, row.getString("money"));
            }
        }
    }

    private static JSONObject promotion(String token) throws Exception {
        return json(call("GET", "api/channel/promotion", null, token)).getJSONObject("data");
    }

    private static String me(String token) throws Exception {
        return json(call("GET", "api/user/me", null, token)).getJSONObject("data").getString("id");
    }

    private static String login(String phone) throws Exception {
        call("POST", "api/sms", "type=login&phone=" + phone, null);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"token\":\"([^\"]+)\"").matcher(
                call("POST", "api/login/code", "phone=" + phone + "&code=" + server.lastSmsCode(phone, "login"), null));
        m.find();
        return m.group(1);
    }

    private static JSONObject json(String answer) throws Exception {
        return new JSONObject(answer);
    }

    private static String call(String method, String path, String form, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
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
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }
}
