/*
 * Shows a bottom dialog for choosing a fixed-length slice of a music file. onCreate reads the file
 * path and name from the launching intent and reads the track length once through
 * getMusicDuration. If either extra is missing or the length can't be read, it closes at once.
 * Otherwise it builds every view in code: a dimmed full-screen layer, then a rounded card in the
 * bottom 30% of the screen. The card holds a footer with back and next buttons and a "Trim" label,
 * a title row, and a range seek bar. The bar's window length comes from EditorState.durationMs,
 * and changes to the bar go to a TrimRangeListener that also holds the two millisecond labels.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.teldelin.reface.star.mv.maker.funnyface.R;

import app.activity.TrimMusicClickListener;
import app.activity.TrimRangeListener;

import app.render.EditorState;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

import util.AppUtils;

import java.io.File;
import java.io.FileInputStream;

public class TrimMusicDialogActivity extends Activity {
    /**
     * Static, so every instance shares them, and each onCreate overwrites them with the current
     * display size.
     */
    public static int screenHeight;
    public static int screenWidth;
    public FrameLayout container;
    public FrameLayout footerLayout;
    public String musicLink;
    public String musicName;
    public FrameLayout panelLayout;
    public FrameLayout seekbarContainer;
    public FrameLayout titleLayout;
    public int trimStart = 0;

    /**
     * Splits milliseconds into h:m:ss, dropping the hour part when it is zero and padding only the
     * seconds to two digits. Example: 3725000 gives hours 1, remainder 125000, minutes 2 and
     * seconds 5, so "1:2:05"; 65000 gives "1:05".
     */
    public static String formatTime(long millis) {
        int hours = (int) (millis / 3600000);
        long vtm = millis % 3600000;
        int minutes = (int) (vtm / 60000);
        long vtm2 = vtm % 60000;
        int seconds = (int) (vtm2 / 1000);
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }

    /**
     * Returns the duration as a plain millisecond count in decimal, not as formatted time, or
     * null when the file can't be read or has no duration.
     */
    public static String getMusicDuration(String link) {
        String duration = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The retriever reads through the stream's file descriptor, and try-with-resources closes
        // the stream after extraction, also when setDataSource or parsing throws.
        try (FileInputStream inputStream = new FileInputStream(new File(link).getAbsolutePath())) {
            retriever.setDataSource(inputStream.getFD());
            // extractMetadata returns a string; if it is null or not a number, Long.parseLong
            // throws and the catch leaves duration null.
            long durationMillis = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // The value is cast to int before it becomes text, and onCreate later parses this
            // string back with Integer.parseInt.
            duration = "" + ((int) durationMillis);
        } catch (Exception e) {
            // unreadable, or no duration: null
        }
        // Released in its own try after the first block, so release runs whether reading succeeded
        // or not, and a failing release can't change the returned value.
        try {
            retriever.release();
        } catch (Exception e) {
        }
        return duration;
    }

    @Override // android.app.Activity
    public final void onCreate(final Bundle savedInstanceState) {
        // Requests FEATURE_NO_TITLE and FLAG_FULLSCREEN; a window feature has to be requested
        // before setContentView, or Android rejects it.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trim_music_layout);
        this.musicLink = getIntent().getStringExtra("link_music");
        this.musicName = getIntent().getStringExtra("name_music");
        // Without both extras, or with a track whose duration can't be read, nothing is built.
        // The activity closes right away and returns so no later step sees a null. The duration is
        // read once here.
        String duration = this.musicLink == null ? null : getMusicDuration(this.musicLink);
        if (this.musicName == null || duration == null) {
            Toast.makeText(this, "Can't select this music", 0).show();
            finish();
            return;
        }
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        this.container = (FrameLayout) findViewById(R.id.trim_music_layout_container);
        // Full-screen layer under the card; the black_a80 color at alpha 0.5 dims whatever lies
        // behind the dialog.
        View blur_layer = AppUtils.createBottomFrame(this, 0, screenWidth, screenHeight);
        this.container.addView(blur_layer);
        blur_layer.setBackgroundColor(ContextCompat.getColor(this, R.color.black_a80));
        blur_layer.setAlpha(0.5f);
        CardView cardView = new CardView(this, null);
        // The card spans the full width and 30% of the screen height. Gravity 81 is bottom plus
        // horizontal center, so it sits along the bottom edge. Its radius is 5% of the width, e.g.
        // 54 px on a 1080-wide screen.
        FrameLayout.LayoutParams cardLayoutParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenHeight * 0.3d));
        cardLayoutParams.setMargins(0, 5, 0, 0);
        cardLayoutParams.gravity = 81;
        cardView.setLayoutParams(cardLayoutParams);
        this.container.addView(cardView);
        cardView.setRadius((int) (screenWidth * 0.05d));
        cardView.setCardBackgroundColor(getResources().getColor(R.color.white));
        this.panelLayout = AppUtils.createFrameLayout(this, 0, screenWidth, (int) (screenHeight * 0.3d));
        this.panelLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.text_subtitles));
        cardView.addView(this.panelLayout);
        this.footerLayout = AppUtils.createFrameLayout(this, 0, screenWidth, (int) (screenHeight * 0.1d));
        this.panelLayout.addView(this.footerLayout);
        Context applicationContext = getApplicationContext();
        int marginLeft = (int) (screenWidth * 0.03d);
        // Buttons are sized from SelectVideoCategoryActivity's static screen fields, not this
        // class's, so those must already hold a value; a 2000-high screen gives a 100 px side.
        int bnt_size = (int) (SelectVideoCategoryActivity.screenHeight * 0.05d);
        FrameLayout cancel_layer = AppUtils.createCellView(applicationContext, marginLeft, bnt_size, bnt_size);
        this.footerLayout.addView(cancel_layer);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.yellow_background)});
        gradientDrawable.setCornerRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.03d));
        cancel_layer.setBackground(gradientDrawable);
        // Both multiply by 0, so each icon sits at its cell's top-left corner with no offset.
        int marginLeft2 = (int) (SelectVideoCategoryActivity.screenWidth * 0);
        int marginTop = (int) (SelectVideoCategoryActivity.screenHeight * 0);
        View cancel_icon = AppUtils.createImageView(applicationContext, marginLeft2, marginTop, bnt_size, bnt_size);
        cancel_icon.setBackgroundResource(R.drawable.ic_left_arrow);
        cancel_layer.addView(cancel_icon);
        // One listener type serves both buttons; the int passed (0 here, 1 for the next button) is
        // what tells the two apart.
        cancel_layer.setOnClickListener(new TrimMusicClickListener(this, 0));
        FrameLayout next_layer = AppUtils.createRightButton(applicationContext, marginLeft, bnt_size, bnt_size);
        this.footerLayout.addView(next_layer);
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.yellow_background)});
        gradientDrawable2.setCornerRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.03d));
        next_layer.setBackground(gradientDrawable2);
        View next_icon = AppUtils.createImageView(applicationContext, marginLeft2, marginTop, bnt_size, bnt_size);
        next_icon.setBackgroundResource(R.drawable.ic_right_arrow);
        next_layer.addView(next_icon);
        next_layer.setOnClickListener(new TrimMusicClickListener(this, 1));
        TextView textView = new TextView(this);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        textLayoutParams.gravity = 17;
        textView.setLayoutParams(textLayoutParams);
        // Unit 2 is scaled pixels, so the label follows the user's font size setting.
        textView.setTextSize(2, 16.0f);
        textView.setTypeface(ResourcesCompat.getFont(this, R.font.fromcartoonblocks));
        textView.setTextColor(getResources().getColor(R.color.white));
        this.footerLayout.addView(textView);
        textView.setText("Trim");
        this.titleLayout = AppUtils.createBottomFrame(this, 0, screenWidth, (int) (screenHeight * 0.05d));
        this.panelLayout.addView(this.titleLayout);
        TextView titleTextView = new TextView(this);
        FrameLayout.LayoutParams titleTextLayoutParams = new FrameLayout.LayoutParams(-2, -2);
        titleTextLayoutParams.gravity = 17;
        titleTextView.setLayoutParams(titleTextLayoutParams);
        titleTextView.setTextSize(2, 16.0f);
        titleTextView.setTypeface(ResourcesCompat.getFont(this, R.font.fromcartoonblocks));
        titleTextView.setTextColor(getResources().getColor(R.color.white));
        this.titleLayout.addView(titleTextView);
        titleTextView.setGravity(17);
        String name = this.musicName;
        // Names over 30 characters keep the first 29 plus "..", so a 40-character name shows as 31
        // characters.
        if (this.musicName.length() > 30) {
            name = this.musicName.substring(0, 29) + "..";
        }
        titleTextView.setText(name);
        this.seekbarContainer = AppUtils.createFrameLayout(this, (int) (screenHeight * 0.1d), screenWidth, (int) (screenHeight * 0.15d));
        this.panelLayout.addView(this.seekbarContainer);
        CrystalRangeSeekbar rangeSeekbar = new CrystalRangeSeekbar(this, null, 0);
        FrameLayout.LayoutParams rangeSeekbarlayoutParams = new FrameLayout.LayoutParams(screenWidth, -2);
        rangeSeekbarlayoutParams.gravity = 17;
        rangeSeekbar.setLayoutParams(rangeSeekbarlayoutParams);
        // Both values are in milliseconds: the track length and the clip length the editor uses.
        int maxtime = Integer.parseInt(duration);
        int interval = EditorState.durationMs;
        // center the fixed-length trim window in the track
        int starLeftValue = ((maxtime - interval) / 2) - 1;
        // Example: a 30000 ms track with a 10000 ms window gives (20000 / 2) - 1 = 9999, so the
        // thumbs start at 9999 and 19999. A track shorter than the window gives a negative value,
        // which is clamped here to 0.
        if (starLeftValue < 0) {
            starLeftValue = 0;
        }
        rangeSeekbar.setMinValue(0.0f);
        rangeSeekbar.setMaxValue(maxtime);
        rangeSeekbar.setMinStartValue(starLeftValue);
        rangeSeekbar.setMaxStartValue(starLeftValue + interval);
        rangeSeekbar.setBarColor(getResources().getColor(R.color.gray));
        rangeSeekbar.setBarHighlightColor(getResources().getColor(R.color.pink_20));
        rangeSeekbar.setLeftThumbColor(getResources().getColor(R.color.pink_20));
        rangeSeekbar.setRightThumbColor(getResources().getColor(R.color.pink_20));
        rangeSeekbar.setLeftThumbHighlightColor(getResources().getColor(R.color.white));
        rangeSeekbar.setRightThumbHighlightColor(getResources().getColor(R.color.white));
        rangeSeekbar.setDataType(2);
        // The fixed gap keeps the thumbs interval apart, so the selected range stays at the clip
        // length while it is moved.
        rangeSeekbar.setFixGap(interval);
        // apply() comes after all the setters so the bar takes up the values set above.
        rangeSeekbar.apply();
        this.seekbarContainer.addView(rangeSeekbar);
        TextView leftText = new TextView(this);
        FrameLayout.LayoutParams leftTextlayoutParams = new FrameLayout.LayoutParams(-2, -2);
        leftTextlayoutParams.gravity = 19;
        leftTextlayoutParams.leftMargin = (int) (SelectVideoCategoryActivity.screenWidth * 0.04d);
        leftTextlayoutParams.topMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.03d);
        leftText.setLayoutParams(leftTextlayoutParams);
        leftText.setTextSize(2, 13.0f);
        leftText.setTypeface(ResourcesCompat.getFont(this, R.font.fromcartoonblocks));
        leftText.setTextColor(getResources().getColor(R.color.white));
        this.seekbarContainer.addView(leftText);
        // The labels show raw millisecond values that match the starting thumbs, not formatTime
        // output.
        leftText.setText("" + starLeftValue);
        TextView rightText = new TextView(this);
        FrameLayout.LayoutParams rightTextlayoutParams = new FrameLayout.LayoutParams(-2, -2);
        rightTextlayoutParams.gravity = 21;
        rightTextlayoutParams.rightMargin = (int) (SelectVideoCategoryActivity.screenWidth * 0.04d);
        rightTextlayoutParams.topMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.03d);
        rightText.setLayoutParams(rightTextlayoutParams);
        rightText.setTextSize(2, 13.0f);
        rightText.setTypeface(ResourcesCompat.getFont(this, R.font.fromcartoonblocks));
        rightText.setTextColor(getResources().getColor(R.color.white));
        this.seekbarContainer.addView(rightText);
        rightText.setText("" + (starLeftValue + interval));
        // Attached last, once both labels exist; the listener gets both TextViews along with the
        // activity.
        rangeSeekbar.setOnRangeSeekbarChangeListener(new TrimRangeListener(this, leftText, rightText));
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
    }
}
