/*
 * Runs PendingWork.process for messages whose what is 1; other messages return false so the
 * Handler handles them itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class WorkMessageHandler implements Handler.Callback {
    public WorkMessageHandler() {
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        ((PendingWork) message.obj).process();
        return true;
    }
}
