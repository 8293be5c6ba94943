/*
 * Computes index modulo length with Java's %, so remainder(-1, 4) gives -1.
 */
package unnamed;

public final class ModuloOperator extends ModuloBase {
	@Override
	public final int remainder(int index, int length) {
		return index % length;
	}
}
