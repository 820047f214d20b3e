/*
 * Coin change entry: integer coin amount, Long created_at and a title.
 */
package com.quataro.langya.entity

data class ChangeListEntity(
	val coin: Int,
	val created_at: Long,
	val title: String
)
