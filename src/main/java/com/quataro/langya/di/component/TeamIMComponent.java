/*
 * Dagger component for TeamIMFragment, separate from the activity-scoped FindTeamIMComponent,
 * built from TeamIMModule and AppComponent under fragment scope.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.di.module.TeamIMModule;
import com.quataro.langya.mvp.contract.TeamIMContract;
import com.quataro.langya.mvp.ui.fragment.fragment.TeamIMFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = TeamIMModule.class, dependencies = AppComponent.class)
public interface TeamIMComponent {

    void inject(TeamIMFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * Binds TeamIMContract.View; the appComponent call is required as well before build().
         */
        @BindsInstance
        Builder view(TeamIMContract.View view);

        Builder appComponent(AppComponent appComponent);

        TeamIMComponent build();
    }
}
