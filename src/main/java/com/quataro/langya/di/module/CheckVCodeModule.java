/*
 * Maps CheckVCodeContract.Model to CheckVCodeModel, which Dagger has to obtain through its own
 * binding or constructor.
 */
package com.quataro.langya.di.module;

import com.quataro.langya.mvp.contract.CheckVCodeContract;
import com.quataro.langya.mvp.model.CheckVCodeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CheckVCodeModule {

    @Binds
    abstract CheckVCodeContract.Model bindCheckVCodeModel(CheckVCodeModel model);
}
