/*
 * Callbacks for selecting or deselecting list items, and for clear and cancel actions.
 */
package unnamed;

public interface SelectionListener {
    void onItemSelected(ListItem item);

    void onItemDeselected(ListItem item);

    void onClear();

    void onCancel();
}
