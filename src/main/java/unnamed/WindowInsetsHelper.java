/*
 * Sends the first rectangle through the view's inset computation as system window insets and
 * writes the returned insets back into that same rectangle. The second rectangle receives the
 * view's local insets.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
   public static void computeSystemInsets(View view, Rect rect, Rect rect2) {
      WindowInsets windowInsets = (new WindowInsets.Builder()).setSystemWindowInsets(Insets.of(rect)).build();
      Insets insets = view.computeSystemWindowInsets(windowInsets, rect2).getSystemWindowInsets();
      rect.set(insets.left, insets.top, insets.right, insets.bottom);
   }
}
