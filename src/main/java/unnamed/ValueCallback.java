/*
 * Callback interface that receives one ValuePayload per onValue call.
 */
package unnamed;

public interface ValueCallback {
    void onValue(ValuePayload value);
}
