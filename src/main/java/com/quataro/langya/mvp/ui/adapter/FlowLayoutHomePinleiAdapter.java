/*
 * Shows child category entries as chips that toggle on tap, keeping the selected state in each
 * ChildBean's flag. toggleSelect flips the flag, redraws all chips and then calls the optional
 * OnSelectChangedListener. That callback carries no data, so the receiver has to read the items
 * itself to learn the new selection.
 */
package com.quataro.langya.mvp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.home.FlowLayoutBean;

import java.util.List;

public class FlowLayoutHomePinleiAdapter extends RecyclerView.Adapter<FlowLayoutHomePinleiAdapter.ChildViewHolder> {

    private List<FlowLayoutBean.ChildBean> items;
    /** 上下文对象 **/
    private Context context;

    private OnSelectChangedListener listener;

    public FlowLayoutHomePinleiAdapter(List<FlowLayoutBean.ChildBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;

        public ChildViewHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_flowlayout);
        }

    }

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout_ attributes are dropped and
        // RecyclerView assigns default layout params.
        View view = View.inflate(context, R.layout.item_layout_for_flowlayout_home_chihe, null);
        return new ChildViewHolder(view);
    }

    private void toggleSelect(int position) {
        // Positions outside the current list are ignored, and the listener is not called for them.
        if (position < 0 || position >= items.size()) {
            return;
        }
        FlowLayoutBean.ChildBean pinlei = items.get(position);
        pinlei.setSelect(!pinlei.isSelect());
        notifyDataSetChanged();
        // The listener runs after the flag change and the redraw, so it sees the new state.
        if (listener != null) {
            listener.onSelectChanged();
        }
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildViewHolder holder, int position) {
        holder.labelView.setText(items.get(position).getName());
        holder.labelView.setBackgroundResource(items.get(position).isSelect() ?
                R.drawable.packing_blue_1 : R.drawable.packing_gray_2);
        holder.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position captured at bind time; toggleSelect handles it if it is out of range.
                toggleSelect(position);
            }
        });
    }

    public void setItems(List<FlowLayoutBean.ChildBean> childList) {
        // Swaps the backing list without a notify call; the caller must notify for the chips to
        // change.
        this.items = childList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnSelectChangedListener {
        void onSelectChanged();
    }

}
