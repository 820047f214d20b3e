/*
 * Binds LangImagePreviewActivity's title, back icon and RecyclerView to its fields, and sends
 * clicks on the back area to onViewClicked(). The constructor looks everything up under a root
 * view. unbind() must run once to clear the fields and the listener.
 */
package com.quataro.langya.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;

public class LangImagePreviewActivity_ViewBinding implements Unbinder {
    private LangImagePreviewActivity target;

    private View viewToolbarLeft;

    @UiThread
    public LangImagePreviewActivity_ViewBinding(LangImagePreviewActivity target) {
        // The decor view root covers the whole window, so these ids may sit anywhere in the
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LangImagePreviewActivity_ViewBinding(final LangImagePreviewActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when the id is missing or the view has another type.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
        target.sqRecyclerview = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview, "field 'sqRecyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
        viewToolbarLeft = view;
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
        LangImagePreviewActivity target = this.target;
        // Nulling the target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.ivToolbarLeft = null;
        target.sqRecyclerview = null;

        // Detaching the listener releases the anonymous listener's hold on the activity.
        viewToolbarLeft.setOnClickListener(null);
        viewToolbarLeft = null;
    }
}
