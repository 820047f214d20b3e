/*
 * Holds one coin change record: signed amount, creation time, description, list type, and the
 * other user it concerns.
 */
package com.quataro.langya.entity

data class ChangeListWomanEntity(
    val coin: Int,
    val created_at: Long,
    val describe: String,
    val list_type: Int,
    val for_user: ForUser
) {
    data class ForUser(
        val avatar: String,
        val gender: String,
        val id: Int,
        val is_fan: Int,
        val is_follow: Int,
        val nickname: String
    )
}
