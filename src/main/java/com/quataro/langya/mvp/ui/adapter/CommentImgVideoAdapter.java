/*
 * Shows the media picked for a comment in a multi-type list: two add-button row types and two
 * media row types, each chosen by the view type code registered in the constructor. For the media
 * types, convert casts the item to ImgVideoBean and picks the file path to show: crop, compressed
 * or original. It then logs the paths, sets the duration label and its icon, and loads a thumbnail
 * with Glide or shows a fixed audio placeholder. Taps on the image and delete views go to the
 * adapter's item-child click callback.
 */
package com.quataro.langya.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.DateUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.ImgVideoBean;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public class CommentImgVideoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "CommentImgVideoAdapter";

    public CommentImgVideoAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each code here must equal the value the item's getItemType returns; the same codes drive
        // the switch in convert.
        addItemType(107, R.layout.item_layout_multi_video_add);
        addItemType(106, R.layout.item_layout_multi_picture_add);
        addItemType(109, R.layout.item_layout_multi_video);
        addItemType(108, R.layout.item_layout_multi_picture);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch(holder.getItemViewType()) {
            // The two add-button types bind nothing, so their rows show the layout unchanged.
            case 107:
                break;
            case 106:
                break;
            case 109:
                // Items of this view type must be ImgVideoBean, or the cast throws
                // ClassCastException.
                ImgVideoBean bean = (ImgVideoBean) item;
                int mimeType = PictureMimeType.getMimeType(bean.getMimeType());
                String path = "";
                // Cut but not compressed gives the crop path, and any compressed item gives the
                // compress path, since the second test reduces to isCompressed; everything else
                // gives the original path. For example, cut=true with compressed=true takes the
                // compress path.
                if (bean.isCut() && !bean.isCompressed()) {
                    // 裁剪过
                    path = bean.getCutPath();
                } else if (bean.isCompressed() || (bean.isCut() && bean.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path = bean.getCompressPath();
                } else {
                    // 原图
                    path = bean.getPath();
                }

                // 压缩过的path
                if (bean.isCompressed()) {
                    // Logs the compressed file's size in whole kilobytes by integer division, so
                    // 204800 bytes logs "200k"; a file that does not exist has length 0 and logs
                    // "0k".
                    Timber.tag(TAG).e("compress image result:%s", new File(
                            bean.getCompressPath()).length() / 1024 + "k");
                    Timber.tag(TAG).e("压缩地址::%s", bean.getCompressPath());
                }

                Timber.tag(TAG).e("原图地址::%s", bean.getPath());
                int pictureType = PictureMimeType.getMimeType(bean.getMimeType());
                if (bean.isCut()) {
                    Timber.tag(TAG).e("裁剪地址::%s", bean.getCutPath());
                }
                long mediaDuration = bean.getDuration();
                boolean eqVideo = pictureType == 2;
                // With setGone, true shows the duration label and false removes it from layout, so
                // the label appears only when the mime type code is 2; the audio branch below then
                // forces it visible.
                holder.setGone(R.id.tv_duration, eqVideo);
                if (mimeType == PictureMimeType.ofAudio()) {
                    holder.setVisible(R.id.tv_duration, true);
                    // The icon is drawn to the left of the duration text: audio gets its own icon
                    // and every other type gets the video icon.
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.picture_audio);
                    ((TextView)holder.getView(R.id.tv_duration)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.video_icon);
                    ((TextView)holder.getView(R.id.tv_duration)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                // DateUtils formats the bean's duration; the text is set whether or not the label
                // is shown.
                holder.setText(R.id.tv_duration, DateUtils.formatDurationTime(mediaDuration));
                if (mimeType == PictureMimeType.ofAudio()) {
                    holder.setImageResource(R.id.iv_image, R.drawable.audio_placeholder);
                } else {
                    // centerCrop fills the view and crops the overflow, the color placeholder
                    // shows while loading, and DiskCacheStrategy.ALL caches both the source and
                    // the transformed image.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.app_line_color)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(mContext).load(path).apply(options).into((ImageView)holder.getView(R.id.iv_image));
                }
                // Registers both views for the adapter's item-child click callback, which receives
                // the tapped view, so an image tap and a delete tap can be told apart by id.
                holder.addOnClickListener(R.id.iv_image)
                        .addOnClickListener(R.id.iv_delete);
                break;
            case 108:
                // Same steps as the other media type, applied to the item bound to this row and
                // writing to the same view ids.
                ImgVideoBean bean2 = (ImgVideoBean) item;
                int mimeType2 = PictureMimeType.getMimeType(bean2.getMimeType());
                String path2 = "";
                if (bean2.isCut() && !bean2.isCompressed()) {
                    // 裁剪过
                    path2 = bean2.getCutPath();
                } else if (bean2.isCompressed() || (bean2.isCut() && bean2.isCompressed())) {
                    // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    path2 = bean2.getCompressPath();
                } else {
                    // 原图
                    path2 = bean2.getPath();
                }

                // 压缩过的path
                if (bean2.isCompressed()) {
                    Timber.tag(TAG).e("compress image result:%s", new File(
                            bean2.getCompressPath()).length() / 1024 + "k");
                    Timber.tag(TAG).e("压缩地址::%s", bean2.getCompressPath());
                }

                Timber.tag(TAG).e("原图地址::%s", bean2.getPath());
                int pictureType2 = PictureMimeType.getMimeType(bean2.getMimeType());
                if (bean2.isCut()) {
                    Timber.tag(TAG).e("裁剪地址::%s", bean2.getCutPath());
                }
                long mediaDuration2 = bean2.getDuration();
                boolean eqVideo2 = pictureType2 == 2;
                holder.setGone(R.id.tv_duration, eqVideo2);
                if (mimeType2 == PictureMimeType.ofAudio()) {
                    holder.setVisible(R.id.tv_duration, true);
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.picture_audio);
                    ((TextView)holder.getView(R.id.tv_duration)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.video_icon);
                    ((TextView)holder.getView(R.id.tv_duration)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                holder.setText(R.id.tv_duration, DateUtils.formatDurationTime(mediaDuration2));
                if (mimeType2 == PictureMimeType.ofAudio()) {
                    holder.setImageResource(R.id.iv_image, R.drawable.audio_placeholder);
                } else {
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.app_line_color)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(mContext).load(path2).apply(options).into((ImageView)holder.getView(R.id.iv_image));
                }
                holder.addOnClickListener(R.id.iv_image)
                        .addOnClickListener(R.id.iv_delete);
                break;
        }
    }
}
