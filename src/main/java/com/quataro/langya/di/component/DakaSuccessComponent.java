/*
 * Dagger component that injects DakaSuccessActivity, drawing on DakaSuccessModule and on what
 * AppComponent exposes, such as the Application that the module's IWXAPI provider needs.
 */
package com.quataro.langya.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.quataro.langya.di.module.DakaSuccessModule;
import com.quataro.langya.mvp.contract.DakaSuccessContract;
import com.quataro.langya.mvp.ui.activity.daka.DakaSuccessActivity;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(modules = DakaSuccessModule.class, dependencies = AppComponent.class)
public interface DakaSuccessComponent {

    void inject(DakaSuccessActivity activity);

    @Component.Builder
    interface Builder {

        /**
         * Bound as DakaSuccessContract.View; the module's RxPermissions provider reads its
         * context.
         */
        @BindsInstance
        Builder view(DakaSuccessContract.View view);

        Builder appComponent(AppComponent appComponent);

        DakaSuccessComponent build();
    }
}
