/*
 * Dagger component that injects CareStoreFragment from MeCareStoreModule and AppComponent;
 * fragment-scoped bindings are made once per component instance.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.di.module.MeCareStoreModule;
import com.quataro.langya.mvp.contract.MeCareStoreContract;
import com.quataro.langya.mvp.ui.fragment.fragment.CareStoreFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = MeCareStoreModule.class, dependencies = AppComponent.class)
public interface MeCareStoreComponent {

    void inject(CareStoreFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * The fragment's MeCareStoreContract.View is bound here; passing null throws
         * NullPointerException at this call.
         */
        @BindsInstance
        Builder view(MeCareStoreContract.View view);

        Builder appComponent(AppComponent appComponent);

        MeCareStoreComponent build();
    }
}
