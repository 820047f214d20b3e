/*
 * Adapter for a media picker grid. Positions 0 to size-1 are the picked items, and position size
 * is an add tile, which appears only while fewer than selectMax items are picked. Tapping the add
 * tile calls onAddPicClick. Tapping a delete icon removes the item from the shared list, notifies
 * the grid, and passes the remaining list to the listener, calling onRemoveAllListener as well
 * once the list is empty. Tapping an item reports its current adapter position.
 */
package com.quataro.langya.ui.square.release.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;
import com.quataro.langya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the media picked for a new post, with an "add" tile after them while fewer than
 * selectMax are picked. The adapter works on the caller's list itself: a delete removes the item
 * from that list.
 */
public class ReleaseGridImageAdapter extends RecyclerView.Adapter<ReleaseGridImageAdapter.ViewHolder> {
    /**
     * View type of the add tile, chosen by getItemViewType for the position just past the last
     * item.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The most items shown before the add tile disappears; change it with setSelectMax.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;

    public interface onAddPicClickListener {
        void onAddPicClick();

        /**
         * After a delete, with the items that are left.
         */
        void onRemoveItemListener(List<LocalMedia> otherList);

        /**
         * After the last item was deleted.
         */
        void onRemoveAllListener();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public ReleaseGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        // With no list set, this returns a fresh empty list, so changes to that list never reach
        // the adapter.
        return list == null ? new ArrayList<>() : list;
    }

    public void remove(int position) {
        // Ignores out-of-range positions. This method does not notify the RecyclerView, so the
        // caller has to refresh the grid afterwards.
        if (list != null && position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    @Override
    public int getItemCount() {
        int size = list == null ? 0 : list.size();
        // Adds one slot for the add tile while there is room. With 3 items and selectMax 9, the
        // count is 4 and the add tile is at position 3; with 9 items, the count is 9 and there is
        // no add tile.
        return size < selectMax ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    private boolean isShowAddItem(int position) {
        int size = list == null ? 0 : list.size();
        return position == size;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_release_grid_image, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.icon_release_add_image);
            viewHolder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            viewHolder.mIvDel.setVisibility(View.INVISIBLE);
            viewHolder.tvDuration.setVisibility(View.GONE);
            return;
        }
        viewHolder.mIvDel.setVisibility(View.VISIBLE);
        viewHolder.mIvDel.setOnClickListener(view -> {
            // Reads the position at click time, because earlier deletes shift items; it gives
            // NO_POSITION while a removal is still animating.
            int index = viewHolder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && list.size() > index) {
                list.remove(index);
                notifyItemRemoved(index);
                // Rebinds the tiles from index onward, so their click handlers and images match
                // their new positions.
                notifyItemRangeChanged(index, list.size());
                mOnAddPicClickListener.onRemoveItemListener(list);
                if (list.isEmpty()) {
                    mOnAddPicClickListener.onRemoveAllListener();
                }
            }
        });
        LocalMedia media = list.get(position);
        String path;
        // Prefers the compressed file, then a non-empty Android Q copy path, and finally the
        // original path.
        if (media.isCompressed()) {
            path = media.getCompressPath();
        } else if (media.getAndroidQToPath() != null && !media.getAndroidQToPath().isEmpty()) {
            path = media.getAndroidQToPath();
        } else {
            path = media.getPath();
        }
        // A video shows its length on the tile.
        boolean isVideo = PictureMimeType.getMimeType(media.getMimeType()) == PictureMimeType.ofVideo();
        viewHolder.tvDuration.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        if (isVideo) {
            viewHolder.tvDuration.setText(DateUtils.formatDurationTime(media.getDuration()));
        }
        Glide.with(viewHolder.itemView.getContext())
                .load(path)
                .apply(new RequestOptions().transform(new CenterCrop()).placeholder(R.color.text_f3))
                .into(viewHolder.mImg);
        // Both the tile and its image report the click, because the image would otherwise take the
        // touch before the tile sees it.
        View.OnClickListener itemClick = v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
            }
        };
        viewHolder.itemView.setOnClickListener(itemClick);
        viewHolder.mImg.setOnClickListener(itemClick);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView mIvDel;
        TextView tvDuration;

        public ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            mIvDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }
}
