// Stand-in for com.chibde.visualizer.CircleVisualizer, which is not served here: one circle whose
// radius grows with the waveform's mean amplitude.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CircleVisualizer extends BaseVisualizer {
    public CircleVisualizer(Context context) {
        super(context);
    }

    public CircleVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawWave(Canvas canvas, int count) {
        float mean = 0;
        for (int i = 0; i < count; i++) {
            mean += Math.abs(sample(i));
        }
        mean /= count;
        float max = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * (0.3f + 0.7f * mean), paint);
    }
}
