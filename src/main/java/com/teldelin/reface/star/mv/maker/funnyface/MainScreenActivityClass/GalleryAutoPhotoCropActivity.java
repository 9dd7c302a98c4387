/*
 * Builds a two-level photo picker in code on top of a layout: a folder list and a photo grid share
 * one area below a header, and a bottom bar holds a hint, a Done button and a check button. In
 * onStart two content observers are registered on the external images store, each paired with a
 * handler, and the permission check then sends code 1001 to the folder handler; onStop stops
 * worker threads and tears all of this down again. Results from activities this screen starts are
 * handled in onActivityResult. Request 11111 appends the static crop bitmap to EditorState.bitmaps
 * and shows an interstitial. Request 338 rebuilds that list as per-frame bitmaps, and request 2000
 * passes its result straight back.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.ads.AdEventListener;
import app.ads.InterstitialAdHelper;

import app.activity.PermissionActivity;
import app.activity.GalleryHandler;
import app.activity.GalleryContentObserver;
import app.activity.GallerySelectionClickListener;
import app.activity.AlbumItemClickListener;
import app.activity.CropTouchListener;

import app.categorycards.AlbumListAdapter;

import filter.FilterProcessor;

import app.render.EditorState;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

import java.io.File;
import java.util.ArrayList;

import util.AppUtils;

import app.callbacks.ColorItemListener;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Extends PermissionActivity; its checkPermissions call, made from onStart, leads into the
 * onPermissionGranted override below.
 */
public class GalleryAutoPhotoCropActivity extends PermissionActivity {
    /**
     * Static, so it is shared by every instance; onCreate clears it, so entries from an earlier
     * visit to this screen do not carry over.
     */
    public static final ArrayList tempImages = new ArrayList();
    /**
     * Read when request 11111 returns: a non-null value is appended to EditorState.bitmaps, and
     * null makes this activity finish as cancelled.
     */
    public static Bitmap cropBitmap;
    /**
     * Set from the default display in onCreate. Most sizes in this class come from
     * SelectVideoCategoryActivity's fields instead; only the banner's top margin and the bottom
     * bar's inner margins use these.
     */
    public static int screenWidth;
    public static int screenHeight;
    public AdManagerAdView adView;
    public AdSize adSize;
    public TextView titleView;
    public FrameLayout rootLayout;
    /**
     * Created in onStart and nulled in onStop; gets code 1001 on permission grant when photoMode
     * is false.
     */
    public GalleryHandler folderHandler;
    public GalleryContentObserver folderObserver;
    /**
     * Created in onStart and nulled in onStop; sendHandlerMessage checks it for null, so messages
     * sent while stopped are dropped.
     */
    public GalleryHandler photoHandler;
    public AlbumListAdapter photoAdapter;
    public AlbumListAdapter folderAdapter;
    public GridView photoGrid;
    public ListView folderList;
    public LinearLayout filterContainer;
    public FrameLayout listContainer;
    public FrameLayout gridContainer;
    public GalleryContentObserver photoObserver;
    public ProgressBar progressBar;
    public TextView hintView;
    /**
     * Taken from the "limit_number" extra, defaulting to 0, and shown in the hint text.
     */
    public int selectLimit = 0;
    /**
     * MediaStore column names: bucket id, bucket display name and file data path.
     */
    public final String[] bucketProjection = {"bucket_id", "bucket_display_name", "_data"};
    public final String[] imageProjection = {"_id", "_display_name", "_data"};
    /**
     * Chooses which handler receives the permission message; onStart sets it back to false.
     */
    public boolean photoMode = false;
    /**
     * Both worker threads are interrupted and joined in onStop.
     */
    public Thread scanThread;
    public Thread cropThread;
    public ArrayList pendingList;
    public String selectedPath;
    public int pendingHeight;
    public int pendingWidth;

    public ArrayList cachedItems;
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    /**
     * When non-null, each request-338 frame is the masked image centred on a copy of this bitmap;
     * when null, each frame is the source bitmap unchanged.
     */
    public Bitmap backgroundBitmap;
    public Typeface typeface;

    // Lets other classes run the default back behaviour, bypassing this class's override.
    public static void callSuperBackPressed(GalleryAutoPhotoCropActivity activity) {
        activity.superBackPressed();
    }

