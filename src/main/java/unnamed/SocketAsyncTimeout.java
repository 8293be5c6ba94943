/*
 * AsyncTimeout that closes its socket when the deadline passes. newTimeoutException builds a
 * SocketTimeoutException with "timeout" as its message and an optional cause.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SocketAsyncTimeout extends AsyncTimeout {
    
    public final Socket socket;

    public SocketAsyncTimeout(Socket object) {
        super();
        // Rejects a null socket with NullPointerException at construction.
        object.getClass();
        this.socket = object;
    }

    @Override
    public final void timedOut() {
        Socket object = this.socket;
        try {
            object.close();
            return;
        }
        catch (Exception exception) {
            Logger logger = SocketLog.LOGGER;
            Level level = Level.WARNING;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Failed to close timed out socket ");
            stringBuilder.append(object);
            logger.log(level, stringBuilder.toString(), exception);
            return;
        }
        catch (AssertionError assertionError) {
            if (assertionError.getCause() != null) {
                String str = assertionError.getMessage();
                String string = "getsockname failed";
                boolean isStringContains = str != null ? StringUtils.contains(str, string, false) : false;
                if (isStringContains) {
                    Logger logger = SocketLog.LOGGER;
                    Level level = Level.WARNING;
                    StringBuilder messageBuilder = new StringBuilder();
                    messageBuilder.append("Failed to close timed out socket ");
                    messageBuilder.append(object);
                    logger.log(level, messageBuilder.toString(), assertionError);
                    return;
                }
            }
            throw assertionError;
        }
    }

    public final IOException newTimeoutException(IOException iOException) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        // A null argument leaves the timeout exception without a cause.
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }
}
