/*
 * Lets the user pick photos from the device's image store and builds almost its whole screen in
 * code over the layout resource: a header with back button and title, a folder list, a
 * three-column photo grid stacked in the same area and hidden at first, a bottom bar with a Done
 * button, an icon button, a hint and a horizontal strip, and an adaptive banner ad. onStart
 * creates two handler and MediaStore observer pairs and then checks permissions, and
 * onPermissionGranted sends message 1001 to one of the two handlers depending on isImageMode.
 * onStop undoes that work: it stops the two worker threads, unregisters both observers and drops
 * both handlers, so each onStart must be matched by an onStop. Back first returns from the grid to
 * the folder list, and the static lists are shared with the listener and handler classes that
 * receive this activity.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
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
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.ImageAlbumData;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.activity.FaceCropAlbumItemClickListener;
import app.activity.CropTouchListener;
import app.activity.GalleryClickListener;
import app.activity.GalleryCropHandler;
import app.activity.MediaChangeObserver;
import app.activity.PermissionActivity;

import app.ads.AdEventListener;

import app.categorycards.AlbumListAdapter;

import java.io.File;
import java.util.ArrayList;

import util.AppUtils;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

public class GalleryFaceCropActivity extends PermissionActivity {
    /**
     * Static, so these lists outlive any one instance and are shared by every instance;
     * selectedImages is emptied at each onCreate so picks from an earlier visit do not carry over.
     */
    public static final ArrayList bucketList;
    public static final ArrayList imageItems;
    /**
     * Filled from the default display in onCreate; most of the layout sizing reads
     * SelectVideoCategoryActivity's static size instead, and this class's screenWidth is used for
     * the banner's top margin.
     */
    public static int screenHeight;
    public static int screenWidth;
    public static final ArrayList selectedImages;
    /**
     * Created in onStart and set back to null in onStop, so anything posting to it must check for
     * null, as sendHandlerMessage does.
     */
    public GalleryCropHandler imageHandler;
    public ArrayList pendingItems;
    public ProgressBar loadingBar;
    /**
     * Both threads are stopped in onStop by interrupting them and waiting for them to end.
     */
    public Thread loadThread;
    public Thread scanThread;
    public FrameLayout rootLayout;
    public FrameLayout listContainer;
    public ListView folderListView;
    public FrameLayout gridContainer;
    public GridView photoGrid;
    public AlbumListAdapter folderAdapter;
    public AlbumListAdapter photoAdapter;
    public LinearLayout folderBar;
    public TextView hintText;
    public String selectedBucket;
    public Typeface typeface;
    public AdManagerAdView adView;
    public AdSize adSize;
    public GalleryCropHandler folderHandler;
    public MediaChangeObserver imageObserver;
    public MediaChangeObserver folderObserver;
    /**
     * Chooses whether onPermissionGranted posts to folderHandler or imageHandler; onStart resets
     * it to false before the permission check.
     */
    public boolean isImageMode = false;
    /**
     * Read from the "limit_number" extra in onCreate, defaulting to 0, and shown in the bottom
     * hint text.
     */
    public int selectLimit = 0;
    /**
     * Column names for MediaStore queries; bucketColumns covers folder id, folder name and file
     * path, and imageColumns covers image id, name and path.
     */
    public final String[] bucketColumns = {"bucket_id", "bucket_display_name", "_data"};
    public TextView titleText;
    public final String[] imageColumns = {"_id", "_display_name", "_data"};
    /**
     * Released in onDestroy together with pendingItems and the two adapters' contents.
     */
    public ArrayList<ImageAlbumData> cachedItems;

    static {
        imageItems = new ArrayList();
        bucketList = new ArrayList();
        selectedImages = new ArrayList();
    }

    // Lets listeners run the default back handling, bypassing this activity's override.
    public static void superBackPressed(GalleryFaceCropActivity activity) {
        activity.callSuperBackPressed();
    }

    @Override // app.activity.PermissionActivity
    public final void onPermissionGranted() {
        if (!isImageMode) {
            Message message = this.folderHandler.obtainMessage();
            message.what = 1001;
            message.sendToTarget();
        } else {
            Message message2 = this.imageHandler.obtainMessage();
            message2.what = 1001;
            message2.sendToTarget();
        }
    }

    /**
     * Recomputes item margins for both adapters and fixes the grid at three columns. Folder margin
     * is a quarter of the width the application context reports, for example 1080 / 4 = 270. Photo
     * margin is (width − width / 3.2) / 3, for example 1080 − 337.5 = 742.5, cast to 742, then 742
     * / 3 = 247. Both switch branches assign the same value, so viewType does not change the
     * result.
     */
    public final void resizeGrids() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        AlbumListAdapter albumListAdapter = this.folderAdapter;
        if (albumListAdapter != null) {
            int itemWidth = displayMetrics.widthPixels / 4;
            switch (albumListAdapter.viewType) {
                case 0:
                    albumListAdapter.margin = itemWidth;
                    break;
                default:
                    albumListAdapter.margin = itemWidth;
                    break;
            }
        }
        AlbumListAdapter albumListAdapter2 = this.photoAdapter;
        if (albumListAdapter2 != null) {
            // Takes the width from SelectVideoCategoryActivity's static field, not from the
            // metrics read above, so that field must already be set.
            double width = SelectVideoCategoryActivity.screenWidth;
            int gridWidth = (int) (width - (width / 3.2d));
            switch (albumListAdapter2.viewType) {
                case 0:
                    albumListAdapter2.margin = gridWidth / 3;
                    break;
                default:
                    albumListAdapter2.margin = gridWidth / 3;
                    break;
            }
        }
        GridView gridView = this.photoGrid;
        if (gridView != null) {
            gridView.setNumColumns(3);
        }
    }

    /**
     * Sends a message with the given what and arg1 to imageHandler, and does nothing if the
     * handler is null, which happens before onStart or after onStop.
     */
    public final void sendHandlerMessage(int what, int arg1) {
        GalleryCropHandler galleryCropHandler = this.imageHandler;
        if (galleryCropHandler != null) {
            Message message = galleryCropHandler.obtainMessage();
            message.what = what;
            message.arg1 = arg1;
            message.sendToTarget();
        }
    }

    /**
     * Interrupts the loader and then joins it, so the calling thread blocks until the loader ends;
     * if that wait is itself interrupted, the stack trace is printed and the method returns with
     * the thread possibly still running.
     */
    public final void stopLoadThread() {
        Thread thread = this.loadThread;
        if (thread == null || !thread.isAlive()) {
            return;
        }
        this.loadThread.interrupt();
        try {
            this.loadThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same interrupt and join sequence as stopLoadThread, applied to the scan thread.
     */
    public final void stopScanThread() {
        Thread thread = this.scanThread;
        if (thread == null || !thread.isAlive()) {
            return;
        }
        this.scanThread.interrupt();
        try {
            this.scanThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent == null) {
            return;
        }
        if (requestCode != 1) {
            // Request 2000 returning RESULT_OK passes its intent straight back to this
            // activity's caller and closes the picker.
            if (requestCode == 2000 && resultCode == RESULT_OK) {
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        if (intent.getIntExtra("index_name", 0) != -2) {
            ArrayList arrayList = selectedImages;
            arrayList.size();
        }
    }

    @Override // android.app.Activity
    public final void onBackPressed() {
        // Back steps from the photo grid to the folder list before leaving the screen. An
        // INVISIBLE list means the grid is showing, and the folder-list title is restored. A
        // null listContainer means the layout was never built, so back behaves normally.
        FrameLayout frameLayout = this.listContainer;
        if (frameLayout == null) {
            super.onBackPressed();
        } else if (frameLayout.getVisibility() == View.INVISIBLE) {
            this.listContainer.setVisibility(View.VISIBLE);
            this.gridContainer.setVisibility(View.INVISIBLE);
            this.titleText.setTypeface(this.typeface);
            this.titleText.setText("Select Photo");
        } else {
            super.onBackPressed();
        }
    }

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        // Re-runs resizeGrids so the item margins follow the width after a rotation or size
        // change.
        super.onConfigurationChanged(configuration);
        resizeGrids();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN, so the screen has
        // no title bar or status bar. The feature must be requested before setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_custom_photogallery);
        this.typeface = ResourcesCompat.getFont(this, R.font.josefinsans);
        // Orientation 1 locks the screen to portrait; on API 26 the lock is skipped.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(1);
        }
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
        screenHeight = defaultDisplay.getHeight();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // A missing extra gives 0, which the hint then shows as "Please Select 0 Photo".
        this.selectLimit = getIntent().getIntExtra("limit_number", 0);
        this.rootLayout = (FrameLayout) findViewById(R.id.framelayoutAlbumPhotoGallery);
        this.loadingBar = (ProgressBar) findViewById(R.id.progressAlbumSelect);
        setMpUSAPermissionView(findViewById(R.id.framelayoutAlbumPhotoGallery));
        FrameLayout headerLayout = new FrameLayout(getApplicationContext());
        int width;
        // Header height is width × 200 / 1440, for example 1080 × 200 / 1440 = 150 px; gravity 48
        // is Gravity.TOP.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((width = SelectVideoCategoryActivity.screenWidth), ((width * 200) / 1440));
        layoutParams.gravity = 48;
        headerLayout.setLayoutParams(layoutParams);
        headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruiheader));
        this.rootLayout.addView(headerLayout);
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(layoutParams);
        headerLayout.addView(imageView);
        ImageView backButton = AppUtils.createImageView(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.03d), 0, (int) (SelectVideoCategoryActivity.screenHeight * 0.03d), (int) (SelectVideoCategoryActivity.screenHeight * 0.03d));
        Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/icon/icon_back_dark.png")).into(backButton);
        headerLayout.addView(backButton);
        backButton.setOnClickListener(new GalleryClickListener(this, 0));
        this.titleText = AppUtils.createTextView(this, (int) (SelectVideoCategoryActivity.screenHeight * 0.07d), 0);
        this.titleText.setTextColor(ContextCompat.getColor(this, R.color.white));
        this.titleText.setTypeface(this.typeface);
        this.titleText.setText("Select Photo");
        this.titleText.setTextSize(1, 18.0f);
        headerLayout.addView(this.titleText);
        this.listContainer = new FrameLayout(this);
        // Height is the screen height minus the header and the 20% bottom bar, for example 1920 −
        // 150 − 384 = 1386 px; the top margin of the same 150 px places it under the header.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(SelectVideoCategoryActivity.screenWidth, SelectVideoCategoryActivity.screenHeight - ((SelectVideoCategoryActivity.screenWidth * 200) / 1440) - ((int) (SelectVideoCategoryActivity.screenHeight * 0.2d)));
        layoutParams2.gravity = 17;
        layoutParams2.topMargin = (SelectVideoCategoryActivity.screenWidth * 200) / 1440;
        this.listContainer.setLayoutParams(layoutParams2);
        this.rootLayout.addView(this.listContainer);
        ListView listView = new ListView(getApplicationContext());
        this.folderListView = listView;
        listView.setOnItemClickListener(new FaceCropAlbumItemClickListener(this, 0));
        this.folderListView.setVerticalScrollBarEnabled(false);
        this.folderListView.setDividerHeight(0);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(SelectVideoCategoryActivity.screenWidth, -2);
        layoutParams3.gravity = 48;
        this.folderListView.setLayoutParams(layoutParams3);
        this.listContainer.addView(this.folderListView);
        this.gridContainer = new FrameLayout(getApplicationContext());
        // Same size and top margin as the folder list so that the two containers overlap exactly;
        // gravity 51 is TOP|LEFT.
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(SelectVideoCategoryActivity.screenWidth, SelectVideoCategoryActivity.screenHeight - ((SelectVideoCategoryActivity.screenWidth * 200) / 1440) - ((int) (SelectVideoCategoryActivity.screenHeight * 0.2d)));
        layoutParams4.gravity = 51;
        layoutParams4.topMargin = (SelectVideoCategoryActivity.screenWidth * 200) / 1440;
        this.gridContainer.setLayoutParams(layoutParams4);
        this.rootLayout.addView(this.gridContainer);
        this.photoGrid = new GridView(this);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams5.gravity = 51;
        this.photoGrid.setLayoutParams(layoutParams5);
        this.gridContainer.addView(this.photoGrid);
        // Starts hidden; onBackPressed treats an INVISIBLE list container as "grid showing", so
        // this container and listContainer must be switched together.
        this.gridContainer.setVisibility(View.INVISIBLE);
        FrameLayout bottomBar = new FrameLayout(getApplicationContext());
        bottomBar.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacolordarkgray));
        // Bottom bar takes 20% of the screen height, pinned by gravity 80 (Gravity.BOTTOM), which
        // matches the amount subtracted from both container heights above.
        FrameLayout.LayoutParams bottomParams = new FrameLayout.LayoutParams(SelectVideoCategoryActivity.screenWidth, (int) (SelectVideoCategoryActivity.screenHeight * 0.2d));
        bottomParams.gravity = 80;
        bottomBar.setLayoutParams(bottomParams);
        this.rootLayout.addView(bottomBar);
        ViewGroup scrollHolder = AppUtils.createBottomFrame(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenHeight * 0.0d), SelectVideoCategoryActivity.screenWidth, (int) (SelectVideoCategoryActivity.screenHeight * 0.13d));
        this.rootLayout.addView(scrollHolder);
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        scrollHolder.addView(horizontalScrollView);
        LinearLayout linearLayout = new LinearLayout(this);
        FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(-2, -1);
        layoutParams6.leftMargin = 0;
        layoutParams6.bottomMargin = 0;
        // Gravity 83 is BOTTOM|LEFT; the strip fills the scroll view's height and grows sideways
        // with its children.
        layoutParams6.gravity = 83;
        linearLayout.setLayoutParams(layoutParams6);
        this.folderBar = linearLayout;
        horizontalScrollView.addView(linearLayout);
        // Button width is 0.07 × 6 / 3 = 0.14 of the screen height and its height is 0.05, for
        // example 268 × 96 px on a 1920 px tall screen.
        FrameLayout doneButton = AppUtils.createFrame(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.03d), (int) (SelectVideoCategoryActivity.screenWidth * 0.01d), (int) (((SelectVideoCategoryActivity.screenHeight * 0.07d) * 6.0d) / 3.0d), (int) (SelectVideoCategoryActivity.screenHeight * 0.05d));
        bottomBar.addView(doneButton);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
        gradientDrawable.setCornerRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.03d));
        doneButton.setBackground(gradientDrawable);
        TextView doneText = AppUtils.createLabel(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.0d), (int) (SelectVideoCategoryActivity.screenHeight * 0.0d));
        doneText.setText("Done");
        AppUtils.applyTextStyle(doneText, this);
        doneText.setGravity(17);
        // Style 1 is Typeface.BOLD, applied on top of the label's current typeface.
        doneText.setTypeface(doneText.getTypeface(), 1);
        doneText.setLetterSpacing(0.09f);
        doneText.setTextColor(getResources().getColor(R.color.white));
        doneButton.addView(doneText);
        FrameLayout checkButton = AppUtils.createIconFrame(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.03d), (int) (SelectVideoCategoryActivity.screenHeight * 0.01d), (int) (SelectVideoCategoryActivity.screenHeight * 0.05d), (int) (SelectVideoCategoryActivity.screenHeight * 0.05d));
        bottomBar.addView(checkButton);
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.color_picker_autoremove_back_7), getResources().getColor(R.color.color_picker_autoremove_back_8)});
        gradientDrawable2.setCornerRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.03d));
        checkButton.setBackground(gradientDrawable2);
        View checkIcon = AppUtils.createIconView(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.0d), (int) (SelectVideoCategoryActivity.screenHeight * 0.0d), (int) (SelectVideoCategoryActivity.screenHeight * 0.05d), (int) (SelectVideoCategoryActivity.screenHeight * 0.05d));
        checkIcon.setBackgroundResource(R.drawable.img_delete);
        checkButton.addView(checkIcon);
        checkIcon.setOnClickListener(new GalleryClickListener(this, 1));
        int hintLeft = (int) (SelectVideoCategoryActivity.screenWidth * 0.19d);
        int hintTop = (int) (SelectVideoCategoryActivity.screenHeight * 0.02d);
        TextView textView = new TextView(getApplicationContext());
        FrameLayout.LayoutParams layoutParams7 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams7.leftMargin = hintLeft;
        layoutParams7.topMargin = hintTop;
        layoutParams7.gravity = 3;
        textView.setLayoutParams(layoutParams7);
        this.hintText = textView;
        textView.setTypeface(this.typeface);
        // Built once from selectLimit, so the text does not change while the screen is open.
        this.hintText.setText("Please Select " + this.selectLimit + " Photo");
        this.hintText.setTextColor(ContextCompat.getColor(this, R.color.mpusacoloruicreambutton));
        bottomBar.addView(this.hintText);
        this.photoGrid.setOnItemClickListener(new FaceCropAlbumItemClickListener(this, 1));
        doneButton.setOnTouchListener(new CropTouchListener(this, doneButton, 1));
        AdManagerAdView adManagerAdView = new AdManagerAdView(this);
        this.adView = adManagerAdView;
        FrameLayout.LayoutParams layoutParams8 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams8.gravity = 48;
        // Sits the banner just under the header, using the same width × 200 / 1440 height.
        layoutParams8.topMargin = (screenWidth * 200) / 1440;
        adManagerAdView.setLayoutParams(layoutParams8);
        this.adView.setAdUnitId(getString(R.string.Admob_Banner_Ads));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The adaptive size takes the width in dp, for example 1080 px / 2.625 density ≈ 411 dp.
        this.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
        this.adView.setAdSize(this.adSize);
        this.rootLayout.addView(this.adView);
        AdManagerAdRequest build = new AdManagerAdRequest.Builder().build();
        this.adView.setAdListener(new AdEventListener(this, 2));
        this.adView.loadAd(build);
        setMpUSAPermissionView(this.rootLayout);
        selectedImages.clear();
        try {
            // Clears the image_temp folder under the app's external files directory; any exception
            // is swallowed, so a failed delete never stops the screen from opening.
            File file = new File(getExternalFilesDir(null) + "/image_temp");
            AppUtils.deleteFile(file);
        } catch (Exception unused) {
        }
        this.rootLayout.setBackgroundColor(getResources().getColor(R.color.mpusacoloruibackground));
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        // Assumes onCreate completed, since adView, folderListView and photoGrid are dereferenced
        // without null checks. Detaching the listeners drops the views' references to the listener
        // objects built with this activity.
        this.adView.destroy();
        this.pendingItems = null;
        AlbumListAdapter albumListAdapter = this.folderAdapter;
        if (albumListAdapter != null) {
            albumListAdapter.clear();
        }
        this.folderListView.setOnItemClickListener(null);
        this.cachedItems = null;
        AlbumListAdapter albumListAdapter2 = this.photoAdapter;
        if (albumListAdapter2 != null) {
            albumListAdapter2.clear();
        }
        this.photoGrid.setOnItemClickListener(null);
    }

    @Override // android.app.Activity
    public final void onStart() {
        // Each handler is created before the observer that wraps it, and both pairs are registered
        // before checkPermissions, whose grant callback posts to these handlers. Both observers
        // watch the same images URI without descendants.
        super.onStart();
        this.isImageMode = false;
        this.folderHandler = new GalleryCropHandler(this, 1);
        this.folderObserver = new MediaChangeObserver(this, this.folderHandler, 1);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this.folderObserver);
        this.imageHandler = new GalleryCropHandler(this, 0);
        this.imageObserver = new MediaChangeObserver(this, this.imageHandler, 0);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, this.imageObserver);
        this.isImageMode = false;
        checkPermissions();
    }

    @Override // android.app.Activity
    public final void onStop() {
        // Threads are stopped first, then the observers are unregistered and each handler's queued
        // messages are removed, so no queued work runs after the screen stops.
        // unregisterContentObserver assumes onStart registered the observers.
        super.onStop();
        stopLoadThread();
        stopScanThread();
        getContentResolver().unregisterContentObserver(this.folderObserver);
        this.folderObserver = null;
        getContentResolver().unregisterContentObserver(this.imageObserver);
        this.imageObserver = null;
        GalleryCropHandler galleryCropHandler = this.folderHandler;
        if (galleryCropHandler != null) {
            galleryCropHandler.removeCallbacksAndMessages(null);
            this.folderHandler = null;
        }
        GalleryCropHandler galleryCropHandler2 = this.imageHandler;
        if (galleryCropHandler2 != null) {
            galleryCropHandler2.removeCallbacksAndMessages(null);
            this.imageHandler = null;
        }
    }

    /**
     * Reaches Activity's default back handling and skips the folder-list step in this class's
     * override; called through the static superBackPressed.
     */
    private void callSuperBackPressed() {
        super.onBackPressed();
    }
}
