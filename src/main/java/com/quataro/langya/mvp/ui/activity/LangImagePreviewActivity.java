/*
 * Shows a store's pictures and videos in a grid whose parts come from Dagger.
 * setupActivityComponent injects the layout manager, the picture list, the adapter and the image
 * loader, and initData then connects them to the RecyclerView. getStoreId exposes the id taken
 * from the store_id extra. setStoreDetail refills the picture list in place and refreshes the
 * grid. A static helper grabs one frame from a video source.
 */
package com.quataro.langya.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.quataro.langya.R;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.base.HBaseActivity;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.store.HighlightCommentBean;
import com.quataro.langya.app.data.entity.store.StoreDetailBean;
import com.quataro.langya.di.component.DaggerLangImagePreviewComponent;
import com.quataro.langya.mvp.contract.LangImagePreviewContract;
import com.quataro.langya.mvp.presenter.LangImagePreviewPresenter;
import com.quataro.langya.mvp.ui.adapter.ImgVideoPreviewAdapter;
import com.quataro.uilibs.widget.ColorFilterImageView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * @desc: 门店预览页
 */
public class LangImagePreviewActivity extends HBaseActivity<LangImagePreviewPresenter>
        implements LangImagePreviewContract.LangImagePreviewView {

    @Inject
    GridLayoutManager layoutManager;
    /**
     * This injected list is changed in place by setStoreDetail and never reassigned here.
     */
    @Inject
    List<HighlightCommentBean> highlightComments;
    @Inject
    ImgVideoPreviewAdapter previewAdapter;
    @Inject
    ImageLoader imageLoader;

    /**
     * Filled from the store_id extra by the ARouter injector; it is null until that runs or if the
     * extra is absent.
     */
    @Autowired(name = "store_id")
    String storeId;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_toolbar_left)
    ColorFilterImageView ivToolbarLeft;
    @BindView(R.id.sq_recyclerview)
    RecyclerView sqRecyclerview;

    private StoreDetailBean storeDetail;

    /**
     * 显示提示信息
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * 跳转页面
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * 设置布局id
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_lang_image_preview;
    }

    /**
     * 初始化view
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ivToolbarLeft.setImageResource(R.mipmap.icon_tool_bar_left_back_black);
        toolbarTitle.setText("更多图片");
        ArmsUtils.configRecyclerView(sqRecyclerview, layoutManager);
        // The adapter gets the image loader before it is attached to the list.
        previewAdapter.setImageLoader(imageLoader);
        sqRecyclerview.setAdapter(previewAdapter);
    }

    /**
     * 构建Activity Component Dagger组件
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerLangImagePreviewComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * 关闭当前页面
     */
    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public String getStoreId() {
        return storeId;
    }

    @Override
    public void setStoreDetail(StoreDetailBean storeDetail) {
        this.storeDetail = storeDetail;
        // The store's pictures fill the grid's list, which the click preview reads too.
        highlightComments.clear();
        if (storeDetail != null && storeDetail.getResource() != null) {
            for (ResourceBean resource : storeDetail.getResource()) {
                // Each resource is copied into a new bean carrying only id, path and type; e.g.
                // three resources give three grid items in the same order.
                HighlightCommentBean picture = new HighlightCommentBean();
                picture.setId(resource.getId());
                picture.setPath(resource.getPath());
                picture.setType(resource.getType());
                highlightComments.add(picture);
            }
        }
        // One full refresh after the loop covers both the refilled and the emptied case.
        previewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public HBaseActivity getContext() {
        return this;
    }

    @SingleClick
    @OnClick(R.id.fl_toolbar_left)
    public void onViewClicked() {
        finish();
    }

    public static Bitmap extractVideoFrame(String filePath) throws IOException {
        // The source is set through the overload that takes request headers, here an empty map.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Map<String,String> headers=new HashMap<>();

        Bitmap bitmap = null;

        try {
            retriever.setDataSource(filePath, headers);
            // With no time given, getFrameAtTime picks a frame itself; the result stays null if
            // the source is rejected with IllegalArgumentException.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // Released in finally, so the retriever is freed whether or not extraction succeeded.
            retriever.release();
        }

        return bitmap;
    }
}
