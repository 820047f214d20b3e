/*
 * Maps flat RecyclerView positions onto groups, each contributing an optional header row, its
 * child rows and an optional footer row. getItemCount sums the group sizes. locate walks the
 * groups to turn a position into a group, a row kind and a child index. getItemViewType and
 * onBindViewHolder each call locate, so every lookup is linear in the number of groups.
 * onCreateViewHolder inflates whatever layout id getItemViewType returned.
 */
package com.quataro.uilibs.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quataro.uilibs.groupedadapter.holder.BaseViewHolder;

/**
 * A list of groups, each shown as an optional header, its children and an optional footer, in
 * that order. Subclasses say how many groups and children there are, which layout each row uses
 * and how it is bound.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * These are internal row kinds handed to the subclass's layout methods, not the view types
     * RecyclerView sees.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CHILD = 3;

    protected final Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int groupPosition, int viewType);

    public abstract int getFooterLayout(int groupPosition, int viewType);

    public abstract int getChildLayout(int groupPosition, int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    private int groupSize(int group) {
        // For example, a header, 3 children and no footer give 4 rows.
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += groupSize(g);
        }
        return count;
    }

    /** {group, row type, child index} of an adapter position. */
    private int[] locate(int position) {
        // Example: group 0 has a header, 2 children and a footer (size 4); group 1 has a header
        // and 1 child (size 2). Position 5 skips group 0, leaving 1. In group 1, the header takes
        // index 0, leaving 0 after the decrement, which is child 0.
        for (int g = 0; g < getGroupCount(); g++) {
            int size = groupSize(g);
            if (position < size) {
                if (hasHeader(g)) {
                    if (position == 0) {
                        return new int[]{g, TYPE_HEADER, -1};
                    }
                    position--;
                }
                if (position < getChildrenCount(g)) {
                    return new int[]{g, TYPE_CHILD, position};
                }
                // This row is reached only when the group has a footer, because position was
                // already known to be below the group size.
                return new int[]{g, TYPE_FOOTER, -1};
            }
            position -= size;
        }
        // This is reached for a position at or past getItemCount, including any position when
        // there are no groups.
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        // at[1] is passed as the viewType argument, so the subclass receives the internal row
        // kind.
        int layout = at[1] == TYPE_HEADER ? getHeaderLayout(at[0], at[1])
                : at[1] == TYPE_FOOTER ? getFooterLayout(at[0], at[1]) : getChildLayout(at[0], at[1]);
        // The layout is the view type, so rows of one layout share their holders.
        return layout;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id, inflated against parent for its LayoutParams but not
        // attached to it.
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, at[0]);
        } else if (at[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, at[0]);
        } else {
            // at[2] is the child's index within its group; -1 is only ever used for headers and
            // footers.
            onBindChildViewHolder(holder, at[0], at[2]);
        }
    }
}
