/*
 * Smooth scroller with two behaviors chosen by mode. Mode 0 serves a MonthCalendarLayoutManager:
 * it scrolls toward the given target position and snaps with preference -1. Mode 1 serves a
 * CarouselLayoutManager: it reports no distance and no scroll vector, and keeps the base snap
 * preferences.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.kizitonwose.calendar.view.internal.monthcalendar.MonthCalendarLayoutManager;

public final class CalendarSnapScroller extends SnapScrollerBase {
    public final byte mode;

    public CalendarSnapScroller(MonthCalendarLayoutManager layoutManager, int i) {
        super(layoutManager.E.getContext());
        this.mode = 0;
        this.targetPosition = i;
    }

    public CalendarSnapScroller(CarouselLayoutManager layoutmanager, Context context) {
        super(context);
        this.mode = 1;
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int i) {
        byte b = this.mode;
        if (b == 0) {
            // getClass acts only as a null check here, throwing NullPointerException before the
            // base computation when view is null.
            view.getClass();
            return super.calculateDxToMakeVisible(view, i);
        } else {
            return 0;
        }
    }


    @Override
    public int calculateDyToMakeVisible(View view, int i) {
        byte b = this.mode;
        if (b == 0) {
            view.getClass();
            return super.calculateDyToMakeVisible(view, i);
        } else {
            return 0;
        }
    }

    @Override
    public PointF computeScrollVectorForPosition(int i) {
        byte b = this.mode;
        if (b == 0) {
            return super.computeScrollVectorForPosition(i);
        } else {
            return null;
        }
    }

    @Override
    public int getHorizontalSnapPreference() {
        byte b = this.mode;
        // Month mode always answers -1, whatever the base class preference is.
        if (b == 0) {
            return -1;
        } else {
            return super.getHorizontalSnapPreference();
        }
    }

    @Override
    public int getVerticalSnapPreference() {
        byte b = this.mode;
        if (b == 0) {
            return -1;
        } else {
            return super.getVerticalSnapPreference();
        }
    }
}
