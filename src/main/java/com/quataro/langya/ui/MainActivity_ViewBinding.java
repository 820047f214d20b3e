/*
 * Connects MainActivity's annotated view fields to the views found by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any given root. findRequiredViewAsType fails when a view is missing or of the wrong
 * type, and its message names the field.
 */
package com.quataro.langya.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rb_home_layout = Utils.findRequiredViewAsType(source, R.id.rb_home_layout, "field 'rb_home_layout'", RelativeLayout.class);
    target.rb_square_layout = Utils.findRequiredViewAsType(source, R.id.rb_square_layout, "field 'rb_square_layout'", RelativeLayout.class);
    target.rb_message_layout = Utils.findRequiredViewAsType(source, R.id.rb_message_layout, "field 'rb_message_layout'", RelativeLayout.class);
    target.rb_mine_layout = Utils.findRequiredViewAsType(source, R.id.rb_mine_layout, "field 'rb_mine_layout'", RelativeLayout.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", ImageView.class);
    target.rbSquare = Utils.findRequiredViewAsType(source, R.id.rb_square, "field 'rbSquare'", ImageView.class);
    target.rbMessage = Utils.findRequiredViewAsType(source, R.id.rb_message, "field 'rbMessage'", ImageView.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", ImageView.class);
    target.tvChatUnread = Utils.findRequiredViewAsType(source, R.id.tv_chat_unread, "field 'tvChatUnread'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind fail at once instead of
    // running again.
    this.target = null;

    target.rb_home_layout = null;
    target.rb_square_layout = null;
    target.rb_message_layout = null;
    target.rb_mine_layout = null;
    target.rbHome = null;
    target.rbSquare = null;
    target.rbMessage = null;
    target.rbMine = null;
    target.tvChatUnread = null;
  }
}
