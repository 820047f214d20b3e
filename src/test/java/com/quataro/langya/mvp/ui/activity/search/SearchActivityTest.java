package com.quataro.langya.mvp.ui.activity.search;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.SearchBean;
import com.quataro.langya.mvp.ui.adapter.SearchMultiAdapter;
import com.quataro.langya.mvp.ui.activity.SearchActivity;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;
import com.quataro.uilibs.utils.LoginManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B's store search, opened by its route as the home screen opens it: a term finds the server's
 * stores and becomes a hot term; a cleared search shows the history, where a searched term moves
 * to the front; the history keeps five terms.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static final String KEY_HISTORY = "com.quataro.langya.KEY_SEARCH_HISTORY";

    /**
     * Opens the search by its route from the sign-in screen, whose presenter (like every screen
     * before the home screen) points the app's requests at its server, and waits for the hot
     * terms' answer (the server has none: the list then holds the history, not yet drawn).
     */
    private ActivityController<SearchActivity> open() {
        LocalServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ARouter.getInstance().build("/app/squrabmainarouter/search")
                .withString("lat", "29.533155")
                .withString("lng", "106.504962")
                // The home sends the location's district (渝中区), whose city's stores are found.
                .withString("region_id", "500103")
                .navigation(login);
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(login.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, next).setup();
        RecyclerView list = controller.get().findViewById(R.id.sq_recyclerview);
        LocalServer.await("the hot terms' answer", () -> list.getAdapter().getItemCount() > 0);
        return controller;
    }

    /**
     * Types the term, presses the keyboard's search key and waits for the search's answer (the
     * list then holds only stores), so that it cannot arrive after a later step.
     */
    private static void search(SearchActivity search, String term) {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(term);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.sq_recyclerview);
        LocalServer.await("the answer to " + term, () -> {
            for (Object item : ((SearchMultiAdapter) list.getAdapter()).getData()) {
                if (!(item instanceof SearchBean)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The texts of the shown rows' views with that id, found at any depth, in order. */
    private static String shown(android.view.View view, int id) {
        StringBuilder out = new StringBuilder();
        if (view.getId() == id) {
            out.append(((TextView) view).getText());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String inner = shown(group.getChildAt(i), id);
                out.append(out.length() == 0 || inner.isEmpty() ? "" : ",").append(inner);
            }
        }
        return out.toString();
    }

    @Test
    public void aTermShowsTheMatchingStoresNearestFirstAndBecomesHot() {
        SearchActivity search = open().get();
        RecyclerView list = search.findViewById(R.id.sq_recyclerview);

        search(search, "火锅");
        LocalServer.await("the stores shown", () -> !shown(list, R.id.tv_name).isEmpty());
        assertEquals("山城老火锅,洪崖洞火锅", shown(list, R.id.tv_name));

        SearchActivity again = open().get();
        RecyclerView hot = again.findViewById(R.id.sq_recyclerview);
        // The idle list is drawn once the field changes.
        ((EditText) again.findViewById(R.id.et_search)).setText("");
        LocalServer.await("the hot terms shown", () -> shown(hot, R.id.tv_name).contains("火锅"));
    }

    /** The texts of the history tags on screen, in order. */
    private static String historyShown(SearchActivity search) {
        RecyclerView list = search.findViewById(R.id.sq_recyclerview);
        RecyclerView tags = list.findViewById(R.id.recyclerview_lab);
        if (tags == null) {
            return "";
        }
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView tag = tags.getChildAt(i).findViewById(R.id.tv_flowlayout);
            shown.append(shown.length() == 0 ? "" : ",").append(tag.getText());
        }
        return shown.toString();
    }

    @Test
    public void aClearedSearchShowsTheHistoryUnderItsTitle() {
        LoginManager.getInstance().put(KEY_HISTORY, "[\"火锅\",\"烧烤\"]");
        SearchActivity search = open().get();
        EditText field = search.findViewById(R.id.et_search);
        assertTrue(field.hasFocus());

        search(search, "烤鱼");
        field.setText("");
        shadowOf(getMainLooper()).idle();

        assertEquals("烤鱼,火锅,烧烤", historyShown(search));
        RecyclerView list = search.findViewById(R.id.sq_recyclerview);
        assertNotNull(list.findViewById(R.id.iv_clear_history));
    }

    @Test
    public void aSearchedTermGoesFirstAndTheHistoryKeepsFive() throws Exception {
        LoginManager.getInstance().put(KEY_HISTORY, "[\"a\",\"b\",\"c\",\"d\",\"e\"]");
        ActivityController<SearchActivity> controller = open();
        SearchActivity search = controller.get();
        EditText field = search.findViewById(R.id.et_search);

        search(search, "c");
        field.setText("");
        LocalServer.await("the history", () -> historyShown(search).startsWith("c"));
        assertEquals("c,a,b,d,e", historyShown(search));

        search(search, "f");
        field.setText("");
        controller.pause().stop();
        JSONArray saved = new JSONArray(LoginManager.getInstance().getString(KEY_HISTORY, ""));
        assertEquals("[\"f\",\"c\",\"a\",\"b\",\"d\"]", saved.toString());
    }

    @Test
    public void onlyTheSearchedTermIsKeptNotEachPrefixTyped() {
        LoginManager.getInstance().put(KEY_HISTORY, "[\"火锅\"]");
        SearchActivity search = open().get();
        EditText field = search.findViewById(R.id.et_search);

        field.setText("烤");
        search(search, "烤鱼");
        field.setText("");
        shadowOf(getMainLooper()).idle();
        assertEquals("烤鱼,火锅", historyShown(search));
    }
}
