/*
 * Passes an IBinder and a string to the zza superclass, typed as a RemoteService.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.common.zza;

public final class BinderStub2 extends zza implements RemoteService {
    public BinderStub2(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
