/*
 * Concrete, final StringSplitter subclass that adds no behaviour of its own.
 */
package unnamed;

public final class StringSplitterImpl extends StringSplitter {
}
