/*
 * Covers two daka pages reached by route after a check-in. The first test posts a comment for a
 * check-in straight to the server as JSON, reads the sign list, turns its first record into
 * DakaRecordListBean with Gson and routes it as dataBean, then checks the comment row and the
 * store row of the detail's list. The second test routes the success page with an id found by
 * CommentStoreActivityTest.checkInAt and checks the store name and the counts line built from the
 * server's totals.
 */
package com.quataro.langya.mvp.ui.activity.daka;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.uilibs.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's check-in record page, opened by its route with the record the server lists (as the record
 * list does): it shows the comment kept with the check-in and the store's card.
 */
@RunWith(RobolectricTestRunner.class)
public class DakaRecordDetailActivityTest {

    @Test
    public void theRecordOpenedByItsRouteShowsItsCommentAndStore() throws Exception {
        LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This phone's user must have a check-in at 洪崖洞火锅; checkInAt fails the test otherwise.
        String token = LocalServer.loginOverHttp("13800000003");
        UserManager.getInstance().saveAccessToken(token);
        String checkIn = CommentStoreActivityTest.checkInAt(token, "洪崖洞火锅");

        // The comment is posted by hand instead of through CommentStoreActivity, and the token
        // goes in the Authorization header as loginOverHttp returned it, with no prefix added.
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.start().url() + "b/api/comment/store").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", token);
        try (OutputStream out = c.getOutputStream()) {
            // The star and tag are sent too, but only the comment text is checked on the page.
            out.write(("{\"sign_id\":\"" + checkIn + "\",\"star\":8,\"comment\":\"毛肚新鲜\",\"tag\":[\"味道赞\"]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // A 200 answer means the comment was accepted before the list is read.
        assertEquals(200, c.getResponseCode());

        String list = LocalServer.call("GET", "b/api/user/sign/list?page=1&size=10", null, token);
        // The list's first record is the one routed; the assertions below expect it to be the
        // 洪崖洞火锅 check-in just commented.
        DakaRecordListBean record = new Gson().fromJson(
                JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("data").get(0), DakaRecordListBean.class);
        // withObject hands the whole bean to the route, so the page builds its rows from it rather
        // than from an id.
        ARouter.getInstance().build("/app/squrabdakaarouter/dakarecorddetail")
                .withObject("dataBean", record).navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(DakaRecordDetailActivity.class.getName(), next.getComponent().getClassName());
        DakaRecordDetailActivity page = Robolectric.buildActivity(DakaRecordDetailActivity.class, next).setup().get();

        RecyclerView items = page.findViewById(R.id.sq_recyclerview);
        // A holder at position 1 means both rows are bound: position 0 holds the comment, position
        // 1 the store card.
        LocalServer.await("the record's items", () -> items.findViewHolderForAdapterPosition(1) != null);
        assertEquals("毛肚新鲜", ((TextView) items.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("洪崖洞火锅", ((TextView) items.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_store_name)).getText().toString());
    }

    @Test
    public void theSuccessPageOfAnOwnCheckInShowsItsStoreAndCounts() throws Exception {
        LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String token = LocalServer.loginOverHttp("13800000001");
        UserManager.getInstance().saveAccessToken(token);
        // The check-in id is looked up inline; checkInAt fails the test if this user has none at
        // the store.
        ARouter.getInstance().build("/app/squrabdakaarouter/dakasuccess")
                .withString("sign_in_id", CommentStoreActivityTest.checkInAt(token, "洪崖洞火锅")).navigation(login);
        shadowOf(getMainLooper()).idle();
        DakaSuccessActivity page = Robolectric.buildActivity(DakaSuccessActivity.class,
                shadowOf(login.getApplication()).getNextStartedActivity()).setup().get();

        TextView name = page.findViewById(R.id.tv_store_name);
        LocalServer.await("the store", () -> "洪崖洞火锅".equals(name.getText().toString()));
        // The server's data here gives 2 users in all and 1 check-in by this user, and the page
        // joins them into one line.
        assertEquals("已有2人打卡（已打卡1次）",
                ((TextView) page.findViewById(R.id.tv_daka_num)).getText().toString());
    }
}