    @Override
    public final void onPermissionGranted() {
        // Code 1001 goes to photoHandler in photo mode and to folderHandler otherwise.
        if (this.photoMode) {
            Message msg = this.photoHandler.obtainMessage();
            msg.what = 1001;
            msg.sendToTarget();
        } else {
            Message msg = this.folderHandler.obtainMessage();
            msg.what = 1001;
            msg.sendToTarget();
        }
    }

    /**
     * The folder margin is a quarter of the display width (1080 gives 270). The photo margin uses
     * SelectVideoCategoryActivity.screenWidth. In each switch both branches assign the same value,
     * so viewType does not change the result. Called again from onConfigurationChanged.
     */
    public final void updateColumnWidths() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) this.getApplicationContext().getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        if (this.folderAdapter != null) {
            int itemSize = metrics.widthPixels / 4;
            switch (this.folderAdapter.viewType) {
                case 0:
                    this.folderAdapter.margin = itemSize;
                    break;
                default:
                    this.folderAdapter.margin = itemSize;
                    break;
            }
        }

        if (this.photoAdapter != null) {
            // The int cast applies before the division by 3: a width of 1080 gives 1080 - 337.5 =
            // 742.5, cast to 742, and 742 / 3 = 247.
            double width = SelectVideoCategoryActivity.screenWidth;
            int columnWidth = (int) (width - width / 3.2) / 3;
            switch (this.photoAdapter.viewType) {
                case 0:
                    this.photoAdapter.margin = columnWidth;
                    break;
                default:
                    this.photoAdapter.margin = columnWidth;
                    break;
            }
        }

        if (this.photoGrid != null) {
            this.photoGrid.setNumColumns(3);
        }

    }

    /**
     * Does nothing once onStop has nulled photoHandler. The first argument becomes the message
     * code and the second becomes arg1.
     */
    public final void sendHandlerMessage(int what, int arg1) {
        if (this.photoHandler != null) {
            Message msg = this.photoHandler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            msg.sendToTarget();
        }

    }

    /**
     * Blocks the caller until the thread ends; if the join is itself interrupted, the stack trace
     * is printed and the method returns without waiting further.
     */
    public final void stopCropThread() {
        if (this.cropThread != null && this.cropThread.isAlive()) {
            this.cropThread.interrupt();

            try {
                this.cropThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same interrupt-then-join pattern as stopCropThread, so the calling thread waits for the scan
     * to finish.
     */
    public final void stopScanThread() {
        if (this.scanThread != null && this.scanThread.isAlive()) {
            this.scanThread.interrupt();

            try {
                this.scanThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent returns before any request code is checked, so even a RESULT_OK without
        // data is ignored.
        if (data == null) {
            return;
        }

        // This branch does not check resultCode. Any exception is swallowed, and the code then
        // falls through to the 338 and 2000 checks; neither matches 11111, so nothing more
        // happens.
        if (requestCode == 11111) {
            try {
                File dir = new File(GlobalAppData.getOutSlideTempDir(this));
                AppUtils.deleteFile(dir);
                GlobalAppData.createAppDirectories(this);

                if (GalleryAutoPhotoCropActivity.cropBitmap != null) {
                    EditorState.bitmaps.add(GalleryAutoPhotoCropActivity.cropBitmap);
                    // The listener is set before showAd, so closing the ad runs ColorItemListener
                    // with mode 6.
                    InterstitialAdHelper.adClosedListener = new ColorItemListener(this, 6);
                    InterstitialAdHelper.showAd(this);
                } else {
                    this.setResult(Activity.RESULT_CANCELED, new Intent());
                    this.finish();
                }
                return;
            } catch (Exception ignored) {

            }

        }
        // Needs at least one bitmap in EditorState.bitmaps: the first becomes the mask, the
        // list is cleared, and it is refilled with exactly totalImages bitmaps.
        if (requestCode == 338) {
            if (resultCode == Activity.RESULT_OK) {
                // The slide temp directory is wiped and recreated first, so it holds only the temp
                // files written by this run.
                File dir = new File(GlobalAppData.getOutSlideTempDir(this));
                AppUtils.deleteFile(dir);
                GlobalAppData.createAppDirectories(this);
                Bitmap finalBit;
                Bitmap mask = (Bitmap) EditorState.bitmaps.get(0);
                EditorState.bitmaps.clear();

                for (int i = 0; i < EditorState.totalImages; i++) {
                    finalBit = mask;
                    Bitmap frame = mask;
                    // Each frame i is first saved unfiltered as "temp" + i + ".png"; a totalImages
                    // of 3 writes temp0 to temp2.
                    AppUtils.saveBitmap(finalBit, GlobalAppData.getOutSlideTempDir(this), "temp" + i + ".png");

                    // The template's info file is located from EditorState.currentTemplate and
                    // read again for every frame.
                    String info = GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/infor.txt";

                    // Effect entries in the info file are numbered from 1.
                    int effectType = 0;
                    try {
                        String infoText = AppUtils.readTextFile(info);
                        String[] lines = infoText.split("\n");
                        for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {

                            // For example, with i = 0, a line "effect_body_1 1x2" has the second
                            // token "1x2", and the part before "x" parses to 1. If no line matches
                            // or parsing throws, effectType stays 0 and no filter runs.
                            if (!lines[lineIndex].contains("effect_body_" + (i + 1))) continue;
                            String effect = lines[lineIndex].split(" ")[1];
                            effectType = Integer.parseInt(effect.split("x")[0]);
                            break;
                        }
                    } catch (Exception ignored) {
                    }
                    if (effectType == 1) {
                        // Only effectType 1 runs FilterProcessor, with a group holding one plain
                        // GPUImageFilter, over the mask bitmap; any other value keeps the mask as
                        // finalBit.
                        FilterProcessor filter = new FilterProcessor(this);
                        GPUImageFilterGroup fBlend = new GPUImageFilterGroup();
                        GPUImageFilter f1 = new GPUImageFilter();
                        fBlend.addFilter(f1);
                        filter.setFilter(fBlend);
                        finalBit = filter.getBitmapWithFilterApplied(mask);
                    }

                    // Keep the effect only where the mask is opaque.
                    if (mask != null) {
                        int w = finalBit.getWidth();
                        int h = finalBit.getHeight();
                        if ((w > 0) && (h > 0)) {
                            // A new ARGB_8888 bitmap receives finalBit, and the mask is drawn over
                            // it with DST_IN. The result keeps finalBit's colour, with alpha equal
                            // to finalBit's alpha times the mask's, and finalBit itself is left
                            // untouched.
                            Bitmap mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            Canvas mCanvas = new Canvas(mBitmap);
                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                            mCanvas.drawBitmap(finalBit, 0, 0, null);
                            mCanvas.drawBitmap(mask, 0, 0, paint);
                            paint.setXfermode(null);
                            finalBit = mBitmap;
                        } else {
                            finalBit = null;
                        }
                    } else {
                        finalBit = null;
                    }
                    if (backgroundBitmap != null) {
                        Bitmap backgroundB = backgroundBitmap;
                        int backgroundWidth = backgroundBitmap.getWidth();
                        int backgroundHeight = backgroundBitmap.getHeight();

                        // Centres finalBit on the background: a background 1080 wide and an image
                        // 720 wide give x = 540 - 360 = 180. An image larger than the background
                        // gives a negative offset, and the canvas clips it.
                        float imageX = (float) (0.5 * backgroundWidth - 0.5 * finalBit.getWidth());
                        float imageY = (float) (0.5 * backgroundHeight - 0.5 * finalBit.getHeight());

                        // A fresh bitmap with the background's config is drawn into, so
                        // backgroundBitmap stays unchanged for the next frame.
                        backgroundB = Bitmap.createBitmap(backgroundWidth, backgroundHeight, backgroundBitmap.getConfig());
                        Canvas canvas = new Canvas(backgroundB);
                        Matrix mm = new Matrix();
                        canvas.drawBitmap(backgroundBitmap, mm, null);
                        canvas.drawBitmap(finalBit, imageX, imageY, null);
                        // The composite is this frame's; mask stays the bitmap taken out of the
                        // list, so every frame is saved, filtered and masked from it.
                        frame = backgroundB;

                    }
                    EditorState.bitmaps.add(frame);
                }

                // Returns an empty intent; the frames are passed through EditorState.bitmaps
                // rather than through the result.
                this.setResult(Activity.RESULT_OK, new Intent());
                this.finish();
            }

        } else if (requestCode == 2000) {
            // Forwards the returned intent unchanged as this activity's own result and closes.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // An INVISIBLE list container means the photo grid is showing. Back then swaps to the
        // folder list and restores the title instead of leaving. When the list is visible, or its
        // container was never created, the default back behaviour runs.
        if(listContainer == null){
            super.onBackPressed();
        }
        else if (this.listContainer.getVisibility() == View.INVISIBLE) {
            this.listContainer.setVisibility(View.VISIBLE);
            this.gridContainer.setVisibility(View.INVISIBLE);
            this.titleView.setTypeface(typeface);
            this.titleView.setText("Select Photo");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        this.updateColumnWidths();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_gallery_cropstyle);
        typeface = ResourcesCompat.getFont(this, R.font.poppins_semibold);
        // The portrait lock is skipped only on API level 26.
        if (Build.VERSION.SDK_INT != 26) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Display display = this.getWindowManager().getDefaultDisplay();
        GalleryAutoPhotoCropActivity.screenWidth = display.getWidth();
        GalleryAutoPhotoCropActivity.screenHeight = display.getHeight();
        Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
        }
        selectLimit = getIntent().getIntExtra("limit_number", 0);
        this.rootLayout = findViewById(R.id.articleContainer);
        this.progressBar = findViewById(R.id.photoProgressBar);
        this.setMpUSAPermissionView(this.findViewById(R.id.articleContainer));

        FrameLayout headerLayout = new FrameLayout(this.getApplicationContext());
        // The header height scales with width: screenWidth * 200 / 1440, so 1080 gives 150. The
        // containers, the banner and the header all reuse this offset.
        FrameLayout.LayoutParams headerParams = new FrameLayout.LayoutParams(SelectVideoCategoryActivity.screenWidth, SelectVideoCategoryActivity.screenWidth * 200 / 1440);
        headerParams.gravity = Gravity.TOP;
        headerLayout.setLayoutParams(headerParams);
        headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
        this.rootLayout.addView(headerLayout);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(headerParams);
        headerLayout.addView(imageView);

        ImageView cancelButton = AppUtils.createImageView(this.getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.03), 0, (int) (SelectVideoCategoryActivity.screenHeight * 0.03), (int) (SelectVideoCategoryActivity.screenHeight * 0.03));
        Glide.with(this.getApplicationContext()).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).into(cancelButton);
        headerLayout.addView(cancelButton);
        // GallerySelectionClickListener is given mode 0 for the back icon here and mode 1 for the
        // check icon further down.
        cancelButton.setOnClickListener(new GallerySelectionClickListener(this, 0));

        this.titleView = AppUtils.createTextView(this, (int) (SelectVideoCategoryActivity.screenHeight * 0.07), 0);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.white));
        titleView.setTypeface(typeface);
        titleView.setText("Select Photo");
        titleView.setTextSize(1, 18.0f);
        headerLayout.addView(titleView);


        this.listContainer = new FrameLayout(this);
        // The container height is the screen height minus the header minus the 20% bottom area.
        // With 1080 by 1920 that is 1920 - 150 - 384 = 1386, and the top margin places the
        // container under the header.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(SelectVideoCategoryActivity.screenWidth, SelectVideoCategoryActivity.screenHeight - SelectVideoCategoryActivity.screenWidth * 200 / 1440 - (int) (SelectVideoCategoryActivity.screenHeight * 0.2));
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.topMargin = SelectVideoCategoryActivity.screenWidth * 200 / 1440;
        this.listContainer.setLayoutParams(layoutParams);
        this.rootLayout.addView(this.listContainer);

        this.folderList = new ListView(this.getApplicationContext());
        // AlbumItemClickListener takes mode 0 for the folder list; the photo grid later gets mode
        // 1.
        this.folderList.setOnItemClickListener(new AlbumItemClickListener(this, 0));

        this.folderList.setVerticalScrollBarEnabled(false);
        this.folderList.setDividerHeight(0);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(SelectVideoCategoryActivity.screenWidth, -2);
        layoutParams2.gravity = Gravity.TOP;
        this.folderList.setLayoutParams(layoutParams2);
        this.listContainer.addView(this.folderList);


        this.gridContainer = new FrameLayout(this.getApplicationContext());
        // Uses the same size and offset as the list container, so the grid occupies exactly the
        // folder list's area.
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(SelectVideoCategoryActivity.screenWidth, SelectVideoCategoryActivity.screenHeight - SelectVideoCategoryActivity.screenWidth * 200 / 1440 - (int) (SelectVideoCategoryActivity.screenHeight * 0.2));
        layoutParams3.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams3.topMargin = SelectVideoCategoryActivity.screenWidth * 200 / 1440;
        this.gridContainer.setLayoutParams(layoutParams3);
        this.rootLayout.addView(this.gridContainer);


        this.photoGrid = new GridView(this);
        FrameLayout.LayoutParams photoGridLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photoGridLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        this.photoGrid.setLayoutParams(photoGridLayoutParams);
        this.gridContainer.addView(this.photoGrid);
        // The grid starts hidden, and only the folder list shows at first; onBackPressed relies on
        // this visibility pair.
        this.gridContainer.setVisibility(View.INVISIBLE);

        FrameLayout bottomLayout = new FrameLayout(this.getApplicationContext());
        bottomLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacolordarkgray));
        FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(SelectVideoCategoryActivity.screenWidth, (int) (SelectVideoCategoryActivity.screenHeight * 0.2));
        bottomLayoutParams.gravity = Gravity.BOTTOM;
        bottomLayout.setLayoutParams(bottomLayoutParams);
        this.rootLayout.addView(bottomLayout);

        // The bottom frame has a zero top inset, full width and a height of 13% of the screen.
        ViewGroup bottomBar = AppUtils.createBottomFrame(this.getApplicationContext(), (int) (SelectVideoCategoryActivity.screenHeight * 0.0), SelectVideoCategoryActivity.screenWidth, (int) (SelectVideoCategoryActivity.screenHeight * 0.13));
        this.rootLayout.addView(bottomBar);
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        bottomBar.addView(horizontalScrollView);
        LinearLayout linearLayout = new LinearLayout(this);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayoutParams.leftMargin = (int) (GalleryAutoPhotoCropActivity.screenWidth * 0.0);
        linearLayoutParams.bottomMargin = (int) (GalleryAutoPhotoCropActivity.screenHeight * 0.0);
        linearLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        linearLayout.setLayoutParams(linearLayoutParams);
        this.filterContainer = linearLayout;
        horizontalScrollView.addView(linearLayout);

        // The width is 0.07 * height * 6 / 3, which is 14% of the screen height: 1920 gives 268.
        // The height is 5%.
        FrameLayout filterButton = AppUtils.createFrame(this.getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.03), (int) (SelectVideoCategoryActivity.screenWidth * 0.01), (int) (0.07 * SelectVideoCategoryActivity.screenHeight * 6.0 / 3.0), (int) (SelectVideoCategoryActivity.screenHeight * 0.05));
        bottomLayout.addView(filterButton);
        GradientDrawable layerDrawable = new  GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{this.getResources().getColor(R.color.rect_one), this.getResources().getColor(R.color.rect_two)});
        layerDrawable.setCornerRadius((int) (0.03 * SelectVideoCategoryActivity.screenWidth));
        filterButton.setBackground( layerDrawable);
        TextView buttonView = AppUtils.createLabel(this.getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.0), (int) (SelectVideoCategoryActivity.screenHeight * 0.0));
        buttonView.setText("Done");
        AppUtils.applyTextStyle(buttonView, this);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setTypeface(buttonView.getTypeface(), Typeface.BOLD);
        buttonView.setLetterSpacing(0.09f);
        buttonView.setTextColor(this.getResources().getColor(R.color.white));
        filterButton.addView(buttonView);

        FrameLayout saveButton = AppUtils.createIconFrame(this.getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.03), (int) (SelectVideoCategoryActivity.screenHeight * 0.01), (int) (SelectVideoCategoryActivity.screenHeight * 0.05), (int) (SelectVideoCategoryActivity.screenHeight * 0.05));
        bottomLayout.addView(saveButton);
         layerDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
            new int[]{getResources().getColor(R.color.color_1), getResources().getColor(R.color.color_2)});

        layerDrawable.setCornerRadius((int) (0.03 * SelectVideoCategoryActivity.screenWidth));
        saveButton.setBackground((layerDrawable));
        View saveIcon = AppUtils.createIconView(this.getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.0), (int) (SelectVideoCategoryActivity.screenHeight * 0.0), (int) (SelectVideoCategoryActivity.screenHeight * 0.05), (int) (SelectVideoCategoryActivity.screenHeight * 0.05));
        saveIcon.setBackgroundResource(R.drawable.ic_baseline_check_white);
        saveButton.addView(saveIcon);

        saveIcon.setOnClickListener(new GallerySelectionClickListener(this, 1));

        TextView hintText = new TextView(this.getApplicationContext());
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.leftMargin = (int) (SelectVideoCategoryActivity.screenWidth * 0.19);
        hintParams.topMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.02);
        hintParams.gravity = Gravity.LEFT;
        hintText.setLayoutParams(hintParams);
        hintView = hintText;
        hintView.setTypeface(typeface);
        hintView.setText("Please Select " + selectLimit + " Photo");
        hintView.setTextColor(ContextCompat.getColor(this, R.color.mpusacoloruicreambutton));

        bottomLayout.addView(hintView);

        this.photoGrid.setOnItemClickListener(new AlbumItemClickListener(this, 1));
        // The Done frame reacts through a touch listener rather than a click listener.
        filterButton.setOnTouchListener(new CropTouchListener(this, filterButton, 0));

        // Init AdView
        adView = new AdManagerAdView(GalleryAutoPhotoCropActivity.this);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.TOP;
        // The top margin equals the header height, so the banner sits directly below the header,
        // over the containers.
        params3.topMargin = 200 * GalleryAutoPhotoCropActivity.screenWidth / 1440;
        adView.setLayoutParams(params3);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_4));
        Display display1 = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display1.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts the pixel width to dp for the adaptive banner: 1080 px at density 2.75 gives
        // 392.
        int adWidth = (int) (adWidthPixels / density);
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        rootLayout.addView(adView);
        AdManagerAdRequest adRequest2 = new AdManagerAdRequest.Builder().build();
        adView.setAdListener(new AdEventListener(this, 1));
        adView.loadAd(adRequest2);

        this.setMpUSAPermissionView(this.rootLayout);
        tempImages.clear();
        try {
            // Deletes "image_temp" under the app's external files directory; any failure is
            // ignored, so a missing directory does not stop creation.
            File deleteFile = new File(getExternalFilesDir(null) + "/image_temp");
            AppUtils.deleteFile(deleteFile);
        } catch (Exception exception) {
        }
        rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruibackground));
        // The segmentation analyzer is built only when the field is still null, with exact mode
        // on, analyzer type 0 and scene 2.
        if (segmentationAnalyzer == null) {
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                    .setExact(true)
                    .setAnalyzerType(0)
                    .setScene(2)
                    .create();
            segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        }
    }

    /**
     * Releases the cached lists, empties both adapters and detaches the item listeners. folderList
     * and photoGrid are created unconditionally in onCreate, so they are not null here.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.cachedItems = null;
        if (this.folderAdapter != null) {
            this.folderAdapter.clear();
        }

        this.folderList.setOnItemClickListener(null);
        this.pendingList = null;
        if (this.photoAdapter != null) {
            this.photoAdapter.clear();
        }

        this.photoGrid.setOnItemClickListener(null);
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.photoMode = false;
        this.folderHandler = new GalleryHandler(this, 1);
        this.folderObserver = new GalleryContentObserver(this, this.folderHandler, 1);
        ContentResolver contentResolver = this.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        contentResolver.registerContentObserver(uri, false, this.folderObserver);
        this.photoHandler = new GalleryHandler(this, 0);
        this.photoObserver = new GalleryContentObserver(this, this.photoHandler, 0);
        this.getContentResolver().registerContentObserver(uri, false, this.photoObserver);
        this.photoMode = false;
        // With photoMode reset to false just above, a granted permission reaches folderHandler
        // with code 1001.
        this.checkPermissions();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.stopScanThread();
        this.stopCropThread();
        this.getContentResolver().unregisterContentObserver(this.folderObserver);
        this.folderObserver = null;
        this.getContentResolver().unregisterContentObserver(this.photoObserver);
        this.photoObserver = null;
        if (this.folderHandler != null) {
            this.folderHandler.removeCallbacksAndMessages(null);
            this.folderHandler = null;
        }

        if (this.photoHandler != null) {
            this.photoHandler.removeCallbacksAndMessages(null);
            this.photoHandler = null;
        }

    }

    /**
     * Reaches PermissionActivity's onBackPressed directly, skipping this class's folder and grid
     * toggle.
     */
    private void superBackPressed() {
        super.onBackPressed();
    }
}
