/*
 * Removes a child from the list mapped to its parent's root view, then records this remover on the
 * child.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public final class GroupChildRemover extends GroupRemover {
    public final GroupParent parent;
    public final GroupListMap map;

    public GroupChildRemover(GroupParent groupParent, GroupListMap groupListMap) {
        this.parent = groupParent;
        this.map = groupListMap;
    }

    @Override
    public final void removeFromGroup(GroupChild groupChild) {
        ViewGroup root = this.parent.root;
        ((ArrayList) this.map.get(root)).remove(groupChild);
        groupChild.setRemover(this);
    }
}
