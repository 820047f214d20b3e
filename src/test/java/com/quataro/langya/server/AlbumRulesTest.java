/*
 * Checks album rules through the local server's HTTP API: two seeded users, one who uploads two
 * images and a video and one who views them. The owner sets each item's photo type and opens three
 * items for editing in turn; the album then has to show the type and payment mark of each, along
 * with the video's duration. Another user's single view of item 1 must then clear its resource
 * path in the owner's album as that user sees it.
 */
package com.quataro.langya.server;

import com.quataro.langya.LocalServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import static com.quataro.langya.LocalServer.call;
import static org.junit.Assert.assertEquals;

/**
 * The album rules the red-packet setting and the preview rest on: one red-packet item of each kind,
 * marked apart from burn-after-read; a video's duration; a burnt item has no path for its viewer.
 */
public class AlbumRulesTest {
    /**
     * Started once for the class; the test seeds it and uses it directly as well as over HTTP.
     */
    private static final LangyaServer server = LocalServer.start();

    @Test
    public void redPacketMarksBurnAfterReadAndDurationAreKeptApart() throws Exception {
        server.seed("{\"users\":[{\"phone\":\"13977770001\",\"nickname\":\"她\",\"gender\":\"女\",\"birthday\":\"1999-01-01\",\"city\":\"110100\"},"
                + "{\"phone\":\"13977770002\",\"nickname\":\"他\",\"gender\":\"男\",\"birthday\":\"1995-01-01\",\"city\":\"110100\"}]}");
        // A 108-byte buffer headed by an mvhd box, stored below under the same key the video
        // resource names, so the server can read the duration checked later.
        ByteBuffer mp4 = ByteBuffer.allocate(108).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0)
                .putInt(0).putInt(0).putInt(1000).putInt(12500);
        server.keep("album/clip.mp4", new Request.Upload("clip.mp4", "video/mp4", mp4.array()));
        String owner = LocalServer.loginOverHttp("13977770001");
        // The three created ids come back in the order the resources were sent, and the checks
        // below index them that way.
        JSONArray ids = new JSONObject(call("POST", "api/user/photo", "resource[0][key]=album/a.png&resource[0][resource_type]=1"
                + "&resource[1][key]=album/b.png&resource[1][resource_type]=1&resource[2][key]=album/clip.mp4&resource[2][resource_type]=2", owner))
                .getJSONArray("data");
        for (int i = 0; i < 3; i++) {
            // Item 1 gets photo_type 2 and the others 1; each update must answer code 10000.
            assertEquals(10000, new JSONObject(call("PUT", "api/user/photo/" + ids.get(i), "photo_type=" + (i == 1 ? 2 : 1), owner)).getInt("code"));
        }
        // The order of these three edit calls decides which items end up with a payment mark.
        call("GET", "api/user/photo/" + ids.get(0) + "/edit", null, owner);
        call("GET", "api/user/photo/" + ids.get(2) + "/edit", null, owner);
        call("GET", "api/user/photo/" + ids.get(1) + "/edit", null, owner); // the other photo takes the mark

        JSONArray album = new JSONObject(call("GET", "api/user/me/photo", null, owner)).getJSONArray("data");
        // opt is used for the first item because it may lack payment_type, which then prints as
        // "null". The expected string reads: item 0 type 1 with no mark, item 1 type 2 with mark
        // 1, and the video type 1 with mark 2.
        assertEquals("1 null, 2 1, 1 2", album.getJSONObject(0).getInt("type") + " " + album.getJSONObject(0).opt("payment_type") + ", "
                + album.getJSONObject(1).getInt("type") + " " + album.getJSONObject(1).get("payment_type") + ", "
                + album.getJSONObject(2).getInt("type") + " " + album.getJSONObject(2).get("payment_type"));
        assertEquals("12.50", album.getJSONObject(2).getJSONObject("resource").getJSONObject("properties").getJSONObject("format").get("duration"));

        call("DELETE", "api/red-photo/" + ids.get(1), null, owner);
        String viewer = LocalServer.loginOverHttp("13977770002");
        // The listing of the owner's album by user id, fetched below with the viewer's token.
        String burning = "api/user/photo?user_id=" + new JSONObject(call("GET", "api/user/me", null, owner)).getJSONObject("data").get("id");
        // Before the viewer opens item 1, its path is still present.
        assertEquals(false, new JSONObject(call("GET", burning, null, viewer)).getJSONArray("data").getJSONObject(1).getJSONObject("resource").isNull("path"));
        call("GET", "api/user/photo/" + ids.get(1), null, viewer); // seen once: burnt
        // After a single GET of the item by the viewer, the same listing shows its path as null.
        assertEquals(true, new JSONObject(call("GET", burning, null, viewer)).getJSONArray("data").getJSONObject(1).getJSONObject("resource").isNull("path"));
    }
}
