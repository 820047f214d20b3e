/*
 * Navigates the member list route from the application context with fixed ids 7 and 42 and a
 * "from" flag, then builds the activity from the started intent. No server is started: the tests
 * check only that the extras reach the activity's getters and which adapter "from" selects,
 * FindTeamMemberAdapter_Team for SIGN_UP and FindTeamMemberAdapter_IM for GROUP.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamMemberAdapter_IM;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamMemberAdapter_Team;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member list of a team activity, opened by its route as the detail screen (from 1) and the
 * group chat (from 2) open it: "from" picks the list it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTeamMemberListActivityTest {

    private FindTeamMemberListActivity open(int from) {
        // No activity is set up here; the application's shadow records the started intent read
        // below.
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/app/squrabfindarouter/findteammemberlist")
                .withInt("administrator_id", 7)
                .withInt("activity_id", 42)
                .withInt("from", from)
                .navigation(app);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FindTeamMemberListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FindTeamMemberListActivity.class, next).setup().get();
    }

    @Test
    public void signedUpMembersAreListedByTheTeamAdapter() {
        FindTeamMemberListActivity list = open(FindTeamMemberListActivity.SourceType.SIGN_UP);

        // These come back from the extras: 42 and 7 are the activity_id and administrator_id put
        // on the route.
        assertEquals(42, list.getActivityId());
        assertEquals(7, list.getAdministratorId());
        RecyclerView members = list.findViewById(R.id.sq_recyclerview);
        assertTrue(members.getAdapter() instanceof FindTeamMemberAdapter_Team);
    }

    @Test
    public void theGroupShowsItsMembersWithTheChatAdapter() {
        RecyclerView group = open(FindTeamMemberListActivity.SourceType.GROUP).findViewById(R.id.sq_recyclerview);
        // The same route with GROUP only changes the adapter class the list is given.
        assertTrue(group.getAdapter() instanceof FindTeamMemberAdapter_IM);
    }
}
