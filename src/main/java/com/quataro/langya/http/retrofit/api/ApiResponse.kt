/*
 * Base callback for every ApiClient request. Subscribing calls onRequestStart, each item is
 * screened by its BaseEntity code before it reaches onSuccess, and completion calls onRequestEnd.
 * Failures are logged, and network or timeout errors are also shown as a toast.
 */
package com.quataro.langya.http.retrofit.api

import com.quataro.langya.base.BaseApplication
import com.quataro.langya.entity.BaseEntity
import com.quataro.langya.utils.LogUtil
import com.quataro.langya.utils.toast
import com.quataro.langya.utils.UserCacheUtil

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.InterruptedIOException
import java.net.ConnectException
import java.util.concurrent.TimeoutException

abstract class ApiResponse<T> : Observer<T> {

    /**
     * 成功回调
     *
     * @param data 后端返回的数据
     */
    abstract fun onSuccess(data: T)

    /**
     * 请求结束回调
     */
    protected open fun onRequestEnd() {}

    /**
     * 请求开始回调
     */
    protected open fun onRequestStart() {}

    /**
     * 是否在异常时自动显示网络异常Tip
     *
     * @return boolean
     */
    protected open val isAutoShowNetErrorToast: Boolean
        get() = true

    override fun onComplete() {
        onRequestEnd()
    }

    override fun onSubscribe(d: Disposable) {
        onRequestStart()
    }

    override fun onNext(t: T & Any) {
        if (t is BaseEntity<*>) {
            // Codes 20001, 20003, 20004 and 50002 never reach onSuccess. Every other code,
            // including other error codes, is passed to onSuccess, so subclasses receive the
            // entity with its code.
            when (t.code) {
                // 登录失效，清除数据重新登录
                20001, 20003, 20004 -> {
                    UserCacheUtil.reLoginWithClearData(t.code)
                }
                // 仅提示后端返回的消息
                50002 -> {
                    BaseApplication.getInstance().toast(t.msg)
                }
                else -> {
                    onSuccess(t)
                }
            }
        } else {
            onSuccess(t)
        }
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        LogUtil.e(e)
        // SocketTimeoutException extends InterruptedIOException, so socket timeouts land in this
        // branch and show the network-error text. The TimeoutException branch below ignores
        // isAutoShowNetErrorToast.
        if (e is ConnectException || e is InterruptedIOException) { //请求失败
            if (isAutoShowNetErrorToast)
                BaseApplication.getInstance().applicationContext.toast("网络异常")
        } else if (e is TimeoutException) { //请求超时
            BaseApplication.getInstance().applicationContext.toast("服务器连接超时")
        }
    }
}
