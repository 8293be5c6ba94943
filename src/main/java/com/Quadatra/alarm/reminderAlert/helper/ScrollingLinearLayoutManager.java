/*
 * Linear layout manager whose smooth scroll estimates the pixel distance from the first attached
 * child. It multiplies that child's height by the number of positions between its position and the
 * target. The distance and the target position go into a ScrollingSmoothScroller, which is then
 * passed to C0.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ScrollingSmoothScroller;
import unnamed.SmoothScroller;
import unnamed.ViewHolder;

public class ScrollingLinearLayoutManager extends LinearLayoutManager {

    /**
     * Smooth scroll to the given position; the scroller gets the pixel distance
     * between the first visible item and the target position.
     */
    @Override
    public final void B0(RecyclerView recyclerView, int position) {

        SmoothScroller mSmoothScroller;

        // Needs at least one attached child, and every item is assumed to be as tall as this one.
        View child = recyclerView.getChildAt(0);
        int itemHeight = child.getHeight();
        ViewHolder holder = RecyclerView.M(child);
        // Stays -1 when the child has no holder or the holder has no owner, so the distance is
        // then counted from position -1.
        int currentPosition = -1;
        if (holder != null) {
            RecyclerView owner = holder.t;
            if (owner != null) {
                currentPosition = owner.J(holder);
            }
        }
        int positionsToScroll = currentPosition - position;
        // Example: first visible item at position 10, target 4, item height 120 gives (10 - 4) *
        // 120 = 720 pixels. The sign is dropped below, so scrolling up and down give the same
        // distance.
        int pixelsToScroll = itemHeight * positionsToScroll;
        int pixelsToScrollAbs = Math.abs(pixelsToScroll);
        // When the target is the first visible item, the distance is that item's offset; for
        // example, a child at y = -35 gives 35 pixels.
        if (pixelsToScrollAbs == 0)
            pixelsToScrollAbs = (int) Math.abs(child.getY());
        mSmoothScroller = new ScrollingSmoothScroller(this, recyclerView.getContext(), pixelsToScrollAbs);
        mSmoothScroller.a = position;
        C0(mSmoothScroller);
    }
}
