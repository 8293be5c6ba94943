/*
 * Holds a credential's id, name and display name, and builds such descriptors from JSON objects or
 * arrays. It writes them to a Parcel as three numbered string fields inside a header, and CREATOR
 * reads them back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzal;
import com.google.android.gms.internal.firebase_auth_api.zzao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CredentialDescriptor extends SafeParcelableBase {
    public static final Parcelable.Creator<CredentialDescriptor> CREATOR = new CredentialDescriptorCreator((byte) 19);
    public final String credentialId;
    public final String name;
    public final String displayName;

    public CredentialDescriptor(String credentialId, String name, String displayName) {
        this.credentialId = credentialId;
        this.name = name;
        this.displayName = displayName;
    }

    public static zzal fromJsonArray(JSONArray array) throws JSONException {
        // Null and empty arrays return a list built from a fresh empty ArrayList instead of going
        // through the builder.
        if (array == null || array.length() == 0) {
            return zzal.zza(new ArrayList());
        }
        zzao builder = zzal.zzg();
        // Each element must be an object holding all three string keys. getString throws
        // JSONException on a missing key, which aborts the whole array, and no partial list is
        // returned.
        for (int i = 0; i < array.length(); i++) {
            JSONObject jSONObject = array.getJSONObject(i);
            builder.zza(new CredentialDescriptor(
                    jSONObject.getString("credentialId"), jSONObject.getString("name"),
                    jSONObject.getString("displayName")));
        }
        return builder.zza();
    }

    public static final CredentialDescriptor fromJson(JSONObject json) throws JSONException {
        return new CredentialDescriptor(
                json.getString("credentialId"), json.getString("name"), json.getString("displayName"));
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields are written as numbered entries 1 to 3 inside a header. finishHeader closes it
        // using the position returned here, so begin and finish must stay paired around the
        // writes.
        int headerPosition = AssertionUtil.beginHeader(20293, dest);
        AssertionUtil.writeString(dest, 1, this.credentialId, false);
        AssertionUtil.writeString(dest, 2, this.name, false);
        AssertionUtil.writeString(dest, 3, this.displayName, false);
        AssertionUtil.finishHeader(headerPosition, dest);
    }
}
