/*
 * Contract for objects that report an ActiveSource and whether they are active.
 */
package unnamed;

public interface ActiveStateProvider {
  ActiveSource getSource();

  boolean isActive();
}
