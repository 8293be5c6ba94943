/*
 * A HandlerThread with nothing added; the int goes to the platform constructor as the thread
 * priority.
 */
package unnamed;

import android.os.HandlerThread;

public final class NamedHandlerThread extends HandlerThread {
   public NamedHandlerThread(String name, int i) {
      super(name, i);
   }
}
