// Stand-in for the Google Mobile Ads SDK: the AdMob mediation adapter, only named as the key of
// a request's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
