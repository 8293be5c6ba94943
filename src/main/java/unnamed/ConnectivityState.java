/*
 * Enumerates the five connection states, from connecting through ready, failure and idle to
 * shutdown.
 */
package unnamed;

public enum ConnectivityState {
    CONNECTING,
    READY,
    TRANSIENT_FAILURE,
    IDLE,
    SHUTDOWN
}
