package com.quataro.langya;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.recyclerview.widget.RecyclerView;

import com.quataro.langya.view.voice.VoiceWaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice wave of a list's rows, for the tests that bind a voice row again.
 */
public final class VoiceWaves {

    private VoiceWaves() {
    }

    /** The wave of the first row that shows one, or null. */
    public static VoiceWaveView wave(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            VoiceWaveView wave = list.getChildAt(i).findViewById(R.id.mVoiceWaveView);
            if (wave != null && wave.isShown()) {
                return wave;
            }
        }
        return null;
    }

    /** The heights of the bars the wave draws, in order. */
    public static List<Float> bars(VoiceWaveView wave) {
        List<Float> heights = new ArrayList<>();
        wave.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                heights.add(rect.height());
            }
        });
        return heights;
    }
}
