/*
 * Adapter of the conversation list. setConversations swaps in a new list and redraws all rows.
 * Each bound row shows the user name, the last message, a short time label, the unread badge and
 * the avatar loaded with Glide, and a tap hands the row's entity to the registered listener.
 * formatTime picks a shorter or longer date pattern depending on how far the message time is from
 * now.
 */
package com.quataro.langya.ui.message.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quataro.langya.R;
import com.quataro.langya.ui.message.db.bean.ConversationEntity;
import com.quataro.langya.utils.MsgNumShowUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the conversation list: avatar, name, last message, its time and the unread badge.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.Holder> {

    public interface OnConversationClickListener {
        void onConversationClick(ConversationEntity conversation);
    }

    /**
     * Starts empty so getItemCount is 0 before any data arrives; it is never null, because
     * setConversations replaces null with an empty list.
     */
    private List<ConversationEntity> conversations = new ArrayList<>();
    private OnConversationClickListener listener;

    public void setOnConversationClickListener(OnConversationClickListener listener) {
        this.listener = listener;
    }

    public void setConversations(List<ConversationEntity> conversations) {
        // The given list is kept by reference, not copied, so later changes to it show after the
        // next notify.
        this.conversations = conversations == null ? new ArrayList<>() : conversations;
        notifyDataSetChanged();
    }

    public ConversationEntity getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_conversation_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ConversationEntity item = conversations.get(position);
        holder.name.setText(item.getUsername());
        holder.msg.setText(item.getMsg());
        // A time of 0 or less is treated as unknown and leaves the label empty.
        holder.time.setText(item.getMsgTime() > 0 ? formatTime(item.getMsgTime()) : "");
        MsgNumShowUtils.showNum(holder.unread, item.getMsgUnreadCount());
        // The same default avatar shows while loading and when the load fails.
        Glide.with(holder.avatar)
                .load(item.getAvatar())
                .placeholder(R.mipmap.icon_conversation_avatar)
                .error(R.mipmap.icon_conversation_avatar)
                .into(holder.avatar);
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at click time rather than the bound position, so rows moved after
            // binding still report the right entity. NO_POSITION, seen while a row is being
            // removed, is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onConversationClick(conversations.get(adapterPosition));
            }
        });
    }

    /**
     * "HH:mm" for today, otherwise "MM-dd", or "yyyy-MM-dd" for an earlier year.
     */
    static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // Compares in the device's time zone, year first and then day of year. E.g. a message from
        // yesterday in the same year gives MM-dd, and one from the same day gives HH:mm.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView msg;
        final TextView time;
        final TextView unread;

        Holder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_conversation_avatar);
            name = itemView.findViewById(R.id.tv_conversation_name);
            msg = itemView.findViewById(R.id.tv_conversation_msg);
            time = itemView.findViewById(R.id.tv_conversation_time);
            unread = itemView.findViewById(R.id.tv_conversation_unread);
        }
    }
}
