// Stand-in for com.chibde.visualizer.LineBarVisualizer, which is not served here: a middle line with
// bars reaching up and down from it by the waveform's amplitude.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LineBarVisualizer extends BaseVisualizer {
    /**
     * Fixed at 50 bars; the library's LineBarVisualizer sets the count with setDensity.
     */
    private static final int BARS = 50;

    public LineBarVisualizer(Context context) {
        super(context);
    }

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawWave(Canvas canvas, int count) {
        float mid = getHeight() / 2f;
        float w = getWidth() / (float) BARS;
        canvas.drawLine(0, mid, getWidth(), mid, paint);
        for (int i = 0; i < BARS; i++) {
            float h = Math.abs(sample(i * count / BARS)) * mid;
            float x = (i + 0.5f) * w;
            canvas.drawLine(x, mid - h, x, mid + h, paint);
        }
    }
}
