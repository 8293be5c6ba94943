/*
 * Supplies a shared instance and a log tag built from its simple class name.
 */
package unnamed;

public final class FledgeLog {
    public static final FledgeLog INSTANCE = new FledgeLog();
    public static final String TAG = ActivityErrors.join(FledgeLog.class.getSimpleName(), "Fledge: ");
}
