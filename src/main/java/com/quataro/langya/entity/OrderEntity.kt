/*
 * Immutable holder of an order's coin, money and order_sn, all strings.
 */
package com.quataro.langya.entity

data class OrderEntity(
    val coin: String,
    val money: String,
    val order_sn: String
)
