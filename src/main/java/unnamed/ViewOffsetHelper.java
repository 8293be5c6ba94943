/*
 * Moves a view by a stored vertical offset relative to its recorded layout position.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewOffsetHelper {
  public final View view;

  public int layoutTop;
  public int layoutLeft;
  public int topAndBottomOffset;

  public ViewOffsetHelper(View view) {
    this.view = view;
  }

  public final void applyOffsets() {
    View view = this.view;
    // Subtracts the displacement already applied, so repeated calls do not stack. Example:
    // layoutTop 100, getTop 110 and offset 30 move the view by 20 to 130; the left edge is pulled
    // back to layoutLeft.
    int offsetTop = topAndBottomOffset - (view.getTop() - layoutTop);
    WeakHashMap map = ContentCommitter.viewState;
    view.offsetTopAndBottom(offsetTop);
    view.offsetLeftAndRight(0 - (view.getLeft() - layoutLeft));
  }

  /**
   * Returns true and moves the view only when the offset actually changes.
   */
  public final boolean setTopAndBottomOffset(int offset) {
    if (topAndBottomOffset != offset) {
      topAndBottomOffset = offset;
      applyOffsets();
      return true;
    }
    return false;
  }
}
