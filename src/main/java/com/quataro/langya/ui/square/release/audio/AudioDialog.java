/*
 * Bottom sheet for recording a voice clip of at most 60 seconds. Recording runs in RecordService,
 * started and stopped by intents, while TimeCount writes the elapsed seconds into the label, the
 * progress ring and recordDuration. The view moves through three states (start button, recording
 * progress, and playback with delete and select), switched by resetUI, startRecordUI and
 * startPlayUI. show() starts recording at once; tapping the progress image or reaching 60 s stops
 * it and shows playback through PlaybackControl. Select passes the duration and path to
 * RecordSelectedListener, and dismiss stops playback, animation and recording, then resets the
 * view.
 */
package com.quataro.langya.ui.square.release.audio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quataro.langya.R;
import com.quataro.langya.utils.ClickController;
import com.yalantis.ucrop.util.ScreenUtils;

public class AudioDialog extends Dialog {
    private Context context;
    // 录制的音频时长
    private int recordDuration;

    private TextView tv_record_time;  // 录音时间
    private TextView tv_record_hint;  // 录音提示
    private ImageView iv_record_start_img;  // 开始录音按钮
    private FrameLayout ll_record_progress_layout;  // 录音进度条布局
    private ImageView iv_record_progress_img;  // 录音进度条图片
    private CircleProgressBar cpb_record_progress;  // 录音进度条

    private LinearLayout ll_record_playing_layout;  // 播放布局
    private ImageView iv_record_playing_delete;  // 播放布局的删除按钮
    private ImageView iv_record_playing_img;  // 播放布局的音符
    private ImageView iv_record_playing_selected;  // 播放布局的选择按钮
    private AnimationDrawable animationDrawable;  // 播放动画

    private RecordSelectedListener recordSelectedListener;  // 选择监听

    /**
     * The one running countdown; startRecordService cancels any previous one before replacing it,
     * so two timers never update the views together.
     */
    private TimeCount timeCount;

    private PlaybackControl playbackControl;  // 播放器控制器

    public void setRecordSelectedListener(RecordSelectedListener recordSelectedListener) {
        this.recordSelectedListener = recordSelectedListener;
    }

