/*
 * Classifies Retrofit responses that wrap a BaseResponse and reacts to failures. isLoginOuter
 * treats HTTP 401 as an expired login, isSuccess requires a body, a non-401 status and the body's
 * own success flag, and showErrorToast picks and shows a message. toLogin clears the stored user
 * and login data, then routes to the login screen and finishes the calling Activity once it
 * arrives. None of the methods call each other; the caller picks one after inspecting a response.
 */
package com.quataro.langya.app.data.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quataro.uilibs.manager.UserManager;
import com.quataro.uilibs.utils.LoginManager;
import com.quataro.uilibs.utils.ToastUtils;

import retrofit2.Response;

public class ResponseUtils {
    /**
     * 是否需要重新登录
     */
    public static <T>boolean isLoginOuter(Response<BaseResponse<T>> response){
        return response!=null&&response.code()==401;
    }
    /**
     * 是否请求成功
     */
    public static <T>boolean isSuccess(Response<BaseResponse<T>> response){
        // A 401 counts as failure even when the body reports success, because the status check
        // runs before isSuccess().
        return response!=null&&response.body()!=null && response.code()!=401&&response.body().isSuccess();
    }
    /**
     * 统一错误处理
     */
    public static  <T>void showErrorToast(Context context, Response<BaseResponse<T>> response, boolean isToast,String errorMsg){
        String message="";
        // Only responses with a parsed body reach the switch; with a null response or body nothing
        // is shown.
        if(response!=null&&response.body()!=null) {
            message = response.body().getMessage();

            // On 401 and other codes the caller's errorMsg wins over the server message, while on
            // 200 the server message wins. Example: code 200, empty server message and errorMsg
            // "x" gives "x"; with both empty a fixed fallback text is used.
            switch (response.code()) {
                //登录状态失效，需要重新登录
                case 401:
                    if(isToast) {
                        if (TextUtils.isEmpty(errorMsg)) {
                            if (!TextUtils.isEmpty(message)) {

                            } else {
                                message = "登录失效，请重新登录";
                            }
                        } else {
                            message = errorMsg;
                        }
                    }

                    break;
                case 200:
                    if(isToast) {
                        if (!TextUtils.isEmpty(message)) {

                        } else if (!TextUtils.isEmpty(errorMsg)) {
                            message = errorMsg;
                        } else {
                            message = "网络开小差，请稍后再试";
                        }
                    }
                    break;

                default:
                    if(isToast) {
                        if (TextUtils.isEmpty(errorMsg)) {
                            if (!TextUtils.isEmpty(message)) {

                            } else {
                                message = "网络开小差，请稍后再试";
                            }
                        } else {
                            message = errorMsg;
                        }
                    }
                    break;
            }
            // With isToast false, message still holds the server text but nothing is displayed.
            if(!TextUtils.isEmpty(message)&&isToast){
                ToastUtils.showToast(context, message);
            }
        }
    }

    /**
     * 跳转登录
     */
    public static void toLogin(boolean isToast,final Context mContext){
        if(isToast){
            ToastUtils.showToast(mContext,"登录失效，请重新登录");

        }
        //清除用户信息
        UserManager.getInstance().setUserInfo(null);
        //清除登录信息
        LoginManager.getInstance().clearLoginInfo();
        // mContext must be an Activity, because onArrival casts it in order to finish it. The user
        // and login data are cleared before navigation, so they stay cleared even if no route is
        // found.
        ARouter.getInstance().build("/app/squrabloginarouter/login").navigation(mContext, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
                // Shown when no route matches the path; it names the path and group that failed.
                ToastUtils.showToast(mContext, "There's no route matched!\n" +
                        " Path = [" + postcard.getPath() + "]\n" +
                        " Group = [" + postcard.getGroup() + "]");
            }

            @Override
            public void onArrival(Postcard postcard) {
                ((Activity)mContext).finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
            }
        });
    }
}
