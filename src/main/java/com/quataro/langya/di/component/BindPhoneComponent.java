/*
 * Dagger component that wires PhoneActivity, combining AppComponent's app-wide bindings with those
 * of BindPhoneModule.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.BindPhoneModule;
import com.quataro.langya.mvp.contract.BindPhoneContract;
import com.quataro.langya.mvp.ui.activity.code.PhoneActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = BindPhoneModule.class, dependencies = AppComponent.class)
public interface BindPhoneComponent {

    void inject(PhoneActivity activity);

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder view(BindPhoneContract.View view);

        Builder appComponent(AppComponent appComponent);

        BindPhoneComponent build();
    }
}
