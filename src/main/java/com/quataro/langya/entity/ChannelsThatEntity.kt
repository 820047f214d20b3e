/*
 * Wraps a single text string as a data value.
 */
package com.quataro.langya.entity

data class ChannelsThatEntity(
    val text: String
)
