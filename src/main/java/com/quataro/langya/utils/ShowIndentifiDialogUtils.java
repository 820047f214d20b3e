/*
 * Shows a NiceDialog from a fixed layout. Each of its three controls dismisses the dialog and then
 * opens certification, calls back to the caller, or finishes the activity. Tapping outside does
 * not close it, so one of these choices must be made.
 */
package com.quataro.langya.utils;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.quataro.langya.R;
import com.quataro.langya.ui.navigator.Navigator;

/**
 * Dialogs that ask a user to get identified.
 */
public class ShowIndentifiDialogUtils {

    /**
     * Called from the continue button so that the caller can go on to load the profile.
     */
    public interface OnGetDetailClickListener {
        void onGetDetailDataClick();
    }

    /**
     * Shown to a woman whose free profile views for the day are used up: she can go and get
     * identified, or, when she has seen this profile before (isSeen), look at it again.
     * Closing the dialog leaves the page.
     */
    public static void showWomanSeeDetailsDialog(final Activity activity, final boolean isSeen,
                                                 FragmentManager fragmentManager,
                                                 final OnGetDetailClickListener listener) {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_identifi_see_details_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        View continueView = holder.getView(R.id.txt_identifi_dialog_continue);
                        // Without isSeen the continue button is hidden, leaving only certification
                        // and close.
                        continueView.setVisibility(isSeen ? View.VISIBLE : View.GONE);
                        holder.setOnClickListener(R.id.txt_identifi_dialog_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is dismissed before navigating, so it does not stay
                                // on top when the user comes back.
                                dialog.dismiss();
                                Navigator.goCertificationActivity(activity);
                            }
                        });
                        holder.setOnClickListener(R.id.txt_identifi_dialog_continue, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The listener may be null; in that case the button only closes
                                // the dialog.
                                if (listener != null) {
                                    listener.onGetDetailDataClick();
                                }
                            }
                        });
                        holder.setOnClickListener(R.id.iv_identifi_dialog_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Closing ends the whole activity as well as the dialog.
                                activity.finish();
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .show(fragmentManager);
    }
}
