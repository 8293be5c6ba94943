/*
 * Parcelable pair of an account identifier and a token. Equality, hashing and the parcel layout
 * all cover both values. Because the constructor normalizes the identifier, comparisons always use
 * the trimmed form.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class AccountCredential extends SafeParcelableBase {

    public static final Parcelable.Creator<AccountCredential> CREATOR = new AccountCredentialCreator((byte) 24);

    public final String accountIdentifier;

    public final String accountToken;

    public AccountCredential(String accountIdentifier, String accountToken) {
        // The identifier must be non-null and non-empty after trimming: "  bob " is stored as
        // "bob", while "   " fails the empty check.
        ArgumentChecks.checkNotNull(accountIdentifier, "Account identifier cannot be null");
        String trimmedIdentifier = accountIdentifier.trim();
        ArgumentChecks.checkNotEmpty(trimmedIdentifier, "Account identifier cannot be empty");
        this.accountIdentifier = trimmedIdentifier;
        ArgumentChecks.checkString(accountToken);
        this.accountToken = accountToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AccountCredential)) {
            return false;
        }

        AccountCredential credential = (AccountCredential) obj;
        // instanceof rejects null and other types. hashCode below hashes the same two fields,
        // which keeps it consistent with this method.
        return PlatformUtils.objectsEqual(this.accountIdentifier, credential.accountIdentifier) &&
                PlatformUtils.objectsEqual(this.accountToken, credential.accountToken);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.accountIdentifier, this.accountToken});
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = AssertionUtil.beginHeader(20293, out);
        // Values are written under ids 1 and 2 inside one header block; changing the ids changes
        // the parcel layout.
        AssertionUtil.writeString(out, 1, this.accountIdentifier, false);
        AssertionUtil.writeString(out, 2, this.accountToken, false);
        AssertionUtil.endHeader(start, out);
    }

}
