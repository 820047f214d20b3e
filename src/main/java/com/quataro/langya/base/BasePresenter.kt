/*
 * Empty marker interface; BaseView's type parameter is bounded by it.
 */
package com.quataro.langya.base

interface BasePresenter {
}
