package com.Quadatra.alarm.reminderAlert.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds empty space below the last item, so it can be scrolled clear of a view that overlaps the
 * bottom of the list.
 */
public class BottomOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int bottomOffset;

    /**
     * @param bottomOffset the space in pixels
     */
    public BottomOffsetDecoration(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null && position != RecyclerView.NO_POSITION && position == adapter.getItemCount() - 1) {
            outRect.bottom = bottomOffset;
        }
    }
}
