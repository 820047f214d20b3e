/*
 * Immutable WeChat Pay parameters, all Strings; package needs backticks because it is a Kotlin
 * keyword.
 */
package com.quataro.langya.entity

data class WeChatPayResultEntity(val appid: String,val noncestr:String,
val `package`:String,val partnerid:String,val prepayid:String,val sign:String,val timestamp:String)
