/*
 * Packs six coroutine bodies into one class, with the tag choosing which one runs. invoke calls
 * create to make a new instance with the same tag and input, bound to the given continuation, and
 * then runs invokeSuspend on it with the unit value. The bodies check whether any event falls on a
 * week day's month and day, list the events on a date's month and day, register or cancel a scope
 * holder depending on lifecycle state, store a session id, compare two node values, and replace
 * old events with new ones.
 */
package unnamed;

import com.Quadatra.alarm.reminderAlert.Event.Event;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class SuspendTask extends ContinuationImpl2 implements Continuation4 {
    public final byte tag;
    public Object receiver;
    public final Object input;

    /**
     * The arity passed to super is always 2.
     */
    public SuspendTask(Object receiver, Object input, Continuation2 continuation, byte tag) {
        this.tag = tag;
        this.receiver = receiver;
        this.input = input;
        super(2, continuation);
    }

    public SuspendTask(Object input, Continuation2 continuation, byte tag) {
        this.tag = tag;
        this.input = input;
        super(2, continuation);
    }

    @Override
    public final Continuation2 create(Object receiver, Continuation2 continuation) {
        byte tag = this.tag;
        Object input = this.input;
        switch (tag) {
            case 0:
                return new SuspendTask((EventsFragment) this.receiver, (WeekDayItem) input, continuation, (byte) 0);
            case 1:
                return new SuspendTask((EventsViewModel) this.receiver, (LocalDate) input, continuation, (byte) 1);
            case 2: {
                SuspendTask task = new SuspendTask((ScopeHolder) input, continuation, (byte) 2);
                task.receiver = receiver;
                return task;
            }
            case 3: {
                SuspendTask task = new SuspendTask((String) input, continuation, (byte) 3);
                task.receiver = receiver;
                return task;
            }
            case 4: {
                SuspendTask task = new SuspendTask((NodeValue) input, continuation, (byte) 4);
                task.receiver = receiver;
                return task;
            }
            default:
                return new SuspendTask((ArrayList) this.receiver, (ArrayList) input, continuation, (byte) 5);
        }
    }

    @Override
    public final Object invoke(Object receiver, Object continuation) {
        byte tag = this.tag;
        UnitValue unit = UnitValue.VALUE;
        switch (tag) {
            case 0:
                return ((SuspendTask) create((TaskScope) receiver, (Continuation2) continuation)).invokeSuspend(unit);
            case 1:
                return ((SuspendTask) create((TaskScope) receiver, (Continuation2) continuation)).invokeSuspend(unit);
            case 2: {
                ((SuspendTask) create((TaskScope) receiver, (Continuation2) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 3: {
                ((SuspendTask) create((SessionResult) receiver, (Continuation2) continuation)).invokeSuspend(unit);
                return unit;
            }
            case 4:
                return ((SuspendTask) create((NodeValue) receiver, (Continuation2) continuation)).invokeSuspend(unit);
            default: {
                ((SuspendTask) create((TaskScope) receiver, (Continuation2) continuation)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        byte tag = this.tag;
        Object input = this.input;
        UnitValue unit = UnitValue.VALUE;
        int result = 0;
        switch (tag) {
            case 0: {
                ResultUtils.checkResult($result);
                Iterable<Event> iterable = (Iterable) ((EventsFragment) this.receiver).getViewModel().getEvents();
                LocalDate date = ((WeekDayItem) input).date;
                Event destination = null;
                for (Object element : iterable) {
                    Event flightDestination = (Event) element;
                    Calendar fd = flightDestination.getDate();
                    // Calendar field 2 is MONTH, which counts from zero, hence the +1; field 5 is
                    // DAY_OF_MONTH. For March 14, get(2) is 2 and +1 gives 3, matching
                    // getMonthValue().
                    int state = fd.get(2) + 1;
                    int category = fd.get(5);
                    // The year is ignored and the first match ends the search.
                    if (state == date.getMonthValue() && category == date.getDayOfMonth()) {
                        destination = (Event) element;
                        break;
                    }
                }
                // result is still 0 here, so this is true only when a matching event was found.
                return (destination != null) || result != 0;
            }
            case 1: {
                ResultUtils.checkResult($result);
                EventsViewModel viewModel = (EventsViewModel) this.receiver;
                LocalDate date = (LocalDate) input;
                List<Event> all = viewModel.getEvents();
                // Only the month and day take part in the comparison below.
                LocalDate comparisonDate = date;
                Iterable<Event> iterable = (Iterable) all;
                ArrayList<Event> filtered = new ArrayList<>();
                for (Object element : iterable) {
                    Event flightDestination = (Event) element;
                    Calendar fd = flightDestination.getDate();
                    int state = fd.get(2) + 1;
                    int category = fd.get(5);
                    // Every matching event is kept, in the order the view model lists them.
                    if (state == comparisonDate.getMonthValue() && category == comparisonDate.getDayOfMonth()) {
                        filtered.add((Event) element);
                    }
                }
                return filtered;
            }
            case 2: {
                ResultUtils.checkResult($result);
                TaskScope scope = (TaskScope) this.receiver;
                ScopeHolder descriptor = (ScopeHolder) input;
                CoroutineStore coroutineStore = descriptor.store;
                // Enum compareTo goes by declaration order, so any state from INITIALIZED onward
                // registers the descriptor; an earlier state cancels the scope's context.
                if (coroutineStore.state.compareTo(LifecycleState.INITIALIZED) >= 0) {
                    coroutineStore.register(descriptor);
                } else {
                    FirestoreProvider.cancel(scope.getContext(), null);
                }
                return unit;
            }
            case 3: {
                ResultUtils.checkResult($result);
                SessionResult sessionResult = (SessionResult) this.receiver;
                PreferenceKey value = CoroutineLauncher.sessionKey;
                String sessionId = (String) input;
                // Calling getClass throws NullPointerException on null, so these calls fail fast
                // before the put.
                sessionResult.getClass();
                value.getClass();
                sessionResult.put(value, sessionId);
                return unit;
            }
            case 4: {
                ResultUtils.checkResult($result);
                NodeValue receiver = (NodeValue) this.receiver;
                NodeValue argument = (NodeValue) input;
                // Composite and placeholder values never match, not even themselves; any other
                // value matches only the same reference.
                result = (!(argument instanceof CompositeValue) && !(argument instanceof PlaceholderValue) && receiver == argument) ? 1 : 0;
                return result != 0;
            }
            default: {
                ResultUtils.checkResult($result);
                ArrayList oldList = (ArrayList) this.receiver;
                // Old events are removed before the new ones are written, and the removal is
                // skipped for an empty list.
                if (!oldList.isEmpty()) {
                    EventManager.removeEvents(oldList);
                }
                ArrayList newList = (ArrayList) input;
                int index = 0;
                // The size is read once, so the loop covers the list as it was at this point.
                int count = newList.size();
                while (index < count) {
                    Object next = newList.get(index);
                    index++;
                    ((Event) next).updateEditScreenChangesInDatabase();
                }
                return unit;
            }
        }
    }
}
