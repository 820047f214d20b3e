/*
 * Dagger component that injects TeamFragment using TeamModule and AppComponent; fragment scope
 * limits scoped bindings to one instance per component.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.di.module.TeamModule;
import com.quataro.langya.mvp.contract.TeamContract;
import com.quataro.langya.mvp.ui.fragment.fragment.TeamFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = TeamModule.class, dependencies = AppComponent.class)
public interface TeamComponent {

    void inject(TeamFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * Binds the fragment's TeamView so this graph's bindings can depend on it.
         */
        @BindsInstance
        Builder view(TeamContract.TeamView view);

        Builder appComponent(AppComponent appComponent);

        TeamComponent build();
    }
}
