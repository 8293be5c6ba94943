/*
 * Single callback for anything that can be marked complete.
 */
package unnamed;

public interface Completion {
  void complete();
}
