/*
 * Signs a user in over HTTP, hosts the me tab in the sign-in activity and finds its finds page and
 * cared-stores page among the tab's child fragments by type. It waits for the finds list to hold
 * six rows and checks the first title, then picks the third tab and waits for the cared-stores
 * list to hold one row.
 */
package com.quataro.langya.mvp.ui.fragment.nav;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.langya.mvp.ui.fragment.fragment.CareStoreFragment;
import com.quataro.langya.mvp.ui.fragment.fragment.MeDynamicFragment;
import com.quataro.uilibs.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * B's "me" tab of a signed-in user, as the main screen hosts it: its pages list the user's own
 * finds and the stores the user cares for, from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class NavMeFragmentTest {

    /**
     * Both child pages are read through the same recycler id.
     */
    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.sq_recyclerview);
    }

    /**
     * Only row 0 is read; its view holder must already be bound, which each wait below checks
     * before this is called.
     */
    private static String shown(RecyclerView list, int id) {
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabListsTheUsersFindsAndCaredStores() {
        // The token is saved before the tab is built, so the tab's requests go out as this user.
        UserManager.getInstance().saveAccessToken(LocalServer.loginOverHttp("13800000001"));
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        NavMeFragment me = NavMeFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        RecyclerView finds = null;
        RecyclerView stores = null;
        // Each page is matched by its class, so the order of the child fragments does not matter.
        for (Fragment child : me.getChildFragmentManager().getFragments()) {
            if (child instanceof MeDynamicFragment) {
                finds = list(child);
            } else if (child instanceof CareStoreFragment) {
                stores = list(child);
            }
        }
        // The lambdas below need effectively final locals, and finds and stores are reassigned in
        // the loop.
        RecyclerView myFinds = finds;
        RecyclerView caredStores = stores;

        // Both the item count and a bound first row are required before the title is read.
        LocalServer.await("the user's finds", () -> myFinds.getAdapter().getItemCount() == 6
                && myFinds.findViewHolderForAdapterPosition(0) != null);
        assertEquals("音乐节", shown(myFinds, R.id.tv_title));

        // The cared stores' page loads when its tab is picked.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) me.getView().findViewById(R.id.ctl_tablayout)).getChildAt(0);
        // The tab strip's first child holds one view per tab, so index 2 is the third tab.
        tabs.getChildAt(2).performClick();
        LocalServer.await("the cared stores", () -> caredStores.getAdapter().getItemCount() == 1
                && caredStores.findViewHolderForAdapterPosition(0) != null);
        assertEquals("江边烧烤", shown(caredStores, R.id.tv_store_name));
    }
}
