/*
 * Supplies CityModel for CityContract.Model requests; the module has no providers and no scoped
 * objects.
 */
package com.quataro.langya.di.module;

import com.quataro.langya.mvp.contract.CityContract;
import com.quataro.langya.mvp.model.CityModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class CityModule {

    @Binds
    abstract CityContract.Model bindCityModel(CityModel model);
}
