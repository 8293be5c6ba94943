/*
 * Any two instances are equal, and all share one hash code, the class's own.
 */
package unnamed;

/**
 * A value without content; all instances are equal.
 */
public final class EmptyValue extends ValueBase {

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof EmptyValue;
    }

    @Override
    public int hashCode() {
        return EmptyValue.class.hashCode();
    }
}
