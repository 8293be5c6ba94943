/*
 * Reports whether platform system tracing via android.os.Trace is enabled.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceUtil {
    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }
}
