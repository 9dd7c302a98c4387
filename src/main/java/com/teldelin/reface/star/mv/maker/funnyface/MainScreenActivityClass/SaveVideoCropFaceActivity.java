/*
 * Builds a screen in code, on top of a layout resource, that previews one video file under a
 * header with a back icon and a title, and places four gradient buttons below it. onCreate reads
 * the KEY_LINK_VIDEO path and takes one of two branches. With the encode extra set, it sizes the
 * preview from EditorState, sets GlobalAppData.creatingVideo and starts a BackgroundTask whose
 * EncodeListener drives a circular progress bar toward a new output path. Otherwise it measures
 * the file itself, clears that flag and wires the VideoView for playback. Clicks go to
 * ShareOptionsListener and SaveDialogListener instances keyed by small integers, onBackPressed
 * reads the shared flag, and onDestroy cancels CommandRunner work and strips drawables from the
 * view tree.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.CircleProgressBar;
import com.teldelin.reface.star.mv.maker.funnyface.R;

import app.ads.EncodeListener;

import app.task.BackgroundTask;
import app.categorycards.TaskHolder;

import app.activity.MediaCompletionListener;
import app.activity.MediaPreparedListener;
import app.activity.VideoErrorListener;
import app.activity.SaveDialogListener;
import app.activity.ShareOptionsListener;

import app.render.EditorState;

import java.io.File;

import util.AppUtils;

import androidx.core.content.ContextCompat;

import command.CommandRunner;

import androidx.core.content.res.ResourcesCompat;

/**
 * Shows the video named by the KEY_LINK_VIDEO extra, optionally after a background EncodeListener job
 * writes a new file, with four action buttons below it.
 */
public class SaveVideoCropFaceActivity extends Activity {
    /**
     * Written in onCreate from the default display and static, so every instance and other classes
     * read the latest values; nearly every size below is a fraction of these two numbers.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Root frame from the inflated layout; the scroll area and the header are added to it, and
     * onDestroy starts its drawable cleanup from here.
     */
    public FrameLayout rootContainer;
    /**
     * Vertical child of the scroll view that holds contentFrame, which in turn holds the preview
     * box and the button bar at fixed offsets.
     */
    public LinearLayout scrollContent;
    public FrameLayout contentFrame;
    /**
     * Tinted box 97% of the screen width wide and 80% of it tall; it holds the VideoView and, in
     * the encode branch, the progress ring on top.
     */
    public FrameLayout videoFrame;
    public ScrollView scrollView;
    public VideoView videoView;
    /**
     * Pixel size of the source video, probed with MediaMetadataRetriever in both onCreate branches
     * and replaced by screenWidth on any failure.
     */
    public int videoHeight;
    /**
     * Chained initializer: both fields take whatever the static screenWidth holds when the
     * instance is constructed, before this instance's onCreate writes it; onCreate overwrites both
     * before reading them.
     */
    public int videoWidth = videoHeight = screenWidth;
    /**
     * Path from the KEY_LINK_VIDEO extra; a null value makes onCreate finish at once without
     * building the preview.
     */
    public String videoPath;
    /**
     * Share message built in onCreate from the package name, so it follows the installed app id;
     * shareVideoToApp attaches it as the text extra.
     */
    public String shareText;
    /**
     * Destination handed to the encode task; it is set only in the encode branch and stays null
     * otherwise.
     */
    public String outputPath;
    /**
     * Holds the builder of the most recent delete or exit dialog; each of those dialog paths
     * replaces it.
     */
    public AlertDialog.Builder dialogBuilder;

