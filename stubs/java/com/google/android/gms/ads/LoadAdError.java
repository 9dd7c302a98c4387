// Stand-in for the Google Mobile Ads SDK: the error a failed load reports (here always no fill).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
