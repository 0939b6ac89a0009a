// Stand-in for com.chibde.visualizer.CircleBarVisualizer, which is not served here: bars pointing
// outwards around a circle, each as long as the waveform's amplitude at that point.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CircleBarVisualizer extends BaseVisualizer {
    private static final int BARS = 60;

    public CircleBarVisualizer(Context context) {
        super(context);
    }

    public CircleBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawWave(Canvas canvas, int count) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) / 2f;
        for (int i = 0; i < BARS; i++) {
            double a = 2 * Math.PI * i / BARS;
            float len = r * (1 + Math.abs(sample(i * count / BARS)));
            float cos = (float) Math.cos(a);
            float sin = (float) Math.sin(a);
            canvas.drawLine(cx + r * cos, cy + r * sin, cx + len * cos, cy + len * sin, paint);
        }
    }
}
