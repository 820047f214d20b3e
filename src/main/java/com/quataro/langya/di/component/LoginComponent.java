/*
 * Dagger component that injects LoginActivity from LoginModule and AppComponent, keeping one
 * instance of each activity-scoped binding per built component.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.LoginModule;
import com.quataro.langya.mvp.contract.LoginContract;
import com.quataro.langya.mvp.ui.activity.login.LoginActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = LoginModule.class, dependencies = AppComponent.class)
public interface LoginComponent {

    void inject(LoginActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Named activity, but it binds the LoginContract.View passed in.
         */
        @BindsInstance
        Builder activity(LoginContract.View view);

        Builder appComponent(AppComponent appComponent);

        LoginComponent build();
    }
}
