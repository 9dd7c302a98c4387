/*
 * Previews a downloadable video effect and either plays it or downloads it first. onCreate reads
 * the intent extras, builds the whole screen in code (header, scroll area, video box, create
 * button) and then loads a banner ad. If video.mp4 and infor.txt already exist in the effect
 * directory for sourceLink, setupVideoView creates a MediaPlayer and a TextureView sized from the
 * ratio in infor.txt. When that view's surface becomes available, onSurfaceTextureAvailable loads
 * the clip into the same player. Otherwise a ThemeDownloadTask is started and drives a circular
 * progress ring. The lifecycle callbacks pause, restart or release the shared player, and cancel
 * any download that has not finished.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.CircleProgressBar;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.activity.ActivityRunnable;
import app.activity.AdInitializationListener;
import app.activity.MediaCompletionListener;
import app.activity.MediaPreparedListener;
import app.activity.PreviewVideoClickListener;
import app.render.EditorState;
import app.task.ThemeDownloadTask;

import util.AppUtils;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

/**
 * The activity is its own SurfaceTextureListener, so the TextureView created in setupVideoView
 * reports surface creation and destruction straight back to this instance.
 */
public class PreviewVideoActivity extends Activity implements TextureView.SurfaceTextureListener {

    /**
     * These are static, so every onCreate of any instance overwrites them with the default
     * display's pixel size; all layout sizes on this screen are fractions of them.
     */
    public static int screenWidth;
    public static int screenHeight;

    public FrameLayout adContainer;
    public AdManagerAdView adView;

    public FrameLayout videoContainer;
    public FrameLayout headerBar;
    public boolean isLocked = false;
    /**
     * Becomes true only when both video.mp4 and infor.txt are found in onCreate; it selects
     * playback instead of download.
     */
    public boolean hasVideo = false;
    public CircleProgressBar progressBar;
    public TextureView textureView;
    public Surface surface;
    public MediaPlayer mediaPlayer;
    /**
     * Only one task is kept; an older one that has not set success is cancelled before a new one
     * is stored, and again on back press and destroy.
     */
    public ThemeDownloadTask downloadTask;
    public Typeface appTypeface;

    public ScrollView scrollView;
    public TextView requireText;

    /**
     * These defaults are replaced in onCreate by getStringExtra, which yields null when the intent
     * lacks that extra.
     */
    public String type = "1";
    public String sizeImage = "1";
    public String sizeVideo = "1";
    public String iconLink;
    public String sourceLink;
    public String title = "Video Preview";
    public String music;
    public String lock = "1";

    /**
     * Must run after onCreate has created requireText and videoContainer. It shows the photo count
     * read from infor.txt, replaces the player and adds a fresh TextureView; the player stays
     * unprepared until onSurfaceTextureAvailable fires for this view.
     */
    public final void setupVideoView(){
        int requiren = AppUtils.readPhotoCount(GlobalAppData.getSourceEffectVideoExDir(this, sourceLink) + "/infor.txt");
        requireText.setTypeface(appTypeface);
        requireText.setText( "Require " + requiren + " Photo");
 
        // The previous player is stopped and released before a new one is made, so at most one
        // MediaPlayer is held at a time.
        if (this.mediaPlayer != null ) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
       
        if (textureView != null) {
            textureView = null;
        }

        textureView = new TextureView(this);
        // A ratio below 1 (portrait) fixes the height at 1.1 times the screen width; otherwise the
        // width is 0.97 times the screen width. With screenWidth 1080, 9/16 gives 668 x 1188 and
        // 16/9 gives 1047 x 589, after the int casts.
        float rateRatio = AppUtils.readVideoRatio(GlobalAppData.getSourceEffectVideoExDir(this, sourceLink) + "/infor.txt");
        if (rateRatio == 0) {
            rateRatio = (9/16f);
        }

        if(rateRatio < 1){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( (int)(screenWidth * 1.1 * rateRatio), (int) (screenWidth * 1.1f));
            params.gravity = Gravity.CENTER;
            textureView.setLayoutParams(params);
            // The container receives the same params object as the TextureView, so the box shrinks
            // or grows to exactly the video's size.
            videoContainer.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams textureViewParams = new FrameLayout.LayoutParams( (int) (screenWidth * 0.97), (int) (screenWidth * 0.97 / rateRatio));
            textureViewParams.gravity = Gravity.CENTER;
            textureView.setLayoutParams(textureViewParams);
            videoContainer.setLayoutParams(textureViewParams);
        }

        // The listener is attached before the view is added, so the availability callback is not
        // missed once the view gets its surface.
        textureView.setSurfaceTextureListener(this);
        videoContainer.addView(textureView);

        // The lock value "2" overlays a lock icon at the top centre. Its size comes from
        // SelectVideoCategoryActivity's static width, with a 202:393 aspect; a width of 1080 gives
        // 108 x 55.
        if (lock.equals("2")) {

            ImageView lockIcon = new ImageView(this);
            lockIcon.setImageResource(android.R.drawable.ic_lock_lock);

            FrameLayout.LayoutParams lockParams = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.1),
                    (int)(SelectVideoCategoryActivity.screenWidth * 0.1 * 202/393));
            lockParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

