/*
 * Shows each search-history keyword as a tappable tag in a RecyclerView. The owner passes the
 * keyword list and a Context, optionally sets an OnHistoryClickListener, and each bound tag's
 * TextView reports its keyword to that listener when tapped. The count and every bound text come
 * from the same items list.
 */
package com.quataro.langya.mvp.ui.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quataro.langya.R;

import java.util.List;

public class FlowSearchHistoryAdapter extends RecyclerView.Adapter<FlowSearchHistoryAdapter.TagViewHolder> {

    /**
     * Keyword list behind both getItemCount and each tag's text, held by reference as the caller
     * passed it.
     */
    private List<String> items;
    private Context context;
    /**
     * Optional; while null, taps on tags do nothing.
     */
    private OnHistoryClickListener listener;

    public FlowSearchHistoryAdapter(List<String> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryClickListener {
        void onItemClick(String keyword);
    }

    @NonNull
    @Override
    public FlowSearchHistoryAdapter.TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder(View.inflate(context, R.layout.item_layout_for_home_search_content_history, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final TagViewHolder holder, final int position) {
        holder.textView.setText(items.get(position));
        //单个选项点击事件
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time rather than at bind time, so a listener set after
                // binding still receives clicks.
                if (listener != null) {
                    listener.onItemClick(items.get(position));
                }
            }
        });
    }

    /**
     * Only the reference is swapped; nothing is notified here, so the caller must notify the
     * adapter before the list redraws.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public TagViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_flowlayout);
        }
    }
}
