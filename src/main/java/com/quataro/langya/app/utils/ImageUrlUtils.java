package com.quataro.langya.app.utils;

import android.text.TextUtils;

import com.quataro.langya.app.data.entity.ResourceBean;

/**
 * Addresses of smaller pictures, made by the app's file store (Qiniu) from a file's address: a
 * picture scaled by imageView2, a video's first frame by vframe.
 */
public final class ImageUrlUtils {
    /** Resource type of a video (ResourceBean.getType()). */
    private static final int TYPE_VIDEO = 2;

    private ImageUrlUtils() {
    }

    /**
     * The picture of a resource at the given width: for a video its first frame, for a picture the
     * picture scaled to that width. "" for a resource without a path.
     */
    public static String getImageUrl(ResourceBean resource, int width) {
        if (resource == null || TextUtils.isEmpty(resource.getPath())) {
            return "";
        }
        if (resource.getType() == TYPE_VIDEO) {
            return resource.getPath() + "?vframe/jpg/offset/1/w/" + width;
        }
        return resource.getPath() + "?imageView2/2/w/" + width;
    }

    /** The picture scaled to fit within width x height. */
    public static String getThumbnailUrl(String path, int width, int height) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path + "?imageView2/2/w/" + width + "/h/" + height;
    }

    /** The picture at path scaled to the given width; "" for no path. */
    public static String getSizedUrl(String path, int width) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path + "?imageView2/2/w/" + width;
    }
}
