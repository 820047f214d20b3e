/*
 * Builds image loading parameters for a NetImageView from ImageLoad's defaults, adding a
 * placeholder and a shape: a circle crop for icons, rounded corners of 6 for small and cover
 * images, or a corner radius given by the caller.
 */
package com.quataro.langya.utils;

import com.quataro.image.ImageLoad;
import com.quataro.image.ImgLoadParameter;
import com.quataro.langya.R;
import com.quataro.langya.utils.widget.NetImageView;

public class ImageLoadUtils {

    /**
     * All three placeholders point to one drawable, so changing a single constant gives that kind
     * of image its own placeholder.
     */
    private final static int DEFAULT_COVER = R.drawable.icon_placeholder;
    private final static int DEFAULT_ICON = R.drawable.icon_placeholder;
    private final static int DEFAULT_SMALL = R.drawable.icon_placeholder;

    public static ImgLoadParameter getIconDefaultParams(NetImageView imageView) {
        return ImageLoad.getDefaultParams(imageView)
                .setPlaceHolder(DEFAULT_ICON).circleCrop();
    }

    public static ImgLoadParameter getSMALLImgDefaultParams(NetImageView imageView) {
        return ImageLoad.getDefaultParams(imageView)
                .setPlaceHolder(DEFAULT_SMALL).setCorner(6);
    }

    public static ImgLoadParameter getCoverImgDefaultParams(NetImageView imageView) {
        return ImageLoad.getDefaultParams(imageView)
                .setPlaceHolder(DEFAULT_COVER).setCorner(6);
    }

    public static ImgLoadParameter getCoverImgDefaultParams(NetImageView imageView, int corner) {
        return ImageLoad.getDefaultParams(imageView)
                .setPlaceHolder(DEFAULT_COVER).setCorner(corner);
    }

}
