/*
 * Drives a RecyclerView for a post detail page whose rows differ by kind. Each entry in items
 * reports an item type; onCreateViewHolder turns that type into a layout and holder class, and
 * onBindViewHolder dispatches on the holder class. Banner, content, store and see-all rows draw
 * from the shared detail, store and comment fields set by setData and setStore, while comment and
 * recommendation rows cast their own entry in items. The banner pages come from the views list,
 * which playVideoAt indexes by resource position, so setData should run before the banner binds.
 * Taps reach the host through ActionListener, partly via CollectStoreClickListener and
 * SeeAllClickListener, which read this adapter's package-private fields.
 */
package com.quataro.langya.mvp.ui.adapter.find;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dueeeke.videoplayer.player.VideoView;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.luck.picture.lib.tools.ScreenUtils;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.find.FindCommentListDataBean;
import com.quataro.langya.app.data.entity.find.FindDetailBean;
import com.quataro.langya.app.data.entity.find.FindListDataBean;
import com.quataro.langya.app.data.entity.local.LatLngBean;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.app.utils.ImageUrlUtils;
import com.quataro.langya.app.utils.LastLocationCache;
import com.quataro.uilibs.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

import top.limuyang2.shadowlayoutlib.ShadowLinearLayout;

public class FindDetailAdapter extends RecyclerView.Adapter implements BGABanner.Delegate<View, ResourceBean> {
    /**
     * Optional; when null, store covers and comment and recommendation avatars are not loaded.
     */
    private ImageLoader imageLoader;
    /**
     * Null until setData; the banner, content and store binders draw nothing from it while it is
     * null.
     */
    private FindDetailBean detail;
    /**
     * Package-private so CollectStoreClickListener can read the current store when a tap happens.
     */
    StoreDetailBean store;
    Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list is kept by reference, so edits the caller makes show up after a notify
     * call.
     */
    private List<MultiItemEntity> items;
    /**
     * Package-private for the click listener classes; each of them checks it for null before
     * calling it.
     */
    ActionListener listener;
    /**
     * Banner page views: entry i is expected to belong to detail resource i, because playVideoAt
     * and the banner both pair the two lists by index.
     */
    private List<View> views = new ArrayList<>();
    /**
     * Source of the total shown on the see-all row; when it is null, that row keeps its layout
     * text.
     */
    private FindCommentListDataBean comment;
    /**
     * Builds the inflater from the same context that is later used for Glide and for toasts.
     */
    public FindDetailAdapter(Context context, List<MultiItemEntity> items){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        return items.get(i).getItemType();
    }
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Glide requests are paused while a fling is settling and resumed when the list is idle or
        // being dragged, so images are not decoded during fast scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    Glide.with(context).pauseRequests();
                } else {
                    Glide.with(context).resumeRequests();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatches on the holder class rather than the view type; TypeBaseViewHolder rows (types
        // 113, 115 and 117) are static layouts with nothing to bind.
        if (viewHolder instanceof TypeBannerViewHolder) {
            bindBanner((TypeBannerViewHolder)viewHolder);
        }
        else if (viewHolder instanceof TypeContentViewHolder) {
            bindContent((TypeContentViewHolder)viewHolder);
        }
        else if (viewHolder instanceof TypeStoreViewHolder) {
            bindStore((TypeStoreViewHolder)viewHolder);
        }
        else if (viewHolder instanceof TypeRecommendEmptyHolder) {

        }
        else if (viewHolder instanceof TypeBaseViewHolder) {

        }
        else if (viewHolder instanceof TypeCommentItemViewHolder) {
            bindCommentItem((TypeCommentItemViewHolder)viewHolder, i);
        }
        else if (viewHolder instanceof TypeCommentSeeAllViewHolder) {
            bindCommentSeeAll((TypeCommentSeeAllViewHolder)viewHolder);
        }
        else if (viewHolder instanceof TypeRecommendItemViewHolder) {
            bindRecommendItem((TypeRecommendItemViewHolder)viewHolder, i);
        }
    }

    @Override
    public void onBannerItemClick(BGABanner banner, View itemView, @Nullable ResourceBean model, int position) {

        // Taps on pages of resource type 2 are not forwarded; other taps pass the whole resource
        // list and the tapped position to the host.
        if (model.getType() != 2 ) {
            if (listener != null)
                listener.onBannerClick(detail.getResource(),itemView, position);
        }
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Releases every page that contains a video_view; pages without one are skipped.
     */
    public void releaseVideos() {
        if (views != null && views.size()>0) {
            for (int i=0; i<views.size(); i++) {
                VideoView videoView = views.get(i).findViewById(R.id.video_view);
                if (videoView != null) {
                    videoView.release();
                }
            }
        }
    }

    /**
     * Old pages are released and cleared before the new ones are copied in, so players from the
     * previous post stop and the caller's list is never shared. No notify is sent, so the caller
     * must refresh the rows.
     */
    public void setData(FindDetailBean detail, StoreDetailBean store, FindCommentListDataBean comment, List<View> views) {
        if (this.views != null && this.views.size()>0) {
            releaseVideos();
            this.views.clear();
        }
        this.detail = detail;
        this.store = store;
        this.comment = comment;
        this.views.addAll(views);
    }

    /**
     * Swaps only the store reference without notifying; the caller has to refresh the store row
     * for the change to appear.
     */
    public void setStore(StoreDetailBean store) {
        this.store = store;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike releaseVideos, this only pauses players that are playing and keeps them available for
     * a later resume.
     */
    public void pauseVideos() {
        if (views != null && views.size()>0) {
            for (int i=0; i<views.size(); i++) {
                VideoView videoView = views.get(i).findViewById(R.id.video_view);
                if (videoView != null) {
                    if (videoView != null && videoView.isPlaying())
                        videoView.pause();
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = null;
        // Every row type except 118 is set to full span, so it stretches across all staggered-grid
        // columns, while recommendation cards (118) fill a single column. The cast requires the
        // RecyclerView to use a StaggeredGridLayoutManager.
        switch (i) {
            case 115:
                view = inflater.inflate(R.layout.item_layout_find_detail_multi_8, viewGroup, false);
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
                return new TypeBaseViewHolder(view);
                case 110:
                view = inflater.inflate(R.layout.item_layout_find_detail_multi_1, viewGroup, false);
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
                return new TypeBannerViewHolder(view);
                case 111:
                view = inflater.inflate(R.layout.item_layout_find_detail_multi_2, viewGroup, false);
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
                return new TypeContentViewHolder(view);
                case 112:
                view = inflater.inflate(R.layout.item_layout_find_detail_multi_3, viewGroup, false);
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
                return new TypeStoreViewHolder(view);
                case 113:
                view = inflater.inflate(R.layout.item_layout_find_detail_multi_4, viewGroup, false);
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
                return new TypeBaseViewHolder(view);
                case 117:
                view = inflater.inflate(R.layout.item_layout_find_detail_multi_9, viewGroup, false);
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
                return new TypeBaseViewHolder(view);
                case 114:
                view = inflater.inflate(R.layout.item_layout_find_detail_multi_5, viewGroup, false);
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
                return new TypeCommentItemViewHolder(view);
                case 116:
                view = inflater.inflate(R.layout.item_layout_find_detail_multi_6, viewGroup, false);
                layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                layoutParams.setFullSpan(true);
                view.setLayoutParams(layoutParams);
                return new TypeCommentSeeAllViewHolder(view);
                case 118:
                view = inflater.inflate(R.layout.item_layout_for_find_fragment, viewGroup, false);
                return new TypeRecommendItemViewHolder(view);
            default:
                view = null;
        }
        return null;
    }

    private void bindBanner(TypeBannerViewHolder viewHolder) {
        // Setting the delegate sends banner taps to onBannerItemClick.
        viewHolder.banner_main_alpha.setDelegate(this);
        if (detail != null && detail.getResource()!=null && detail.getResource().size()>0) {
            if (views != null && views.size()>0) {
                // Auto-play is turned off, so the pages change only when the user swipes.
                viewHolder.banner_main_alpha.setAutoPlayAble(false);
                viewHolder.banner_main_alpha.setData(views, detail.getResource(),new ArrayList());
                if (detail.getResource().get(0).getType() != 2) {
                    // No index equals -1, so every playing type-2 page is paused. This runs only
                    // when the first page is not type 2, so a video on the first page is left as
                    // it is.
                    playVideoAt(-1);
                }
            }
        }
        viewHolder.banner_main_alpha.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe resumes the selected video page and pauses all the others.
                playVideoAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Walks the resources and touches only type-2 entries, reading views.get(i) for each one, so
     * views needs at least as many entries as resources. For resources [image, video, video] and
     * position 1, index 1 resumes if it is not playing, index 2 pauses if it is playing, and index
     * 0 is skipped.
     */
    private void playVideoAt(int position) {
        if (detail != null) {
            if (detail.getResource()!= null && detail.getResource().size()>0) {
                for(int i=0;i<detail.getResource().size(); i++) {
                    if (detail.getResource().get(i).getType() == 2) {
                        VideoView videoView = views.get(i).findViewById(R.id.video_view);
                        if (position == i) {
                            if (videoView != null && !videoView.isPlaying())
                                videoView.resume();
                        } else {
                            if (videoView != null && videoView.isPlaying())
                                videoView.pause();
                        }
                    }
                }
            }
        }
    }

    private void bindContent(TypeContentViewHolder viewHolder) {
        if (detail != null) {
            // With a title, the title goes in tv_title and the content in tv_content. Without a
            // title, the content moves into tv_title and tv_content becomes INVISIBLE, which keeps
            // its space in the layout.
            viewHolder.tv_title.setText(TextUtils.isEmpty(detail.getTitle()) ? detail.getContent() : detail.getTitle());
            viewHolder.tv_content.setVisibility(TextUtils.isEmpty(detail.getTitle()) ? View.INVISIBLE : View.VISIBLE);
            viewHolder.tv_content.setText(detail.getContent());
        }
    }

    private void bindStore(TypeStoreViewHolder viewHolder) {
        // Both the store and the detail are needed, because the rating comes from the detail and
        // everything else comes from the store.
        if (store != null && detail != null) {
            viewHolder.tv_star.setText(String.valueOf(detail.getStar()));
            // Only the first store resource is used as the cover, and only when it has a non-empty
            // path and an image loader is set.
            if (imageLoader != null
                    && store.getResource()!=null
                    && !store.getResource().isEmpty()
                    && !TextUtils.isEmpty(store.getResource().get(0).getPath())) {
                imageLoader.loadImage(context, ImageConfigImpl.builder()
                        .url(store.getResource().get(0).getPath())
                        .errorPic(R.mipmap.icon_img_error_default)
                        .placeholder(R.mipmap.icon_img_error_default)
                        .imageView(viewHolder.iv_business_resource_path)
                        .build());
            }
            String daKaNum = "已有"+store.getTotal_sign_count()+"人打卡";
            String otherText = "";
            LatLngBean currentLocation = LastLocationCache.getInstance().getLastLocation();
            // The info line is built from up to three optional parts in a fixed order. For
            // example, a category, avg_amount "35" and 850 m give "category ¥35/人 850m"; a missing
            // part is simply left out.
            if (store.getCategory() != null && store.getCategory().size()>0 && !TextUtils.isEmpty(store.getCategory().get(0).getName())) {
                otherText += store.getCategory().get(0).getName();
            }
            if (!TextUtils.isEmpty(store.getAvg_amount())) {
                otherText += " ¥"+store.getAvg_amount()+"/人";
            }
            // Lat and lng are stored as strings and must be numeric, because Double.parseDouble
            // throws otherwise. AMap returns the straight-line distance in metres.
            if (currentLocation != null && !TextUtils.isEmpty(store.getLat()) && !TextUtils.isEmpty(store.getLng())) {
                float distance = AMapUtils.calculateLineDistance(currentLocation.getLatLng(), new LatLng(Double.parseDouble(store.getLat()), Double.parseDouble(store.getLng())));
                // The test is strictly greater than 1000, so exactly 1000 m shows as "1000m". For
                // 2345 m, the value is divided by 1000 at scale 2 and suffixed with "km".
                if (distance > 1000) {
                    otherText += " " + com.quataro.uilibs.utils.NumberFormatUtils.divide(distance, 1000.0, 2) + "km";
                } else {
                    otherText += " " + com.quataro.uilibs.utils.NumberFormatUtils.divide(distance, 1.0, 0) + "m";
                }
            }
            viewHolder.tv_store_name.setText(store.getName());
            viewHolder.tv_daka_num.setText(daKaNum);
            viewHolder.tv_distance.setText(otherText);
            // The red icon is shown only when the user_collect status is exactly "star"; a null
            // user_collect or any other status shows the black icon.
            viewHolder.iv_collect.setImageResource(store.getUser_collect() != null && "star".equals(store.getUser_collect().getStatus()) ? R.mipmap.icon_store_love_red : R.mipmap.icon_store_love_black);
            // A new listener is attached on every bind; it reads the adapter's store when tapped,
            // not this bound copy.
            viewHolder.iv_collect.setOnClickListener(new CollectStoreClickListener(this));
        }
    }

    private void bindCommentItem(TypeCommentItemViewHolder viewHolder, int position) {
        // The cast requires every type-114 entry in items to be a
        // FindCommentListDataBean.DataBean.
        if (position < items.size()) {
            FindCommentListDataBean.DataBean bean = (FindCommentListDataBean.DataBean)items.get(position);
            // Without a user or nickname, the field is cleared, so a recycled row does not show
            // the previous name.
            viewHolder.tv_nickname.setText(bean.getUser()!=null && !TextUtils.isEmpty(bean.getUser().getNickname()) ? bean.getUser().getNickname() : "");
            viewHolder.tv_create_at.setText(bean.getCreated_at());
            viewHolder.tv_content.setText(bean.getComment());
            if (imageLoader != null && bean.getUser() != null && !TextUtils.isEmpty(bean.getUser().getHead_image_url())) {
                imageLoader.loadImage(context, ImageConfigImpl.builder()
                        .url(bean.getUser().getHead_image_url())
                        .errorPic(R.mipmap.icon_img_error_default)
                        .placeholder(R.mipmap.icon_img_error_default)
                        .imageView(viewHolder.iv_avatar)
                        .isCircle(true)
                        .build());
            }
            // The divider is hidden on the last comment before a different item type
            if (position < getItemCount()-1 && getItemViewType(position+1) != 114) {
                viewHolder.view_line.setVisibility(View.INVISIBLE);
            } else {
                // Shown when the next row is also a comment, or when this comment is the final row
                // of the list.
                viewHolder.view_line.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindCommentSeeAll(TypeCommentSeeAllViewHolder viewHolder) {
        if (comment != null) {
            // For a total of 12, this reads "查看全部 12 条评论"; when comment is null, the text is left
            // unchanged but the listener is still attached.
            viewHolder.btn_see_all_comment.setText("查看全部 "+comment.getTotal()+" 条评论");
        }
        viewHolder.btn_see_all_comment.setOnClickListener(new SeeAllClickListener(this));
    }

    private void bindRecommendItem(TypeRecommendItemViewHolder viewHolder, int position) {
        if (position < items.size()) {
            // The cast requires every type-118 entry to be a FindListDataBean.
            com.quataro.langya.app.data.entity.find.FindListDataBean bean = (com.quataro.langya.app.data.entity.find.FindListDataBean)items.get(position);
            ViewGroup.LayoutParams layoutParams = viewHolder.sll_img.getLayoutParams();
            // Half of the screen width after removing 15dp on each side. For a 1080 px screen at
            // density 3, that is (1080 − 90) / 2 = 495 px.
            float itemWidth = (ScreenUtils.getScreenWidth(context)-ScreenUtils.dip2px(context, 15.0F)*2)/2;
            layoutParams.width = (int)itemWidth;
            String url = "";
            if (bean.getResource() != null && bean.getResource().size()>0) {
                // The card width is passed to ImageUrlUtils along with the first resource; with no
                // resources, url stays empty and no image is requested.
                url = ImageUrlUtils.getImageUrl(bean.getResource().get(0), layoutParams.width);
            }
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                // The container height follows the bitmap's aspect ratio. For a
                                // 1000×1500 bitmap and a 495 px card, rate = 0.495 and the height
                                // becomes 742 px.
                                float rate = (itemWidth+0.0F)/width;
                                layoutParams.height = (int)(height*rate);
                                viewHolder.sll_img.setLayoutParams(layoutParams);
                                viewHolder.iv_image.setImageBitmap(resource);
                            }
                        });
            }

            // The badge shows only when the first resource is type 2.
            viewHolder.iv_video.setVisibility(bean.getResource() != null &&
                    bean.getResource().size()>0 && bean.getResource().get(0).getType() == 2
                    ? View.VISIBLE
                    : View.GONE);
            // Without a title, the view is GONE, so the content fallback set below is not
            // displayed.
            viewHolder.tv_title.setVisibility(TextUtils.isEmpty(bean.getTitle()) ? View.GONE : View.VISIBLE);
            viewHolder.tv_title.setText(TextUtils.isEmpty(bean.getTitle())
                    ? TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent()
                    : bean.getTitle());
            bindFabulousState(viewHolder, bean);
            // Like and image taps get a fresh listener for this bean on every bind; the like
            // listener also gets the holder, so it can call bindFabulousState.
            viewHolder.iv_collect.setOnClickListener(new FabulousClickListener(this, bean, viewHolder));
            viewHolder.iv_image.setOnClickListener(new ImageClickListener(this, bean));
            // When there is no user, the nickname and avatar are not touched, so a recycled row
            // keeps whatever it showed before.
            if (bean.getUser()!= null) {
                viewHolder.tv_nickname.setText(TextUtils.isEmpty(bean.getUser().getNickname()) ? "" : bean.getUser().getNickname());
                if (imageLoader != null && !TextUtils.isEmpty(bean.getUser().getHead_image_url())) {
                    imageLoader.loadImage(context, ImageConfigImpl.builder()
                            .url(bean.getUser().getHead_image_url())
                            .isCircle(true)
                            .errorPic(R.mipmap.icon_user_default_avatar)
                            .placeholder(R.mipmap.icon_user_default_avatar)
                            .imageView(viewHolder.iv_avatar)
                            .build());
                }
            }
        }
    }

    /**
     * Package-private so the like handling can redraw a card. A count of 0 shows an empty string
     * rather than "0", and the filled icon appears only when the auth_to_fabulous status is
     * "star".
     */
    void bindFabulousState(TypeRecommendItemViewHolder viewHolder, com.quataro.langya.app.data.entity.find.FindListDataBean bean) {
        viewHolder.tv_fabulous_count.setText(bean.getFabulous_count() != 0 ? ""+bean.getFabulous_count() : "");
        viewHolder.iv_collect.setImageResource(bean.getAuth_to_fabulous() != null && "star".equals(bean.getAuth_to_fabulous().getStatus()) ? R.mipmap.icon_find_collect : R.mipmap.icon_find_collect_un);
    }

    /**
     * Holder for static row layouts (types 113, 115 and 117); onBindViewHolder binds nothing to
     * it.
     */
    public class TypeBaseViewHolder extends RecyclerView.ViewHolder {
        public TypeBaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class TypeBannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_main_alpha)
        BGABanner banner_main_alpha;

        public TypeBannerViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the annotated field through the matching _ViewBinding class,
            // which throws if the view is missing.
            ButterKnife.bind(this, view);
        }
    }

    public class TypeContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public TypeContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TypeStoreViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_star_titile)
        TextView tv_star_titile;
        @BindView(R.id.tv_star)
        TextView tv_star;
        @BindView(R.id.iv_business_resource_path)
        ImageView iv_business_resource_path;
        @BindView(R.id.tv_store_name)
        TextView tv_store_name;
        @BindView(R.id.tv_daka_num)
        TextView tv_daka_num;
        @BindView(R.id.tv_distance)
        TextView tv_distance;
        @BindView(R.id.iv_collect)
        ImageView iv_collect;
        @BindView(R.id.sll_about_store)
        ShadowLinearLayout sll_about_store;

        public TypeStoreViewHolder(@NonNull View itemView) {
            super(itemView);
            // All eight annotated views must exist in item_layout_find_detail_multi_3, or binding
            // throws.
            ButterKnife.bind(this, itemView);
        }
    }

    public class TypeCommentItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;
        @BindView(R.id.tv_nickname)
        TextView tv_nickname;
        @BindView(R.id.tv_create_at)
        TextView tv_create_at;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.view_line)
        View view_line;

        public TypeCommentItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // view_line is the divider that bindCommentItem shows or hides depending on the next
            // row's type.
            ButterKnife.bind(this, itemView);
        }
    }

    public class TypeRecommendEmptyHolder extends RecyclerView.ViewHolder {
        public TypeRecommendEmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class TypeCommentSeeAllViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_see_all_comment)
        TextView btn_see_all_comment;

        public TypeCommentSeeAllViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TypeRecommendItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.iv_video)
        ImageView iv_video;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;
        @BindView(R.id.tv_nickname)
        TextView tv_nickname;
        @BindView(R.id.iv_collect)
        ImageView iv_collect;
        @BindView(R.id.tv_fabulous_count)
        TextView tv_fabulous_count;
        @BindView(R.id.sll_img)
        ShadowLinearLayout sll_img;
        public TypeRecommendItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the card views from item_layout_for_find_fragment, the only layout this
            // adapter does not force to full span.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks to the host screen. onBannerItemClick, CollectStoreClickListener and
     * SeeAllClickListener check the listener for null before calling it. onImageClick takes an int
     * id, while the other id-taking methods take a String.
     */
    public interface ActionListener {
        void onFabulous(String findId);
        void onImageClick(int findId);
        void onBannerClick(List<ResourceBean> res, View view, int position);
        void onStoreCollect(String shopId, boolean isCollect);
        void onSeeAllComments();
        void onFindClick(String findId);
    }
}
