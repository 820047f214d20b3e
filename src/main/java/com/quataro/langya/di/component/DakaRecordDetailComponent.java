/*
 * Dagger component for DakaRecordDetailActivity, combining DakaRecordDetailModule's bindings with
 * those AppComponent exposes; activity-scoped bindings are created once per built component.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.DakaRecordDetailModule;
import com.quataro.langya.mvp.contract.DakaRecordDetailContract;
import com.quataro.langya.mvp.ui.activity.daka.DakaRecordDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = DakaRecordDetailModule.class, dependencies = AppComponent.class)
public interface DakaRecordDetailComponent {

    void inject(DakaRecordDetailActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Despite the method name, this binds the DakaRecordDetailContract.View instance, not an
         * Activity type; build() throws IllegalStateException if it was never called.
         */
        @BindsInstance
        Builder activity(DakaRecordDetailContract.View view);

        Builder appComponent(AppComponent appComponent);

        DakaRecordDetailComponent build();
    }
}
