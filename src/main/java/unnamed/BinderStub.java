/*
 * Abstract android.os.Binder base that also implements BinderInterface and declares transaction
 * code 0.
 */
package unnamed;

import android.os.Binder;

public abstract class BinderStub extends Binder implements BinderInterface {
    public static final int DEFAULT_TRANSACTION = 0;
}
