/*
 * Holds one income record: deserved and total money as strings, the user both nested and by id,
 * and a creation time.
 */
package com.quataro.langya.entity

data class IncomeEntity(
    val deserve_money: String,
    val id: Int,
    val total_money: String,
    val user: User,
    val user_id: Int,
    val created_at:Long
) {
    data class User(
        val avatar: String,
        val gender: String,
        val id: Int,
        val is_fan: Int,
        val is_follow: Int,
        val nickname: String
    )
}
