package com.quataro.langya.mvp.contract;

import androidx.fragment.app.FragmentActivity;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;

/**
 * One check-in record with its comment: the head, its pictures and the store card.
 */
public interface DakaRecordDetailContract {

    interface View extends IView {

        /** The record the page was opened with (route extra "dataBean"). */
        DakaRecordListBean getRecordBean();

        FragmentActivity getFragmentActivity();

        /** The view the picture preview is shown over. */
        android.view.View getRecyclerView();

        void openStoreDetail(String storeId);
    }

    interface Model extends IModel {
    }
}
