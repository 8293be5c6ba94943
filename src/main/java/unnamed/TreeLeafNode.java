/*
 * Tree node that always reports itself red with height 1, and whose size is both subtrees plus
 * itself.
 */
package unnamed;

public final class TreeLeafNode extends TreeValueNode {

    public TreeLeafNode(Object obj, Object obj2, TreeNode treeNode, TreeNode treeNode2) {
        super(obj, obj2, treeNode, treeNode2);
    }

    @Override
    public final TreeValueNode copyWith(Object obj, Object obj2, TreeNode treeNode, TreeNode treeNode2) {
        // Each null argument means keep this node's own key, value or child, so copyWith can never
        // set any of them to null.
        if (obj == null) {
            obj = this.key;
        }
        if (obj2 == null) {
            obj2 = this.value;
        }
        if (treeNode == null) {
            treeNode = this.left;
        }
        if (treeNode2 == null) {
            treeNode2 = this.right;
        }
        return new TreeLeafNode(obj, obj2, treeNode, treeNode2);
    }

    @Override
    public final boolean isRed() {
        return true;
    }

    @Override
    public final int height() {
        return 1;
    }

    @Override
    public final int size() {
        return this.left.size() + 1 + this.right.size();
    }
}
