/*
 * Returns a new Glide-backed controller on each call; ImageLoad.init installs it.
 */
package com.quataro.image;

public class ImageLoadControllerProvider {
    public static GlideImageLoadController getImageLoadController() {
        return new GlideImageLoadController();
    }
}
