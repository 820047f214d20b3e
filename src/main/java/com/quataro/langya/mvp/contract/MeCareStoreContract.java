package com.quataro.langya.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.base.HBaseFragment;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.entity.MainCareStoreDataBean;

import io.reactivex.Observable;

/**
 * The "me" page's list of the shops the user follows, ten to a page.
 */
public interface MeCareStoreContract {

    interface View extends IView {

        HBaseFragment getFragment();

        /** Starts a refresh as if the user had pulled the list down. */
        void autoRefresh();

        /** false: there is nothing more to load; true: more can be loaded. */
        void onRefreshState(boolean isRefresh);

        /** Hides the empty-list view; the list's own empty view needs no call. */
        default void hideEmpty() {
        }
    }

    interface Model extends IModel {

        Observable<BaseResponse<MainCareStoreDataBean>> loadCareStores(int page);
    }
}
