package com.quataro.langya.app.http;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.http.GlobalHttpHandler;
import com.quataro.uilibs.utils.LoginManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's global HTTP handler: sees each request of the framework's client before it is sent
 * and each response before the caller. Requests name their server by the Domain-Name header and
 * get the signed-in user's token as Authorization; the callers read the code and body themselves
 * (ResponseUtils), so responses pass unchanged.
 */
public class ImageLoaderConfig implements GlobalHttpHandler {
    private final Context context;

    public ImageLoaderConfig(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response) {
        return response;
    }

    @NonNull
    @Override
    public Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request) {
        String token = LoginManager.getInstance().getString(LoginManager.KEY_ACCESS_TOKEN, "");
        return TextUtils.isEmpty(token) ? request : request.newBuilder().header("Authorization", token).build();
    }
}
