/*
 * Drives the chat list. Each row's view type encodes which registered holder class shows the
 * message and whether the message was received, and onCreateViewHolder decodes that type to pick
 * the holder's send or receive layout and build the holder by reflection. Rows live in one list
 * that the insert, update and remove methods change with matching notify calls; they also rebind
 * the row after a change point so its time label is recomputed. A long press builds a menu from
 * the holder's annotated public methods, sorted by priority, and calls the chosen method, after a
 * confirm dialog when the annotation asks for one.
 */
package com.quataro.langya.ui.message.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.R;
import com.quataro.langya.ui.message.conversation.annotation.MessageContentType;
import com.quataro.langya.ui.message.conversation.annotation.MessageContextMenuItem;
import com.quataro.langya.ui.message.conversation.annotation.ReceiveLayoutRes;
import com.quataro.langya.ui.message.conversation.annotation.SendLayoutRes;
import com.quataro.langya.ui.message.conversation.message.model.UiMessage;
import com.quataro.langya.ui.message.conversation.message.viewholder.MessageContentViewHolder;
import com.quataro.langya.ui.message.conversation.message.viewholder.TextMessageContentViewHolder;
import com.quataro.langya.ui.message.fragment.ConversationFragment;
import com.quataro.langya.ui.message.message.MessageContent;
import com.quataro.langya.ui.message.message.core.MessageDirection;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of a chat. The holder of a row is the registered holder whose @MessageContentType names
 * the message's content class; its layout comes from @SendLayoutRes or @ReceiveLayoutRes by
 * direction. A long press offers the holder's @MessageContextMenuItem methods.
 */
