/*
 * Provides the chat screen's input bar: a text field, an emoji toggle, an emoji panel and a send
 * button, all inflated into this FrameLayout. init must run before any other method, because it
 * inflates the layout, fills the bound view fields through the generated binding, and keeps the
 * root InputAwareLayout that switches between the soft keyboard and the emoji container. Emoji
 * taps are inserted into the text at the cursor and capped per message. Send hands the text to the
 * registered extension listener rather than sending it here. Expand and collapse changes are
 * reported to the state listener.
 */
package com.quataro.langya.ui.message.conversation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lqr.emoji.EmotionLayout;
import com.lqr.emoji.IEmotionExtClickListener;
import com.lqr.emoji.IEmotionSelectedListener;
import com.lqr.emoji.LQREmotionKit;
import com.lqr.emoji.MoonUtils;
import com.quataro.langya.R;
import com.quataro.langya.ui.message.db.base.ManagerFactory;
import com.quataro.langya.ui.message.db.bean.ConversationEntity;
import com.quataro.langya.ui.message.message.model.Conversation;
import com.quataro.langya.utils.eventbus.EventBusUtils;
import com.quataro.langya.utils.eventbus.EventMessage;
import com.quataro.langya.utils.widget.InputAwareLayout;
import com.quataro.langya.utils.widget.KeyboardHeightFrameLayout;

/**
 * Extends FrameLayout so the inflated layout becomes its children, and receives emoji and sticker
 * taps from EmotionLayout as its IEmotionSelectedListener.
 */
public class ConversationInputPanel extends FrameLayout implements IEmotionSelectedListener {
    private static final int TYPING_INTERVAL_IN_SECOND = 10;

    private Fragment fragment;
    @BindView(R.id.inputContainerLinearLayout)
    LinearLayout inputContainerLinearLayout;
    @BindView(R.id.editText)
    public EditText editText;
    @BindView(R.id.emotionImageView)
    ImageView emotionImageView;
   @BindView(R.id.emotionLayout)
    EmotionLayout emotionLayout;
    @BindView(R.id.emotionContainerFrameLayout)
    KeyboardHeightFrameLayout emotionContainerFrameLayout;
    @BindView(R.id.sendButton)
    Button sendButton;
    private InputAwareLayout rootLinearLayout;

    private IExtensionClickListener mExtensionClickListener;
    private OnConversationInputPanelStateChangeListener onConversationInputPanelStateChangeListener;

    private long lastTypingTime;
    private FragmentActivity activity;
    private String draftString;
    /**
     * Upper bound checked in onEmojiSelected: the 50th emoji is accepted and the 51st is rejected
     * with a toast.
     */
    private final static int MAX_EMOJI_PER_MESSAGE = 50;
    /**
     * Counts emojis added since the last send. Only the panel's own "/DEL" key lowers it; deleting
     * with the soft keyboard leaves it unchanged, and sendMessage resets it to zero.
     */
    private int messageEmojiCount = 0;
    private SharedPreferences sharedPreferences;
    private Conversation conversation;
    private ChatManager chatManager;

    public ConversationInputPanel(Context context) {
        super(context);
    }

    public ConversationInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationInputPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConversationInputPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setExtensionClickListener(IExtensionClickListener extensionClickListener) {
        this.mExtensionClickListener = extensionClickListener;
    }

    public void setOnConversationInputPanelStateChangeListener(OnConversationInputPanelStateChangeListener onConversationInputPanelStateChangeListener) {
        this.onConversationInputPanelStateChangeListener = onConversationInputPanelStateChangeListener;
    }

    public void bind(FragmentActivity activity, InputAwareLayout rootLinearLayout) {

    }

    /**
     * Needs init to have run first, because editText is filled in there. A saved draft is restored
     * only when the stored conversation row exists and its draft is non-empty.
     */
    public void setupConversation(Conversation conversation) {
        this.conversation = conversation;
        ConversationEntity conversationEntity = ManagerFactory.getInstance().getConversationManager().queryByUserId(conversation.targetId);
        if (conversationEntity != null && !TextUtils.isEmpty(conversationEntity.getDraft_message())) {
            editText.setText(Draft.parseDraft(conversationEntity.getDraft_message()));
        }
    }

    /**
     * Collapses the keyboard or emoji input first, then hides the whole input row, so no input
     * surface stays open over the hidden bar.
     */
    public void disableInput(String hintText) {
        collapse();
        inputContainerLinearLayout.setVisibility(GONE);

    }

    public void enableInput() {
        inputContainerLinearLayout.setVisibility(VISIBLE);
    }

    public void onDestroy() {

    }

    /**
     * Inflation must come before ButterKnife.bind, because binding looks the views up by id and
     * throws if any required one is missing.
     */
    public void init(Fragment fragment, InputAwareLayout rootInputAwareLayout) {
        LayoutInflater.from(getContext()).inflate(R.layout.conversation_input_panel, this, true);
        // Binding this view to itself fills the @BindView fields and wires the click and
        // text-change handlers through ConversationInputPanel_ViewBinding.
        ButterKnife.bind(this, this);
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        rootLinearLayout = rootInputAwareLayout;
        sharedPreferences = getContext().getSharedPreferences("sticker", Context.MODE_PRIVATE);
        emotionLayout.setEmotionAddVisiable(true);
        emotionLayout.setEmotionSettingVisiable(true);
        // Registering this panel routes emoji and sticker taps to onEmojiSelected and
        // onStickerSelected.
        emotionLayout.setEmotionSelectedListener(this);
        emotionLayout.setEmotionExtClickListener(new IEmotionExtClickListener() {
            @Override
            public void onEmotionAddClick(View view) {
            }

            @Override
            public void onEmotionSettingClick(View view) {
            }
        });
        chatManager = ChatManager.getInstance();
    }


