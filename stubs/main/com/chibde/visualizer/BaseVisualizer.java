// Stand-in for the base view of the com.chibde.visualizer library (audio visualizer views), which is
// not served here: it attaches an android.media.audiofx.Visualizer to an audio session, keeps the
// latest waveform and lets each subclass draw it with one Paint.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseVisualizer extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected byte[] bytes;
    private Visualizer visualizer;

    public BaseVisualizer(Context context) {
        this(context, null);
    }

    public BaseVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(4f);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /** Listens to the waveform of the given audio session, replacing any earlier session. */
    public void setPlayer(int audioSessionId) {
        release();
        visualizer = new Visualizer(audioSessionId);
        // The range is null where there is no audio engine; 128 is the usual smallest size.
        int[] range = Visualizer.getCaptureSizeRange();
        visualizer.setCaptureSize(range == null ? 128 : range[0]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                bytes = waveform;
                invalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bytes != null && bytes.length > 0) {
            drawWave(canvas, bytes.length);
        }
    }

    /** Sample i of the waveform scaled to -1..1 (the bytes are unsigned 8-bit around 128). */
    protected float sample(int i) {
        return ((bytes[i] & 0xFF) - 128) / 128f;
    }

    protected abstract void drawWave(Canvas canvas, int count);
}
