/*
 * Shows its first child turned 90 degrees counter-clockwise, so a horizontal child stands upright.
 * onMeasure swaps the specs for the child and reports the swapped size, and onLayout places and
 * rotates the child to fill that area. Only index 0 is handled, and a child must exist.
 */
package com.pelririx.musicplayer.activity.wave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class EqualizerBarRotator extends ViewGroup {


    public EqualizerBarRotator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public EqualizerBarRotator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EqualizerBarRotator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public EqualizerBarRotator(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childView = getChildAt(0);
        // A gone child is neither placed nor rotated.
        if ( childView.getVisibility() == GONE ) return;

        // the child is rotated -90 degrees around its top-left corner
        childView.setPivotX(0);
        childView.setPivotY(0);
        childView.setRotation(-90);

        int h = (bottom-top);

        // The child is h wide and parent-width tall with its top at y = h, then turned about its
        // top-left. For example, a 40x200 parent gives a 200x40 child at (0,200) that rotates up
        // to cover the parent exactly.
        childView.layout(0, h , h, (right-left) + h);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View childView = getChildAt(0);
        if ( childView.getVisibility() == GONE ) {
            setMeasuredDimension(
                    resolveSizeAndState(0, widthMeasureSpec, 0),
                    resolveSizeAndState(0, heightMeasureSpec, 0));
            return;
        }

        // width and height are swapped because the child is rotated
        measureChild(childView,heightMeasureSpec, widthMeasureSpec);
        final int width = childView.getMeasuredHeightAndState();
        final int height = childView.getMeasuredWidthAndState();
        setMeasuredDimension(width, height);
    }
}
