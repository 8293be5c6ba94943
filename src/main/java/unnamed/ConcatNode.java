/*
 * Inner tree node whose size is itself plus both subtrees, computed once and then cached.
 */
package unnamed;

public final class ConcatNode extends ValueNode {
    /**
     * The precalculated size of the node, or -1 until it is first computed.
     */
    public int cachedSize;

    public ConcatNode(
            Object str1,
            Object str2,
            TreeNode l,
            TreeNode r) {
        super(str1, str2, l, r);
        this.cachedSize = -1;
    }

    @Override
    public final boolean isLeaf() {
        return false;
    }

    @Override
    public final void setLeftChild(ValueNode newLeft) {
        // Once size has been cached, a new left child would make it stale, so the change is
        // refused.
        if (cachedSize == -1) {
            this.left = newLeft;
        } else {
            Assertions.illegalState("Can't set left after using size");
        }
    }

    @Override
    public final int size() {
        if (cachedSize == -1) {
            // A left size of 2 and a right size of 3 store 6; later calls return 6 without walking
            // the children.
            cachedSize = 1 + left.size() + right.size();
        }
        return cachedSize;
    }
}
