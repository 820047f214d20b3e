/*
 * Runs two money rules against the in-process server over HTTP: a post's coin price and the
 * promotion channel's upgrade and income. Both tests share one server from LocalServer.start() and
 * seed their own users before logging them in. The first test spends a seeded coin balance on
 * posts until it runs short. The second binds ten invitees one at a time, then marks an invitee's
 * order paid and checks that the inviter's income appears in the same form in three answers.
 */
package com.quataro.langya.server;

import com.quataro.langya.LocalServer;

import org.json.JSONObject;
import org.junit.Test;

import static com.quataro.langya.LocalServer.call;
import static com.quataro.langya.LocalServer.loginOverHttp;
import static org.junit.Assert.assertEquals;

/**
 * The coin and channel rules generation A's screens rest on, straight against the replacement:
 * a post's price (ReleaseActionActivity) and the promotion channel (PromotionActivity).
 */
public class CoinAndChannelRulesTest {
    /**
     * Static, so both tests run against the same server and each seeds phones that the other does
     * not use.
     */
    private static final LangyaServer server = LocalServer.start();

    @Test
    public void aManWithoutVipPaysThePostPriceAndIsRefusedWhenShort() throws Exception {
        // Starts with 15 coins, enough for one post at the price of 10 checked below but not for
        // two.
        server.seed("{\"users\":[{\"phone\":\"13966660001\",\"nickname\":\"发帖的他\",\"gender\":\"男\",\"birthday\":\"1995-03-03\","
                + "\"city\":\"110100\",\"coin\":15}]}");
        String token = loginOverHttp("13966660001");
        assertEquals(true, call("GET", "api/info/price", null, null).contains("{\"key\":\"publish_dynamic\",\"value\":\"10\"}"));
        // 15 - 10 leaves 5, so the second post is refused with 40005, and the balance and the post
        // list show that only the first one was charged and kept.
        assertEquals(10000, json(call("POST", "api/dynamic", "content=a", token)).getInt("code"));
        assertEquals(40005, json(call("POST", "api/dynamic", "content=b", token)).getInt("code"));
        assertEquals(5, json(call("GET", "api/user/coin", null, token)).getJSONObject("data").getInt("coin"));
        assertEquals(1, json(call("GET", "api/user/dynamic/" + me(token), null, token)).getJSONObject("data").getJSONArray("list").length());
    }

    @Test
    public void anUpgradeIsOfferedAsAcceptedAndTheIncomeIsTheInviteesCommission() throws Exception {
        server.seed("{\"users\":[{\"phone\":\"13966660100\",\"nickname\":\"推广员\",\"gender\":\"女\",\"birthday\":\"1995-03-03\","
                + "\"city\":\"110100\",\"invitation_code\":\"CHAN01\"}]}");
        String inviter = loginOverHttp("13966660100");
        for (int i = 1; i <= 10; i++) {
            // Builds the ten invitee phones: i = 1 gives "13966660101" and i = 10 gives
            // "13966660110", so each one is seeded and logged in fresh.
            String phone = "139666601" + (i < 10 ? "0" : "") + i;
            server.seed("{\"users\":[{\"phone\":\"" + phone + "\",\"nickname\":\"好友" + i + "\",\"gender\":\"男\","
                    + "\"birthday\":\"1995-03-03\",\"city\":\"110100\"}]}");
            call("POST", "api/user/invitation-code", "code=CHAN01", loginOverHttp(phone));
            JSONObject info = promotion(inviter).getJSONObject("info");
            // The upgrade is offered only once the tenth invitee binds, and next_channel.amount
            // counts down from 9 to 0 as each one binds.
            assertEquals(i == 10, info.getBoolean("is_upgrade"));
            // read as 再邀请{amount}人升级为{name}
            assertEquals((10 - i) + "/银牌推广员", info.getJSONObject("next_channel").getInt("amount") + "/"
                    + info.getJSONObject("next_channel").getString("name"));
            if (i == 9) {
                // With nine invitees the upgrade request is refused with 40001, which shows that
                // the count is checked on the server and not only in the promotion answer.
                assertEquals(40001, json(call("POST", "api/channel/upgrade", "location=x", inviter)).getInt("code"));
            }
        }
        assertEquals(10000, json(call("POST", "api/channel/upgrade", "location=x", inviter)).getInt("code"));
        // After an accepted request the status reads 0, and a second request is refused, so an
        // upgrade can be asked for only once.
        assertEquals(0, promotion(inviter).getJSONObject("info").getInt("upgrade_status"));
        assertEquals(40001, json(call("POST", "api/channel/upgrade", "location=x", inviter)).getInt("code"));

        synchronized (server.store) { // the payment SDK never pays: the test marks the friend's order paid
            // An order of 30 for the first invitee, marked paid, should show as 3.00 in the
            // inviter's income, in the promotion info and in the inviter's own row of the list.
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
        // Unwraps the "data" object of the promotion answer, which holds "info" and "list".
        return json(call("GET", "api/channel/promotion", null, token)).getJSONObject("data");
    }

    private static String me(String token) throws Exception {
        // Reads the caller's own user id, which the path of the user's dynamic list needs.
        return json(call("GET", "api/user/me", null, token)).getJSONObject("data").getString("id");
    }

    private static JSONObject json(String answer) throws Exception {
        return new JSONObject(answer);
    }
}
