/*
 * Binds the status views of a normal message row on top of the base row bindings made by the
 * superclass, and sends taps on the error view to the holder's onRetryClick. unbind clears these
 * before the base bindings.
 */
package com.quataro.langya.ui.message.conversation.message.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class NormalMessageContentViewHolder_ViewBinding extends MessageContentViewHolder_ViewBinding {
  private NormalMessageContentViewHolder target;

  private View errorLinearLayoutView;

  @UiThread
  public NormalMessageContentViewHolder_ViewBinding(final NormalMessageContentViewHolder target,
      View source) {
    // The base binding runs first, so timeTextView is set before these fields.
    super(target, source);

    this.target = target;

    View view;
    // One view is both a field and the retry click target, so it is found once and then cast to
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.errorLinearLayout, "field 'errorLinearLayout' and method 'onRetryClick'");
    target.errorLinearLayout = Utils.castView(view, R.id.errorLinearLayout, "field 'errorLinearLayout'", LinearLayout.class);
    errorLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.txt_message_status = Utils.findRequiredViewAsType(source, R.id.txt_message_status, "field 'txt_message_status'", TextView.class);
  }

  @Override
  public void unbind() {
    NormalMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.errorLinearLayout = null;
    target.progressBar = null;
    target.txt_message_status = null;

    errorLinearLayoutView.setOnClickListener(null);
    errorLinearLayoutView = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
