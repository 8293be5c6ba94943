/*
 * Wraps a TextView with an emoji helper and forwards input filters and on/off switches to the
 * wrapped SavedStateUtils object. The initial switch comes from the view's styled attributes.
 */
package unnamed;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class EmojiTextViewHelper {
   public final SdkCallbackAdapter emojiHelper;
   public final TextView textView;

   public EmojiTextViewHelper(TextView textView) {
      this.textView = textView;
      SdkCallbackAdapter adapter = new SdkCallbackAdapter();
      // The wrapped object is built once here, and every later call casts it to SavedStateUtils.
      adapter.wrapped = new EmojiTextViewHelperAdapter(textView);
      this.emojiHelper = adapter;
   }

   public final InputFilter[] getFilters(InputFilter[] filters) {
      return ((SavedStateUtils)this.emojiHelper.wrapped).getFilters(filters);
   }

   public final void loadAttributes(AttributeSet attrs, int defStyleAttr) {
      TypedArray array = this.textView.getContext().obtainStyledAttributes(attrs, StyleableAttrs.ATTRS, defStyleAttr, 0);
      boolean enabled;
      try {
         // attribute 14 counts as true when it is not set
         enabled = array.hasValue(14) ? array.getBoolean(14, true) : true;
      } finally {
         // The TypedArray is recycled before the value is applied, even if reading it throws.
         array.recycle();
      }
      this.updateEnabled(enabled);
   }

   /**
    * Forwards to setAllCaps on the wrapped object, not to its setEnabled.
    */
   public final void setEnabled(boolean enabled) {
      ((SavedStateUtils)this.emojiHelper.wrapped).setAllCaps(enabled);
   }

   public final void updateEnabled(boolean enabled) {
      ((SavedStateUtils)this.emojiHelper.wrapped).setEnabled(enabled);
   }
}
