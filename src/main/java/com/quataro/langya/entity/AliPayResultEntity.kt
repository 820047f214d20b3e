/*
 * Models an Alipay app-payment result: the trade response together with its sign and sign_type.
 */
package com.quataro.langya.entity

data class AliPayResultEntity(
	val alipay_trade_app_pay_response: AlipayTradeAppPayResponse,
	val sign: String,
	val sign_type: String
) {
	/**
	 * Every field, amounts and timestamps included, is kept as a String.
	 */
	data class AlipayTradeAppPayResponse(
		val app_id: String,
		val auth_app_id: String,
		val charset: String,
		val code: String,
		val msg: String,
		val out_trade_no: String,
		val seller_id: String,
		val timestamp: String,
		val total_amount: String,
		val trade_no: String
	)
}
