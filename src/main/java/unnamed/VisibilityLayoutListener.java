/*
 * Reports a watched view to its LayoutWatcher after each layout change.
 */
package unnamed;

import android.view.View;

public final class VisibilityLayoutListener implements View.OnLayoutChangeListener {
    public final LayoutWatcher owner;
    public final View view;

    public VisibilityLayoutListener(LayoutWatcher layoutWatcher, View view) {
        this.owner = layoutWatcher;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View changedView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View watched = this.view;
        // Layouts happening while the view is not View.VISIBLE are ignored.
        if (watched.getVisibility() == 0) {
            this.owner.onViewLayout(watched);
        }
    }
}
