/*
 * Dagger component that injects SettingActivity from SettingModule and AppComponent, creating each
 * activity-scoped binding once per built component.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.SettingModule;
import com.quataro.langya.mvp.contract.SettingContract;
import com.quataro.langya.mvp.ui.activity.setting.SettingActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SettingModule.class, dependencies = AppComponent.class)
public interface SettingComponent {

    void inject(SettingActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binds SettingContract.View; a null value is rejected here with NullPointerException.
         */
        @BindsInstance
        Builder view(SettingContract.View view);

        Builder appComponent(AppComponent appComponent);

        SettingComponent build();
    }
}
