/*
 * Binds the history map screen's views to fields on AmapHistoryActivity and sends clicks on two
 * views to its onViewClicked(View) handler. The constructor looks each view up under a root view,
 * stores it on the activity and keeps the two clickable views here. unbind() must run once to
 * clear the activity's fields and detach both listeners; a second call throws.
 */
package com.quataro.langya.mvp.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class AmapHistoryActivity_ViewBinding implements Unbinder {
    private AmapHistoryActivity target;

    /**
     * The clickable views are held here so unbind() can still detach their listeners after the
     * activity's own fields are cleared.
     */
    private View viewSllType;
    private View viewToolbarLeft;

    @UiThread
    public AmapHistoryActivity_ViewBinding(AmapHistoryActivity target) {
        // The window's decor view is the lookup root, so every id below may sit anywhere in the
        // activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AmapHistoryActivity_ViewBinding(final AmapHistoryActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", TextureMapView.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
        target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.sll_type, "field 'sllType' and method 'onViewClicked'");
        target.sllType = Utils.castView(view, R.id.sll_type, "field 'sllType'", ShadowLinearLayout.class);
        viewSllType = view;
        // Both listeners pass the clicked view through, so the one handler on the activity
        // receives either the type panel or the toolbar back area.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
        viewToolbarLeft = view;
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
        AmapHistoryActivity target = this.target;
        // The target is nulled just below, so a repeat call finds null here and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.ivToolbarLeft = null;
        target.toolbar_title = null;
        target.tv_type_name = null;
        target.ivPoint = null;
        target.sllType = null;

        // Removing the listeners drops the anonymous listeners, which capture the activity.
        viewSllType.setOnClickListener(null);
        viewSllType = null;
        viewToolbarLeft.setOnClickListener(null);
        viewToolbarLeft = null;
    }
}
