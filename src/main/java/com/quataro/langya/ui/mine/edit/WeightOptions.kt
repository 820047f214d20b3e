/*
 * Builds strings "30" through "130", 101 entries, for weight choices.
 */
package com.quataro.langya.ui.mine.edit

internal object WeightOptions : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        return (30..130).mapTo(ArrayList(10)) { it.toString() }
    }
}
