/*
 * Edits a photo's transparency behind a brush overlay with undo and redo, and builds a result
 * bitmap from the edit. onCreate wires the views to listener classes picked by integer codes and
 * starts two BitmapRotateTask threads. onSegmentationFinished then copies sourceBitmap into the
 * mutable currentBitmap and keeps the segmentMask pixels in originalPixels. restoreOverlayPixels,
 * clearSemiTransparentPixels and buildResultBitmap share an alpha-150 marker: restoring adds it,
 * and the other two turn marked pixels transparent. currentBitmap, mode, brushSize and the
 * undo/redo stacks are shared public state, so onSegmentationFinished must run before any pixel
 * pass.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.BrushImageView;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.TouchImageView;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;

import app.activity.AdInitializationListener;
import app.activity.BitmapRotateTask;
import app.activity.EditorToolClickListener;
import app.activity.BrushSeekBarListener;
import app.activity.DrawingTouchListener;
import app.activity.RemoveBgDialogListener;

import app.categorycards.ColorPickerAdapter;

import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

import app.callbacks.ColorItemListener;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public class RemoveAutoBackgroundActivity extends AppCompatActivity {
    /**
     * Chooses the done button's label in onCreate: true shows "Save" and false shows "Done".
     */
    public static final Boolean SAVE_MODE = false;
    public ImageView firstToolIcon;
    public TextView firstToolLabel;
    public ImageView secondToolIcon;
    public TextView secondToolLabel;
    public ImageView thirdToolIcon;
    public TextView thirdToolLabel;
    public ImageView fourthToolIcon;
    public TextView fourthToolLabel;

    public FrameLayout adContainer;
    public AdManagerAdView adView;
    public Canvas canvas;
    public int mode;
    public int bitmapWidth;
    public int bitmapHeight;
    public boolean isPanning;
    public TextView doneButton;
    public View redoButton;
    public View undoButton;
    public TextView redoCountLabel;
    public TextView undoCountLabel;
    public float touchX;
    public float touchY;
    public View eraseButton;
    public View drawOverlay;
    public Bitmap currentBitmap;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public ProgressDialog progressDialog;
    public ProgressDialog loadingDialog;
    public TouchImageView imageView;
    public String imagePath;
    public BrushImageView brushView;
    /**
     * Stays 1.0 until onCreate reads the display density, and then scales both brushProgress and
     * the non-fixed brush size formula.
     */
    public float density = 1.0f;
    public RelativeLayout rootLayout;
    /**
     * Mode values shared with brushView.setMode. The mode field must hold one of these for
     * updateBrushSize and buildResultBitmap to branch correctly.
     */
    public final int initialMode = 5;
    /**
     * Starts as 10 and is multiplied by density in onCreate, so on a density-2.0 screen it becomes
     * 20. Only non-fixed brush modes overwrite it, which lets switchToBrushMode restore the last
     * free brush size.
     */
    public int brushProgress = 10;
    public final int brushMode = 1;
    public TextView sizeLabel;
    public View panelView;
    public final int fixedSizeMode = 4;
    public int lastCursorY;
    public int currentTool = 1;
    public SeekBar brushSizeBar;
    public final int overlayMode = 6;
    public Path brushPath;
    /**
     * Row-major ARGB pixels of segmentMask, indexed with currentBitmap's width. The mask therefore
     * needs at least as many pixels as currentBitmap for restoreOverlayPixels to stay in range.
     */
    public int[] originalPixels;
    public int pixelWidth;
    public int pixelHeight;
    public final int cutoutMode = 3;

    /**
     * These two lists and strokeHistory are all emptied together when segmentation finishes, so no
     * earlier edits survive a new result.
     */
    public final Vector undoPoints = new Vector();
    public final Vector redoPoints = new Vector();
    public final ArrayList strokeHistory = new ArrayList();
    /**
     * Holds Bitmaps, as the casts in releaseBitmaps require, and their counts drive the button
     * labels. releaseBitmaps sets both stacks to null, so nothing may touch them after that.
     */
    public Stack undoStack = new Stack();
    public Stack redoStack = new Stack();
    public float brushSize = 50.0f;
    public Bitmap sourceBitmap;
    public Bitmap segmentMask;
    public Paint brushPaint;
    /**
     * Matches the threshold seek bar's starting progress of 80 and reaches brushView only through
     * setBrushCenter.
     */
    public int threshold = 80;
    public int pendingMode;
    public boolean hasDrawn;
    public int strokeWidth;
    public View backgroundView;


    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE and 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN. The
        // feature request must come before setContentView or the platform throws.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_autoremove_bakground);
        // Neither this thread nor the one started later with code 0 is joined, so both run
        // alongside the rest of onCreate.
        BitmapRotateTask loadBitmapTaskFrame2 = new BitmapRotateTask(this, 1);
        Thread t2 = new Thread(loadBitmapTaskFrame2);
        t2.start();
        this.rootLayout = (RelativeLayout) findViewById(R.id.relativeMainLayout);
        this.imagePath = getIntent().getStringExtra("path");
        TextView textView = (TextView) findViewById(R.id.saveOkayText);
        this.doneButton = textView;
        textView.setTypeface(ResourcesCompat.getFont(this, R.font.josefinsans));
        this.redoButton = findViewById(R.id.imageviewRedo);
        this.undoButton = findViewById(R.id.imageviewUndo);
        this.redoCountLabel = (TextView) findViewById(R.id.textviewRedo);
        this.undoCountLabel = (TextView) findViewById(R.id.textviewUndo);
        this.eraseButton = findViewById(R.id.clickToSaveAutoRemove);
        this.drawOverlay = findViewById(R.id.comapreAutoRemoveEffect);
        this.backgroundView = findViewById(R.id.colorpickerBackgroundView);
        this.density = getResources().getDisplayMetrics().density;
        // Converts the starting size to pixels before it feeds updateBrushSize and the seek bar
        // below.
        this.brushProgress = (int) (this.brushProgress * this.density);
        this.panelView = findViewById(R.id.relativeRecycleAutoRemove);
        findViewById(R.id.imgTranspaerentAutoRemove).setOnClickListener(new EditorToolClickListener(this, 3));
        findViewById(R.id.clickToBackButton).setOnClickListener(new EditorToolClickListener(this, 4));
        this.brushPath = new Path();
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        // The dialog cannot be cancelled by touch or back. In this class it is dismissed only at
        // the end of onSegmentationFinished.
        ProgressDialog progressDialog2 = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Dialog);
        this.progressDialog = progressDialog2;
        progressDialog2.setMessage("Please wait, Photo Processing...");
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();

        this.imageView = (TouchImageView) findViewById(R.id.touchImageviewAutoRemove);
        this.brushView = (BrushImageView) findViewById(R.id.brushViewAutoRemove);
        this.imageView.setOnTouchListener(new DrawingTouchListener(this, 1));
        this.sizeLabel = (TextView) findViewById(R.id.brushSizeAutoRemove);
        this.undoButton.setOnClickListener(new EditorToolClickListener(this, 0));
        this.redoButton.setOnClickListener(new EditorToolClickListener(this, 1));
        this.eraseButton.setOnClickListener(new EditorToolClickListener(this, 2));
        this.imageView.setOnTouchListener(new DrawingTouchListener(this, 1));
        SeekBar seekBar1 = (SeekBar) findViewById(R.id.seekbar);
        this.brushSizeBar = seekBar1;
        seekBar1.setOnSeekBarChangeListener(new BrushSeekBarListener(this, 0));
        SeekBar thresholdBar = (SeekBar) findViewById(R.id.seekbarOffsetAutoRemove);
        thresholdBar.setOnSeekBarChangeListener(new BrushSeekBarListener(this, 1));
        this.drawOverlay.setOnTouchListener(new DrawingTouchListener(this, 0));
        thresholdBar.setProgress(80);
        // This runs while mode is still 0, so the non-fixed formula applies. With density 2.0 and
        // progress 20 that gives 20 × 0.7222222 × 2 + 50 ≈ 78.9, a radius of about 39.4.
        updateBrushSize(this.brushProgress);
        this.brushSizeBar.setProgress(this.brushProgress);
        this.sizeLabel.setText("Threshold \n color");
        // The view and the field are both set to initialMode so that later branches on mode agree
        // with what brushView draws.
        this.brushView.setMode(this.initialMode);
        this.mode = this.initialMode;
        BitmapRotateTask loadBitmapTask = new BitmapRotateTask(this, 0);
        Thread t1 = new Thread(loadBitmapTask);
        t1.start();
        // The brush starts at the screen's centre, for example (540, 1170) on a 1080×2340 display.
        int screenWidth = screenSize.x / 2;
        int screenHeight = screenSize.y / 2;
        setBrushCenter(screenWidth, screenHeight);

        // Eleven swatches, and selectedIndex 0 marks the first, color_trans, as chosen at start.
        ArrayList colorList = new ArrayList();
        colorList.add(Integer.valueOf(ContextCompat.getColor(this, R.color.color_trans)));
        colorList.add(Integer.valueOf(ContextCompat.getColor(this, R.color.black)));
        colorList.add(Integer.valueOf(ContextCompat.getColor(this, R.color.colorAccent)));
        colorList.add(Integer.valueOf(ContextCompat.getColor(this, R.color.color_picker_autoremove_back_1)));
        colorList.add(Integer.valueOf(ContextCompat.getColor(this, R.color.color_picker_autoremove_back_2)));
        colorList.add(Integer.valueOf(ContextCompat.getColor(this, R.color.color_picker_autoremove_back_3)));
        colorList.add(Integer.valueOf(ContextCompat.getColor(this, R.color.color_picker_autoremove_back_4)));
        colorList.add(Integer.valueOf(ContextCompat.getColor(this, R.color.color_picker_autoremove_back_5)));
        colorList.add(Integer.valueOf(ContextCompat.getColor(this, R.color.color_picker_autoremove_back_6)));
        colorList.add(Integer.valueOf(ContextCompat.getColor(this, R.color.color_picker_autoremove_back_7)));
        colorList.add(Integer.valueOf(ContextCompat.getColor(this, R.color.color_picker_autoremove_back_8)));

        ColorPickerAdapter colorAdapter = new ColorPickerAdapter();
        colorAdapter.selectedIndex = 0;
        colorAdapter.colors = colorList;
        RecyclerView colorRecyclerView = (RecyclerView) findViewById(R.id.recylceviewColorPicker);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, giving a single scrolling row of
        // swatches.
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        colorRecyclerView.setItemAnimator(new DefaultItemAnimator());
        colorRecyclerView.setAdapter(colorAdapter);

        colorAdapter.listener = new ColorItemListener(this, 8);

        this.firstToolIcon = (ImageView) findViewById(R.id.imageViewEraseButton);
        this.firstToolLabel = (TextView) findViewById(R.id.textviewEraseButton);
        this.secondToolIcon = (ImageView) findViewById(R.id.imageViewRestorePhoto);
        this.secondToolLabel = (TextView) findViewById(R.id.textviewRestorePhoto);
        this.thirdToolIcon = (ImageView) findViewById(R.id.imageviewZoomPhoto);
        this.thirdToolLabel = (TextView) findViewById(R.id.textviewZoomPhoto);
        this.fourthToolIcon = (ImageView) findViewById(R.id.imageviewBackgroundPhoto);
        this.fourthToolLabel = (TextView) findViewById(R.id.textviewBackgroundPhoto);
        findViewById(R.id.linearEraseButton).setOnClickListener(new EditorToolClickListener(this, 5));
        findViewById(R.id.linearRestoreButton).setOnClickListener(new EditorToolClickListener(this, 6));
        findViewById(R.id.linearZoomPhoto).setOnClickListener(new EditorToolClickListener(this, 7));
        findViewById(R.id.linearBackgroundPhoto).setOnClickListener(new EditorToolClickListener(this, 8));
        // Any exception here is swallowed, so an ad failure still lets the button label and the
        // brush paint below be set up.
        try {
            if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                MobileAds.initialize(this, new AdInitializationListener(this, 2));
                MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
                this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                Display adDisplay = getWindowManager().getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                adDisplay.getMetrics(metrics);
                float density2 = metrics.density;
                // The container has usually not been laid out yet during onCreate, so a width of 0
                // falls back to the full screen width.
                float adWidth = this.adContainer.getWidth();
                if (adWidth == 0.0f) {
                    adWidth = metrics.widthPixels;
                }
                // Dividing by density gives dp, the unit the adaptive banner size expects: 1080 px
                // at density 2.75 gives 392.
                int adWidthPx = (int) (adWidth / density2);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidthPx);
                loadBannerAd(adSize);
            } else {
                // Without a network no adView is created, so the lifecycle methods below find it
                // null and skip it, and the container collapses to zero height.
                this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
                this.adContainer.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
        }
        if (SAVE_MODE) {
            this.doneButton.setText("Save");
        } else {
            this.doneButton.setText("Done");
        }
        // When drawn with this paint, MULTIPLY multiplies red into the destination, which keeps
        // its red channel and zeroes green and blue; round joins and caps smooth the stroke ends.
        Paint p = new Paint();
        this.brushPaint = p;
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        this.brushPaint.setColor(Color.RED);
        this.brushPaint.setStyle(Paint.Style.STROKE);
        this.brushPaint.setAntiAlias(true);
        this.brushPaint.setStrokeJoin(Paint.Join.ROUND);
        this.brushPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before super.onDestroy, and the bitmaps are freed after it with
        // any error only printed.
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        try {
            releaseBitmaps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseAdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    // Pixels marked with alpha 150 become fully transparent.
    public void clearSemiTransparentPixels() {
        // Each pass rewrites the shared width and height fields from currentBitmap, so whatever
        // pass ran last decides their values.
        bitmapWidth = currentBitmap.getWidth();
        bitmapHeight = currentBitmap.getHeight();
        int[] pixels = new int[(currentBitmap.getWidth() * currentBitmap.getHeight())];
        currentBitmap.getPixels(pixels, 0, currentBitmap.getWidth(), 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
        pixelWidth = bitmapWidth;
        pixelHeight = bitmapHeight;
        for (int y = 0; y < pixelHeight; y++) {
            for (int x = 0; x < pixelWidth; x++) {
                int index = (bitmapWidth * y) + x;
                // Only alpha exactly 150 matches, so 0x96FF0000 becomes 0 while 0x95FF0000 or an
                // opaque pixel is kept. A pixel whose own alpha was 150 is cleared as well.
                if (((pixels[index] >> 24) & 255) == 150) {
                    pixels[index] = 0;
                }
            }
        }
        // The cleared pixels are written back into currentBitmap itself. This needs the mutable
        // bitmap made in onSegmentationFinished.
        currentBitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        imageView.invalidate();
    }

    /**
     * Each button is enabled at full opacity when its stack has entries and is greyed to 0.3 when
     * the stack is empty. Each count label shows the stack size or stays blank.
     */
    public void updateUndoRedoButtons() {
        imageView.invalidate();
        if (undoStack.size() > 0) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
        TextView textView = undoCountLabel;
        String undoText = "";
        // The undo label is built from a fresh expression, so undoText still holds the empty
        // string when it is reused for the redo label.
        textView.setText(undoStack.size() > 0 ? String.valueOf(undoStack.size()) : undoText);
        if (redoStack.size() > 0) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
        TextView textView2 = redoCountLabel;
        if (redoStack.size() > 0) {
            undoText = String.valueOf(redoStack.size());
        }
        textView2.setText(undoText);
    }

    // Fully transparent pixels get their original color back, marked with alpha 150.
    public void restoreOverlayPixels() {
        bitmapWidth = currentBitmap.getWidth();
        bitmapHeight = currentBitmap.getHeight();
        int[] pixels = new int[(currentBitmap.getWidth() * currentBitmap.getHeight())];
        currentBitmap.getPixels(pixels, 0, currentBitmap.getWidth(), 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
        pixelWidth = bitmapWidth;
        pixelHeight = bitmapHeight;
        for (int y = 0; y < pixelHeight; y++) {
            for (int x = 0; x < pixelWidth; x++) {
                int index = (bitmapWidth * y) + x;
                // Only pixels with alpha 0 change. The mask's alpha is dropped and its RGB is
                // kept, so mask pixel 0xFF336699 over a transparent pixel becomes 0x96336699.
                int alpha = (pixels[index] >> 24) & 255;
                int originalColor = originalPixels[index];
                int red = (originalColor >> 16) & 255;
                int green = (originalColor >> 8) & 255;
                int blue = originalColor & 255;
                if (alpha == 0) {
                    // The 150 alpha is the marker that clearSemiTransparentPixels and
                    // buildResultBitmap look for, so a restore followed by either one makes these
                    // pixels transparent again.
                    pixels[index] = (150 << 24) | (red << 16) | (green << 8) | blue;
                }
            }
        }
        currentBitmap.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        imageView.invalidate();
    }

    /**
     * Recycles the source, the mask and every bitmap on both stacks, then sets the stacks to null.
     * A non-Bitmap entry throws inside the try, which leaves the rest unreleased, and
     * currentBitmap is not recycled here.
     */
    public void releaseBitmaps() {
        try {
            if (sourceBitmap != null) {
                sourceBitmap.recycle();
                sourceBitmap = null;
            }
            if (segmentMask != null) {
                segmentMask.recycle();
                segmentMask = null;
            }
            while (!undoStack.empty()) {
                ((Bitmap) undoStack.pop()).recycle();
            }
            while (!redoStack.empty()) {
                ((Bitmap) redoStack.pop()).recycle();
            }
            this.undoStack = null;
            this.redoStack = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In any mode other than cutoutMode the caller receives currentBitmap itself, so later edits
     * show through it. In cutoutMode it receives a new copy with marked pixels cleared, and
     * currentBitmap is left unchanged.
     */
    public Bitmap buildResultBitmap() {
        if (mode != cutoutMode) {
            return currentBitmap;
        }
        bitmapWidth = currentBitmap.getWidth();
        bitmapHeight = currentBitmap.getHeight();
        pixelWidth = bitmapWidth;
        pixelHeight = bitmapHeight;
        int[] pixels = new int[(currentBitmap.getWidth() * currentBitmap.getHeight())];
        currentBitmap.getPixels(pixels, 0, currentBitmap.getWidth(), 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight());
        for (int y = 0; y < pixelHeight; y++) {
            for (int x = 0; x < pixelWidth; x++) {
                int index = (bitmapWidth * y) + x;
                if (((pixels[index] >> 24) & 255) == 150) {
                    pixels[index] = 0;
                }
            }
        }
        Bitmap result = Bitmap.createBitmap(currentBitmap.getWidth(), currentBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        return result;
    }

    /**
     * Needs sourceBitmap and segmentMask to be set already. Because it touches views and dismisses
     * the dialog, it must run on the main thread.
     */
    public void onSegmentationFinished() {
        int bmpWidth = sourceBitmap.getWidth();
        int bmpHeight = sourceBitmap.getHeight();
        this.canvas = null;

        // The copy is made because a new ARGB_8888 bitmap is mutable, which the setPixels calls in
        // the pixel passes need.
        currentBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(currentBitmap);
        this.canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, null);
        this.imageView.setImageBitmap(currentBitmap);
        // The double is float 0.9 widened, so the image opens at 90% zoom focused on its centre.
        this.imageView.setZoom(0.8999999761581421d, 0.5f, 0.5f);

        int[] maskPixels = new int[(segmentMask.getWidth() * segmentMask.getHeight())];
        originalPixels = maskPixels;
        segmentMask.getPixels(maskPixels, 0, segmentMask.getWidth(), 0, 0, segmentMask.getWidth(), segmentMask.getHeight());

        // Clearing the point lists and history before refreshing the buttons makes the counts
        // start from the new image.
        undoPoints.clear();
        strokeHistory.clear();
        redoPoints.clear();
        imageView.setPan(false);
        brushView.invalidate();
        updateUndoRedoButtons();
        progressDialog.dismiss();
    }


    /**
     * Called only when a network is available. Any view already in the container is replaced by a
     * banner sized for the current orientation, which then starts loading.
     */
    public void loadBannerAd(AdSize adSize) {
        this.adView = new AdManagerAdView(this);
        this.adView.setAdUnitId(getResources().getString(R.string.Admob_Banner_Ads));
        this.adView.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
        this.adContainer.removeAllViews();
        this.adContainer.addView(this.adView);
        this.adView.setAdSizes(adSize);
        this.adView.loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * In fixedSizeMode brushSize ignores density and brushProgress is left alone: progress 70
     * gives 70 × 0.5714286 + 60 = 100, a radius of 50. Every other mode scales by density and
     * records the progress.
     */
    public void updateBrushSize(int progress) {
        if (mode == fixedSizeMode) {
            brushSize = (((float) progress) * 0.5714286f) + 60.0f;
        } else {
            brushSize = (((float) progress) * 0.7222222f * density) + 50.0f;
            brushProgress = progress;
        }
        brushView.radius = brushSize / 2.0f;
        brushView.invalidate();
    }

    /**
     * The dialog is cancelable, so back or an outside tap closes it without running either
     * listener; "Yes" and "No" go to RemoveBgDialogListener with codes 0 and 1.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog);
        builder.setMessage("Are you sure want to back ?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new RemoveBgDialogListener(this, 0));
        builder.setNegativeButton("No", new RemoveBgDialogListener(this, 1));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Dialog buttons exist only after show(), so styling must follow it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.mpusacoloruiheader));
        Button yesButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Bold is applied on top of the button's current typeface.
        yesButton.setTypeface(yesButton.getTypeface(), Typeface.BOLD);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.mpusacoloruiheader));

        Button noButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        noButton.setTypeface(noButton.getTypeface(), Typeface.BOLD);
    }


    /**
     * The parameters shadow the touchX and touchY fields, so only brushView receives the new
     * centre. The radius is recomputed from the current brushSize each time.
     */
    public void setBrushCenter(float touchX, float touchY) {
        BrushImageView brushImageView = brushView;
        brushImageView.threshold = threshold;
        brushImageView.centerX = touchX;
        brushImageView.centerY = touchY;
        brushImageView.radius = brushSize / 2.0f;
        brushImageView.invalidate();
    }

    /**
     * Static and fed an activity, it highlights the first tool in purple and resets the others to
     * light cyan. Any exception silently stops the remaining steps, for example when currentBitmap
     * is still null before segmentation finishes.
     */
    public static void switchToBrushMode(RemoveAutoBackgroundActivity activity) {
        try {
            activity.firstToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorpurple));
            activity.firstToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorpurple));
            activity.secondToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
            activity.secondToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
            activity.thirdToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
            activity.thirdToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
            activity.fourthToolIcon.setColorFilter(activity.getResources().getColor(R.color.mpusacolorlightcyan));
            activity.fourthToolLabel.setTextColor(activity.getResources().getColor(R.color.mpusacolorlightcyan));
            // GONE hides the panel and frees its layout space. The overlay below uses INVISIBLE,
            // which keeps its space.
            activity.panelView.setVisibility(View.GONE);
            // mode is changed before updateBrushSize so that the density-scaled formula and the
            // stored brushProgress are used.
            activity.mode = activity.brushMode;
            activity.brushView.setMode(activity.mode);
            activity.sizeLabel.setText("Brush size");
            activity.updateBrushSize(activity.brushProgress);
            activity.brushSizeBar.setProgress(activity.brushProgress);
            // Clearing the alpha-150 pixels here removes any restored overlay from currentBitmap
            // before brush editing starts.
            activity.clearSemiTransparentPixels();
            activity.drawOverlay.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }
}
