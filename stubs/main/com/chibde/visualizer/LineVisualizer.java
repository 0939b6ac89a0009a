// Stand-in for com.chibde.visualizer.LineVisualizer, which is not served here: the waveform drawn as
// one polyline across the view's middle.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LineVisualizer extends BaseVisualizer {
    public LineVisualizer(Context context) {
        super(context);
    }

    public LineVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawWave(Canvas canvas, int count) {
        // Stroke width stays at 4 here; the library's LineVisualizer offers setStrokeWidth.
        float mid = getHeight() / 2f;
        float step = getWidth() / (float) Math.max(1, count - 1);
        for (int i = 1; i < count; i++) {
            canvas.drawLine((i - 1) * step, mid - sample(i - 1) * mid, i * step, mid - sample(i) * mid, paint);
        }
    }
}
