/*
 * Applies one stored value to a holder's stream according to kind: 0 applies headers, 1 sets
 * decompressors, and any other kind sets the compressor. The value must match its kind's cast, or
 * a ClassCastException follows.
 */
package unnamed;

public final class TypedVisitor implements EventListener {

    public final byte kind;
    public final Object value;

    public TypedVisitor(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void dispatchTo(StreamHolder holder) {
        byte i = kind;
        Object v = value;
        switch (i) {
            case 0:
                holder.stream.applyHeaders((HeaderMetadata) v);
                break;
            case 1:
                holder.stream.setDecompressors((DecompressorLookup) v);
                break;
            default:
                holder.stream.setCompressor((CompressorCodec) v);
                break;
        }
        return;
    }

}
