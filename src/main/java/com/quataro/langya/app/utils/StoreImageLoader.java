/*
 * Picks the source for a store's marker frames in a fixed order: the first GIF, else the first
 * picture, else the app icon. Glide loads asynchronously, and its success and failure callbacks
 * both end in done. done swaps the icon in for a null or empty frame list, stores the list on the
 * store and posts the event. Results arrive later, so callers learn of them from the event's index
 * rather than from a return value.
 */
package com.quataro.langya.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quataro.langya.R;
import com.quataro.langya.app.data.entity.ResourceBean;
import com.quataro.langya.app.data.entity.home.SearchStoreDataBean.HomeStoreBean;
import com.quataro.uilibs.EventMessage;

import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the frames of a store's map marker: every frame of its first GIF, else its first picture,
 * else (or when loading fails) the app icon. The frames go into the store's bitmap list, and then
 * "KEY_AMAP_MARKER_BITMAP" is posted (extra "index": the store's place in the list).
 */
public final class StoreImageLoader {
    /** A still picture is loaded at most this many pixels wide and high. */
    private static final int FRAME_SIZE = 120;

    private StoreImageLoader() {
    }

    /**
     * index is only carried through to the event. A failed GIF load goes straight to the icon; the
     * picture is not tried as a fallback.
     */
    public static void loadBitmaps(final Context context, final int index, final HomeStoreBean store) {
        String gif = firstPath(store.getGif());
        if (gif != null) {
            // asFile hands back Glide's undecoded file, so gifFrames decodes the frames here at
            // their own size, without FRAME_SIZE.
            Glide.with(context).asFile().load(gif).into(new CustomTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
                    done(context, index, store, gifFrames(context, file));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    done(context, index, store, null);
                }

                // The target keeps no bitmaps, because they were already handed to the store in
                // done.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return;
        }
        String image = firstPath(store.getImage());
        if (image != null) {
            // The CustomTarget size asks Glide for a bitmap sized to FRAME_SIZE by FRAME_SIZE.
            Glide.with(context).asBitmap().load(image).into(new CustomTarget<Bitmap>(FRAME_SIZE, FRAME_SIZE) {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    done(context, index, store, Collections.singletonList(bitmap));
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    done(context, index, store, null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return;
        }
        done(context, index, store, null);
    }

    /**
     * Only the first resource is looked at: if its path is empty, the result is null even when
     * later entries have paths.
     */
    private static String firstPath(List<ResourceBean> resources) {
        if (resources != null && resources.size() > 0 && !TextUtils.isEmpty(resources.get(0).getPath())) {
            return resources.get(0).getPath();
        }
        return null;
    }

    /** Every frame of the GIF file, in order; empty when it cannot be read. */
    private static List<Bitmap> gifFrames(Context context, File file) {
        List<Bitmap> frames = new ArrayList<>();
        // Frame bitmaps are taken from Glide's shared bitmap pool through GifBitmapProvider.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(Glide.get(context).getBitmapPool()));
        try (InputStream in = new FileInputStream(file)) {
            // The file length, cast to int, is passed as the size hint for the stream.
            decoder.read(in, (int) file.length());
        } catch (IOException e) {
            return frames;
        }
        // The decoder starts before the first frame, so advance comes before each getNextFrame.
        // Null frames are skipped, so ten frames with one failure yield nine bitmaps.
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame != null) {
                frames.add(frame);
            }
        }
        // Releases the decoder's buffers once every frame has been taken.
        decoder.clear();
        return frames;
    }

    private static void done(Context context, int index, HomeStoreBean store, List<Bitmap> frames) {
        if (frames == null || frames.isEmpty()) {
            // The icon is decoded again on each fallback, so every store gets its own one-element
            // list.
            frames = Collections.singletonList(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        }
        store.setBitmapList(frames);
        Intent intent = new Intent();
        intent.putExtra("index", index);
        // Subscribers match on the "KEY_AMAP_MARKER_BITMAP" tag and read "index" to find which
        // store's marker now has its frames.
        EventBus.getDefault().post(new EventMessage(intent, "KEY_AMAP_MARKER_BITMAP"));
    }
}
