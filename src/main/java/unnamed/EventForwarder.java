/*
 * Reacts to each event by scheduling, on the connection's own scheduler, a PositiveClickListener
 * built from the stored queue, that connection and mode 15.
 */
package unnamed;

public final class EventForwarder implements EventListener
{
    public final MessageQueue dispatcher;

    public EventForwarder(MessageQueue eventQueue)
    {
        dispatcher = eventQueue;
    }

    @Override
    public final void handleEvent(Connection output) {
        output.scheduler.schedule(new PositiveClickListener(dispatcher, output, (byte) 15));
    }
}
