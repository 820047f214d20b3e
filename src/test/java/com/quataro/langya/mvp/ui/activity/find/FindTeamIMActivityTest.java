package com.quataro.langya.mvp.ui.activity.find;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.MainActivity;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamIMMultiAdapter;
import com.quataro.uilibs.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A team's group chat, opened by its route from B's main screen (whose message socket brings the
 * team's messages): a message sent is kept by the server, pushed back and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTeamIMActivityTest {

    @Test
    public void aSentMessageComesBackOverTheSocketAndIsListed() {
        // 周明, an approved member of the seeded team.
        UserManager.getInstance().saveAccessToken(LocalServer.loginOverHttp("13800000003"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The message tab: switching tabs refreshes the user's profile.
        View bar = main.findViewById(R.id.sll_tablayout).findViewById(R.id.ctl_tablayout);
        ((ViewGroup) ((ViewGroup) bar).getChildAt(0)).getChildAt(2).performClick();
        LocalServer.await("the user's profile", () -> UserManager.getInstance().getUser() != null);
        ARouter.getInstance().build("/app/squrabfindarouter/findteamim")
                .withString("title", "周末香山徒步")
                .withInt("administrator_id", 1)
                .withInt("activity_id", 1)
                .navigation(main);
        shadowOf(getMainLooper()).idle();
        Intent next = LocalServer.awaitStarted(main, FindTeamIMActivity.class);
        FindTeamIMActivity chat = Robolectric.buildActivity(FindTeamIMActivity.class, next).setup().get();
        assertEquals("周末香山徒步", ((TextView) chat.findViewById(R.id.toolbar_title)).getText().toString());

        EditText input = chat.findViewById(R.id.et_comment);
        input.setText("明早八点东门集合");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", input.getText().toString());

        RecyclerView list = chat.findViewById(R.id.sq_recyclerview);
        // Until a message is kept the list shows its empty view as its one row.
        LocalServer.await("the message listed", () -> ((FindTeamIMMultiAdapter) list.getAdapter()).getData().size() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        TextView shown = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message);
        assertEquals("明早八点东门集合", shown.getText().toString());
        // The user's own message: the row without a nickname.
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nickname) == null);
    }

    @Test
    public void onlyApprovedMembersMaySend() {
        String token = LocalServer.loginOverHttp("13912340022");
        String answer = LocalServer.post("b/api/activity/send/1", "type=text&message=hello", token);
        assertTrue(answer, answer.contains("报名审核通过后才能参与群聊"));
    }
}
