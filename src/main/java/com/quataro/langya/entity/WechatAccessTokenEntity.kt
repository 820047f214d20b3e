/*
 * Immutable WeChat access-token record; expires_in is its only Int field.
 */
package com.quataro.langya.entity

data class WechatAccessTokenEntity (val access_token: String, val expires_in: Int, val openid: String, val refresh_token: String, val scope: String, val unionid: String)
