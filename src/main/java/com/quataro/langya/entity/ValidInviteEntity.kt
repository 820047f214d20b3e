/*
 * Immutable data class holding an invited user's profile; is_fan and is_follow are Ints, not
 * Booleans.
 */
package com.quataro.langya.entity

data class ValidInviteEntity(val avatar: String,
                             val gender: String,
                             val id: Int,
                             val is_fan: Int,
                             val is_follow: Int,
                             val nickname: String)
