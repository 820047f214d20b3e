/*
 * Shows a notice row: the base class handles the time label, then the notification text view shows
 * the content's text, or nothing when the message has no content.
 */
package com.quataro.langya.ui.message.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quataro.langya.R;
import com.quataro.langya.ui.message.conversation.message.model.UiMessage;
import com.quataro.langya.ui.message.fragment.ConversationFragment;

/**
 * Holder of a centred notice row (no avatar, no send status): it shows the content text.
 */
public class SimpleNotificationMessageContentViewHolder extends MessageContentViewHolder {
    @BindView(R.id.notificationTextView)
    TextView notificationTextView;

    public SimpleNotificationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message, int position) {
        // Runs first so the message, position and time label are set before the text.
        super.onBind(message, position);
        notificationTextView.setText(message.message.content == null ? "" : message.message.content.getContent());
    }
}
