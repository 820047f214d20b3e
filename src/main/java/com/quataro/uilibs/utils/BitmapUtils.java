/*
 * toRoundBitmap fills a canvas larger by the border with a white rounded rectangle. It masks a
 * rounded copy of the source with SRC_IN, then draws that copy inset by the border width.
 */
package com.quataro.uilibs.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/** Bitmap shapes. */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * A copy of bitmap with rounded corners (radius px) inside a white border (border px wide).
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap, int radius, int border) {
        // For example, a 100x80 source with border 4 gives a 108x88 output.
        int width = bitmap.getWidth() + 2 * border;
        int height = bitmap.getHeight() + 2 * border;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The outer radius is radius + border so the white band keeps an even width around the
        // inner curve; radius 10 with border 4 gives 14.
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius + border, radius + border, paint);
        Bitmap inner = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas innerCanvas = new Canvas(inner);
        innerCanvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        // SRC_IN keeps the source's pixels only where the white rounded mask was drawn, so the
        // corners outside it stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        innerCanvas.drawBitmap(bitmap, 0, 0, paint);
        // The null paint draws the masked copy plainly at offset (border, border).
        canvas.drawBitmap(inner, border, border, null);
        return output;
    }
}
