/*
 * Drives the message tab of MainActivity for a signed-in woman while a second account acts on her
 * through the server's HTTP API. signUp creates both accounts with complete profiles over HTTP.
 * The test then sends her post, his follow, his comment, her certification application and the
 * operator's rejection. It waits for the fans, comment and system counters to read 1 while the
 * praise counter stays hidden. Tapping the comment entry starts the about-me list, which must show
 * his comment as its only row.
 */
package com.quataro.langya.ui.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.ui.MainActivity;
import com.quataro.langya.ui.message.activity.AboutMeDetailsActivity;
import com.quataro.langya.utils.UserCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static android.os.Looper.getMainLooper;
import static com.quataro.langya.LocalServer.data;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab of a signed-in user counts what the server pushes over the socket: another
 * user's follow and comment, and the operator's review of her goddess application.
 */
@RunWith(RobolectricTestRunner.class)
public class MesageFragmentTest {

    @Test
    public void aFollowACommentAndAReviewArriveAsPushesAndCounters() throws Exception {
        String her = signUp("13900090101", "女", "小满");
        String him = signUp("13900090102", "男", "阿远");
        LocalServer.signIn(her);
        // The services are bound before MainActivity is built.
        LocalServer.bindServices();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the message tab, and the idle call runs the loading it posts.
        main.findViewById(R.id.rb_message_layout).performClick();
        shadowOf(getMainLooper()).idle();

        // data() returns the data object of the server's answer; the post's id is read from it so
        // the comment can target that post.
        String post = data("api/dynamic", her, new FormBody.Builder().add("content", "今天去爬山").build()).get("id").getAsString();
        // He follows her: origin_id is the cached id of the signed-in user, who is her.
        data("api/collect", him, new FormBody.Builder().add("type", "User").add("origin_id", String.valueOf(UserCacheUtil.getId())).build());
        data("api/dynamic-comment", him, new FormBody.Builder().add("dynamic_id", post).add("content", "风景真好").build());
        // Her application carries a single photo resource.
        data("api/expert/identification", her, new FormBody.Builder().add("resource[0][key]", "goddess/a.jpg")
                .add("resource[0][resource_type]", "1").add("resource[0][photo_type]", "1").build());
        // The operator's rejection, sent without a token.
        LocalServer.post("operator/identification", "phone=13900090101&status=-1&reason=photo", null);

        TextView fans = main.findViewById(R.id.tv_fans_unread);
        TextView comments = main.findViewById(R.id.tv_comment_unread);
        TextView system = main.findViewById(R.id.tv_system_unread);
        // The counters change when pushes arrive at no fixed time, so the test polls until all
        // three read "1" together.
        LocalServer.await("the three counters", () -> "1".equals(fans.getText().toString())
                && "1".equals(comments.getText().toString()) && "1".equals(system.getText().toString()));
        // No like was sent, so the praise counter must stay gone.
        assertEquals(View.GONE, main.findViewById(R.id.tv_praise_unread).getVisibility());

        Thread.sleep(600); // ClickController's guard, on the real clock
        main.findViewById(R.id.ll_message_comment).performClick();
        // The entry starts its activity; that intent is taken and built so the list loads its
        // rows.
        Intent opened = shadowOf(main).getNextStartedActivity();
        AboutMeDetailsActivity list = Robolectric.buildActivity(AboutMeDetailsActivity.class, opened).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Exactly one row must appear, with his nickname and his comment text.
        LocalServer.await("the comment row", () -> rows.getChildCount() == 1);
        assertEquals("阿远", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("风景真好", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_content)).getText().toString());
    }

    /** A new account with a complete profile, as after the login and profile screens; its token. */
    private String signUp(String phone, String gender, String nickname) throws Exception {
        // Logs in over HTTP, then posts a multipart profile with nickname, gender, birthday, city
        // code and a three-byte avatar part before returning the token.
        String token = LocalServer.loginOverHttp(phone);
        data("api/user/info", token, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("nickname", nickname)
                .addFormDataPart("gender", gender).addFormDataPart("birthday", "1998-03-03").addFormDataPart("city", "110100")
                .addFormDataPart("avatar", "a.jpg", RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("image/jpeg"))).build());
        return token;
    }
}
