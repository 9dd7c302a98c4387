/*
 * Static shared state: loaded banner views keyed by integer, and a banner unit id.
 */
package app.ads;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;

public abstract class AdViewCache {
    public static final HashMap<Integer,AdView> adViews=new HashMap<Integer,AdView>();
    public static String bannerAdUnitId="";
}
