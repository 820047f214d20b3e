/*
 * Dagger component that builds the object graph for AmapHistoryActivity. It takes app-wide
 * bindings from AppComponent and screen bindings from AmapHistoryModule.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.AmapHistoryModule;
import com.quataro.langya.mvp.contract.AmapHistoryContract;
import com.quataro.langya.mvp.ui.activity.AmapHistoryActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = AmapHistoryModule.class, dependencies = AppComponent.class)
public interface AmapHistoryComponent {

    void inject(AmapHistoryActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Adds the given view to the graph so the module can depend on it. build throws
         * IllegalStateException if this or appComponent was not called first.
         */
        @BindsInstance
        Builder activity(AmapHistoryContract.AmapHistoryView view);

        Builder appComponent(AppComponent appComponent);

        AmapHistoryComponent build();
    }
}
