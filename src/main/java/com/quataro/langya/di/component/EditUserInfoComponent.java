/*
 * Dagger component for EditUserInfoActivity, built from EditUserInfoModule plus AppComponent under
 * activity scope, so its RxPermissions and PicChooserHelper are each shared within one component.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.EditUserInfoModule;
import com.quataro.langya.mvp.contract.EditUserInfoContract;
import com.quataro.langya.mvp.ui.activity.setting.EditUserInfoActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = EditUserInfoModule.class, dependencies = AppComponent.class)
public interface EditUserInfoComponent {

    void inject(EditUserInfoActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Binds the EditUserInfoView whose getActivity() the module uses to build both of those
         * objects.
         */
        @BindsInstance
        Builder activity(EditUserInfoContract.EditUserInfoView view);

        Builder appComponent(AppComponent appComponent);

        EditUserInfoComponent build();
    }
}
