/*
 * Property reference whose invoke returns the simple class name of its bound receiver;
 * getReflection returns this same object.
 */
package unnamed;

public final class FunctionReflection extends PropertyReferenceBase implements SupplierAction {
    @Override
    public final ReflectedCallable getReflection() {
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public final Object invoke() {
        return this.receiver.getClass().getSimpleName();
    }

    public FunctionReflection(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }
}
