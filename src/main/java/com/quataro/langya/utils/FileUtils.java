package com.quataro.langya.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Local files: serialized objects in the app's files folder, and saved pictures.
 */
public class FileUtils {

    /**
     * Writes a Serializable object to the private file fileName, replacing what was there.
     * Returns false when it cannot be written.
     */
    public static boolean saveObjectToLocal(Context context, String fileName, Object obj) {
        if (!(obj instanceof Serializable)) {
            return false;
        }
        ObjectOutputStream out = null;
        FileOutputStream fileOut = null;
        try {
            fileOut = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out = new ObjectOutputStream(fileOut);
            out.writeObject(obj);
            out.flush();
            return true;
        } catch (IOException e) {
            LogUtil.e(e);
            return false;
        } finally {
            close(out);
            close(fileOut);
        }
    }

    /**
     * Reads an object written by saveObjectToLocal; null when there is none or it cannot be read.
     */
    public static Object readObjectFromLocal(Context context, String fileName) {
        File file = context.getFileStreamPath(fileName);
        if (file == null || !file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        FileInputStream fileIn = null;
        try {
            fileIn = context.openFileInput(fileName);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        } finally {
            close(in);
            close(fileIn);
        }
    }

    /**
     * Saves the bitmap as a JPEG in the app's pictures folder and tells the media scanner.
     * Returns the file's path, or null when there is no bitmap or it cannot be written.
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtil.e(e);
            return null;
        } finally {
            close(out);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
