/*
 * View holder for view type 0, adding nothing to its base class.
 */
package unnamed;

import android.view.View;

public final class PlaceholderViewHolder extends BaseViewHolder {
    public static final int VIEW_TYPE = 0;

    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
