/*
 * Drives the my-comments screen against a local server. It seeds a commenter, a poster with one
 * dynamic and a bystander, then posts three comments: the bystander's comment on the dynamic, the
 * commenter's own top-level comment, and the commenter's reply to the bystander. The screen must
 * list only the commenter's two comments, newest first. row flattens each list row into its own
 * text, the name it answers and the answered text. Small helpers URL-encode form values and unwrap
 * an answer's data object.
 */
package com.quataro.langya.ui.mine.follow;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * 我的评论 lists the signed-in user's own comments, newest first: a reply names the one answered
 * and "@"s the comment it sits under; a comment on a post "@"s the post's author.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    @Test
    public void myCommentsAreListedWithWhomTheyAnswer() throws Exception {
        LocalServer.start().seed("{\"users\":["
                + "{\"phone\":\"13955550021\",\"nickname\":\"评论者\",\"gender\":\"男\",\"birthday\":\"1995-03-03\",\"city\":\"110100\"},"
                + "{\"phone\":\"13955550022\",\"nickname\":\"发帖人\",\"gender\":\"女\",\"birthday\":\"1999-01-01\",\"city\":\"110100\","
                + "\"dynamics\":[{\"content\":\"今天去爬山\"}]},"
                + "{\"phone\":\"13955550023\",\"nickname\":\"路人\",\"gender\":\"男\",\"birthday\":\"1996-06-06\",\"city\":\"110100\"}]}");
        String me = LocalServer.loginOverHttp("13955550021");
        // The poster's id is needed to fetch her dynamics, and her token is used only here, so she
        // is logged in inline.
        String author = data(LocalServer.call("GET", "api/user/me", null, LocalServer.loginOverHttp("13955550022"))).getString("id");
        // The seeded dynamic is the first item in the poster's list, and its id is the target of
        // every comment below.
        String post = new JSONObject(LocalServer.call("GET", "api/user/dynamic/" + author, null, me)).getJSONObject("data").getJSONArray("list")
                .getJSONObject(0).getString("id");
        // The bystander comments first and her comment's id is kept, so the reply can point at it.
        String other = data(LocalServer.post("api/dynamic-comment", "dynamic_id=" + post + "&content=" + enc("真好看"),
                LocalServer.loginOverHttp("13955550023"))).getString("id");
        LocalServer.post("api/dynamic-comment", "dynamic_id=" + post + "&content=" + enc("我也想去"), me);
        // Both parent_comment_id and relation_comment_id name the bystander's comment, so the
        // reply sits under it and answers it; this is why the top row reads 回复 路人 with @路人 and her
        // text.
        LocalServer.post("api/dynamic-comment", "dynamic_id=" + post + "&content=" + enc("一起呀") + "&parent_comment_id=" + other
                + "&relation_comment_id=" + other, me);
        // Signing in only after the writes leaves the session on the commenter, whose comments the
        // screen lists.
        LocalServer.signIn(me);

        MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class,
                new Intent().putExtra("type", "comment")).setup().get();
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        // Waits for exactly two rows, the commenter's own; the bystander's comment is not among
        // them.
        LocalServer.await("my comments", () -> list.getChildCount() == 2);

        // The reply was posted last, so newest first puts it in row 0.
        assertEquals("回复 路人：一起呀 @路人 真好看", row(list.getChildAt(0)));
        assertEquals("我也想去 @发帖人 今天去爬山", row(list.getChildAt(1)));
    }

    private static String row(View row) {
        return text(row, R.id.txt_my_content) + " " + text(row, R.id.txt_name) + " " + text(row, R.id.txt_content);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Form bodies are URL-encoded as UTF-8 so the Chinese content reaches the server intact.
     */
    private static String enc(String text) throws Exception {
        return java.net.URLEncoder.encode(text, "UTF-8");
    }

    private static JSONObject data(String answer) throws Exception {
        return new JSONObject(answer).getJSONObject("data");
    }
}
