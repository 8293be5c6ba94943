/*
 * Abstract readable property reference with no bound receiver, declared on TimestampHolder. invoke
 * forwards to readProperty, which by default casts its argument to TimestampHolder and returns its
 * value field. reflect returns this object itself.
 */
package unnamed;

public abstract class PropertyReferenceAdapter extends PropertyReferenceBase implements ReadableProperty, ResultAction {
    public PropertyReferenceAdapter(String str, String str2) {
        super(EmptyReceiver.INSTANCE, TimestampHolder.class, str, str2, 0);
    }

    @Override
    public final ReflectedCallable reflect() {
        ReflectionSupport.factory.getClass();
        return this;
    }

    @Override
    public final Object invoke(Object obj) {
        return readProperty(obj);
    }

    public Object readProperty(Object obj) {
        return ((TimestampHolder) obj).value;
    }
}
