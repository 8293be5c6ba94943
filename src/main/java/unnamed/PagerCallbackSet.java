/*
 * Joins pager callback registration and the CallbackListener contract into one type without adding
 * members.
 */
package unnamed;

public interface PagerCallbackSet extends PagerCallbackRegistrarBase, CallbackListener {}
