/*
 * Error type that refuses StatusCode.OK. Both constructors check that the code is not OK, and the
 * form that takes a cause also requires a non-null message and code.
 */
package unnamed;

public final class FirestoreStatusException extends AppCheckError {

    public FirestoreStatusException(String str, StatusCode statusCode) {
        super(str);
        AssertionUtil.check(statusCode != StatusCode.OK, "A FirebaseFirestoreException should never be thrown for OK");
    }

    public FirestoreStatusException(String str, StatusCode statusCode, Exception exc) {
        super(str, exc);
        ContactsHelper.checkNotNull(str, "Provided message must not be null.");
        // A null code passes the OK comparison and is then caught by the null check on the next
        // line.
        AssertionUtil.check(statusCode != StatusCode.OK, "A FirebaseFirestoreException should never be thrown for OK");
        ContactsHelper.checkNotNull(statusCode, "Provided code must not be null.");
    }
}
