/*
 * Holds the resume state of a suspended importPhoneBook call. invokeSuspend stores the resumed
 * value and re-enters importPhoneBook with itself as the continuation.
 */
package unnamed;

public final class PhoneBookImportContinuation extends SuspendContinuationBase {
    public Object result;
    public int label;
    public final PhoneBookImporter importer;

    public PhoneBookImportContinuation(PhoneBookImporter phoneBookImporter, SuspendContinuationBase continuation) {
        super(continuation);
        this.importer = phoneBookImporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, leaving the lower bits as they were.
        this.label |= Integer.MIN_VALUE;
        return this.importer.importPhoneBook(null, null, this);
    }
}
