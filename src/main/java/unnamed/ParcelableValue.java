/*
 * Parcelable wrapper of a format version and a payload, written as two numbered fields between a
 * begin call and a finish call.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableValue extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableValue> CREATOR = new ParcelableCreator((byte) 22);
    public final int formatVersion;
    public final ParcelPayload payload;

    public ParcelableValue(int i, ParcelPayload parcelPayload) {
        this.formatVersion = i;
        this.payload = parcelPayload;
    }

    /**
     * Defaults the format version to 1.
     */
    public ParcelableValue(ParcelPayload parcelPayload) {
        this.formatVersion = 1;
        this.payload = parcelPayload;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position that beginObject returns must be passed to finishObject after all fields;
        // field 1 is the int, declared with size 4, and field 2 is the payload.
        int headerPosition = ParcelWriter.beginObject(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.formatVersion);
        ParcelWriter.writeParcelable(parcel, 2, this.payload, i, false);
        ParcelWriter.finishObject(headerPosition, parcel);
    }
}
