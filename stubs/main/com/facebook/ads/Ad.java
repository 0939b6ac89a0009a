// Stand-in for the Facebook Audience Network interface Ad, which is not served here.
package com.facebook.ads;

/**
 * Only loadAd is declared; Audience Network's Ad also has destroy and getPlacementId.
 */
public interface Ad {
    void loadAd();
}
