/*
 * Checks the contacts list of the follow screen against a local server. Three users are seeded;
 * the first follows the other two and only the second follows back. The screen opened with type
 * friend must then show exactly one row, the mutual follower, and the helper id turns a login
 * token into that user's server id.
 */
package com.quataro.langya.ui.mine.follow;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.utils.UserCacheUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The contacts list (type friend) holds the users one follows who follow one back, no others. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    @Test
    public void contactsAreMutualFollowsOnly() throws Exception {
        // The seed does not fix user ids, so each one is read back from api/user/me through id.
        LocalServer.start().seed("{\"users\":["
                + "{\"phone\":\"13955550031\",\"nickname\":\"我\",\"gender\":\"男\",\"birthday\":\"1995-03-03\",\"city\":\"110100\"},"
                + "{\"phone\":\"13955550032\",\"nickname\":\"互关的她\",\"gender\":\"女\",\"birthday\":\"1999-01-01\",\"city\":\"110100\"},"
                + "{\"phone\":\"13955550033\",\"nickname\":\"单关的她\",\"gender\":\"女\",\"birthday\":\"1999-02-02\",\"city\":\"110100\"}]}");
        String me = LocalServer.loginOverHttp("13955550031");
        String mutual = LocalServer.loginOverHttp("13955550032");
        // A follow is a post to api/collect with type User: the token's owner follows the user
        // named by origin_id.
        LocalServer.post("api/collect", "type=User&origin_id=" + id(mutual), me);
        // The third user is followed one way only, so this is the row the list must leave out.
        LocalServer.post("api/collect", "type=User&origin_id=" + id(LocalServer.loginOverHttp("13955550033")), me);
        // Only this follow back makes the first pair mutual.
        LocalServer.post("api/collect", "type=User&origin_id=" + id(me), mutual);
        // The activity reads the cached token, and seven days in seconds keeps it unexpired for
        // the whole test.
        UserCacheUtil.saveTokenAndExpiresIn(me, 7 * 24 * 3600);

        FollowActivity contacts = Robolectric.buildActivity(FollowActivity.class, new Intent().putExtra("type", "friend")).setup().get();
        RecyclerView list = contacts.findViewById(R.id.recycler_view);
        // Rows arrive after an asynchronous request, so the test polls for a first child rather
        // than asserting at once.
        LocalServer.await("the contacts", () -> list.getChildCount() > 0);

        // Counting adapter items rather than laid-out children also catches an extra row that is
        // not on screen.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("互关的她", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
    }

    /**
     * Reads data.id from api/user/me for the user behind token, and throws if the answer has no
     * data object.
     */
    private static String id(String token) throws Exception {
        return new JSONObject(LocalServer.call("GET", "api/user/me", null, token)).getJSONObject("data").getString("id");
    }
}
