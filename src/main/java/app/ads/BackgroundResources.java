/*
 * Provides two fixed lists of app resource URI strings and wraps each list in an ItemCursor,
 * alongside a shared static index that starts at 0.
 */
package app.ads;

import android.net.Uri;

import java.util.List;

public abstract class BackgroundResources {

    /**
     * Each entry is parsed into a Uri and turned back into a string. Arrays.asList returns a
     * fixed-size list, so adding or removing entries throws UnsupportedOperationException.
     */
    public static final List imageUrisSetA = java.util.Arrays.asList(new String[]{Uri.parse("android.resource://com.ralviria.lyricalvideomaker.videomaker/2131165526").toString(), Uri.parse("android.resource://com.ralviria.lyricalvideomaker.videomaker/2131165527").toString(), Uri.parse("android.resource://com.ralviria.lyricalvideomaker.videomaker/2131165528").toString(), Uri.parse("android.resource://com.ralviria.lyricalvideomaker.videomaker/2131165529").toString()});

    public static final List imageUrisSetB = java.util.Arrays.asList(new String[]{Uri.parse("android.resource://com.ralviria.lyricalvideomaker.videomaker/2131165530").toString(), Uri.parse("android.resource://com.ralviria.lyricalvideomaker.videomaker/2131165531").toString(), Uri.parse("android.resource://com.ralviria.lyricalvideomaker.videomaker/2131165532").toString()});
    public static int currentIndex;

    /**
     * Static fields initialise in textual order. The URI lists must stay declared above these
     * cursors, or the cursors would receive null.
     */
    public static final ItemCursor imageSetA = new ItemCursor(BackgroundResources.imageUrisSetA);

    public static final ItemCursor imageSetB = new ItemCursor(BackgroundResources.imageUrisSetB);
}
