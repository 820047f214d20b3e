/*
 * Dagger component for MainActivity combining MainModule with the objects AppComponent exposes; a
 * new component per activity gives that activity fresh scoped instances.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.MainModule;
import com.quataro.langya.mvp.contract.MainContract;
import com.quataro.langya.mvp.ui.activity.MainActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = MainModule.class, dependencies = AppComponent.class)
public interface MainComponent {

    void inject(MainActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * The given MainContract.View becomes injectable throughout this graph.
         */
        @BindsInstance
        Builder view(MainContract.View view);

        Builder appComponent(AppComponent appComponent);

        MainComponent build();
    }
}
