/*
 * Models a region tree in which each city can nest child regions, and exposes its name to a
 * picker.
 */
package com.quataro.langya.entity

import com.contrarywind.interfaces.IPickerViewData

data class CityEntity(
    var children: List<CityEntity>,
    val id: String,
    val lat: String,
    val level: Int,
    val lng: String,
    val name: String,
    val parent_id: Int,
    val pinyin: String
) : IPickerViewData {
    /**
     * The picker displays this string for each row, so rows show the name, not the id or pinyin.
     */
    override fun getPickerViewText(): String {
        return name
    }
}
