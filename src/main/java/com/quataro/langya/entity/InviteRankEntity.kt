/*
 * Immutable value holder for one invite-ranking row; avatar may be null.
 */
package com.quataro.langya.entity

data class InviteRankEntity(
    val id: Int,
    val nickname: String,
    val avatar: String?,
    val inviteCount: Int,
    val bonus: String
)
