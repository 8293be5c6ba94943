// Stand-in for Fast Android Networking (com.androidnetworking), which the Maven registry does not
// serve; written from the app's calls.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/** Both callbacks run on the main thread. */
public interface StringRequestListener {

    void onResponse(String response);

    void onError(ANError anError);
}
