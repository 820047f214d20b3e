/*
 * Connects an EditUserInfoActivity's views to its fields and sends clicks on six of them to its
 * onViewClicked method, then undoes all of that in unbind. The one-argument constructor passes the
 * activity's decor view to the two-argument constructor, which does every lookup. Each clickable
 * view is also kept in a field of this class, so unbind can remove its listener after the
 * activity's fields are set to null. unbind may run only once; a second call throws.
 */
package com.quataro.langya.mvp.ui.activity.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a later unbind call knows the
     * binding is already cleared.
     */
    private EditUserInfoActivity target;
    /**
     * Clickable views are held here as well as in the activity's fields, so their listeners can
     * still be detached after unbind nulls those fields.
     */
    private View viewAvatar;
    private View viewMarry;
    private View viewLocation;
    private View viewBirthday;
    private View viewToolbarRight;
    private View viewSubmit;

    @UiThread
    public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
        // The decor view is the root of the whole window, so each id below is searched across the
        // full view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, using the quoted text, if the id is absent or the view
        // has another type. A layout lacking any of these ids therefore fails when binding runs,
        // not at a later use.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // A view that is both a field and a click source is looked up once, then cast, stored and
        // given a listener. The description names both the field and the method for the error
        // message.
        view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tv_toolbar_right' and method 'onViewClicked'");
        target.tv_toolbar_right = Utils.castView(view, R.id.tv_toolbar_right, "field 'tv_toolbar_right'", TextView.class);
        viewToolbarRight = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap reaches onViewClicked once. All six listeners call the same method, which must tell
        // the views apart by the one passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four views are bound as fields only and get no click listener.
        target.etPersonName = Utils.findRequiredViewAsType(source, R.id.et_person_name, "field 'etPersonName'", EditText.class);
        target.radiobutton1 = Utils.findRequiredViewAsType(source, R.id.radiobutton_1, "field 'radiobutton1'", RadioButton.class);
        target.radiobutton2 = Utils.findRequiredViewAsType(source, R.id.radiobutton_2, "field 'radiobutton2'", RadioButton.class);
        target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
        target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        viewBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
        target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
        viewLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_marry, "field 'tvMarry' and method 'onViewClicked'");
        target.tvMarry = Utils.castView(view, R.id.tv_marry, "field 'tvMarry'", TextView.class);
        viewMarry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        viewSubmit = view;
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
        EditUserInfoActivity target = this.target;
        // Copying target into a local lets one value serve both the cleared check and the clearing
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references into the view tree.
        target.toolbarTitle = null;
        target.tv_toolbar_right = null;
        target.ivAvatar = null;
        target.etPersonName = null;
        target.radiobutton1 = null;
        target.radiobutton2 = null;
        target.radiogroup = null;
        target.tvBirthday = null;
        target.tvLocation = null;
        target.tvMarry = null;
        target.btnSubmit = null;

        // Each listener refers to the activity, so removing it stops the views from keeping the
        // activity reachable.
        viewToolbarRight.setOnClickListener(null);
        viewToolbarRight = null;
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewBirthday.setOnClickListener(null);
        viewBirthday = null;
        viewLocation.setOnClickListener(null);
        viewLocation = null;
        viewMarry.setOnClickListener(null);
        viewMarry = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
