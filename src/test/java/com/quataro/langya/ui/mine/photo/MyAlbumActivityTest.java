package com.quataro.langya.ui.mine.photo;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quataro.langya.LocalServer;
import com.quataro.langya.R;
import com.quataro.langya.bean.AlbumBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner's album uploads what was picked through Qiniu's UploadManager to the replacement's
 * upload host (a photo by form upload, a video by resumable upload), saves the keys, and lists
 * both again from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {

    @Test
    public void aPickedPhotoAndVideoAreUploadedAndListedFromTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String server = LocalServer.start().url();
        LocalServer.signIn(LocalServer.loginOverHttp("13800000003"));
        // As the mine tab opens it (Navigator.goMyPhoto): the signed-in user's own album.
        MyAlbumActivity album = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.photoRecyclerView);
        LocalServer.await("the album", () -> grid.getChildCount() > 0);
        int rows = grid.getAdapter().getItemCount();

        Thread.sleep(810); // the picker's own 800 ms guard (DoubleUtils), on the real clock, after an earlier test's
        grid.getChildAt(0).performClick(); // the add tile
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(album).getNextStartedActivityForResult();
        File photo = new File(app.getCacheDir(), "beach.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        // Over the client's 4 MiB put threshold: sent by Qiniu's resumable upload, in blocks.
        byte[] clipBytes = new byte[4 * 1024 * 1024 + 1000];
        new Random(7).nextBytes(clipBytes);
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), clipBytes);
        shadowOf(album).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(
                new ArrayList<>(Arrays.asList(media(photo, "image/jpeg"), media(clip, "video/mp4")))));

        LocalServer.await("the uploaded photo and video in the list", () -> grid.getAdapter().getItemCount() == rows + 2);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        List<AlbumBean> shown = ((BaseQuickAdapter<AlbumBean, ?>) grid.getAdapter()).getData();
        String photoUrl = shown.get(rows).getResource().getPath();
        assertTrue(photoUrl, photoUrl.startsWith(server + "files/") && photoUrl.endsWith(".jpg"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), LocalServer.fetch(photoUrl, null));
        assertEquals(2, shown.get(rows + 1).getResource().getResource_type());
        assertArrayEquals(clipBytes, LocalServer.fetch(shown.get(rows + 1).getResource().getPath(), null));
    }

    private static LocalMedia media(File file, String mimeType) {
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(file.getPath());
        picked.setFileName(file.getName());
        picked.setMimeType(mimeType);
        return picked;
    }
}
