/*
 * Single-method callback interface: an implementer receives one CallbackResult through onResult.
 */
package app.callbacks;

public interface ResultCallback {
    void onResult(CallbackResult result);
}
