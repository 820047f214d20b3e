package com.quataro.langya.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.b.c.a_2;
import com.jess.arms.integration.j;
import com.jess.arms.mvp.BaseModel;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.service.UserService;
import com.quataro.langya.core.contract.MainContract;
import com.quataro.uilibs.manager.UserInfo;

import io.reactivex.Observable;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Main screen model. Its only request loads the current UserInfo and takes no arguments.
 */
@a_2
public class MainModel extends BaseModel implements MainContract.MainModelContract {
    @Inject
    Gson gson;
    @Inject
    Application application;

    @Inject
    public MainModel(j repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The injected fields are null once this returns, so they must not be used after teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<Response<BaseResponse<UserInfo>>> requestUserInfo() {
        return a.a(UserService.class).requestUserInfo();
    }
}
