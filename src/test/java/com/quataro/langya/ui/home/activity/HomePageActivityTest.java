/*
 * Runs HomePageActivity under Robolectric as a signed-in man without VIP, against the local
 * server. The daily profile limit test opens one profile on screen, fetches 14 more directly over
 * HTTP, then opens a sixteenth and expects the VIP dialog. It then reopens the first profile,
 * whose dialog offers a continue button. The voice test posts a voice dynamic for a woman, opens
 * her profile, and compares the wave bars before and after the list is rebound. signUp creates
 * each account with a complete profile through the same endpoints the app uses.
 */
package com.quataro.langya.ui.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.ui.home.fragment.DynamicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static com.quataro.langya.LocalServer.data;
import static android.os.Looper.getMainLooper;
import static com.quataro.langya.VoiceWaves.bars;
import static com.quataro.langya.VoiceWaves.wave;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A man without VIP opens profiles: each one opened counts for the day, and past 15 a new one is
 * stopped by the VIP dialog, while one he has seen may still be continued.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void aManWithoutVipIsStoppedAfterFifteenProfilesADay() throws Exception {
        String token = signUp("13900090300", "男");
        LocalServer.signIn(token);
        // Sixteen women: fifteen use up the day's limit and the last one is refused.
        int[] others = new int[16];
        for (int i = 0; i < others.length; i++) {
            // Phones 13900090310 to 13900090325, each with a complete profile; their ids come from
            // api/user/me.
            others[i] = data("api/user/me", signUp("139000903" + (10 + i), "女"), null).get("id").getAsInt();
        }

        // Opening the first profile on screen counts it, and its like button showing means it
        // loaded.
        HomePageActivity first = open(others[0]);
        LocalServer.await("the first profile", () -> first.findViewById(R.id.txt_like_other).getVisibility() == View.VISIBLE);
        // Opened counts 1 plus 14 fetched directly makes 15, the whole allowance.
        for (int i = 1; i < 15; i++) { // 14 more, as this screen fetches each
            data("api/user/info/" + others[i], token, null);
        }

        HomePageActivity sixteenth = open(others[15]);
        View stop = awaitDialog(sixteenth);
        assertEquals("非会员每天只能查看15位用户的详细资料", ((TextView) stop.findViewById(R.id.txt_vip_dialog_dest)).getText().toString());
        // For a profile not seen today the coin button is hidden, so the dialog only stops him.
        assertEquals(View.GONE, stop.findViewById(R.id.txt_vip_dialog_coin).getVisibility());

        // The first profile was seen today, so its dialog shows the coin button, and clicking it
        // loads the profile.
        HomePageActivity again = open(others[0]);
        View seen = awaitDialog(again);
        assertEquals(View.VISIBLE, seen.findViewById(R.id.txt_vip_dialog_coin).getVisibility());
        seen.findViewById(R.id.txt_vip_dialog_coin).performClick();
        LocalServer.await("the profile seen before", () -> again.findViewById(R.id.txt_like_other).getVisibility() == View.VISIBLE);
    }

    /** Her voice dynamic's row on her profile, bound again (its row recycled), draws the same wave as before. */
    @Test
    public void aVoiceRowBoundAgainDrawsTheSameWave() throws Exception {
        LocalServer.signIn(signUp("13900090400", "男"));
        String her = signUp("13900090401", "女");
        // Resource type 3 marks the attachment as voice, which gives her dynamics row a wave view.
        LocalServer.post("api/dynamic", "content=listen&resource[0][path]=voice/a.mp3&resource[0][type]=3", her);
        HomePageActivity page = open(data("api/user/me", her, null).get("id").getAsInt());
        RecyclerView[] list = new RecyclerView[1];
        LocalServer.await("the voice row", () -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof DynamicFragment && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            // Waits until the wave has been laid out with a width, since bars read what it drew.
            return list[0] != null && wave(list[0]) != null && wave(list[0]).getWidth() > 0;
        });
        List<Float> first = bars(wave(list[0]));
        assertFalse(first.isEmpty());

        // Rebinds every row, reusing row views as recycling does, and then lets the main looper
        // run for 200 ms.
        list[0].getAdapter().notifyDataSetChanged();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // The bars must match the first binding, so the wave depends only on the dynamic and not
        // on the reused view.
        assertEquals(first, bars(wave(list[0])));
    }

    /** A new account with a complete profile, as after the login and profile screens; its token. */
    private String signUp(String phone, String gender) throws Exception {
        String token = LocalServer.loginOverHttp(phone);
        // The nickname is "U" plus the phone from its eighth digit on, such as "U0300" for
        // 13900090300; the avatar part is a three-byte JPEG.
        data("api/user/info", token, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("nickname", "U" + phone.substring(7))
                .addFormDataPart("gender", gender).addFormDataPart("birthday", "1995-05-05").addFormDataPart("city", "110100")
                .addFormDataPart("avatar", "a.jpg", RequestBody.create(new byte[]{1, 2, 3}, MediaType.get("image/jpeg"))).build());
        return token;
    }

    private static HomePageActivity open(int userId) {
        // Passes the profile's user id as the "userid" extra, and setup runs the activity through
        // create, start and resume.
        return Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("userid", userId)).setup().get();
    }

    private static View awaitDialog(HomePageActivity page) {
        View[] shown = new View[1];
        LocalServer.await("the VIP dialog", () -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                // The VIP dialog is found by its text view, so other dialog fragments on the page
                // are skipped.
                if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.txt_vip_dialog_dest) != null) {
                    shown[0] = f.getView();
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }
}
