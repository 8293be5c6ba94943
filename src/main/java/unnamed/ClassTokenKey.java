/*
 * A key with no state: all instances are equal and share one hash taken from the class object, so
 * any two can be swapped in maps.
 */
package unnamed;

import java.util.Arrays;

public final class ClassTokenKey implements ResourceKey {

    @Override
    public final boolean equals(Object object) {
        return object instanceof ClassTokenKey;
    }

    @Override
    public final int hashCode() {
        Object[] arr = new Object[1];
        arr[0] = ClassTokenKey.class;
        return Arrays.hashCode(arr);
    }

}
