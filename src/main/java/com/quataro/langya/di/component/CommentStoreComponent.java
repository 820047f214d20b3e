/*
 * Dagger component that wires CommentStoreActivity, joining AppComponent's bindings with those of
 * CommentStoreModule.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.CommentStoreModule;
import com.quataro.langya.mvp.contract.CommentStoreContract;
import com.quataro.langya.mvp.ui.activity.daka.CommentStoreActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = CommentStoreModule.class, dependencies = AppComponent.class)
public interface CommentStoreComponent {

    void inject(CommentStoreActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binds the given IView instance into the graph, so the module's providers can receive it
         * as a parameter.
         */
        @BindsInstance
        Builder activity(CommentStoreContract.IView view);

        Builder appComponent(AppComponent appComponent);

        CommentStoreComponent build();
    }
}
