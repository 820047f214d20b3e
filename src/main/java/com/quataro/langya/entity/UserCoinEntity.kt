package com.quataro.langya.entity

/**
 * The user's current coin balance.
 */
data class UserCoinEntity(
    val coin: Int
)
