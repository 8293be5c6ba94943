/*
 * Builds a lazy sequence of a view followed by its descendants; a view that is not a ViewGroup
 * yields only itself.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Sequence of the given view followed by all of its descendants, depth-first.
 */
fun viewHierarchySequence(view: View): Sequence<View> = sequence {
    yield(view) // Start with the view itself
    if (view is ViewGroup) {
        yieldAll(view.descendants)
    }
}
