/*
 * Sends the app's API requests through the xUtils HTTP client and reports each outcome to a UI
 * Handler as a Message. A request method first checks connectivity. It may then show a SimpleHUD
 * loading dialog, and it builds RequestParams with buildPostParams or buildPostBodyParams: the URL
 * is BASE_URL + POST_BASE_URL + method name, plus an Authorization token header. For a JSON reply,
 * the handler gets the caller's typeID as what and the raw body as obj, after any non-success code
 * is toasted and the login-failure codes trigger a re-login. Network failures post
 * HTTP_REQUEST_TIMEOUT or HTTP_ERROR instead. The first xGet overload gives its response body to a
 * NormalResultCallbak instead of the handler, and the uploadFile methods can also report to a
 * FileProgressCallback.
 */
package com.quataro.langya.http;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quataro.langya.R;
import com.quataro.langya.base.BaseApplication;
import com.quataro.langya.utils.BitmapUtils;
import com.quataro.langya.utils.NetWorkUtils;
import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UserCacheUtil;

import info.qualetro.simplehud.SimpleHUD;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * The status constants below are used two ways. Some are Handler message codes
 * (HTTP_REQUEST_TIMEOUT, HTTP_ERROR, HTTP_MEDIA_PROGRESS and the request codes callers pass as
 * typeID). HTTP_SUCCESS_CODE is compared with the "code" field of a server reply.
 */
public class HttpModeBase<T> {
    /**
     * 超时
     */
    public static final int HTTP_REQUEST_TIMEOUT = 153;
    /**
     * 返回错误
     */
    public static final int HTTP_ERROR = 256;
    /**
     * 请求 成功码
     */
    public static final int HTTP_SUCCESS_CODE = 10000;
    /**
     * 登录过期
     */
    public static final int HTTP_UNAUTHORIZED = 20001;
    /**
     * 资料不完整
     */
    public static final int HTTP_INCOMPLETE_INFO = 20002;
    //请求码
    public static final int HTTP_REQUESTCODE_1 = 1 + 256;
    /**
     * Request codes start at 1 + 256 = 257, just above HTTP_ERROR (256), so a typeID taken from
     * this list never equals HTTP_ERROR or HTTP_REQUEST_TIMEOUT (153) in the handler's switch.
     */
    public static final int HTTP_REQUESTCODE_2 = 2 + 256;
    public static final int HTTP_REQUESTCODE_3 = 3 + 256;
    public static final int HTTP_REQUESTCODE_4 = 4 + 256;
    public static final int HTTP_REQUESTCODE_5 = 5 + 256;
    public static final int HTTP_REQUESTCODE_6 = 6 + 256;
    public static final int HTTP_REQUESTCODE_7 = 7 + 256;
    public static final int HTTP_REQUESTCODE_8 = 8 + 256;
    public static final int HTTP_REQUESTCODE_9 = 9 + 256;
    /**
     * 272 and 273 equal 256 + 16 and 256 + 17, so the sums 256 + 10 through 256 + 15 are not used
     * by any request code here.
     */
    public static final int HTTP_REQUESTCODE_10 = 272;
    public static final int HTTP_REQUESTCODE_11 = 273;
    /**
     * The media codes sit 4096 above the 257–261 range, giving 4353 (IMG), 4354 (VIDEO), 4355
     * (IMG_MUL), 4356 (IMG_1) and 4357 for HTTP_MEDIA_PROGRESS, which onLoading in uploadFile
     * sends.
     */
    public static final int HTTP_REQUESTCODE_IMG = 4096 + 257;
    public static final int HTTP_REQUESTCODE_IMG_MUL = 4096 + 259;
    public static final int HTTP_REQUESTCODE_IMG_1 = 4096 + 260;
    public static final int HTTP_REQUESTCODE_VIDEO = 4096 + 258;
    //上传进度
    public static final int HTTP_MEDIA_PROGRESS = 4096 + 261;
    //存放群聊头像的文件夹
    public static final String GROUP_FACE_512 = "wpipes/dir/group_512/";
    //存放用户头像文件夹
    public static final String FACE_128 = "dir/face_128/";
    public static final String FACE_64 = "dir/face_64/";
    public static final String FACE_512 = "wpipes/dir/face_512/";
    //存放聊天背景文件夹
    public static final String CHAT_BG = "wpipes/dir/image/";

