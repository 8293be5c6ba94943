/*
 * Holds a clear byte array and an encrypted byte array as a value object. Its equality, hash and
 * string form all work on the array contents, not on which array objects are held.
 */
package unnamed;

import java.util.Arrays;

public final class ExperimentIds extends ExperimentBase {
    public final byte[] clearBlob;
    public final byte[] encryptedBlob;

    public ExperimentIds(byte[] clearBlob, byte[] encryptedBlob) {
        this.clearBlob = clearBlob;
        this.encryptedBlob = encryptedBlob;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ExperimentBase) {
            ExperimentBase that = (ExperimentBase) obj;
            if (Arrays.equals(clearBlob, ((ExperimentIds) that).clearBlob) && Arrays.equals(encryptedBlob, ((ExperimentIds) that).encryptedBlob)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each content hash is folded in with XOR and the multiplier 1000003, so the order of the
        // two arrays affects the result.
        return ((Arrays.hashCode(clearBlob) ^ 1000003) * 1000003) ^ Arrays.hashCode(encryptedBlob);
    }

    @Override
    public final String toString() {
        return "ExperimentIds{clearBlob=" + Arrays.toString(clearBlob) + ", encryptedBlob=" + Arrays.toString(encryptedBlob) + "}";
    }
}
