/*
 * Holds thin static wrappers, each making one platform call with fixed arguments. The two
 * CoordinatorLayout helpers differ only in where default styling comes from: one passes a default
 * style resource and no attribute, the other passes a default style attribute and no resource.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;
import android.view.Window;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.Quadatra.alarm.reminderAlert.R;

import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLSocket;

public abstract class CompatHelper {
    public static void disableStatusBarContrast(Window compatDisableStatusBarContrastEnforcement) {
        // Turns off the system's contrast enforcement for the status bar of this window.
        compatDisableStatusBarContrastEnforcement.setStatusBarContrastEnforced(false);
    }

    public static void saveDefaultStyleAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        // Records the attribute data for inspection, using a default style resource and no default
        // style attribute.
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, 0, R.style.Widget_Support_CoordinatorLayout);
    }

    public static void enableSessionTickets(SSLSocket sslSocket) {
        // Enables TLS session tickets on the given socket through the platform SSLSockets API.
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }

    public static boolean bindServiceOn(Context context, Intent intent, ExecutorService executor, ServiceConnection serviceConnection) {
        // Binds with flag value 1 and delivers connection callbacks on the given executor; returns
        // the platform's result of the bind request.
        return context.bindService(intent, 1, executor, serviceConnection);
    }

    public static void saveStyleableWithAttr(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray) {
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, R.attr.coordinatorLayoutStyle, 0);
    }
}
