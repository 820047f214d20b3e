package com.quataro.langya.mvp.ui.widget.citypicker.adapter;

import com.quataro.langya.mvp.ui.widget.picker.model.CityItem;

/**
 * Taps on the city list.
 */
public interface OnCityClickListener {

    /** A city (or a hot city) was tapped. */
    void onCityClick(int position, CityItem data);

    /** The located city's row was tapped. */
    void selectLocatedCity();
}
