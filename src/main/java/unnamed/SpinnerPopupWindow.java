/*
 * Drop-down popup that shows a CompatSpinner's choices, anchored to the spinner. showPopup first
 * computes width and horizontal offset from the spinner and the popup background paddings. It then
 * shows the list and selects and checks the spinner's current item. On the first show it also
 * attaches a global layout listener to the spinner, paired with a dismiss listener that receives
 * it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.Quadatra.alarm.reminderAlert.R;

public final class SpinnerPopupWindow extends DropDownPopupBase implements SpinnerPopup {
  public CharSequence promptText;
  public final CompatSpinner spinner;
  public int dropDownHorizontalOffset;
  public DropDownAdapterWrapper spinnerAdapter;
  public final Rect tempPadding = new Rect();

  public SpinnerPopupWindow(
      CompatSpinner view, Context context, AttributeSet attrs) {
    super(context, attrs, R.attr.spinnerStyle, 0);
    this.spinner = view;

    anchorView = view;
    modal = true;
    popup.setFocusable(true);
    itemClickListener = new PopupClickListener(this, (byte) 0);
  }

  @Override
  public final void setPromptText(CharSequence hintText) {
    this.promptText = hintText;
  }

  @Override
  public final void setDropDownHorizontalOffset(int offset) {
    this.dropDownHorizontalOffset = offset;
  }

  @Override
  public final void showPopup(int textDirection, int textAlignment) {
    PopupWindow popupWindow = popup;
    // Captured before show() so the listener setup below runs only when the popup was not already
    // open.
    boolean isShowing = popupWindow.isShowing();
    computeDropDownLayout();
    popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    show();

    DropDownList dropDownList = this.dropDownList;
    // Single-choice mode makes the getChoiceMode check below pass, so the current item is also
    // marked checked.
    dropDownList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    dropDownList.setTextDirection(textDirection);
    dropDownList.setTextAlignment(textAlignment);

    CompatSpinner spinner = this.spinner;
    int selectedItemPosition = spinner.getSelectedItemPosition();
    DropDownList dropDownList2 = this.dropDownList;
    // Selection is applied only if the popup is actually showing and the list exists.
    if (popupWindow.isShowing() && dropDownList2 != null) {
      dropDownList2.setListSelectionHidden(false);
      dropDownList2.setSelection(selectedItemPosition);
      if (dropDownList2.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
        dropDownList2.setItemChecked(selectedItemPosition, true);
      }
    }

    if (!isShowing) {
      ViewTreeObserver vto = spinner.getViewTreeObserver();
      if (vto != null) {
        PopupLayoutListener layoutListener = new PopupLayoutListener(this, (byte) 1);
        vto.addOnGlobalLayoutListener(layoutListener);
        popupWindow.setOnDismissListener(new PopupDismissListener(this, layoutListener));
      }
    }
  }

  @Override
  public final CharSequence getPromptText() {
    return promptText;
  }

  @Override
  public final void setAdapter(ListAdapter adapter) {
    super.setAdapter(adapter);
    // The cast throws ClassCastException for any other adapter type; computeDropDownLayout
    // measures through this stored adapter.
    spinnerAdapter = (DropDownAdapterWrapper) adapter;
  }

  public final void computeDropDownLayout() {
    PopupWindow popup = this.popup;
    Drawable background = popup.getBackground();
    int horizontalPadding = 0;

    CompatSpinner spinner = this.spinner;
    // The spinner's tempRect is reused as scratch, so its contents are overwritten on each layout
    // pass.
    Rect padding = spinner.tempRect;
    if (background != null) {
      background.getPadding(padding);
      // horizontalPadding is plus the right padding in RTL and minus the left padding otherwise;
      // without a background, both side paddings are zeroed.
      if (spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
        horizontalPadding = padding.right;
      } else {
        horizontalPadding = -padding.left;
      }
    } else {
      padding.right = padding.left = 0;
    }

    int spinnerPaddingLeft = spinner.getPaddingLeft();
    int spinnerPaddingRight = spinner.getPaddingRight();
    int spinnerWidth = spinner.getWidth();
    int dropDownWidth = spinner.dropDownWidth;
    // -2 measures content, caps it at screen width minus side paddings, and keeps at least the
    // spinner's inner width. Example: screen 400, paddings 8 and 8, content 500, spinner 300
    // padded 10 and 10: limit 384, max(384, 280) = 384. -1 uses the inner width, and any other
    // value is used as is.
    if (dropDownWidth == -2) {
      int contentWidth = spinner.measureContentWidth(spinnerAdapter, popup.getBackground());
      int screenWidth = spinner.getContext().getResources().getDisplayMetrics().widthPixels;

      int contentWidthLimit = screenWidth - padding.left - padding.right;
      if (contentWidth > contentWidthLimit) {
        contentWidth = contentWidthLimit;
      }
      setContentWidth(Math.max(contentWidth, spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight));
    } else if (dropDownWidth == -1) {
      setContentWidth(spinnerWidth - spinnerPaddingLeft - spinnerPaddingRight);
    } else {
      setContentWidth(dropDownWidth);
    }

    // Example: spinner 300 padded 10 and 10, offset 0, background padding 8: LTR gives 10 + 0 - 8
    // = 2; RTL with popupWidth 200 gives 300 - 10 - 200 - 0 + 8 = 98.
    if (spinner.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
      horizontalOffset =
          spinnerWidth
              - spinnerPaddingRight
              - popupWidth
              - dropDownHorizontalOffset
              + horizontalPadding;
    } else {
      horizontalOffset = spinnerPaddingLeft + dropDownHorizontalOffset + horizontalPadding;
    }
  }
}
