package com.quataro.langya.mvp.ui.activity.store;

import android.content.Intent;
import android.widget.TextView;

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

/**
 * B's earlier store detail, started by an intent with its "store_id" extra: the store the server
 * keeps, named in the title bar and the head row.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailActivityTest {

    @Test
    public void theStoreFromTheServerIsNamed() {
        LocalServer.start();
        LoginManager.getInstance().put(LoginManager.KEY_ACCESS_TOKEN, "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class)
                .putExtra("store_id", "1");
        StoreDetailActivity page = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();

        TextView title = page.findViewById(R.id.toolbar_title);
        RecyclerView rows = page.findViewById(R.id.recyclerview_detail);
        LocalServer.await("the store's name", () -> "山城小面".equals(title.getText().toString())
                && rows.getChildCount() > 0
                && "山城小面".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_store_name)).getText().toString()));
    }
}
