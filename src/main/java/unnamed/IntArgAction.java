/*
 * Passes its int to the receiver's handler: type 0 calls handlePrimary, and every other type calls
 * handleSecondary.
 */
package unnamed;

public final class IntArgAction implements ReceiverAction {
    public final int parameter;
    public final byte type;

    public IntArgAction(int i, byte type) {
        this.type = type;
        this.parameter = i;
    }

    @Override
    public final void applyTo(ActionReceiver receiver) {
        switch (this.type) {
            case 0:
                receiver.handler.handlePrimary(this.parameter);
                return;
            default:
                receiver.handler.handleSecondary(this.parameter);
                return;
        }
    }
}
