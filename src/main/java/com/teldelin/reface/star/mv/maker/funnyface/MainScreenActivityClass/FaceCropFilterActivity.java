/*
 * Sets up a full-screen editing screen for one photo from GalleryFaceCropActivity's shared image
 * list. It decodes the photo scaled down to about screen width and shows it in a sandbox view
 * under a top mask and an optional template overlay. The same bitmap goes to a FilterProcessor. A
 * bottom panel holds a title, three adjustment buttons, a hidden Done/Cancel bar and an invisible
 * panel, each wired to a FilterToolClickListener with its own code. Filter swaps go through
 * setCurrentFilter, which keeps currentFilter, the processor and the listener in step. A
 * successful square crop replaces this photo's list entry and relaunches the screen on the same
 * index.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.teldelin.reface.star.mv.maker.funnyface.SaveVideoDataFile.FaceCropSandboxView;
import com.ramotion.fluidslider.FluidSlider;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.activity.FilterToolClickListener;

import app.render.AdjustType;
import app.render.EditorState;

import filter.FilterProcessor;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import util.AppUtils;

import app.callbacks.ColorItemListener;

import androidx.core.content.ContextCompat;

import androidx.core.content.res.ResourcesCompat;

/**
 * Screen size is kept in static fields, so whichever instance ran onCreate last decides the values
 * that other code reads.
 */
public class FaceCropFilterActivity extends Activity {

