/*
 * Offers a choice between taking a photo and picking an existing one. Each of the three buttons
 * dismisses the dialog first; the two photo buttons then call the matching PicChooseListener
 * method if a listener is set.
 */
package com.quataro.langya.mvp.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quataro.langya.R;
import com.quataro.uilibs.view.BaseCustomDialog;

public class PicChooseDialog extends BaseCustomDialog {
    @BindView(R.id.button_take_photo)
    TextView buttonTakePhoto;
    @BindView(R.id.button_choice_photo)
    TextView buttonChoicePhoto;
    @BindView(R.id.button_choice_cancer)
    TextView buttonChoiceCancer;
    /**
     * Optional; when it is null the buttons only close the dialog.
     */
    private PicChooseListener picListener;

    public PicChooseDialog(Context context) {
        super(context);
    }

    public PicChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PicChooseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public int getLayoutId(){
        // The layout must hold the three button ids bound here, or binding fails.
        return R.layout.layout_for_choose_photo_dialog;
    }



    @Override
    public void setupViews() {


    }

    @OnClick({R.id.button_take_photo, R.id.button_choice_photo, R.id.button_choice_cancer})
    public void onViewClicked(View view) {
        // Dismissal comes before the callback, so the listener runs with the dialog already closed
        // and does not need to close it.
        switch (view.getId()) {
            case R.id.button_take_photo:
                dismiss();
                if(null != picListener)picListener.onTakePhoto();
                break;
            case R.id.button_choice_photo:
                dismiss();
                if(null != picListener)picListener.onChoosePhoto();
                break;
            // Cancel only closes the dialog, and the listener is not told.
            case R.id.button_choice_cancer:
                dismiss();
                break;
        }
    }

    public void setOnChoosePicListener(PicChooseListener listener){
        picListener = listener;
    }

    public interface PicChooseListener{
        void onTakePhoto();
        void onChoosePhoto();
    }
}
