/*
 * Plain mutable holder of a counter and three flags.
 */
package unnamed;

public final class CheckState {

    public int count;
    public boolean isActive;
    public boolean isDone;
    public boolean isReady;

}
