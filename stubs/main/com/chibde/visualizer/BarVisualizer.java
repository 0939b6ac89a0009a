// Stand-in for com.chibde.visualizer.BarVisualizer, which is not served here: vertical bars rising
// from the bottom edge, each as high as the waveform's amplitude at that point.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class BarVisualizer extends BaseVisualizer {
    /**
     * Fixed at 50 bars; the library's BarVisualizer sets the count with setDensity.
     */
    private static final int BARS = 50;

    public BarVisualizer(Context context) {
        super(context);
    }

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawWave(Canvas canvas, int count) {
        paint.setStyle(Paint.Style.FILL);
        float w = getWidth() / (float) BARS;
        for (int i = 0; i < BARS; i++) {
            float h = Math.abs(sample(i * count / BARS)) * getHeight();
            canvas.drawRect(i * w + 1, getHeight() - h, (i + 1) * w - 1, getHeight(), paint);
        }
    }
}
