/*
 * Opens the PictureSelector gallery or camera with preset options, and each result reaches the
 * caller's onActivityResult under the request code used. The image-only pickers differ in which
 * host starts them and in whether the camera, a crop size and a 1:1 crop ratio are set. The
 * activity overload without a cameraOpen flag delegates to the one that has it. takingAll and
 * takingMedia open a mixed image and video gallery, and takingMedia adds a custom theme, a
 * compression floor and video length limits. Every path turns compression on and loads thumbnails
 * through GlideEngine.
 */
package com.quataro.langya.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.quataro.langya.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择器
 */
public class PictureSelectorUtils {

    /**
     * Fragment-hosted variant: unlike the activity image pickers it sets no crop size or aspect
     * ratio, so cropping uses the library defaults when enableCrop is true, and it is the only
     * image-only picker that skips compressing images under 100 KB.
     */
    public static void selectImage(Fragment fragment, int MaxSelectNum, boolean enableCrop, int REQUEST_CODE) {
        PictureSelector.create(fragment)
                //设置类型，如：单选：图片，多选：全部等等
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(MaxSelectNum)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(enableCrop)
                .compress(true)
                .synOrAsy(true)
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)//如果原图小于100k，就不压缩
                .loadImageEngine(GlideEngine.createGlideEngine())//执行GlideEngine类
                .forResult(REQUEST_CODE);//结果回调onActivityResult code
    }


    /**
     * 选图1，不允许使用照相机
     * enableCrop参数表示是开启裁剪功能
     */
    public static void selectImage(Activity activity, int MaxSelectNum, boolean enableCrop, int REQUEST_CODE, int cropWidth, int cropHeight) {
        // The camera option is always off on this path; every other argument passes through
        // unchanged, so the crop is still fixed at 1:1 with the given output size.
        selectImage(activity, MaxSelectNum, false, enableCrop, REQUEST_CODE, cropWidth, cropHeight);
        List<LocalMedia> selectList = new ArrayList<>();
        List<LocalMedia> images = new ArrayList<>();
        selectList.addAll(images);
    }

    /**
     * 选图2
     * enableCrop参数表示是开启裁剪功能
     */
    public static void selectImage(Activity activity, int MaxSelectNum, boolean cameraOpen, boolean enableCrop, int REQUEST_CODE, int cropWidth, int cropHeight) {
        // cameraOpen 为true就是允许使用照相机

        PictureSelector.create(activity)
                //设置类型，如：单选：图片，多选：全部等等
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(MaxSelectNum)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(cameraOpen)//允许使用照相机
                .isZoomAnim(true)
                .enableCrop(enableCrop)
                .compress(true)
                .synOrAsy(true)
                .openClickSound(false)// 是否开启点击声音
                .cropImageWideHigh(cropWidth, cropHeight)
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .loadImageEngine(GlideEngine.createGlideEngine())//执行GlideEngine类
                .forResult(REQUEST_CODE);//结果回调onActivityResult code
    }


    /**
     * 选取视频
     * REQUEST_CODE 188
     *
     * @param activity
     */
    public static void selectVideo(Activity activity) {
        // Lets the user pick or record at most one video, and the request code is fixed at 188
        // here, so the caller must check for 188 in onActivityResult instead of passing its own
        // code.
        PictureSelector.create(activity)
                //设置类型，如：单选：图片，多选：全部等等
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)//允许使用照相机
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .loadImageEngine(GlideEngine.createGlideEngine())// 160 x 160 thumbnails come from the engine
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)//如果原图小于100k，就不压缩
                .forResult(188);//结果回调onActivityResult code
    }


    /**
     * 拍照并裁剪
     *
     * @param activity
     * @param REQUEST_CODE
     */
    public static void takingPictures(Activity activity, int REQUEST_CODE, int width, int height) {
        // Skips the gallery and opens the camera directly; cropping is always on, at a 1:1 ratio
        // with the given output width and height.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .loadImageEngine(GlideEngine.createGlideEngine())// 160 x 160 thumbnails come from the engine
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)//是否设置成圆形图片
                .cropImageWideHigh(width, height)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .forResult(REQUEST_CODE);//结果回调onActivityResult code
    }

    /**
     * 选取所有自带压缩图片视频
     *
     * @param MaxSelectNum
     * @param cameraOpen
     * @param enableCrop
     * @param REQUEST_CODE
     */
    public static void takingAll(Activity activity, int MaxSelectNum, boolean cameraOpen, boolean enableCrop, int REQUEST_CODE, int width, int height) {
        // cameraOpen 为true就是允许使用照相机
        PictureSelector.create(activity)
                //设置类型，如：单选：图片，多选：全部等等
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(MaxSelectNum)
                .maxVideoSelectNum(MaxSelectNum)//设置视频最大数
                .isWithVideoImage(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(cameraOpen)//允许使用照相机
                .isZoomAnim(true)
                .enableCrop(enableCrop)
                .cropImageWideHigh(width, height)
                .withAspectRatio(1, 1)
                .compress(true)
                .synOrAsy(true)
                .openClickSound(false)// 是否开启点击声音
                .loadImageEngine(GlideEngine.createGlideEngine())//执行GlideEngine类
                .forResult(REQUEST_CODE);//结果回调onActivityResult code
    }

    /**
     * 选取所有自带压缩图片视频
     *
     * @param MaxSelectNum
     * @param cameraOpen
     * @param enableCrop
     * @param REQUEST_CODE
     */
    public static void takingMedia(Activity activity, int MaxSelectNum, boolean cameraOpen, boolean enableCrop, int REQUEST_CODE, int width, int height) {
        // All three durations are in seconds; for example, a 301-second gallery video falls
        // outside the 2 to 300 range set below.
        int compresMinSeconds = 2;
        int compresMaxSeconds = 300;
        int recordVideoseconds = 60;
        // cameraOpen 为true就是允许使用照相机
        PictureSelector.create(activity)
                //设置类型，如：单选：图片，多选：全部等等
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(MaxSelectNum)
                .maxVideoSelectNum(MaxSelectNum)//设置视频最大数
                .theme(R.style.picture_pack_style)
                .isWithVideoImage(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(cameraOpen)//允许使用照相机
                .isZoomAnim(true)
                .enableCrop(enableCrop)
                .cropImageWideHigh(width, height)
                .withAspectRatio(1, 1)
                .compress(true)
                .synOrAsy(true)
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)//如果原图小于100k，就不压缩
                .videoMinSecond(compresMinSeconds)
                .videoMaxSecond(compresMaxSeconds)//视频时长范围
                .recordVideoSecond(recordVideoseconds)//默认拍摄多长时间
                .loadImageEngine(GlideEngine.createGlideEngine())//执行GlideEngine类
                .forResult(REQUEST_CODE);//结果回调onActivityResult code
    }
}
