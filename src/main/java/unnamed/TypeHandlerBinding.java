/*
 * Pairs a Class with a TypeHandler; both are fixed at construction.
 */
package unnamed;

public final class TypeHandlerBinding {
    public final Class type;
    public final TypeHandler handler;

    public TypeHandlerBinding(Class type, TypeHandler handler) {
        this.type = type;
        this.handler = handler;
    }
}
