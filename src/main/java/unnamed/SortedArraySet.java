/*
 * Implements an immutable navigable set over a sorted BackingList and answers lookups by binary
 * search with the set's comparator. lowerBoundIndex and upperBoundIndex turn a search result into
 * a position. ceiling, higher, floor and lower read the element at that position, or return null
 * when it falls off either end. containsAll and equals walk both sides in step when the other
 * collection shares the comparator, and fall back to the base class otherwise. subSet wraps a
 * sublist under the same comparator, and iteration, array copying and size all delegate to the
 * backing list.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

public final class SortedArraySet extends SortedSetBase {
    public static final SortedArraySet EMPTY;

    /**
     * Kept in comparator order; the binary searches and the in-step walks below depend on it.
     */
    public final transient BackingList elements;

    @Override
    public final BackingList elementList() {
        return this.elements;
    }

    @Override
    public final Object ceiling(Object obj) {
        // Inclusive lower bound: with elements [10, 20, 30], ceiling(20) gets index 1 and returns
        // 20, ceiling(25) gets insertion point 2 and returns 30, and ceiling(35) gets 3, equal to
        // size, so it returns null.
        int lowerBoundIndex = lowerBoundIndex(obj, true);
        BackingList backingList = this.elements;
        return lowerBoundIndex == backingList.size() ? null : backingList.get(lowerBoundIndex);
    }

    @Override
    public final boolean contains(Object obj) {
        // Null and elements the comparator cannot compare report absent rather than throwing.
        if (obj != null) {
            try {
                if (Collections.binarySearch(this.elements, obj, this.comparator) >= 0) {
                    return true;
                }
            } catch (ClassCastException unused) {
            }
        }
        return false;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // Duplicates in a counted collection cannot change the answer, so only its distinct
        // elements are checked.
        if (collection instanceof CountedCollection) {
            collection = ((CountedCollection) collection).distinctElements();
        }
        Collection collection2 = collection;
        // The in-step walk is only valid when the other side is sorted by the same comparator;
        // with zero or one element the plain per-element lookup is used.
        if (!SavedStateUtils.isSameComparator(this.comparator, collection2) || collection.size() <= 1) {
            return super.containsAll(collection2);
        }
        // Both sides share the same ordering, so walk them side by side.
        ReadOnlyListIterator sortedIterator = sortedIterator();
        Iterator it = collection.iterator();
        // Past the size check the other collection has at least two elements, so an empty set
        // cannot contain them.
        if (!sortedIterator.hasNext()) {
            return false;
        }
        Object next = it.next();
        Object next2 = sortedIterator.next();
        while (true) {
            try {
                // Worked case: this [1, 3, 5], other [3, 5]. 1 < 3 advances this side; 3 == 3
                // advances the other side to 5; 3 < 5 advances this side; 5 == 5 with the other
                // side exhausted returns true. A positive compare means the wanted element was
                // passed over, so it is absent.
                int compare = this.comparator.compare(next2, next);
                if (compare < 0) {
                    if (!sortedIterator.hasNext()) {
                        return false;
                    }
                    next2 = sortedIterator.next();
                } else if (compare == 0) {
                    if (!it.hasNext()) {
                        return true;
                    }
                    next = it.next();
                } else {
                    return false;
                }
            } catch (NullPointerException | ClassCastException unused) {
                // An element that is null or not comparable cannot be contained.
                return false;
            }
        }
    }

    @Override
    public final Iterator descendingIterator() {
        return this.elements.reverseView().listIterator(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            Set<Object> set = (Set) obj;
            if (this.elements.size() == set.size()) {
                // Equal sizes with this set empty means both are empty.
                if (isEmpty()) {
                    return true;
                }
                Comparator comparator = this.comparator;
                if (!SavedStateUtils.isSameComparator(comparator, set)) {
                    // Sizes already match, so for sets containment in one direction is enough.
                    return containsAll(set);
                }
                Iterator it = set.iterator();
                try {
                    // With equal sizes and the same ordering, both iterators must yield matching
                    // elements in step; if the other iterator runs short, NoSuchElementException
                    // ends the walk as unequal.
                    ReadOnlyListIterator sortedIterator = sortedIterator();
                    while (sortedIterator.hasNext()) {
                        Object next = sortedIterator.next();
                        Object next2 = it.next();
                        if (next2 == null || comparator.compare(next, next2) != 0) {
                            return false;
                        }
                    }
                    return true;
                } catch (ClassCastException | NoSuchElementException unused) {
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final Object first() {
        if (!isEmpty()) {
            return this.elements.get(0);
        }
        ErrorUtils.throwNoSuchElement();
        return null;
    }

    @Override
    public final Object floor(Object obj) {
        // The inclusive upper bound minus one is the last element not above obj: in [10, 20, 30],
        // floor(20) is 2 - 1 = 1, giving 20, and floor(5) is 0 - 1 = -1, giving null.
        int upperBoundIndex = upperBoundIndex(obj, true) - 1;
        if (upperBoundIndex == -1) {
            return null;
        }
        return this.elements.get(upperBoundIndex);
    }

    @Override
    public final Object higher(Object obj) {
        // Exclusive: an exact match at index i moves to i + 1, so higher(20) in [10, 20, 30]
        // returns 30.
        int lowerBoundIndex = lowerBoundIndex(obj, false);
        BackingList backingList = this.elements;
        return lowerBoundIndex == backingList.size() ? null : backingList.get(lowerBoundIndex);
    }

    @Override
    public final int copyIntoArray(int i, Object[] objArr) {
        return this.elements.copyIntoArray(i, objArr);
    }

    @Override
    public final Iterator iterator() {
        return sortedIterator();
    }

    @Override
    public final Object[] toObjectArray() {
        return this.elements.toObjectArray();
    }

    @Override
    public final int internalArrayStart() {
        return this.elements.internalArrayStart();
    }

    @Override
    public final int internalArrayEnd() {
        return this.elements.internalArrayEnd();
    }

    @Override
    public final Object last() {
        if (!isEmpty()) {
            BackingList backingList = this.elements;
            return backingList.get(backingList.size() - 1);
        }
        ErrorUtils.throwNoSuchElement();
        return null;
    }

    @Override
    public final Object lower(Object obj) {
        // Exclusive: lower(20) in [10, 20, 30] uses 1 - 1 = 0 and returns 10.
        int upperBoundIndex = upperBoundIndex(obj, false) - 1;
        if (upperBoundIndex == -1) {
            return null;
        }
        return this.elements.get(upperBoundIndex);
    }

    @Override
    public final boolean isPartialView() {
        return this.elements.isPartialView();
    }

    @Override
    public final ReadOnlyListIterator sortedIterator() {
        return this.elements.listIterator(0);
    }

    @Override
    public final int size() {
        return this.elements.size();
    }

    public final SortedArraySet subSet(int i, int i2) {
        // The full range returns this instance rather than a new wrapper; an empty or inverted
        // range returns the comparator's empty set.
        if (i == 0 && i2 == this.elements.size()) {
            return this;
        }
        if (i < i2) {
            // The subset keeps this comparator, so its order and searches match.
            return new SortedArraySet(this.elements.subList(i, i2), this.comparator);
        }
        return SortedSetBase.emptySet(this.comparator);
    }

    public final int upperBoundIndex(Object obj, boolean z) {
        int binarySearch;
        // Forces a NullPointerException for null before searching.
        obj.getClass();
        binarySearch = Collections.binarySearch(this.elements, obj, this.comparator);
        // A miss comes back from binarySearch as -(insertion point) - 1, and XOR with -1 recovers
        // the insertion point; a hit becomes index + 1 when inclusive, so callers subtract one to
        // land on the match.
        return binarySearch >= 0 ? z ? binarySearch + 1 : binarySearch : binarySearch ^ (-1);
    }

    public final int lowerBoundIndex(Object obj, boolean z) {
        int binarySearch;
        obj.getClass();
        binarySearch = Collections.binarySearch(this.elements, obj, this.comparator);
        // A hit stays at its index when inclusive and moves past it otherwise; a miss maps to the
        // insertion point, the first element greater than obj.
        return binarySearch >= 0 ? z ? binarySearch : binarySearch + 1 : binarySearch ^ (-1);
    }

    public SortedArraySet(BackingList backingList, Comparator comparator) {
        super(comparator);
        this.elements = backingList;
    }

    static {
        IndexedListIterator emptyIterator = BackingList.EMPTY_ITERATOR;
        // Shared empty instance, ordered by the natural comparator.
        EMPTY = new SortedArraySet(ArrayBackingList.EMPTY, NaturalComparator.INSTANCE);
    }
}
