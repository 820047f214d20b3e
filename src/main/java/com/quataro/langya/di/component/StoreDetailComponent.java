/*
 * Dagger component that injects StoreDetailActivity from StoreDetailModule and AppComponent,
 * keeping activity-scoped bindings to one instance per built component.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.StoreDetailModule;
import com.quataro.langya.mvp.contract.StoreDetailContract;
import com.quataro.langya.mvp.ui.activity.StoreDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = StoreDetailModule.class, dependencies = AppComponent.class)
public interface StoreDetailComponent {

    void inject(StoreDetailActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binds the contract's View2 type, so providers in this graph must request
         * StoreDetailContract.View2 to receive it.
         */
        @BindsInstance
        Builder view(StoreDetailContract.View2 view);

        Builder appComponent(AppComponent appComponent);

        StoreDetailComponent build();
    }
}
