/*
 * Dagger component for HomeFragment built from HomeModule and AppComponent; fragment scope gives
 * each built component its own set of scoped instances.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.di.module.HomeModule;
import com.quataro.langya.mvp.contract.HomeContract;
import com.quataro.langya.mvp.ui.fragment.fragment.HomeFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = HomeModule.class, dependencies = AppComponent.class)
public interface HomeComponent {

    void inject(HomeFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * The bound HomeView becomes available to every binding in this graph.
         */
        @BindsInstance
        Builder view(HomeContract.HomeView view);

        Builder appComponent(AppComponent appComponent);

        HomeComponent build();
    }
}
