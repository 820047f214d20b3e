/*
 * Lets the user report another user, whose id comes from the launching intent's "id" extra (0 if
 * absent). The user picks one reason, attaches up to three images and may add text, then submits.
 * Submitting first fetches an upload token, and handleMessage stores it and starts uploadImg.
 * uploadImg sends the images to Qiniu one at a time, each completion callback starting the next,
 * and after the last one reprot posts the report with the collected keys. Both network replies
 * come back through handleMessage, keyed by the numbers passed to xGet and xPost.
 */
package com.quataro.langya.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.quataro.langya.R;
import com.quataro.langya.base.BaseActivity;
import com.quataro.langya.http.UrlUtils;
import com.quataro.langya.utils.ClickController;
import com.quataro.langya.utils.PictureSelectorUtils;
import com.quataro.langya.utils.StringUtils;
import com.quataro.langya.utils.ToastUtil;
import com.quataro.langya.utils.UserCacheUtil;
import com.quataro.langya.utils.recycleviewutil.GridImageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报页面
 */
public class ReportActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    TextView txt_title;

    /**
     * The six reason options use their selected state as the check mark, and their view tags
     * supply the values sent as the report type.
     */
    @BindView(R.id.cb_01)
    TextView cb_01;
    @BindView(R.id.cb_02)
    TextView cb_02;
    @BindView(R.id.cb_03)
    TextView cb_03;
    @BindView(R.id.cb_04)
    TextView cb_04;
    @BindView(R.id.cb_05)
    TextView cb_05;
    @BindView(R.id.cb_06)
    TextView cb_06;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.image_recycler)
    RecyclerView image_recycler;

    private GridImageAdapter adapter;
    private int maxSelectNum = 3;//最大上传图片数
    /**
     * After setList in initView this is the same list object the adapter holds, so it fills as
     * images are picked; its size also sets how many picker slots are still free.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * 七牛token
     */
    private String uptoken;
    UploadManager uploadManager;
    /**
     * 上传成功的图片key集合
     */
    private List<String> upimg_key_list = new ArrayList<>();
    /**
     * Kept in step with upimg_key_list: one entry per uploaded image at the same index, and the
     * value is always 1.
     */
    private List<Integer> type_list = new ArrayList<>();
    /**
     * Index into selectList of the next image to upload; onClick resets it to 0 on each submit.
     */
    private int uploadIndex;
    private int id;//被举报人id


    @Override
    public void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_report);
    }

    @Override
    public void initView() {
        txt_title.setText(getString(R.string.text_report));
        uploadManager = new UploadManager(com.quataro.langya.http.ServerAddress.qiniuConfiguration());
        id = getIntent().getIntExtra("id", 0);

        image_recycler.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new GridImageAdapter(mContext, onAddPicClickListener,maxSelectNum);
        adapter.setList(selectList);
        // selectList is still empty here, so all 3 slots are free.
        adapter.setSelectMax(maxSelectNum - selectList.size());
        image_recycler.setAdapter(adapter);

        // The watcher keeps the text within max_size and updates the txt_size counter.
        etContent.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void initData() {

    }

    /**
     * Clears all six options; every option tap calls this first, so at most one reason is ever
     * selected.
     */
    private void initCheckBox() {
        cb_01.setSelected(false);
        cb_02.setSelected(false);
        cb_03.setSelected(false);
        cb_04.setSelected(false);
        cb_05.setSelected(false);
        cb_06.setSelected(false);
    }

    @OnClick({R.id.ll_01, R.id.ll_02, R.id.ll_03, R.id.ll_04, R.id.ll_05, R.id.ll_06, R.id.deter_btn, R.id.iv_back})
    public void onClick(View view) {
        // Taps that ClickController counts as too fast are dropped for every button, back
        // included.
        if (ClickController.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.ll_01: {
                // initCheckBox has just cleared every option, so the else branch always runs: this
                // option becomes the only one selected, and tapping it again keeps it selected.
                // The five cases below behave the same way.
                initCheckBox();
                if (cb_01.isSelected()) {
                    cb_01.setSelected(false);
                } else {
                    cb_01.setSelected(true);
                }
                break;
            }
            case R.id.ll_02: {
                initCheckBox();
                if (cb_02.isSelected()) {
                    cb_02.setSelected(false);
                } else {
                    cb_02.setSelected(true);
                }
                break;
            }
            case R.id.ll_03: {
                initCheckBox();
                if (cb_03.isSelected()) {
                    cb_03.setSelected(false);
                } else {
                    cb_03.setSelected(true);
                }
                break;
            }
            case R.id.ll_04: {
                initCheckBox();
                if (cb_04.isSelected()) {
                    cb_04.setSelected(false);
                } else {
                    cb_04.setSelected(true);
                }
                break;
            }
            case R.id.ll_05: {
                initCheckBox();
                if (cb_05.isSelected()) {
                    cb_05.setSelected(false);
                } else {
                    cb_05.setSelected(true);
                }
                break;
            }
            case R.id.ll_06: {
                initCheckBox();
                if (cb_06.isSelected()) {
                    cb_06.setSelected(false);
                } else {
                    cb_06.setSelected(true);
                }
                break;
            }
            case R.id.deter_btn: {
                // The checks run in order: a reason first, then at least one image. The text is
                // not required.
                if (!cb_01.isSelected() && !cb_02.isSelected() && !cb_03.isSelected() && !cb_04.isSelected() && !cb_05.isSelected() && !cb_06.isSelected()) {
                    ToastUtil.show(mContext, getString(R.string.text_select_report_reason));
                } else if (selectList.size() < 1) {
                    ToastUtil.show(mContext, getString(R.string.text_select_image));
                } else {
                    // Each submit restarts at index 0, so a second submit uploads every image
                    // again.
                    uploadIndex = 0;
                    // 重新上传时清空上次的结果
                    upimg_key_list.clear();
                    type_list.clear();
                    // This only requests the upload token; its reply, with what 4353, reaches
                    // handleMessage, which starts the uploads.
                    mHttpModeBase.xGet(4353, "upload/token", UrlUtils.qiniu_token("public"), false);
                }
                break;
            }
        }
    }

    /**
     * 循环上传图片
     */
    private void uploadImg() {
        // The recursion ends when the index reaches the list size. For example, with 3 images it
        // uploads indexes 0, 1 and 2, then at 3 posts the report.
        if (uploadIndex < selectList.size()) {
            String path;
            String upkey = "report_" + UserCacheUtil.getId() + "_" + System.currentTimeMillis() + ".jpg";
            // The compressed file is preferred; otherwise the real path is used, falling back to
            // getPath when the real path is empty.
            if (selectList.get(uploadIndex).isCompressed()) {
                path = selectList.get(uploadIndex).getCompressPath();
            } else {
                path = selectList.get(uploadIndex).getRealPath();
                if (StringUtils.isEmpty(path)) {
                    path = selectList.get(uploadIndex).getPath();
                }
            }
            // The upload completes asynchronously, and the next upload starts only from this
            // callback, so images go strictly one after another.
            uploadManager.put(path, upkey, uptoken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // On failure a toast is shown and the chain stops: uploadIndex stays where it
                    // is, reprot is not called, and only a new submit starts again.
                    if (info.isOK()) {
                        upimg_key_list.add(key);
                        type_list.add(1);//图片类型为1
                        uploadIndex++;
                        uploadImg();
                    } else {
                        ToastUtil.show(ReportActivity.this, "上传图片失败");
                    }
                }
            },
                    new UploadOptions(null, "image/jpeg", true, null, null));
        } else {
            reprot();
        }
    }

    private void reprot() {
        // Appends the tag of each selected option followed by a comma. With the single selection
        // onClick allows, a tag of 2, for example, gives "2,".
        String report_type = "";
        if (cb_01.isSelected()) {
            report_type = report_type + cb_01.getTag() + ",";
        }
        if (cb_02.isSelected()) {
            report_type = report_type + cb_02.getTag() + ",";
        }
        if (cb_03.isSelected()) {
            report_type = report_type + cb_03.getTag() + ",";
        }
        if (cb_04.isSelected()) {
            report_type = report_type + cb_04.getTag() + ",";
        }
        if (cb_05.isSelected()) {
            report_type = report_type + cb_05.getTag() + ",";
        }
        if (cb_06.isSelected()) {
            report_type = report_type + cb_06.getTag() + ",";
        }
        // substring cuts the trailing comma, e.g. "2," becomes "2". onClick only reaches this
        // point with a reason selected, so report_type is never empty here.
        mHttpModeBase.xPost(257, "report", UrlUtils.report(upimg_key_list, type_list,
                etContent.getText().toString(), report_type.substring(0, report_type.length() - 1), id), true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both cases parse a JSON body with a code field and act only on code 10000; any other
        // code is ignored without feedback.
        switch (msg.what) {
            case 4353: {
                // 七牛token
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int code = jsonObject.optInt("code");
                    if (code == 10000) {
                        // The token is stored before uploadImg runs, because uploadImg passes it
                        // to every put.
                        String token = jsonObject.optJSONObject("data").optString("token");
                        uptoken = token;
                        uploadImg();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 257: {
                // 举报结果
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int code = jsonObject.optInt("code");
                    if (code == 10000) {
                        finish();
                        ToastUtil.show(mContext, getString(R.string.text_report) + getString(R.string.text_success));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return false;
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter shows the current length out of max_size, e.g. 57/200.
            txt_size.setText(s.length() + "/" + max_size);
            int editStart = etContent.getSelectionStart();
            int editEnd = etContent.getSelectionEnd();
            // Past the limit, the range from the character before the cursor to the selection end
            // is removed. For example, typing a 201st character at the end deletes range 200 to
            // 201. setText then rewrites the field, and the cursor is moved to the end.
            if (s.length() > max_size) {
                s.delete(editStart - 1, editEnd);
                etContent.setText(s);
                etContent.setSelection(s.length());
            }
        }
    };

    @BindView(R.id.txt_size)
    TextView txt_size;
    private int max_size = 200;

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Asks the picker only for the free slots, e.g. with 1 image already chosen it allows
            // 2 more.
            PictureSelectorUtils.selectImage(ReportActivity.this, maxSelectNum - selectList.size(), true, false, 0, 500, 500);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request that returns RESULT_OK with data adds
        // its images to the grid.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null) {
                    List<LocalMedia> tempList = PictureSelector.obtainMultipleResult(data);
                    // selectList is the adapter's own list (setList in initView): appending the
                    // latest picker result there serves upload, the free-slot count and deletes.
                    adapter.addList(tempList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
