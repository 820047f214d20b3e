/*
 * Builds and shows the detail list for the single record the view holds. On creation it first sets
 * the adapter's click callbacks, then fills the injected list with a header item, the record's
 * resource items and a footer item, and refreshes the adapter. A resource click opens a preview
 * popup over the view's RecyclerView. A store click is passed back to the view by name. The
 * constructor also registers an address under the "app_url" domain key with RetrofitUrlManager.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.daka.DakaRecordListBean;
import com.quataro.langya.app.utils.PreviewImgVideoPopUtils;
import com.quataro.langya.mvp.contract.DakaRecordDetailContract;
import com.quataro.langya.mvp.ui.adapter.daka.DakaRecordDetailMultiAdapter;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DakaRecordDetailPresenter extends BasePresenter<DakaRecordDetailContract.Model,
        DakaRecordDetailContract.View> {
    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;

    @Inject
    GridLayoutManager layoutManager;
    @Inject
    List<MultiItemEntity> dataList;
    @Inject
    DakaRecordDetailMultiAdapter adapter;


    @Inject
    public DakaRecordDetailPresenter(DakaRecordDetailContract.Model model, DakaRecordDetailContract.View rootView) {
        // The base presenter must get the model and view first, because every later call reads the
        // view through mRootView.
        super(model, rootView);

        //注册 app_url 对应的域名
        RetrofitUrlManager.getInstance().putDomain("app_url", com.quataro.langya.http.ServerAddress.ofB("https://api.app.example/api/"));
    }

    /**
     * Connects the adapter's two callbacks to the view. onCreate calls it before the items are
     * loaded, so the callbacks are in place before the first refresh.
     */
    private void setupAdapterListener(){
        //点击图片的类型
        adapter.setListener(new DakaRecordDetailMultiAdapter.ItemActionListener() {
            @Override
            public void onResourceClick(ResourceBean resourceBean, int pos) {
                DakaRecordListBean recordListBean = mRootView.getRecordBean();
                // Uses the same condition as loadItems. The preview only opens when resource rows
                // were actually added to the list.
                if(recordListBean.getSign_comment() == null || recordListBean.getResource() == null){
                    return;
                }

                // Hands the whole resource list and the clicked position to the popup, anchored on
                // the view's RecyclerView.
                PreviewImgVideoPopUtils.show(mRootView.getFragmentActivity(),imageLoader,mRootView.getRecyclerView(),recordListBean.getResource(),pos);
            }

            @Override
            public void onStoreClick(String storeName) {
                mRootView.openStoreDetail(storeName);
            }
        });
    }
    /**
     *
     * 组建列表数据：头部、图片资源、尾部。
     */
    private void loadItems() {
        // Appends to dataList without clearing it, so a second call would add a second header,
        // resource set and footer. onCreate calls it only once.
        DakaRecordListBean recordListBean = mRootView.getRecordBean();

        //第一个是要添加一个比布局类型
        MultiItemEntity header = new MultiItemEntity() {
            @Override
            public int getItemType() {
                // Header rows use type 101 and footer rows use 103, while resource beans give
                // their own types. For example, a record with three resources produces five rows:
                // header, three resources, footer.
                return 101;
            }
        };
        dataList.add(header);
        if(recordListBean.getSign_comment() != null && recordListBean.getResource() != null){
            dataList.addAll(recordListBean.getResource());
        }

        MultiItemEntity footer = new MultiItemEntity() {
            @Override
            public int getItemType() {
                return 103;
            }
        };

        dataList.add(footer);

        // The record and the image loader are handed to the adapter before the refresh, so rows
        // bound during it can read them.
        adapter.setRecord(recordListBean);
        adapter.setImageLoader(imageLoader);
        // 刷新列表
        adapter.notifyDataSetChanged();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(){
        setupAdapterListener();
        loadItems();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references after the base teardown, so this activity-scoped
        // presenter holds nothing more once destroyed.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }

}
