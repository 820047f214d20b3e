/*
 * Builds strings "140" through "230", 91 entries, for height choices.
 */
package com.quataro.langya.ui.mine.edit

internal object HeightOptions : () -> ArrayList<String> {
    override fun invoke(): ArrayList<String> {
        return (140..230).mapTo(ArrayList(10)) { it.toString() }
    }
}
