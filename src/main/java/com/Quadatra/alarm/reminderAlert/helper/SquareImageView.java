/*
 * Image view that forces a square size. After the normal measure it uses the measured width for
 * both sides, or the measured height when the width came out as 0.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = getMeasuredWidth();
        // Example: a measure of 0 by 200 becomes 200 by 200, and 150 by 90 becomes 150 by 150.
        if (width != 0) {
            setMeasuredDimension(width, width);
        } else {
            final int height = getMeasuredHeight();
            setMeasuredDimension(height, height);
        }
    }
}
