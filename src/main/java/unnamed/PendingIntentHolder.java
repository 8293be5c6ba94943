/*
 * Wraps a PendingIntent as a parcelable value: equality and hashing depend only on the intent, and
 * writing stores the intent as field 1 inside an object header.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class PendingIntentHolder extends SafeParcelableBase {
    /**
     * Parcels are read back through SafeParcelableCreator in mode 22.
     */
    public static final Parcelable.Creator<PendingIntentHolder> CREATOR = new SafeParcelableCreator((byte) 22);
    public final PendingIntent pendingIntent;

    public PendingIntentHolder(PendingIntent pendingIntent) {
        ArgumentChecks.checkNotNull(pendingIntent);
        this.pendingIntent = pendingIntent;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof PendingIntentHolder)) {
            return false;
        }
        PendingIntentHolder pendingIntentHolder = (PendingIntentHolder) obj;
        // Any other type, null included, is unequal; two holders match when their intents compare
        // equal.
        return PlatformUtils.objectsEqual(this.pendingIntent, pendingIntentHolder.pendingIntent);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.pendingIntent});
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The header position is kept so that finishObjectHeader can close the object after the
        // field is written; the begin, write and finish steps must stay in this order.
        int headerPosition = AssertionUtil.beginObjectHeader(20293, parcel);
        AssertionUtil.writeParcelable(parcel, 1, this.pendingIntent, i, false);
        AssertionUtil.finishObjectHeader(headerPosition, parcel);
    }
}
