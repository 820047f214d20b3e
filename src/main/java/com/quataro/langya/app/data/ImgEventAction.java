/*
 * Event message that carries a decoded image alongside EventMessage's type and tag. It holds
 * either a Bitmap or a GifDrawable, and either may be null. Receivers read whichever one is set,
 * and the setters allow the image to be swapped after construction.
 */
package com.quataro.langya.app.data;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.quataro.uilibs.EventMessage;

public class ImgEventAction extends EventMessage {
    private Bitmap bitmap;
    private GifDrawable gifDrawable;

    public ImgEventAction(Bitmap bitmap, GifDrawable gifDrawable, int type, String tag) {
        super(type, tag);
        this.bitmap = bitmap;
        this.gifDrawable = gifDrawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public GifDrawable getGifDrawable() {
        return gifDrawable;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setGifDrawable(GifDrawable gifDrawable) {
        this.gifDrawable = gifDrawable;
    }
}
