/*
 * Accessibility delegate for one RecyclerView that adds list-level details from its layout manager
 * on top of the default handling. Each callback first runs the base or default behavior. It
 * forwards to the layout manager only when the RecyclerView has no pending adapter updates and has
 * a layout manager, so it never reports on a list whose adapter changes are not yet laid out. The
 * constructor sets up an item delegate that holds a reference back to this delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewAccessibilityDelegate extends AccessibilityDelegateBase {
   public final RecyclerView recyclerView;
   public AccessibilityItemDelegate itemDelegate;

   public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
      AccessibilityItemDelegate existing = this.itemDelegate;
      if (existing != null) {
         this.itemDelegate = existing;
         return;
      }
      this.itemDelegate = new AccessibilityItemDelegate(this);
   }

   @Override
   public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
      super.onInitializeAccessibilityEvent(host, event);
      // The event is forwarded only when the host is a RecyclerView, while the pending-updates
      // check uses the held recyclerView.
      if (host instanceof RecyclerView && !this.recyclerView.hasPendingAdapterUpdates()) {
         RecyclerView view = (RecyclerView) host;
         if (view.getLayoutManager() != null) {
            view.getLayoutManager().onInitializeAccessibilityEvent(event);
         }
      }

   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
      // The default delegate fills the platform node info first, and then the layout manager adds
      // its details using the owning view's recycler and state.
      defaultDelegate.onInitializeAccessibilityNodeInfo(host, info.platformInfo);
      if (!this.recyclerView.hasPendingAdapterUpdates() && this.recyclerView.getLayoutManager() != null) {
         RecyclerHolder layoutManager = this.recyclerView.getLayoutManager();
         RecyclerView owner = layoutManager.recyclerView;
         layoutManager.onInitializeAccessibilityNodeInfo(owner.mRecycler, owner.mState, info);
      }

   }

   @Override
   public final boolean performAccessibilityAction(View host, int action, Bundle args) {
      // An action handled by the base wins; the layout manager is asked only otherwise, and false
      // is returned when it cannot be asked.
      if (super.performAccessibilityAction(host, action, args)) {
         return true;
      } else if (!this.recyclerView.hasPendingAdapterUpdates() && this.recyclerView.getLayoutManager() != null) {
         return this.recyclerView.getLayoutManager().performAccessibilityAction(action, args);
      } else {
         return false;
      }
   }
}
