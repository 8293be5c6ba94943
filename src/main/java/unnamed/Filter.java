/*
 * Single-method predicate whose test reports whether the given value passes.
 */
package unnamed;

public interface Filter {
    boolean test(Object v);
}
