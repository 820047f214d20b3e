/*
 * Mutable set of per-request options read by GlideImageLoadController: target view, placeholder,
 * decode size, scale type, corner and low-quality flag. Most setters return this so calls can be
 * chained. Scale type and corner settings reset each other, so call order decides the result.
 */
package com.quataro.image;

import androidx.annotation.DrawableRes;

public class ImgLoadParameter {
    @DrawableRes
    private int placeHolder;

    /**
     * scaleType 0, the default, matches no ScaleType constant and loads as center crop. For
     * corner, a positive value is a pixel radius, -1 means circle and 0 means none.
     */
    private int scaleType = 0,// 0 centercrop 1 fitcenter 2 centerinside
            corner;
    private ImageLoadView imageLoadView;
    private int width, height;
    private boolean isLowQuality;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ImgLoadParameter setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public boolean isLowQuality() {
        return isLowQuality;
    }

    public ImgLoadParameter setLowQuality(boolean lowQuality) {
        isLowQuality = lowQuality;
        return this;
    }

    public ImageLoadView getImageView() {
        return imageLoadView;
    }

    public int getCorner() {
        return corner;
    }

    public ImgLoadParameter setImageView(ImageLoadView imageLoadView) {
        this.imageLoadView = imageLoadView;
        return this;
    }

    /**
     * Clears any corner, including a circleCrop, so call setCorner or circleCrop after this to
     * keep both.
     */
    public ImgLoadParameter setScaleType(int scaleType) {
        this.scaleType = scaleType;
        this.corner = 0;
        return this;
    }

    /**
     * Resets scaleType to 0, which the loader treats as center crop.
     */
    public ImgLoadParameter setCorner(int corner) {
        this.corner = corner;
        this.scaleType = 0;
        return this;
    }

    /**
     * Leaves scaleType as set, so e.g. FIT_CENTER followed by circleCrop fits and then crops to a
     * circle.
     */
    public ImgLoadParameter circleCrop() {
        this.corner = -1;
        return this;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setImageLoadView(ImageLoadView imageLoadView) {
        this.imageLoadView = imageLoadView;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public ImgLoadParameter setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        return this;
    }

    /**
     * Values 1 to 3 leave 0 free as the unset default.
     */
    public static class ScaleType{
        public static final int FIT_CENTER = 1;
        public static final int CENTER_INSIDE = 2;
        public static final int CENTER_CROP = 3;
    }
}
