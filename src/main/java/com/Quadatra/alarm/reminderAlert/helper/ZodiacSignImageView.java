/*
 * Image view that keeps the measured width and sets its height to 8/11 of it. The shape therefore
 * follows the width alone.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZodiacSignImageView extends ImageView {

    public final byte heightRatio = 8;
    public final byte widthRatio = 11;

    public ZodiacSignImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZodiacSignImageView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();

        // Computed in double and truncated: a width of 1100 gives 800, and a width of 100 gives
        // 72.72, stored as 72. The height measured by super is discarded.
        int height = (int) ((heightRatio * 1.0 / widthRatio) * width);

        setMeasuredDimension(width, height);
    }
}
