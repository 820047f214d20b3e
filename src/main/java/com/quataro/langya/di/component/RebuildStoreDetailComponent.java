/*
 * Dagger component that injects RebuildStoreDetailActivity, apart from StoreDetailComponent, using
 * RebuildStoreDetailModule and AppComponent, with activity-scoped bindings made once per
 * component.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.RebuildStoreDetailModule;
import com.quataro.langya.mvp.contract.RebuildStoreDetailContract;
import com.quataro.langya.mvp.ui.activity.RebuildStoreDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = RebuildStoreDetailModule.class, dependencies = AppComponent.class)
public interface RebuildStoreDetailComponent {

    void inject(RebuildStoreDetailActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binds RebuildStoreDetailView; build() then needs appComponent too, or it throws
         * IllegalStateException.
         */
        @BindsInstance
        Builder view(RebuildStoreDetailContract.RebuildStoreDetailView view);

        Builder appComponent(AppComponent appComponent);

        RebuildStoreDetailComponent build();
    }
}
