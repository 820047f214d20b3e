/*
 * Connects ConversationInputPanel's annotated fields and handler methods to views found under a
 * source view, and undoes that in unbind. The constructor looks up each view by id; a missing or
 * wrongly typed view throws, with the message naming the field and methods that needed it. It
 * keeps the views it attached listeners to, so unbind can detach those listeners and clear the
 * panel's fields.
 */
package com.quataro.langya.ui.message.conversation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.emoji.EmotionLayout;
import com.quataro.langya.R;
import com.quataro.langya.utils.widget.KeyboardHeightFrameLayout;

/**
 * Instantiated by ButterKnife.bind on the panel. The returned Unbinder is the only way to release
 * these bindings.
 */
public class ConversationInputPanel_ViewBinding implements Unbinder {
  private ConversationInputPanel target;

  /**
   * Kept so unbind can remove the listeners it added. The panel's own fields are nulled there, so
   * they cannot be used for this.
   */
  private View editTextView;
  private TextWatcher editTextWatcher;
  private View emotionImageViewView;
  private View sendButtonView;

  public ConversationInputPanel_ViewBinding(ConversationInputPanel target) {
    // Uses the panel as its own view root, which matches the panel's ButterKnife.bind(this, this)
    // call.
    this(target, target);
  }

  public ConversationInputPanel_ViewBinding(final ConversationInputPanel target, View source) {
    this.target = target;

    View view;
    target.inputContainerLinearLayout = Utils.findRequiredViewAsType(source, R.id.inputContainerLinearLayout, "field 'inputContainerLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.editText, "field 'editText', method 'onInputTextChanged', and method 'afterInputTextChanged'");
    target.editText = Utils.castView(view, R.id.editText, "field 'editText'", EditText.class);
    editTextView = view;
    // Forwards onTextChanged and afterTextChanged to the panel's handlers. beforeTextChanged is
    // left empty, because the panel declares no handler for it.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onInputTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterInputTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.emotionImageView, "field 'emotionImageView' and method 'onEmotionImageViewClick'");
    target.emotionImageView = Utils.castView(view, R.id.emotionImageView, "field 'emotionImageView'", ImageView.class);
    emotionImageViewView = view;
    // A debouncing listener filters clicks that arrive in quick succession, so a fast double tap
    // triggers onEmotionImageViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmotionImageViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'sendMessage'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", Button.class);
    sendButtonView = view;
    // The send button is debounced the same way, which keeps a double tap from calling sendMessage
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.emotionContainerFrameLayout = Utils.findRequiredViewAsType(source, R.id.emotionContainerFrameLayout, "field 'emotionContainerFrameLayout'", KeyboardHeightFrameLayout.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotionLayout, "field 'emotionLayout'", EmotionLayout.class);
  }

  @Override
  public void unbind() {
    ConversationInputPanel target = this.target;
    // Clearing target first makes a second unbind throw instead of detaching listeners that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any panel method that touches these fields fails with a null reference, so
    // unbind must come after the panel's last use.
    target.inputContainerLinearLayout = null;
    target.editText = null;
    target.emotionImageView = null;
    target.sendButton = null;
    target.emotionContainerFrameLayout = null;
    target.emotionLayout = null;

    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;
    emotionImageViewView.setOnClickListener(null);
    emotionImageViewView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
