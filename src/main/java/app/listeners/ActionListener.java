package app.listeners;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Listener of the privacy options form (ResourceIdHolderListener): its dismissal runs onAction.
 */
public interface ActionListener extends ConsentForm.OnConsentFormDismissedListener {
    void onAction();

    @Override
    default void onConsentFormDismissed(FormError formError) {
        onAction();
    }
}
