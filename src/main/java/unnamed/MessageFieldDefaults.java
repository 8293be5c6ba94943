/*
 * Holds one shared EntryMetadata built at class load from the STRING and MESSAGE field types and a
 * DefaultValueMessage.create() default.
 */
package unnamed;

public abstract class MessageFieldDefaults {
    public static final EntryMetadata defaultSchema;

    static {
        FieldTypes fieldType = FieldTypes.STRING;
        FieldTypes fieldType2 = FieldTypes.MESSAGE;
        DefaultValueMessage defaultValueMessage = DefaultValueMessage.create();
        defaultSchema = new EntryMetadata(fieldType, fieldType2, defaultValueMessage);
    }
}
