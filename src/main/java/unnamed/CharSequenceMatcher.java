/*
 * Tests whether a character range matches, using state made by createState.
 */
package unnamed;

public interface CharSequenceMatcher {
    Object createState();

    boolean matchesAt(CharSequence data, int start, int end, MatchState state);
}
