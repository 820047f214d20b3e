/*
 * Dagger component that wires CityActivity from AppComponent and CityModule bindings.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.CityModule;
import com.quataro.langya.mvp.contract.CityContract;
import com.quataro.langya.mvp.ui.activity.CityActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CityModule.class, dependencies = AppComponent.class)
public interface CityComponent {

    void inject(CityActivity activity);

    @Component.Builder
    interface Builder {

        @BindsInstance
        Builder view(CityContract.CityView view);

        /**
         * Supplies the app-wide graph this component depends on. build throws
         * IllegalStateException if it is missing.
         */
        Builder appComponent(AppComponent appComponent);

        CityComponent build();
    }
}
