/*
 * Dagger component for FindDetailActivity, fed by FindDetailModule and AppComponent; with activity
 * scope, one component yields a single adapter, list, layout manager and IWXAPI.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.FindDetailModule;
import com.quataro.langya.mvp.contract.FindDetailContract;
import com.quataro.langya.mvp.ui.activity.find.FindDetailActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FindDetailModule.class, dependencies = AppComponent.class)
public interface FindDetailComponent {

    void inject(FindDetailActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * The bound view's getActivity() is the context for FindDetailModule's RxPermissions,
         * layout manager and adapter.
         */
        @BindsInstance
        Builder view(FindDetailContract.FindDetailView view);

        Builder appComponent(AppComponent appComponent);

        FindDetailComponent build();
    }
}
