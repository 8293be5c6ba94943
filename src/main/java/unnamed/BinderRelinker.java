/*
 * Finishes binding a service client once its binder arrives. It converts the binder to the service
 * interface, links the death recipient, clears the binding flag, then runs the calls queued during
 * binding in order and drops them.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public final class BinderRelinker extends BindingTask {
    public final ConnectionRef owner;
    public final IBinder binder;

    public BinderRelinker(ConnectionRef connectionRef, IBinder iBinder) {
        this.owner = connectionRef;
        this.binder = iBinder;
    }

    @Override
    public final void onServiceConnected() {
        ServiceClient serviceClient = (ServiceClient) this.owner.client;
        serviceClient.service = (IInterface) serviceClient.binderConverter.asInterface(this.binder);
        ServiceLogger serviceLogger = serviceClient.logger;
        int i = 0;
        serviceLogger.debug("linkToDeath");
        try {
            serviceClient.service.asBinder().linkToDeath(serviceClient.deathRecipient, 0);
        } catch (RemoteException e) {
            // A failed link is only logged, and the rest of the setup still runs.
            serviceLogger.error(e, "linkToDeath failed");
        }
        // Cleared before the replay, so the queued calls run with binding already false.
        serviceClient.binding = false;
        // Run the calls that were queued while the service was binding.
        ArrayList pendingCalls = serviceClient.pendingCalls;
        int size = pendingCalls.size();
        while (i < size) {
            Object call = pendingCalls.get(i);
            i++;
            ((Runnable) call).run();
        }
        serviceClient.pendingCalls.clear();
    }
}
