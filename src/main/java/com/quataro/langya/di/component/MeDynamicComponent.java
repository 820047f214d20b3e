/*
 * Dagger component for MeDynamicFragment, drawing on MeDynamicModule and the app-level
 * AppComponent, with fragment scope tying scoped instances to one built component.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.di.module.MeDynamicModule;
import com.quataro.langya.mvp.contract.MeDynamicContract;
import com.quataro.langya.mvp.ui.fragment.fragment.MeDynamicFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = MeDynamicModule.class, dependencies = AppComponent.class)
public interface MeDynamicComponent {

    void inject(MeDynamicFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * Binds MeDynamicContract.View so module providers can take it as a parameter.
         */
        @BindsInstance
        Builder view(MeDynamicContract.View view);

        Builder appComponent(AppComponent appComponent);

        MeDynamicComponent build();
    }
}
