/*
 * Blacklist entry holding a user's numeric id, nickname, avatar and gender.
 */
package com.quataro.langya.entity

data class BlacklistEntity(
	val avatar: String,
	val gender: String,
	val id: Int,
	val nickname: String
)
