/*
 * Builds a preview screen that places the user's photos over a template video and lets the user
 * pick photos and music. At start it either loads a template that is already on disk through a
 * background task or opens a download screen and waits for its result. When the TextureView
 * surface appears, it clears the temp directory, rebuilds the overlay views and runs two
 * ffmpeg-style commands in a chain: trim the template's background video, then mux it with the
 * chosen music. The result plays through the stored Surface. On each rendered frame, the photo
 * views are moved, rotated, scaled and faded from per-frame landmark tracks, and a per-frame image
 * from the template's data folder is drawn on top. Most data is shared through static fields on
 * EditorState and through the static screen size fields, which onCreate must fill before any view
 * is sized.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.activity.ActivityRunnable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.card.MaterialCardView;
import com.theartofdev.edmodo.cropper.CropImage;

import app.task.BackgroundTask;

import app.activity.AdInitializationListener;
import app.activity.AutoCutClickListener;
import app.activity.ItemClickListener;
import app.activity.MediaCompletionListener;
import app.activity.MediaPreparedListener;
import app.activity.VideoCreateCallback;

import app.render.FaceLandmark;
import app.render.EditorState;

import ui.UiRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import util.AppUtils;

import com.bumptech.glide.request.RequestOptions;

import command.CommandRunner;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

/**
 * Implements the surface listener so that surface callbacks drive the pipeline:
 * onSurfaceTextureAvailable starts the build, and onSurfaceTextureUpdated repositions the overlays
 * on each frame.
 */
public class VideoTypeAutoCutPhotoActivity extends Activity implements TextureView.SurfaceTextureListener {
    /**
     * Filled from the default display in onCreate and static, so other code can read it. Every
     * size on this screen derives from these two values, and they stay 0 until onCreate has run.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Set by onPause and read by onResume, which restarts playback from the start only after a
     * real pause.
     */
    public static boolean pause = false;
    public String title = "Video Preview";
    public MediaPlayer mediaPlayer;
    public ScrollView scrollView;
    public FrameLayout toolbar, musicPanel, rootLayout, photoPanel, sectionPanel, mainColumn;
    public LinearLayout contentLayout, thumnailListView;
    public ImageView deleteMusic;
    public TextView nameMusic, numberPhoto;
    public String sourceLink, musicPath;
    public ImageView videoFrame, logoframe;
    public Surface surface;
    public Bitmap bitmap;
    public int currentIndex;
    /**
     * Gates the per-frame overlay updates. It is false while a new source is prepared and while
     * paused, and onResume sets it to true.
     */
    public boolean playing = false;
    /**
     * One view per photo slot, in slot order. Index i pairs with faceLandmarkLists i, bitmaps i and
     * infor.txt entry i + 1.
     */
    public final ArrayList<ImageView> listViewicon = new ArrayList<>();

    /**
     * Cleared in onResume, but nothing shown here reads it.
     */
    public boolean reset = false;

    public FrameLayout adLayout;
    public Typeface typeface;
    /**
     * Box sized to the video's aspect ratio. Its children stack in the order they are added: photo
     * views first, then the optional logo, then videoFrame on top.
     */
    public FrameLayout frameLayoutPreView;
    public FrameLayout.LayoutParams layoutParams;

    public String linkvideo;
    /**
     * Chooses the music branch in onSurfaceTextureAvailable, which sets it back to false when it
     * finishes.
     */
    public boolean changemusic = false;

    public AdManagerAdView adView;

    /**
     * Base on-screen size of the current photo slot before landmark scaling. It is rewritten for
     * each slot on every frame.
     */
    public int w2;
    public int h2;

    static {
        new ConcurrentLinkedQueue<String>();
        new Handler();
    }

    /**
     * Deletes depth-first. It stops and returns false at the first child that fails, leaving later
     * children in place. Any exception, including one from a null listing, ends in the catch,
     * which makes one last delete attempt and returns false.
     */
    public static boolean deleteDir(File dir) {
        try {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
            return dir.delete();
        } catch (Exception e) {
            dir.delete();
            return false;
        }
    }

    /**
     * Adds one thumbnail cell to the strip. With screenWidth 720, 720*0.97*150/720 = 145.5, so the
     * cell is 145.5*0.85 = 123 px and the image is 145.5*0.65 = 94 px. The click listener carries
     * the slot's position.
     */
    public final void addIconList(LinearLayout viewgroup, String icon, int position, boolean asel) {
        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.skipMemoryCache(true);
        // Locks the options so later code cannot change them before Glide uses them.
        requestOptions.lock();
        final int size = (int) ((float) screenWidth * 0.97 * 150 / 720 * 0.85);
        FrameLayout fr = new FrameLayout(this);
        LinearLayout.LayoutParams frI = new LinearLayout.LayoutParams(size, size);
        frI.leftMargin = 0;
        frI.topMargin = 0;

        frI.gravity = Gravity.CENTER;
        fr.setLayoutParams(frI);
        final int sizeImage =  (int) ((float) screenWidth * 0.97 * 150 / 720 * 0.65);
        ImageView im = AppUtils.createIconView(this, 0, 0, sizeImage, sizeImage);
        Glide.with(getApplicationContext()).load(icon).apply(requestOptions).into(im);
        fr.addView(im);
        viewgroup.addView(fr);
        im.setOnClickListener(new ItemClickListener(position, 0, this));
        // selected icons get a red frame
        if (asel) {
            MaterialCardView cd = new MaterialCardView(this);
            FrameLayout.LayoutParams frParams = new FrameLayout.LayoutParams((int) ((float) screenWidth * 0.97 * 150 / 720 * 0.65),
                    (int) ((float) screenWidth * 0.97 * 150 / 720 * 0.65));
            frParams.gravity = Gravity.CENTER;
            cd.setLayoutParams(frParams);
            cd.setCardBackgroundColor(Color.TRANSPARENT);
            cd.setStrokeColor(Color.RED);
            cd.setStrokeWidth((int) (screenHeight * 0.004));
            fr.addView(cd);
        }
    }

