/*
 * Base of the chat row holders. The constructor keeps the fragment, the adapter and the
 * ChatManager instance and binds the annotated views. onBind records the message and position,
 * then decides whether to show a time label: only on the first row or when the gap to the previous
 * row exceeds five minutes, in a format that grows with the distance from today. Subclasses such
 * as SimpleNotificationMessageContentViewHolder call super.onBind before filling their own views.
 */
package com.quataro.langya.ui.message.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quataro.langya.R;
import com.quataro.langya.ui.message.conversation.ChatManager;
import com.quataro.langya.ui.message.conversation.ConversationMessageAdapter;
import com.quataro.langya.ui.message.conversation.message.model.UiMessage;
import com.quataro.langya.ui.message.fragment.ConversationFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Base of the chat row holders. Binds the subclass's views with ButterKnife and shows the time
 * above a message that comes more than five minutes after the one before it.
 */
public abstract class MessageContentViewHolder extends RecyclerView.ViewHolder {
    /**
     * Five minutes in milliseconds: 300000.
     */
    private static final long TIME_GAP = 5 * 60 * 1000L;

    /**
     * A required binding, so every row layout must contain timeTextView.
     */
    @BindView(R.id.timeTextView)
    TextView timeTextView;

    protected ConversationFragment fragment;
    protected RecyclerView.Adapter adapter;
    protected ChatManager chatManager;
    protected UiMessage message;
    protected int position;

    public MessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        this.chatManager = ChatManager.getInstance();
        // Binding goes by the runtime class, so a subclass's own @BindView fields are filled here
        // too, before its constructor body runs.
        ButterKnife.bind(this, itemView);
    }

    public void onBind(UiMessage message, int position) {
        this.message = message;
        this.position = position;
        setMessageTime(message, position);
    }

    /**
     * True hides the context menu item with this tag for the message.
     */
    public boolean contextMenuItemFilter(UiMessage uiMessage, String tag) {
        // By default no menu item is hidden.
        return false;
    }

    protected void setMessageTime(UiMessage item, int position) {
        long time = item.message.getTime();
        boolean show = true;
        // Without a ConversationMessageAdapter the previous row cannot be read, so the time always
        // shows.
        if (position > 0 && adapter instanceof ConversationMessageAdapter) {
            UiMessage previous = ((ConversationMessageAdapter) adapter).getItem(position - 1);
            // The gap must exceed five minutes: 10:00:00 then 10:05:00 is exactly 300000 ms and
            // hides the time, while 10:05:01 shows it.
            show = previous == null || time - previous.message.getTime() > TIME_GAP;
        }
        if (show) {
            timeTextView.setVisibility(View.VISIBLE);
            timeTextView.setText(formatTime(time));
        } else {
            timeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * "HH:mm" for today, "MM-dd HH:mm" for this year, otherwise "yyyy-MM-dd HH:mm".
     */
    static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // Unlike the conversation list's label, every pattern keeps the clock time; e.g. a message
        // from earlier this year gives MM-dd HH:mm.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
