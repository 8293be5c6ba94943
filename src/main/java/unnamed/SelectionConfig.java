/*
 * Holds a label, two lists and a description. The constructor also takes a kind, a mode and three
 * other strings, but it only null-checks kind and mode and keeps none of the rest.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public final class SelectionConfig {
    public final String label;
    public final ArrayList items;
    public final ArrayList options;
    public final String description;

    public SelectionConfig(String label, SelectionKind kind, SelectionMode mode, String name, ArrayList items, ArrayList options, String summary, String hint, String description) {
        Objects.requireNonNull(kind);
        Objects.requireNonNull(mode);
        this.label = label;
        this.items = items;
        this.options = options;
        this.description = description;
    }
}
