package com.quataro.uilibs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shrinks pictures for sharing: WeChat takes a mini program's cover only up to 128 KB.
 */
public final class BitmapUtils3 {
    /** The largest cover WeChat accepts, in bytes. */
    private static final int MAX_SHARE_BYTES = 128 * 1024;
    private static final int MAX_SHARE_WIDTH = 500;

    private BitmapUtils3() {
    }

    /** The picture scaled down to at most 500 px wide, its proportions kept; null for null. */
    public static Bitmap compressScale(Bitmap image) {
        if (image == null || image.getWidth() <= 0) {
            return image;
        }
        if (image.getWidth() <= MAX_SHARE_WIDTH) {
            return image;
        }
        int height = Math.max(1, image.getHeight() * MAX_SHARE_WIDTH / image.getWidth());
        return Bitmap.createScaledBitmap(image, MAX_SHARE_WIDTH, height, true);
    }

    /**
     * The picture as a JPEG of at most 128 KB (the quality lowered step by step), decoded again;
     * recycle frees the given picture. Null when there is nothing to compress.
     */
    public static Bitmap compressImage(Bitmap image, boolean recycle) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_SHARE_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (recycle) {
            image.recycle();
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The picture fitted within width x height (proportions kept), then as a JPEG of at most
     * maxKb KB, decoded again. Null for null.
     */
    public static Bitmap compressBitmap(Bitmap image, int maxKb, float width, float height) {
        if (image == null || image.getWidth() <= 0 || image.getHeight() <= 0) {
            return image;
        }
        float ratio = Math.min(1f, Math.min(width / image.getWidth(), height / image.getHeight()));
        Bitmap fitted = ratio < 1f ? Bitmap.createScaledBitmap(image,
                Math.max(1, (int) (image.getWidth() * ratio)), Math.max(1, (int) (image.getHeight() * ratio)), true) : image;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        fitted.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            fitted.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The picture scaled to width x height; null for null. */
    public static Bitmap scaleBitmap(Bitmap image, int width, int height) {
        return image == null ? null : Bitmap.createScaledBitmap(image, width, height, true);
    }
}
