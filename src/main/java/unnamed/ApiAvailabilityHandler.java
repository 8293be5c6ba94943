/*
 * On message 1, rechecks availability against PlayServicesInfo.requiredVersion and shows an error
 * notification for a few status codes, attaching a resolution PendingIntent when one exists.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.internal.base.zau;

public final class ApiAvailabilityHandler extends zau {
    public final AvailabilityChecker apiAvailability;
    public final Context appContext;

    public ApiAvailabilityHandler(AvailabilityChecker checker, Context context) {
        // Uses the calling thread's looper when it has one and the main looper otherwise, so
        // construction also works on threads without a looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.apiAvailability = checker;
        // Only the application context is kept, not the context passed in.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + i);
            return;
        }
        int requiredVersion = PlayServicesInfo.requiredVersion;
        AvailabilityChecker availability = this.apiAvailability;
        Context context = this.appContext;
        int status = availability.checkAvailability(context, requiredVersion);
        int statusCode = PlayServicesStatus.statusCode;
        if (!(status == 1 || status == 2 || status == 3 || status == 9)) {
            return;
        }
        Intent intent = availability.getResolutionIntent(status, context, "n");
        // With no resolution intent, the notification is shown without a PendingIntent.
        availability.showErrorNotification(context, status, intent == null ? null : PendingIntent.getActivity(context, 0, intent, 201326592));
    }
}
