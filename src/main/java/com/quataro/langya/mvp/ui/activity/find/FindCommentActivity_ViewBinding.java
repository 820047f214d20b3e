/*
 * Connects FindCommentActivity's views to its fields and its back button to onViewClicked, and
 * undoes all of this in unbind. The constructor finds every required view in the given root and
 * stores the back button, so that unbind can later remove its listener. unbind clears the fields
 * and may run only once.
 */
package com.quataro.langya.mvp.ui.activity.find;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;

public class FindCommentActivity_ViewBinding implements Unbinder {
    private FindCommentActivity target;

    private View toolbarLeftView;

    @UiThread
    public FindCommentActivity_ViewBinding(FindCommentActivity target) {
        // Uses the window's decor view as the root, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindCommentActivity_ViewBinding(final FindCommentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // description string names the field in that error.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
        target.sqRecyclerview = Utils.findRequiredViewAsType(source, R.id.sq_recyclerview, "field 'sqRecyclerview'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        // The back-button container is bound only for its click. It gets no field on the activity,
        // which is why the binding keeps its own reference.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
        toolbarLeftView = view;
        // DebouncingOnClickListener drops a click that comes right after another, on top of the
        // @SingleClick on the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FindCommentActivity target = this.target;
        // A second unbind fails fast, because target has already been set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.ivToolbarLeft = null;
        target.sqRecyclerview = null;
        target.smartRefreshLayout = null;
        target.etComment = null;

        // The listener is removed so that the view no longer holds the anonymous listener, which
        // refers to the activity.
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;
    }
}
