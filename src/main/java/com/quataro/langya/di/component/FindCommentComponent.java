/*
 * Dagger component that injects FindCommentActivity with FindCommentModule's model, layout
 * manager, comment list and adapter, plus AppComponent's exposed objects, under activity scope.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.FindCommentModule;
import com.quataro.langya.mvp.contract.FindCommentContract;
import com.quataro.langya.mvp.ui.activity.find.FindCommentActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = FindCommentModule.class, dependencies = AppComponent.class)
public interface FindCommentComponent {

    void inject(FindCommentActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * The view bound here supplies the activity used as the layout manager's context.
         */
        @BindsInstance
        Builder view(FindCommentContract.FindCommentView view);

        Builder appComponent(AppComponent appComponent);

        FindCommentComponent build();
    }
}
