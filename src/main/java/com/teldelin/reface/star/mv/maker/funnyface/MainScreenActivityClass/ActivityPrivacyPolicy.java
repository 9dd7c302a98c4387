/*
 * Shows the bundled privacy policy page in a WebView.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.teldelin.reface.star.mv.maker.funnyface.R;

public class ActivityPrivacyPolicy extends Activity {
    public WebView webView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activityprivacyreadpolicy);
        try {
            this.webView = (WebView) findViewById(R.id.web_view);
            // The bundled asset page needs no network, so it loads offline too. Exceptions are
            // swallowed, so the activity still opens.
            webView.getSettings().setJavaScriptEnabled(true);
            // Overview mode with a wide viewport zooms the page out so its full width fits on the
            // screen.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.loadUrl("file:///android_asset/privacymaker.html");
            // The transparent background lets the layout's own background show through the page.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setVisibility(View.VISIBLE);
        } catch (Exception exception) {
        }
    }

}
