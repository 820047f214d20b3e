/*
 * Looks up the user-info editing screen's views by id, stores them in the activity's fields, and
 * sends clicks on the avatar, gender, birthday, city, marriage and toolbar-back views to the
 * activity's single onViewClicked method. Each clickable view is also kept in a field of this
 * binder so that unbind can detach its listener later. A lookup throws if the id is missing or the
 * view has the wrong type, so the layout must contain every one of these ids. After unbind the
 * activity's view fields are null, and a second call throws.
 */
package com.quataro.langya.mvp.ui.activity.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;
import com.quataro.uilibs.widget.ColorFilterImageView;

public class MainEditUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here is how a second unbind is detected.
     */
    private MainEditUserInfoActivity target;

    /**
     * These fields exist only so unbind can remove the click listeners; the activity's own fields
     * are nulled separately.
     */
    private View birthdayView;
    private View cityView;
    private View avatarView;
    private View genderView;
    private View marriageView;
    private View toolbarLeftView;

    @UiThread
    public MainEditUserInfoActivity_ViewBinding(MainEditUserInfoActivity target) {
        // Searches the window's decor view, so this constructor works only after the activity has
        // set its content layout; before that, the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainEditUserInfoActivity_ViewBinding(final MainEditUserInfoActivity target, View source) {
        this.target = target;

        View view;
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_left, "field 'ivToolbarLeft'", ColorFilterImageView.class);
        // The view is found once and then cast, because the same instance is both stored in the
        // field and given a listener; the description text appears in the exception message if the
        // id is absent.
        view = Utils.findRequiredView(source, R.id.tv_avatar, "field 'tvAvatar' and method 'onViewClicked'");
        target.tvAvatar = Utils.castView(view, R.id.tv_avatar, "field 'tvAvatar'", TextView.class);
        avatarView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before its posted
        // re-enable has run, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same method, so the activity must tell the views apart
                // by v.getId().
                target.onViewClicked(v);
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_gender, "field 'tvGender' and method 'onViewClicked'");
        target.tvGender = Utils.castView(view, R.id.tv_gender, "field 'tvGender'", TextView.class);
        genderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
        target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        birthdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
        target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        cityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_marriage, "field 'tvMarriage' and method 'onViewClicked'");
        target.tvMarriage = Utils.castView(view, R.id.tv_marriage, "field 'tvMarriage'", TextView.class);
        marriageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The toolbar back frame gets a listener but no activity field, so toolbarLeftView is its
        // only reference.
        view = Utils.findRequiredView(source, R.id.fl_toolbar_left, "method 'onViewClicked'");
        toolbarLeftView = view;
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
        MainEditUserInfoActivity target = this.target;
        // Guards against a double unbind; clearing target first means any repeat call takes this
        // branch.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.ivToolbarLeft = null;
        target.tvAvatar = null;
        target.ivAvatar = null;
        target.et_nickname = null;
        target.tvGender = null;
        target.tvBirthday = null;
        target.tvCity = null;
        target.tvMarriage = null;
        // Removing the listeners drops the anonymous classes that capture target, so these views
        // no longer keep the activity reachable.
        avatarView.setOnClickListener(null);
        avatarView = null;
        genderView.setOnClickListener(null);
        genderView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        cityView.setOnClickListener(null);
        cityView = null;
        marriageView.setOnClickListener(null);
        marriageView = null;
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;
    }
}
