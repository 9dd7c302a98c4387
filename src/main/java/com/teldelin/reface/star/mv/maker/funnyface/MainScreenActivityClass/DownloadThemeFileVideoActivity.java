/*
 * Builds a download screen in code and runs a ThemeVideoDownloadTask that fetches one theme's zip
 * archive. The task is handed the progress bar and the percentage label. onCreate reads the theme
 * name, icon name and size text from the intent. It then lays out a header, the theme icon and a
 * progress bar; the icon comes from local storage if present, otherwise from the server. The task
 * is started last. Its success flag is state shared with the rest of the class: while it is false,
 * back opens the cancel dialog and onDestroy cancels the task.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.R;

import app.task.ThemeVideoDownloadTask;

import app.activity.DownloadCancelClickListener;

import base.ActivityClickListener;

import util.AppUtils;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public class DownloadThemeFileVideoActivity extends Activity {

    /**
     * These are static sizes. After onCreate swaps them, width is the shorter side, and every size
     * below is a fraction of these two.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Assigned only at the end of onCreate. onBackPressed and onDestroy both dereference it.
     */
    public ThemeVideoDownloadTask downloadTask;

    public TextView percentText;
    public Typeface typeface;
    public FrameLayout contentLayout;
    public String videoLink;
    public String imageSize;

    /**
     * Buttons can only be styled after show(), because they do not exist before it.
     */
    public final void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        builder.setMessage("Cancel download now?");
        builder.setCancelable(true);
        // Both buttons share one listener class, told apart by index 0 for Yes and 1 for No.
        builder.setPositiveButton("Yes", new DownloadCancelClickListener(this, 0));
        builder.setNegativeButton("No", new DownloadCancelClickListener(this, 1));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.mpusacoloruiheader));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(dialog.getButton(AlertDialog.BUTTON_POSITIVE).getTypeface(), Typeface.BOLD);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.mpusacoloruiheader));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getTypeface(), Typeface.BOLD);
    }

    @Override
    public final void onBackPressed() {
        ThemeVideoDownloadTask downloadTaskVar = this.downloadTask;
        // super.onBackPressed is never called, so back never closes this screen by itself. Before
        // success it asks whether to cancel; after success it does nothing.
        if (!downloadTaskVar.success) {
            showCancelDialog();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_select_downloadvideo);
        Typeface typefaceVar = ResourcesCompat.getFont(this, R.font.josefinsans);
        this.typeface = typefaceVar;
        this.imageSize = getIntent().getStringExtra("sizeimage");
        // Portrait (1) is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(1);
        }
        // The layout's own download button, and the banner below, are hidden; the screen uses the
        // views built in code instead.
        findViewById(R.id.btn_download).setVisibility(View.GONE);
        // The display reports width and height for the current orientation. The swap below stores
        // the shorter side as width, so a 1920x1080 landscape display becomes 1080 wide and 1920
        // high.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
        int height = defaultDisplay.getHeight();
        screenHeight = height;
        int i10 = screenWidth;
        if (i10 > height) {
            screenHeight = i10;
            screenWidth = height;
        }
        ((RelativeLayout) findViewById(R.id.rl_native_banner)).setVisibility(View.GONE);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.mainlayoute);
        frameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.PageDownloadColor));
        FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setLayoutParams(fillParams);
        frameLayout.addView(scrollView);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, -2));

        scrollView.addView(linearLayout);
        // 1 is VERTICAL, so contentLayout sits above innerLayout.
        linearLayout.setOrientation(1);

        // -2 is WRAP_CONTENT. contentLayout's height comes from its children, which are stacked
        // inside one FrameLayout by their top margins.
        FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(screenWidth, -2);

        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(screenWidth, -2);
        headerParams.gravity = 48;
        this.contentLayout = new FrameLayout(this);
        View innerLayout = new FrameLayout(this);
        this.contentLayout.setLayoutParams(innerParams);
        innerLayout.setLayoutParams(innerParams);
        linearLayout.addView(this.contentLayout);
        linearLayout.addView(innerLayout);

        // The header is 8% of the height, so 153 px on a 1920 px screen.
        FrameLayout headerLayout = AppUtils.createFrameLayout(this, 0, screenWidth, (int) (((double) screenHeight) * 0.08d));
        headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
        this.contentLayout.addView(headerLayout);

        ImageView backImage = new ImageView(this);
        Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).into(backImage);

        // The back icon is a square 3.5% of the height (67 px at 1920). Gravity 19 places it left
        // and vertically centered, with a margin of one thirtieth of the width (36 px at 1080).
        int iconSize = (int) (((double) screenHeight) * 0.035d);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        backParams.gravity = 19;
        backParams.leftMargin = screenWidth / 30;
        backImage.setLayoutParams(backParams);
        backImage.setOnClickListener(new ActivityClickListener(this, 2));
        headerLayout.addView(backImage);

        int textLeftMargin = (int) (((double) screenWidth) * 0.0d);
        TextView titleText = new TextView(this);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-2, -2);
        titleParams.leftMargin = textLeftMargin;
        titleParams.topMargin = 0;
        // Gravity 17 centers the title in the header; its left margin works out to 0.
        titleParams.gravity = 17;
        titleText.setLayoutParams(titleParams);
        titleText.setTextColor(ContextCompat.getColor(this, R.color.PageHeadTextColor));
        titleText.setTypeface(this.typeface);
        titleText.setText("Downloading...");
        headerLayout.addView(titleText);

        int percentRightMargin = (int) (((double) screenWidth) * 0.04d);
        TextView percentText = new TextView(this);
        FrameLayout.LayoutParams percentParams = new FrameLayout.LayoutParams(-2, -2);
        percentParams.rightMargin = percentRightMargin;
        percentParams.topMargin = 0;
        // Gravity 21 pins the label to the right, 4% of the width in (43 px at 1080). The task
        // receives this same label.
        percentParams.gravity = 21;
        percentText.setLayoutParams(percentParams);
        this.percentText = percentText;
        percentText.setTextColor(ContextCompat.getColor(this, R.color.PageHeadTextColor));
        this.percentText.setTypeface(this.typeface);
        this.percentText.setText("0%");
        headerLayout.addView(this.percentText);

        String linkicon = getIntent().getStringExtra("linkicon");
        String linkvideo = getIntent().getStringExtra("linkvideo");
        // A theme already present locally has its icon at the source directory plus "/" plus
        // linkicon. Only if that file is missing is the icon loaded from the server, at baseUrl +
        // linkvideo + "/" + linkicon.
        String iconPath = GlobalAppData.getSourceEffectFile(this, linkvideo) + "/" + linkicon;
        if (!AppUtils.fileExists(iconPath)) {
            String iconUrl = GlobalAppData.getBaseUrl() + linkvideo + "/" + linkicon;
            ImageView iconImage = new ImageView(this);
            // The icon is 40% of the width tall (432 px at 1080) and centered horizontally at the
            // top by gravity 49. It is pushed down 15% of the height (288 px at 1920), which puts
            // it below the header and the progress bar.
            int iconMargin = (int) (((double) screenWidth) * 0.4d);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(-2, iconMargin);
            iconParams.gravity = 49;
            iconParams.topMargin = (int) (((double) screenHeight) * 0.15d);
            iconImage.setLayoutParams(iconParams);
            this.contentLayout.addView(iconImage);
            Glide.with(getApplicationContext()).load(iconUrl).into(iconImage);
        } else {
            ImageView iconImage = new ImageView(this);
            int iconMargin = (int) (((double) screenWidth) * 0.4d);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(-2, iconMargin);
            iconParams.gravity = 49;
            iconParams.topMargin = (int) (((double) screenHeight) * 0.15d);
            iconImage.setLayoutParams(iconParams);
            this.contentLayout.addView(iconImage);
            Glide.with(getApplicationContext()).load(Uri.parse(iconPath)).into(iconImage);
        }

        String linkvideoLocal = getIntent().getStringExtra("linkvideo");
        this.videoLink = linkvideoLocal;
        // The archive URL repeats the theme name as both folder and file name. For a theme "abc"
        // it is baseUrl + "abc/abc.zip".
        String videoUrl = GlobalAppData.getBaseUrl() + linkvideoLocal + "/" + linkvideoLocal + ".zip";

        View progressView = getLayoutInflater().inflate(R.layout.progressbar_horizontal, null);
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(screenWidth, -2);
        progressParams.gravity = 48;
        // 9.5% of the height (182 px at 1920) places the bar just under the 153 px header.
        progressParams.topMargin = (int) (((double) screenHeight) * 0.095d);
        progressView.setLayoutParams(progressParams);
        this.contentLayout.addView(progressView);

        ProgressBar progressBar = (ProgressBar) progressView;
        // Progress runs from 0 to 100, the same scale as the percentage label.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        // This reads a static view of SelectVideoCategoryActivity. That field must already be set
        // when this screen opens, or this line throws.
        SelectVideoCategoryActivity.mainRelativeLayout.setVisibility(View.GONE);

        TextView percentText2 = this.percentText;
        String link = this.videoLink;
        String imageSize = this.imageSize;

        ThemeVideoDownloadTask downloadTaskInstance = new ThemeVideoDownloadTask();
        downloadTaskInstance.progressBar = progressBar;
        downloadTaskInstance.url = videoUrl;
        downloadTaskInstance.activity = this;
        downloadTaskInstance.themeName = link;
        downloadTaskInstance.totalSize = imageSize;
        downloadTaskInstance.percentText = percentText2;
        // Every task field and the app directories are in place before execute(), and success starts
        // false.
        GlobalAppData.createAppDirectories(this);
        // success starts false, which is what lets back and onDestroy treat the download as
        // unfinished.
        downloadTaskInstance.success = false;
        this.downloadTask = downloadTaskInstance;
        downloadTaskInstance.execute();
    }

    @Override
    public final void onDestroy() {
        ThemeVideoDownloadTask downloadTask = this.downloadTask;
        if (!downloadTask.success) {
            // Inside this branch the flag is already false. cancel(true) asks an unfinished task
            // to stop when the screen goes away; a task that has succeeded is left alone.
            downloadTask.success = false;
            downloadTask.cancel(true);
        }
        super.onDestroy();
    }
}
