/*
 * Holds dialog display options in a chainable Builder; confirmText stays null unless set,
 * isOutCancel defaults to true, and builder() returns the same shared instance.
 */
package com.quataro.langya.ui.paypanel

class PayUIConfig private constructor(private val builder: Builder) {
	fun builder(): Builder {
		return builder
	}

	class Builder {
		var confirmText: String? = null
			private set
		var isOutCancel: Boolean = true
			private set
		
		fun confirmText(confirmText: String): Builder {
			this.confirmText=confirmText
			return this
		}
		
		fun isOutCancel(isOutCancel: Boolean): Builder {
			this.isOutCancel=isOutCancel
			return this
		}
		
		fun build(): PayUIConfig {
			return PayUIConfig(this)
		}
	}
}
