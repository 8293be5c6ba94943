/*
 * Gives each RecyclerView item half the space on every side and the list the same half as padding,
 * so gaps between items and at the outer edges both equal the full space.
 */
package com.Quadatra.alarm.reminderAlert.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int halfSpace;

    public SpacesItemDecoration(int space) {
        // Example: space 16 gives 8 per side, so 16 between items and 8 + 8 at the edges; an odd
        // space such as 15 rounds down to 7.
        this.halfSpace = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getPaddingLeft() != halfSpace) {
            // Set only when the left padding differs, so later calls leave it alone; disabling
            // clipToPadding lets items scroll through the padded border.
            parent.setPadding(halfSpace, halfSpace, halfSpace, halfSpace);
            parent.setClipToPadding(false);
        }

        outRect.top = halfSpace;
        outRect.bottom = halfSpace;
        outRect.left = halfSpace;
        outRect.right = halfSpace;
    }
}
