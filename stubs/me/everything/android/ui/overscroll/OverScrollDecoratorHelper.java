// Stand-in for overscroll-decor (me.everything.android.ui.overscroll), which the Maven registry
// does not serve; written from the app's calls.
package me.everything.android.ui.overscroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Turns on the platform's own over-scroll glow instead of a bouncing decoration. */
public final class OverScrollDecoratorHelper {

    public static final int ORIENTATION_HORIZONTAL = 1;

    private OverScrollDecoratorHelper() {
    }

    /** The platform effect follows the list's own scroll direction, so orientation needs no handling. */
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }
}
