/*
 * Shows the launch splash, a rotating image, a stroked animated title and a spinner, while an
 * InterstitialManager is started with a result handler. Three steps then decide where to go next.
 * initAds starts Mobile Ads only when a network is reported and otherwise routes at once.
 * goToNextScreen sends a run with GlobalAppData.firstLaunch set to the intro, clearing the flag
 * first. routeByPermissions picks the main screen or ActPermission from the current grants. Every
 * route ends in finish(), so the splash does not remain on the back stack.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.SplashScreenTextAnim;
import com.google.android.gms.ads.MobileAds;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialManager;

import app.activity.AdInitializationListener;

import handlers.ResultHandler;

import androidx.core.content.ContextCompat;

@SuppressLint("CustomSplashScreen")
public class ActivityFirstSplashScreen extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public SplashScreenTextAnim splashTextAnim;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // FEATURE_NO_TITLE plus FLAG_FULLSCREEN, requested before setContentView as the platform
        // requires.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        setContentView(R.layout.first_anim);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_center);
        splashTextAnim = findViewById(R.id.txt_app_name);
        ((AppCompatImageView) findViewById(R.id.iv_first_splash)).startAnimation(anim);
        // Paint, animation type, speed, delay and text are all set before animateText() is called.
        splashTextAnim.paint.setStrokeWidth(5.0F);
        splashTextAnim.paint.setColor(Color.WHITE);
        splashTextAnim.aniType = 2;
        splashTextAnim.speed = 15.0F;
        splashTextAnim.delay = 15.0F;
        splashTextAnim.text = "APP DANCE FACE";
        splashTextAnim.animateText();
        new InterstitialManager(this).execute(new ResultHandler(this, 3));
        ((ProgressBar) findViewById(R.id.loading)).setVisibility(View.VISIBLE);
    }

    /**
     * Ads start only when a network is reported; without one the splash routes on at once. Any
     * exception while starting them is rethrown unchecked and ends the activity.
     */
    public final void initAds() {
        try {
            if (GlobalAppData.isNetworkAvailable(this.getApplicationContext())) {
                MobileAds.initialize(this, new AdInitializationListener(this, 0));
            } else routeByPermissions();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Where the splash goes once its interstitial has closed: the intro on the run that first
     * wrote FIRST_LAUNCH, else on by the permissions.
     */
    public final void goToNextScreen() {
        // The flag is cleared before the intro starts. Any later call in the same process, while
        // the flag stays false, goes through routeByPermissions instead.
        if (GlobalAppData.firstLaunch) {
            GlobalAppData.firstLaunch = false;
            startActivity(new Intent(this, ActivityIntroScreenSplash.class));
            finish();
        } else routeByPermissions();
    }

    /**
     * Uses the same grant test as ActPermission.onRequestPermissionsResult, but a denial opens
     * ActPermission instead of a dialog. Example: on API 34 with READ_MEDIA_VIDEO denied, the
     * ternary picks ActPermission. On API 22 no check runs and the main screen opens.
     */
    public final void routeByPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            int permissionCheckImages = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_IMAGES");
            int permissionCheckAudio = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO");
            int permissionCheckVideo = ContextCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO");
            startActivity((permissionCheckImages == 0
                            && permissionCheckAudio == 0
                            && permissionCheckVideo == 0)
                    ? new Intent(this, ActivityMainScreenLauncher.class)
                    : new Intent(this, ActPermission.class));
            finish();
        } else if (Build.VERSION.SDK_INT >= 23) {
            int permissionCheckWrite = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            int permissionCheckRead = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            startActivity((permissionCheckWrite == 0 && permissionCheckRead == 0) ? new Intent(this, ActivityMainScreenLauncher.class) : new Intent(this, ActPermission.class));
            finish();
        } else {
            startActivity(new Intent(this, ActivityMainScreenLauncher.class));
            finish();
        }
    }
}
