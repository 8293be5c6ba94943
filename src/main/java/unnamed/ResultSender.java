/*
 * When handed a connection, reads the client configuration from the queue's state. It writes an
 * AuthRequest built from the stored request and that configuration's info, then flushes the
 * channel.
 */
package unnamed;

import java.util.Objects;

public final class ResultSender implements EventListener {
    public final MessageQueue context;
    public final RequestInfo request;

    public ResultSender(MessageQueue messageQueue, RequestInfo requestInfo) {
        this.context = messageQueue;
        this.request = requestInfo;
    }

    @Override
    public final void send(Connection connection) {
        RequestInfo requestInfo = this.request;
        MessageChannel messageChannel = connection.channel;
        ClientConfig clientConfig = (ClientConfig) this.context.state.config;
        // A missing configuration throws here, before anything is written.
        Objects.requireNonNull(clientConfig);
        messageChannel.write(new AuthRequest(requestInfo, clientConfig.info));
        connection.channel.flush();
    }
}
