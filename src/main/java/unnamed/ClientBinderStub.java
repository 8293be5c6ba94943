/*
 * Wraps a binder and its interface descriptor by handing both unchanged to the zaa base class.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

public final class ClientBinderStub extends zaa
{
    public ClientBinderStub(IBinder binder, String descriptor)
    {
        super(binder, descriptor);
    }
}
