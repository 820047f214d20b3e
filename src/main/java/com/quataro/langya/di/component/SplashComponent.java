/*
 * Dagger component for SplashActivity, resolving its @Inject fields from SplashModule and the
 * objects AppComponent exposes, under activity scope.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.SplashModule;
import com.quataro.langya.mvp.contract.SplashContract;
import com.quataro.langya.mvp.ui.activity.login.SplashActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SplashModule.class, dependencies = AppComponent.class)
public interface SplashComponent {

    void inject(SplashActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * The builder method is named activity but binds the SplashView contract passed in.
         */
        @BindsInstance
        Builder activity(SplashContract.SplashView view);

        Builder appComponent(AppComponent appComponent);

        SplashComponent build();
    }
}
