// Stand-in for AutoScrollViewPager (com.github.demono), which the Maven registry does not serve;
// written from the app's calls.
package com.github.demono;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, once started, moves to the next page at a fixed interval and wraps from the
 * last page to the first. When stop-when-touch is on, a touch stops the automatic paging.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long INTERVAL_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next >= count) {
                    setCurrentItem(0, false);
                } else {
                    setCurrentItem(next, true);
                }
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };
    private boolean autoScrolling;
    private boolean stopWhenTouch = true;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts (or restarts) paging; the first move comes one interval from now. */
    public void startAutoScroll() {
        handler.removeCallbacks(nextPage);
        autoScrolling = true;
        handler.postDelayed(nextPage, INTERVAL_MS);
    }

    public void setStopWhenTouch(boolean stopWhenTouch) {
        this.stopWhenTouch = stopWhenTouch;
    }

    private void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopWhenTouch && autoScrolling && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrolling) {
            handler.removeCallbacks(nextPage);
            handler.postDelayed(nextPage, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Paging pauses while detached so the pending callback does not keep the view alive.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
