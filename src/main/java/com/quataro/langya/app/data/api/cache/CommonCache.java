package com.quataro.langya.app.data.api.cache;

import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.home.FlowLayoutBean;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

//通用
public interface CommonCache {
    //加载种类
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<Response<BaseResponse<List<FlowLayoutBean>>>>> requestLoadChiheTypeList(Observable<Response<BaseResponse<List<FlowLayoutBean>>>> observable,
                                                                                              DynamicKey dynamicKey,
                                                                                              EvictDynamicKey evictDynamicKey);

}
