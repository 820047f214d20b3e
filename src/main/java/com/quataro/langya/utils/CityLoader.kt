/*
 * Holds one shared list of parent cities, each with child cities, parsed from a JSON asset on a
 * background thread by init. getCityById throws until that list is filled. Ids ending in "0000"
 * are matched against the parents. Other ids pick the parents that share their first two
 * characters and search those parents' children.
 */
package com.quataro.langya.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quataro.langya.entity.CityEntity
import kotlin.concurrent.thread

class CityLoader private constructor() {

    private var isLoaded: Boolean = false

    private var cities: ArrayList<CityEntity> = ArrayList()

    companion object {
        private const val TOP_CITY_SUFFIX = "0000"

        private var INSTANCE: CityLoader? = null

        /**使用synchronized防止重复创建*/
        @JvmStatic
        fun instance(): CityLoader {
            // The outer check skips the lock once the instance exists; the inner check stops two
            // threads that both saw null from each building an instance.
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = CityLoader()
                    }
                }
            }
            return INSTANCE!!
        }
    }

    @JvmOverloads
    fun init(context: Context, assetPath: String, callback: ((list: List<CityEntity>) -> Unit)? = null) {
        thread {
            val cityJson = context.assets.open(assetPath).bufferedReader().use { it.readText() }
            cities = Gson().fromJson(cityJson, object : TypeToken<List<CityEntity>>() {}.type)
            isLoaded = true
            post {
                // The callback gets a new list, so adding or removing entries in it does not
                // change the stored one.
                callback?.invoke(cities.toMutableList())
            }
        }
    }

    fun getCityById(id: String): CityEntity? {
        if (cities().isEmpty()) throw RuntimeException("城市数据为空，请检查是否初始化")
        if (id.isEmpty() || id == "0") return null
        if (id.endsWith(TOP_CITY_SUFFIX)) {
            cities().forEach {
                if (it.id == id) {
                    return it
                }
            }
        } else {
            val prefix = id.substring(0, 2)
            cities().forEach {
                if (prefix == it.id!!.substring(0, 2)) {
                    it.children.forEach { city ->
                        if (city.id == id) {
                            return city
                        }
                    }
                }
            }
        }
        return null
    }

    fun getCityByIdWithAsync(id: String, callback: (city: CityEntity?) -> Unit) {
        // Empty or "0" answers null on the calling thread; otherwise, before loading finishes,
        // getCityById throws on the worker thread and the callback never runs.
        if (id.isEmpty() || id == "0") {
            callback(null)
            return
        }
        thread {
            val city = getCityById(id)
            post {
                callback(city)
            }
        }
    }

    fun getCityPrentItems(): List<CityEntity> =
        cities().map {
            it.children = emptyList()
            it
        }

    fun cities(): ArrayList<CityEntity> = ArrayList(cities.map {
        it.copy()
    })


    fun getParentCityPositionById(id: String): Int {
        // Returns the index of the first parent sharing the id's two-character prefix, so "320102"
        // matches the first parent id starting with "32"; no match, an empty id or "0" also give
        // 0, the same as a match at index 0.
        if (id.isEmpty() || id == "0") return 0
        val prefix = id.substring(0, 2)
        cities.forEachIndexed { index, parentCity ->
            val parentPrefix = parentCity.id!!.substring(0, 2)
            if (parentPrefix == prefix) {
                return index
            }
        }

        return 0
    }

    fun getChildrenCityPositionById(id: String): Int {
        if (id.isEmpty() || id == "0") return 0
        val prefix = id.substring(0, 2)
        // The index returned is counted within the matching parent's children, not within the
        // whole list.
        cities().forEach { parentCity ->
            val parentPrefix = parentCity.id!!.substring(0, 2)
            if (prefix == parentPrefix) {
                parentCity.children.forEachIndexed { index, city ->
                    if (id == city.id) return index
                }
            }
        }
        return 0
    }
}
