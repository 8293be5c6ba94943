/*
 * Callback with one method that receives an EventPayload.
 */
package unnamed;

public interface OnEventListener {
    void onEvent(EventPayload eventType);
}
