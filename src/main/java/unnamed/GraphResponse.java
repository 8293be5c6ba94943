/*
 * Holds the outcome of one request: the connection, the parsed JSON body and an error. The shorter
 * constructors funnel into the five-argument one, and the getClass calls throw
 * NullPointerException when request or rawResponse is null.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GraphResponse {
    public static final int DEFAULT_ERROR_CODE = 0;

    public final RequestError error;
    public final HttpURLConnection connection;
    public final JSONObject graphObject;
    public final JSONObject rawGraphObject;

    public GraphResponse(ApiRequest request, HttpURLConnection connection, String rawResponse, JSONObject graphObject) {
        this(request, connection, graphObject, (JSONArray) null, (RequestError) null);
        request.getClass();
        rawResponse.getClass();
    }

    public GraphResponse(ApiRequest request, HttpURLConnection connection, JSONObject graphObject, JSONArray graphObjectArray, RequestError error) {
        request.getClass();
        this.connection = connection;
        this.graphObject = graphObject;
        this.error = error;
        // rawGraphObject refers to the same object as graphObject.
        this.rawGraphObject = graphObject;
    }

    public GraphResponse(ApiRequest request, HttpURLConnection connection, RequestError error) {
        this(request, connection, (JSONObject) null, (JSONArray) null, error);
        request.getClass();
    }

    @Override
    public final String toString() {
        String responseCode;
        try {
            // With no connection the code is reported as 200. If reading it throws IOException the
            // text "unknown" is used, giving for example "{Response:  responseCode: unknown,
            // graphObject: null, error: ...}".
            responseCode = String.format(Locale.US, "%d",
                    Integer.valueOf(this.connection == null ? 200 : this.connection.getResponseCode()));
        } catch (IOException e) {
            responseCode = "unknown";
        }
        return BundleHelper.builderOf("{Response:  responseCode: ", responseCode, ", graphObject: ").append(graphObject).append(", error: ").append(error).append("}").toString();
    }
}
