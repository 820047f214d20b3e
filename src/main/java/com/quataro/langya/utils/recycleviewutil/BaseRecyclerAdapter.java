/*
 * onCreateViewHolder inflates itemLayoutId into a BaseRecyclerHolder for every row.
 * onBindViewHolder attaches the optional item click and hands the item to the subclass's convert.
 * The list is used as given, not copied: insert and delete change it and send the matching notify
 * calls. A scroll listener added when the adapter is attached keeps isScrolling current, and every
 * bind passes that flag to convert.
 */
package com.quataro.langya.utils.recycleviewutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list with one row layout. Subclasses fill a row in convert. The list passed in
 * is the adapter's own: changes to it show after a notify call.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    protected Context context;
    public List<T> list;
    protected final int itemLayoutId;
    private final LayoutInflater inflater;
    private boolean isScrolling;
    private OnItemClickListener listener;
    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(Context context, List<T> list, int itemLayoutId) {
        this.context = context;
        // A null list becomes an empty ArrayList, so the count, insert and delete work from the
        // start. list is public and can be reassigned later, which is why getItemCount checks for
        // null again.
        this.list = list == null ? new ArrayList<T>() : list;
        this.itemLayoutId = itemLayoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    /**
     * Fills the row for item at position; isScrolling is true while the list is flung, so
     * costly work (pictures) can wait.
     */
    public abstract void convert(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that click callbacks can pass the parent. It is null again after detach, so a
        // click after that reports a null parent.
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Only SETTLING, a fling that is still coasting, counts as scrolling. A finger
                // drag (DRAGGING) and idle both set the flag to false.
                isScrolling = newState == RecyclerView.SCROLL_STATE_SETTLING;
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(itemLayoutId, parent, false);
        return new BaseRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRecyclerHolder holder, int position) {
        // The click handler is set only while a listener exists. The handler also reads the
        // listener at click time, so clearing the listener later disables clicks on rows that
        // already have a handler.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current adapter position is read at click time because the bound
                    // position goes stale after inserts and deletes. NO_POSITION, as for a row
                    // being removed, is skipped.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && listener != null) {
                        listener.onItemClick(recyclerView, view, pos);
                    }
                }
            });
        }
        convert(holder, list.get(position), position, isScrolling);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        // notifyDataSetChanged rebinds every visible row, so rows bound earlier receive the click
        // handler.
        notifyDataSetChanged();
    }

    /**
     * Inserts item at position.
     */
    public void insert(T item, int position) {
        // position must lie between 0 and size inclusive; otherwise List.add throws
        // IndexOutOfBoundsException before any notify call.
        list.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes the item at position; an index outside the list is ignored.
     */
    public void delete(int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        list.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one move up by one, and rebinding them refreshes the position
        // given to convert. For example, deleting index 1 of 5 leaves 4 items and rebinds 3 rows
        // starting at 1.
        notifyItemRangeChanged(position, list.size() - position);
    }

    public List<T> getList() {
        return list;
    }
}
