/*
 * Pairs a SignatureKey and Request options with an entries list that is always the shared
 * Collections.EMPTY_LIST, and checks each argument for null before storing it.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class EncodedResourceHolder {
    public final SignatureKey key;
    public final List entries;
    public final Request options;

    public EncodedResourceHolder(SignatureKey key, Request options) {
        List entries = Collections.EMPTY_LIST;
        Checks.checkNotNull(key, "Argument must not be null");
        this.key = key;
        Checks.checkNotNull(entries, "Argument must not be null");
        this.entries = (List) entries;
        Checks.checkNotNull(options, "Argument must not be null");
        this.options = options;
    }
}