    /**
     * Runs command i and gives the callback the next index i+1, the full list and the final output
     * path. Starting at 0 therefore begins the chain at the trim command.
     */
    public final void executeCommand(int i, String out, ArrayList<String[]> fFmpegCommands) {
        String[] command = fFmpegCommands.get(i);
        CommandRunner.run(command, new VideoCreateCallback(this, i+1,
                fFmpegCommands, out, 1));
    }

    /**
     * Does nothing until a Surface exists. The player is prepared synchronously, and playing stays
     * false here. Any exception from reset through prepare is swallowed, leaving the player in
     * whatever state it had reached.
     */
    public final void setupMediaPlayer(String output) {
        if (surface != null) {
            try {
                playing = false ;
                mediaPlayer.reset();
                mediaPlayer.setSurface(surface);
                mediaPlayer.setDataSource(output);
                mediaPlayer.prepare();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this, 7));
                mediaPlayer.setLooping(true);
                mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this, 8));
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    public final void loadAd() {
        // Create an ad request.
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        // Get the adaptive ad size.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Adaptive banners take a width in dp: for example, 1080 px at density 3 gives 360 dp.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and set it on the ad view.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        // Start loading the ad.
        adView.loadAd(adRequest);
    }

    /**
     * Rebuilds all overlay views. Each photo view starts at 0x0 and gets its real size on the
     * first frame update. Because of the add order, photos sit under the logo and the video frame.
     */
    public final void reFrame() {
        // The views of the previous build go first, so a rebuild leaves no stale copies behind.
        for (ImageView old : listViewicon) frameLayoutPreView.removeView(old);
        listViewicon.clear();
        frameLayoutPreView.removeView(logoframe);
        frameLayoutPreView.removeView(videoFrame);
        // Makes one view per slot even when fewer bitmaps exist. A slot without a bitmap stays
        // empty.
        for (int i = 0; i < EditorState.totalImages; i++) {
            ImageView imv_ = new ImageView(this);
            FrameLayout.LayoutParams p_ = new FrameLayout.LayoutParams(0, 0);
            p_.gravity = Gravity.CENTER;
            imv_.setLayoutParams(p_);
            if (i < EditorState.bitmaps.size()) {
                imv_.setImageBitmap(EditorState.bitmaps.get(i));
            }
            frameLayoutPreView.addView(imv_);
            listViewicon.add(imv_);
        }

        videoFrame = new ImageView(this);
        float ratio = (float) EditorState.videoWidth / (float) EditorState.videoHeight;
        // -1 means portrait, 0 square and 1 landscape. Only "below zero" versus the rest changes
        // the sizing.
        int isCondition = -1;
        if (ratio > 1) isCondition = 1;
        else if (ratio == 1)isCondition = 0;

        if (isCondition < 0){
            // Portrait keeps the height at 97% of the screen width and scales the width by the
            // ratio. For example, 1080x1920 on a 720 screen gives 392x698.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (screenWidth * 0.97 * ratio), (int) (screenWidth * 0.97));
            p.gravity = Gravity.CENTER;
            videoFrame.setLayoutParams(p);
        }
        else {
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (screenWidth * 0.97), (int) (screenWidth * 0.97 / ratio));
            p.gravity = Gravity.CENTER;
            videoFrame.setLayoutParams(p);
        }

        // The logo view exists only for a template whose infor.txt is on disk. Otherwise logoframe
        // keeps its old value.
        if (AppUtils.fileExists(GlobalAppData.getSourceEffectFile(this,sourceLink) + "/" + "infor.txt")) {
            logoframe = new ImageView(this);
            if (isCondition < 0) {
                FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.97 * ratio), (int) (screenWidth * 0.97));
                logoLayoutParams.gravity = Gravity.CENTER;
                logoframe.setLayoutParams(logoLayoutParams);
            } else {
                FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams((int) (screenWidth * 0.97), (int) (screenWidth * 0.97 / ratio));
                logoLayoutParams.gravity = Gravity.CENTER;
                logoframe.setLayoutParams(logoLayoutParams);
            }
            frameLayoutPreView.addView(logoframe);
        }
        frameLayoutPreView.addView(videoFrame);
    }

    /**
     * Swaps in a fresh, empty videoFrame sized like the one in reFrame and adds it last, so it
     * stays on top. The photo and logo views are left as they are.
     */
    public final void reFrameView() {
        frameLayoutPreView.removeView(videoFrame);
        videoFrame = new ImageView(this);

        float ratio = (float) EditorState.videoWidth / (float) EditorState.videoHeight;
        if (ratio < 1) {
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (screenWidth * 0.97 * ratio), (int) (screenWidth * 0.97));
            p.gravity = Gravity.CENTER;
            videoFrame.setLayoutParams(p);
        } else {
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams((int) (screenWidth * 0.97), (int) (screenWidth * 0.97 / ratio));
            p.gravity = Gravity.CENTER;
            videoFrame.setLayoutParams(p);
        }
        frameLayoutPreView.addView(videoFrame);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Music pick result. A name longer than 20 characters is shown as its first 19 characters
        // plus "..". A name of exactly 20 characters is shown whole.
        if (requestCode == 304 && resultCode == RESULT_OK) {
            musicPath = data.getStringExtra("new_music");
            String nameM = data.getStringExtra("name_music");
            if (nameM.length() > 20)
                nameMusic.setText(nameM.substring(0, 19) + "..");
            else
                nameMusic.setText(nameM);

            changemusic = true;
            // Without a surface, changemusic stays true, so onSurfaceTextureAvailable takes the
            // music branch once the surface appears.
            if (surface != null) {
                if (mediaPlayer != null)
                    mediaPlayer.stop();
                deleteMusic.setVisibility(View.VISIBLE);
                reFrameView();
                String output = GlobalAppData.getOutTempVideoFile(this, "new_audio.mp4");


                // The temp directory is emptied before the commands below write into it.
                deleteDir(new File(GlobalAppData.getOutTempVideoDir(this)));
                reFrame();
                String backgroundEffect = GlobalAppData.getSourceEffectFile(this,sourceLink) + "/" + "video_background.mp4";
                String audioout = GlobalAppData.getOutTempVideoFile(this, "trim_audio.mp4");
                changemusic = true;
                // The assignment inside the test stores the picked path first. If that file is
                // missing, both fields fall back to the template's own sound.
                if (!AppUtils.fileExists(EditorState.selectedMusic = musicPath)) {
                    musicPath = GlobalAppData.getSourceEffectSoundPath(this,EditorState.currentTemplate);
                    EditorState.selectedMusic = musicPath;
                } else {
                    if (nameM.length() > 20)
                        nameMusic.setText(nameM.substring(0, 19) + "..");
                    else
                        nameMusic.setText(nameM);
                }

                // Second step: it reads the trimmed video from the first step, takes the music as
                // a second input, and ends at the shorter stream.
                String[] arrCmd2 = new String[]{"-i", audioout, "-i", musicPath, "-codec", "copy", "-shortest", "-s",
                        EditorState.videoWidth + "x" + EditorState.videoHeight, output};
                // First step: cuts the background video to the template length. For example,
                // durationMs 15000 gives "-t 15.0".
                String cmd_trim = "-ss 0:0:0 " + "-i " + backgroundEffect + " -t " + (float) EditorState.durationMs / 1000 + " -c copy " + audioout;
                String arrCmd[] = cmd_trim.split(" ");

                final ArrayList<String[]> fFmpegCommands = new ArrayList<String[]>();
                fFmpegCommands.add(arrCmd);
                fFmpegCommands.add(arrCmd2);

                if (!this.isFinishing())
                    AppUtils.createProgressDialog(this, "Creating..").show();

                // Shows a progress dialog, unless the activity is finishing, and starts the chain
                // at index 0.
                executeCommand(0, output, fFmpegCommands);
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult uri = null;
            if (data != null)
                uri = (CropImage.ActivityResult) data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
            // A successful crop posts the result URI to the UI thread through UiRunnable with code
            // 17.
            if (resultCode == RESULT_OK) {
                Uri resultUri = uri.getUri();
                runOnUiThread(new UiRunnable(17, this, resultUri));

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                uri.getError();
            }
        }
        // Photo selection result: the strip is rebuilt from imagePaths with nothing selected,
        // the prompt is hidden, and the preview reloads from outputPath.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            try {
                thumnailListView.removeAllViews();
                numberPhoto.setVisibility(View.INVISIBLE);
                for (int i = 0; i < EditorState.imagePaths.size(); i++) {
                    addIconList(thumnailListView, EditorState.imagePaths.get(i), i, false);
                }

                SharedPreferences settings = getSharedPreferences(getPackageName(), MODE_PRIVATE);
                settings.getBoolean("intro", false);

                // Reloads the player from the last built output.
                setupMediaPlayer(EditorState.outputPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Download result. OK with infor.txt present loads the template, cancel closes this
        // screen, and any other result does neither.
        if (requestCode == 288)
        {
            if (resultCode == RESULT_OK) {
                String check = GlobalAppData.getSourceEffectFile(this,sourceLink) + "/" + "infor.txt";
                if(AppUtils.fileExists(check)) {
                    EditorState.reset();
                    new BackgroundTask(this, 5, sourceLink).execute();
                }
            }
            if (resultCode == RESULT_CANCELED) {
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the content view is set, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.setContentView(R.layout.autocut_layout);

        typeface = ResourcesCompat.getFont(this,  R.font.thesansextrabold);
        // Orientation is left unspecified on every API level except Android O.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        Display display = getWindowManager().getDefaultDisplay();
        // These must be set before the layout math below runs, since every size uses them.
        screenWidth = display.getWidth(); // deprecated
        screenHeight = display.getHeight(); // deprecated
        rootLayout = findViewById(R.id.rootContainer);
        rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.background_gray));

        RequestOptions requestOption = new RequestOptions();
        requestOption.fitCenter();
        requestOption.priority(Priority.HIGH);

        //Top uiView
        toolbar = AppUtils.createFrameLayout(this,0, screenWidth, (int) (screenHeight * 0.08));
        rootLayout.addView(toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));

        ImageView back = AppUtils.createImageView(this, (int) (screenWidth * 0.04), (int) (screenHeight * 0.0), (int) (screenHeight * 0.03), (int) (screenHeight * 0.03));
        Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).apply(requestOption).into(back);
        toolbar.addView(back);
        back.setOnClickListener(new AutoCutClickListener(this, 0));
        TextView nameView = new TextView(this);
        FrameLayout.LayoutParams topAdsParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        topAdsParams.gravity = Gravity.CENTER;
        topAdsParams.topMargin = (int)(screenHeight *0.001);
        nameView.setLayoutParams(topAdsParams);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        nameView.setTypeface(ResourcesCompat.getFont(this, R.font.thesansextrabold));
        nameView.setTextColor(ContextCompat.getColor(this, R.color.filter_panel_border_dark));
        toolbar.addView(nameView);
        title = getIntent().getStringExtra("name");
        nameView.setTypeface(typeface);
        String music = getIntent().getStringExtra("music");
        nameView.setText(title);

        int dIdth = getResources().getDimensionPixelSize(R.dimen.delimeter_height);
        View divider2 = AppUtils.createView(this, 0, screenWidth, dIdth);
        divider2.setBackgroundResource(R.drawable.rect_shadow);
        toolbar.addView(divider2);



        FrameLayout.LayoutParams sv = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight - screenHeight * 0.18));
        sv.topMargin = (int) (screenHeight * 0.17);
        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(sv);
        rootLayout.addView(scrollView);

        //Add content localParams
        contentLayout = new LinearLayout(this);
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollView.addView(contentLayout);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout.LayoutParams mainColumnParms = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams adsParms = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        adsParms.gravity = Gravity.TOP;
        mainColumn = new FrameLayout(this);
        adLayout = new FrameLayout(this);
        mainColumn.setLayoutParams(mainColumnParms);
        contentLayout.addView(mainColumn);
        FrameLayout.LayoutParams adsParms2 = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        adsParms2.topMargin =(int)(screenHeight *0.08);
        adLayout.setLayoutParams(adsParms2);
        rootLayout.addView(adLayout);

        final RequestOptions requestOption2 = new RequestOptions();
        requestOption2.fitCenter();
        requestOption2.priority(Priority.HIGH);
        photoPanel = AppUtils.createFrameLayout(this, screenWidth, (int) (screenWidth * 0.97), (int) (screenHeight * 0.0 + (float) screenWidth * 0.8 * 150 / 720));
        photoPanel.setBackgroundResource(R.drawable.image_boder);
        mainColumn.addView(photoPanel);

        musicPanel = AppUtils.createFrameLayout(this, (int) ((float) screenWidth * 0.95 * 150 / 720) + (int) (screenWidth), (int) (screenWidth * 0.97), (int) (screenHeight * 0.0 + (float) screenWidth * 0.8 * 150 / 720));
        musicPanel.setBackgroundResource(R.drawable.image_boder);
        mainColumn.addView(musicPanel);

        ImageView btnPhotoadd = AppUtils.createImageView(this, (int) ((screenWidth * 0.02)), (int) ((screenWidth * 0.0)), (int) ((float) screenWidth * 0.97 * 150 / 720 * 0.35), (int) ((float) screenWidth * 0.97 * 150 / 720 * 0.35));
        photoPanel.addView(btnPhotoadd);
        if (!isFinishing()) {
            Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/picture_icon.png")).apply(requestOption2).into(btnPhotoadd);
        }
        ImageView btnMusic = AppUtils.createImageView(this, (int) ((screenWidth * 0.02)), (int) ((screenWidth * 0.0)), (int) ((float) screenWidth * 0.97 * 150 / 720 * 0.35), (int) ((float) screenWidth * 0.97 * 150 / 720 * 0.35));
        musicPanel.addView(btnMusic);

        if (!isFinishing()) {
            Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/music_icon.png")).apply(requestOption2).into(btnMusic);
        }
        // The y offset multiplies by 0.0, so it is always 0.
        nameMusic = AppUtils.createTextView(getApplicationContext(), (int) ((screenWidth * 0.05)) + (int) ((float) screenWidth * 0.97 * 150 / 720 * 0.35), (int) ((SelectVideoCategoryActivity.screenHeight * 0.0)));
        nameMusic.setTypeface(typeface);
        nameMusic.setText("Replace Music");
        nameMusic.setTextSize(18);
        nameMusic.setTextColor(ContextCompat.getColor(this, R.color.filter_panel_border_dark));
        musicPanel.addView(nameMusic);
        musicPanel.setOnClickListener(new AutoCutClickListener(this, 1));

        ImageView btnMusicadd = new ImageView(this);
        FrameLayout.LayoutParams layoutParams0 = new FrameLayout.LayoutParams((int) ((float) screenWidth * 0.97 * 150 / 720 * 0.25),
                (int) ((float) screenWidth * 0.97 * 150 / 720 * 0.25));
        layoutParams0.rightMargin = (int) ((screenWidth * 0.02));
        layoutParams0.topMargin = (int) ((screenWidth * 0.0));
        layoutParams0.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        btnMusicadd.setLayoutParams(layoutParams0);
        musicPanel.addView(btnMusicadd);
        if (!isFinishing()) {
            Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/music_next_b.png")).apply(requestOption2).into(btnMusicadd);
        }

        ImageView btnDelMusic = new ImageView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) ((float) screenWidth * 0.97 * 150 / 720 * 0.4),
                (int) ((float) screenWidth * 0.97 * 150 / 720 * 0.4));
        layoutParams.rightMargin = (int) ((screenWidth * 0.13));
        layoutParams.topMargin = (int) ((screenWidth * 0.0)) ;
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        btnDelMusic.setLayoutParams(layoutParams);
        deleteMusic = btnDelMusic;
        musicPanel.addView(deleteMusic);
        if (!isFinishing()) {
            Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/delete_icon_b.png")).apply(requestOption2).into(deleteMusic);
        }
        // Hidden until a new music pick makes it visible.
        deleteMusic.setVisibility(View.GONE);
        deleteMusic.setOnClickListener(new AutoCutClickListener(this,  2));


        FrameLayout.LayoutParams laF2 = new FrameLayout.LayoutParams((int) ((float) screenWidth * 0.85), (int) ((float) screenWidth * 0.95 * 150 / 720));
        laF2.gravity = Gravity.RIGHT;

        HorizontalScrollView sch = new HorizontalScrollView(this);
        sch.setHorizontalScrollBarEnabled(false);
        sch.setLayoutParams(laF2);
        photoPanel.addView(sch);
        thumnailListView = new LinearLayout(this);
        FrameLayout.LayoutParams zz = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        zz.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        thumnailListView.setLayoutParams(zz);
        sch.addView(thumnailListView);

        sectionPanel = AppUtils.createFrameLayout(this, screenWidth + (int) ((float) screenWidth * 0.97 * 150 / 720) + (int) ((float) screenWidth * 0.9 * 150 / 720),
                screenWidth, (int) (screenHeight * 0.01 + (float) screenWidth * 0.97 * 150 / 720));
        mainColumn.addView(sectionPanel);

        numberPhoto = AppUtils.createTextView(getApplicationContext(), (int) ((screenWidth * 0.05)) + (int) ((float) screenWidth * 0.97 * 150 / 720 * 0.35), (int) ((SelectVideoCategoryActivity.screenHeight * 0.0)));
        numberPhoto.setTextSize(18);
        numberPhoto.setTypeface(typeface);
        // Uses totalImages as it is at this moment. A template load that runs later does not
        // update this text.
        numberPhoto.setText("Please Select " + EditorState.totalImages + " Photos");
        numberPhoto.setTextColor(ContextCompat.getColor(this, R.color.filter_panel_border_dark));
        photoPanel.addView(numberPhoto);
        numberPhoto.setOnClickListener(new AutoCutClickListener(this, 3));
        btnPhotoadd.setOnClickListener(new AutoCutClickListener(this, 4));

        final FrameLayout buttonExport = AppUtils.createBottomFrame(this, (int) (screenHeight * 0.05), (int) ((float) screenWidth * 0.77), (int) ((float) screenWidth * 0.55 * 150 / 720));
        mainColumn.addView(buttonExport);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.gradient_start), getResources().getColor(R.color.gradient_end)});
        gd.setCornerRadius((int) ((float) screenWidth * 0.03));
        buttonExport.setBackground(gd);
        final TextView export_ = AppUtils.createLabel(getApplicationContext(), (int) (0), (int) (0));
        export_.setText("Export Video");
        AppUtils.applyTextStyle(export_, this);
        export_.setGravity(Gravity.CENTER);
        export_.setTypeface(export_.getTypeface(), Typeface.BOLD);
        export_.setLetterSpacing((float) 0.09);
        export_.setTextColor(getResources().getColor(R.color.filter_panel_border_dark));

        buttonExport.addView(export_);
        buttonExport.setOnClickListener(new AutoCutClickListener(this, 5));

        // Thêm video
        FrameLayout.LayoutParams previewParms = new FrameLayout.LayoutParams((int) (screenWidth), (int) (screenWidth * 0.97));
        previewParms.topMargin = (int) (screenHeight * 0.01);
        final FrameLayout constainPreView = new FrameLayout(this);
        constainPreView.setLayoutParams(previewParms);
        constainPreView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        mainColumn.addView(constainPreView);

        // The preview box follows the video's aspect ratio. When the height is still 0, it falls
        // back to a 9:16 portrait box: on a 720 screen, that is 392x698.
        if (EditorState.videoHeight != 0) {
            float ratio = (float) EditorState.videoWidth / (float) EditorState.videoHeight;
            if (ratio < 1) {
                frameLayoutPreView = AppUtils.createBoxLayout(this, 0, (int) ((screenWidth * 0.97) * ratio),
                        (int) (screenWidth * 0.97));
            } else {
                frameLayoutPreView = AppUtils.createBoxLayout(this, 0, (int) (screenWidth * 0.97),
                        (int) ((screenWidth * 0.97) / ratio));
            }

        } else {

            frameLayoutPreView = AppUtils.createBoxLayout(this, 0, (int) ((screenWidth * 0.97) * 9 / 16),
                    (int) (screenWidth * 0.97));
        }
        frameLayoutPreView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        constainPreView.addView(frameLayoutPreView);


        // Ad setup is wrapped as a whole, so any failure skips the ads while the rest of onCreate
        // continues.
        try {
            MobileAds.initialize(this, new AdInitializationListener(this, 3));
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
            MobileAds.setRequestConfiguration(requestConfiguration);


            adLayout.removeAllViews();
            adView = new AdManagerAdView(this);
            adView.setAdUnitId(getResources().getString(R.string.native_full));
            adLayout.addView(adView);
            // Scroll the content of the scrollview programmatically
            scrollView.post(new ActivityRunnable(this, 15));
            loadAd();
        } catch (Exception e) {
        }

        sourceLink = getIntent().getStringExtra("source_link");
        title = getIntent().getStringExtra("name");
        String linkicon = getIntent().getStringExtra("icon_link");
        String sizeicon = getIntent().getStringExtra("sizeimage");
        String checkDir = GlobalAppData.getSourceEffectVideoExDir(this ,sourceLink) ;
        String checkFile = GlobalAppData.getSourceEffectFile(this ,sourceLink) +"/" + "infor.txt";
        // A template already on disk is loaded in the background, and a spacer 10% of the screen
        // height goes into adLayout. Otherwise the download screen opens with request 288, which
        // onActivityResult handles.
        if(AppUtils.fileExists(checkFile)) {
            EditorState.reset();
            new BackgroundTask(this, 5, sourceLink).execute();
            View v2 = AppUtils.createView(VideoTypeAutoCutPhotoActivity.this, 0, screenWidth, (int)(screenHeight * 0.1f));
            adLayout.addView(v2);
        }
        else {
            final Intent intent = new Intent(VideoTypeAutoCutPhotoActivity.this, DownloadThemeFileVideoActivity.class);
            intent.putExtra("linkvideo", sourceLink);
            intent.putExtra("linkicon", linkicon);
            intent.putExtra("sizeimage",  sizeicon);
            startActivityForResult(intent, 288 );
        }

    }


    /**
     * The player and command cleanup and the ad cleanup sit in separate try blocks, so a failure
     * in one does not skip the other or super.onDestroy.
     */
    @Override
    public final void onDestroy() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(null); // Xóa reference của Surface
                mediaPlayer.release();
                mediaPlayer = null;
            }
            CommandRunner.cancel(); // Helper dọn dẹp
        } catch (Exception e) {
        }
        try {
            if (adView != null)
                adView.destroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        playing = false;
        // Makes the next onResume rebuild the video frame and restart playback.
        pause = true;
        super.onPause();
        try {
            if (adView != null)
                adView.pause();
        } catch(Exception e) {}
    }

    @Override
    public final void onResume() {
        try {
            // Runs only after a pause, not on the first resume. Playback restarts from 0 rather
            // than from the paused position.
            if (pause) {
                reFrameView();
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
                playing = true;
            }
            pause = false;
            reset = false;
        }catch (Exception e){e.getMessage();}
        super.onResume();
        try {
            if (adView != null)
                adView.resume();
        } catch(Exception e) {}

    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface1, int width, int height) {
        // The Surface is kept so that setupMediaPlayer can attach the player to it.
        surface = new Surface(surface1);
            reFrameView();
            // Default path: trim the background, then mux it with the selected music into
            // add_audio.mp4. If the selected file is missing, the template sound is used and the
            // label is left unchanged.
            if (!changemusic) {
                deleteDir(new File(GlobalAppData.getOutTempVideoDir(this)));
                reFrame();
                final String backgroundEffect = GlobalAppData.getSourceEffectFile(this,sourceLink)+"/"+"video_background.mp4";
                final String outputnew = GlobalAppData.getOutTempVideoFile(this,"add_audio.mp4");
                final String outputtri = GlobalAppData.getOutTempVideoFile(this,"tri,_audio.mp4");
                String audio = EditorState.selectedMusic;
                if (!AppUtils.fileExists(audio)) {
                    audio = GlobalAppData.getSourceEffectSoundPath(this,EditorState.currentTemplate);
                    EditorState.selectedMusic = audio;
                } else {
                    File file_out = new File(audio);
                    String name_music = file_out.getName();
                    if (name_music.length() > 20)
                        nameMusic.setText(name_music.substring(0, 19) + "..");
                    else
                        nameMusic.setText(name_music);
                }
                // The trim writes outputtri and the mux reads it. The trim string is split on single
                // spaces like in the music branch; the mux, like there, is an argument list, so the
                // music path may hold spaces.
                String cmd_trim = "-ss 0 " + "-i " + backgroundEffect + " -to " + (float) EditorState.durationMs / 1000 + " -c copy " + outputtri;
                String arrCmd0[] = cmd_trim.split(" ");
                String arrCmd1[] = new String[]{"-i", outputtri, "-i", audio, "-codec", "copy", "-shortest", "-s",
                        EditorState.videoWidth + "x" + EditorState.videoHeight, outputnew};
                final ArrayList<String[]> fFmpegCommands = new ArrayList<String[]>();
                fFmpegCommands.add(arrCmd0);
                fFmpegCommands.add(arrCmd1);

                if (!this.isFinishing())
                    AppUtils.createProgressDialog(this, "Creating..").show();
                executeCommand(0, outputnew, fFmpegCommands);

            } else {
                if (mediaPlayer != null)
                    mediaPlayer.stop();
                deleteMusic.setVisibility(View.VISIBLE);
                String output = GlobalAppData.getOutTempVideoFile(this,"new_audio.mp4");
                deleteDir(new File(GlobalAppData.getOutTempVideoDir(this)));

                reFrame();
                String backgroundEffect = GlobalAppData.getSourceEffectFile(this,sourceLink)+"/"+"video_background.mp4";
                String audioout = GlobalAppData.getOutTempVideoFile(this,"trim_audio.mp4");
                changemusic = true;
                if (!AppUtils.fileExists(EditorState.selectedMusic = musicPath)) {
                    musicPath = GlobalAppData.getSourceEffectSoundPath(this,EditorState.currentTemplate);
                    EditorState.selectedMusic = musicPath;
                } else {
                    File file_out = new File(musicPath);
                    String name_music = file_out.getName();
                    if (name_music.length() > 20)
                        nameMusic.setText(name_music.substring(0, 19) + "..");
                    else
                        nameMusic.setText(name_music);
                }

                String[] arrCmd2 = new String[]{"-i", audioout, "-i", musicPath, "-codec", "copy", "-shortest", "-s",
                        EditorState.videoWidth + "x" + EditorState.videoHeight, output};
                String cmd_trim = "-ss 0:0:0 " + "-i " + backgroundEffect + " -t " + (float) EditorState.durationMs / 1000 + " -c copy " + audioout;
                String arrCmd[] = cmd_trim.split(" ");

                final ArrayList<String[]> fFmpegCommands = new ArrayList<String[]>();
                fFmpegCommands.add(arrCmd);
                fFmpegCommands.add(arrCmd2);

                if (!this.isFinishing())
                    AppUtils.createProgressDialog(this, "Creating..").show();

                executeCommand(0, output, fFmpegCommands);
            }
            // Reset on both branches, so the next surface creation takes the default path unless a
            // new music pick sets it again.
            changemusic = false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The Surface made from it is released here; returning true lets the TextureView release
        // the SurfaceTexture itself.
        if (this.surface != null) {
            this.surface.release();
        }
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // Runs on every rendered frame, but only while the player is actually playing and playing
        // is set.
        if (mediaPlayer != null && mediaPlayer.isPlaying() && playing) {
            // frame index at 30 frames per second
            final int n = (int) (mediaPlayer.getCurrentPosition() * 30L / 1000L);
            if (n >= 0 && n < EditorState.frameCount && playing) {
                for (int i = 0; i < listViewicon.size(); i++) {
                    try {
                        // Any exception for one slot, such as a track shorter than n or a missing
                        // bitmap, skips only that slot for this frame.
                        ArrayList<FaceLandmark> track = EditorState.faceLandmarkLists.get(i);
                        FaceLandmark landmark = track.get(n);
                        // Landmark positions are stored in video pixels and normalized here to a 0
                        // to 1 range. Rotation is in degrees, and scale and alpha are percentages.
                        // An alpha of -1 leaves the view's alpha unchanged.
                        float x = (float) landmark.x / (float) EditorState.videoWidth;
                        float y = (float) landmark.y / (float) EditorState.videoHeight;
                        float z = (float) landmark.rotation;
                        float k = (float) landmark.scale;
                        float s = (float) landmark.alpha;

                        // Reads the slot's native photo size from infor.txt entry i+1 on every
                        // frame.
                        int w = AppUtils.getImageWidth(i + 1, GlobalAppData.getSourceEffectFile(this,sourceLink) + "/" + "infor.txt");
                        int h = AppUtils.getImageHeight(i + 1, GlobalAppData.getSourceEffectFile(this,sourceLink) + "/" + "infor.txt");
                        float w_h = (float) w / h;
                        int finalW;
                        int finalH;
                        // The displayed video size, computed with the same formula as reFrame, so
                        // overlays line up with the preview box.
                        float w_hV = (float) EditorState.videoWidth / (float) EditorState.videoHeight;
                        if (w_hV > 1) {
                            finalH = (int) (screenWidth * 0.97 / w_hV);
                            finalW = (int) (screenWidth * 0.97);
                        } else {
                            finalW = (int) (screenWidth * 0.97 * w_hV);
                            finalH = (int) (screenWidth * 0.97);
                        }
                        if ((finalW < finalH)) {
                            if (w_h <= 1) {
                                // The photo is scaled by the same factor as the video: finalW /
                                // videoWidth. With a 1920x1080 video on a 720 screen, finalW is
                                // 698, so a 400x400 photo becomes 145x145.
                                w2 = (int) (finalW * (float) w / (float) EditorState.videoWidth);
                                h2 = (int) (w2 / w_h);
                            } else {
                                h2 = (int) (finalW * (float) w / (float) EditorState.videoWidth);
                                w2 = (int) (h2 * w_h);
                            }
                        } else {
                            if (w_h >= 1) {
                                w2 = (int) (finalW * (float) w / (float) EditorState.videoWidth);
                                h2 = (int) (w2 / w_h);
                            } else {
                                w2 = (int) (finalW * (float) w / (float) EditorState.videoWidth);
                                h2 = (int) (w2 / w_h);
                            }
                        }
                        if (EditorState.videoWidth > EditorState.videoHeight) {
                            layoutParams = new FrameLayout.LayoutParams((int) (w2 * k / 100), (int) (h2 * k / 100));
                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                            // Margins center the scaled view on the landmark point. With scale
                            // 150, the view is 217 px, so x = 0.5 gives a left margin of 349 - 108
                            // = 241.
                            layoutParams.leftMargin =  (int) (finalW * x - (int) (w2 * k / 100) / 2);
                            layoutParams.topMargin =  (int) (finalH * y - (int) (h2 * k / 100) / 2);
                            listViewicon.get(i).setRotation(z);
                            listViewicon.get(i).setLayoutParams(layoutParams);
                            listViewicon.get(i).setImageBitmap(null);
                            listViewicon.get(i).setImageBitmap(EditorState.bitmaps.get(i));
                            if(s!= -1f) {
                                listViewicon.get(i).setAlpha(s/100f);
                            }
                        } else {
                            layoutParams = new FrameLayout.LayoutParams((int) (w2 * k / 100), (int) (h2 * k / 100));
                            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                            layoutParams.leftMargin = (int) (finalW * x - (int) (w2 * k / 100) / 2);
                            layoutParams.topMargin =  (int) (finalH * y - (int) (h2 * k / 100) / 2);
                            listViewicon.get(i).setRotation(z);
                            listViewicon.get(i).setLayoutParams(layoutParams);
                            listViewicon.get(i).setImageBitmap(null);
                            listViewicon.get(i).setImageBitmap(EditorState.bitmaps.get(i));
                            if(s!= -1f) {
                                listViewicon.get(i).setAlpha(s/100f);
                            }
                        }
                    }
                    catch (Exception e){}
                }
                try {

                    // The logo is drawn only when the bitmap field has been set elsewhere.
                    if (logoframe != null && bitmap != null) {
                        logoframe.setImageBitmap(bitmap);
                    }
                    // Loads the overlay image for frame n from the template's data folder,
                    // d<n>.png first and then d<n>.jpg (for example, d75.png). If neither file
                    // exists, the previous image stays.
                    if (AppUtils.fileExists(GlobalAppData.getSourceEffectFile(this,sourceLink) + "/" + "data" + "/" + "d" + n + ".png")) {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bitmap1 = BitmapFactory.decodeFile(GlobalAppData.getSourceEffectFile(this,sourceLink) + "/" + "data" + "/" + "d" + n + ".png", options);
                        if (videoFrame != null) {
                            videoFrame.setImageBitmap(null);
                            videoFrame.destroyDrawingCache();
                            videoFrame.setImageBitmap(bitmap1);
                        }
                    } else if (AppUtils.fileExists(GlobalAppData.getSourceEffectFile(this,sourceLink) + "/" + "data" + "/" + "d" + n + ".jpg")) {
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        Bitmap bitmap1 = BitmapFactory.decodeFile(GlobalAppData.getSourceEffectFile(this,sourceLink) + "/" + "data" + "/" + "d" + n + ".jpg", options);
                        if (videoFrame != null) {
                            videoFrame.setImageBitmap(null);
                            videoFrame.destroyDrawingCache();
                            videoFrame.setImageBitmap(bitmap1);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

}
