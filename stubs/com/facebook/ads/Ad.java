// Stand-in for the Meta Audience Network SDK (com.facebook.ads, not served here): an ad unit.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
