/*
 * Binds BindPhoneModel wherever BindPhoneContract.Model is requested; Dagger must be able to
 * obtain BindPhoneModel itself.
 */
package com.quataro.langya.di.module;

import com.quataro.langya.mvp.contract.BindPhoneContract;
import com.quataro.langya.mvp.model.BindPhoneModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BindPhoneModule {

    @Binds
    abstract BindPhoneContract.Model bindBindPhoneModel(BindPhoneModel model);
}
