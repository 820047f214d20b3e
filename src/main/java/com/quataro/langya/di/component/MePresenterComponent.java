/*
 * Dagger component whose two inject methods fill either NavMeFragment or NavMineFragment from
 * MeModule and AppComponent, both against one MeContract.MeView binding.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.di.module.MeModule;
import com.quataro.langya.mvp.contract.MeContract;
import com.quataro.langya.mvp.ui.fragment.nav.NavMeFragment;
import com.quataro.langya.mvp.ui.fragment.nav.NavMineFragment;

import dagger.BindsInstance;
import dagger.Component;

/** The "me" page, in either of its two fragments. */
@FragmentScope
@Component(modules = MeModule.class, dependencies = AppComponent.class)
public interface MePresenterComponent {

    void inject(NavMeFragment fragment);

    void inject(NavMineFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * A component holds the single view given here, so each fragment needs a component built
         * with its own view.
         */
        @BindsInstance
        Builder view(MeContract.MeView view);

        Builder appComponent(AppComponent appComponent);

        MePresenterComponent build();
    }
}
