/*
 * Checks the store detail screen end to end: it starts the local server, opens the activity with a
 * store_id of "1", and waits until the title and the list's head row both show the store's name.
 * It then reads the hours and both labels from that head row, taps its phone button and checks the
 * number the dialog offers.
 */
package com.quataro.langya.mvp.ui.activity.store;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.activity.StoreDetailActivity;
import com.quataro.uilibs.utils.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's earlier store detail, started by an intent with its "store_id" extra: the store the server
 * keeps, named in the title bar and the head row with its hours and labels; its call button
 * offers the store's phone.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest {

    @Test
    public void theStoreFromTheServerIsNamedWithItsDetails() {
        LocalServer.start();
        LoginManager.getInstance().put(LoginManager.KEY_ACCESS_TOKEN, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class)
                .putExtra("store_id", "1");
        StoreDetailActivity page = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();

        TextView title = page.findViewById(R.id.toolbar_title);
        RecyclerView rows = page.findViewById(R.id.recyclerview_detail);
        // Title, a first row and that row's name are all required to match, so the reads of row 0
        // below find a bound head row and not an empty list.
        LocalServer.await("the store's name", () -> "山城小面".equals(title.getText().toString())
                && rows.getChildCount() > 0
                && "山城小面".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_store_name)).getText().toString()));
        View head = rows.getChildAt(0);
        // The hours text is compared with its leading space included, so trimming it would fail
        // the test.
        assertEquals(" 07:00-21:00", ((TextView) head.findViewById(R.id.tv_run_day_run_time)).getText().toString());
        assertEquals("老字号", ((TextView) head.findViewById(R.id.tv_label_1)).getText().toString());
        assertEquals("本地人常去", ((TextView) head.findViewById(R.id.tv_label_2)).getText().toString());

        head.findViewById(R.id.tv_store_phone).performClick();
        // Idling the main looper runs whatever the click posted, so the toast or the dialog it
        // leads to exists before the checks below.
        shadowOf(getMainLooper()).idle();
        // Ruling out the no-phone toast first shows the click took the branch with a number before
        // the dialog is read.
        assertNotEquals("暂无可联系电话", ShadowToast.getTextOfLatestToast());
        // The number must be the first entry of the latest dialog's list, so that dialog has to be
        // an AlertDialog backed by a list adapter.
        assertEquals("023-6380-1234", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
    }
}
