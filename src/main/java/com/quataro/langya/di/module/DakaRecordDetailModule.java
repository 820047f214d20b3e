package com.quataro.langya.di.module;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.mvp.contract.DakaRecordDetailContract;
import com.quataro.langya.mvp.model.DakaRecordDetailModel;
import com.quataro.langya.mvp.ui.adapter.daka.DakaRecordDetailMultiAdapter;

import java.util.ArrayList;
import java.util.List;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

/**
 * One check-in record: a three-column grid (the head and the store card span it, pictures take one
 * column each) over one list shared by the presenter and the adapter.
 */
@Module
public abstract class DakaRecordDetailModule {

    @Binds
    abstract DakaRecordDetailContract.Model bindDakaRecordDetailModel(DakaRecordDetailModel model);

    @ActivityScope
    @Provides
    static GridLayoutManager provideLayoutManager(DakaRecordDetailContract.View view) {
        return new GridLayoutManager(view.getFragmentActivity(), 3);
    }

    @ActivityScope
    @Provides
    static List<MultiItemEntity> provideItems() {
        return new ArrayList<>();
    }

    @ActivityScope
    @Provides
    static DakaRecordDetailMultiAdapter provideAdapter(List<MultiItemEntity> items) {
        return new DakaRecordDetailMultiAdapter(items);
    }
}
