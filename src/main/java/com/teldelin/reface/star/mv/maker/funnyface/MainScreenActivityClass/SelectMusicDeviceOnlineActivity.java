/*
 * Builds the song-picker screen in code and hands a chosen track on to ffmpeg. onCreate sets the
 * static screen sizes and builds a header, a Device/Online tab pair, a song list backed by the
 * static musicList, and a spinner box. It then clears the list and starts ActivityLoadTask. A
 * result for request code 3 is turned into a file path and sent to TrimMusicDialogActivity with
 * request code 16. The result of that request passes the link and start offset to trimMusic, which
 * builds one ffmpeg command and runs it through runFfmpegCommands. The player held by the adapter
 * is released in onDestroy.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ActivityClickListener;

import com.bumptech.glide.Glide;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.github.ybq.android.spinkit.SpinKitView;

import app.activity.ActivityLoadTask;
import app.activity.SourceTabClickListener;
import app.activity.VideoCreateCallback;

import app.categorycards.SongListAdapter;

import app.render.EditorState;

import java.io.File;
import java.util.ArrayList;

import spinner.SpinnerDrawable;

import androidx.core.content.ContextCompat;

import command.CommandRunner;

import androidx.core.content.res.ResourcesCompat;

import util.AppUtils;

/**
 * Screen for choosing a music track from the device or an online list. A picked track goes through
 * TrimMusicDialogActivity and is then cut to EditorState.durationMs with ffmpeg into
 * music_trim_temp.
 */
public class SelectMusicDeviceOnlineActivity extends Activity {
    /**
     * Set to the full display width in onCreate, like screenWidth. The list width, the half-width
     * tab frames and the loading box size are derived from it.
     */
    public static int contentWidth;
    /**
     * Raw static list shared with SongListAdapter. It is cleared in every onCreate, so entries
     * from an earlier instance of this screen do not carry over.
     */
    public static final ArrayList musicList = new ArrayList();
    public static int screenHeight;
    public static int screenWidth;
    public CardView cardContainer;
    public LinearLayout mainColumn;
    public FrameLayout headerLayout;
    public FrameLayout listContainer;
    public FrameLayout loadingLayout;
    public RecyclerView recyclerView;
    public FrameLayout rootLayout;
    public SongListAdapter musicAdapter;
    public FrameLayout tabContainer;
    /**
     * A result under this code holds the picked item's URI. It is turned into a path and forwarded
     * to the trim dialog under request code 16.
     */
    public final int pickMusicRequestCode = 3;
    /**
     * Holds the name_music extra from the request 16 result. It stays empty until that result
     * arrives.
     */
    public String musicName = "";

