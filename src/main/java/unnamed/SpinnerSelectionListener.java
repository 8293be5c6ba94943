/*
 * Shows the owner's popup list selection again whenever the adapter view reports a real selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
  public final SpinnerOwner owner;

  public SpinnerSelectionListener(SpinnerOwner spinnerOwner) {
    this.owner = spinnerOwner;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // -1 is the adapter's invalid position. Both it and a null popup leave the selection state
    // untouched.
    if (position != -1) {
      ListPopup listPopup = this.owner.popup;
      if (listPopup != null) {
        listPopup.setListSelectionHidden(false);
      }
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
}
