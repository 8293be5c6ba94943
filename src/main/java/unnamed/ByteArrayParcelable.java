/*
 * Carries a byte payload, a label and a validated flag across a Parcel, with equality based on
 * content. writeToParcel writes the flag, payload and label as fields 1 to 3 inside one framed
 * object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public final class ByteArrayParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<ByteArrayParcelable> CREATOR = new ByteArrayParcelableCreator((byte) 17);
    public final byte[] payload;
    public final String label;
    public final boolean validated;

    /**
     * Only a validated instance requires a non-null payload and label; an unvalidated one may hold
     * nulls.
     */
    public ByteArrayParcelable(boolean validated, byte[] payload, String label) {
        if (validated) {
            ArgumentChecks.checkNotNull(payload);
            ArgumentChecks.checkNotNull(label);
        }
        this.validated = validated;
        this.payload = payload;
        this.label = label;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ByteArrayParcelable)) {
            return false;
        }
        ByteArrayParcelable that = (ByteArrayParcelable) other;
        // Arrays.equals compares the payload bytes, not the array reference.
        if (this.validated != that.validated || !Arrays.equals(this.payload, that.payload) ||
                !Objects.equals(this.label, that.label)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the payload by content, so equal instances get equal hashes, as equals requires.
        return Arrays.hashCode(this.payload) + (Objects.hash(this.validated, this.label) * 31);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The returned start position is passed to finishObject, which closes the object.
        int start = ParcelWriter.beginObject(20293, dest);
        // Field 1 is given a 4-byte size because the boolean is written as an int, 1 or 0.
        ParcelWriter.writeHeader(dest, 1, 4);
        dest.writeInt(this.validated ? 1 : 0);
        ParcelWriter.writeByteArray(dest, 2, this.payload, false);
        ParcelWriter.writeString(dest, 3, this.label, false);
        ParcelWriter.finishObject(start, dest);
    }
}