    /**
     * Each request URL is built as BASE_URL + POST_BASE_URL + methodName and passed to
     * ServerAddress.of. A methodName of "user/info" therefore goes to the base host under
     * "api/user/info".
     */
    public static final String BASE_URL = "https://uapi.app.example/";
    public static final String POST_BASE_URL = "api/";
    public static final String WS_BASE_URL = "wss://uapi.app.example/ws/";
    /**
     * Used for connectivity checks, the HUD, toasts and the error strings placed in Message.obj.
     */
    private Context mContext;

    // 使用Handler给UI主线程发送消息
    private Handler mHandler;

    /**
     * Both values are kept for the object's lifetime. Every request started from this instance
     * posts its result messages to this one handler.
     */
    public HttpModeBase(Handler mHandler, Context mContext) {
        this.mHandler = mHandler;
        this.mContext = mContext;
    }

    /**
     * Callback variant of GET. It checks connectivity against the application instance rather than
     * mContext, shows no HUD and gives the body to resultCallbak without reading its "code" field.
     * When offline, only resultCallbak.onError runs. A failed request instead posts
     * HTTP_REQUEST_TIMEOUT or HTTP_ERROR to mHandler and does not call resultCallbak.
     */
    public void xGet(final String methodName, Map<String, Object> paramMap, final NormalResultCallbak resultCallbak) {
        boolean isConnected = NetWorkUtils.isConnected(BaseApplication.getInstance());
        if (isConnected) {
            RequestParams params = buildPostParams(methodName, paramMap);
            x.http().get(params, new Callback.CommonCallback<String>() {


                @Override
                public void onSuccess(String result) {
                    // A reply starting with a byte-order mark would keep that character in the
                    // string handed on; dropping it lets the body begin with its first JSON
                    // character.
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1);
                    }

                    resultCallbak.onSuccess(result);
                    Log.d("Park_Response", result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    //失败返回错误码
                    Message msg = new Message();
                    // Only a timeout also shows a toast. Other failures post HTTP_ERROR silently,
                    // and the handler decides what to display.
                    if (ex instanceof SocketTimeoutException) {
                        msg.what = HTTP_REQUEST_TIMEOUT;
                        msg.obj = mContext.getResources().getString(R.string.text_request_timeout);
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_net_error));
                    } else {
                        msg.what = HTTP_ERROR;
                        msg.obj = mContext.getResources().getString(R.string.text_network_request_error);
                    }
                    mHandler.sendMessage(msg);
                    ex.printStackTrace();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }
            });
        } else {
            resultCallbak.onError();
        }

    }

    /**
     * Form-encoded POST. buildPostParams adds the entries of paramMap with
     * addQueryStringParameter, so they are sent as URL query parameters rather than in a request
     * body. The server's reply goes to the handler as message typeID.
     */
    public void xPost(final int typeID, final String methodName, Map<String, Object> paramMap, final Boolean isProgress) {
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            //加载框由公共来管理
            if (isProgress) {
                // The HUD is shown before the request is built. Every path after a request is
                // started reaches a dismiss: onError, onCancelled or onFinished.
                SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
            }
            RequestParams params = buildPostParams(methodName, paramMap);

            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1);
                    }
                    //服务器返回状态码判断 中心提示
                    try {
                        // If the body is not JSON, HTTP_ERROR is sent to the handler instead of a
                        // typeID message.
                        JSONObject jsonObject = new JSONObject(result);
                        // optInt returns 0 when "code" is missing or not a number. Such a reply
                        // counts as a failure and toasts optString("msg"), which is "" when "msg"
                        // is missing.
                        int code = jsonObject.optInt("code");
                        if (code != HTTP_SUCCESS_CODE) {
                            ToastUtil.show(mContext, jsonObject.optString("msg"));
                            //登录验证不过
                            if (code == 20001 || code == 20003 || code == 20004) {
                                //重新登录
                                UserCacheUtil.reLoginWithClearData(code);
                            }
                        }
                        //有时候要逻辑处理数据 如果错误码报出就无法判断错误
                        Message msg = mHandler.obtainMessage();
                        // The typeID message is sent whatever the code is, so a handler for a
                        // typeID must read "code" from obj itself before trusting the data.
                        msg.what = typeID;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        Log.d("Park_Response", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendNetworkError();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // xUtils calls onFinished after onError too, so the HUD is dismissed twice on
                    // failure. Dismissing here hides it before the error message is handled.
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                    //失败返回错误码
                    Message msg = new Message();
                    if (ex instanceof SocketTimeoutException) {
                        msg.what = HTTP_REQUEST_TIMEOUT;
                        msg.obj = mContext.getResources().getString(R.string.text_request_timeout);
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_net_error));
                    } else {
                        msg.what = HTTP_ERROR;
                        msg.obj = mContext.getResources().getString(R.string.text_network_request_error);
                    }
                    mHandler.sendMessage(msg);
                    ex.printStackTrace();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                }

                @Override
                public void onFinished() {
                    // On success, this is the only place the HUD is closed, because onSuccess
                    // never dismisses it.
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                }
            });
        } else {
            // Offline: no HUD is shown and no request is made. HTTP_ERROR is posted at once.
            //直接回调handler
            sendNetworkError();
        }
    }

    //post 文件
    public void xPostFile(final int typeID, final String methodName, Map<String, ?> paramMap, final Boolean isProgress) {
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            //加载框由公共来管理
            if (isProgress) {
                SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
            }
            // Unlike xPost, the values travel in a multipart body built by buildPostBodyParams,
            // and paramMap may hold File or other non-String values. The response handling below
            // matches xPost line for line.
            RequestParams params = buildPostBodyParams(methodName, paramMap);

            x.http().post(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1);
                    }
                    //服务器返回状态码判断 中心提示
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code != HTTP_SUCCESS_CODE) {
                            ToastUtil.show(mContext, jsonObject.optString("msg"));
                            //登录验证不过
                            if (code == 20001 || code == 20003 || code == 20004) {
                                //重新登录
                                UserCacheUtil.reLoginWithClearData(code);
                            }
                        }
                        //有时候要逻辑处理数据 如果错误码报出就无法判断错误
                        Message msg = mHandler.obtainMessage();
                        msg.what = typeID;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        Log.d("Park_Response", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendNetworkError();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                    //失败返回错误码
                    Message msg = new Message();
                    if (ex instanceof SocketTimeoutException) {
                        msg.what = HTTP_REQUEST_TIMEOUT;
                        msg.obj = mContext.getResources().getString(R.string.text_request_timeout);
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_net_error));
                    } else {
                        msg.what = HTTP_ERROR;
                        msg.obj = mContext.getResources().getString(R.string.text_network_request_error);
                    }
                    mHandler.sendMessage(msg);
                    ex.printStackTrace();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                }

                @Override
                public void onFinished() {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                }
            });
        } else {
            //直接回调handler
            sendNetworkError();
        }
    }


    /**
     * Handler-based GET. Unlike the callback overload, it shows the optional HUD, checks the
     * reply's "code" field, triggers re-login on 20001/20003/20004 and posts typeID, or HTTP_ERROR
     * when the body is not JSON.
     */
    public void xGet(final int typeID, final String methodName, Map<String, Object> paramMap, final Boolean isProgress) {
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            //加载框由公共来管理
            if (isProgress) {
                SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
            }
            RequestParams params = buildPostParams(methodName, paramMap);
            params.setMultipart(true);
            x.http().get(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1);
                    }
                    //服务器返回状态码判断 中心提示
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code != HTTP_SUCCESS_CODE) {
                            ToastUtil.show(mContext, jsonObject.optString("msg"));
                            //登录验证不过
                            if (code == 20001 || code == 20003 || code == 20004) {
                                //重新登录
                                UserCacheUtil.reLoginWithClearData(code);
                            }
                        }
                        //有时候要逻辑处理数据 如果错误码报出就无法判断错误
                        Message msg = mHandler.obtainMessage();
                        msg.what = typeID;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        Log.d("Park_Response", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendNetworkError();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                    //失败返回错误码
                    Message msg = new Message();
                    if (ex instanceof SocketTimeoutException) {
                        msg.what = HTTP_REQUEST_TIMEOUT;
                        msg.obj = mContext.getResources().getString(R.string.text_request_timeout);
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_net_error));
                    } else {
                        msg.what = HTTP_ERROR;
                        msg.obj = mContext.getResources().getString(R.string.text_network_request_error);
                    }
                    mHandler.sendMessage(msg);
                    ex.printStackTrace();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                }

                @Override
                public void onFinished() {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                }
            });
        } else {
            //直接回调handler
            sendNetworkError();
        }

    }

    /**
     * PUT sent through x.http().request with HttpMethod.PUT. The parameters are still query-string
     * entries from buildPostParams. The reply is handled exactly as in xPost.
     */
    public void xPut(final int typeID, final String methodName, Map<String, Object> paramMap, final Boolean isProgress) {
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            //加载框由公共来管理
            if (isProgress) {
                SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
            }
            RequestParams params = buildPostParams(methodName, paramMap);

            x.http().request(HttpMethod.PUT, params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1);
                    }
                    //服务器返回状态码判断 中心提示
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code != HTTP_SUCCESS_CODE) {
                            ToastUtil.show(mContext, jsonObject.optString("msg"));
                            //登录验证不过
                            if (code == 20001 || code == 20003 || code == 20004) {
                                //重新登录
                                UserCacheUtil.reLoginWithClearData(code);
                            }
                        }
                        //有时候要逻辑处理数据 如果错误码报出就无法判断错误
                        Message msg = mHandler.obtainMessage();
                        msg.what = typeID;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        Log.d("Park_Response", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendNetworkError();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                    //失败返回错误码
                    Message msg = new Message();
                    if (ex instanceof SocketTimeoutException) {
                        msg.what = HTTP_REQUEST_TIMEOUT;
                        msg.obj = mContext.getResources().getString(R.string.text_request_timeout);
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_net_error));
                    } else {
                        msg.what = HTTP_ERROR;
                        msg.obj = mContext.getResources().getString(R.string.text_network_request_error);
                    }
                    mHandler.sendMessage(msg);
                    ex.printStackTrace();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                }

                @Override
                public void onFinished() {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                }
            });
        } else {
            //直接回调handler
            sendNetworkError();
        }
    }

    /**
     * DELETE request. Because it skips buildPostParams, it has no 8000 ms connect timeout and no
     * request log line. The reply handling is the same as in xPost.
     */
    public void xDelete(final int typeID, String methodName, Map<String, Object> paramMap, final Boolean isProgress) {
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            //加载框由公共来管理
            if (isProgress) {
                SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_loading), true);
            }
            // Built here rather than in buildPostParams, so only the URL, the parameters (as query
            // string, skipping null values) and the two headers are set on this request.
            RequestParams params = new RequestParams(ServerAddress.of(BASE_URL + POST_BASE_URL + methodName));
            addQueryParameters(params, paramMap);

            params.addHeader("Content-Type", "application/x-www-form-urlencoded");


            params.addHeader("Authorization", getToken());


            // The parameters added by addQueryParameters go in the URL, since a DELETE built this
            // way carries no body parameters.
            x.http().request(HttpMethod.DELETE, params, new Callback.CommonCallback<String>() {


                @Override
                public void onSuccess(String result) {
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1);
                    }
                    //服务器返回状态码判断 中心提示
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.optInt("code");
                        if (code != HTTP_SUCCESS_CODE) {
                            ToastUtil.show(mContext, jsonObject.optString("msg"));
                            //登录验证不过
                            if (code == 20001 || code == 20003 || code == 20004) {
                                //重新登录
                                UserCacheUtil.reLoginWithClearData(code);
                            }
                        }
                        //有时候要逻辑处理数据 如果错误码报出就无法判断错误
                        Message msg = mHandler.obtainMessage();
                        msg.what = typeID;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        Log.d("Park_Response", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendNetworkError();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                    //失败返回错误码
                    Message msg = new Message();
                    if (ex instanceof SocketTimeoutException) {
                        msg.what = HTTP_REQUEST_TIMEOUT;
                        msg.obj = mContext.getResources().getString(R.string.text_request_timeout);
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_net_error));
                    } else {
                        msg.what = HTTP_ERROR;
                        msg.obj = mContext.getResources().getString(R.string.text_network_request_error);
                    }
                    mHandler.sendMessage(msg);
                    ex.printStackTrace();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                }

                @Override
                public void onFinished() {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                }
            });
        } else {
            //直接回调handler
            sendNetworkError();
        }
    }


    /** Posts HTTP_ERROR with the network error text to the handler. */
    private void sendNetworkError() {
        Message msg = new Message();
        msg.what = HTTP_ERROR;
        msg.obj = mContext.getResources().getString(R.string.text_network_request_error);
        mHandler.sendMessage(msg);
    }

    /**
     * Shared by xGet, xPost, xPut and uploadFile. It reads the token through getToken on every
     * call, so a token saved after login or re-login is used by the very next request.
     */
    private static RequestParams buildPostParams(String methodName, Map<String, Object> paramMap) {
        RequestParams params = new RequestParams(ServerAddress.of(BASE_URL + POST_BASE_URL + methodName));

        addQueryParameters(params, paramMap);


        // Connect timeout in milliseconds (8 s). uploadFile raises it to 30000 on the params
        // returned from here.
        params.setConnectTimeout(8000);


        params.addHeader("Content-Type", "application/x-www-form-urlencoded");


        // The token is sent exactly as UserCacheUtil stores it, with no scheme prefix added here.
        params.addHeader("Authorization", getToken());

        Log.d("Park_Request", params.toString());


        return params;
    }

    /** Adds each entry of paramMap that has a value as a query-string parameter; a null map adds none. */
    private static void addQueryParameters(RequestParams params, Map<String, Object> paramMap) {
        if (paramMap != null) {
            for (String key : paramMap.keySet()) {
                if (paramMap.get(key) != null) {
                    // Values are converted with String.valueOf, so an Integer 5 is sent as "5" and
                    // a Boolean true as "true".
                    params.addQueryStringParameter(key, String.valueOf(paramMap.get(key)));
                }
            }
        }
    }

    /**
     * A one-entry map is sent as an explicit UTF-8 MultipartBody. Larger maps add each file as a
     * multipart/form-data body part. An empty map takes the else branch and adds no file. Null
     * files are skipped. Values that are not files (e.g. the feedback text) go as plain parts.
     */
    private static RequestParams buildPostBodyParams(String methodName, Map<String, ?> paramMap) {
        RequestParams params = new RequestParams(ServerAddress.of(BASE_URL + POST_BASE_URL + methodName));

        if (paramMap != null) {
            // The size check counts entries, null values included. A map with one key whose value
            // is null takes this branch and ends with no request body set.
            if (paramMap.size() == 1) {
                List<KeyValue> list = new ArrayList<KeyValue>();
                for (String key : paramMap.keySet()) {
                    if (paramMap.get(key) != null) {
                        list.add(new KeyValue(key, paramMap.get(key)));
                        // With exactly one entry, this runs at most once. The body holds that
                        // single KeyValue and is encoded as UTF-8.
                        MultipartBody body = new MultipartBody(list, "UTF-8");
                        params.setRequestBody(body);

                    }
                }
            } else {
                // Two or more entries: each non-null value is added as its own part, tagged with
                // the multipart/form-data content type.
                params.setMultipart(true);
                for (String key : paramMap.keySet()) {
                    if (paramMap.get(key) != null) {
                        params.addBodyParameter(key, paramMap.get(key), "multipart/form-data");

                    }
                }
            }


        }


        // Same 8 s connect timeout as buildPostParams. The upload path here gets no longer
        // timeout.
        params.setConnectTimeout(8000);


        // Set unconditionally, even when paramMap is null and no parts were added.
        params.addHeader("Content-Type", "multipart/form-data");


        params.addHeader("Authorization", getToken());

        Log.d("Park_Request", params.toString());


        return params;
    }

    /**
     * Single point where request code reads the auth token. Both param builders call it.
     */
    private static String getToken() {
        return UserCacheUtil.getToken();
    }

    /**
     * 上传文件
     *
     * @param typeID              上传成功时发给Handler的消息类型
     * @param type                文件类型（未使用）
     * @param methodName          请求的接口名称
     * @param filePath            需要上传文件的本地地址
     * @param paramMap            接口需要的参数
     * @param isProgress          是否显示一个进度框
     * @param fileProgressCallback 上传文件进度回调
     */
    public void uploadFile(final int typeID, String type, final String methodName, String filePath, Map<String, Object> paramMap, final Boolean isProgress, final FileProgressCallback fileProgressCallback) {
        boolean isConnected = NetWorkUtils.isConnected(mContext);
        if (isConnected) {
            //加载框由公共来管理
            if (isProgress) {
                SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_uploading), true);
            }
            // Any entries in paramMap go in the query string through buildPostParams. The file is
            // the only body part.
            RequestParams params = buildPostParams(methodName, paramMap);

            // Overrides the 8000 ms set by buildPostParams, because an image upload can take
            // longer to connect and start.
            params.setConnectTimeout(30000);
            File file;
            try {
                // Tries to get a scaled copy of the image from filePath read as a Uri. Any
                // exception falls back to the unscaled file at filePath. If scal returns null,
                // file stays null and the check below fails.
                file = BitmapUtils.scal(Uri.parse(filePath));
            } catch (Exception e) {
                file = new File(filePath);
                e.printStackTrace();
            }

            params.setMultipart(true);

            // A null or missing file dismisses the HUD, posts HTTP_ERROR, calls onError and returns.
            if (file != null && file.exists()) {
                // The multipart field name is fixed as "avatar" whatever methodName is called.
                params.addBodyParameter("avatar", file);
                params.setMultipart(true);
            } else {
                if (isProgress) {
                    SimpleHUD.dismiss();
                }
                sendNetworkError();
                if (fileProgressCallback != null) {
                    fileProgressCallback.onError();
                }
                return;
            }

            x.http().post(params, new Callback.ProgressCallback<String>() {
                @Override
                public void onWaiting() {
                }

                @Override
                public void onStarted() {
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // Reports only once some bytes are sent. The float division makes the
                    // percentage round down: 500000 of 2000000 gives 25, and 999 of 1000 gives 99,
                    // not 100.
                    if (current > 0) {
                        int pre = (int) (((float) current / (float) total) * 100f);
                        Message msg = mHandler.obtainMessage();
                        msg.what = HTTP_MEDIA_PROGRESS;
                        // obj is an Integer percentage from 1 to 100, unlike the String obj of the
                        // other messages.
                        msg.obj = pre;
                        mHandler.sendMessage(msg);
                        if (fileProgressCallback != null) {
                            fileProgressCallback.onProgress(pre);
                        }
                    }
                }

                // Unlike the JSON requests, the body is not stripped of a byte-order mark or
                // parsed, and no code check or re-login happens. The raw string goes to the
                // handler and then to the callback, and onFinished closes the HUD.
                @Override
                public void onSuccess(String result) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = typeID;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    if (fileProgressCallback != null) {
                        fileProgressCallback.onSuccess(result);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                    //失败返回错误码
                    Message msg = new Message();
                    if (ex instanceof SocketTimeoutException) {
                        msg.what = HTTP_REQUEST_TIMEOUT;
                        msg.obj = mContext.getResources().getString(R.string.text_request_timeout);
                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.text_net_error));
                    } else {
                        msg.what = HTTP_ERROR;
                        msg.obj = mContext.getResources().getString(R.string.text_network_request_error);
                    }
                    mHandler.sendMessage(msg);
                    ex.printStackTrace();
                    // The callback hears of a failure only after the handler message has been
                    // sent.
                    if (fileProgressCallback != null) {
                        fileProgressCallback.onError();
                    }
                }

                // A cancelled upload posts no handler message and does not call
                // fileProgressCallback.
                @Override
                public void onCancelled(CancelledException cex) {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                }

                @Override
                public void onFinished() {
                    if (isProgress) {
                        SimpleHUD.dismiss();
                    }
                }
            });
        } else {
            //直接回调handler
            sendNetworkError();
            // Offline: both the handler (HTTP_ERROR) and the callback are told, and no HUD is
            // shown.
            if (fileProgressCallback != null) {
                fileProgressCallback.onError();
            }
        }
    }

    /**
     * Same upload without a progress callback. Progress still reaches the handler as
     * HTTP_MEDIA_PROGRESS messages.
     */
    public void uploadFile(final int typeID, String type, final String methodName, String filePath, Map<String, Object> paramMap, final Boolean isProgress) {
        uploadFile(typeID, type, methodName, filePath, paramMap, isProgress, null);
    }


}
