/*
 * Dagger component for ReleaseFindActivity combining ReleaseFindModule and AppComponent, under
 * activity scope so each scoped binding is made once per component instance.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.ReleaseFindModule;
import com.quataro.langya.mvp.contract.ReleaseFindContract;
import com.quataro.langya.mvp.ui.activity.find.ReleaseFindActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = ReleaseFindModule.class, dependencies = AppComponent.class)
public interface ReleaseFindComponent {

    void inject(ReleaseFindActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * The ReleaseFindContract.View given here is injectable into every binding of this graph.
         */
        @BindsInstance
        Builder view(ReleaseFindContract.View view);

        Builder appComponent(AppComponent appComponent);

        ReleaseFindComponent build();
    }
}
