package com.quataro.langya.app.utils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quataro.langya.app.data.entity.ImgVideoBean;
import com.quataro.langya.app.data.entity.local.OpenCityBean;
import com.quataro.langya.mvp.ui.widget.picker.model.CityItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's city data into the city picker's rows.
 */
public final class CityUtils {

    private CityUtils() {
    }

    /** The province's cities as rows (name, province, pinyin, area code); none for no cities. */
    public static List<CityItem> toCityItems(OpenCityBean province) {
        List<CityItem> items = new ArrayList<>();
        if (province == null || province.getCity() == null) {
            return items;
        }
        for (OpenCityBean.CityBean city : province.getCity()) {
            items.add(new CityItem(city.getName(), province.getName(), city.getPinyin(), city.getId()));
        }
        return items;
    }

    /** A picked file as a grid entry: a video (109) or else a picture (108), not yet uploaded. */
    public static ImgVideoBean toImgVideoBean(LocalMedia media) {
        ImgVideoBean bean = new ImgVideoBean();
        bean.setId(media.getId());
        bean.setPath(media.getPath());
        bean.setRealPath(media.getRealPath());
        bean.setCompressPath(media.getCompressPath());
        bean.setCutPath(media.getCutPath());
        bean.setAndroidQToPath(media.getAndroidQToPath());
        bean.setCut(media.isCut());
        bean.setCompressed(media.isCompressed());
        bean.setMimeType(media.getMimeType());
        bean.setChooseModel(media.getChooseModel());
        bean.setDuration(media.getDuration());
        bean.setWidth(media.getWidth());
        bean.setHeight(media.getHeight());
        bean.setSize(media.getSize());
        bean.setItemType(PictureMimeType.getMimeType(media.getMimeType()) == PictureMimeType.ofVideo() ? 109 : 108);
        return bean;
    }
}
