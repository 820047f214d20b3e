/*
 * Turns whatever drawable an ImageView shows into a bitmap and inserts it into the media store's
 * images under a timestamp title. It then reports the outcome in a toast. save calls toBitmap
 * first and stops with the failure toast when that gives no bitmap.
 */
package com.quataro.uilibs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves what an ImageView shows into the phone's album and says in a toast whether it worked.
 */
public class ImageSaver {
    private final Context context;

    public ImageSaver(Context context) {
        this.context = context;
    }

    /** Nothing shown (no picture loaded yet) is reported as a failure. */
    public void save(ImageView imageView) {
        Bitmap bitmap = toBitmap(imageView.getDrawable());
        if (bitmap == null) {
            ToastUtils.show(context, "图片未加载完成，保存失败");
            return;
        }
        // The title is the current time to the second, so two saves within the same second get the
        // same title.
        String title = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
        // insertImage returns the new entry's Uri as text, or null when the insert fails; only
        // that null picks the failure toast.
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null);
        ToastUtils.show(context, uri != null ? "图片已保存到相册" : "保存失败");
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are drawn into a new bitmap of their intrinsic size; a drawable without
        // one (width or height of 0 or less) counts as nothing shown.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