    /**
     * Sends file to the app named by pkgName through an ACTION_SEND chooser, or warns when that
     * app is missing. The package lookup throws for an uninstalled package, and the catch then
     * shows a dialog and returns before any intent is built. packageName is used only as text in
     * that warning. Because setPackage limits the intent to pkgName, the chooser offers only that
     * app's targets.
     */
    public final void shareVideoToApp(String pkgName, String packageName, File file) {
        try {
            // Any exception from this lookup, not only a missing package, takes the warning path.
            getPackageManager().getPackageInfo(pkgName, 1);
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Warning");
            builder.setMessage(packageName.concat(" App not found"));
            builder.setPositiveButton("OK", new SaveDialogListener(this, 0));
            builder.show();
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("video/*");
        sendIntent.putExtra("android.intent.extra.SUBJECT", "Subject Here");
        sendIntent.putExtra("android.intent.extra.TEXT", this.shareText);
        sendIntent.setPackage(pkgName);
        // The file is shared through the FileProvider authority read from resources; getUriForFile
        // throws IllegalArgumentException for a file outside that provider's configured paths, and
        // this call is outside the try.
        sendIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file));
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    /**
     * Asks for confirmation before a delete. Yes and No get SaveDialogListener codes 1 and 2, and
     * that listener, not this method, acts on the choice.
     */
    public final void showDeleteDialog() {
        this.dialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.dialogBuilder.setMessage("Are you sure delete this video?");
        this.dialogBuilder.setCancelable(true);
        this.dialogBuilder.setPositiveButton("Yes", new SaveDialogListener(this, 1));
        this.dialogBuilder.setNegativeButton("No", new SaveDialogListener(this, 2));
        // The button styling comes after show(), once the dialog's buttons have been created.
        AlertDialog alert = this.dialogBuilder.create();
        alert.show();
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.mpusacoloruiheader));
        // Keeps each button's current typeface and only adds bold.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(alert.getButton(AlertDialog.BUTTON_POSITIVE).getTypeface(), Typeface.BOLD);
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.mpusacoloruiheader));
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(alert.getButton(AlertDialog.BUTTON_NEGATIVE).getTypeface(), Typeface.BOLD);
    }

    @Override
    public final void onBackPressed() {
        // While the job flag is set, back shows a toast and asks whether to exit. Otherwise it
        // is normal back navigation.
        boolean creating = GlobalAppData.creatingVideo;
        if (creating) {
            Toast.makeText(this, "Please wait...video creating", 0).show();
        }
        if (!creating) {
            super.onBackPressed();
        } else {
            // Exit confirmation shown while the job flag is set; Yes and No carry codes 3 and 4,
            // distinct from the delete dialog's 1 and 2 and the warning's 0.
            this.dialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            this.dialogBuilder.setMessage("Are you sure want to exit?");
            this.dialogBuilder.setCancelable(true);
            this.dialogBuilder.setPositiveButton("Yes", new SaveDialogListener(this, 3));
            this.dialogBuilder.setNegativeButton("No", new SaveDialogListener(this, 4));
            AlertDialog alert = this.dialogBuilder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.mpusacoloruiheader));
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(alert.getButton(AlertDialog.BUTTON_POSITIVE).getTypeface(), Typeface.BOLD);
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.mpusacoloruiheader));
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(alert.getButton(AlertDialog.BUTTON_NEGATIVE).getTypeface(), Typeface.BOLD);
        }
    }

    /**
     * Builds the whole screen in code. The order matters: the button bar is placed from the
     * preview box's size, and the encode decision must come before any playback wiring, because
     * that branch returns early.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN; the feature
        // request has to come before setContentView, or the framework throws.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_savevideo_sharedelete);
        // The orientation request is skipped only on API level 26; elsewhere -1,
        // SCREEN_ORIENTATION_UNSPECIFIED, lets the system choose.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(-1);
        }
        this.shareText = "Create your own video by download app\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        this.rootContainer = (FrameLayout) findViewById(R.id.finalAdsrootContainer);
        this.rootContainer.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruibackground));
        // Width and height of the default display in pixels; the examples below assume a 1080 by
        // 2000 display.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Only a missing extra stops the screen here; a path that exists but can't be used is
        // caught later by AppUtils.isFileValid.
        this.videoPath = getIntent().getStringExtra("KEY_LINK_VIDEO");
        if (this.videoPath == null) {
            finish();
        } else {
            int cutcropsheight = screenHeight;
            // The scroll area leaves 35.5% of the height unused and starts 6.5% down, just under
            // the 6% header: on a 2000 px screen it is 1290 px tall with a 130 px top margin.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, cutcropsheight - (int) (((double) cutcropsheight) * 0.355d));
            // 48 is Gravity.TOP, so the top margin is measured from the top edge.
            layoutParams.gravity = 48;
            layoutParams.topMargin = (int) (((double) cutcropsheight) * 0.065d);
            this.scrollView = new ScrollView(this);
            this.scrollView.setLayoutParams(layoutParams);
            this.rootContainer.addView(this.scrollView);
            this.scrollContent = new LinearLayout(this);
            // Width matches the screen and height wraps the content (-2). The example content ends
            // at 884 + 240 = 1124 px, which fits inside 1290 px, so it only scrolls on shorter
            // screens.
            this.scrollContent.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, -2));
            this.scrollView.addView(this.scrollContent);
            this.scrollContent.setOrientation(1);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(screenWidth, -2);
            this.contentFrame = new FrameLayout(this);
            this.contentFrame.setLayoutParams(layoutParams1);
            this.scrollContent.addView(this.contentFrame);
            // Header strip 6% of the screen tall (120 px at 2000), added to rootContainer after
            // the scroll view so that it draws over it.
            FrameLayout headerLayout = AppUtils.createFrameLayout(this, 0, screenWidth, (int) (((double) screenHeight) * 0.06d));
            headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
            this.rootContainer.addView(headerLayout);
            ImageView imageView = new ImageView(this);
            // Glide loads the back icon from the app assets asynchronously into a view that is
            // sized below.
            Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).into(imageView);
            // The back icon is a square 3% of the height (60 px at 2000), centred vertically
            // (gravity 16) and inset one fortieth of the width (27 px at 1080).
            int backSize = (int) (((double) screenHeight) * 0.03d);
            FrameLayout.LayoutParams layoutParams0 = new FrameLayout.LayoutParams(backSize, backSize);
            layoutParams0.gravity = 16;
            layoutParams0.leftMargin = screenWidth / 40;
            imageView.setLayoutParams(layoutParams0);
            // The back icon and the title use ShareOptionsListener codes 4 and 5. The plain
            // branch's buttons use 0 to 3 and the encode branch's use 6 to 9, so within one run
            // every clickable view has a distinct code.
            imageView.setOnClickListener(new ShareOptionsListener(this, 4));
            headerLayout.addView(imageView);
            TextView textView = new TextView(this);
            Typeface typeface = ResourcesCompat.getFont(this, R.font.josefinsans);
            textView.setTypeface(typeface);
            textView.setTextSize(1, 18.0f);
            textView.setText("Share Video");
            textView.setTextColor(ContextCompat.getColor(this, R.color.white));
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
            layoutParams2.gravity = 17;
            textView.setLayoutParams(layoutParams2);
            headerLayout.addView(textView);
            textView.setOnClickListener(new ShareOptionsListener(this, 5));
            // A shadow line one _2sdp dimension tall spans the header, drawn from a selector
            // drawable.
            int dividerHeight = getResources().getDimensionPixelSize(R.dimen._2sdp);
            View divider = AppUtils.createView(this, 0, screenWidth, dividerHeight);
            divider.setBackgroundResource(R.drawable.selector_shadow);
            headerLayout.addView(divider);
            // The encode extra defaults to false, so only callers that set it to true start a job.
            if (getIntent().getBooleanExtra("encode", false)) {
                int lastCommaCord33fps = screenWidth;
                this.videoWidth = lastCommaCord33fps;
                this.videoHeight = lastCommaCord33fps;
                // Size probe: a missing width or height makes extractMetadata return null, so
                // Integer.parseInt throws, and any failure falls back to a square of screenWidth
                // by screenWidth.
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(this.videoPath);
                    String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    this.videoWidth = Integer.parseInt(width);
                    this.videoHeight = Integer.parseInt(height);
                } catch (Exception e) {
                    this.videoHeight = screenWidth;
                    this.videoWidth = screenWidth;
                } finally {
                    try {
                        // release has its own try, so a failing release can't escape the finally
                        // block and abort the rest of onCreate.
                        mediaMetadataRetriever.release();
                    } catch (Exception e) {
                    }
                }
                int currentWidth = screenWidth;
                int currentHeight = screenHeight;
                // The first argument works out to 0, so the box sits at the top of contentFrame:
                // 1047 by 864 px on a 1080 px wide screen.
                this.videoFrame = AppUtils.createFrameLayout(this, (int) (((double) currentHeight) * 0.0d), (int) (((double) currentWidth) * 0.97d), (int) (((double) currentWidth) * 0.8d));
                this.videoFrame.setBackgroundColor(getResources().getColor(R.color.mpusacoloruilightorange));
                this.contentFrame.addView(this.videoFrame);
                // The encoded output's aspect ratio decides the preview size
                if (((float) EditorState.videoWidth) / EditorState.videoHeight < 1.0f) {
                    // Portrait case: the box keeps its full height and the width is scaled by the
                    // ratio. An EditorState of 720 by 1280 gives 0.5625, so 1047.6 × 0.5625 ≈ 589
                    // px wide by 864 px tall.
                    this.videoView = AppUtils.createVideoView(this, (int) (((double) screenWidth) * 0.97d * ((double) (((float) EditorState.videoWidth) / EditorState.videoHeight))), (int) (((double) screenWidth) * 0.8d));
                } else {
                    // Landscape or square case: the box keeps its full width and the height is
                    // divided by the ratio. 1280 by 720 gives 1.778, so 1047 px wide by about 486
                    // px tall; a square source gives 1047 by 864.
                    this.videoView = AppUtils.createVideoView(this, (int) (((double) screenWidth) * 0.97d), (int) ((((double) screenWidth) * 0.8d) / ((double) (((float) EditorState.videoWidth) / EditorState.videoHeight))));
                }
                this.videoView.setBackgroundColor(Color.TRANSPARENT);
                // Format -2 is PixelFormat.TRANSPARENT, so the surface is created with a
                // transparent pixel format, matching the transparent view background set just
                // above.
                this.videoView.getHolder().setFormat(-2);
                this.videoFrame.addView(this.videoView);
                // Without a video to encode the screen closes and no job starts.
                if (!AppUtils.isFileValid(this.videoPath)) {
                    Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // The bar sits 1% of the height below the preview box: at 1080 by 2000 it starts
                // at 20 + 864 = 884 px, and it is 1047 px wide and 240 px (12%) tall.
                int frameHeight = (int) (((double) screenWidth) * 0.8d);
                int frameWidth = (int) (((double) screenWidth) * 0.97d);
                int barBaseHeight = screenHeight;
                FrameLayout buttonBar = AppUtils.createFrameLayout(this, ((int) (((double) barBaseHeight) * 0.01d)) + frameHeight, frameWidth, (int) (((double) barBaseHeight) * 0.12d));
                buttonBar.setBackgroundResource(R.drawable.selector_corner_sharescreen);
                this.contentFrame.addView(buttonBar);
                // Each button is a 160 px square (8% of 2000). The first two come from
                // createCellView and the last two from createRightButton, each pair at offsets of
                // 5% (54 px) and 28.5% (307 px) of the width.
                FrameLayout firstButton = AppUtils.createCellView(getApplicationContext(), (int) (((double) screenWidth) * 0.05d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
                buttonBar.addView(firstButton);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
                // The corner radius is 3% of the height, 60 px on a 160 px button at 2000, over
                // the same left-to-right purple-to-cyan gradient used on every button.
                gradientDrawable.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
                firstButton.setBackground(gradientDrawable);
                // In this branch the icon size comes from SelectVideoCategoryActivity's static
                // screen height (5% of it), and both position arguments work out to 0.
                View firstIcon = AppUtils.createIconView(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.0d), (int) (((double) SelectVideoCategoryActivity.screenHeight) * 0.0d), (int) (((double) SelectVideoCategoryActivity.screenHeight) * 0.05d), (int) (((double) SelectVideoCategoryActivity.screenHeight) * 0.05d));
                firstIcon.setBackgroundResource(R.drawable.sharevideofacebook);
                firstButton.addView(firstIcon);
                // The encode-branch buttons use ShareOptionsListener codes 6 to 9, while the same
                // four buttons in the plain branch use 0 to 3.
                firstButton.setOnClickListener(new ShareOptionsListener(this, 6));
                FrameLayout secondButton = AppUtils.createCellView(getApplicationContext(), (int) (((double) screenWidth) * 0.285d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
                buttonBar.addView(secondButton);
                GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
                gradientDrawable2.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
                secondButton.setBackground(gradientDrawable2);
                View secondIcon = AppUtils.createIconView(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.0d), (int) (((double) SelectVideoCategoryActivity.screenHeight) * 0.0d), (int) (((double) SelectVideoCategoryActivity.screenHeight) * 0.05d), (int) (((double) SelectVideoCategoryActivity.screenHeight) * 0.05d));
                secondIcon.setBackgroundResource(R.drawable.sharevideoinstagram);
                secondButton.addView(secondIcon);
                secondButton.setOnClickListener(new ShareOptionsListener(this, 7));
                FrameLayout thirdButton = AppUtils.createRightButton(getApplicationContext(), (int) (((double) screenWidth) * 0.285d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
                buttonBar.addView(thirdButton);
                GradientDrawable gradientDrawable3 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
                gradientDrawable3.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
                thirdButton.setBackground(gradientDrawable3);
                View thirdIcon = AppUtils.createIconView(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.0d), (int) (((double) SelectVideoCategoryActivity.screenHeight) * 0.0d), (int) (((double) SelectVideoCategoryActivity.screenHeight) * 0.05d), (int) (((double) SelectVideoCategoryActivity.screenHeight) * 0.05d));
                thirdIcon.setBackgroundResource(R.drawable.sharevideosharescreen);
                thirdButton.addView(thirdIcon);
                thirdButton.setOnClickListener(new ShareOptionsListener(this, 8));
                FrameLayout fourthButton = AppUtils.createRightButton(getApplicationContext(), (int) (((double) screenWidth) * 0.05d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
                buttonBar.addView(fourthButton);
                GradientDrawable gradientDrawable4 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
                gradientDrawable4.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
                fourthButton.setBackground(gradientDrawable4);
                View fourthIcon = AppUtils.createIconView(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.0d), (int) (((double) SelectVideoCategoryActivity.screenHeight) * 0.0d), (int) (((double) SelectVideoCategoryActivity.screenHeight) * 0.05d), (int) (((double) SelectVideoCategoryActivity.screenHeight) * 0.05d));
                fourthIcon.setBackgroundResource(R.drawable.sharevideodelete);
                fourthButton.addView(fourthIcon);
                fourthButton.setOnClickListener(new ShareOptionsListener(this, 9));
                // Set before the job starts, so onBackPressed shows the wait toast and the exit
                // dialog while it runs. Nothing in this method clears it again.
                GlobalAppData.creatingVideo = true;
                // The ring is 35% of the width across (378 px at 1080) and centred (gravity 17) in
                // the preview box; it is added after the VideoView, so it draws on top of it.
                CircleProgressBar circleProgressBar = new CircleProgressBar(this);
                FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.35d), (int) (((double) screenWidth) * 0.35d));
                layoutParams3.gravity = 17;
                circleProgressBar.setLayoutParams(layoutParams3);
                this.videoFrame.addView(circleProgressBar);
                circleProgressBar.setMpUSAProgressColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
                circleProgressBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                // Progress runs from 0 to a maximum of 100, with a % suffix and an empty prefix.
                // The stroke and track are one 140th of the width (7 px at 1080) and the text one
                // 25th (43 px).
                circleProgressBar.setMaxValuempUSA(100.0f);
                circleProgressBar.setProgress(0.0f);
                circleProgressBar.setSuffixmpUSA("%");
                circleProgressBar.setStrokeWidthmpUSA(screenWidth / 140);
                circleProgressBar.setMpUSABackgroundWidth(screenWidth / 140);
                circleProgressBar.setMpUSAPrefix("");
                circleProgressBar.setTextColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
                circleProgressBar.setTextSizempUSA(screenWidth / 25);
                String videoName = "MagicVideo";
                // GlobalAppData prepares its directories before the output path for the fixed name
                // MagicVideo is requested.
                GlobalAppData.createAppDirectories(this);
                this.outputPath = GlobalAppData.getOutputVideoPath(videoName);
                // The task receives, in order: input path, output path, output width, output
                // height and the product width × height × 30, which is 27,648,000 for a 720 by
                // 1280 EditorState. The task is kept in the static TaskHolder.encodeTask, so other
                // code can reach it.
                int videoOutHeight = EditorState.videoHeight;
                int videoOutWidth = EditorState.videoWidth;
                (TaskHolder.encodeTask = new BackgroundTask(this, new EncodeListener(2, this, circleProgressBar))).execute(new Object[]{this.videoPath, this.outputPath, Integer.valueOf(videoOutWidth), Integer.valueOf(videoOutHeight), Integer.valueOf(videoOutWidth * videoOutHeight * 30)});
                // Returning here skips the playback wiring at the end, so in this branch onCreate
                // gives the VideoView no URI.
                return;
            }
            // Plain branch: the same probe and layout, except that the preview ratio comes from
            // the file's own metadata instead of EditorState.
            int lastCommaCord31 = screenWidth;
            this.videoWidth = lastCommaCord31;
            this.videoHeight = lastCommaCord31;
            MediaMetadataRetriever mediaMetadataRetriever2 = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever2.setDataSource(this.videoPath);
                String width = mediaMetadataRetriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = mediaMetadataRetriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                this.videoWidth = Integer.parseInt(width);
                this.videoHeight = Integer.parseInt(height);
            } catch (Exception e2) {
                this.videoHeight = screenWidth;
                this.videoWidth = screenWidth;
            } finally {
                try {
                    mediaMetadataRetriever2.release();
                } catch (Exception e2) {
                }
            }
            int currentWidth = screenWidth;
            int currentHeight = screenHeight;
            this.videoFrame = AppUtils.createFrameLayout(this, (int) (((double) currentHeight) * 0.0d), (int) (((double) currentWidth) * 0.97d), (int) (((double) currentWidth) * 0.8d));
            this.videoFrame.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruilightorange));
            this.contentFrame.addView(this.videoFrame);
            // The worked examples above (0.5625 and 1.778) now apply to the probed file. After a
            // failed probe the size is square, so the ratio is 1 and the preview is 1047 by 864 on
            // a 1080 px screen.
            if (((float) this.videoWidth) / ((float) this.videoHeight) < 1.0f) {
                this.videoView = AppUtils.createVideoView(this, (int) (((double) screenWidth) * 0.97d * ((double) (((float) this.videoWidth) / ((float) this.videoHeight)))), (int) (((double) screenWidth) * 0.8d));
            } else {
                this.videoView = AppUtils.createVideoView(this, (int) (((double) screenWidth) * 0.97d), (int) ((((double) screenWidth) * 0.8d) / ((double) (((float) this.videoWidth) / ((float) this.videoHeight)))));
            }
            this.videoView.setBackgroundColor(Color.TRANSPARENT);
            this.videoView.getHolder().setFormat(-2);
            this.videoFrame.addView(this.videoView);
            // The file check comes after the preview views exist; a failing check shows a toast
            // and calls finish().
            if (!AppUtils.isFileValid(this.videoPath)) {
                Toast.makeText(this, "Video can't Load!", 0).show();
                finish();
            }
            // Same bar geometry as the encode branch, computed inline: top at 1% of the height
            // plus 80% of the width, 97% wide and 12% tall.
            FrameLayout buttonBar = AppUtils.createFrameLayout(this, ((int) (((double) screenHeight) * 0.01d)) + ((int) (((double) screenWidth) * 0.8d)), (int) (((double) screenWidth) * 0.97d), (int) (((double) screenHeight) * 0.12d));
            buttonBar.setBackgroundResource(R.drawable.selector_corner_sharescreen);
            this.contentFrame.addView(buttonBar);
            FrameLayout firstButton = AppUtils.createCellView(getApplicationContext(), (int) (((double) screenWidth) * 0.05d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
            buttonBar.addView(firstButton);
            GradientDrawable gradientDrawable5 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
            gradientDrawable5.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
            firstButton.setBackground(gradientDrawable5);
            // Here the icon size is 5% of this screen's width (54 px at 1080), not of
            // SelectVideoCategoryActivity's height.
            View firstIcon = AppUtils.createIconView(getApplicationContext(), (int) (((double) screenHeight) * 0.0d), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenWidth) * 0.05d), (int) (((double) screenWidth) * 0.05d));
            firstIcon.setBackgroundResource(R.drawable.sharevideofacebook);
            firstButton.addView(firstIcon);
            firstButton.setOnClickListener(new ShareOptionsListener(this, 0));
            FrameLayout secondButton = AppUtils.createCellView(getApplicationContext(), (int) (((double) screenWidth) * 0.285d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
            buttonBar.addView(secondButton);
            GradientDrawable gradientDrawable6 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
            gradientDrawable6.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
            secondButton.setBackground(gradientDrawable6);
            View secondIcon = AppUtils.createIconView(getApplicationContext(), (int) (((double) screenHeight) * 0.0d), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenWidth) * 0.05d), (int) (((double) screenWidth) * 0.05d));
            secondIcon.setBackgroundResource(R.drawable.sharevideoinstagram);
            secondButton.addView(secondIcon);
            secondButton.setOnClickListener(new ShareOptionsListener(this, 1));
            FrameLayout thirdButton = AppUtils.createRightButton(getApplicationContext(), (int) (((double) screenWidth) * 0.285d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
            buttonBar.addView(thirdButton);
            GradientDrawable gradientDrawable7 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
            gradientDrawable7.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
            thirdButton.setBackground(gradientDrawable7);
            View thirdIcon = AppUtils.createIconView(getApplicationContext(), (int) (((double) screenHeight) * 0.0d), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenWidth) * 0.05d), (int) (((double) screenWidth) * 0.05d));
            thirdIcon.setBackgroundResource(R.drawable.sharevideosharescreen);
            thirdButton.addView(thirdIcon);
            thirdButton.setOnClickListener(new ShareOptionsListener(this, 2));
            FrameLayout fourthButton = AppUtils.createRightButton(getApplicationContext(), (int) (((double) screenWidth) * 0.05d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
            buttonBar.addView(fourthButton);
            GradientDrawable gradientDrawable8 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
            gradientDrawable8.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
            fourthButton.setBackground(gradientDrawable8);
            View fourthIcon = AppUtils.createIconView(getApplicationContext(), (int) (((double) screenHeight) * 0.0d), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenWidth) * 0.05d), (int) (((double) screenWidth) * 0.05d));
            fourthIcon.setBackgroundResource(R.drawable.sharevideodelete);
            fourthButton.addView(fourthIcon);
            fourthButton.setOnClickListener(new ShareOptionsListener(this, 3));
            // The flag is cleared so that a value left by an encode run of this class does not
            // make onBackPressed ask for exit confirmation.
            GlobalAppData.creatingVideo = false;
            // Playback is wired last, after every view exists; the prepared, error and completion
            // callbacks go to listener classes with codes 4, 1 and 4.
            this.videoView.setVideoURI(Uri.fromFile(new File(this.videoPath)));
            this.videoView.setOnPreparedListener(new MediaPreparedListener(this, 4));
            this.videoView.setOnErrorListener(new VideoErrorListener(this, 1));
            this.videoView.setOnCompletionListener(new MediaCompletionListener(this, 4));
        }
    }

    /**
     * All cleanup runs inside one try, so a failing step skips the steps after it, but
     * super.onDestroy still runs.
     */
    @Override
    public final void onDestroy() {
        try {
            // CommandRunner.cancel is called on every destroy, whichever branch onCreate took.
            CommandRunner.cancel();
            AppUtils.releaseResources();
            // videoView is still null when onCreate finished early because the path was missing.
            if (this.videoView != null) {
                this.videoView.stopPlayback();
            }
            // Cleanup starts at rootContainer, so it reaches every view that onCreate added.
            unbindDrawablesSaveVideo(this.rootContainer);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Recursive depth-first cleanup: each view's background loses its callback and each ImageView
     * loses its drawable, then the children are cleaned before the group removes them. AdapterView
     * children are not walked, since the adapter supplies them and AdapterView.removeAllViews
     * throws UnsupportedOperationException.
     */
    public void unbindDrawablesSaveVideo(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                // Clearing the callback stops the drawable from keeping a reference back to the
                // view.
                view.getBackground().setCallback(null);
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
            if ((view instanceof ViewGroup) && !(view instanceof AdapterView)) {
                int i = 0;
                while (true) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    // The child count is read again on each pass, and nothing is removed until the
                    // loop ends, so each child is visited exactly once.
                    if (i >= viewGroup.getChildCount()) {
                        break;
                    }
                    unbindDrawablesSaveVideo(viewGroup.getChildAt(i));
                    i++;
                }
                // Children are detached only after every one of them has been cleaned.
                if (!(view instanceof AbsSpinner) && !(view instanceof AbsListView)) {
                    ((ViewGroup) view).removeAllViews();
                }
            }
        }
    }
}
