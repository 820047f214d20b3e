package com.quataro.langya.mvp.ui.activity.daka;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.uilibs.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's comment on a check-in, opened by its route with the check-in's id: it shows the store and
 * the server's labels; the comment sent, with a picked label, is kept with the user's check-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentStoreActivityTest {

    static String get(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(LocalServer.start().url() + path).openConnection();
        c.setRequestProperty("Authorization", token);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** The id of the user's check-in at the store of that name, from the check-in map. */
    static String checkInAt(String token, String storeName) throws Exception {
        Matcher m = Pattern.compile("\\{\"id\":(\\d+),\"business\":\\{\"id\":\\d+,\"name\":\"" + storeName + "\"")
                .matcher(get("b/api/user/mark", token));
        assertTrue(m.find());
        return m.group(1);
    }

    @Test
    public void aCommentWithALabelIsKeptWithTheCheckIn() throws Exception {
        LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String token = LocalServer.loginOverHttp("13800000001");
        UserManager.getInstance().saveAccessToken(token);
        String checkIn = checkInAt(token, "山城小面");

        ARouter.getInstance().build("/app/squrabdakaarouter/commentstore")
                .withString("sign_in_id", checkIn).navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(CommentStoreActivity.class.getName(), next.getComponent().getClassName());
        CommentStoreActivity page = Robolectric.buildActivity(CommentStoreActivity.class, next).setup().get();

        TextView name = page.findViewById(R.id.tv_store_name);
        RecyclerView labels = page.findViewById(R.id.recyclerview_tag);
        LocalServer.await("the store and its labels", () -> "山城小面".equals(name.getText().toString())
                && labels.findViewHolderForAdapterPosition(1) != null);
        TextView second = labels.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_flowlayout);
        assertEquals("服务热情", second.getText().toString());
        second.performClick();
        ((EditText) page.findViewById(R.id.et_comment)).setText("面条筋道，辣得过瘾");
        ((EditText) page.findViewById(R.id.et_people_num)).setText("2");
        page.findViewById(R.id.sll_submit).performClick();
        LocalServer.await("the comment to be sent", page::isFinishing);

        String records = get("b/api/user/sign/list?page=1&size=10", token);
        assertTrue(records, records.contains("\"comment\":\"面条筋道，辣得过瘾\"")
                && records.contains("\"tag\":[\"服务热情\"]") && records.contains("\"people_num\":2"));
    }
}
