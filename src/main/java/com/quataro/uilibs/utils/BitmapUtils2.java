package com.quataro.uilibs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reading a picked image and making it small enough to upload.
 */
public class BitmapUtils2 {

    private BitmapUtils2() {
    }

    /** The image at the Uri. */
    public static Bitmap decodeBitmap(Context context, Uri uri) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // read already
            }
        }
    }

    /** The bitmap as JPEG, the quality lowered step by step until it is at most maxKb kilobytes. */
    public static byte[] compressToBytes(Bitmap bitmap, int maxKb) throws IOException {
        if (bitmap == null) {
            throw new IOException("no image");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        out.close();
        return out.toByteArray();
    }
}
