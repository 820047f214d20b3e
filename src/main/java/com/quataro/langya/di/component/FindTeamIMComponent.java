/*
 * Dagger component for FindTeamIMActivity, resolving its @Inject fields from FindTeamIMModule and
 * the objects AppComponent exposes, under activity scope.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.FindTeamIMModule;
import com.quataro.langya.mvp.contract.FindTeamIMContract;
import com.quataro.langya.mvp.ui.activity.find.FindTeamIMActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FindTeamIMModule.class, dependencies = AppComponent.class)
public interface FindTeamIMComponent {

    void inject(FindTeamIMActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Makes this FindTeamIMContract.View instance injectable into any binding of this
         * component.
         */
        @BindsInstance
        Builder view(FindTeamIMContract.View view);

        Builder appComponent(AppComponent appComponent);

        FindTeamIMComponent build();
    }
}
