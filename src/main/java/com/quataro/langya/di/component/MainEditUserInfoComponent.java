/*
 * Dagger component that injects MainEditUserInfoActivity, separate from EditUserInfoComponent,
 * using MainEditUserInfoModule and AppComponent under activity scope.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.MainEditUserInfoModule;
import com.quataro.langya.mvp.contract.MainEditUserInfoContract;
import com.quataro.langya.mvp.ui.activity.setting.MainEditUserInfoActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = MainEditUserInfoModule.class, dependencies = AppComponent.class)
public interface MainEditUserInfoComponent {

    void inject(MainEditUserInfoActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binds MainEditUserInfoViewContract, the view type declared in MainEditUserInfoContract;
         * bindings here must ask for that exact type.
         */
        @BindsInstance
        Builder view(MainEditUserInfoContract.MainEditUserInfoViewContract view);

        Builder appComponent(AppComponent appComponent);

        MainEditUserInfoComponent build();
    }
}
