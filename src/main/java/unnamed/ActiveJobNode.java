/*
 * Job node that always reports itself active, has no source collection, and detaches itself from
 * its job in complete(). complete() rereads the job's state in a retry loop. If the state is this
 * node alone, it swaps in the shared empty state by compare-and-swap. If the state is a different
 * node, it stops. If the state is another holder that has a source, it unlinks this node by
 * swapping its successor link for a removal marker. The job field must be set before getJob(),
 * complete() or toString() run.
 */
package unnamed;

import sun.misc.Unsafe;

public abstract class ActiveJobNode extends JobNodeBase implements JobStatus, Completion, ActiveStateProvider {
   public JobCore job;

   @Override
   public final boolean isActive() {
      return true;
   }

   @Override
   public final NodeCollection getSource() {
      return null;
   }

   @Override
   public final void complete() {
      JobCore job = this.getJob();

      while (true) {
         Object state = job.getState();
         // State that is not an active node either has a source, so this node must be unlinked
         // from its list, or has none, so there is nothing to do.
         if (!(state instanceof ActiveJobNode)) {
            if (state instanceof ActiveStateProvider && ((ActiveStateProvider) state).getSource() != null) {
               // Unlink this node by replacing its successor link with a removal marker
               while (true) {
                  Object next = this.getNextNode();
                  // A successor that is already a removal marker means this node was unlinked
                  // before.
                  if (next instanceof RemovedNode) {
                     return;
                  }

                  // A node linked to itself has no successor to unlink.
                  if (next == this) {
                     return;
                  }

                  JobNodeBase nextNode = (JobNodeBase) next;
                  Unsafe unsafe = _Atomic.unsafe;
                  long removedOffset = JobNodeBase.removedRefOffset;
                  // The successor's removal marker is stored in its removed-ref slot and made only
                  // on first use, so later unlinks reuse it.
                  RemovedNode removedNode = (RemovedNode) unsafe.getObjectVolatile(nextNode, removedOffset);
                  if (removedNode == null) {
                     removedNode = new RemovedNode(nextNode);
                     unsafe.putObjectVolatile(nextNode, removedOffset, removedNode);
                  }

                  Unsafe casUnsafe;
                  long nextOffset;
                  // The CAS is retried only while the link still holds the same successor; once it
                  // changes, the outer loop reads the new successor.
                  do {
                     casUnsafe = _Atomic.unsafe;
                     nextOffset = JobNodeBase.nextOffset;
                     if (casUnsafe.compareAndSwapObject(this, nextOffset, next, removedNode)) {
                        nextNode.remove();
                        return;
                     }
                  } while (casUnsafe.getObjectVolatile(this, nextOffset) == next);
               }
            }
            return;
         }

         // Another node is now the job's state, so this node has nothing to clear.
         if (state != this) {
            break;
         }

         // This node is the job's only state, so swap in the empty state; if the CAS fails because
         // the state changed, the outer loop judges the new state.
         EmptyState emptyState = JobConstants.emptyState;
         Unsafe unsafe;
         long stateOffset;
         do {
            unsafe = _Atomic.unsafe;
            stateOffset = JobCore.stateOffset;
            if (unsafe.compareAndSwapObject(job, stateOffset, state, emptyState)) {
               return;
            }
         } while (unsafe.getObjectVolatile(job, stateOffset) == state);
      }
   }

   /**
    * Fails through LateinitChecks if job was never assigned; throw null runs only if that call
    * returns.
    */
   public final JobCore getJob() {
      JobCore job = this.job;
      if (job == null) {
         LateinitChecks.throwUninitialized("job");
         throw null;
      }
      return job;
   }

   @Override
   public final String toString() {
      return getClass().getSimpleName() + '@' + DataRefresher.hexAddress(this) + "[job@" + DataRefresher.hexAddress(this.getJob()) + ']';
   }
}
