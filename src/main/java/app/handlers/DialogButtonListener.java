/*
 * Dialog click listener whose constructor fixes buttonCode. onClick switches on that code: cases 0
 * to 5 and the default each read one constant from ASJSJJRESB, DashboardActivity or TRUYSJDLK into
 * a local. Every path then dismisses the dialog.
 */
package app.handlers;

import android.content.DialogInterface;

import com.ralviria.lyricalvideomaker.videomaker.ASJSJJRESB;
import com.ralviria.lyricalvideomaker.videomaker.DashboardActivity;
import com.ralviria.lyricalvideomaker.videomaker.TRUYSJDLK;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int buttonCode;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (buttonCode) {
            case 0: {
                int flag = ASJSJJRESB.FLAG_NONE;
                break;
            }
            case 1: {
                int flag = ASJSJJRESB.FLAG_NONE;
                break;
            }
            case 2: {
                int flag = ASJSJJRESB.FLAG_NONE;
                break;
            }
            case 3: {
                int position = DashboardActivity.DEFAULT_POS;
                break;
            }
            case 4: {
                int state = TRUYSJDLK.INITIAL_STATE;
                break;
            }
            case 5: {
                int state = TRUYSJDLK.INITIAL_STATE;
                break;
            }
            // Codes outside 0 to 5, negative ones included, land here and still reach the dismiss
            // below.
            default: {
                int state = TRUYSJDLK.INITIAL_STATE;
                break;
            }
        }
        // Runs after every branch, so each click closes the dialog whatever buttonCode holds.
        dialogInterface.dismiss();
    }

    public DialogButtonListener(int i) {
        this.buttonCode = i;
    }
}
