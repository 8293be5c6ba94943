// Stand-in for Fast Android Networking (com.androidnetworking), which the Maven registry does not
// serve; written from the app's calls.
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

import okhttp3.OkHttpClient;

public final class AndroidNetworking {

    private static OkHttpClient client = new OkHttpClient();

    private AndroidNetworking() {
    }

    /** Every request built afterwards goes through the given client. */
    public static void initialize(Context context, OkHttpClient okHttpClient) {
        client = okHttpClient != null ? okHttpClient : new OkHttpClient();
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url, client);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url, client);
    }
}
