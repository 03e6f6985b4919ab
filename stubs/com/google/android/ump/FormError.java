// Stand-in for the UMP consent SDK (not served here): an error from a consent form or update.
package com.google.android.ump;

public final class FormError {
    /** ErrorCode.INVALID_OPERATION in the SDK. */
    public static final int INVALID_OPERATION = 3;

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
