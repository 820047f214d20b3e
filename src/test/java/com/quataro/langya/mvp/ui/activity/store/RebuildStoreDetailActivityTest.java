/*
 * Opens the store detail page by the same route from a freshly built sign-in screen in every test,
 * then waits on the server's answers through the toolbar title, the adapter's rows or the care
 * icon. Clicks go through a helper that first sets ButterKnife's static click gate open, so each
 * click is taken whatever earlier tests left behind. The tests cover a signed-out store view with
 * its pictures and notes, and a simulated WeChat share answer. They also cover the care toggle for
 * a signed-in user, the sign-in redirect for a signed-out one, and a store id the server does not
 * know.
 */
package com.quataro.langya.mvp.ui.activity.store;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.WeChat;
import com.quataro.langya.app.data.entity.store.StoreLangNotesBean;
import com.quataro.langya.app.data.entity.store.StoreMultiTypeBean;
import com.quataro.langya.mvp.ui.activity.RebuildStoreDetailActivity;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.langya.mvp.ui.adapter.rebuildstore.RebuildStoreDetailMultiAdapter;
import com.quataro.uilibs.utils.LoginManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's rebuilt store detail, opened by its route as the home map opens it: the store the server
 * keeps (name, address, pictures, notes newest first), its care toggle, and an unknown store.
 */
@RunWith(RobolectricTestRunner.class)
public class RebuildStoreDetailActivityTest {

    /**
     * Each call starts the server, builds a new sign-in screen, and routes to the detail page with
     * the store id as a string extra. It then idles the looper so the start is recorded, checks
     * that the intent targets the detail activity, and builds that activity from it.
     */
    private RebuildStoreDetailActivity open(String storeId) {
        LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ARouter.getInstance().build("/app/squrabstorearouter/rebuildstoredetail")
                .withString("store_id", storeId).navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertEquals(RebuildStoreDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RebuildStoreDetailActivity.class, next).setup().get();
    }

    private static String title(RebuildStoreDetailActivity page) {
        return ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** The text of the first shown row view with that id. */
    private static String shownText(RecyclerView list, int id) {
        // Rows are searched in layout order, so the text comes from the first drawn row holding
        // that id; the result is null when no drawn row holds it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null) {
                return ((TextView) view).getText().toString();
            }
        }
        return null;
    }

    private static int careIcon(RebuildStoreDetailActivity page) {
        // Reads the resource id that the toolbar's first right icon was created from; the tests
        // compare it with the black icon (not cared for) and the red icon (cared for).
        return shadowOf(((ImageView) page.findViewById(R.id.iv_toolbar_right_1)).getDrawable()).getCreatedFromResId();
    }

    /**
     * ButterKnife's click listener takes no click until a message it posts has run; one left
     * unrun when an earlier test's looper was reset would keep every later click out.
     */
    private static void click(View view) {
        try {
            // The static boolean field is set to true on the class itself, hence the null target.
            // If the class or field cannot be found, the test fails with an IllegalStateException
            // rather than clicking a gated view.
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    @Test
    public void theStoreItsPicturesAndNotesAreShown() {
        // An empty stored token makes the page load signed out.
        LoginManager.getInstance().put(LoginManager.KEY_ACCESS_TOKEN, "");
        RebuildStoreDetailActivity page = open("1");
        RecyclerView list = page.findViewById(R.id.sq_recyclerview);
        RebuildStoreDetailMultiAdapter adapter = (RebuildStoreDetailMultiAdapter) list.getAdapter();
        // The wait covers both the title and the two note rows, so the assertions that follow
        // never see a list that is only partly filled.
        LocalServer.await("the store and its notes", () -> "山城小面".equals(title(page)) && notes(adapter).size() == 2);

        assertEquals("重庆市渝中区解放碑", shownText(list, R.id.tv_store_address));
        assertEquals("山城小面", shownText(list, R.id.tv_store_name));
        // The banner holds the store's two pictures.
        assertEquals(2, ((BGABanner) page.findViewById(R.id.banner_main_alpha)).getItemCount());
        // The notes come out in adapter order, so the expected string fixes their order as well as
        // their texts.
        assertEquals("[面条筋道，辣油很香, 排队半小时，值得]", notes(adapter).toString());
    }

    @Test
    public void weChatsShareAnswerClosesTheShareLoading() {
        LoginManager.getInstance().put(LoginManager.KEY_ACCESS_TOKEN, "");
        RebuildStoreDetailActivity page = open("1");
        LocalServer.await("the store", () -> "山城小面".equals(title(page)));
        // The second right icon starts a share, which shows a loading dialog until an answer
        // arrives.
        click(page.findViewById(R.id.iv_toolbar_right_2));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // A successful WeChat message response is built by hand and handed to the app through
        // WeChat.answer. Idling the looper runs what that posts, after which the dialog must be
        // closed and the success toast shown.
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        WeChat.answer(shared);
        shadowOf(getMainLooper()).idle();
        assertFalse(loading.isShowing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Keeps only the note rows among the adapter's mixed row types, in the adapter's order, and
     * returns their comment texts.
     */
    private static List<String> notes(RebuildStoreDetailMultiAdapter adapter) {
        List<String> comments = new ArrayList<>();
        for (StoreMultiTypeBean row : adapter.getData()) {
            if (row instanceof StoreLangNotesBean) {
                comments.add(((StoreLangNotesBean) row).getComment());
            }
        }
        return comments;
    }

    @Test
    public void theCareOfTheSignedInUserIsKeptAndShownOnReopening() {
        // A fresh sign-in over HTTP gives the token the page's care requests are sent with.
        LoginManager.getInstance().put(LoginManager.KEY_ACCESS_TOKEN, LocalServer.loginOverHttp("13800000003"));
        RebuildStoreDetailActivity page = open("2");
        LocalServer.await("the store", () -> "洪崖洞火锅".equals(title(page)));
        // The care state starts as the black icon. One click must turn it red, and a newly opened
        // page must show red again, so the state is read back from the server and not kept in the
        // closed page.
        LocalServer.await("the care status", () -> careIcon(page) == R.mipmap.icon_store_love_black);

        click(page.findViewById(R.id.iv_toolbar_right_1));
        LocalServer.await("the care toggled", () -> careIcon(page) == R.mipmap.icon_store_love_red);

        RebuildStoreDetailActivity again = open("2");
        LocalServer.await("the care kept", () -> careIcon(again) == R.mipmap.icon_store_love_red);
    }

    @Test
    public void withoutASignInCaringSendsToTheSignInScreen() {
        LoginManager.getInstance().put(LoginManager.KEY_ACCESS_TOKEN, "");
        RebuildStoreDetailActivity page = open("2");
        LocalServer.await("the store", () -> "洪崖洞火锅".equals(title(page)));

        click(page.findViewById(R.id.iv_toolbar_right_1));
        // Signed out, the care click must start the sign-in screen instead of sending a request.
        LocalServer.awaitStarted(page, LoginActivity.class);
    }

    @Test
    public void anUnknownStoreShowsTheServersMessage() {
        RebuildStoreDetailActivity page = open("999");
        // The server's refusal text reaches the user only as a toast.
        LocalServer.await("the refusal", () -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The title stays empty because no store data was ever bound.
        assertEquals("", title(page));
    }
}
