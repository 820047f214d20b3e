/*
 * Dagger component that injects LangImagePreviewActivity, taking bindings from
 * LangImagePreviewModule and from AppComponent as a component dependency, under activity scope.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.LangImagePreviewModule;
import com.quataro.langya.mvp.contract.LangImagePreviewContract;
import com.quataro.langya.mvp.ui.activity.LangImagePreviewActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = LangImagePreviewModule.class, dependencies = AppComponent.class)
public interface LangImagePreviewComponent {

    void inject(LangImagePreviewActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binds the LangImagePreviewView; appComponent below must also be set, or build() throws
         * IllegalStateException.
         */
        @BindsInstance
        Builder view(LangImagePreviewContract.LangImagePreviewView view);

        Builder appComponent(AppComponent appComponent);

        LangImagePreviewComponent build();
    }
}
