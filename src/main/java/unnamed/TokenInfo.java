/*
 * Parcelable token with its expiry time and an int kind, written as three numbered fields inside
 * one header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenInfo extends SafeParcelableBase {

    public final String token;

    public final long expiresAt;

    public final int kind;

    public static final Parcelable.Creator<TokenInfo> CREATOR = new TokenInfoCreator((byte) 2);

    public TokenInfo(String token, long expiresAt, int kind) {
        this.token = token;
        this.expiresAt = expiresAt;
        this.kind = kind;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = AssertionUtil.beginHeader(20293, parcel);
        AssertionUtil.writeString(parcel, 1, this.token, false);
        // The sizes 8 and 4 passed to writeHeader equal the byte widths of the long and the int
        // written right after, so each header must agree with the value that follows it.
        AssertionUtil.writeHeader(parcel, 2, 8);
        parcel.writeLong(this.expiresAt);
        AssertionUtil.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.kind);
        AssertionUtil.endHeader(header, parcel);
    }
}
