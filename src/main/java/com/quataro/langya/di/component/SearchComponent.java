/*
 * Dagger component shared by SearchActivity and FindSearchAboutStoreActivity, each injected
 * through its own overload from SearchModule and AppComponent with one SearchView binding.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.SearchModule;
import com.quataro.langya.mvp.contract.SearchContract;
import com.quataro.langya.mvp.ui.activity.SearchActivity;
import com.quataro.langya.mvp.ui.activity.find.FindSearchAboutStoreActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = SearchModule.class, dependencies = AppComponent.class)
public interface SearchComponent {

    void inject(SearchActivity activity);

    void inject(FindSearchAboutStoreActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Both activities have to be bindable as SearchContract.SearchView; a component serves
         * only the single view passed here.
         */
        @BindsInstance
        Builder view(SearchContract.SearchView view);

        Builder appComponent(AppComponent appComponent);

        SearchComponent build();
    }
}