    @OnClick(R.id.emotionImageView)
    void onEmotionImageViewClick() {
        // If the emoji container is the active input, the tap switches back to the keyboard.
        // Otherwise it opens the emoji container.
        if (rootLinearLayout.getCurrentInput() == emotionContainerFrameLayout) {
            hideEmotionLayout();
            rootLinearLayout.showSoftkey(editText);
        } else {
            showEmotionLayout();
        }
    }


    @OnTextChanged(value = R.id.editText, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onInputTextChanged(CharSequence s, int start, int before, int count) {
        View v = activity.getCurrentFocus();
    }

    @OnTextChanged(value = R.id.editText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterInputTextChanged(Editable s) {

    }


    @OnClick(R.id.sendButton)
    void sendMessage() {
        // The emoji count resets even when the field is empty and nothing is sent.
        messageEmojiCount = 0;
        Editable editable = editText.getText();
        if (TextUtils.isEmpty(editable)) {
            return;
        }
        // The field is cleared before the listener is called with the editable read above. Without
        // a listener, the text is simply discarded.
        editText.setText("");
        if (mExtensionClickListener != null) {
            mExtensionClickListener.onSendToggleClick(editable);
        }
    }

    /**
     * Opening the keyboard resets the emoji icon and reports a collapse, because the keyboard
     * replaces the emoji container as the active input.
     */
    public void onKeyboardShown() {
        hideEmotionLayout();
    }

    public void onKeyboardHidden() {

    }

    /**
     * Whitespace-only text clears the draft. If the draft JSON equals the last one, the method
     * returns early and posts nothing. Otherwise the draft is stored and event 1008 is posted. For
     * example, pausing twice with the same text posts only once, but empty text posts every time.
     */
    public void onActivityPause() {
        Editable editable = editText.getText();
        if (TextUtils.isEmpty(editable.toString().trim())) {
            draftString = null;
        } else if (Draft.toDraftJson(editable, messageEmojiCount).equals(draftString)) {
            return;
        } else {
            draftString = Draft.toDraftJson(editable, messageEmojiCount);
        }
        EventBusUtils.post(new EventMessage<Object>(1008));
    }

    /**
     * Implementers must also handle the TextWatcher callbacks, in addition to receiving the text
     * on send.
     */
    public interface IExtensionClickListener extends TextWatcher {


        void onSendToggleClick(Editable editable);
    }

    /**
     * The root layout shows the emoji container in place of the keyboard, using editText as the
     * field it manages focus for.
     */
    private void showEmotionLayout() {
        rootLinearLayout.show(editText, emotionContainerFrameLayout);
        if (onConversationInputPanelStateChangeListener != null) {
            onConversationInputPanelStateChangeListener.onInputPanelExpanded();
        }
    }

    /**
     * Only resets the icon and notifies the listener. Switching the visible input is left to the
     * caller, as onEmotionImageViewClick does by calling showSoftkey right after.
     */
    private void hideEmotionLayout() {
        emotionImageView.setImageResource(R.mipmap.ic_cheat_emo);
        if (onConversationInputPanelStateChangeListener != null) {
            onConversationInputPanelStateChangeListener.onInputPanelCollapsed();
        }
    }

    private void showConversationExtension() {
        if (onConversationInputPanelStateChangeListener != null) {
            onConversationInputPanelStateChangeListener.onInputPanelExpanded();
        }
    }

    private void hideConversationExtension() {
        if (onConversationInputPanelStateChangeListener != null) {
            onConversationInputPanelStateChangeListener.onInputPanelCollapsed();
        }
    }

    /**
     * Resets the emoji icon and asks the root layout to hide both the attached input and the
     * current input tied to editText.
     */
    public void collapse() {
        emotionImageView.setImageResource(R.mipmap.ic_cheat_emo);
        rootLinearLayout.hideAttachedInput(true);
        rootLinearLayout.hideCurrentInput(editText);
    }

    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = editText.getText();
        // "/DEL" sends a real delete key event, so the EditText removes text as a backspace would.
        // The counter is lowered but clamped at zero.
        if (key.equals("/DEL")) {
            messageEmojiCount--;
            messageEmojiCount = messageEmojiCount < 0 ? 0 : messageEmojiCount;
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            if (messageEmojiCount >= MAX_EMOJI_PER_MESSAGE) {
                Toast.makeText(activity, "最多允许输入50个表情符号", Toast.LENGTH_SHORT).show();
                return;
            }
            messageEmojiCount++;
            // A selection position of -1, meaning no cursor, is clamped to 0, so the emoji is
            // inserted at the start. Any selected text is replaced by the key.
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            mEditable.replace(start, end, key);
            int editEnd = editText.getSelectionEnd();
            // The key text just inserted, from start for its length, is turned into an emoji
            // image. The cursor is then put back at the position read right after insertion, which
            // is after the emoji.
            MoonUtils.replaceEmoticons(LQREmotionKit.getContext(), mEditable, start, key.toString().length());
            editText.setSelection(editEnd);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath) {
        sharedPreferences.getString(stickerBitmapPath, null);
    }

    /**
     * Notified when the emoji or extension area opens or closes, so the host can adjust its own
     * layout.
     */
    public interface OnConversationInputPanelStateChangeListener {
        void onInputPanelExpanded();
        void onInputPanelCollapsed();
    }
}
