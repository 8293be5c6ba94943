/*
 * Task run for a KeepAliveConnection. Kind 0, set by the long constructor, only dereferences the
 * connection. Kind 1, set by the PingSource constructor, reports the connection as failed.
 */
package unnamed;

public final class KeepAliveRunnable implements Runnable {
    public final byte kind;
    public final KeepAliveConnection connection;

    public KeepAliveRunnable(KeepAliveConnection keepAliveConnection, long j) {
        this.kind = (byte) 0;
        this.connection = keepAliveConnection;
    }

    public KeepAliveRunnable(KeepAliveConnection keepAliveConnection, PingSource pingSource) {
        this.kind = (byte) 1;
        this.connection = keepAliveConnection;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.connection.getClass();
                return;
            default:
                KeepAliveConnection keepAliveConnection2 = this.connection;
                ((FailureListener) keepAliveConnection2.session.listener).onFailure(CallStatus.UNAVAILABLE.withDescription("Keepalive failed. The connection is likely gone"));
                return;
        }
    }
}