            lockIcon.setLayoutParams(lockParams);
            videoContainer.addView(lockIcon);
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface wraps the TextureView's buffer and is kept in a field so
        // onSurfaceTextureDestroyed can release it.
        this.surface = new Surface(surfaceTexture);
        // apply video path to editor
        EditorState.videoPath = GlobalAppData.getSourceEffectVideoExDir(this, sourceLink) + "/video.mp4";

        String path = GlobalAppData.getSourceEffectVideoExDir(this, sourceLink) + "/video.mp4";

        if(this.surface != null) {     
            try {
                // reset returns the player to idle before a new data source is set, which
                // setDataSource requires when the callback runs more than once. prepare is
                // synchronous and reads the whole local file on this thread; any failure is
                // swallowed and leaves the preview blank.
                this.mediaPlayer.reset();
                this.mediaPlayer.setSurface(this.surface);
                this.mediaPlayer.setDataSource(path);
                this.mediaPlayer.prepare();
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Looping is set here, but nothing in this method starts playback.
                this.mediaPlayer.setLooping(true);

                mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this, 0));
                mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, 0));
            } catch (Exception exception) {
            }
        }   
    }

    @Override
    public final void onBackPressed() {
        // Only a task that has not reported success is cancelled; cancel(true) may interrupt its
        // worker thread mid-download.
        if (downloadTask != null && !downloadTask.success) {
            // Nếu task đang chạy, thì ngừng task.
            downloadTask.success = false;
            downloadTask.cancel(true); // Ngừng task ngay khi nhận.
        }
        if (this.mediaPlayer != null) {
            // The surface is detached before release, and the field is nulled so the onPause and
            // onResume that follow skip the player.
            this.mediaPlayer.setSurface(null);
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        super.onBackPressed();
    }

    @Override
    public final void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        // The Surface made from it is released here; returning true lets the TextureView release
        // the SurfaceTexture itself.
        if (this.surface != null) {
            this.surface.release();
        }
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the window feature
        // request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.preview_video_layout);

        // The orientation is left unspecified on every API level except Android O (API 26), where
        // no orientation request is made at all.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        appTypeface = ResourcesCompat.getFont(this, R.font.quicksand);
        Display display = getWindowManager().getDefaultDisplay();
        // The display size is read once here and then copied into the static fields used by every
        // size calculation below.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.preview_layout);
        frameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.purple));

        // A vertical column holds the header and the scroll area. The ad container is added to the
        // root FrameLayout afterwards, so it draws on top of the column, 8% of the screen height
        // down.
        LinearLayout maclayout = new LinearLayout(this);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        maclayout.setOrientation(LinearLayout.VERTICAL);
        maclayout.setLayoutParams(layoutParam);
        frameLayout.addView(maclayout);

        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                screenWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        adParams.topMargin = (int)(screenHeight * 0.08);
        adContainer = new FrameLayout(this);
        adContainer.setLayoutParams(adParams);

        // Thêm adContainer vào frameLayout
        frameLayout.addView(adContainer);

        headerBar = new FrameLayout(this);
        headerBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

        LinearLayout.LayoutParams toolbarParam22 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.92f);
        toolbarParam22.gravity = Gravity.TOP;
        headerBar.setLayoutParams(toolbarParam22);
        maclayout.addView(headerBar);

        // The scroll area gets the same 8% top margin as the ad container, so the banner sits in
        // that gap.
        LinearLayout.LayoutParams layoutParamScroll = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.08f);
        scrollView = new ScrollView(this);
        layoutParamScroll.topMargin = (int)(screenHeight * 0.08);
        scrollView.setLayoutParams(layoutParamScroll);
        maclayout.addView(scrollView);
        scrollView.setVerticalScrollBarEnabled(false); // Ẩn thanh cuộn

        // Nhan ve bien
        iconLink = getIntent().getStringExtra("icon_link");
        sourceLink = getIntent().getStringExtra("source_link");
        title = getIntent().getStringExtra("name");
        music = getIntent().getStringExtra("music");
        type = getIntent().getStringExtra("type");
        sizeImage = getIntent().getStringExtra("sizeimage");
        sizeVideo = getIntent().getStringExtra("sizevideo");
        // lock is compared with "2" in setupVideoView; type and sizeImage are read here but only
        // sizeVideo is used later, as a download argument.
        lock = getIntent().getStringExtra("lock");

        // Thanh Toolbar
        RequestOptions options = new RequestOptions();
        options.fitCenter();
        options.priority(Priority.HIGH);

        // The back arrow is a square 2.8% of the screen height on each side, and its icon is
        // loaded by Glide from the app's assets.
        ImageView back = AppUtils.createImageView(this, (int) (screenWidth * 0.04), 0, (int) (screenHeight * 0.028), (int) (screenHeight * 0.028));

        Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).apply(options).into(back);
        headerBar.addView(back);

        // The click listener gets action code 1; the create button below shares the same listener
        // class with code 0.
        back.setOnClickListener(new PreviewVideoClickListener(this, 1));

        TextView tvTittle = new TextView(this);
        FrameLayout.LayoutParams layoutParam2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParam2.gravity = Gravity.CENTER;
        tvTittle.setLayoutParams(layoutParam2);

        tvTittle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tvTittle.setTypeface(appTypeface);
        tvTittle.setTextColor(ContextCompat.getColor(this, R.color.white_F8));
        headerBar.addView(tvTittle);
        tvTittle.setText(title);

        // The divider's thickness comes from a dimension resource, and its width matches the
        // screen width.
        int linehH = (int)(getResources().getDimensionPixelSize(R.dimen.line_height));
        View line = AppUtils.createView(this,0, screenWidth, linehH);
        line.setBackgroundResource(R.drawable.line_1);
        headerBar.addView(line);

        LinearLayout linearLayout1 = new LinearLayout(this);

        // The scroll view's single child is a vertical LinearLayout with one FrameLayout, scroll1,
        // on which every content block is layered.
        FrameLayout.LayoutParams scrollViewParams = new FrameLayout.LayoutParams( screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

        linearLayout1.setLayoutParams(scrollViewParams);
        scrollView.addView(linearLayout1);
        linearLayout1.setOrientation(LinearLayout.VERTICAL);

        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams( screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        param2.gravity = Gravity.TOP;

        FrameLayout scroll1 = new FrameLayout(this);
        FrameLayout.LayoutParams layoutScroll1 = new FrameLayout.LayoutParams( screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

        scroll1.setLayoutParams(layoutScroll1);
        linearLayout1.addView(scroll1);

        ViewGroup topView = AppUtils.createFrameLayout(this, (int) (screenWidth * 1.3f), screenWidth, (int) (screenHeight * 0.05));
        scroll1.addView(topView);

        RequestOptions uploadOptions = new RequestOptions();
        uploadOptions.fitCenter();
        uploadOptions.priority(Priority.HIGH);

        // frameUpload is the pink area that hosts videoContainer; its last argument, 1.1 times the
        // screen width, equals the portrait video height computed below.
        FrameLayout frameUpload = AppUtils.createFrameLayout(this, (int) (screenHeight * 0.02), screenWidth, (int) (screenWidth * 1.1f));
        frameUpload.setBackgroundColor(ContextCompat.getColor(this, R.color.pink_FF));

        scroll1.addView(frameUpload);

        // A zero ratio from infor.txt falls back to 9:16 portrait (0.5625), as in setupVideoView,
        // which reads the file again and resizes the container itself.
        float rateRatio = AppUtils.readVideoRatio(GlobalAppData.getSourceEffectVideoExDir(this, sourceLink) + "/infor.txt");
        if (rateRatio == 0){
            rateRatio = (9/16f);
        }
        // Muốn set width và height của videoContainer như khi setupVideoView
        if(rateRatio < 1){
            videoContainer = AppUtils.createBoxLayout(this, 0, (int)(screenWidth * 1.1f * rateRatio), (int) (screenWidth * 1.1));
        } else {
            videoContainer = AppUtils.createBoxLayout(this, 0,  (int) (screenWidth * 0.97), (int) (screenWidth * 0.97 / rateRatio));
        }
        frameUpload.addView(videoContainer);

        int space = (int) (screenWidth * 0.05);
        ImageView uploadVideoImage = AppUtils.createImageView(this, (int) (screenWidth * 0.32), 0, space, space);
        topView.addView(uploadVideoImage);

        Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/upload.png")).apply(uploadOptions).into(uploadVideoImage);


        // The text shows a placeholder count of 0 until setupVideoView reads the real photo count
        // from infor.txt.
        requireText = new TextView(getApplicationContext());
        FrameLayout.LayoutParams requireParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        requireParams.leftMargin = (int) (screenWidth * 0.4);
        requireParams.topMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.0);
        requireParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        requireText.setLayoutParams(requireParams);
        requireText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        requireText.setTypeface(appTypeface);
        requireText.setText("Require 0 Photo");
        requireText.setTextColor(ContextCompat.getColor(this, R.color.blue_66));
        topView.addView(requireText);

        // The offset adds 1.2 times the screen width to 8% of the screen height, which places this
        // spacer below the video area.
        ViewGroup bottomSpace = AppUtils.createFrameLayout(this, (int) (screenWidth * 1.2f + (int) (screenHeight * 0.02 + 0.06 * screenHeight)),screenWidth,(int) (screenHeight * 0.1));
        scroll1.addView(bottomSpace);

        // The button is 5.5% of the screen height tall and 1270/170 times as wide. A height of
        // 2400 gives 132 pixels tall and 986 wide.
        FrameLayout createButton = AppUtils.createBottomFrame(this, (int) (screenHeight * 0.02), (int) (screenHeight * 0.055 * 1270 / 170), (int) (screenHeight * 0.055));
        scroll1.addView(createButton);

        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        int[] colors = { getResources().getColor(R.color.blue), getResources().getColor(R.color.pruple_4) };
        // The button background fades from left to right between the two colours, with corners
        // rounded by 2% of the screen width.
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setCornerRadius((int) (screenWidth * 0.02));
        createButton.setBackground(gradientDrawable);

        TextView createText = AppUtils.createLabel(getApplicationContext(), (int) (screenWidth * 0.0), (int) (screenHeight * 0.0));
        createText.setText("Create Magic Video");
       
        AppUtils.applyTextStyle(createText,this);
        createText.setGravity(Gravity.CENTER);

        createText.setTypeface( createText.getTypeface(), Typeface.BOLD);
        createText.setLetterSpacing(0.09f);
        createText.setTextColor(getResources().getColor(R.color.white_F8));
        createButton.addView(createText);

        createButton.setOnClickListener(new PreviewVideoClickListener(this, 0));

        String nameImage = this.sourceLink;
        hasVideo = false;
        // Both files must exist; a video without infor.txt still triggers a fresh download, since
        // infor.txt supplies both the ratio and the photo count.
        if( (AppUtils.fileExists(GlobalAppData.getSourceEffectVideoExDir(this, nameImage) + "/video.mp4"))  && (AppUtils.fileExists(GlobalAppData.getSourceEffectVideoExDir(this, nameImage) + "/infor.txt")) ){
            hasVideo = true;
        }
        if(hasVideo){
            // setup Video & Infor
            setupVideoView();
            // The scroll to the bottom is requested right after the video view is added.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        } else {
            // The archive name repeats the source link, so the source link "abc" gives the base
            // URL followed by "abc/abc_video_ex.zip".
            String downloadUrl = GlobalAppData.getBaseUrl() + nameImage + "/" + nameImage + "_video_ex.zip";

            // Any earlier ring is removed first, so videoContainer holds at most one progress
            // ring.
            if (progressBar != null)
            {
                videoContainer.removeView(this.progressBar);
                progressBar = null;
            }

            if (this.mediaPlayer != null) {
                mediaPlayer.stop();
            }
            progressBar = new CircleProgressBar(this);
            FrameLayout.LayoutParams layoutParam12 = new FrameLayout.LayoutParams((int) (screenWidth * 0.2), (int) (screenWidth * 0.2));
            layoutParam12.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(layoutParam12);
            videoContainer.addView(progressBar);

            progressBar.setMpUSAProgressColor(ContextCompat.getColor(this, R.color.white));
            progressBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white_F8));
            // The ring counts from 0 to 100 and shows a "%" suffix. Stroke and track widths use
            // integer division, so a width of 1080 gives 6 pixels.
            progressBar.setMaxValuempUSA(100);
            progressBar.setProgress(0.0f);
            progressBar.setSuffixmpUSA("%");
            progressBar.setStrokeWidthmpUSA(screenWidth / 160);
            progressBar.setMpUSABackgroundWidth(screenWidth / 160);
            progressBar.setMpUSAPrefix("");
            progressBar.setTextColor(ContextCompat.getColor(this, R.color.white));
            progressBar.setTextSizempUSA(screenWidth / 25);
           
            // An unfinished earlier task is cancelled before the new one is created, so only one
            // task is left updating the ring.
            if (downloadTask != null && !downloadTask.success) {
                // Nếu task đang chạy, thì ngừng task.
                downloadTask.success = false;
                downloadTask.cancel(true); // Ngừng task ngay khi nhận.
            }
            // The task receives the ring, the URL, this activity, the effect name and the expected
            // video size. execute starts it asynchronously, and onCreate continues straight on to
            // the ads.
            downloadTask = new ThemeDownloadTask(progressBar, downloadUrl, this, nameImage, this.sizeVideo);
            progressBar.setTextmpUSA("0");
            downloadTask.execute();
        }         
       
        // KHOI TAO ADS
         try {
            // The child-directed tag is set before initialize, so it applies to every ad request
            // made afterwards. Any exception in this block is ignored and leaves only the banner
            // missing.
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTagForChildDirectedTreatment(
                RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE
            ).build());        
            MobileAds.initialize(this, new AdInitializationListener(this, 1));
            
            adContainer.removeAllViews();      
            adView = new AdManagerAdView(this);
            adView.setAdUnitId(getResources().getString(R.string.admob_banner));
                
            // Tạo LayoutParams cho adView
            FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(
                screenWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT
            );
            adViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            adView.setLayoutParams(adViewParams);

            // Thêm adView vào adContainer
            adContainer.addView(adView);
        
            // Posting to the scroll view defers ActivityRunnable code 12 until after the view has
            // been attached and laid out.
            scrollView.post(new ActivityRunnable(this, 12));

            Display adDisplay = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            adDisplay.getMetrics(outMetrics);
            // Adaptive banners take their width in dp, found by dividing pixels by density; 1080
            // pixels at density 2.75 gives 392 dp.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                    (int) (outMetrics.widthPixels / outMetrics.density));
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            adView.setAdSizes(adSize);
            adView.loadAd(adRequest);
                
            } catch (Exception e) {
            }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only source_link, icon_link, name and music are passed on, not type, sizes or lock.
        if (resultCode == RESULT_OK && requestCode == 256) {
            Intent intent = new Intent(this, VideoTypeCropFaceActivity.class);
            intent.putExtra("source_link", sourceLink);
            intent.putExtra("icon_link", iconLink);
            intent.putExtra("name", title);
            intent.putExtra("music", music);
            startActivity(intent);
        }
    }

    @Override
    public final void onDestroy() {
        // This repeats the cleanup in onBackPressed, because the activity can also be destroyed
        // without a back press.
        if (downloadTask != null && !downloadTask.success) {
            // Nếu task đang chạy, thì ngừng task.
            downloadTask.success = false;
            downloadTask.cancel(true); // Ngừng task ngay khi nhận.
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setSurface(null);
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        // The ad view is destroyed after super.onDestroy, and any exception from it is ignored.
        super.onDestroy();
        try {
            if (this.adView != null) {
                this.adView.destroy();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onPause() {
        // Playback is paused before super.onPause, and the banner is then paused too; a null
        // player, because there was no video or it was already released, is skipped.
        if (this.mediaPlayer != null ) {
            this.mediaPlayer.pause();
        }
        super.onPause();
        try {
            if (this.adView != null) {
                this.adView.pause();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onResume() {
        try {
            // seekTo(0) makes each return to the screen replay the clip from the start. On the
            // first resume the player may not be prepared yet, and any exception thrown here is
            // caught and ignored.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.seekTo(0);
                this.mediaPlayer.start();
            }
        } catch (Exception exception) {
        }
        try {
            if (this.adView != null) {
                // Banner resume errors are ignored separately, so a failure in the player does not
                // stop the ad from resuming.
                this.adView.resume();
            }
        } catch (Exception ex) {
        }
        super.onResume();
    }
}
