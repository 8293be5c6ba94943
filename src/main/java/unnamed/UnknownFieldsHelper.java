/*
 * Reads protobuf fields the message schema does not know and stores each one in an
 * UnknownFieldStore under its original tag, recursing into nested stores for groups.
 */
package unnamed;

import java.io.IOException;

public final class UnknownFieldsHelper {
    /**
     * The shared default store is replaced by a fresh one on first access, so adding fields never
     * writes into the default instance. message must be a ContinuationDelegate.
     */
    public static UnknownFieldStore getUnknownFields(Object message) {
        ContinuationDelegate continuationInfo = (ContinuationDelegate) message;
        if (continuationInfo.unknownFields == UnknownFieldStore.defaultInstance) {
            continuationInfo.unknownFields = UnknownFieldStore.newInstance();
        }
        return continuationInfo.unknownFields;
    }

    /**
     * Splits the current tag into field number and wire type, then stores the payload under the
     * same tag rebuilt from both. Returns true when a field was consumed and false on an end-group
     * tag, which is how a group loop knows to stop.
     */
    public static boolean parseUnknownField(Object unknownFieldSet, CodedReader reader) throws IOException {
        CodedValueReader codedValueReader = (CodedValueReader) reader.input;
        int tag = reader.tag;
        int fieldNumber = tag >>> 3;
        int wireType = tag & 0x07;

        switch (wireType) {
            case 0: {
                reader.requireWireType(0);
                long value = codedValueReader.readRawVarint64();
                ((UnknownFieldStore) unknownFieldSet).storeField((fieldNumber << 3) | 0, value);
                return true;
            }
            case 1: {
                reader.requireWireType(1);
                long value = codedValueReader.readRawFixed64();
                ((UnknownFieldStore) unknownFieldSet).storeField((fieldNumber << 3) | 1, value);
                return true;
            }
            case 2: {
                ByteChunk value = reader.readBytes();
                ((UnknownFieldStore) unknownFieldSet).storeField((fieldNumber << 3) | 2, value);
                return true;
            }
            case 3: {
                // start group: read unknown fields into a group, then store
                UnknownFieldStore nested = UnknownFieldStore.newInstance();
                // Example: field 5 opens with tag 43 and must close with tag 44.
                int endTag = (fieldNumber << 3) | 4;
                // Nested fields are read until getFieldNumber reports Integer.MAX_VALUE or a
                // nested call returns false at an end-group tag. The current tag must then be this
                // group's own end tag.
                while (reader.getFieldNumber() != Integer.MAX_VALUE && UnknownFieldsHelper.parseUnknownField(nested, reader)) {
                    // keep consuming until end tag
                }
                if (endTag != reader.tag) {
                    // missing end tag for group
                    throw ParseErrors.invalidEndTag();
                }
                // freeze the nested set
                if (nested.isMutable) {
                    nested.isMutable = false;
                }
                ((UnknownFieldStore) unknownFieldSet).storeField((fieldNumber << 3) | 3, nested);
                return true;
            }
            case 4: {
                // end group tag; caller decides how to treat it
                return false;
            }
            case 5: {
                reader.requireWireType(5);
                int value = codedValueReader.readRawFixed32();
                ((UnknownFieldStore) unknownFieldSet).storeField((fieldNumber << 3) | 5, value);
                return true;
            }
            default:
                // Wire types 6 and 7 are rejected here.
                throw ParseErrors.invalidWireType();
        }
    }
}
