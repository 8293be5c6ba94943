/*
 * A parcelable result that carries a version, a result code and an optional Intent. getStatus
 * chooses between two fixed Status constants by whether the result code is zero. writeToParcel
 * writes the three fields as numbered entries inside one object header.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

public final class ResolutionResult extends SafeParcelableBase implements HasStatus {
    public static final Parcelable.Creator<ResolutionResult> CREATOR = new ParcelCreator((byte) 23);
    public final Intent data;
    public final int resultCode;
    public final int version;

    public ResolutionResult(int version, int resultCode, Intent data) {
        this.version = version;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        if (this.resultCode == 0) {
            return Status.e;
        }
        return Status.k;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(20293, out);
        // Each int field is preceded by a header with its id and a size of 4; the Intent goes in
        // as entry 3.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(this.version);
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(this.resultCode);
        ParcelWriter.writeParcelable(out, 3, this.data, flags, false);
        // Must come after every field is written, and uses the position returned when the header
        // was begun.
        ParcelWriter.finishObjectHeader(headerPosition, out);
    }
}
