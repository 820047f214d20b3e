/*
 * Generic response wrapper: integer code, error and msg strings around typed data.
 */
package com.quataro.langya.entity

data class BaseEntity<T>(
	val code: Int,
	val data: T,
	val error: String,
	val msg: String
)
