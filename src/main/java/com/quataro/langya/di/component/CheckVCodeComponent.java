/*
 * Dagger component that wires CheckVCodeActivity from AppComponent and CheckVCodeModule bindings.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.CheckVCodeModule;
import com.quataro.langya.mvp.contract.CheckVCodeContract;
import com.quataro.langya.mvp.ui.activity.code.CheckVCodeActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CheckVCodeModule.class, dependencies = AppComponent.class)
public interface CheckVCodeComponent {

    void inject(CheckVCodeActivity activity);

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder view(CheckVCodeContract.View view);

        Builder appComponent(AppComponent appComponent);

        CheckVCodeComponent build();
    }
}
