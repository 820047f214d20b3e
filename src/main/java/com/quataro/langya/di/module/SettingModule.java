/*
 * Binds the settings screen's model contract to SettingModel; the module provides nothing else.
 */
package com.quataro.langya.di.module;

import com.quataro.langya.mvp.contract.SettingContract;
import com.quataro.langya.mvp.model.SettingModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SettingModule {

    @Binds
    abstract SettingContract.Model bindSettingModel(SettingModel model);
}
