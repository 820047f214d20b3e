/*
 * Opens the team activity detail through its ARouter route from a login activity. It builds the
 * screen from the started intent and waits until the server's answer fills the title. The first
 * test checks how seeded team 1 is shown. The second saves a token from an HTTP login before
 * opening team 2, taps the status button, and waits for the member count and the apply state to
 * change. Each check polls with LocalServer.await because the answers come back asynchronously.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.uilibs.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's team activity detail, opened by its route as a card of the team list opens it: it shows the
 * seeded team from the server, and a signed-in user's sign-up joins its members, waiting for review.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTeamDetailActivityTest {

    private static FindTeamDetailActivity open(int activityId) {
        // The shared server is started on every open, so each test runs against it regardless of
        // order.
        LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ARouter.getInstance().build("/app/squrabfindarouter/findteamdetail")
                .withInt("activity_id", activityId)
                .navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(FindTeamDetailActivity.class.getName(), next.getComponent().getClassName());
        FindTeamDetailActivity detail = Robolectric.buildActivity(FindTeamDetailActivity.class, next).setup().get();
        // An empty title means the detail has not arrived yet; waiting here lets every caller read
        // filled views.
        LocalServer.await("the team's detail", () -> text(detail, R.id.tv_title).length() > 0);
        return detail;
    }

    private static String text(FindTeamDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSeededTeamAndItsMembers() {
        FindTeamDetailActivity detail = open(1);

        assertEquals("周末香山徒步", text(detail, R.id.tv_title));
        // Team 1 has one signed-up member and 9 places left.
        assertEquals("已报名1人", text(detail, R.id.tv_report_member_count_more));
        assertEquals("9", text(detail, R.id.tv_valid_quota));
        assertEquals("立即报名", text(detail, R.id.tv_activity_status));
    }

    @Test
    public void aSignedInUsersSignUpJoinsTheMembersForReview() {
        // The token is saved before open, so the detail's load and the sign-up both go out as this
        // user.
        UserManager.getInstance().saveAccessToken(LocalServer.loginOverHttp("13912340021"));
        FindTeamDetailActivity detail = open(2);
        // Team 2 starts with no members, so a later "1" can only come from this sign-up.
        assertEquals("0", text(detail, R.id.tv_report_member_count));

        detail.findViewById(R.id.tv_activity_status).performClick();
        LocalServer.await("the sign-up", () -> "1".equals(text(detail, R.id.tv_report_member_count)));

        // The detail, loaded anew, carries this user's sign-up.
        LocalServer.await("the review state", () -> "报名审核中".equals(text(detail, R.id.tv_apply_status)));
        // A pending sign-up swaps the confirm button's text to the cancel action.
        assertEquals("取消报名", text(detail, R.id.tv_sure_cancel_apply));
    }
}
