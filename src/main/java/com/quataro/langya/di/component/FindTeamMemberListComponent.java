/*
 * Dagger component that injects FindTeamMemberListActivity; its bindings come from
 * FindTeamMemberListModule, whose view contract is FindTeamMemberContract rather than a same-named
 * one, plus AppComponent.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.FindTeamMemberListModule;
import com.quataro.langya.mvp.contract.FindTeamMemberContract;
import com.quataro.langya.mvp.ui.activity.find.FindTeamMemberListActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FindTeamMemberListModule.class, dependencies = AppComponent.class)
public interface FindTeamMemberListComponent {

    void inject(FindTeamMemberListActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binds FindTeamMemberContract.View, the type the module's providers have to request to
         * receive it.
         */
        @BindsInstance
        Builder view(FindTeamMemberContract.View view);

        Builder appComponent(AppComponent appComponent);

        FindTeamMemberListComponent build();
    }
}
