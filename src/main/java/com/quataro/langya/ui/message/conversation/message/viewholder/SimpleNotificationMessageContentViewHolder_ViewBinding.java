/*
 * Extends the base binding, so the superclass constructor wires timeTextView before this class
 * wires notificationTextView. unbind clears notificationTextView first and then delegates to
 * super.unbind, which clears timeTextView.
 */
package com.quataro.langya.ui.message.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quataro.langya.R;

public class SimpleNotificationMessageContentViewHolder_ViewBinding extends MessageContentViewHolder_ViewBinding {
  private SimpleNotificationMessageContentViewHolder target;

  public SimpleNotificationMessageContentViewHolder_ViewBinding(SimpleNotificationMessageContentViewHolder target,
      View source) {
    super(target, source);

    // Each class keeps its own target reference, so each one performs and nulls its own
    // already-cleared check.
    this.target = target;

    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleNotificationMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationTextView = null;

    super.unbind();
  }
}
