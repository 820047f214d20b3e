/*
 * Checks a remote version file and offers an update when the server's version is newer than the
 * installed one. The JSON gives filename, describe, force and version. version is compared
 * numerically, part by part, with the installed version name, and a positive result shows a
 * dialog. The dialog's update button starts UpdataService with the APK URL. force hides the close
 * icon and keeps the dialog open after the update tap. Network errors and JSON errors are only
 * logged.
 */
package com.quataro.langya.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.quataro.langya.R;
import com.quataro.langya.base.AppManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 版本更新
 */
public class UpdateVersionUtils {
    public static void updateVersion(Activity activity, FragmentManager fragmentManager) {
        RequestParams params = new RequestParams(com.quataro.langya.http.ServerAddress.of("https://update.example//api/version.json"));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optString and optBoolean return "" and false for missing keys. A missing
                    // filename leaves just the base URL, and a missing force means the update is
                    // optional.
                    String url = com.quataro.langya.http.ServerAddress.of("https://update.example/storage/apk/") + object.optString("filename");
                    String describe = object.optString("describe");
                    boolean force = object.optBoolean("force");
                    String version = object.optString("version");
                    String versionName = AppManager.getVersionName(activity);
                    // Example: server "1.10.0" against installed "1.9": the first parts are equal,
                    // then 10 > 9 gives 1, so the dialog shows. A missing version ("") counts as 0
                    // and never shows it.
                    int i = compareVersion(version, versionName);
                    if (i > 0) {
                        showUpdateVersionDialog(activity, fragmentManager, describe, url, force);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("", "onError: " + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("", "onError: " + cex);
            }

            @Override
            public void onFinished() {
                Log.e("", "onError: ");
            }
        });
    }

    public static void showUpdateVersionDialog(Activity activity, FragmentManager fragmentManager, String describe, String url, boolean force) {
        // setOutCancel(false) means taps outside the dialog do not close it; only the close icon
        // or the update button (when not forced) does.
        NiceDialog.init()
                .setLayoutId(R.layout.layout_update_version_dialog)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        ImageView iv_delete = holder.getView(R.id.iv_delete);
                        holder.setText(R.id.txt_content, describe);
                        // With force the close icon is GONE, so the user has no way to dismiss the
                        // dialog.
                        if (force) {
                            iv_delete.setVisibility(View.GONE);
                        }
                        iv_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.setOnClickListener(R.id.txt_update_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A forced dialog stays on screen after the tap.
                                if (!force) {
                                    dialog.dismiss();
                                }
                                Intent it = new Intent(activity, UpdataService.class);
                                it.putExtra("url", url);
                                // Each tap starts the service again; UpdataService deletes any
                                // existing file of that name and enqueues a fresh download.
                                activity.startService(it);
                            }
                        });
                    }
                })
                .setOutCancel(false)
                .setShowBottom(false)
                .show(fragmentManager);
    }

    /**
     * Returns the sign of the first differing part, like Long.compare. Missing trailing parts
     * count as 0, so "2.0" and "2" compare equal.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int k = 0; k < Math.max(pa.length, pb.length); k++) {
            int c = Long.compare(versionPart(pa, k), versionPart(pb, k));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int k) {
        if (k >= parts.length) {
            return 0;
        }
        // Keeps only the leading digits of a part: "3-beta" gives "3", and "rc1" gives "", which
        // counts as 0.
        String digits = parts[k].trim().replaceFirst("\\D.*", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
