// Stand-in for Fast Android Networking (com.androidnetworking), which the Maven registry does not
// serve; written from the app's calls.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One built HTTP request. getAsString runs it through OkHttp on a background thread and hands the
 * outcome to the listener on the main thread.
 */
public class ANRequest {

    private static final int THREADS = 3;
    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static final ThreadPoolExecutor EXECUTOR;
    static {
        EXECUTOR = new ThreadPoolExecutor(THREADS, THREADS, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>());
        EXECUTOR.allowCoreThreadTimeOut(true);
    }
    private static Handler mainHandler;

    private final String method;
    private final String url;
    private final OkHttpClient client;
    private final List<String[]> queryParameters;
    private final List<String[]> headers;
    private final List<String[]> bodyParameters;
    private final Priority priority;

    private ANRequest(String method, String url, OkHttpClient client, List<String[]> queryParameters,
                      List<String[]> headers, List<String[]> bodyParameters, Priority priority) {
        this.method = method;
        this.url = url;
        this.client = client;
        this.queryParameters = new ArrayList<>(queryParameters);
        this.headers = new ArrayList<>(headers);
        this.bodyParameters = new ArrayList<>(bodyParameters);
        this.priority = priority != null ? priority : Priority.MEDIUM;
    }

    /**
     * Only string responses are offered here, and a request cannot be cancelled. The library's
     * ANRequest also has getAsJSONObject, getAsJSONArray and cancel.
     */
    public void getAsString(final StringRequestListener listener) {
        EXECUTOR.execute(new Job(priority, SEQUENCE.getAndIncrement(), new Runnable() {
            @Override
            public void run() {
                execute(listener);
            }
        }));
    }

    private void execute(final StringRequestListener listener) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            deliverError(listener, new ANError("Invalid URL: " + url, null, null));
            return;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (String[] parameter : queryParameters) {
            urlBuilder.addQueryParameter(parameter[0], parameter[1]);
        }
        Request.Builder requestBuilder = new Request.Builder().url(urlBuilder.build());
        for (String[] header : headers) {
            requestBuilder.addHeader(header[0], header[1]);
        }
        if ("POST".equals(method)) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] parameter : bodyParameters) {
                form.add(parameter[0], parameter[1]);
            }
            requestBuilder.post(form.build());
        } else {
            requestBuilder.get();
        }

        try (Response response = client.newCall(requestBuilder.build()).execute()) {
            ResponseBody body = response.body();
            final String text = body != null ? body.string() : "";
            if (response.isSuccessful()) {
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(text);
                    }
                });
            } else {
                deliverError(listener, new ANError("HTTP " + response.code(), text, null));
            }
        } catch (IOException | RuntimeException e) {
            deliverError(listener, new ANError(String.valueOf(e.getMessage()), null, e));
        }
    }

    private static void deliverError(final StringRequestListener listener, final ANError error) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        Handler handler;
        synchronized (ANRequest.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(runnable);
    }

    /** Queue entry: higher priority first, then first come, first served. */
    private static final class Job implements Runnable, Comparable<Job> {
        private final Priority priority;
        private final long sequence;
        private final Runnable work;

        Job(Priority priority, long sequence, Runnable work) {
            this.priority = priority;
            this.sequence = sequence;
            this.work = work;
        }

        @Override
        public void run() {
            work.run();
        }

        @Override
        public int compareTo(Job other) {
            int byPriority = other.priority.compareTo(priority);
            return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private final OkHttpClient client;
        private final List<String[]> queryParameters = new ArrayList<>();
        private final List<String[]> headers = new ArrayList<>();
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url, OkHttpClient client) {
            this.url = url;
            this.client = client;
        }

        public GetRequestBuilder addQueryParameter(String key, String value) {
            queryParameters.add(new String[]{key, value});
            return this;
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            headers.add(new String[]{key, value});
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest("GET", url, client, queryParameters, headers,
                    new ArrayList<String[]>(), priority);
        }
    }

    /** Body parameters are sent form-encoded. */
    public static class PostRequestBuilder {
        private final String url;
        private final OkHttpClient client;
        private final List<String[]> queryParameters = new ArrayList<>();
        private final List<String[]> headers = new ArrayList<>();
        private final List<String[]> bodyParameters = new ArrayList<>();
        private Priority priority = Priority.MEDIUM;

        public PostRequestBuilder(String url, OkHttpClient client) {
            this.url = url;
            this.client = client;
        }

        public PostRequestBuilder addQueryParameter(String key, String value) {
            queryParameters.add(new String[]{key, value});
            return this;
        }

        public PostRequestBuilder addHeaders(String key, String value) {
            headers.add(new String[]{key, value});
            return this;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.add(new String[]{key, value});
            return this;
        }

        public PostRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest("POST", url, client, queryParameters, headers, bodyParameters,
                    priority);
        }
    }
}
