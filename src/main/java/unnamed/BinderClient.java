/*
 * A thin subclass that passes a binder and a descriptor straight to its base.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

public final class BinderClient extends zaa {
    public BinderClient(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
