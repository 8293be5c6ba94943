/*
 * Immutable pair of an arbitrary first value and a Serializable second, with value equality over
 * both.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class Pair2 {
    public final Object first;
    public final Serializable second;

    public Pair2(Object obj, Serializable serializable) {
        this.first = obj;
        this.second = serializable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2 pair = (Pair2) obj;
        // Objects.equals treats two nulls as equal, so Pair2(null, null) equals another
        // Pair2(null, null).
        if (!Objects.equals(pair.first, this.first) || !Objects.equals(pair.second, this.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is first XOR second, with null counting as 0; XOR is symmetric, so a pair with
        // its elements swapped hashes the same, and two equal elements hash to 0.
        int hashCode;
        Object obj = this.first;
        int i = 0;
        if (obj == null) {
            hashCode = 0;
        } else {
            hashCode = obj.hashCode();
        }
        int i2 = hashCode ^ 0;
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return i2 ^ i;
    }

    @Override
    public final String toString() {
        return "Pair" + "{" + this.first + " " + this.second + "}";
    }
}
