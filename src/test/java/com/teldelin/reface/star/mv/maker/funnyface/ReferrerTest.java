/*
 * Sends the install-referrer broadcast twice to the app's own package, then checks the default
 * shared preferences and a count of local broadcasts. The first referrer is stored under
 * REFERRER_DATA with a positive REFERRER_DATE, and the second does not replace it. Each broadcast
 * still sends one local ACTION_UPDATE_DATA, so the count reaches 2.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The install-referrer receiver stores the first referrer and its date, and tells the app each time. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
    @Test
    public void theFirstReferrerBroadcastIsStoredAndKept() {
        // A one-element array lets the anonymous receiver count, since a captured local must be
        // effectively final.
        int[] updates = {0};
        LocalBroadcastManager.getInstance(Host.app()).registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { updates[0]++; }
        }, new IntentFilter("ACTION_UPDATE_DATA"));
        for (String referrer : new String[] {"utm_source=first", "utm_source=second"}) {
            Host.app().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                    .setPackage(Host.app().getPackageName()).putExtra("referrer", referrer));
            Host.run(100);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Host.app());
        assertEquals("utm_source=first", prefs.getString("REFERRER_DATA", null));
        assertTrue(prefs.getLong("REFERRER_DATE", 0) > 0);
        assertEquals(2, updates[0]);
    }
}
