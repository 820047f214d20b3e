/*
 * Dagger component that fills the @Inject fields of a DakaRecordFragment from DakaRecordModule and
 * AppComponent; fragment scope keeps one instance of each scoped binding per built component.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.di.module.DakaRecordModule;
import com.quataro.langya.mvp.contract.DakaRecordContract;
import com.quataro.langya.mvp.ui.fragment.fragment.DakaRecordFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = DakaRecordModule.class, dependencies = AppComponent.class)
public interface DakaRecordComponent {

    void inject(DakaRecordFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * The instance given here is what DakaRecordModule's providers receive as
         * DakaRecordContract.View.
         */
        @BindsInstance
        Builder view(DakaRecordContract.View view);

        Builder appComponent(AppComponent appComponent);

        DakaRecordComponent build();
    }
}
