/*
 * Routes an activity result to the handler registered for its request code, checking this
 * instance's map first and then a static map shared by all instances.
 */
package unnamed;

import android.content.Intent;

import java.util.HashMap;

public final class ActivityResultDispatcher implements ActivityResultListener {
	public static final LockHolder lock = new LockHolder((byte) 5);
	public final HashMap handlers = new HashMap();
	public static final HashMap sharedHandlers = new HashMap();

	public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultHandler handler = (ResultHandler) handlers.get(requestCode);
		if (handler == null) {
			// Only the shared map is read under the static lock; a miss in both maps returns
			// false.
			synchronized (lock) {
				handler = (ResultHandler) sharedHandlers.get(requestCode);
			}
			if (handler == null) return false;
			handler.handle(data, resultCode);
			return true;
		}
		handler.handle(data, resultCode);
		return true;
	}
}
