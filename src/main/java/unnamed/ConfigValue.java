/*
 * Immutable value of a delta, a maximum allowed delay and a set of flags, equal to another only
 * when all three match.
 */
package unnamed;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ConfigValue) {
            ConfigValue other = (ConfigValue) o;
            return this.delta == other.delta
                    && this.maxAllowedDelay == other.maxAllowedDelay
                    && this.flags.equals(other.flags);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long delta = this.delta;
        long maxAllowedDelay = this.maxAllowedDelay;
        // Each long folds into an int by XORing its high and low 32 bits and is mixed in by XOR
        // and multiplication by 1000003, ending with the flags' hash; it uses exactly the fields
        // equals compares, so equal values hash alike.
        return ((((((int) ((delta >>> 32) ^ delta)) ^ 1000003) * 1000003) ^ ((int) ((maxAllowedDelay >>> 32) ^ maxAllowedDelay))) * 1000003)
                ^ this.flags.hashCode();
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}
