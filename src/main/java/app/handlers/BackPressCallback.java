/*
 * Back-press handler that picks its behaviour from type and casts owner to whatever that type
 * expects. The BaseActivity constructor stores the given type and starts enabled. The
 * FragmentManager constructor fixes type 3 and starts disabled. Each case casts owner to one
 * specific class, so the type passed in must match the activity it is built with, or
 * handleOnBackPressed throws ClassCastException.
 */
package app.handlers;

import android.widget.Toast;

import com.ralviria.lyricalvideomaker.videomaker.ASJSJJRESB;
import com.ralviria.lyricalvideomaker.videomaker.DashboardActivity;
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK;

public final class BackPressCallback extends androidx.activity.OnBackPressedCallback {
    // Selects which screen's back handling runs; 3 is the fragment manager's.
    public final int type;
    /**
     * Holds the activity from the first constructor or the FragmentManager from the second, kept
     * as Object and cast in each switch case.
     */
    public final Object owner;

    public BackPressCallback(BaseActivity baseActivity, int i) {
        super(true);
        this.type = i;
        this.owner = baseActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.type) {
            case 0:
                ((ASJSJJRESB) this.owner).finish();
                return;
            case 1:
                DashboardActivity dashboardActivity = (DashboardActivity) this.owner;
                // A second press within BACK_PRESS_DELAY ms of the last one exits. With 2000,
                // presses at 0 and 1500 exit, while 0 and 2500 show the toast again.
                if (dashboardActivity.lastBackPressTime + dashboardActivity.BACK_PRESS_DELAY > System.currentTimeMillis()) {
                    dashboardActivity.finishAffinity();
                } else {
                    Toast.makeText(dashboardActivity, "Press back again to exit", Toast.LENGTH_SHORT).show();
                }
                // Set after both branches, so the two-press window always counts from the latest
                // press.
                dashboardActivity.lastBackPressTime = System.currentTimeMillis();
                return;
            case 2:
                int i = TRUYSJDLK.INITIAL_STATE;
                ((TRUYSJDLK) this.owner).finishOrAskReview();
                return;
            default:
                androidx.fragment.app.FragmentManager manager = (androidx.fragment.app.FragmentManager) this.owner;
                // Pending transactions run first so the back stack is current before the pop is
                // tried.
                manager.executePendingTransactions();
                if (isEnabled()) {
                    manager.popBackStackImmediate();
                    return;
                } else {
                    ((androidx.activity.OnBackPressedDispatcherOwner) manager.getHost()).getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
        }
    }

    public BackPressCallback(androidx.fragment.app.FragmentManager manager) {
        // Starts disabled, so the dispatcher skips this callback until something enables it.
        super(false);
        this.type = 3;
        this.owner = manager;
    }
}
