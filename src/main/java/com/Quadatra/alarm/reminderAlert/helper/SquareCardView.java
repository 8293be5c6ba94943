/*
 * A CardView kept square: it measures as a normal card, then forces its height to its measured
 * width.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class SquareCardView extends CardView {
    public SquareCardView(Context context) {
        super(context);
    }

    public SquareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Any height from the measure spec is discarded, so a card measured 300 px wide is always
        // 300 px tall.
        setMeasuredDimension(width, width);
    }
}
