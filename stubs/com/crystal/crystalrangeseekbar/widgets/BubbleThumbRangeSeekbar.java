// Stand-in for crystalrangeseekbar (com.crystal.crystalrangeseekbar), which the Maven registry
// does not serve; written from the app's calls.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

/**
 * A horizontal bar with two round thumbs that select a range of whole numbers. Dragging the thumb
 * nearest to the touch moves it (never past the other one) and reports the range as Longs.
 * The app's layouts set no range and its listener works in 0..700, so that is the range here.
 */
public class BubbleThumbRangeSeekbar extends View {

    /**
     * The range is fixed at 0..700 in this stub and no layout attribute or setter can change it,
     * unlike the library's seekbar, which takes its minimum and maximum from attributes or
     * setters.
     */
    private static final long MIN_VALUE = 0;
    private static final long MAX_VALUE = 700;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private long selectedMin = MIN_VALUE;
    private long selectedMax = MAX_VALUE;
    /** 0: none, 1: min thumb, 2: max thumb. */
    private int draggedThumb;
    private OnRangeSeekbarChangeListener listener;

    public BubbleThumbRangeSeekbar(Context context) {
        this(context, null);
    }

    public BubbleThumbRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleThumbRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(4 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        rangePaint.setStrokeWidth(4 * density);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
    }

    /** The listener is told the current range at once and after every change. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            listener.valueChanged(Long.valueOf(selectedMin), Long.valueOf(selectedMax));
        }
    }

    private float thumbRadius() {
        return 12 * density;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float valueToX(long value) {
        float fraction = (value - MIN_VALUE) / (float) (MAX_VALUE - MIN_VALUE);
        return trackStart() + fraction * (trackEnd() - trackStart());
    }

    private long xToValue(float x) {
        float length = trackEnd() - trackStart();
        float fraction = length <= 0 ? 0 : (x - trackStart()) / length;
        fraction = Math.max(0f, Math.min(1f, fraction));
        return MIN_VALUE + Math.round(fraction * (MAX_VALUE - MIN_VALUE));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) (2 * thumbRadius() + 8 * density) + getPaddingTop() + getPaddingBottom();
        int wantedWidth = (int) (200 * density) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);
        canvas.drawLine(trackStart(), centerY, trackEnd(), centerY, barPaint);
        canvas.drawLine(minX, centerY, maxX, centerY, rangePaint);
        // Both thumbs are plain circles of one fixed radius in this stub, even while pressed,
        // unlike the library's bubble-thumb seekbar, which grows the pressed thumb into a bubble.
        canvas.drawCircle(minX, centerY, thumbRadius(), thumbPaint);
        canvas.drawCircle(maxX, centerY, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toMin = Math.abs(x - valueToX(selectedMin));
                float toMax = Math.abs(x - valueToX(selectedMax));
                // With both thumbs at one spot, the side of the touch decides which one moves.
                if (toMin < toMax || (toMin == toMax && x < valueToX(selectedMin))) {
                    draggedThumb = 1;
                } else {
                    draggedThumb = 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                moveDraggedThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveDraggedThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveDraggedThumb(x);
                }
                draggedThumb = 0;
                setPressed(false);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveDraggedThumb(float x) {
        long value = xToValue(x);
        long oldMin = selectedMin;
        long oldMax = selectedMax;
        if (draggedThumb == 1) {
            selectedMin = Math.min(value, selectedMax);
        } else if (draggedThumb == 2) {
            selectedMax = Math.max(value, selectedMin);
        }
        if (oldMin != selectedMin || oldMax != selectedMax) {
            invalidate();
            notifyListener();
        }
    }
}
