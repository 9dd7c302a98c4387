// Stand-in for the Google Mobile Ads SDK: the initialisation status; the stand-in has no
// mediation adapters, so it carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
