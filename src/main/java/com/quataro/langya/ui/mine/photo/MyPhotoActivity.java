/*
 * Shows the signed-in user's album as a four-column grid and uploads newly picked photos and
 * videos to it. initData requests the album (reply code 257). handleMessage parses that reply into
 * mList, and adapterNotify rebuilds the grid from it. After the picker returns, onActivityResult
 * keeps the selection and requests an upload token (code 4353). The token reply starts
 * uploadMedia, which sends the files one at a time through the Qiniu UploadManager and collects
 * their keys in jsonArray. uploadAlbumRequest then posts that array (code 258), and a success
 * reply reloads the album. uploadIndex, selectList, uptoken and jsonArray are shared by every step
 * of one upload batch.
 */
package com.quataro.langya.ui.mine.photo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.bean.AlbumBean;
import com.quataro.langya.bean.ResourceBean;
import com.quataro.langya.http.HttpModeBase;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.utils.FastJsonTools;
import com.quataro.langya.utils.GlideEngine;
import com.quataro.langya.utils.PictureSelectorUtils;
import com.quataro.langya.utils.StringUtils;
import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UIUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.eventbus.EventMessage;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerAdapter;
import com.quataro.langya.utils.recycleviewutil.BaseRecyclerHolder;

import info.qualetro.simplehud.SimpleHUD;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPhotoActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.photoCurrentNumberTextView)
    TextView muPhotoCurrentNumberTextView;
    @BindView(R.id.txt_title)
    TextView txt_title;

    /**
     * mDataList is what the grid shows: mList plus, when there is room, a leading add tile. mList
     * holds only the server's items, and its size limits how many more files can be picked.
     */
    List<AlbumBean> mDataList = new ArrayList<>();
    List<AlbumBean> mList = new ArrayList<>();
    private BaseRecyclerAdapter<AlbumBean> adapter;
    /**
     * Album cap. The picker allows maxSelectNum minus mList.size() files, so with 17 items already
     * stored the user can pick 3 more.
     */
    private int maxSelectNum = 20;
    /**
     * Filled from the picker result in onActivityResult. uploadMedia reads it by uploadIndex, both
     * before each put and inside that put's callback.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Set from the 4353 reply and reused for every put in the batch.
     */
    private String uptoken;
    private int uploadIndex;
    UploadManager uploadManager;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo);
    }

    @Override
    public void initView() {
        txt_title.setText("我的相册");
        // Built once and reused for every put the activity makes.
        uploadManager = new UploadManager(com.quataro.langya.http.ServerAddress.qiniuConfiguration());
        muPhotoCurrentNumberTextView.setText("0张照片、0个视频");
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The empty first item (no resource) is the add tile; the others show the photo, or the
        // video's cover with the play icon.
        adapter = new BaseRecyclerAdapter<AlbumBean>(mContext, mDataList, R.layout.layout_album_mine_item) {
            @Override
            public void convert(BaseRecyclerHolder holder, AlbumBean bean, int position, boolean isScrolling) {
                ResourceBean resource = bean.getResource();
                // Only an empty bean, which is the add tile, shows the add icon. Any resource
                // whose type is not 1 gets the play icon, matching the photo/video split that
                // adapterNotify uses.
                holder.setVisible(R.id.iv_add_photo, resource == null)
                        .setVisible(R.id.iv_video_play, resource != null && resource.getResource_type() != 1);
                ImageView image = holder.getView(R.id.image_report);
                if (resource == null) {
                    UIUtil.loadImg(mContext, R.color.picture_color_f0, image);
                } else {
                    // Type 1 loads its own path. Other types load their cover image instead.
                    UIUtil.loadImg(mContext, resource.getResource_type() == 1 ? resource.getPath() : resource.getCover(), image);
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The user id from UserCacheUtil goes into the query, and the reply is handled under 257
        // in handleMessage.
        mHttpModeBase.xGet(257, "user/photo", UrlUtils.blacklist(String.valueOf(UserCacheUtil.getId())), true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        JSONObject object;
        switch (msg.what) {
            case 257:
                try {
                    // msg.obj is expected to be the raw JSON text of the reply. A non-success code
                    // leaves the grid as it was.
                    object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        mList.clear();
                        // mList is replaced by the freshly parsed list, which also resets the
                        // remaining capacity used by gotoAlbum.
                        mList = FastJsonTools.getPersons(object.optString("data"), AlbumBean.class);
                        adapterNotify(mList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 258:
                try {
                    object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        ToastUtil.show(mContext, "上传成功");
                        // Runs the same request as initData, so the grid and the counts include
                        // the new items.
                        mHttpModeBase.xGet(257, "user/photo", UrlUtils.blacklist(String.valueOf(UserCacheUtil.getId())), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4353:
                try {
                    object = new JSONObject((String) msg.obj);
                    if (object.optInt("code") == HttpModeBase.HTTP_SUCCESS_CODE) {
                        JSONObject obj = object.optJSONObject("data");
                        // uptoken and uploadIndex must be set before uploadMedia runs, so the
                        // batch starts at the first selected file with the new token.
                        uptoken = obj.optString("token");
                        uploadIndex = 0;
                        SimpleHUD.showLoadingMessage(mContext, getString(R.string.text_uploading), true);
                        uploadMedia();
                    } else {
                        // Closes the loading HUD that onActivityResult opened when the token
                        // request does not succeed.
                        SimpleHUD.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SimpleHUD.dismiss();
                }
                break;
        }
        return false;
    }

    /**
     * Counts type 1 items as photos and all others as videos, then rebuilds mDataList. Example: 5
     * items, 3 of them type 1, give "3张照片、2个视频" and 6 cells (add tile plus 5). At 20 items the add
     * tile is left out, so no further picking is offered from the grid.
     */
    private void adapterNotify(List<AlbumBean> mList) {
        mDataList.clear();
        int imageSize = 0;
        int vedioSize = 0;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getResource().getResource_type() == 1) {
                imageSize++;
            } else {
                vedioSize++;
            }
        }
        muPhotoCurrentNumberTextView.setText(imageSize + "张照片、" + vedioSize + "个视频");
        if (mList.size() < 20) {
            mDataList.add(new AlbumBean());
            mDataList.addAll(mList);
        } else {
            mDataList.addAll(mList);
        }
        // Points the adapter back at mDataList before notifying, so it draws the rebuilt list.
        adapter.list = mDataList;
        adapter.notifyDataSetChanged();
    }

    private void gotoAlbum() {
        // The picker is limited to the remaining capacity, maxSelectNum - mList.size(). Its result
        // arrives in onActivityResult, which handles any RESULT_OK regardless of request code.
        PictureSelectorUtils.selectImage(this, maxSelectNum - mList.size(), true, false, 0, 500, 500);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(maxSelectNum - mList.size())
                .theme(R.style.picture_pack_style)
                .selectionMode(2)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(false)// 是否裁剪
                .cropImageWideHigh(500, 500)// 裁剪宽高
                .withAspectRatio(1, 1)
                .compress(true)// 是否压缩
                .synOrAsy(true)//同步true或异步false 压缩
                // glide 加载宽高: PictureSelector 2.7 has no glideOverride; GlideEngine sizes the thumbnails
                .openClickSound(false)// 是否开启点击声音
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .loadImageEngine(GlideEngine.createGlideEngine())
                .forResult(0);
    }

    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onReceiveEvent(EventMessage msg) {
        // Event code 1012 reloads the album through initData.
        switch (msg.getCode()) {
            case 1012:
                initData();
                break;
        }
    }

    @OnClick(R.id.title_back_Btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_Btn:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a null intent leaves all upload state untouched.
        if (resultCode == RESULT_OK && data != null) {

            selectList.clear();
            // A fresh array, so a new batch never carries records left over from an earlier one.
            jsonArray = new JSONArray();
            SimpleHUD.showLoadingMessage(mContext, mContext.getString(R.string.text_uploading), true);
            // selectList is assigned inside the condition. An empty selection only dismisses the
            // HUD, and no token is requested.
            if ((selectList = PictureSelector.obtainMultipleResult(data)).size() >= 1) {
                mHttpModeBase.xGet(4353, "upload/token", UrlUtils.qiniu_token("private"), false);
            } else {
                SimpleHUD.dismiss();
            }
        }
    }

    private JSONArray jsonArray = new JSONArray();

    private void uploadMedia() {
        // The recursion ends once uploadIndex reaches the selection size, and only then is the
        // album record posted.
        if (uploadIndex < selectList.size()) {
            // The key joins a prefix, the user id, the current millis and the file name with no
            // separator before the name; user 42 picking a.jpg gives "Ablum_42_<millis>a.jpg".
            String upkey = "Ablum_" + UserCacheUtil.getId() + "_" + System.currentTimeMillis() + selectList.get(uploadIndex).getFileName();
            String path;
            // Picks the file to send: the compressed copy when there is one, otherwise the real
            // path, and the plain path if the real path is empty.
            if (selectList.get(uploadIndex).isCompressed()) {
                path = selectList.get(uploadIndex).getCompressPath();
            } else {
                path = selectList.get(uploadIndex).getRealPath();
                if (StringUtils.isEmpty(path)) {
                    path = selectList.get(uploadIndex).getPath();
                }
            }
            // The file's mime type goes into UploadOptions. On success the callback appends a
            // record, advances uploadIndex and calls uploadMedia again, so files are sent strictly
            // one after another. On failure it closes the HUD and stops, so the remaining files
            // and the album post are skipped.
            uploadManager.put(path, upkey, uptoken,
                    (key, rinfo, response) -> {
                        if (rinfo.isOK()) {
                            // A mime type containing "video" gives type 2, and anything else gives
                            // type 1. photo_type is 1 in both cases.
                            if (selectList.get(uploadIndex).getMimeType().contains("video")) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("type", 2);
                                    jsonObject.put("path", key);
                                    jsonObject.put("photo_type", 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                jsonArray.put(jsonObject);
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("type", 1);
                                    jsonObject.put("path", key);
                                    jsonObject.put("photo_type", 1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                jsonArray.put(jsonObject);
                            }
                            uploadIndex++;
                            uploadMedia();
                        } else {
                            SimpleHUD.dismiss();
                            ToastUtil.show(MyPhotoActivity.this, "上传图片视频文件失败");
                        }
                    }, new UploadOptions(null, selectList.get(uploadIndex).getMimeType(), true, null, null));

        } else {
            uploadAlbumRequest();
        }
    }

    private void uploadAlbumRequest() {
        // The HUD closes before the post is sent. The server's reply comes back under 258.
        SimpleHUD.dismiss();
        mHttpModeBase.xPost(258, "user/photo", UrlUtils.uploadAlbum(jsonArray), true);
    }
}
