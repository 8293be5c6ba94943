/*
 * Image view whose measured height is its measured width times proportionHeight over
 * proportionWidth; subclasses can set the protected ratio fields, which default to a square.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProportionImageView extends ImageView {

    protected int proportionWidth = 1;
    protected int proportionHeight = 1;

    public ProportionImageView(Context context) {
        super(context);
    }

    public ProportionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProportionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int w = getMeasuredWidth();
        // The 1.0 forces floating-point division: for 16:9 and width 320, 9.0 / 16 * 320 = 180,
        // where integer math would give 0.
        final int h = (int) (proportionHeight * 1.0 / proportionWidth * w);

        setMeasuredDimension(w, h);
    }
}
