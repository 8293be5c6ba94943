/*
 * Immutable pair tying a FieldKey to an arbitrary value.
 */
package unnamed;

public final class KeyValue {
    public final FieldKey key;
    public final Object value;

    public KeyValue(FieldKey fieldKey, Object obj) {
        this.key = fieldKey;
        this.value = obj;
    }
}
