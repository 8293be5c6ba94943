/*
 * Callbacks fired when an action item is clicked or the action mode ends.
 */
package unnamed;

import android.view.MenuItem;

public interface ActionModeCallback {
    void onDestroyActionMode(MenuBuilder menuBuilder);

    boolean onActionItemClicked(MenuBuilder menuBuilder, MenuItem menuItem);
}
