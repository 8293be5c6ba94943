/*
 * Builds a DrawerView from the held Context for each binding.
 */
package unnamed;

import android.content.Context;

public final class ContextViewFactory implements ViewFactory {
    public final Context context;
    public ContextViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public final ViewHolder create(ActivityBinding binding) {
        // The binding is ignored, and every call returns a new view.
        return new DrawerView(this.context, (byte) 0);
    }
}
