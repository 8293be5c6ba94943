/*
 * Click handler for one row that passes the owner's item at the stored position, and that
 * position, to the owner's callback.
 */
package unnamed;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ClickableAdapter owner;
    public final int position;

    public ItemClickListener(ClickableAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    @Override
    public final void onClick(View view) {
        // The position is fixed at construction, so if the list changes later the click reports
        // whatever item now sits at that index.
        this.owner.callback.invoke(this.owner.items.get(this.position), this.position);
    }
}
