/*
 * Fixed set of four kinds of target event.
 */
package unnamed;

public enum TargetEventType {
  LISTEN,
  EXISTENCE_FILTER_MISMATCH,
  EXISTENCE_FILTER_MISMATCH_BLOOM,
  LIMBO_RESOLUTION;

  private TargetEventType() {}
}
