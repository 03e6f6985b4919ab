package app.callbacks;

public interface ResultCallback {
    void onResult(CallbackResult result);
}
