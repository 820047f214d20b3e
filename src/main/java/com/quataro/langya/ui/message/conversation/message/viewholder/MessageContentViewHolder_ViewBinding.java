/*
 * Wires the time TextView of a MessageContentViewHolder through ButterKnife. The constructor finds
 * R.id.timeTextView in the source view and stores it on the holder, and unbind later clears it.
 */
package com.quataro.langya.ui.message.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quataro.langya.R;

public class MessageContentViewHolder_ViewBinding implements Unbinder {
  private MessageContentViewHolder target;

  public MessageContentViewHolder_ViewBinding(MessageContentViewHolder target, View source) {
    this.target = target;

    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageContentViewHolder target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeTextView = null;
  }
}
