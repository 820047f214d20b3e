/*
 * Builds two NiceDialog popups from fixed layouts. show offers a VIP button and a coin button, and
 * showIndent a single button. Each text argument that StringUtils.isEmpty reports empty hides its
 * view; otherwise the text is set on it. Button clicks go only to the VipDialogCallback and do not
 * dismiss the dialog. Taps outside close both dialogs, and show also has a close icon.
 */
package com.quataro.langya.utils;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.quataro.langya.R;

/**
 * Describe: vip dialog
 */

public class VipDialogUtils {
    /**
     * vip 提示
     *
     * @param fragmentManager
     */
    public static void show(FragmentManager fragmentManager, final String string_content, final String string_dest, final String string_coin, final String btn_string, final VipDialogCallback callback) {
        // convertView fills the layout's views when the dialog creates its view.
        NiceDialog.init()
                .setLayoutId(R.layout.layout_vip_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView dest = (TextView) holder.getView(R.id.txt_vip_dialog_dest);
                        TextView content = (TextView) holder.getView(R.id.txt_vip_dialog_content);
                        TextView vip_btn = (TextView) holder.getView(R.id.txt_vip_dialog_btn);
                        TextView coin_btn = (TextView) holder.getView(R.id.txt_vip_dialog_coin);
                        // The VIP button is always visible and takes btn_string as given, even
                        // when it is empty.
                        vip_btn.setText(btn_string);
                        if (StringUtils.isEmpty(string_dest)) {
                            dest.setVisibility(View.GONE);
                        } else {
                            dest.setVisibility(View.VISIBLE);
                            dest.setText(string_dest);
                        }
                        if (StringUtils.isEmpty(string_content)) {
                            content.setVisibility(View.GONE);
                        } else {
                            content.setVisibility(View.VISIBLE);
                            content.setText(string_content);
                        }
                        // A hidden coin button still gets its listener below, but cannot be tapped
                        // while GONE.
                        if (StringUtils.isEmpty(string_coin)) {
                            coin_btn.setVisibility(View.GONE);
                        } else {
                            coin_btn.setVisibility(View.VISIBLE);
                            coin_btn.setText(string_coin);
                        }

                        vip_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // callback is used without a check, so a null callback throws on
                                // the first click.
                                callback.onVipClick();
                            }
                        });
                        coin_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.onCoinClick();
                            }
                        });
                        // The close icon only dismisses the dialog; it does not notify the
                        // callback.
                        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .show(fragmentManager);
    }

    /**
     * A title, content and one button, all optional. It has no close icon handler, so outside taps
     * are its only way to dismiss.
     */
    public static void showIndent(FragmentManager fragmentManager, final String string_title, final String string_content, final String string_btn, final VipDialogCallback callback) {
        NiceDialog.init()
                .setLayoutId(R.layout.layout_tips_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        TextView txt_title = (TextView) holder.getView(R.id.txt_dialog_title);
                        TextView txt_content = (TextView) holder.getView(R.id.txt_dialog_content);
                        TextView txt_btn = (TextView) holder.getView(R.id.txt_indent_btn);
                        if (StringUtils.isEmpty(string_title)) {
                            txt_title.setVisibility(View.GONE);
                        } else {
                            txt_title.setVisibility(View.VISIBLE);
                            txt_title.setText(string_title);
                        }
                        if (StringUtils.isEmpty(string_content)) {
                            txt_content.setVisibility(View.GONE);
                        } else {
                            txt_content.setVisibility(View.VISIBLE);
                            txt_content.setText(string_content);
                        }
                        if (StringUtils.isEmpty(string_btn)) {
                            // With no button text the button is GONE, so the callback can never be
                            // reached.
                            txt_btn.setVisibility(View.GONE);
                        } else {
                            txt_btn.setVisibility(View.VISIBLE);
                            txt_btn.setText(string_btn);
                        }

                        txt_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The single button reports as onVipClick; this dialog never calls
                                // onCoinClick.
                                callback.onVipClick();
                            }
                        });
                    }
                })
                .setOutCancel(true)
                .show(fragmentManager);
    }
}
