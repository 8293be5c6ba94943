/*
 * Callback with one method that receives a ResultValue.
 */
package unnamed;

public interface OnResultListener {

    void onResult(ResultValue result);
}
