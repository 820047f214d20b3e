/*
 * Opens a screen for a tapped sign-in record, choosing the route by whether the record has a sign
 * comment.
 */
package com.quataro.langya.mvp.ui.fragment.fragment;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quataro.langya.app.aspect.SingleClick;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;
import com.quataro.uilibs.utils.ClickUtils;

import timber.log.Timber;

class DakaRecordItemClick implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Used only as the context for navigation.
     */
    final DakaRecordFragment fragment;
    DakaRecordItemClick(DakaRecordFragment mainFragment) {

        this.fragment = mainFragment;
    }
    @Override
    @SingleClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap that isFastDoubleClick flags is dropped, with only a log line.
        if (!ClickUtils.isFastDoubleClick()) {
            Timber.d("单次点击", new Object[0]);
            //跳转
            DakaRecordListBean listBean = (DakaRecordListBean) adapter.getData().get(position);
            // With no comment, only the id is sent, as a string: id 42 travels as "42".
            if (null == listBean.getSign_comment()) {
                ARouter.getInstance().build("/app/squrabdakaarouter/dakasuccess")
                        .withString("sign_in_id", String.valueOf(listBean.getId()))
                        .navigation(fragment.getContext());
            } else {
                // With a comment, the whole bean is handed to the detail route under "dataBean".
                ARouter.getInstance().build("/app/squrabdakaarouter/dakarecorddetail")
                        .withObject("dataBean", listBean)
                        .navigation(fragment.getContext());
            }
        } else {
            Timber.d("单次点击", new Object[0]);
        }
    }
}
