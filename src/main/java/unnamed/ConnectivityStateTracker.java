/*
 * Keeps a channel's latest ChannelState, starting at IDLE, together with its helper and config,
 * and derives a ready flag from each change.
 */
package unnamed;

public final class ConnectivityStateTracker {
    public final ChannelHelper helper;
    public ChannelState state;
    public final ChannelConfig config;
    public boolean ready = false;

    public ConnectivityStateTracker(ChannelHelper helper, ChannelConfig config) {
        this.helper = helper;
        this.state = ChannelState.IDLE;
        this.config = config;
    }

    /**
     * ready turns true on READY or TRANSIENT_FAILURE and false only on IDLE; any other state
     * leaves it as it was.
     */
    public final void setState(ChannelState newState) {
        state = newState;
        if (newState == ChannelState.READY || newState == ChannelState.TRANSIENT_FAILURE) {
            ready = true;
        } else if (newState == ChannelState.IDLE) {
            ready = false;
        }
    }
}
