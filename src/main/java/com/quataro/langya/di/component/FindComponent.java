/*
 * Dagger component that injects CitySquareFragment using FindModule and AppComponent;
 * fragment-scoped bindings live as long as the built component.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.FragmentScope;
import com.quataro.langya.di.module.FindModule;
import com.quataro.langya.mvp.contract.FindContract;
import com.quataro.langya.mvp.ui.fragment.fragment.CitySquareFragment;

import dagger.BindsInstance;
import dagger.Component;

@FragmentScope
@Component(modules = FindModule.class, dependencies = AppComponent.class)
public interface FindComponent {

    void inject(CitySquareFragment fragment);

    @Component.Builder
    interface Builder {

        /**
         * Binds the fragment's FindContract.FindView; a null argument fails at this call with
         * NullPointerException, since the parameter is not marked nullable.
         */
        @BindsInstance
        Builder view(FindContract.FindView view);

        Builder appComponent(AppComponent appComponent);

        FindComponent build();
    }
}
