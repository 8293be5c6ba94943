/*
 * Scheduled job that passes its time to ScheduledJob and, when run, resumes the stored handle on
 * its dispatcher; toString appends the handle to the parent's text.
 */
package unnamed;

public final class DelayedTask extends ScheduledJob {
    public final LoopDispatcher job;
    public final ResumableHandle handler;

    public DelayedTask(LoopDispatcher dispatcher, long time, ResumableHandle resumableHandle) {
        super(time);
        this.job = dispatcher;
        this.handler = resumableHandle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.handler.resumeOn(this.job);
    }

    @Override
    public final String toString() {
        return super.toString() + this.handler;
    }
}
