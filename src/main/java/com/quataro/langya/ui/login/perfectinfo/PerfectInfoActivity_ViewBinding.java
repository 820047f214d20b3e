/*
 * The activity's onClick receives the clicked view and must tell the four click targets apart by
 * id. Views are looked up one by one, and a missing id or a wrong type makes the constructor throw
 * before the later fields are set. unbind nulls every field and removes the four listeners, and it
 * may run only once.
 */
package com.quataro.langya.ui.login.perfectinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.quataro.langya.R;

/**
 * Binds PerfectInfoActivity's view fields and sends clicks on txt_login_btn, txt_city,
 * edit_birthday and relative_avatar to its onClick (written by hand in ButterKnife's generated
 * form).
 */
public class PerfectInfoActivity_ViewBinding implements Unbinder {
  private PerfectInfoActivity target;

  /**
   * The four click views are kept only for unbind, because the activity has no field for two of
   * them.
   */
  private View viewEditBirthday;

  private View viewTxtCity;

  private View viewTxtLoginBtn;

  private View viewRelativeAvatar;

  public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target) {
    // The decor view is the source, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PerfectInfoActivity_ViewBinding(final PerfectInfoActivity target, View source) {
    this.target = target;

    View view;
    target.perfectInfoToolbar = Utils.findRequiredViewAsType(source, R.id.perfectInfoToolbar, "field 'perfectInfoToolbar'", Toolbar.class);
    target.rb_man = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", RadioButton.class);
    target.rb_woman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rb_woman'", RadioButton.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    // edit_birthday is both a field and a click target, so it is found once untyped and then cast;
    // it only needs to be a TextView, not an EditText.
    view = Utils.findRequiredView(source, R.id.edit_birthday, "field 'et_birthday' and method 'onClick'");
    target.et_birthday = Utils.castView(view, R.id.edit_birthday, "field 'et_birthday'", TextView.class);
    viewEditBirthday = view;
    // The anonymous listener captures target, which keeps the activity reachable until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // txt_city follows the same find-then-cast pattern as edit_birthday.
    view = Utils.findRequiredView(source, R.id.txt_city, "field 'txt_city' and method 'onClick'");
    target.txt_city = Utils.castView(view, R.id.txt_city, "field 'txt_city'", TextView.class);
    viewTxtCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_nikename = Utils.findRequiredViewAsType(source, R.id.et_nikename, "field 'et_nikename'", EditText.class);
    target.image_avatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'image_avatar'", RoundedImageView.class);
    // txt_login_btn and relative_avatar only get listeners; the activity has no field for either
    // of them.
    view = Utils.findRequiredView(source, R.id.txt_login_btn, "method 'onClick'");
    viewTxtLoginBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_avatar, "method 'onClick'");
    viewRelativeAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.perfectInfoToolbar = null;
    target.rb_man = null;
    target.rb_woman = null;
    target.radiogroup = null;
    target.et_birthday = null;
    target.txt_city = null;
    target.et_nikename = null;
    target.image_avatar = null;

    // The listeners are removed through the saved views, because target does not hold two of them.
    viewEditBirthday.setOnClickListener(null);
    viewEditBirthday = null;
    viewTxtCity.setOnClickListener(null);
    viewTxtCity = null;
    viewTxtLoginBtn.setOnClickListener(null);
    viewTxtLoginBtn = null;
    viewRelativeAvatar.setOnClickListener(null);
    viewRelativeAvatar = null;
  }
}
