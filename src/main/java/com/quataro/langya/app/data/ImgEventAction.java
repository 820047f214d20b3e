package com.quataro.langya.app.data;

import android.graphics.Bitmap;

import com.bumptech.glide.load.l.f.c_2;
import com.quataro.uilibs.EventMessage;

/**
 * Event carrying an image on top of EventMessage's type and tag. Either field may be null, and
 * nothing here requires one of them to be set.
 */
public class ImgEventAction extends EventMessage {
    private Bitmap bitmap;
    private c_2 gifDrawable;

    public ImgEventAction(Bitmap bitmap, c_2 gifDrawable, int type, String tag) {
        super(type, tag);
        this.bitmap = bitmap;
        this.gifDrawable = gifDrawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public c_2 getGifDrawable() {
        return gifDrawable;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setGifDrawable(c_2 gifDrawable) {
        this.gifDrawable = gifDrawable;
    }
}
