/*
 * Immutable VIP plan record; money stays a String while period is an Int.
 */
package com.quataro.langya.entity

data class VipSuitEntity(val id: Int,
                         val is_recommend: Int,
                         val money: String,
                         val money_describe: String,
                         val period: Int)
