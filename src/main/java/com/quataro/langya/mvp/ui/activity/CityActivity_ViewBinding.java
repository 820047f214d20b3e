/*
 * Binds CityActivity's toolbar, city list, index bar, overlay and empty-state views to its fields,
 * and sends clicks on the toolbar back area to onViewClicked(). The constructor fills the fields
 * from a root view and keeps the one clickable view here. unbind() clears all of them and may run
 * only once.
 */
package com.quataro.langya.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.langya.mvp.ui.widget.citypicker.view.SideIndexBar;
import com.quataro.uilibs.widget.ColorFilterImageView;

public class CityActivity_ViewBinding implements Unbinder {
    private CityActivity target;

    /**
     * Kept so unbind() can remove the listener from the back area, which has no field of its own
     * on the activity.
     */
    private View viewToolbarLeft;

    @UiThread
    public CityActivity_ViewBinding(CityActivity target) {
        // Views are looked up under the window's decor view, which covers the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityActivity_ViewBinding(final CityActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup throws if its id is absent from the layout or the view has another type, so
        // the layout and these fields must stay in step; the quoted text names the field in that
        // error.
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.iv_toolbar_left = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'iv_toolbar_left'", ColorFilterImageView.class);
        target.sq_recyclerview = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview, "field 'sq_recyclerview'", RecyclerView.class);
        target.cp_overlay = Utils.findRequiredViewAsType(source, R.id.cp_overlay, "field 'cp_overlay'", TextView.class);
        target.cp_side_index_bar = Utils.findRequiredViewAsType(source, R.id.cp_side_index_bar, "field 'cp_side_index_bar'", SideIndexBar.class);
        target.cp_no_result_icon = Utils.findRequiredViewAsType(source, R.id.cp_no_result_icon, "field 'cp_no_result_icon'", ImageView.class);
        target.cp_no_result_text = Utils.findRequiredViewAsType(source, R.id.cp_no_result_text, "field 'cp_no_result_text'", TextView.class);
        target.cp_empty_view = Utils.findRequiredViewAsType(source, R.id.cp_empty_view, "field 'cp_empty_view'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
        viewToolbarLeft = view;
        // The debouncing listener drops a quick repeat click and calls the no-argument handler, so
        // the clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CityActivity target = this.target;
        // The target is nulled before clearing, so a second unbind throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar_title = null;
        target.iv_toolbar_left = null;
        target.sq_recyclerview = null;
        target.cp_overlay = null;
        target.cp_side_index_bar = null;
        target.cp_no_result_icon = null;
        target.cp_no_result_text = null;
        target.cp_empty_view = null;

        // Removing the listener drops the anonymous listener that captures the activity.
        viewToolbarLeft.setOnClickListener(null);
        viewToolbarLeft = null;
    }
}
