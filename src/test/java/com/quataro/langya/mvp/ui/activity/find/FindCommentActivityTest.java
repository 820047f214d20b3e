/*
 * Tests the comment list of a find against the local server. open starts the server, routes from
 * LoginActivity to FindCommentActivity with a find id, builds the screen from the started intent
 * and waits for its first refresh to end. send puts text in the comment field and fires the
 * keyboard's send action, which is how the screen submits. The two tests use different find ids, 3
 * and 4, so the comment kept by one does not show in the other's list.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's comments of a find, opened by its route as the detail opens it: a comment sent is kept by the
 * server and listed first; a blank one is refused by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FindCommentActivityTest {

    private static FindCommentActivity open(String findId) {
        LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ARouter.getInstance().build("/app/squrabfindarouter/findcomment")
                .withString("find_id", findId)
                .navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(FindCommentActivity.class.getName(), next.getComponent().getClassName());
        FindCommentActivity comments = Robolectric.buildActivity(FindCommentActivity.class, next).setup().get();
        SmartRefreshLayout refresh = comments.findViewById(R.id.smart_refresh_layout);
        // Returning only after the refresh ends means the list and title hold the server's first
        // page before a test acts.
        LocalServer.await("the first page", () -> !refresh.isRefreshing());
        return comments;
    }

    private static void send(FindCommentActivity comments, String text) {
        EditText field = comments.findViewById(R.id.et_comment);
        field.setText(text);
        // IME_ACTION_SEND goes through the field's editor listener as the keyboard's send key
        // would; no button is tapped.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void aSentCommentIsStoredAndListedFirst() {
        FindCommentActivity comments = open("3");
        RecyclerView list = comments.findViewById(R.id.sq_recyclerview);
        TextView title = comments.findViewById(R.id.toolbar_title);

        send(comments, "看着就饿了");
        // The title counts the find's comments, so 全部 1 条评论 shows this comment is the only one on
        // find 3.
        LocalServer.await("the comment listed", () -> "全部 1 条评论".equals(title.getText().toString())
                && list.findViewHolderForAdapterPosition(0) != null);

        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content);
        assertEquals("看着就饿了", first.getText().toString());
        // Read again from the server by a new screen.
        RecyclerView again = open("3").findViewById(R.id.sq_recyclerview);
        // The new screen loads its list from the server, so a row here shows the comment was
        // stored and not only added on the first screen.
        LocalServer.await("the stored comment", () -> again.findViewHolderForAdapterPosition(0) != null);
        assertEquals("看着就饿了", ((TextView) again.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aBlankCommentIsRefusedWithTheServersMessage() {
        FindCommentActivity comments = open("4");
        RecyclerView list = comments.findViewById(R.id.sq_recyclerview);

        // Three spaces reach the server, and its refusal message is what the toast must show.
        send(comments, "   ");
        LocalServer.await("the refusal", () -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter's data stays empty, so nothing was listed for the refused comment.
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }
}
