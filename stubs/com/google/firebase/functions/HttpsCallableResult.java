// Stand-in for the Firebase Functions library (not served by the Maven registry), written from
// this app's calls: what a callable function returned.
package com.google.firebase.functions;

public final class HttpsCallableResult {
    private final Object data;

    HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
