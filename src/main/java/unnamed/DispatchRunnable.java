/*
 * Runnable that reports a stored int to its owner's callback: kind 0 calls onResult, and every
 * other kind calls onFailure. owner.callback is read when run executes, not at construction.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
  public final byte kind;
  public final CallbackHandler owner;
  public final int value;

  public DispatchRunnable(CallbackHandler owner, int value, byte kind) {
    this.kind = kind;
    this.owner = owner;
    this.value = value;
  }

  @Override
  public final void run() {
    byte kind = this.kind;
    int value = this.value;
    CallbackHandler owner = this.owner;
    switch (kind) {
      case 0:
        owner.callback.onResult(value);
        return;
      default:
        owner.callback.onFailure(value);
        return;
    }
  }
}
