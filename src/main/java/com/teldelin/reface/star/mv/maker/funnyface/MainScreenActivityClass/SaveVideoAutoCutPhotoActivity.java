/*
 * Shows a video with a row of four icon buttons, and lets the user share it to one app or delete
 * it. onCreate reads the video path from the launching intent and builds the whole screen in code:
 * a header bar, a scroll view, a video frame and a button row, each sized as a fraction of the
 * static screen dimensions it stores. When the intent's "encode" extra is true, it starts a
 * BackgroundTask with the source path and a fresh output path, puts a CircleProgressBar in the
 * video frame and sets GlobalAppData.creatingVideo. Otherwise it plays the given file at once.
 * That shared flag drives the exit prompt in onBackPressed and the CommandRunner.cancel call in
 * onDestroy. Clicks and dialog buttons go to listener classes that each receive this activity and
 * an integer.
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
import android.widget.Button;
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
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.CircleProgressBar;

import app.ads.EncodeListener;

import app.activity.DeleteConfirmListener;
import app.activity.MediaCompletionListener;
import app.activity.MediaPreparedListener;
import app.activity.ShareClickListener;
import app.activity.VideoErrorListener;

import app.categorycards.TaskHolder;

import app.render.EditorState;

import app.task.BackgroundTask;

import java.io.File;

import util.AppUtils;

import androidx.core.content.ContextCompat;

import command.CommandRunner;

import androidx.core.content.res.ResourcesCompat;

public class SaveVideoAutoCutPhotoActivity extends Activity {
    /**
     * Static, so every instance and any other class sees the values stored by the latest onCreate.
     * They are 0 until the first onCreate runs.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * A vertical LinearLayout inside scrollView. Its only child is mediaContainer, which holds the
     * video frame and the button row.
     */
    public LinearLayout contentLayout;
    /**
     * Reused by both confirmation dialogs. Each call overwrites it with a new builder.
     */
    public AlertDialog.Builder dialogBuilder;
    public FrameLayout mediaContainer;
    /**
     * Set only on the encode path, to the file the BackgroundTask is given as its output.
     */
    public String outputPath;
    public FrameLayout rootLayout;
    public ScrollView scrollView;
    /**
     * Passed as EXTRA_TEXT by shareVideoToPackage. It is built in onCreate from the app's own
     * package name.
     */
    public String shareText;
    /**
     * Filled from the file's metadata in onCreate. On the playback path these drive the preview's
     * aspect ratio.
     */
    public int videoHeight;
    public int videoWidth;
    public FrameLayout videoFrame;
    /**
     * From the "KEY_LINK_VIDEO" intent extra. onCreate finishes the activity at once when it is
     * null.
     */
    public String videoPath;
    public VideoView videoView;

    /**
     * The static screenWidth still holds the last stored value here, or 0 before any onCreate.
     * Both branches of onCreate overwrite these fields before using them.
     */
    public SaveVideoAutoCutPhotoActivity() {
        videoHeight = screenWidth;
        videoWidth = videoHeight;
    }

    /**
     * getPackageInfo throws PackageManager.NameNotFoundException when packageName isn't installed.
     * The catch turns that, or any other exception, into a warning dialog and returns before any
     * intent is built.
     */
    public final void shareVideoToPackage(String packageName, String packageLabel, File messageFile) {
        try {
            getPackageManager().getPackageInfo(packageName, 1);
        } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Warning");
            builder.setMessage(packageLabel.concat(" App not found"));
            builder.setPositiveButton("OK", new DeleteConfirmListener(this, 4));
            builder.show();
            return;
        }
        // setPackage limits the chooser to the checked package. The file is sent as a FileProvider
        // content URI under the authority from R.string.file_provider_authority. getUriForFile
        // throws IllegalArgumentException for a file outside the provider's configured paths.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        shareIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
        shareIntent.setPackage(packageName);
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), messageFile));
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Builds a fresh builder on each call. The Yes and No buttons get DeleteConfirmListener with 0
     * and 1, and shareVideoToPackage's warning uses 4.
     */
    public final void showDeleteConfirmDialog() {
        this.dialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        this.dialogBuilder.setMessage("Are you sure delete this video?");
        this.dialogBuilder.setCancelable(true);
        this.dialogBuilder.setPositiveButton("Yes", new DeleteConfirmListener(this, 0));
        this.dialogBuilder.setNegativeButton("No", new DeleteConfirmListener(this, 1));
        AlertDialog alert = this.dialogBuilder.create();
        alert.show();
        // Button styling has to follow show(), because getButton returns null until the dialog is
        // shown.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.mpusacoloruiheader));
        // btn is reused for both buttons. Passing the button's current typeface with BOLD keeps
        // its font family and only adds weight.
        Button btn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        Typeface typeface = alert.getButton(AlertDialog.BUTTON_POSITIVE).getTypeface();
        btn.setTypeface(typeface, Typeface.BOLD);
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.mpusacoloruiheader));
        btn = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        typeface = alert.getButton(AlertDialog.BUTTON_NEGATIVE).getTypeface();
        btn.setTypeface(typeface, Typeface.BOLD);
    }

    @Override
    public final void onBackPressed() {
        // While the encode is pending, back shows a toast and asks whether to exit.
        boolean creating = GlobalAppData.creatingVideo;
        // The toast and the dialog both show while encoding. When creatingVideo is false, neither
        // shows and the system back behavior runs.
        if (creating) {
            Toast.makeText(this, "Please wait, Video is Creating...", Toast.LENGTH_SHORT).show();
        }
        if (!creating) {
            super.onBackPressed();
        } else {
            // Same styling steps as showDeleteConfirmDialog, but the listeners get 2 and 3.
            this.dialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
            this.dialogBuilder.setMessage("Are you sure want to exit?");
            this.dialogBuilder.setCancelable(true);
            this.dialogBuilder.setPositiveButton("Yes", new DeleteConfirmListener(this, 2));
            this.dialogBuilder.setNegativeButton("No", new DeleteConfirmListener(this, 3));
            AlertDialog alert = this.dialogBuilder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.mpusacoloruiheader));
            Button btn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            Typeface typeface = alert.getButton(AlertDialog.BUTTON_POSITIVE).getTypeface();
            btn.setTypeface(typeface, Typeface.BOLD);
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.mpusacoloruiheader));
            btn = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            typeface = alert.getButton(AlertDialog.BUTTON_NEGATIVE).getTypeface();
            btn.setTypeface(typeface, Typeface.BOLD);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_savevideo_sharedelete);
        // The orientation request is skipped on API level 26 only.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(-1);
        }
        // Sent with every share intent from shareVideoToPackage.
        this.shareText = "Create your own video by download app\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        this.rootLayout = (FrameLayout) findViewById(R.id.activity_save_video_auto_cut_photo_screen);
        this.rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruibackground));
        Display display = getWindowManager().getDefaultDisplay();
        // Display.getWidth/getHeight report the current display size in pixels. Each later size in
        // this method is a fraction of these, so rotating and recreating the activity recomputes
        // every layout.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        this.videoPath = getIntent().getStringExtra("KEY_LINK_VIDEO");
        // Without a path nothing can be shown or encoded. The return stops the rest of setup.
        if (this.videoPath == null) {
            finish();
            return;
        }
        // The scroll area leaves 35.5% of the height unused and starts 6.5% down. For example,
        // with screenHeight 2000 it is 2000 - 710 = 1290 px tall with a 130 px top margin.
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(screenWidth, screenHeight - ((int) (((double) screenHeight) * 0.355d)));
        scrollParams.gravity = 48;
        scrollParams.topMargin = (int) (((double) screenHeight) * 0.065d);
        this.scrollView = new ScrollView(this);
        this.scrollView.setLayoutParams(scrollParams);
        this.rootLayout.addView(this.scrollView);
        this.contentLayout = new LinearLayout(this);
        // Wrap-content height lets contentLayout grow past the scroll view, so its children can
        // scroll.
        this.contentLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, -2));
        this.scrollView.addView(this.contentLayout);
        this.contentLayout.setOrientation(1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, -2);
        this.mediaContainer = new FrameLayout(this);
        this.mediaContainer.setLayoutParams(params);
        this.contentLayout.addView(this.mediaContainer);
        // The header bar is 6% of the screen height, e.g. 120 px at 2000. It is added to
        // rootLayout after scrollView, so it draws above it.
        int topHeight = (int) (((double) screenHeight) * 0.06d);
        FrameLayout topBar = AppUtils.createFrameLayout(this, 0, screenWidth, topHeight);
        topBar.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
        this.rootLayout.addView(topBar);
        ImageView backIcon = new ImageView(this);
        Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).into(backIcon);
        // The back icon is a square 3% of the screen height on a side, e.g. 60 px, inset by 1/40
        // of the width, e.g. 27 px at 1080.
        FrameLayout.LayoutParams backIconParams = new FrameLayout.LayoutParams((int) (((double) screenHeight) * 0.03d), (int) (((double) screenHeight) * 0.03d));
        backIconParams.gravity = 16;
        backIconParams.leftMargin = screenWidth / 40;
        backIcon.setLayoutParams(backIconParams);
        // The back icon and the title each get a ShareClickListener, with 5 and 6.
        backIcon.setOnClickListener(new ShareClickListener(this, 5));
        topBar.addView(backIcon);
        TextView title = new TextView(this);
        title.setTypeface(ResourcesCompat.getFont(this, R.font.josefinsans));
        title.setTextSize(1, 18.0f);
        title.setText("Share Video");
        title.setTextColor(ContextCompat.getColor(this, R.color.white));
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(-2, -2);
        titleParams.gravity = 17;
        title.setLayoutParams(titleParams);
        topBar.addView(title);
        title.setOnClickListener(new ShareClickListener(this, 6));
        // A 2sdp-high strip with the shadow selector, laid at the top of the header bar.
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen._2sdp);
        View topDivider = AppUtils.createView(this, 0, screenWidth, dividerHeight);
        topDivider.setBackgroundResource(R.drawable.selector_shadow);
        topBar.addView(topDivider);
        // Encode path. The metadata read below mirrors the playback path, but the preview here is
        // sized from EditorState instead.
        if (getIntent().getBooleanExtra("encode", false)) {
            this.videoHeight = screenWidth;
            this.videoWidth = screenWidth;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // extractMetadata returns null when a key is absent, so parseInt throws. The catch
            // then falls back to a square of screenWidth. release runs in finally on success and
            // on failure, and its own exceptions are ignored.
            try {
                retriever.setDataSource(this.videoPath);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                this.videoWidth = Integer.parseInt(width);
                this.videoHeight = Integer.parseInt(height);
            } catch (Exception exception) {
                this.videoWidth = screenWidth;
                this.videoHeight = screenWidth;
            } finally {
                try {
                    retriever.release();
                } catch (Exception exception) {
                }
            }
            int videoFrameLayoutMarginTop = (int) (((double) screenHeight) * 0.0d);
            // The frame is 97% of the screen width wide and 80% of it tall, e.g. 1047 x 864 px at
            // a width of 1080.
            this.videoFrame = AppUtils.createFrameLayout(this, videoFrameLayoutMarginTop, (int) (((double) screenWidth) * 0.97d), (int) (((double) screenWidth) * 0.8d));
            this.videoFrame.setBackgroundColor(getResources().getColor(R.color.mpusacoloruilightorange));
            this.mediaContainer.addView(this.videoFrame);
            // The preview follows the aspect ratio of the size the video is encoded to
            float aspectRatio = ((float) EditorState.videoWidth) / ((float) EditorState.videoHeight);
            // A portrait target shrinks the width and keeps the frame height. A landscape target
            // keeps the width and shrinks the height. For example, 720x1280 gives 0.5625, so the
            // view is 1047.6 * 0.5625 ≈ 589 x 864. 1280x720 gives about 1.778, so the view is 1047
            // x 864 / 1.778 ≈ 486.
            if (aspectRatio < 1.0f) {
                this.videoView = AppUtils.createVideoView(this, (int) ((((double) screenWidth) * 0.97d) * ((double) aspectRatio)), (int) (((double) screenWidth) * 0.8d));
            } else {
                this.videoView = AppUtils.createVideoView(this, (int) (((double) screenWidth) * 0.97d), (int) ((((double) screenWidth) * 0.8d) / ((double) aspectRatio)));
            }
            this.videoView.setBackgroundColor(Color.TRANSPARENT);
            // The -2 passed to setFormat and the transparent background are set before the view is
            // added to the frame.
            this.videoView.getHolder().setFormat(-2);
            this.videoFrame.addView(this.videoView);
            // Without a video to encode the screen closes and no encode starts.
            if (!AppUtils.isFileValid(this.videoPath)) {
                Toast.makeText(this, "Video can't load", 0).show();
                finish();
                return;
            }
            // The row's first argument is the frame height plus 1% of the screen height, e.g. 864
            // + 20 = 884 px for 1080x2000. The row itself is 12% of the screen height tall.
            int buttonFrameLayoutHeight = ((int) (((double) screenWidth) * 0.8d)) + ((int) (((double) screenHeight) * 0.01d));
            FrameLayout buttonLayout = AppUtils.createFrameLayout(this, buttonFrameLayoutHeight, (int) (((double) screenWidth) * 0.97d), (int) (((double) screenHeight) * 0.12d));
            buttonLayout.setBackgroundResource(R.drawable.selector_corner_sharescreen);
            this.mediaContainer.addView(buttonLayout);
            // Four square cells, each 8% of the screen height on a side. Two are made with
            // createCellView and two with createRightButton, at 5% and 28.5% of the width. Each
            // gets its own gradient and a 5%-of-height icon.
            FrameLayout linearLayout = AppUtils.createCellView(getApplicationContext(), (int) (((double) screenWidth) * 0.05d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
            buttonLayout.addView(linearLayout);
            // A new GradientDrawable is built for each cell rather than shared. The corner radius
            // is 3% of the screen height, e.g. 60 px, which is half the cell size, so the cell
            // appears round.
            GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
            shape.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
            linearLayout.setBackground(shape);
            View image = AppUtils.createIconView(getApplicationContext(), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenHeight) * 0.05d), (int) (((double) screenHeight) * 0.05d));
            image.setBackgroundResource(R.drawable.sharevideofacebook);
            linearLayout.addView(image);
            // On this path the four cells pass 7, 8, 9 and 0 to ShareClickListener. The playback
            // path passes 1, 2, 3 and 4 for the same icons.
            linearLayout.setOnClickListener(new ShareClickListener(this, 7));
            FrameLayout linearLayout2 = AppUtils.createCellView(getApplicationContext(), (int) (((double) screenWidth) * 0.285d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
            buttonLayout.addView(linearLayout2);
            shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
            shape.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
            linearLayout2.setBackground(shape);
            image = AppUtils.createIconView(getApplicationContext(), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenHeight) * 0.05d), (int) (((double) screenHeight) * 0.05d));
            image.setBackgroundResource(R.drawable.sharevideoinstagram);
            linearLayout2.addView(image);
            linearLayout2.setOnClickListener(new ShareClickListener(this, 8));
            FrameLayout linearLayout3 = AppUtils.createRightButton(getApplicationContext(), (int) (((double) screenWidth) * 0.285d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
            buttonLayout.addView(linearLayout3);
            shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
            shape.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
            linearLayout3.setBackground(shape);
            image = AppUtils.createIconView(getApplicationContext(), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenHeight) * 0.05d), (int) (((double) screenHeight) * 0.05d));
            image.setBackgroundResource(R.drawable.sharevideosharescreen);
            linearLayout3.addView(image);
            linearLayout3.setOnClickListener(new ShareClickListener(this, 9));
            FrameLayout linearLayout4 = AppUtils.createRightButton(getApplicationContext(), (int) (((double) screenWidth) * 0.05d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
            buttonLayout.addView(linearLayout4);
            shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
            shape.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
            linearLayout4.setBackground(shape);
            image = AppUtils.createIconView(getApplicationContext(), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenHeight) * 0.05d), (int) (((double) screenHeight) * 0.05d));
            image.setBackgroundResource(R.drawable.sharevideodelete);
            linearLayout4.addView(image);
            linearLayout4.setOnClickListener(new ShareClickListener(this, 0));
            // This is set before the encode task starts. While it is true, onBackPressed asks
            // before leaving and onDestroy cancels CommandRunner.
            GlobalAppData.creatingVideo = true;
            CircleProgressBar circleProgressBar = new CircleProgressBar(this);
            // The progress circle is 35% of the screen width on a side, centred in the video
            // frame. It is handed to the EncodeListener, starting at 0 out of 100.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (((double) screenWidth) * 0.35d), (int) (((double) screenWidth) * 0.35d));
            layoutParams.gravity = 17;
            circleProgressBar.setLayoutParams(layoutParams);
            this.videoFrame.addView(circleProgressBar);
            circleProgressBar.setMpUSAProgressColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
            circleProgressBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            circleProgressBar.setMaxValuempUSA(100.0f);
            circleProgressBar.setProgress(0.0f);
            circleProgressBar.setSuffixmpUSA("%");
            // Ring and track widths are 1/140 of the screen width, e.g. 7 px at 1080. The text
            // size is 1/25 of the width, e.g. 43.
            circleProgressBar.setStrokeWidthmpUSA(screenWidth / 140);
            circleProgressBar.setMpUSABackgroundWidth(screenWidth / 140);
            circleProgressBar.setMpUSAPrefix("");
            circleProgressBar.setTextColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
            circleProgressBar.setTextSizempUSA(screenWidth / 25);
            // Directories are created before the output path is requested, so the path points into
            // folders that already exist.
            GlobalAppData.createAppDirectories(this);
            this.outputPath = GlobalAppData.getOutputVideoPath("MagicVideo");
            (TaskHolder.encodeTask = new BackgroundTask(this, new EncodeListener(1, this, circleProgressBar))).execute(this.videoPath, this.outputPath, Integer.valueOf(EditorState.videoWidth), Integer.valueOf(EditorState.videoHeight), Integer.valueOf((EditorState.videoWidth * EditorState.videoHeight) * 30));
            // On this path the VideoView gets no URI and no listeners.
            return;
        }
        // Playback path. Metadata sizes the preview; if it can't be read, the square fallback
        // gives a ratio of 1, which takes the else branch below: full frame width, height 80% of
        // the screen width.
        this.videoHeight = screenWidth;
        this.videoWidth = screenWidth;
        MediaMetadataRetriever retriever2 = new MediaMetadataRetriever();
        try {
            retriever2.setDataSource(this.videoPath);
            String height = retriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever2.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            this.videoWidth = Integer.parseInt(width);
            this.videoHeight = Integer.parseInt(height);
        } catch (Exception e2) {
            this.videoWidth = screenWidth;
            this.videoHeight = screenWidth;
        } finally {
            try {
                retriever2.release();
            } catch (Exception e2) {
            }
        }
        int videoFrameLayoutMarginTop = (int) (((double) screenHeight) * 0.0d);
        this.videoFrame = AppUtils.createFrameLayout(this, videoFrameLayoutMarginTop, (int) (((double) screenWidth) * 0.97d), (int) (((double) screenWidth) * 0.8d));
        this.videoFrame.setBackgroundColor(getResources().getColor(R.color.mpusacoloruilightorange));
        this.mediaContainer.addView(this.videoFrame);
        // Uses the file's own metadata, unlike the encode path. The same worked sizes apply:
        // 720x1280 gives about 589 x 864 at a width of 1080.
        float aspectRatio = ((float) this.videoWidth) / ((float) this.videoHeight);
        if (aspectRatio < 1.0f) {
            this.videoView = AppUtils.createVideoView(this, (int) ((((double) screenWidth) * 0.97d) * ((double) aspectRatio)), (int) (((double) screenWidth) * 0.8d));
        } else {
            this.videoView = AppUtils.createVideoView(this, (int) (((double) screenWidth) * 0.97d), (int) ((((double) screenWidth) * 0.8d) / ((double) aspectRatio)));
        }
        this.videoView.setBackgroundColor(Color.TRANSPARENT);
        this.videoView.getHolder().setFormat(-2);
        this.videoFrame.addView(this.videoView);
        // finish() doesn't return from this method, so the rest of the setup below still runs
        // before the activity closes.
        if (!AppUtils.isFileValid(this.videoPath)) {
            Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
            finish();
        }
        int buttonFrameLayoutHeight = ((int) (((double) screenWidth) * 0.8d)) + ((int) (((double) screenHeight) * 0.01d));
        FrameLayout buttonLayout = AppUtils.createFrameLayout(this, buttonFrameLayoutHeight, (int) (((double) screenWidth) * 0.97d), (int) (((double) screenHeight) * 0.12d));
        buttonLayout.setBackgroundResource(R.drawable.selector_corner_sharescreen);
        this.mediaContainer.addView(buttonLayout);
        FrameLayout linearLayout = AppUtils.createCellView(getApplicationContext(), (int) (((double) screenWidth) * 0.05d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
        buttonLayout.addView(linearLayout);
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
        shape.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
        linearLayout.setBackground(shape);
        View image = AppUtils.createIconView(getApplicationContext(), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenHeight) * 0.05d), (int) (((double) screenHeight) * 0.05d));
        image.setBackgroundResource(R.drawable.sharevideofacebook);
        linearLayout.addView(image);
        linearLayout.setOnClickListener(new ShareClickListener(this, 1));
        FrameLayout linearLayout2 = AppUtils.createCellView(getApplicationContext(), (int) (((double) screenWidth) * 0.285d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
        buttonLayout.addView(linearLayout2);
        shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
        shape.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
        linearLayout2.setBackground(shape);
        image = AppUtils.createIconView(getApplicationContext(), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenHeight) * 0.05d), (int) (((double) screenHeight) * 0.05d));
        image.setBackgroundResource(R.drawable.sharevideoinstagram);
        linearLayout2.addView(image);
        linearLayout2.setOnClickListener(new ShareClickListener(this, 2));
        FrameLayout linearLayout3 = AppUtils.createRightButton(getApplicationContext(), (int) (((double) screenWidth) * 0.285d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
        buttonLayout.addView(linearLayout3);
        shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
        shape.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
        linearLayout3.setBackground(shape);
        image = AppUtils.createIconView(getApplicationContext(), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenHeight) * 0.05d), (int) (((double) screenHeight) * 0.05d));
        image.setBackgroundResource(R.drawable.sharevideosharescreen);
        linearLayout3.addView(image);
        linearLayout3.setOnClickListener(new ShareClickListener(this, 3));
        FrameLayout linearLayout4 = AppUtils.createRightButton(getApplicationContext(), (int) (((double) screenWidth) * 0.05d), (int) (((double) screenHeight) * 0.08d), (int) (((double) screenHeight) * 0.08d));
        buttonLayout.addView(linearLayout4);
        shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
        shape.setCornerRadius((float) ((int) (((double) screenHeight) * 0.03d)));
        linearLayout4.setBackground(shape);
        image = AppUtils.createIconView(getApplicationContext(), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenWidth) * 0.0d), (int) (((double) screenHeight) * 0.05d), (int) (((double) screenHeight) * 0.05d));
        image.setBackgroundResource(R.drawable.sharevideodelete);
        linearLayout4.addView(image);
        linearLayout4.setOnClickListener(new ShareClickListener(this, 4));
        // Cleared here so back and onDestroy don't treat this screen as encoding.
        GlobalAppData.creatingVideo = false;
        // The URI is set before the listeners. The prepared, error and completion listeners each
        // receive this activity with 1, 0 and 1.
        this.videoView.setVideoURI(Uri.fromFile(new File(this.videoPath)));
        this.videoView.setOnPreparedListener(new MediaPreparedListener(this, 1));
        this.videoView.setOnErrorListener(new VideoErrorListener(this, 0));
        this.videoView.setOnCompletionListener(new MediaCompletionListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        // The whole body is in one try, so an exception in any step skips the steps after it and
        // is dropped.
        try {
            super.onDestroy();
            AppUtils.releaseResources();
            if (this.videoView != null) {
                // Null only when onCreate returned before the video view was made, e.g. for a
                // missing path.
                this.videoView.stopPlayback();
            }
            // Clears drawables and views under rootLayout so they no longer reference this
            // activity once it is destroyed.
            unbindDrawablesSaveVideo(this.rootLayout);
            // Only true here if the encode path set it and nothing has cleared it since. The shown
            // code doesn't reset it when the task ends.
            if (GlobalAppData.creatingVideo) {
                CommandRunner.cancel();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Walks the tree depth first. Each view's background callback and each ImageView's drawable
     * are cleared before the view itself is removed.
     */
    public void unbindDrawablesSaveVideo(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
            // Recursion only enters ViewGroups that are not adapter-backed, because AdapterView
            // throws UnsupportedOperationException from removeAllViews. Children are visited
            // before removeAllViews, so getChildCount stays fixed while the loop runs.
            if (!(!(view instanceof ViewGroup) || (view instanceof AdapterView) || (view instanceof AbsSpinner) || (view instanceof AbsListView))) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawablesSaveVideo(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }
    }
}
