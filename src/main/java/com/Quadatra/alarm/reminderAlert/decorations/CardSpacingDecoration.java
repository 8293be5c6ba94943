package com.Quadatra.alarm.reminderAlert.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for the card grid: every column gets the same width, and the gaps between cards and
 * at the list's edges are all {@code spacing} wide.
 */
public class CardSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    /**
     * @param spacing the gap in pixels
     */
    public CardSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        int column = position % spanCount;

        // Each column's left and right insets add up to the same total, so the cards keep equal
        // widths: with 2 columns, column 0 gets spacing | spacing/2 and column 1 spacing/2 | spacing.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
