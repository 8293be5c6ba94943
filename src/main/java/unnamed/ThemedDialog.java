/*
 * Dialog that only passes a context and theme resource to Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

public final class ThemedDialog extends Dialog {
  public ThemedDialog(Context context, int themeId) {
    super(context, themeId);
  }
}
