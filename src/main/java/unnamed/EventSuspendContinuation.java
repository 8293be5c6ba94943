/*
 * Holds the saved fields of one suspended handleEventImages call on a SyncingHelper; resuming
 * stores the incoming result and calls that method again with this object.
 */
package unnamed;

import com.Quadatra.alarm.reminderAlert.Event.Event;

import java.util.ArrayList;
import java.util.Iterator;

public final class EventSuspendContinuation extends Continuation3 {

    public EventSuspendContinuation(SyncingHelper owner, Continuation3 continuation) {
        super(continuation);
        this.owner = owner;
    }

    // region Continuation3 implementation

    public Object result;

    public final SyncingHelper owner;

    public ArrayList<Event> events;
    public String name;
    public EventReader reader;
    public Iterator<Event> iterator;
    public boolean finished;

    public Event event;
    public int resumeState;

    @Override
    public final Object invokeSuspend(Object param) {
        result = param;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits of the saved
        // state, so 2 becomes 0x80000002.
        resumeState |= Integer.MIN_VALUE;

        // The call gets its data from this object's fields, not from its null and false arguments.
        return owner.handleEventImages(null, null, false, this);
    }

    // endregion

}
