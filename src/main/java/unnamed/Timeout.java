/*
 * Tracks an optional absolute deadline and a separate timeout length, both in nanoseconds and
 * independent of each other. throwIfReached checks thread interruption before the deadline, and
 * getDeadlineNanos fails unless a deadline has been set.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

public class Timeout {
  /**
   * Shared NoopTimeout instance.
   */
  public static final NoopTimeout NONE = new NoopTimeout();

  /**
   * Separate flag because every long value, including 0, is a valid deadline.
   */
  public boolean deadlineSet;
  public long deadlineNanos;
  public long timeoutNanos;

  public Timeout setDeadlineNanos(long deadlineNanos) {
    deadlineSet = true;
    this.deadlineNanos = deadlineNanos;
    return this;
  }

  public Timeout setTimeout(long timeout, TimeUnit unit) {
    if (timeout >= 0L) {
      // Converted once to nanoseconds, for example 2 seconds becomes 2,000,000,000.
      this.timeoutNanos = unit.toNanos(timeout);
      return this;
    }
    Checks.illegalArgument(Strings.concat("timeout < 0: ", timeout));
    return null;
  }

  public long getDeadlineNanos() {
    if (deadlineSet) {
      return deadlineNanos;
    }
    Checks.illegalState("No deadline");
    return 0L;
  }

  /** Returns true if a deadline is currently set. */
  public boolean hasDeadline() {
    return deadlineSet;
  }

  /**
   * Throws an InterruptedIOException if the deadline has been reached or if the current thread has
   * been interrupted.
   */
  public void throwIfReached() throws InterruptedIOException {
    if (Thread.currentThread().isInterrupted()) {
      throw new InterruptedIOException("interrupted");
    }

    // Subtracting before comparing keeps the check correct even if System.nanoTime values wrap
    // past Long.MAX_VALUE.
    if (deadlineSet && deadlineNanos - System.nanoTime() <= 0) {
      throw new InterruptedIOException("deadline reached");
    }
  }

  /** Clears the timeout. */
  public Timeout clearTimeout() {
    // Zero is the value this class uses for no timeout.
    timeoutNanos = 0;
    return this;
  }

  /** Clears the deadline. */
  public Timeout clearDeadline() {
    deadlineSet = false;
    return this;
  }
}
