/*
 * Wraps a Class as a KeyedType whose equality and hash follow only the wrapped class, so two keys
 * for the same class match in hash maps.
 */
package unnamed;

public final class ClassKey implements KeyedType {
	public final Class<?> wrappedClass;

	public ClassKey(Class<?> wrappedClass) {
		this.wrappedClass = wrappedClass;
	}

	@Override
	public final boolean equals(Object other) {
		return other instanceof ClassKey && wrappedClass.equals(((ClassKey) other).wrappedClass);
	}

	@Override
	public final int hashCode() {
		return wrappedClass.hashCode();
	}

	@Override
	public final String toString() {
		return wrappedClass + " (Kotlin reflection is not available)";
	}
}
