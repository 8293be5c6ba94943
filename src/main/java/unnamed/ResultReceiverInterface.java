/*
 * Binder interface; its descriptor swaps each '$' in the name for '.'.
 */
package unnamed;

import android.os.IInterface;

public interface ResultReceiverInterface extends IInterface {
    public static final String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');
}
