/*
 * Lists comment tags as selectable chips. Tapping a chip flips its select flag in the shared tag
 * list and redraws all chips, and getSelectedLabels reads back the labels of the flagged tags. The
 * selection lives only in the TagBean objects, so it survives rebinding and is read from the same
 * list the caller passed in.
 */
package com.quataro.langya.mvp.ui.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.CommentStoreLabelBean;

import java.util.ArrayList;
import java.util.List;

public class FlowCommentTagAdapter extends RecyclerView.Adapter<FlowCommentTagAdapter.TagViewHolder> {

    private List<CommentStoreLabelBean.TagBean> tags;
    private Context context;

    public FlowCommentTagAdapter(List<CommentStoreLabelBean.TagBean> items, Context context) {
        this.tags = items;
        this.context = context;
    }

    class TagViewHolder extends RecyclerView.ViewHolder {

        private TextView tagView;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_flowlayout);
        }
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout_ attributes are not applied and
        // RecyclerView gives the item default layout params.
        View view = View.inflate(context, R.layout.item_layout_for_flowlayout_comment_label, null);
        return new TagViewHolder(view);
    }

    private void toggleSelect(int position) {
        // Ignores positions outside the list, such as a position a click handler kept after the
        // list shrank.
        if (position < 0 || position >= tags.size()) {
            return;
        }
        CommentStoreLabelBean.TagBean item = tags.get(position);
        item.setSelect(!item.isSelect());
        // Redraws every chip, since only rebinding updates a chip's background from its flag.
        notifyDataSetChanged();
    }

    /**
     * Returns labels in list order; a null or empty tag list gives an empty list, never null.
     */
    public List<String> getSelectedLabels() {
        List<String> selectedLabels = new ArrayList<>();
        if (tags == null || tags.size() <= 0) {
            return selectedLabels;
        }
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).isSelect()) {
                selectedLabels.add(tags.get(i).getLabel());
            }
        }
        return selectedLabels;
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        holder.tagView.setText(tags.get(position).getLabel());
        holder.tagView.setBackgroundResource(tags.get(position).isSelect() ?
                R.drawable.packing_blue_1 : R.drawable.packing_gray_2);
        holder.tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time; the bounds check in toggleSelect covers
                // it if it is out of range.
                toggleSelect(position);
            }
        });
    }

    public void setTags(List<CommentStoreLabelBean.TagBean> tags) {
        // Replaces the list without notifying; the caller must call a notify method for the chips
        // to change.
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

}
