/*
 * Declares cancel and request, the latter taking a long amount.
 */
package unnamed;

public interface CancellableRequester {
    void cancel();

    void request(long j);
}
