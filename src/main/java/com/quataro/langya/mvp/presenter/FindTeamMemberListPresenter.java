/*
 * Presents an activity's member list in one of two layouts, chosen by the view's getFromType. Type
 * 2 refreshes imAdapter and type 1 refreshes teamAdapter, and both show the injected members list.
 * On create both adapters get the image loader, and imAdapter also gets the administrator id and a
 * click listener. Its speaking buttons call toggleSpeaking, which fetches the list again after a
 * successful change. Every resume fetches the members, and each fetch updates the title count.
 */
package com.quataro.langya.mvp.presenter;

import android.app.Application;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.quataro.langya.R;
import com.quataro.langya.app.data.api.BaseResponse;
import com.quataro.langya.app.data.api.ResponseUtils;
import com.quataro.langya.app.data.entity.find.FindTeamMemberDataBean;
import com.quataro.langya.app.rx.ErrorHandlerSubscriber;
import com.quataro.langya.app.utils.RxLifecycleUtils;
import com.quataro.langya.mvp.contract.FindTeamMemberContract;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamMemberAdapter_IM;
import com.quataro.langya.mvp.ui.adapter.find.FindTeamMemberAdapter_Team;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import retrofit2.Response;

@ActivityScope
public class FindTeamMemberListPresenter extends BasePresenter<FindTeamMemberContract.Model, FindTeamMemberContract.View> {

    @Inject
    RxErrorHandler errorHandler;
    @Inject
    Application application;
    @Inject
    ImageLoader imageLoader;
    @Inject
    AppManager appManager;
    /**
     * Filled in place from each non-empty successful response; otherwise the previous entries
     * stay.
     */
    @Inject
    List<FindTeamMemberDataBean> members;

    @Inject
    FindTeamMemberAdapter_IM imAdapter;


    @Inject
    FindTeamMemberAdapter_Team teamAdapter;


    @Inject
    public FindTeamMemberListPresenter(FindTeamMemberContract.Model model, FindTeamMemberContract.View rootView) {
        super(model, rootView);
        // Registers the same "app_url" domain as the detail presenter, so member requests go to
        // that base URL.
        RetrofitUrlManager.getInstance().putDomain("app_url", com.quataro.langya.http.ServerAddress.ofB("https://api.service.example/api/"));
    }

    /**
     * Has no retry and no loading indicator. On success the whole list is fetched again, so the
     * button states come from the server's reply.
     */
    private void toggleSpeaking(int activityId, int memberId){
        mModel.changeSpeakingStatus(activityId,memberId)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<Object>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<Object>> baseResultResponse) {
                        if (ResponseUtils.isSuccess(baseResultResponse)) {
                            fetchMembers();
                        } else if (ResponseUtils.isLoginOuter(baseResultResponse)){
                            ResponseUtils.toLogin(true, mRootView.getActivity());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(), baseResultResponse, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    private void handleMembers(BaseResponse<List<FindTeamMemberDataBean>> response){
        // A null or failed body, a missing list or an empty list leaves members untouched and
        // notifies neither adapter.
        if(response==null||!response.isSuccess()||response.getData()==null||response.getData().size()<=0){

        }else {
            members.clear();
            members.addAll(response.getData());
            // A fromType other than 1 or 2 replaces the list without notifying either adapter.
            if(mRootView.getFromType()==2){
                imAdapter.notifyDataSetChanged();
            }else if(mRootView.getFromType()==1){
                //这里显示组队
                teamAdapter.notifyDataSetChanged();
            }

        }
        // Runs on every path, so a failed or empty fetch keeps the old count; for example, 5
        // earlier members followed by an empty response still shows 5.
        mRootView.setTitleWithCount(members.size());
    }

    private void fetchMembers(){
        mModel.loadTeamMembers(mRootView.getActivityId())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandlerSubscriber<Response<BaseResponse<List<FindTeamMemberDataBean>>>>(errorHandler) {
                    @Override
                    public void onNext(Response<BaseResponse<List<FindTeamMemberDataBean>>> baseResultResponse) {
                        if (ResponseUtils.isSuccess(baseResultResponse)) {
                            handleMembers(baseResultResponse.body());
                        } else if (ResponseUtils.isLoginOuter(baseResultResponse)){
                            ResponseUtils.toLogin(true, mRootView.getActivity());
                        } else {
                            ResponseUtils.showErrorToast(mRootView.getActivity(), baseResultResponse, true, "网络开小差，请稍后再试");
                        }
                    }
                });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        // imAdapter gets the administrator id from the view together with the image loader.
        imAdapter.setImageLoaderAndManagerId(imageLoader, mRootView.getAdministratorId());
        teamAdapter.setImageLoader(imageLoader);
        imAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Ignores positions at or beyond the adapter's data size before reading the item.
                if(i<adapter.getData().size()){
                    FindTeamMemberDataBean bean = imAdapter.getItem(i);
                    switch (view.getId()){
                        // This case falls through, so both the no-speaking and speaking buttons
                        // send the same request with the member's activity id and member id.
                        case R.id.tv_no_speaking:
                            ;
                        case R.id.tv_speaking:
                            toggleSpeaking(bean.getActivity().getActivity_id(),bean.getId());
                            break;
                    }
                }
            }
        });
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        // Members are fetched on every resume, including the first one after creation.
        fetchMembers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references after the base presenter's own teardown.
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
