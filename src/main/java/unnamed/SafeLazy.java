/*
 * Lazy value that runs its initializer on the first getValue call, storing the result and dropping
 * the initializer. MediaHelper.FILE_CONSUMER in value marks it as not yet computed.
 */
package unnamed;

import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public final class SafeLazy implements LazyViewModel, Serializable {
    public Action initializer;
    public Object value;

    private final void readObject(ObjectInputStream objectInputStream) throws InvalidObjectException {
        throw new InvalidObjectException("Deserialization is supported via proxy only");
    }

    private final Object writeReplace() {
        // Serializes a ValueHolder carrying the computed value instead, which forces
        // initialization; readObject rejects direct deserialization of this class.
        return new ValueHolder(getValue());
    }

    @Override // unnamed.LazyViewModel
    public final Object getValue() {
        Object obj = this.value;
        if (obj == MediaHelper.FILE_CONSUMER) {
            Action action = this.initializer;
            action.getClass();
            obj = action.invoke();
            this.value = obj;
            this.initializer = null;
        }
        return obj;
    }

    @Override
    public final String toString() {
        // Prints without running the initializer when the value is not yet computed.
        if (this.value != MediaHelper.FILE_CONSUMER) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
