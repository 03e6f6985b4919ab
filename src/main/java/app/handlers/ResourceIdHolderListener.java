/*
 * ActionListener whose onAction only reads RTWSJHSQQ.DEFAULT_VALUE into a local and has no other
 * effect.
 */
package app.handlers;

import app.listeners.ActionListener;

import com.ralviria.lyricalvideomaker.videomaker.RTWSJHSQQ;

public final class ResourceIdHolderListener implements ActionListener {
    @Override
    public final void onAction() {
        int i = RTWSJHSQQ.DEFAULT_VALUE;
    }
}
