/*
 * Handles Play Store install-referrer broadcasts. It ignores intents that are null, carry another
 * action or have no extras. It stores the receipt time and the "referrer" extra in default shared
 * preferences, each only if its key is absent. It then sends a local ACTION_UPDATE_DATA broadcast
 * to in-process receivers.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.preference.PreferenceManager;

import java.util.Date;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PackageStatusReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent == null) {
            return;
        }
        if (!"com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            return;
        }
        final BaseBundle extras = intent.getExtras();
        // This second getExtras call reads the same intent as the one above, so extras is non-null
        // past this point.
        if (intent.getExtras() == null) {
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        final long time = new Date().getTime();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext());
        if (!defaultSharedPreferences.contains("REFERRER_DATE")) {
            defaultSharedPreferences.edit().putLong("REFERRER_DATE", time).apply();
        }
        // The cast throws ClassCastException if the extra is not a String; a missing extra gives
        // null.
        final String referrer = (String)extras.get("referrer");
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext());
        if (!defaultSharedPreferences.contains("REFERRER_DATA")) {
            defaultSharedPreferences.edit().putString("REFERRER_DATA", referrer).apply();
        }
        // Sent even when both keys were already stored, so listeners are notified on every
        // matching broadcast.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_UPDATE_DATA"));
    }
}
