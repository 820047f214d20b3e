/*
 * Holds payment settings in a fluent Builder whose setters return the builder for chaining; build
 * wraps it in a PayConfig, and builder() returns that same instance, so later setter calls still
 * change it.
 */
package com.quataro.langya.ui.paypanel

class PayConfig private constructor(private val builder: Builder) {
	fun builder(): Builder {
		return builder
	}

	class Builder() {
		var payItem: PayItem? = null
			private set
		
		/**
		 * Unset fields keep these defaults: ONCE here, zero for the integers and null for payItem.
		 */
		var payType: PayType = PayType.ONCE
			private set
		
		var payCoin: Int = 0
			private set
		
		var ratio: Int = 0
			private set
		
		var period = 0
			private set

		fun payItem(payItem: PayItem): Builder {
			this.payItem = payItem
			return this
		}

		fun payType(payType: PayType): Builder {
			this.payType = payType
			return this
		}

		fun payCoin(payCoin: Int): Builder {
			this.payCoin = payCoin
			return this
		}

		fun ratio(ratio: Int): Builder {
			this.ratio = ratio
			return this
		}

		fun period(period: Int): Builder {
			this.period = period
			return this
		}

		fun build(): PayConfig {
			return PayConfig(this)
		}
	}

	enum class PayType {
		ONCE, MONTH
	}

	enum class PayItem {
		CHAT, WECHAT_ID, RED_PACKET_PHOTO, RED_PACKET_VIDEO, PUBLISH_DYNAMIC, JOIN_VIP
	}
}
