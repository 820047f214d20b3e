/*
 * Immutable value holder wrapping a single non-null token string.
 */
package com.quataro.langya.entity

data class OneKeyTokenEntity(
    val token: String
)