    public AudioDialog(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_voice_record, null);
        tv_record_time = view.findViewById(R.id.tv_record_time);
        tv_record_hint = view.findViewById(R.id.tv_record_hint);
        iv_record_start_img = view.findViewById(R.id.iv_record_start_img);
        ll_record_progress_layout = view.findViewById(R.id.ll_record_progress_layout);
        iv_record_progress_img = view.findViewById(R.id.iv_record_progress_img);
        cpb_record_progress = view.findViewById(R.id.cpb_record_progress);
        ll_record_playing_layout = view.findViewById(R.id.ll_record_playing_layout);
        iv_record_playing_delete = view.findViewById(R.id.iv_record_playing_delete);
        iv_record_playing_img = view.findViewById(R.id.iv_record_playing_img);
        iv_record_playing_selected = view.findViewById(R.id.iv_record_playing_selected);
        this.context = context;
        // The animation is the note image's background: the play tap starts and stops it, and the
        // playback-finished callback stops it when the clip ends on its own.
        animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.animation_voice);
        iv_record_playing_img.setBackgroundDrawable(animationDrawable);
        playbackControl = new PlaybackControl(context);
        playbackControl.setMediaPlayingFinishListener(() -> {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
        });

        // 点击开始录音
        iv_record_start_img.setOnClickListener(v -> {
            // 启动UI
            startRecordUI();
            // 启动录音服务
            startRecordService();
        });
        // 点击录音UI  结束录音
        iv_record_progress_img.setOnClickListener(v -> {
            // 停止录音服务
            stopRecordService();
            // 启动 选择UI
            startPlayUI();
        });

        // 点击删除
        iv_record_playing_delete.setOnClickListener(v -> {
            // 重置UI
            resetUI();
            // 关闭弹窗
            dismiss();
        });

        // 点击选择
        iv_record_playing_selected.setOnClickListener(v -> {
            // 重置UI
            resetUI();
            // The view is reset before the listener check, so with no listener the dialog stays
            // open on the start state. Otherwise the duration from the last tick and the path from
            // getRecordPath go to the listener, and the dialog closes.
            if (recordSelectedListener != null) {
                recordSelectedListener.recordSelected(recordDuration, playbackControl.getRecordPath());
                dismiss();
            }
        });

        // 点击播放
        iv_record_playing_img.setOnClickListener(v -> {
            // Drops rapid repeated taps so play and stop do not fire back to back.
            if (ClickController.isFastClick()) {
                return;
            }
            // Acts as a toggle: a tap while playing stops the player, any timer and the animation;
            // otherwise it starts playback and the animation.
            if (playbackControl.isPlaying()) {
                playbackControl.stop();
                if (timeCount != null) {
                    timeCount.cancel();
                }
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            } else {
                playbackControl.play();
                if (!animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
            }
        });

        setContentView(view);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width and a fixed 280 dp height converted to pixels, on a transparent
        // background at the bottom. Back presses and outside touches are ignored, so the dialog
        // closes through dismiss, as the delete and select buttons do.
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.height = ScreenUtils.dip2px(context, 280);
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.location_style);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        // Recording starts as soon as the dialog appears, so the progress state replaces the start
        // button right away.
        startRecordUI();
        startRecordService();
    }

    @Override
    public void dismiss() {
        // Cleanup runs after the window closes. stopRecordService sends its stop intent whatever
        // the state, and resetUI leaves the view on the start state for the next show.
        super.dismiss();
        if (playbackControl.isPlaying()) {
            playbackControl.stop();
            if (timeCount != null) {
                timeCount.cancel();
            }
        }
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        stopRecordService();
        resetUI();
    }

    /**
     * 重置UI
     */
    private void resetUI() {
        tv_record_time.setText("0s");
        tv_record_hint.setText("点击录音");
        iv_record_start_img.setVisibility(View.VISIBLE);
        ll_record_playing_layout.setVisibility(View.GONE);
        ll_record_progress_layout.setVisibility(View.GONE);
        cpb_record_progress.update(0);
    }

    /**
     * 启动录音UI
     */
    private void startRecordUI() {
        iv_record_start_img.setVisibility(View.GONE);
        ll_record_playing_layout.setVisibility(View.GONE);
        ll_record_progress_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 启动播放UI
     */
    private void startPlayUI() {
        iv_record_start_img.setVisibility(View.GONE);
        ll_record_playing_layout.setVisibility(View.VISIBLE);
        ll_record_progress_layout.setVisibility(View.GONE);
        tv_record_hint.setText("点击播放");
    }

    /**
     * 启动录音服务
     */
    public void startRecordService() {
        // The service and a fresh countdown of 60 000 ms, ticking every 1 000 ms, start together
        // so the on-screen seconds follow the recording.
        Intent intent = new Intent(context, RecordService.class);
        context.startService(intent);
        // 启动 定时器
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        timeCount = new TimeCount(60 * 1000, 1000);
        timeCount.start();
    }

    /**
     * 停止录音服务
     */
    public void stopRecordService() {
        Intent intent = new Intent(context, RecordService.class);
        // Cancelling and nulling the timer stops a later tick from overwriting the label or
        // recordDuration after recording ends.
        context.stopService(intent);
        // 停止定时器
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * 录音计时器，最长60秒
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Elapsed seconds are 60 minus the whole seconds remaining, using integer division.
            // For example, 45 300 ms left gives 45, so the label shows "15s" and the ring and
            // recordDuration are set to 15.
            tv_record_time.setText((int) (60 - millisUntilFinished / 1000) + "s");
            cpb_record_progress.update((int) (60 - millisUntilFinished / 1000));

            recordDuration = (int) (60 - millisUntilFinished / 1000);
            tv_record_hint.setText("录音中");
        }

        @Override
        public void onFinish() {
            // 停止录音服务
            stopRecordService();
            // 启动 选择UI
            startPlayUI();
        }
    }

    public interface RecordSelectedListener {
        /**
         * Receives the recorded seconds and the path from PlaybackControl.getRecordPath.
         */
        void recordSelected(int recordDuration, String recordPath);
    }
}
