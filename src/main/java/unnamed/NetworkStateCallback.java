/*
 * Forwards network events to one of two targets chosen by kind. Kind 0 asks a ConnectionHolder's
 * checker to check again, while other kinds set availability on an ActionModeCallback2.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final byte kind;
    /**
     * Cast in each callback according to kind, so it must be a ConnectionHolder for kind 0 and an
     * ActionModeCallback2 for other kinds.
     */
    public final Object target;

    public NetworkStateCallback(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        switch (this.kind) {
            case 0:
                ((ConnectionHolder) this.target).checker.check();
                return;
            default:
                ((ActionModeCallback2) this.target).setAvailable(true);
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onBlockedStatusChanged(Network network, boolean z) {
        switch (this.kind) {
            case 0:
                // Kind 0 re-checks only when the network becomes unblocked; a change to blocked is
                // ignored.
                if (!z) {
                    ((ConnectionHolder) this.target).checker.check();
                    return;
                }
                return;
            default:
                super.onBlockedStatusChanged(network, z);
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onLost(Network network) {
        switch (this.kind) {
            // Only kind 1 clears availability; every other kind defers to the superclass.
            case 1:
                ((ActionModeCallback2) this.target).setAvailable(false);
                return;
            default:
                super.onLost(network);
                return;
        }
    }
}
