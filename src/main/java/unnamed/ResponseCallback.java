/*
 * Handles a GraphResponse by deleting the file of every ErrorReport in the held list, but only
 * when the response has no error and its JSON body holds a true "success" value. Kind 0 runs this
 * behind a CrashGuard check and handler keyed on ResponseSink. Any other kind runs the same steps
 * with only JSONException caught.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes the reported files once the server answered with {"success": true}.
 */
public final class ResponseCallback implements ResponseHandler {
    /**
     * Picks the branch in onResponse; only 0 is treated specially.
     */
    public final byte kind;
    /**
     * Raw list that onResponse iterates as ErrorReport items.
     */
    public final List items;

    public ResponseCallback(List items, byte kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final void onResponse(GraphResponse response) {
        byte kind = this.kind;
        Boolean noSuccess = null;
        List itemList = this.items;
        switch (kind) {
            case 0:
                // If ResponseSink is disabled in CrashGuard, the response is ignored and every
                // file stays on disk.
                if (!CrashGuard.disabledClasses.contains(ResponseSink.class)) {
                    try {
                        if (response.error == null) {
                            JSONObject json = response.rawGraphObject;
                            // A null body gives null, which never equals TRUE, so nothing is
                            // removed. A body without a "success" key makes getBoolean throw
                            // JSONException, which is swallowed.
                            if (Assertions.equal(json != null ? Boolean.valueOf(json.getBoolean("success")) : noSuccess, Boolean.TRUE)) {
                                for (ErrorReport report : (List<ErrorReport>) itemList) {
                                    ResultUtils.removeFile(report.path);
                                }
                            }
                        }
                    } catch (JSONException e) {} catch (Throwable e) {
                        // Any other Throwable, such as one thrown by removeFile, goes to
                        // CrashGuard and ends the loop, so later paths are not removed.
                        CrashGuard.handle(e, ResponseSink.class);
                    }
                }
                return;
            default:
                try {
                    if (response.error == null) {
                        JSONObject json = response.rawGraphObject;
                        // Same check as kind 0, but anything other than JSONException propagates
                        // to the caller.
                        if (Assertions.equal(json != null ? Boolean.valueOf(json.getBoolean("success")) : noSuccess, Boolean.TRUE)) {
                            for (ErrorReport report : (List<ErrorReport>) itemList) {
                                ResultUtils.removeFile(report.path);
                            }
                        }
                    }
                } catch (JSONException e) {}
                return;
        }
    }
}
