/*
 * Iterates in one of two modes, chosen by the constructor and stored in kind. Mode 0 walks a
 * sorted array map's parallel key and value arrays upward from a start index. Mode 1 counts down
 * from size minus one to zero and yields a new entry each step without reading the source.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;

public final class SortedMapIterator implements Iterator {
   public final byte kind;
   public final Iterable source;
   public int index;

   public SortedMapIterator(SortedArrayMap sortedArrayMap, int i) {
      this.kind = (byte)0;
      this.source = sortedArrayMap;
      this.index = i;
   }

   public SortedMapIterator(ReverseListSource reverseListSource) {
      this.kind = (byte)1;
      this.source = reverseListSource;
      this.index = reverseListSource.size - 1;
   }

   private final void clearState() {
   }

   @Override
   public final boolean hasNext() {
      switch(this.kind) {
      case 0:
         return this.index < ((SortedArrayMap)this.source).keys.length;
      default:
         return this.index >= 0;
      }
   }

   @Override
   public final Object next() {
      switch(this.kind) {
      case 0:
         SortedArrayMap map = (SortedArrayMap)this.source;
         Object[] keys = map.keys;
         int index = this.index;
         Object key = keys[index];
         Object value = map.values[index];
         this.index = index + 1;
         // Each call builds a fresh immutable pair, so setValue on it throws and the map's arrays
         // stay unchanged.
         return new AbstractMap.SimpleImmutableEntry<>(key, value);
      default:
         SentinelEntry entry = new SentinelEntry((byte)12);
         --this.index;
         return entry;
      }
   }

   @Override
   public final void remove() {
      switch(this.kind) {
      case 0:
         throw new UnsupportedOperationException("Can't remove elements from ImmutableSortedMap");
      // Mode 1 ignores remove and changes nothing.
      default:
      }
   }
}
