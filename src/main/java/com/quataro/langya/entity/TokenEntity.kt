package com.quataro.langya.entity

/**
 * Answer of the login endpoints. type is "login" for an existing account and anything else for a
 * new one; a third-party login of an account without a phone has no token but a session_key.
 */
data class TokenEntity(
    val token: String?,
    val expires_in: Int,
    val type: String,
    val session_key: String?
)
