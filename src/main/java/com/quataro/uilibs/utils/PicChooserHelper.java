package com.quataro.uilibs.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the camera or picks one from the gallery for the activity, and hands the
 * chosen image's Uri to the listener. The activity passes its results to onActivityResult.
 */
public class PicChooserHelper {
    public static final int REQUEST_TAKE_PHOTO = 5011;
    public static final int REQUEST_CHOOSE_PHOTO = 5012;

    private final Activity activity;
    private PicChooserListener listener;

    public PicChooserHelper(Activity activity) {
        this.activity = activity;
    }

    public void setOnChooseResultListener(PicChooserListener listener) {
        this.listener = listener;
    }

    public void takePhoto() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    public void choosePhoto() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), REQUEST_CHOOSE_PHOTO);
    }

    /** The camera's picture (kept in the cache folder) or the gallery's Uri goes to the listener. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || listener == null) {
            return;
        }
        Uri uri = null;
        if (requestCode == REQUEST_CHOOSE_PHOTO) {
            uri = data.getData();
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            Bundle extras = data.getExtras();
            Object photo = extras == null ? null : extras.get("data");
            if (photo instanceof Bitmap) {
                File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    uri = Uri.fromFile(file);
                } catch (IOException e) {
                    uri = null;
                }
            } else {
                uri = data.getData();
            }
        }
        if (uri != null) {
            listener.onImageSelected(requestCode, uri);
        }
    }

    public interface PicChooserListener {
        void onImageSelected(int requestCode, Uri uri);
    }
}
