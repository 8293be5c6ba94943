/*
 * Runs a subclass's work in one of two modes chosen by kind: a write against a sink target, or a
 * locked step inside a reentrant guard target.
 */
package unnamed;

import java.io.IOException;

public abstract class OperationRunnable implements Runnable {
   public final byte kind;
   public final Object target;

   public OperationRunnable(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   public abstract void performWrite();

   public abstract void performLocked();

   @Override
   public final void run() {
      byte kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0: {
         WriteSink writeSink = (WriteSink)target;
         // A missing sink and any exception from the write both go to the sink's exception
         // handler, and run does not rethrow them.
         try {
            if (writeSink.sink == null) {
               throw new IOException("Unable to perform write due to unavailable sink.");
            }
            this.performWrite();
         } catch (Exception e) {
            writeSink.exceptionHandler.onException(e);
         }
         return;
      }
      default: {
         ReentrantGuard guard = (ReentrantGuard)target;
         ReentrantGuard previous = guard.attach();

         try {
            this.performLocked();
         } finally {
            // Restores the value attach returned even if the work throws.
            guard.detach(previous);
         }

         return;
      }
      }
   }
}
