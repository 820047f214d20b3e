/*
 * Supplies the new find screen with its model, a permission requester, a three-column grid and one
 * media list with its adapter, each once per activity component. The list starts with two tiles,
 * so the presenter and the adapter see those tiles from the first bind.
 */
package com.quataro.langya.di.module;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.mvp.contract.ReleaseFindContract;
import com.quataro.langya.mvp.model.ReleaseFindModel;
import com.quataro.langya.mvp.ui.adapter.CommentImgVideoAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * A new find's media grid: one list shared by the presenter and the adapter, starting with the
 * add-video (107) and add-picture (106) tiles.
 */
@Module
public abstract class ReleaseFindModule {

    @Binds
    abstract ReleaseFindContract.ReleaseFindModelContract bindReleaseFindModel(ReleaseFindModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(ReleaseFindContract.View view) {
        return new RxPermissions(view.getContext());
    }

    @ActivityScope
    @Provides
    static GridLayoutManager provideLayoutManager(ReleaseFindContract.View view) {
        return new GridLayoutManager(view.getContext(), 3);
    }

    @ActivityScope
    @Provides
    static List<MultiItemEntity> provideItems() {
        List<MultiItemEntity> items = new ArrayList<>();
        // Each lambda implements MultiItemEntity by returning a fixed type; added in this order,
        // the video tile sits at position 0 and the picture tile at position 1.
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
