/*
 * Answers message lookups by asking each factory in array order, so the first factory that
 * supports a type wins even when later ones also support it.
 */
package unnamed;

// Combines multiple message factories into a single composite factory.
public final class MessageFactoryComposite implements MessageFactory {
    public MessageFactory[] factories;

    @Override
    public MessageInfo messageInfoFor(Class<?> type) {
        // Search through the list of factories and return the first one that is supported.
        for (MessageFactory factory : factories) {
            if (factory.isSupported(type)) {
                return factory.messageInfoFor(type);
            }
        }
        // Reached only when no factory supports the type; the error is reported, and null is
        // returned if reportError returns.
        ErrorReporter.reportError("No factory is available for message type: ".concat(type.getName()));
        return null;
    }

    @Override
    public boolean isSupported(Class<?> clazz) {
        for (MessageFactory factory : factories) {
            if (factory.isSupported(clazz)) {
                return true;
            }
        }
        return false;
    }
}
