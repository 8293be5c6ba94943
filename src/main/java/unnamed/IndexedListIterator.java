/*
 * A read-only ListIterator that walks a BackingList by index, moving between 0 and the size
 * captured at construction.
 */
package unnamed;

import java.util.ListIterator;

/**
 * Read-only {@link ListIterator} over a fixed number of elements retrieved by position. It does not
 * support {@link #set} or {@link #add}.
 */
public final class IndexedListIterator extends ReadOnlyIteratorBase
    implements ListIterator {
  public final int size;
  public int position;
  public final BackingList list;

  /**
   * The start position is checked against the list's size first. size is never refreshed, so later
   * changes to the list do not move the end.
   */
  public IndexedListIterator(BackingList backingList, int position) {
    super((byte) 1);
    int size = backingList.size();
    CheckUtils.checkPosition(position, size);
    this.size = size;
    this.position = position;
    this.list = backingList;
  }

  public final Object elementAt(int index) {
    return list.get(index);
  }

  @Override
  public final boolean hasNext() {
    return position < size;
  }

  @Override
  public final boolean hasPrevious() {
    return position > 0;
  }

  @Override
  public final Object next() {
    if (hasNext()) {
      return elementAt(position++);
    } else {
      ErrorUtils.noSuchElement();
      return null;
    }
  }

  @Override
  public final int nextIndex() {
    return position;
  }

  @Override
  public final Object previous() {
    if (hasPrevious()) {
      return elementAt(--position);
    } else {
      ErrorUtils.noSuchElement();
      return null;
    }
  }

  @Override
  public final int previousIndex() {
    return position - 1;
  }

  @Override
  public final void set(Object element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void add(Object element) {
    throw new UnsupportedOperationException();
  }
}
