/*
 * Adds the text bubble to the normal message bindings, clearing it on unbind before handing over
 * to the superclass.
 */
package com.quataro.langya.ui.message.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quataro.langya.R;

public class TextMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private TextMessageContentViewHolder target;

  @UiThread
  public TextMessageContentViewHolder_ViewBinding(TextMessageContentViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // contentTextView is also the view that ConversationMessageAdapter gives the long press
    // listener to.
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TextMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;

    super.unbind();
  }
}
