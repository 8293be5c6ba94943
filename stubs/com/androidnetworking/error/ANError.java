// Stand-in for Fast Android Networking (com.androidnetworking), which the Maven registry does not
// serve; written from the app's calls.
package com.androidnetworking.error;

/**
 * A failed request. For an answer with an HTTP error status the error body is the server's
 * response text; for a connection failure it is null and the cause is the I/O exception.
 */
public class ANError extends Exception {

    private final String errorBody;

    public ANError(String message, String errorBody, Throwable cause) {
        super(message, cause);
        this.errorBody = errorBody;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