public class ConversationMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Registered holders; the first one also shows content classes that no holder names. */
    private static final List<Class<? extends MessageContentViewHolder>> HOLDERS = new ArrayList<>();

    static {
        // The order here fixes each holder's index in the view type, so adding or reordering
        // holders changes the view type values.
        HOLDERS.add(TextMessageContentViewHolder.class);
    }

    /**
     * Passed to every holder constructor.
     */
    private final ConversationFragment fragment;
    private List<UiMessage> messages = new ArrayList<>();
    private OnMessageCheckListener onMessageCheckListener;

    public ConversationMessageAdapter(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    public interface OnMessageCheckListener {
        void onMessageCheck(UiMessage uiMessage, boolean isChecked);
    }

    public void setOnMessageCheckListener(OnMessageCheckListener onMessageCheckListener) {
        this.onMessageCheckListener = onMessageCheckListener;
    }

    /**
     * Returns the live list, not a copy; changes made through it are not notified.
     */
    public List<UiMessage> getMessages() {
        return messages;
    }

    public UiMessage getItem(int position) {
        // Out-of-range positions, including NO_POSITION (-1), give null instead of throwing;
        // showContextMenu relies on this.
        if (position < 0 || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    /**
     * Replaces the rows; the caller notifies the change.
     */
    public void setMessages(List<UiMessage> messages) {
        // Copies the given list, so later changes to the caller's list do not reach the rows.
        this.messages = messages == null ? new ArrayList<>() : new ArrayList<>(messages);
    }

    /**
     * Puts older messages above the current rows.
     */
    public void addMessagesAtHead(List<UiMessage> older) {
        if (older == null || older.isEmpty()) {
            return;
        }
        // E.g. with three rows and two older messages, the new ones take indices 0 and 1 and the
        // former first row moves to 2.
        messages.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
        if (messages.size() > older.size()) {
            // the first old row may now hide its time
            notifyItemChanged(older.size());
        }
    }

    /**
     * Appends a message; a message already shown (same id) is updated in place instead.
     */
    public void addNewMessage(UiMessage message) {
        if (message == null) {
            return;
        }
        // indexOf relies on UiMessage.equals to spot a message already in the list.
        int index = messages.indexOf(message);
        if (index >= 0) {
            // Replaces the shown object so the row binds the newer data without moving.
            messages.set(index, message);
            notifyItemChanged(index);
            return;
        }
        messages.add(message);
        // The new row is always last, at size - 1 after the add.
        notifyItemInserted(messages.size() - 1);
    }

    public void updateMessage(UiMessage message) {
        if (message == null) {
            return;
        }
        // A message not in the list is ignored; addNewMessage is the way to add it.
        int index = messages.indexOf(message);
        if (index >= 0) {
            UiMessage old = messages.get(index);
            // keep the conversation shown, the stored row may carry another nickname or avatar
            if (old.message != null && message.message != null && old.message.conversation != null) {
                message.message.conversation = old.message.conversation;
            }
            messages.set(index, message);
            notifyItemChanged(index);
        }
    }

    public void removeMessage(String messageId) {
        if (messageId == null) {
            return;
        }
        // Linear search by message id; only the first match is removed.
        for (int i = 0; i < messages.size(); i++) {
            UiMessage item = messages.get(i);
            if (item.message != null && messageId.equals(item.message.getMessageid())) {
                messages.remove(i);
                notifyItemRemoved(i);
                // The row that followed now sits at i with a new predecessor, so it is rebound to
                // recompute its time label. Nothing follows when the last row was removed.
                if (i < messages.size()) {
                    notifyItemChanged(i);
                }
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Holder index times two, plus one for received messages.
     */
    @Override
    public int getItemViewType(int position) {
        // item.message must be set; its content may be null, which maps to holder 0.
        UiMessage item = messages.get(position);
        int holderIndex = holderIndexOf(item.message.content);
        int receive = item.message.direction == MessageDirection.Receive ? 1 : 0;
        // E.g. holder 0 sent gives 0, holder 0 received gives 1, and holder 2 received gives 5;
        // onCreateViewHolder reverses this with >> 1 and & 1.
        return (holderIndex << 1) | receive;
    }

    private static int holderIndexOf(MessageContent content) {
        if (content != null) {
            for (int i = 0; i < HOLDERS.size(); i++) {
                MessageContentType type = HOLDERS.get(i).getAnnotation(MessageContentType.class);
                if (type == null) {
                    continue;
                }
                for (Class<? extends MessageContent> c : type.value()) {
                    if (c.isInstance(content)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends MessageContentViewHolder> holderClass = HOLDERS.get(viewType >> 1);
        boolean receive = (viewType & 1) == 1;
        int layoutId;
        if (receive) {
            // A missing annotation counts as layout 0 and ends in the exception below.
            ReceiveLayoutRes res = holderClass.getAnnotation(ReceiveLayoutRes.class);
            layoutId = res == null ? 0 : res.resId();
        } else {
            SendLayoutRes res = holderClass.getAnnotation(SendLayoutRes.class);
            layoutId = res == null ? 0 : res.resId();
        }
        if (layoutId == 0) {
            throw new IllegalStateException(holderClass.getName() + " has no layout for this direction");
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        MessageContentViewHolder holder;
        try {
            // getConstructor finds only public constructors, so every holder needs a public
            // (ConversationFragment, RecyclerView.Adapter, View) constructor; any failure is
            // rethrown as IllegalStateException.
            Constructor<? extends MessageContentViewHolder> constructor =
                    holderClass.getConstructor(ConversationFragment.class, RecyclerView.Adapter.class, View.class);
            holder = constructor.newInstance(fragment, this, itemView);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
        // The same listener goes on the whole row and, when the layout has one, on
        // contentTextView, since that view may take the long press itself.
        View.OnLongClickListener longClickListener = v -> showContextMenu(holder, v);
        itemView.setOnLongClickListener(longClickListener);
        View contentView = itemView.findViewById(R.id.contentTextView);
        if (contentView != null) {
            contentView.setOnLongClickListener(longClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MessageContentViewHolder) holder).onBind(messages.get(position), position);
    }

    private boolean showContextMenu(MessageContentViewHolder holder, View view) {
        // Position at press time; a row being removed gives NO_POSITION, getItem returns null and
        // no menu shows.
        int position = holder.getAdapterPosition();
        UiMessage uiMessage = getItem(position);
        if (uiMessage == null) {
            return false;
        }
        Context context = view.getContext();
        List<Method> items = new ArrayList<>();
        // getMethods covers public methods only, inherited ones included, so menu methods must be
        // public; the holder's filter can drop any tag for this message.
        for (Method method : holder.getClass().getMethods()) {
            MessageContextMenuItem item = method.getAnnotation(MessageContextMenuItem.class);
            if (item != null && !holder.contextMenuItemFilter(uiMessage, item.tag())) {
                items.add(method);
            }
        }
        if (items.isEmpty()) {
            // Returning false leaves the long press unconsumed when no item applies.
            return false;
        }
        // higher priority first
        Collections.sort(items, (a, b) -> b.getAnnotation(MessageContextMenuItem.class).priority()
                - a.getAnnotation(MessageContextMenuItem.class).priority());
        String[] titles = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            MessageContextMenuItem item = items.get(i).getAnnotation(MessageContextMenuItem.class);
            // A nonzero titleResId wins over the literal title.
            titles[i] = item.titleResId() != 0 ? context.getString(item.titleResId()) : item.title();
        }
        new AlertDialog.Builder(context)
                .setItems(titles, (dialog, which) -> {
                    Method method = items.get(which);
                    MessageContextMenuItem item = method.getAnnotation(MessageContextMenuItem.class);
                    // Items that ask for confirmation run only after OK; Cancel does nothing.
                    if (item.confirm()) {
                        String prompt = item.confirmPromptResId() != 0 ? context.getString(item.confirmPromptResId()) : item.confirmPrompt();
                        new AlertDialog.Builder(context)
                                .setMessage(prompt)
                                .setNegativeButton(android.R.string.cancel, null)
                                .setPositiveButton(android.R.string.ok, (d, w) -> invokeMenuItem(method, holder, holder.itemView, uiMessage))
                                .show();
                    } else {
                        invokeMenuItem(method, holder, holder.itemView, uiMessage);
                    }
                })
                .show();
        // Consumes the long press.
        return true;
    }

    /**
     * Menu methods are called with the row view and the message, so they must take (View,
     * UiMessage). A call that fails or throws is printed and otherwise ignored.
     */
    private static void invokeMenuItem(Method method, MessageContentViewHolder holder, View itemView, UiMessage message) {
        try {
            method.invoke(holder, itemView, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
