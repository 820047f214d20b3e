package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.find.DynamicDataBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;

/**
 * The user's own dynamics (posts), paged 10 at a time, which can be liked.
 */
public interface MeDynamicContract {

    interface View extends IView {

        HBaseFragment getFragment();

        /** false: the last page is in, load more says so; true: more pages may come. */
        void onLoadFinished(boolean isSuccess);

        /** Starts a refresh of the list as a pull would. */
        void triggerRefresh();
    }

    interface Model extends IModel {

        Observable<Response<BaseResponse<List<DynamicDataBean>>>> requestDynamicHistory(int page);

        Observable<Response<BaseResponse<Object>>> requestDianzan(String findNum);
    }
}
