// Stand-in for the AdMob mediation adapter class, which is not served here: only used as the key
// of a network extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
