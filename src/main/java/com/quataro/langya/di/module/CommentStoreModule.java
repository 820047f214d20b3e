/*
 * Provides the store comment screen's model, tag list, flow and grid layout managers and two
 * adapters, all activity-scoped so one component hands out one of each. The tag adapter is built
 * from the scoped tag list and the view's context, the media adapter from the scoped item list, so
 * each list is created before its adapter.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.app.data.entity.CommentStoreLabelBean;
import com.quataro.langya.mvp.contract.CommentStoreContract;
import com.quataro.langya.mvp.model.CommentStoreModel;
import com.quataro.langya.mvp.ui.adapter.CommentImgVideoAdapter;
import com.quataro.langya.mvp.ui.adapter.FlowCommentTagAdapter;
import com.quataro.uilibs.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * A check-in comment: the store's labels in a flow, and the media grid (one list shared by the
 * presenter and the adapter) starting with the add-video (107) and add-picture (106) tiles.
 */
@Module
public abstract class CommentStoreModule {

    @Binds
    abstract CommentStoreContract.Model bindCommentStoreModel(CommentStoreModel model);

    /**
     * Starts empty; scoping means the tag adapter and any other injector of this list type get the
     * same object.
     */
    @ActivityScope
    @Provides
    static List<CommentStoreLabelBean.TagBean> provideTags() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static FlowLayoutManager provideFlowLayoutManager() {
        return new FlowLayoutManager();
    }

    @ActivityScope
    @Provides
    static FlowCommentTagAdapter provideTagAdapter(List<CommentStoreLabelBean.TagBean> tags, CommentStoreContract.IView view) {
        return new FlowCommentTagAdapter(tags, view.getContext());
    }

    /**
     * At the default span size of one, each grid row holds three items.
     */
    @ActivityScope
    @Provides
    static GridLayoutManager provideGridLayoutManager(CommentStoreContract.IView view) {
        return new GridLayoutManager(view.getContext(), 3);
    }

    @ActivityScope
    @Provides
    static List<MultiItemEntity> provideItems() {
        List<MultiItemEntity> items = new ArrayList<>();
        // Each lambda implements MultiItemEntity's one method, getItemType, so these entries carry
        // only a fixed type and no data.
        items.add(() -> 107);
        items.add(() -> 106);
        return items;
    }

    @ActivityScope
    @Provides
    static CommentImgVideoAdapter provideAdapter(List<MultiItemEntity> items) {
        return new CommentImgVideoAdapter(items);
    }
}
