package com.quataro.langya.ui.square.release.audio;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into one AAC file (see getRecordFile) from start until the service is
 * stopped. A new start overwrites the previous recording.
 */
public class RecordService extends Service {
    private static final String TAG = "RecordService";
    private static final String RECORD_FILE_NAME = "release_record_temp.m4a";

    private MediaRecorder mediaRecorder;

    /**
     * The file every recording is written to, in the app's cache folder.
     */
    public static File getRecordFile(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, RECORD_FILE_NAME);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startRecord();
        return START_NOT_STICKY;
    }

    private void startRecord() {
        // A second start while recording keeps the running recording.
        if (mediaRecorder != null) {
            return;
        }
        File file = getRecordFile(this);
        if (file.exists()) {
            file.delete();
        }
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncodingBitRate(96000);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "record failed", e);
            releaseRecorder();
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop throws when nothing was recorded yet
                Log.w(TAG, "stop without data", e);
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    @Override
    public void onDestroy() {
        releaseRecorder();
        super.onDestroy();
    }
}
