/*
 * RecyclerView holder that only wraps the given item view and adds no fields or binding of its
 * own.
 */
package com.quataro.langya.ui.message.conversation.message.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
