/*
 * Dagger component that injects FindTeamDetailActivity from FindTeamDetailModule and the app-wide
 * AppComponent, creating activity-scoped bindings at most once per component instance.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.FindTeamDetailModule;
import com.quataro.langya.mvp.contract.FindTeamDetailContract;
import com.quataro.langya.mvp.ui.activity.find.FindTeamDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FindTeamDetailModule.class, dependencies = AppComponent.class)
public interface FindTeamDetailComponent {

    void inject(FindTeamDetailActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Both builder methods must be called before build(); Dagger's generated builder throws
         * IllegalStateException for a missing one.
         */
        @BindsInstance
        Builder view(FindTeamDetailContract.View view);

        Builder appComponent(AppComponent appComponent);

        FindTeamDetailComponent build();
    }
}
