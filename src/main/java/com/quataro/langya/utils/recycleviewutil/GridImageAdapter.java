/*
 * Shows the chosen LocalMedia pictures and, while fewer than selectMax are held, one trailing tile
 * that calls onAddPicClickListener. The position equal to the list size is that add tile
 * (TYPE_CAMERA); every other position is a picture (TYPE_PICTURE). Both kinds share one layout and
 * differ only in what onBindViewHolder sets. The delete button removes from the caller's own list
 * and notifies, while setList, addList and setSelectMax change state without notifying, so the
 * caller triggers the refresh.
 */
package com.quataro.langya.utils.recycleviewutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.quataro.langya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of chosen pictures with a delete button on each, followed by an "add" tile while fewer
 * than selectMax are chosen.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private final Context mContext;
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax;
    private final onAddPicClickListener mOnAddPicClickListener;

    /**
     * Called when the add tile is tapped.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public GridImageAdapter(Context context, onAddPicClickListener listener, int selectMax) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = listener;
        this.selectMax = selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Shows list; deleting a picture removes it from this list.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list == null ? new ArrayList<LocalMedia>() : list;
    }

    public void addList(List<LocalMedia> more) {
        if (more != null) {
            list.addAll(more);
        }
    }

    public List<LocalMedia> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 9, three pictures give 4 items (3 plus the add tile), and
        // nine pictures give 9 items with no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    private boolean isShowAddItem(int position) {
        // Position equals the size only when the count includes the add tile. With a full list,
        // positions stop at size - 1.
        return position == list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.ivImage.setImageResource(R.drawable.core_ic_add_image);
            // INVISIBLE hides the delete icon but keeps its space in the layout, unlike GONE.
            holder.ivDelete.setVisibility(View.INVISIBLE);
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        holder.ivDelete.setVisibility(View.VISIBLE);
        // A recycled holder that last showed the add tile still has the picker listener on its
        // image, so it is cleared for picture rows.
        holder.ivImage.setOnClickListener(null);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, because the bound position is stale once
                // earlier pictures have been deleted.
                int index = holder.getAdapterPosition();
                // The checks skip rows that are being removed and indexes past the end of the
                // list.
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rows from the removed index onward are rebound so their pictures and delete
                    // buttons match the shifted list.
                    notifyItemRangeChanged(index, list.size());
                }
            }
        });
        LocalMedia media = list.get(position);
        String path;
        // A compressed file takes priority whenever isCompressed is true, then the cut file when
        // isCut is true, and otherwise the original path. For example, a picture that is both
        // cropped and compressed shows its compressed file.
        if (media.isCut() && !media.isCompressed()) {
            path = media.getCutPath();
        } else if (media.isCompressed()) {
            path = media.getCompressPath();
        } else {
            path = media.getPath();
        }
        Glide.with(mContext)
                .load(path)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.icon_default_placeholder))
                .into(holder.ivImage);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        ImageView ivDelete;

        public ViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.fiv);
            ivDelete = view.findViewById(R.id.iv_del);
        }
    }
}
