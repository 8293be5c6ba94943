/*
 * Sorted map over a binary search tree of TreeNode values, ordered by the stored comparator.
 * Lookups, rank and iteration walk from the root. withEntry and withoutKey return a new wrapper
 * over the root produced by insert or remove, with the same comparator.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;

public final class TreeMapWrapper extends SortedMapBase {

  public final Comparator comparator;
  public final TreeNode root;

  public TreeMapWrapper(TreeNode root, Comparator comparator) {
    this.root = root;
    this.comparator = comparator;
  }

  @Override
  public final boolean containsKey(Object key) {
    return findNode(key) != null;
  }

  @Override
  public final Object get(DocumentKey key) {
    TreeNode node = findNode(key);
    return node != null ? node.getValue() : null;
  }

  /**
   * Goes left on a smaller key and right on a larger one until it reaches an empty node. The root
   * must be non-null, and an empty subtree is a node whose isEmpty is true rather than null.
   */
  public final TreeNode findNode(Object key) {
    TreeNode current = root;
    while (!current.isEmpty()) {
      int cmp = comparator.compare(key, current.getKey());
      if (cmp < 0) {
        current = current.left();
      } else if (cmp == 0) {
        return current;
      } else {
        current = current.right();
      }
    }
    return null;
  }

  @Override
  public final int size() {
    return root.size();
  }

  @Override
  public final boolean isEmpty() {
    return root.isEmpty();
  }

  @Override
  public final Iterator iterator() {
    return new TreeIterator(root, null, comparator);
  }

  @Override
  public final Comparator comparator() {
    return comparator;
  }

  @Override
  public final Object firstKey() {
    return root.min().getKey();
  }

  @Override
  public final Object lastKey() {
    return root.max().getKey();
  }

  /**
   * Each step right adds the left subtree size plus one for the passed node. Example: a root with
   * left size 2, and the key found at its right child with left size 0, gives 0 + 2 + 1 + 0 = 3.
   * An absent key gives -1.
   */
  @Override
  public final int indexOf(KeyPath key) {
    TreeNode current = root;
    int index = 0;
    while (!current.isEmpty()) {
      int comparison = comparator.compare(key, current.getKey());
      if (comparison == 0) {
        return index + current.left().size();
      } else if (comparison < 0) {
        current = current.left();
      } else {
        index = index + current.left().size() + 1;
        current = current.right();
      }
    }
    // Not found
    return -1;
  }

  @Override
  public final SortedMapBase withEntry(Object obj, Object obj2) {
    ValueTreeNode node =
        ((ValueTreeNode) root
            .insert(obj, obj2, comparator))
            .recolor(2, null, null);
    return new TreeMapWrapper(node, comparator);
  }

  @Override
  public final Iterator iteratorFrom(Object obj) {
    return new TreeIterator(root, obj, comparator);
  }

  @Override
  public final SortedMapBase withoutKey(Object obj) {
    // An absent key returns this unchanged, so remove is only called for a key that is present.
    if (!containsKey(obj)) {
      return this;
    }
    TreeNode node = root
        .remove(obj, comparator)
        .copy(2, null, null);
    return new TreeMapWrapper(node, comparator);
  }
}
