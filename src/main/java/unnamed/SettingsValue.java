/*
 * Holds an enabled flag and a label copied from a SettingsBuilder, and two values are equal when
 * both fields match. DEFAULT is built once in the static initializer from a builder whose first
 * slot is set to false.
 */
package unnamed;

import java.util.Arrays;

/**
 * An immutable settings value.
 */
public final class SettingsValue implements ResourceKey {

    /** The default settings value. */
    public static final SettingsValue DEFAULT;

    public final boolean enabled;

    public final String label;

    /**
     * Constructs a new {@code SettingsValue} from the given builder.
     *
     * @param builder
     *         the builder containing the value of this object.
     */
    public SettingsValue(final SettingsBuilder builder) {
        // The builder's first slot must hold a non-null Boolean and its second a String or null,
        // otherwise the cast or the unboxing throws.
        enabled = (Boolean) builder.first;
        label = (String) builder.second;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        else if (!(obj instanceof SettingsValue)) {
            return false;
        }
        final SettingsValue other = (SettingsValue) obj;
        return PlatformUtils.objectsEqual(null, null) && enabled == other.enabled &&
                PlatformUtils.objectsEqual(label, other.label);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{
                null,
                enabled,
                label
        });
    }

    static {
        final SettingsBuilder builder = new SettingsBuilder((byte) 7, false);
        builder.first = Boolean.FALSE;
        // Only first is set here, so DEFAULT's label is whatever the builder constructor left in
        // second.
        DEFAULT = new SettingsValue(builder);
    }
}
