/*
 * Shows the videos saved in a folder under the public Movies directory. onCreate makes sure the
 * folder exists, builds a header and a vertical RecyclerView in code, and binds displayedVideos to
 * a CreationAdapter. Each onResume empties the three working lists and starts a new VideoScanTask
 * over the folder, so the list is rebuilt every time the screen returns. Back always opens
 * ActivityMainScreenLauncher and closes this screen.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.gms.ads.AdLoader;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.categorycards.CreationAdapter;

import base.ActivityClickListener;

import app.task.VideoScanTask;

import java.io.File;
import java.util.ArrayList;

import util.AppUtils;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;
import com.teldelin.reface.star.mv.maker.funnyface.R;

import androidx.core.content.res.ResourcesCompat;

public class MyVideoCreationActivity extends Activity {
    public static int screenHeight;
    public static int screenWidth;
    public static final ArrayList videoList = new ArrayList<>();
    public CreationAdapter videoAdapter;
    public FrameLayout contentContainer;
    public FrameLayout headerBar;
    public RecyclerView videoRecycler;
    /**
     * Movies/<save_video_folder string>; set in onCreate and passed to the scan task in each
     * onResume.
     */
    public File saveFolder;
    public AdLoader adLoader;
    /**
     * Final and initialised here, so the null checks in onResume always pass; displayedVideos is
     * the adapter's backing list and is cleared in place, so the adapter keeps the same list
     * object.
     */
    public final ArrayList cachedVideos = new ArrayList<>();
    public final ArrayList displayedVideos = new ArrayList<>();
    public final ArrayList tempVideos = new ArrayList<>();

    @Override // android.app.Activity
    public final void onBackPressed() {
        startActivity(new Intent(this, ActivityMainScreenLauncher.class));
        finish();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_myphoto_creation);
        // The result of mkdirs is only logged; the screen carries on whether the folder was
        // created or not.
        saveFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), getResources().getString(R.string.save_video_folder));
        if (saveFolder.exists()) {
            Log.d("TAG", "Folder already exists.");
        } else {
            Log.d("TAG", "Folder doesn't exist, creating it...");
            Log.d("TAG", "Folder creation ".concat(saveFolder.mkdirs() ? "success" : "failed"));
        }
        if (Build.VERSION.SDK_INT != 26) {
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which leaves the choice to the system; the
            // call is skipped on API 26.
            setRequestedOrientation(-1);
        }
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
        screenHeight = defaultDisplay.getHeight();
        // The larger side is used as the height, the smaller as the width.
        if (screenWidth > screenHeight) {
            screenHeight = screenWidth;
            screenWidth = defaultDisplay.getHeight();
        }
        this.cachedVideos.clear();
        this.contentContainer = (FrameLayout) findViewById(R.id.framelayoutMainRoot);
        // Header height is 6% of the height, for example 0.06 × 1920 = 115 px, and the recycler
        // below uses the same value for its offset.
        FrameLayout header = AppUtils.createFrameLayout(this, 0, screenWidth, (int) (screenHeight * 0.06d));
        this.headerBar = header;
        header.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
        this.contentContainer.addView(this.headerBar);
        int height = screenHeight;
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter();
        requestOptions.priority(Priority.HIGH);
        int backLeft = (int) (screenWidth * 0.04d);
        // The back icon is a square with a side of 2.8% of the screen height.
        int backSize = (int) (height * 0.028d);
        ImageView backButton = AppUtils.createImageView(this, backLeft, (int) (height * 0.0d), backSize, backSize);
        Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).apply(requestOptions).into(backButton);
        this.headerBar.addView(backButton);
        int titleLeft = (int) (screenWidth * 0.0d);
        int titleTop = (int) (screenHeight * 0.0d);
        TextView textView = new TextView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = titleLeft;
        layoutParams.topMargin = titleTop;
        layoutParams.gravity = 17;
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(1, 18.0f);
        textView.setTypeface(ResourcesCompat.getFont(this, R.font.josefinsans));
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        textView.setText("Video Creation");
        this.headerBar.addView(textView);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen._2sdp);
        View divider = AppUtils.createView(this, 0, screenWidth, dimensionPixelSize);
        divider.setBackgroundResource(R.drawable.selector_shadow);
        this.headerBar.addView(divider);
        backButton.setOnClickListener(new ActivityClickListener(this, 3));
        this.videoRecycler = new RecyclerView(this, null);
        // The height is the screen height minus the header's 6%, with a top margin of the same
        // amount, so the list fills the space under the header; gravity 49 is
        // TOP|CENTER_HORIZONTAL.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight - (screenHeight * 0.06d)));
        layoutParams2.gravity = 49;
        layoutParams2.topMargin = (int) (screenHeight * 0.06d);
        this.videoRecycler.setLayoutParams(layoutParams2);
        this.contentContainer.addView(this.videoRecycler);
        this.videoRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        CreationAdapter creationAdapter = new CreationAdapter(this, this.displayedVideos);
        this.videoAdapter = creationAdapter;
        this.videoRecycler.setAdapter(creationAdapter);
        this.videoRecycler.setItemAnimator(new DefaultItemAnimator());
        this.videoRecycler.setClipToPadding(false);
        this.videoRecycler.setHasFixedSize(true);
        this.videoRecycler.setItemViewCacheSize(20);
        this.videoRecycler.setNestedScrollingEnabled(false);
        this.videoRecycler.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruibackground));
        this.contentContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruibackground));
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        ArrayList arrayList = this.cachedVideos;
        if (arrayList != null) {
            arrayList.clear();
        }
        ArrayList arrayList2 = this.displayedVideos;
        if (arrayList2 != null) {
            arrayList2.clear();
        }
        ArrayList arrayList3 = this.tempVideos;
        if (arrayList3 != null) {
            arrayList3.clear();
        }
        // A new task is created on every resume with this activity and the save folder; it is
        // executed with an empty File array, so the folder comes only from its constructor.
        new VideoScanTask(this, this.saveFolder).execute(new File[0]);
    }
}
