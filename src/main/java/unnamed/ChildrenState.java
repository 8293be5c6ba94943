/*
 * Holds mutable line-layout bookkeeping; wrapIndices stays null, measured false and lineCount zero
 * until layout code fills them.
 */
package unnamed;

import java.util.ArrayList;

public final class ChildrenState {
    public int[] wrapIndices = null;
    public boolean measured = false;
    public int lineCount = 0;
    public final ArrayList lines = new ArrayList();
    public int lastIndex;
    public int totalHeight;
    public int lineHeight;
    public int lineWidth;
    public int maxWidth;
    public boolean wrapped;
    public AnchorInfo anchor;
}
