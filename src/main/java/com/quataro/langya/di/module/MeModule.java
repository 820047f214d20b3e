/*
 * Binds the profile fragment's model contract to MeModel and provides nothing else.
 */
package com.quataro.langya.di.module;

import com.quataro.langya.mvp.contract.MeContract;
import com.quataro.langya.mvp.model.MeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class MeModule {

    @Binds
    abstract MeContract.MeModel bindMeModel(MeModel model);
}
