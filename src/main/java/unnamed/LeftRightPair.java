/*
 * Immutable holder pairing one LeftItem with one RightItem in public final fields.
 */
package unnamed;

public final class LeftRightPair {
    public final LeftItem first;
    public final RightItem second;

    public LeftRightPair(LeftItem first, RightItem second) {
        this.first = first;
        this.second = second;
    }
}