    /**
     * Filled in onCreate from the default display; every frame, button and margin size below is
     * derived from these two values.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * View tree: rootFrame holds canvasFrame (photoFrame under overlayFrame), the done icon frame
     * and bottomPanel, which in turn holds titleView, filterPanel, actionBar and hiddenPanel.
     */
    public FrameLayout bottomPanel = null;
    public FrameLayout rootFrame = null;
    public LinearLayout filterContainer = null;
    public FrameLayout photoFrame = null;
    public FrameLayout filterPanel = null;
    public FrameLayout actionBar = null;
    public FrameLayout overlayFrame = null;
    public FrameLayout canvasFrame = null;
    public FrameLayout hiddenPanel = null;
    public FluidSlider fluidSlider;
    public Typeface typeface;
    public FilterProcessor filterProcessor;
    public TextView titleView;
    public FaceCropSandboxView sandboxView;
    public int sliderProgress;
    public GPUImageFilter currentFilter;
    /**
     * Rebuilt around currentFilter each time setCurrentFilter accepts a filter, so it never wraps
     * an older one.
     */
    public ColorItemListener faceCropper;
    /**
     * Position in GalleryFaceCropActivity.imageItems; -1 means no index was passed. It also picks
     * the overlay file sub(N+1).png and the slot a crop result overwrites.
     */
    public int photoIndex = -1;
    /**
     * The adjustment slider's maximum, shown as its end text.
     */
    public int sliderMax = 100;
    public AdjustType config;
    public int selectedIndex;
    /**
     * Static and takes the activity explicitly, so listeners can call it with the screen they
     * hold.
     */
    public static void setCurrentFilter(FaceCropFilterActivity activity, GPUImageFilter shaderProgram) {
        GPUImageFilter currentFace = activity.currentFilter;
        // A request is ignored when a filter is already set and the new one is null or of the same
        // class. So null is only accepted while nothing is set, and a second instance of the
        // current filter's class with other settings changes nothing. Example: current A, new null
        // → return; current null, new B → applied.
        if (currentFace != null && (shaderProgram == null || currentFace.getClass().equals(shaderProgram.getClass()))) {
            return;
        }
        activity.currentFilter = shaderProgram;
        // setFilter stores the filter, queues the swap on the render thread and requests a draw.
        // The listener is then rebuilt so it wraps the new filter.
        activity.filterProcessor.setFilter(shaderProgram);
        activity.faceCropper = new ColorItemListener(activity.currentFilter);
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picked image is passed on to the cropper with these options before anything else
        // runs.
        if (requestCode == 100 && resultCode == RESULT_OK && intent != null) {
            CropImage.activity(intent.getData()).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).setFixAspectRatio(true).start(this);
        }
        // The crop result is read from its result extra.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = intent != null
                    ? (CropImage.ActivityResult) intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT)
                    : null;

            // Only a successful crop changes anything; a cancelled crop leaves the list and the
            // screen as they are.
            if (resultCode == RESULT_OK) {
                String path = result.getUri().getPath();
                if (path != null) {
                    Intent relaunchIntent = new Intent(this, FaceCropFilterActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the current task first, so the relaunched
                    // screen replaces this one and everything beneath it rather than stacking on
                    // top.
                    relaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // key_photo is read as an index into the shared photo list, so the cropped
                    // photo takes this screen's slot and the index is passed on.
                    GalleryFaceCropActivity.imageItems.set(photoIndex, path);
                    relaunchIntent.putExtra("key_photo", photoIndex);
                    startActivity(relaunchIntent);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_cutmusic_dialog);
        typeface = ResourcesCompat.getFont(this, R.font.josefinsans);

        // Orientation 1 is portrait; it ends up requested on every version, because the
        // unconditional call follows the version check.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(1);
        }
        setRequestedOrientation(1);
        // get screen size
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        rootFrame = findViewById(R.id.faceCrop_viewFrame);
        rootFrame.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacolordarkbrown));

        filterProcessor = new FilterProcessor(this);

        // Canvas height keeps a 540:720 width-to-height ratio, e.g. a 1080-pixel-wide screen gives
        // 1080*720/540 = 1440. The top offset is screenHeight*0, which is 0.
        canvasFrame = AppUtils.createFrameLayout(this, (int) (((double) screenHeight) * .0), screenWidth, screenWidth * 720 / 540);
        rootFrame.addView(canvasFrame);

        photoFrame = AppUtils.createFrameLayout(this, (int) (((double) screenHeight) * .0), screenWidth, screenWidth * 720 / 540);


        // The overlay frame spans the full screen height, while the photo frame below it matches
        // the canvas.
        overlayFrame = AppUtils.createFrameLayout(this, (int) (((double) screenHeight) * .0), screenWidth, screenHeight);

        canvasFrame.setBackgroundColor(ContextCompat.getColor(this, R.color.mpusacoloruibackground));
        canvasFrame.addView(photoFrame);
        // Children draw in the order added, so the overlay frame sits above the photo.
        canvasFrame.addView(overlayFrame);

        // get extra
        Intent intent = getIntent();
        // Defaults to -1 when the intent carries no index, which skips photo loading below.
        photoIndex = intent.getIntExtra("key_photo", -1);

        // Indices at or past the list size are also skipped, leaving photoFrame empty and
        // sandboxView null.
        if (photoIndex != -1 && photoIndex < GalleryFaceCropActivity.imageItems.size()) {
            File photoFile = new File((String) GalleryFaceCropActivity.imageItems.get(photoIndex));

            Bitmap sourceBitmap = null;
            try {
                int scaledSize = screenWidth;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the image size without allocating pixels. The stream
                // is then closed and a new one is opened for the real decode, since the first pass
                // has consumed it.
                options.inJustDecodeBounds = true;
                FileInputStream fileInputStream = new FileInputStream(photoFile);
                BitmapFactory.decodeStream(fileInputStream, null, options);
                fileInputStream.close();
                int width = options.outWidth;
                int height = options.outHeight;
                // halve the sample size until the image is just above the screen width
                int sample = 1;
                // Both sides must still reach screenWidth after halving. Example: 4000x3000 with
                // width 1080 gives 2000x1500 and sample 2; the next halving (1000) falls below
                // 1080, so the decode is about 2000x1500 and the shorter side stays at least
                // screenWidth.
                while (width / 2 >= scaledSize && height / 2 >= scaledSize) {
                    width /= 2;
                    height /= 2;
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                fileInputStream = new FileInputStream(photoFile);
                Bitmap decoded = BitmapFactory.decodeStream(fileInputStream, null, options);
                fileInputStream.close();
                sourceBitmap = decoded;

            } catch (FileNotFoundException e) {
                e.getMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A missing or undecodable file closes the screen with the app's notice.
            if (sourceBitmap == null) {
                Toast.makeText(this, "Can't Select Photo!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            // The sandbox view and the filter processor receive the same bitmap object.
            sandboxView = new FaceCropSandboxView(this, sourceBitmap);
            photoFrame.addView(sandboxView);
            // setImage stores the bitmap, queues it for the renderer's draw thread and requests a
            // draw.
            filterProcessor.setImage(sourceBitmap);
        }

        ImageView applyBitmap = new ImageView(this);
        // Sized exactly like the canvas and pinned to the top, so the mask lines up with the photo
        // frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenWidth * 720 / 540);

        layoutParams.gravity = Gravity.TOP;
        applyBitmap.setLayoutParams(layoutParams);

        applyBitmap.setAlpha(0.85f);
        RequestOptions o = new RequestOptions();
        // The mask bypasses Glide's memory cache while allowing disk caching.
        o.skipMemoryCache(true);
        o.diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/mask/top_mask3.png")).apply(o).into(applyBitmap);

        overlayFrame.addView(applyBitmap);

        // Builds the template overlay path from the current template's effect folder, e.g.
        // photoIndex 0 → /data/sub1.png. The overlay is added only if that file exists, and after
        // the mask, so it draws above it.
        if (AppUtils.fileExists(GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/data/sub" + (photoIndex + 1) + ".png")) {
            ImageView overlayBitmap = new ImageView(this);

            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(screenWidth, screenWidth * 720 / 540);
            layoutParams2.gravity = Gravity.TOP;
            overlayBitmap.setLayoutParams(layoutParams2);

            RequestOptions o2 = new RequestOptions();
            o2.skipMemoryCache(true);
            o2.diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getApplicationContext()).load(GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/data/sub" + (photoIndex + 1) + ".png").apply(o2).into(overlayBitmap);

            overlayFrame.addView(overlayBitmap);
        }

        // Bottom panel height is the screen height minus width*720/650, e.g. 2340 - 1080*720/650
        // (integer 1196) = 1144.
        bottomPanel = AppUtils.createBottomFrame(this, 0, screenWidth, (screenHeight - (screenWidth * 720 / 650)));

        rootFrame.addView(bottomPanel);

        // The done icon frame takes its left offset from SelectVideoCategoryActivity's static
        // width but its other sizes from this screen's height. Its width is
        // screenHeight*0.04*400/150, about 10.7% of the height, and a tap sends code 0.
        final FrameLayout laysub1 = AppUtils.createIconFrame(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * .03), (int) (screenHeight * .02), (int) (screenHeight * .04 * 400 / 150), (int) (screenHeight * .06));
        rootFrame.addView(laysub1);

        GradientDrawable lgrad12345 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.color_picker_autoremove_back_7), getResources().getColor(R.color.color_picker_autoremove_back_8)});

        lgrad12345.setCornerRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.03));

        laysub1.setBackground(lgrad12345);

        // The icon is a square of 5% of SelectVideoCategoryActivity's stored screen height, not
        // this screen's.
        View reversetextuer12345 = AppUtils.createIconView(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.0), (int) (SelectVideoCategoryActivity.screenHeight * 0.0), (int) (SelectVideoCategoryActivity.screenHeight * 0.05), (int) (SelectVideoCategoryActivity.screenHeight * 0.05));
        reversetextuer12345.setBackgroundResource(R.drawable.img_check_done);
        laysub1.addView(reversetextuer12345);

        laysub1.setOnClickListener(new FilterToolClickListener(this, 0));

        int titleTop = (int) (screenHeight * 0.001);
        System.out.println("iiiiiii->0,i2->" + titleTop + ",i3->-2,i4->-2");
        TextView title = new TextView(getApplicationContext());
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = 0;
        titleParams.topMargin = titleTop;
        titleParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        title.setLayoutParams(titleParams);
        titleView = title;
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(typeface);
        titleView.setText("Adjust Crop Face");
        // This cream colour overrides the white set a few lines above.
        titleView.setTextColor(ContextCompat.getColor(this, R.color.mpusacoloruicreambutton));

        bottomPanel.addView(titleView);

        // Filter panel height is the space left under the canvas, e.g. 2340 - 1440 = 900.
        filterPanel = AppUtils.createBottomFrame(this, (int) (((double) screenHeight) * .0), screenWidth, (screenHeight - (screenWidth * 720 / 540)));
        bottomPanel.addView(filterPanel);

        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);

        filterContainer = new LinearLayout(this);

        // The button row is 80% of the width and 15% of the height, centred inside the scroll view
        // so it can scroll sideways.
        FrameLayout.LayoutParams layoutParams123456 = new FrameLayout.LayoutParams((int) (screenWidth * 0.80), (int) (screenHeight * 0.15));
        layoutParams123456.gravity = Gravity.CENTER;
        filterContainer.setLayoutParams(layoutParams123456);

        horizontalScrollView.addView(filterContainer);

        filterPanel.addView(horizontalScrollView);

        // The three tool buttons are reached later by getChildAt(0..2), so their add order must
        // stay fixed. They send codes 5 (bright icon), 2 (contrast icon) and 1 (hue icon).
        filterContainer.addView(AppUtils.createItemFrame(getApplicationContext(), (int) (screenHeight * .04), (int) (screenHeight * .07), (int) (screenHeight * .07)));

        GradientDrawable lgrad = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
        lgrad.setCornerRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.03));

        filterContainer.getChildAt(0).setBackground(lgrad);

        View reversetextuer = AppUtils.createIconView(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.0), (int) (SelectVideoCategoryActivity.screenHeight * 0.0), (int) (SelectVideoCategoryActivity.screenHeight * 0.05), (int) (SelectVideoCategoryActivity.screenHeight * 0.05));
        reversetextuer.setBackgroundResource(R.drawable.icon_bright);
        ((FrameLayout) filterContainer.getChildAt(0)).addView(reversetextuer);

        filterContainer.getChildAt(0).setOnClickListener(new FilterToolClickListener(this, 5));

        filterContainer.addView(AppUtils.createItemFrame(getApplicationContext(), (int) (screenHeight * .04), (int) (screenHeight * .07), (int) (screenHeight * .07)));

        GradientDrawable lgradequal = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
        lgradequal.setCornerRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.03));

        filterContainer.getChildAt(1).setBackground(lgradequal);

        View reversetextuerequal = AppUtils.createIconView(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.0), (int) (SelectVideoCategoryActivity.screenHeight * 0.0), (int) (SelectVideoCategoryActivity.screenHeight * 0.05), (int) (SelectVideoCategoryActivity.screenHeight * 0.05));
        reversetextuerequal.setBackgroundResource(R.drawable.icon_contrast);
        ((FrameLayout) filterContainer.getChildAt(1)).addView(reversetextuerequal);

        filterContainer.getChildAt(1).setOnClickListener(new FilterToolClickListener(this, 2));


        // The third button gets a margin argument of 0, where the first two use 4% of the height.
        filterContainer.addView(AppUtils.createItemFrame(getApplicationContext(), 0, (int) (screenHeight * .07), (int) (screenHeight * .07)));

        GradientDrawable lgradcontract = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.mpusacolorpurple), getResources().getColor(R.color.mpusacolorlightcyan)});
        lgradcontract.setCornerRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.03));

        filterContainer.getChildAt(2).setBackground(lgradcontract);

        View reversetextuercontract = AppUtils.createIconView(getApplicationContext(), (int) (SelectVideoCategoryActivity.screenWidth * 0.0), (int) (SelectVideoCategoryActivity.screenHeight * 0.0), (int) (SelectVideoCategoryActivity.screenHeight * 0.05), (int) (SelectVideoCategoryActivity.screenHeight * 0.05));
        reversetextuercontract.setBackgroundResource(R.drawable.icon_hue);
        ((FrameLayout) filterContainer.getChildAt(2)).addView(reversetextuercontract);

        filterContainer.getChildAt(2).setOnClickListener(new FilterToolClickListener(this, 1));

        // The Done/Cancel bar is 10% of the screen height.
        actionBar = AppUtils.createBottomFrame(this, (int) (((double) screenHeight) * .0), screenWidth, (int) (((double) screenHeight) * .1));
        bottomPanel.addView(actionBar);

        TextView cancelButton = AppUtils.createTextView(getApplicationContext(), (int) (screenWidth * .05), 0);
        cancelButton.setTextColor(ContextCompat.getColor(this, R.color.mpusacoloruicreambutton));
        cancelButton.setTypeface(typeface);
        cancelButton.setText("Cancel");
        actionBar.addView(cancelButton);

        TextView doneButton = new TextView(getApplicationContext());
        FrameLayout.LayoutParams doneParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        doneParams.rightMargin = (int) (screenWidth * .02);
        doneParams.topMargin = 0;
        doneParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        doneButton.setLayoutParams(doneParams);
        doneButton.setTextColor(ContextCompat.getColor(this, R.color.mpusacoloruicreambutton));
        doneButton.setTypeface(typeface);
        doneButton.setText("Done");
        actionBar.addView(doneButton);

        // The bar starts invisible, so Done (code 3) and Cancel (code 4) receive no taps until it
        // is made visible.
        actionBar.setVisibility(View.INVISIBLE);

        doneButton.setOnClickListener(new FilterToolClickListener(this, 3));

        cancelButton.setOnClickListener(new FilterToolClickListener(this, 4));

        // Height is screenHeight - screenWidth*720/600, e.g. 2340 - 1296 = 1044. The panel starts
        // invisible and is empty as built here.
        hiddenPanel = AppUtils.createBottomFrame(FaceCropFilterActivity.this, (int) (((double) screenHeight) * .0), screenWidth, (screenHeight - (screenWidth * 720 / 600)));
        bottomPanel.addView(hiddenPanel);

        hiddenPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
