package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import handlers.ResultHandler;
import com.teldelin.reface.star.mv.maker.funnyface.R;

/**
 * All state is static, so only one showAd flow can be tracked at a time; a new call overwrites the
 * previous activity and dialog.
 */
public abstract class InterstitialAdHelper {
    public static AdClosedListener adClosedListener;
    public static ProgressDialog progressDialog;
    public static InterstitialManager adManager;
    public static Activity activity;

    public static void showAd(Activity activity) {

        InterstitialAdHelper.activity = activity;

        // Internet Connectivity Check
        boolean isConnected = false;
        // On API 23 and above a network must be validated, not only connected, to count as online.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // Android 6.0 (API 23) and above
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            isConnected = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else { // Older Android versions
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }

        // With no connection the listener is notified at once so the caller is not left waiting
        // for an ad.
        if (isConnected) {
            // Progress Dialog dikhao
            progressDialog = ProgressDialog.show(activity, "", "Showing Ads...", true);
            progressDialog.setCancelable(false); // User dialog ko cancel na kar sake isliye false rakha gaya hai
            progressDialog.setCanceledOnTouchOutside(false); // User ads loading ke dauran dialog ko touch karke band na kar sake

            // Instance fetch ya create karega
            if (InterstitialManager.instance == null) {
                InterstitialManager.instance = new InterstitialManager(activity);
            }
            adManager = InterstitialManager.instance;
            adManager.execute(new ResultHandler(activity, 1));
        } else { // Internet nahi hai
            if (InterstitialAdHelper.adClosedListener != null) {
                InterstitialAdHelper.adClosedListener.onAdClosed(); // Callback notify karein
                InterstitialAdHelper.adClosedListener = null; // Ek baar call hone ke baad clear karein
            }
        }
    }

    /**
     * Always loads with variant 2, which stops retrying after one failure.
     */
    public static void loadAd(Activity activity) {
        InterstitialAdHelper.activity = activity;
        final String adUnitId = activity.getString(R.string.Admob_Interstitial_Ads);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialLoadCallback(activity, 2));
    }
}
