/*
 * Wraps the scroll-to-top bubble of a list screen: the constructor finds the bubble view, gives it
 * press feedback and reports clicks to the recipient as SCROLL_TO_TOP. The owning screen feeds
 * scroll positions to handleScrolling, which shows or hides the bubble through Helper.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.Quadatra.alarm.reminderAlert.R;

public class ScrollToTopBubble {
    private LinearLayout scrollToTopBubbleView;

    private RecyclerView attachedToList;
    private int offsetWhereNoScrollToTopBubbleAppears;

    public ScrollToTopBubble(final View baseView, final RecyclerView attachedToList,
                             final NotificationRecipient notificationRecipient,
                             int offsetWhereNoScrollToTopBubbleAppears) {
        this.attachedToList = attachedToList;
        this.offsetWhereNoScrollToTopBubbleAppears = offsetWhereNoScrollToTopBubbleAppears;
        scrollToTopBubbleView = baseView.findViewById(R.id.scroll_to_top_bubble);
        scrollToTopBubbleView.setOnTouchListener(getOnTouchListener());
        scrollToTopBubbleView.setOnClickListener(v -> notificationRecipient.notifyDataReady(NotificationRecipient.NotificationCode.SCROLL_TO_TOP));
    }

    /**
     * Returning false leaves the event unconsumed, so the click listener still fires after the
     * background swap.
     */
    public static View.OnTouchListener getOnTouchListener() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundResource(R.drawable.scroll_to_top_bubble_onclick);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundResource(R.drawable.scroll_to_top_bubble);
                }

                return false;
            }
        };
    }

    public LinearLayout getScrollToTopBubbleView() {
        return scrollToTopBubbleView;
    }

    public void handleScrolling(final double yPositionFirstVisibleItem, int dy, boolean viewAllShown) {
        // Toggling only happens while no smooth scroll runs, the first item is past the offset
        // converted from dip to pixels, and the full view is not shown.
        if (!attachedToList.getLayoutManager().isSmoothScrolling() && yPositionFirstVisibleItem > Helper.dipToPixels(offsetWhereNoScrollToTopBubbleAppears) && !viewAllShown) {
            Helper.handleScrollToTopBubbleToggling(this, dy);
        }

        // Near the top, a visible bubble is hidden.
        if (yPositionFirstVisibleItem < offsetWhereNoScrollToTopBubbleAppears) {
            if(scrollToTopBubbleView.getVisibility() == View.VISIBLE)
                Helper.toggleScrollBubble(getScrollToTopBubbleView(), false);
        }
    }
}
