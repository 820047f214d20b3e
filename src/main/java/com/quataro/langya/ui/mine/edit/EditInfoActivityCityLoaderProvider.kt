/*
 * Supplies the shared CityLoader instance each time this object is invoked.
 */
package com.quataro.langya.ui.mine.edit

import com.quataro.langya.utils.CityLoader

internal object CityLoaderProvider : () -> CityLoader {
    override fun invoke(): CityLoader = CityLoader.instance()
}
