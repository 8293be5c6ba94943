/*
 * Immutable value pairing session data with application info and compared field by field. The
 * event type is always SESSION_START: it is folded into hashCode and toString but never stored, so
 * it plays no part in equals.
 */
package unnamed;

public final class SessionEvent {
    public final SessionData sessionData;
    public final ApplicationInfo2 applicationInfo;

    public SessionEvent(SessionData sessionData, ApplicationInfo2 applicationInfo) {
        this.sessionData = sessionData;
        this.applicationInfo = applicationInfo;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SessionEvent) {
                SessionEvent event = (SessionEvent) other;
                // Both comparisons call equals on this object's fields, so a null sessionData or
                // applicationInfo here throws NullPointerException.
                if (sessionData.equals(event.sessionData) && applicationInfo.equals(event.applicationInfo)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier chain over the constant type, then sessionData, then
        // applicationInfo, so events that are equal always hash alike.
        return ((EventType2.SESSION_START.hashCode() * 31 + sessionData.hashCode()) * 31) + applicationInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "SessionEvent(eventType=" + EventType2.SESSION_START + ", sessionData=" + sessionData + ", applicationInfo=" + applicationInfo + ')';
    }
}
