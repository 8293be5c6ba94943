/*
 * Holds a fixed value that getValue returns and toString prints, with a null value printed as
 * null.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder<T> implements LazyViewModel, Serializable {
    public final T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return String.valueOf(value);
    }
}
