/*
 * Exposes CommentActivity's squareBean as a Kotlin mutable property reference bound to one
 * activity, reading and writing the field through that receiver.
 */
package com.quataro.langya.ui.square.comment

import com.quataro.langya.bean.SquareBean

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class SquareBeanPropertyReference(activity: CommentActivity) :
	MutablePropertyReference0(activity) {
	override fun get(): Any? {
		return (receiver as CommentActivity).squareBean
	}

	/**
	 * The cast throws if the value is null or not a SquareBean.
	 */
	override fun set(value: Any?) {
		(receiver as CommentActivity).squareBean = value as SquareBean
	}

	override val name: String
		get() = "squareBean"

	override fun getOwner(): KDeclarationContainer {
		return Reflection.getOrCreateKotlinClass(CommentActivity::class.java)
	}

	override fun getSignature(): String {
		return "getSquareBean()Lcom/quataro/langya/bean/SquareBean;"
	}
}