    // Formats milliseconds as [h:]m:ss.
    public static String formatDuration(long millis) {
        // Worked example: 3,725,000 ms gives hours 1 and rest 125,000.
        int hours = (int) (millis / 3600000);
        long rest = millis % 3600000;
        // The cast applies to rest before the division. rest is always below 3,600,000, so it fits
        // in an int.
        int minutes = (int) rest / 60000;
        // Continuing: minutes = 125,000 / 60,000 = 2, and seconds = 5,000 / 1,000 = 5. Any
        // sub-second part is dropped.
        int seconds = (int) ((rest % 60000) / 1000);
        String hourPart = "";
        if (hours > 0) {
            hourPart = hours + ":";
        }
        // Only seconds are zero-padded, so the example gives "1:2:05" and 65,000 ms gives "1:05".
        return hourPart + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    /**
     * Takes the start and the length in ms, and path as a path or URI string. The temp folder is
     * wiped on every call, so only the newest trim output exists there.
     */
    public final void trimMusic(int startMs, int lengthMs, String path) {
        // The dialog is only shown while the activity is not finishing. Every exit path below
        // calls dismissProgressDialog, either directly or, presumably, through the ffmpeg callback
        // chain.
        if (!isFinishing()) {
            AppUtils.createProgressDialog(this, "Trim..").show();
        }
        GlobalAppData.createAppDirectories(this);
        File file = new File(getExternalFilesDir(null) + "/music_trim_temp");
        AppUtils.deleteFile(file);
        // Directories are created again because deleteFile has just removed the temp folder.
        GlobalAppData.createAppDirectories(this);
        // The temp folder has already been wiped at this point, so an empty path still clears any
        // earlier trim output before returning.
        if (path.equals("")) {
            AppUtils.dismissProgressDialog();
            return;
        }
        long durationMs = 0;
        // The duration only serves as a readability check. The trim length comes from lengthMs,
        // not from the file.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            Uri uri = Uri.parse(path);
            mediaMetadataRetriever.setDataSource(this, uri);
            // The duration is in milliseconds. Any failure (unreadable URI, missing or
            // non-numeric value) leaves durationMs at 0 and ends in the toast below.
            durationMs = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Throwable unused) {
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception unused) {
            }
        }
        // A zero duration, whether read or left over from a failure, skips ffmpeg and ends in the
        // toast.
        if (durationMs != 0) {
            // The test below uses the last path segment and contains(), so any name with ".aac"
            // anywhere in it takes the stream-copy branch.
            String name = new File(path).getName();
            File trimDir = new File(getExternalFilesDir(null) + "/music_trim_temp");
            AppUtils.createDirectory(trimDir.toString());
            // The output name is a timestamp followed by "new_trim_audio.aac". Both branches write
            // AAC into the freshly emptied temp folder.
            String outputPath = trimDir.toString() + "/" + AppUtils.getTimestamp() + "new_trim_audio.aac";
            ArrayList commands = new ArrayList();
            // AAC input is cut without re-encoding; anything else is converted to AAC.
            if (name.contains(".aac")) {
                // The start goes through formatDuration. For example, startMs 83,500 becomes
                // "1:23", so the half second is lost.
                String start = "" + formatDuration(startMs);
                // -t is given in whole seconds by integer division. For example, lengthMs 15,900
                // gives "15".
                commands.add(new String[]{"-ss", start, "-i", path, "-t", "" + (lengthMs / 1000), "-c", "copy", outputPath});
                // The list holds a single command, so the chain starts and ends at index 0.
                runFfmpegCommands(0, outputPath, commands);
                return;
            }
            String start = "" + formatDuration(startMs);
            commands.add(new String[]{"-ss", start, "-i", path, "-t", "" + (lengthMs / 1000), "-c:a", "aac", outputPath});
            runFfmpegCommands(0, outputPath, commands);
            return;
        }
        // This is reached only when durationMs is 0. The toast duration 0 is Toast.LENGTH_SHORT.
        AppUtils.dismissProgressDialog();
        Toast.makeText(this, "Can't pick music", 0).show();
    }

    /**
     * Runs the command at index. The callback gets index + 1, the list and the output path so it
     * can continue the chain; index must be a valid index.
     */
    public final void runFfmpegCommands(int index, String outputPath, ArrayList commands) {
        // The list is raw, so each element is cast to String[]. A non-array element or an index
        // past the end throws here, not in the callback.
        CommandRunner.run((String[]) commands.get(index), new VideoCreateCallback(this, index + 1, commands, outputPath, 0));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // This is the return from the trim dialog. The start comes from start_trim, defaulting to
        // 0, but the length is always EditorState.durationMs. Any exception, including a null
        // intent, is swallowed.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            try {
                String musicLink = intent.getStringExtra("link_music");
                this.musicName = intent.getStringExtra("name_music");
                trimMusic(intent.getIntExtra("start_trim", 0), EditorState.durationMs, musicLink);
            } catch (Exception unused) {
            }
        }
        // Only this branch checks for a null intent before reading it.
        if (requestCode == this.pickMusicRequestCode && resultCode == RESULT_OK && intent != null) {
            try {
                // AppUtils.getPath turns the returned URI into a path string, which becomes
                // link_music for the dialog.
                String musicPath = AppUtils.getPath(this, intent.getData());
                Intent trimIntent = new Intent(this, TrimMusicDialogActivity.class);
                trimIntent.putExtra("link_music", musicPath);
                // Request code 16 routes the dialog's result into the first branch above.
                startActivityForResult(trimIntent, 16);
            } catch (Exception unused2) {
            }
        }
        // super runs after both branches, whatever the request code.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN. Both have to be set
        // before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_selectmusic_addlist);
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED. It is not requested when running on API level 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(-1);
        }
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        contentWidth = screenWidth = defaultDisplay.getWidth();
        screenHeight = defaultDisplay.getHeight();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.framelayoutPreviewVideo);
        this.rootLayout = frameLayout;
        frameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruibackground));
        LinearLayout linearLayout = new LinearLayout(this);
        this.mainColumn = linearLayout;
        // -1 is MATCH_PARENT, and orientation 1 below is VERTICAL.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.mainColumn.setOrientation(1);
        this.rootLayout.addView(this.mainColumn);
        // The column is split by weights 0.9, 0.92 and 0.24 between the header spacer, the tab
        // card and the list frame.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(contentWidth, -1, 0.9f);
        FrameLayout frameLayout2 = new FrameLayout(this);
        this.headerLayout = frameLayout2;
        frameLayout2.setLayoutParams(layoutParams);
        this.mainColumn.addView(this.headerLayout);
        CardView cardView = new CardView(this, null);
        this.cardContainer = cardView;
        cardView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 0.92f));
        this.mainColumn.addView(this.cardContainer);
        this.cardContainer.setElevation(0.0f);
        FrameLayout frameLayout3 = new FrameLayout(this);
        this.listContainer = frameLayout3;
        frameLayout3.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 0.24f));
        this.mainColumn.addView(this.listContainer);
        // headerLayout is reassigned to a new frame added straight onto rootLayout, 8% of the
        // screen height tall. The weighted frame added above stays in the column as a spacer
        // beneath it.
        FrameLayout topFrame = AppUtils.createFrameLayout(this, 0, contentWidth, (int) (screenHeight * 0.08d));
        this.headerLayout = topFrame;
        this.rootLayout.addView(topFrame);
        this.headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
        // The back icon is a square 4.5% of the screen width, inset 7% of the width from the left.
        int backSize = (int) (screenWidth * 0.045d);
        ImageView imageView = new ImageView(this);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(backSize, backSize);
        int backLeft = (int) (screenWidth * 0.07d);
        int backTop = (int) (screenWidth * 0.0d);
        layoutParams2.leftMargin = backLeft;
        layoutParams2.topMargin = backTop;
        // Gravity 19 is CENTER_VERTICAL | LEFT. Gravity 17, used for the title, is CENTER.
        layoutParams2.gravity = 19;
        imageView.setLayoutParams(layoutParams2);
        Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).into(imageView);
        imageView.setOnClickListener(new ActivityClickListener(this, 4));
        this.headerLayout.addView(imageView);
        Context applicationContext = getApplicationContext();
        int titleLeft = (int) (screenWidth * 0.0d);
        TextView textView = new TextView(applicationContext);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams3.leftMargin = titleLeft;
        layoutParams3.topMargin = 0;
        layoutParams3.gravity = 17;
        textView.setLayoutParams(layoutParams3);
        textView.setTextAppearance(this, android.R.style.TextAppearance_Medium);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        textView.setTypeface(ResourcesCompat.getFont(this, R.font.josefinsans));
        textView.setText("Select Music");
        this.headerLayout.addView(textView);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen._2sdp);
        View divider = AppUtils.createView(this, 0, contentWidth, dimensionPixelSize);
        divider.setBackgroundResource(R.drawable.selector_shadow);
        this.headerLayout.addView(divider);
        // This frame fills the tab card and holds two frames of half the content width each:
        // gravity 3 is LEFT and 5 is RIGHT.
        FrameLayout tabFrame = AppUtils.createBoxLayout(this, (int) (screenHeight * 0.0d), contentWidth, -1);
        this.tabContainer = tabFrame;
        this.cardContainer.addView(tabFrame);
        FrameLayout frameLayout4 = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(contentWidth / 2, -1);
        layoutParams4.gravity = 3;
        frameLayout4.setLayoutParams(layoutParams4);
        frameLayout4.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruibackground));
        this.tabContainer.addView(frameLayout4);
        FrameLayout frameLayout5 = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(contentWidth / 2, -1);
        layoutParams5.gravity = 5;
        frameLayout5.setLayoutParams(layoutParams5);
        frameLayout5.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruibackground));
        this.tabContainer.addView(frameLayout5);
        CardView cardView2 = new CardView(this, null);
        // Each tab button is 45% of the content width and 6% of the screen height. Device sits at
        // the right of the left half and Online at the left of the right half, so the two meet
        // near the centre.
        FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams((int) (contentWidth * 0.45d), (int) (screenHeight * 0.06d));
        layoutParams6.setMargins(15, 5, 15, 5);
        layoutParams6.gravity = 5;
        cardView2.setLayoutParams(layoutParams6);
        frameLayout4.addView(cardView2);
        // The radius reads the static width set by SelectVideoCategoryActivity. It is 0 if that
        // screen has not run onCreate in this process.
        cardView2.setRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.05d));
        cardView2.setCardBackgroundColor(ContextCompat.getColor(this, R.color.mpusacolorpurple));
        cardView2.setElevation(10.0f);
        TextView textView2 = new TextView(this);
        FrameLayout.LayoutParams layoutParams7 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams7.gravity = 17;
        textView2.setLayoutParams(layoutParams7);
        textView2.setTextSize(2, 14.0f);
        textView2.setTextColor(ContextCompat.getColor(this, R.color.white));
        cardView2.addView(textView2);
        textView2.setTypeface(ResourcesCompat.getFont(this, R.font.josefinsans));
        textView2.setText("Device");
        CardView cardView3 = new CardView(this, null);
        FrameLayout.LayoutParams layoutParams8 = new FrameLayout.LayoutParams((int) (contentWidth * 0.45d), (int) (screenHeight * 0.06d));
        layoutParams8.setMargins(15, 5, 15, 5);
        layoutParams8.gravity = 3;
        cardView3.setLayoutParams(layoutParams8);
        frameLayout5.addView(cardView3);
        cardView3.setRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.05d));
        cardView3.setCardBackgroundColor(ContextCompat.getColor(this, R.color.mpusacolorlightcyan));
        cardView3.setElevation(10.0f);
        TextView textView3 = new TextView(this);
        // Online reuses Device's layout params object.
        textView3.setLayoutParams(layoutParams7);
        textView3.setTextSize(2, 14.0f);
        textView3.setTextColor(ContextCompat.getColor(this, R.color.white));
        cardView3.addView(textView3);
        textView3.setTypeface(ResourcesCompat.getFont(this, R.font.josefinsans));
        textView3.setText("Online");
        // Each listener receives its own card and text first, then the other tab's pair, then a 0
        // or 1 that tells the two apart.
        cardView2.setOnClickListener(new SourceTabClickListener(this, cardView2, textView2, cardView3, textView3, 0));
        cardView3.setOnClickListener(new SourceTabClickListener(this, cardView3, textView3, cardView2, textView2, 1));
        this.recyclerView = new RecyclerView(this, null);
        FrameLayout.LayoutParams layoutParams9 = new FrameLayout.LayoutParams(contentWidth, -1);
        // Gravity 49 is TOP | CENTER_HORIZONTAL.
        layoutParams9.gravity = 49;
        this.recyclerView.setLayoutParams(layoutParams9);
        this.listContainer.addView(this.recyclerView);
        this.musicAdapter = new SongListAdapter(this, musicList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.musicAdapter);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setClipToPadding(false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemViewCacheSize(20);
        this.recyclerView.setNestedScrollingEnabled(false);
        // The shared list is emptied and the adapter told so before ActivityLoadTask starts.
        musicList.clear();
        this.musicAdapter.notifyDataSetChanged();
        new ActivityLoadTask(this, 1).execute(new Void[0]);
        int loadingSize = (int) (contentWidth * 0.2d);
        // The loading box is a square 20% of the content width. It is added to rootLayout last, so
        // it draws above the other views.
        FrameLayout loadingFrame = AppUtils.createBoxLayout(this, 0, loadingSize, loadingSize);
        this.loadingLayout = loadingFrame;
        loadingFrame.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
        this.rootLayout.addView(this.loadingLayout);
        SpinKitView spinKitView = new SpinKitView(this);
        int spinnerSize = (int) (SelectVideoCategoryActivity.screenWidth * 0.15d);
        FrameLayout.LayoutParams layoutParams10 = new FrameLayout.LayoutParams(spinnerSize, spinnerSize);
        layoutParams10.gravity = 17;
        spinKitView.setIndeterminateDrawable(new SpinnerDrawable(7));
        spinKitView.setColor(ContextCompat.getColor(this, R.color.white));
        spinKitView.setLayoutParams(layoutParams10);
        this.loadingLayout.addView(spinKitView);
    }

    @Override
    public final void onDestroy() {
        // The adapter's player is released before the activity is torn down.
        this.musicAdapter.releasePlayer();
        super.onDestroy();
    }
}
