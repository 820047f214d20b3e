/*
 * Walks the in-app update from offer to install against a local server. The test sets the version
 * the server offers and opens the main screen so it shows the update dialog. It presses the
 * dialog's button and runs the UpdataService that the button started. It then does the download
 * manager's work: it fetches the queued APK to the request's destination and broadcasts
 * completion. The install intent must open that file through the FileProvider, and the finally
 * block restores the earlier offer for later tests.
 */
package com.quataro.langya.utils;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.TextView;

import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.ui.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The update the server offers: the dialog's button downloads the named APK and then installs it. */
@RunWith(RobolectricTestRunner.class)
public class UpdataServiceTest {

    @Test
    public void theUpdateButtonDownloadsTheOfferedApkAndStartsItsInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String server = LocalServer.start().url();
        // Keeps the offer read from api/version.json so the finally block can put it back.
        JSONObject offered = new JSONObject(new String(LocalServer.fetch(server + "api/version.json", null), StandardCharsets.UTF_8));
        // Offers version 1.1.0, not forced, with the description the dialog must show.
        LocalServer.post("operator/version", "version=1.1.0&filename=langya-1.1.0.apk&describe=" + URLEncoder.encode("修复了已知问题", "UTF-8") + "&force=false", null);
        try {
            String token = LocalServer.signUp("13910100005", "男");
            LocalServer.signIn(token);
            LocalServer.bindServices();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device
            Robolectric.buildActivity(MainActivity.class).setup();

            Dialog[] update = new Dialog[1];
            // The dialog appears only after the version check answers; the assignment inside the
            // condition keeps it for the later steps.
            LocalServer.await("the update dialog", () -> (update[0] = ShadowDialog.getLatestDialog()) != null
                    && update[0].findViewById(R.id.txt_update_btn) != null);
            assertEquals("修复了已知问题", ((TextView) update[0].findViewById(R.id.txt_content)).getText().toString());
            update[0].findViewById(R.id.txt_update_btn).performClick();
            // Started services are queued in order, so the loop skips any others the main screen
            // started until it reaches UpdataService.
            Intent started = shadowOf(app).getNextStartedService();
            while (!UpdataService.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedService();
            }
            // Robolectric does not run started services by itself, so the service is built with
            // the captured intent and its start command is run, which queues the download.
            Robolectric.buildService(UpdataService.class, started).create().startCommand(0, 1);

            // The download manager's part: fetch the requested APK to the request's destination, then report it done.
            DownloadManager manager = app.getSystemService(DownloadManager.class);
            // Exactly one request is expected: the APK.
            assertEquals(1, shadowOf(manager).getRequestCount());
            Cursor queued = manager.query(new DownloadManager.Query());
            queued.moveToFirst();
            // This id ties the queued request to the completion broadcast sent below.
            long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
            DownloadManager.Request request = shadowOf(manager).getRequest(id);
            assertEquals(server + "storage/apk/langya-1.1.0.apk", shadowOf(request).getUri().toString());
            File apk = new File(shadowOf(request).getDestination().getPath());
            // The destination's directories may not exist yet in the test file system, so they are
            // created before the write.
            apk.getParentFile().mkdirs();
            Files.write(apk.toPath(), LocalServer.fetch(shadowOf(request).getUri().toString(), null));
            // The status is set before the broadcast, so a query made on completion sees success.
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            // Idling delivers the broadcast and runs the install start that follows it.
            shadowOf(getMainLooper()).idle();

            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK in the app's external files, shared through the manifest's FileProvider.
            assertEquals(new File(app.getExternalFilesDir(null), "ding/langya-1.1.0.apk"), apk);
            // The provider's authority plus the external_files path maps the file under external
            // files to this content URI, keeping its relative path ding/langya-1.1.0.apk.
            assertEquals("content://com.quataro.langya.provider/external_files/ding/langya-1.1.0.apk", install.getData().toString());
        } finally {
            // Restores the earlier offer whether the test passed or failed, with each field read
            // back from version.json.
            LocalServer.post("operator/version", "version=" + offered.getString("version") + "&filename=" + offered.getString("filename")
                    + "&describe=" + URLEncoder.encode(offered.getString("describe"), "UTF-8") + "&force=" + offered.getBoolean("force"), null);
        }
    }
}
