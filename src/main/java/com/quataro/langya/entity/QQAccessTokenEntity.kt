package com.quataro.langya.entity

/**
 * The JSON the QQ SDK hands to IUiListener.onComplete after authorization; only openid and
 * access_token are sent on to the server.
 */
data class QQAccessTokenEntity(
    val access_token: String,
    val authority_cost: Int,
    val encrytoken: String,
    val expires_in: Int,
    val expires_time: Long,
    val login_cost: Int,
    val msg: String,
    val openid: String,
    val page_type: String,
    val pay_token: String,
    val pf: String,
    val pfkey: String,
    val query_authority_cost: Int,
    val auth_time: Long,
    val ret: Int
)
