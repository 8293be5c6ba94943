/*
 * Immutable value pairing a required payload with a priority, compared and hashed field by field.
 * It prints and hashes as if three more fields, code, productData and eventContext, were always
 * null.
 */
package unnamed;

public final class EventEnvelope {
    public final Object payload;
    public final EventPriority priority;

    public EventEnvelope(Object payload, EventPriority priority) {
        // The null payload is reported, then throw null raises a NullPointerException, so no
        // envelope ever holds a null payload.
        if (payload == null) {
            Preconditions.reportNull("Null payload");
            throw null;
        }
        this.payload = payload;
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof EventEnvelope) {
            EventEnvelope that = (EventEnvelope) object;
            if (this.payload.equals(that.payload)
                    && this.priority.equals(that.priority)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // code, productData and eventContext are always null and add 0
        int h$ = 1;
        // Each of the five slots multiplies by 1000003, and only payload and priority also mix in
        // a value.
        h$ *= 1000003;
        h$ *= 1000003;
        h$ ^= this.payload.hashCode();
        h$ *= 1000003;
        h$ ^= this.priority.hashCode();
        h$ *= 1000003;
        h$ *= 1000003;
        return h$;
    }

    @Override
    public final String toString() {
        return "Event{"
                + "code=" + null + ", "
                + "payload=" + payload + ", "
                + "priority=" + priority + ", "
                + "productData=" + null + ", "
                + "eventContext=" + null
                + "}";
    }
}
