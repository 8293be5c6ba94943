/*
 * Returns a list that can be written to, for a list field reached by memory offset, replacing the
 * field's value with a growable copy when the current list cannot take additions. MemoryAccessor
 * reads the list, and whenever a replacement is made it is written back to the same offset before
 * being returned, so caller and object then share one list. Capacity is the current size plus
 * sizeOfListToBeAdded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Utilities for list fields that are read and written by memory offset
 */
public final class ListFieldUtil extends ProtoUtilBase {
    /**
     * Computed once from an empty list, this is the wrapper class Collections.unmodifiableList
     * returns for it; isAssignableFrom then matches that class and its subclasses.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    /*
     * This function returns a list that is safe to modify, storing a copy in the field if needed
     */
    public static List mutableListAt(Object object, long fieldOffset, int sizeOfListToBeAdded) {
        ArrayList castedList;
        ProtoArrayList protoList;
        // The field must hold a non-null list, since isEmpty is called on it directly.
        List immutableList = (List) MemoryAccessor.getObject(object, fieldOffset);

        if (!immutableList.isEmpty()) {

            if (!UNMODIFIABLE_LIST_CLASS.isAssignableFrom(immutableList.getClass())) {

                // ReadableList contents are copied into a ProtoArrayList; for example, 3 elements
                // with 2 to add gives capacity 5.
                if (immutableList instanceof ReadableList) {
                    protoList = new ProtoArrayList(((ReadableList) immutableList).size() + sizeOfListToBeAdded);
                    protoList.addAll((ReadableList) immutableList);
                    MemoryAccessor.putObject(object, fieldOffset, protoList);
                    return protoList;
                }

                if ((immutableList instanceof RandomAccessMarker)) {
                    if ((immutableList instanceof MutableListFactory)) {

                        MutableListFactory protoList1 = (MutableListFactory) immutableList;
                        // Only a list whose mutable flag is false is copied; a mutable one falls
                        // through and is returned unchanged.
                        if (!((ProtobufListBase) protoList1).mutable) {
                            MutableListFactory copiedList = protoList1.copyWithCapacity(immutableList.size() + sizeOfListToBeAdded);
                            MemoryAccessor.putObject(object, fieldOffset, copiedList);
                            return copiedList;
                        }
                    }
                }

                return immutableList;
            } else {
                // Unmodifiable wrappers are copied into a plain ArrayList of the combined
                // capacity.
                castedList = new ArrayList(immutableList.size() + sizeOfListToBeAdded);
                castedList.addAll(immutableList);
                MemoryAccessor.putObject(object, fieldOffset, castedList);
                return castedList;
            }

        } else {

            // For an empty list nothing is copied: a fresh list with capacity sizeOfListToBeAdded
            // replaces it, except that a RandomAccessMarker factory copies itself whatever its
            // mutable flag.
            if ((immutableList instanceof ImmutableListMarker)) {
                ProtoArrayList protoArrayList = new ProtoArrayList(sizeOfListToBeAdded);
                MemoryAccessor.putObject(object, fieldOffset, protoArrayList);
                return protoArrayList;
            } else {
                if ((immutableList instanceof RandomAccessMarker) && (immutableList instanceof MutableListFactory)) {
                    immutableList = ((MutableListFactory) immutableList).copyWithCapacity(sizeOfListToBeAdded);
                    MemoryAccessor.putObject(object, fieldOffset, immutableList);
                    return immutableList;
                } else {
                    castedList = new ArrayList(sizeOfListToBeAdded);
                    MemoryAccessor.putObject(object, fieldOffset, castedList);
                    return castedList;

                }
            }


        }
    }


}
