/*
 * Downloads an APK through the system DownloadManager into an app-specific external folder, then
 * opens the package installer when the download finishes. onStartCommand reads the "url" extra,
 * takes the file name from the URL's last path segment, deletes any earlier copy at the target
 * path and calls initDownManager. initDownManager enqueues the request and registers
 * DownloadCompleteReceiver once. The receiver builds an install intent suited to the SDK level and
 * stops the service, and onDestroy unregisters the receiver. apkUrl and fileName are set in
 * onStartCommand before initDownManager reads them.
 */
package com.quataro.langya.utils;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.quataro.langya.R;
import com.quataro.langya.base.BaseApplication;

import java.io.File;

public class UpdataService extends Service {
    private String apkUrl = null;
    private String fileName = null;
    /**
     * Subfolder name: onStartCommand joins it under getExternalFilesDir(null), and
     * setDestinationInExternalFilesDir gets it as the sub-path, so both point at the same file.
     */
    private String DOWNLOADPATH = "/ding/";
    private TelephonyManager tm;
    //定义下载的对象
    private DownloadManager manager;
    /**
     * Created and registered lazily in initDownManager, so repeated starts of a running service
     * register only one receiver.
     */
    private DownloadCompleteReceiver receiver;

    /**
     * Requires apkUrl and fileName to be set; a URL that DownloadManager.Request rejects (it
     * accepts only http and https) throws here, and onStartCommand turns that into the failure
     * toast.
     */
    private void initDownManager() {
        tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(apkUrl));
        // 设置允许使用的网络类型，这里是移动网络和wifi都可以
        down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        down.setAllowedOverRoaming(false);
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // MIME type comes from the URL's extension, e.g. ".../app-2.0.apk" gives "apk", which
        // MimeTypeMap maps to the APK package type.
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkUrl));
        down.setMimeType(mimeString);
        // VISIBLE shows the notification only while downloading; it goes away once the download
        // completes.
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //设置可见和可管理
        down.setVisibleInDownloadsUi(true);
        File fileDir=new File(DOWNLOADPATH);
        if(!fileDir.isDirectory()){
            fileDir.mkdirs();
        }
        // Public folders refuse a target of 29 or more: the app's own external files folder.
        down.setDestinationInExternalFilesDir(this, DOWNLOADPATH, fileName);
        //设置状态栏中显示的标题
        down.setTitle(getApplicationContext().getString(R.string.app_name));
        // 将下载请求加入下载队列
        manager.enqueue(down);
        //注册广播接收者，监听下载状态
        if (receiver == null) {
            receiver = new DownloadCompleteReceiver();
            registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_NOT_STICKY the system does not restart the service with a null intent, so the
        // intent here comes from a startService call.
        apkUrl = intent.getStringExtra("url");
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
            fileName = apkUrl.substring(apkUrl.lastIndexOf('/') + 1);
        }
        // Same path that setDestinationInExternalFilesDir writes to. Deleting it first stops
        // DownloadManager from giving the new download a changed, de-duplicated name.
        String path = getExternalFilesDir(null).getAbsolutePath() + DOWNLOADPATH + fileName;
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        // Any exception while building or enqueuing the request is caught, and the user sees the
        // failure toast instead.
        try {
            Toast.makeText(getApplicationContext(),"开始下载",Toast.LENGTH_SHORT).show();
            initDownManager();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(),"下载失败",Toast.LENGTH_SHORT).show();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 接受下载完成后的intent
     *
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        /**
         * Asks DownloadManager for the finished file's URI. A null URI means the download did not
         * succeed, so the user sees a failure toast. In both cases stopSelf runs, and its
         * onDestroy unregisters this receiver.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            //判断是否下载完成的广播
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

                //获取下载的文件id
                long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // getUriForDownloadedFile returns null for an unknown id or an unsuccessful
                // download.
                if (manager.getUriForDownloadedFile(downId) != null) {
                    //自动安装apk
                    installAPK(manager.getUriForDownloadedFile(downId), context, intent);
                } else {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }

                //停止服务并关闭广播
                UpdataService.this.stopSelf();
                stopForeground(true);

            }
        }

        //安装apk
        private void installAPK(Uri apk, Context context, Intent intent) {
            //适配
            //android 6.0 以下
            if (Build.VERSION.SDK_INT < 23) {
                // Below API 23 the content URI from DownloadManager goes straight to the
                // installer.
                Intent intents = new Intent();
                //执行动作
                intents.setAction(Intent.ACTION_VIEW);
                //执行的数据类型
                intents.setType("application/vnd.android.package-archive");
                intents.setData(apk);
                // setData and setType each clear the other field, so this call alone sets the data
                // and type that take effect.
                intents.setDataAndType(apk, "application/vnd.android.package-archive");

                //在非Activity环境下启动Activity需要新任务标志
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The service is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to start
                // the installer.
                UpdataService.this.startActivity(intents);
            }
            //android N 及以上
            else if (Build.VERSION.SDK_INT > 23) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                /**
                 * 由于没有在Activity环境下启动Activity,设置下面的标签
                 */
                File apkFile = queryDownloadedApk(context, intent);
                Log.i("abc", apkFile.getPath());
                install.setDataAndType(FileProvider.getUriForFile(context, BaseApplication.getInstance().getPackageName()+".provider", apkFile), "application/vnd.android.package-archive");
                // The read grant lets the installer open the content URI it receives.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }

            //android 6.0
            else {
                Intent install = new Intent(Intent.ACTION_VIEW);
                /**
                 * 由于没有在Activity环境下启动Activity,设置下面的标签
                 */
                File apkFile = queryDownloadedApk(context, intent);

                install.setDataAndType( Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);

            }
        }

    }

    /**
     * 服务销毁的时候也关闭掉广播
     */
    @Override
    public void onDestroy() {
        // receiver is non-null only after initDownManager reached registration, so this check
        // avoids unregistering a receiver that was never registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * 查询已下载完成的apk文件
     *
     * @param context
     * @param intent
     * @return
     */
    public static File queryDownloadedApk(Context context, Intent intent) {
        // Looks up the download id from the broadcast and returns the local file of that download,
        // or null when there is no id, no successful row or an empty URI.
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // -1 is the default for a missing extra, so the lookup is skipped.
        if (downloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // The status filter means a failed or unfinished download returns no row, so the
            // result is null.
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur
                            .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!uriString.equals("")) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                // The cursor is closed whether or not a row matched.
                cur.close();
            }
        }
        return targetApkFile;
    }
}
