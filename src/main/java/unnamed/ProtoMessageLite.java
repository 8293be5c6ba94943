/*
 * Message container backed by a FieldSet, with a static serializer for single field values and a
 * one-way freeze. writeField writes a tag, then encodes the value according to the field type's
 * ordinal. makeImmutable freezes nested RequestInfo values first and then the field set's maps.
 * Equality and hashing depend only on the FieldSet, so two messages with equal fields are equal
 * whatever their immutable flag.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ProtoMessageLite {

    public static final int DEFAULT_FLAGS = 0;

    static {
        new ProtoMessageLite(0);
    }

    /**
     * Shared with equals and hashCode. Once the set is frozen, its overflow maps are unmodifiable.
     */
    public final FieldSet fields;

    /**
     * Set only at the end of a successful makeImmutable, which then returns at once on later
     * calls.
     */
    public boolean immutable;

    public ProtoMessageLite() {
        this.fields = new FieldSet(16);
    }

    public ProtoMessageLite(int flags) {
        FieldSet set = new FieldSet(0);
        this.fields = set;
        this.makeImmutable();
        this.makeImmutable();
    }

    static public void writeField(ProtoWriter writer, FieldType fieldType, int number,
                                              Object value) throws IOException {
        // Groups are framed by tags with wire types 3 and 4, start group and end group in the
        // protobuf wire format, around the nested message instead of a length.
        if (fieldType == FieldType.GROUP) {
            MessageLite groupValue = (MessageLite) value;
            writer.writeTag(number, 3);
            groupValue.writeTo(writer);
            writer.writeTag(number, 4);
            return;
        }

        // Every other type writes a single tag with its own wireType, then the value body chosen
        // by ordinal. The cast in each case must match the boxed type passed in, or a
        // ClassCastException is thrown.
        writer.writeTag(number, fieldType.wireType);
        switch (fieldType.ordinal()) {
            case 0:
                writer.writeFixed64(Double.doubleToRawLongBits((Double)value));
                break;
            case 1:
                writer.writeFixed32(Float.floatToRawIntBits((Float)value));
                break;
            case 2:
            case 3:
                writer.writeVarint64((Long)value);
                break;
            case 4:
                writer.writeInt32((Integer)value);
                break;
            case 5:
                writer.writeFixed64((Long)value);
                break;
            case 6:
                writer.writeFixed32((Integer)value);
                break;
            case 7:
                // Booleans are written as one byte: 1 for true, 0 for false.
                writer.writeBool((byte)((boolean)((Boolean)value)?1:0));
                break;
            case 8:
                // Accepts either a ByteChunk or a String; anything else fails the String cast.
                if (value instanceof ByteChunk) {
                    writer.writeBytes((ByteChunk)value);
                } else {
                    writer.writeString((String)value);
                }
                break;
            case 9:
                MessageLite messageValue = (MessageLite) value;
                messageValue.writeTo(writer);
                break;
            case 10:
                writer.writeMessage((MessageLite) value);
                break;
            case 11:
                if (value instanceof ByteChunk) {
                    writer.writeBytes((ByteChunk)value);
                } else {
                    byte[] bytesValue = (byte[]) value;
                    writer.writeRawBytes(bytesValue, bytesValue.length);
                }
                break;
            case 12:
                writer.writeUInt32((Integer) value);
                break;
            case 13:
                // Accepts an EnumValue, written as its number, or a plain Integer.
                if (value instanceof EnumValue) {
                    writer.writeInt32(((EnumValue) value).getNumber());
                } else {
                    writer.writeInt32((Integer) value);
                }
                break;
            case 14:
                writer.writeFixed32((Integer)value);
                break;
            case 15:
                writer.writeFixed64((Long)value);
                break;
            case 16:
                int int32Value = (Integer) value;
                // ZigZag encoding maps signed values to unsigned ones so that small magnitudes
                // stay short. 0 gives 0, -1 gives (-1 ^ -2) = 1, and 1 gives (0 ^ 2) = 2.
                writer.writeUInt32(int32Value >> 31 ^ int32Value << 1);
                break;
            case 17:
                long int64Value = (Long) value;
                // Same ZigZag mapping on 64 bits, using a 63-bit arithmetic shift to spread the
                // sign.
                writer.writeVarint64(int64Value >> 63 ^ int64Value << 1);
                break;
            default:
                break;
        }
    }

    /**
     * Only RequestInfo values are frozen, through their schema, and then marked. If the field set
     * is not already frozen, it is frozen only when it holds no entries in either its list or its
     * overflow map. Otherwise a failure is reported and both immutable flags stay false.
     */
    public final void makeImmutable() {
        if (this.immutable) {
            return;
        }

        int i = 0;
        FieldSet set;
        while (true) {
            set = this.fields;
            if (i >= set.list.size()) {
                break;
            }
            Map.Entry<?, Object> entry = set.entryAt(i);
            if (entry.getValue() instanceof RequestInfo) {
                RequestInfo requestInfo = (RequestInfo) entry.getValue();
                requestInfo.getClass();
                SchemaRegistry.INSTANCE.schemaFor(requestInfo.getClass()).makeImmutable(requestInfo);
                requestInfo.markImmutable();
            }
            i = i + 1;
        }

        if (!set.immutable) {
            if (set.list.size() > 0) {
                set.entryAt(0).getKey().getClass();
                ErrorReporter.reportFailure();
                return;
            }
            Iterator iterator = set.overflowEntrySet().iterator();
            if (iterator.hasNext()) {
                ((Map.Entry) iterator.next()).getKey().getClass();
                ErrorReporter.reportFailure();
                return;
            }
        }

        // Freeze the backing maps once
        if (!set.immutable) {
            // Empty maps are replaced by the shared empty map and non-empty ones by read-only
            // views, so later writes through these fields throw.
            set.overflowEntries = set.overflowEntries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(set.overflowEntries);
            set.descendingOverflowEntries = set.descendingOverflowEntries.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(set.descendingOverflowEntries);
            set.immutable = true;
        }
        this.immutable = true;
    }

    @Override
    public final Object clone() {
        ProtoMessageLite message = new ProtoMessageLite();

        FieldSet set = fields;
        // A source with no entries in either its list or its overflow map yields a fresh mutable
        // message.
        if (set.list.size() <= 0) {
            Iterator iterator = set.overflowEntrySet().iterator();
            if (!iterator.hasNext()) {
                return message;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                entry.getValue();
                throw new NullPointerException();
            }
            ErrorReporter.reportFailure();
            return null;
        }

        Map.Entry<?, Object> entry = set.entryAt(0);
        if (entry.getKey() == null) {
            entry.getValue();
            throw new NullPointerException();
        }
        ErrorReporter.reportFailure();
        return null;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof ProtoMessageLite)) {
            return false;
        }

        ProtoMessageLite message = (ProtoMessageLite) object;
        return this.fields.equals(message.fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }

}
