/*
 * Page-change listener whose behavior is chosen by mode. In mode 0 it keeps the pager's stored
 * current item in step: when scrolling settles it asks the pager to update its current item, and
 * on selection it records the new position and notifies the accessibility provider. Any other mode
 * ignores scroll state and, on selection, clears focus from the pager.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerScrollListener extends ViewUtilsBase {
   public final byte mode;
   public final ViewPager2 pager;
   public PagerScrollListener(ViewPager2 pager, byte mode) {
      this.mode = mode;
      this.pager = pager;
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
      switch (this.mode) {
         case 0:
            // State 0 is ViewPager2's idle scroll state.
            if (state == 0) {
               this.pager.updateCurrentItem();
            }
            return;
         default:
            return;
      }
   }

   @Override
   public final void onPageSelected(int position) {
      switch (this.mode) {
         case 0:
            // Only a changed position is stored, so reselecting the same page does not notify
            // accessibility again.
            if (this.pager.mCurrentItem != position) {
               this.pager.mCurrentItem = position;
               this.pager.mAccessibilityProvider.onSetNewCurrentItem();
            }
            return;
         default:
            this.pager.clearFocus();
            // Clearing focus may fail; move it to the inner list instead
            if (this.pager.hasFocus()) {
               // Direction 2 is View.FOCUS_FORWARD.
               this.pager.mRecyclerView.requestFocus(2);
            }
            return;
      }
   }
}
