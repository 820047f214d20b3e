/*
 * Immutable list row; original_money and product_id may be null, coin is Int.
 */
package com.quataro.langya.entity

data class OrderListEntity(
    val coin: Int,
    val id: Int,
    val is_recommend: Int,
    val money: String,
    val original_money: String?,
    val product_id: String?
)
