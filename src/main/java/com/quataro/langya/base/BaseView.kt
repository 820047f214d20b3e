package com.quataro.langya.base

/**
 * Description: 表现层
 */
interface BaseView<in T: BasePresenter> {
    /**
     * 是否自动展示全局网络异常toast
     * 默认展示
     */
    fun isAutoShowNetErrorToast(): Boolean = true

    /**
     * 请求开始
     */
    fun onRequestStart() {

    }

    /**
     * 请求结束
     */
    fun onRequestEnd() {

    }
}
