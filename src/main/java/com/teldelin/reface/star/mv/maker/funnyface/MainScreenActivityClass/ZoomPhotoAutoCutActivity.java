/*
 * Builds a screen for placing the first face bitmap from EditorState over a preview of the current
 * template. onCreate sizes a preview box to the template's width and height, read from its
 * infor.txt. It loads optional background and overlay images from the template folder with Glide.
 * It then stacks them around a FaceCropSandboxView in an order chosen by the layer_position line
 * in the same file. A header holds three gradient buttons, each wired to ZoomPhotoClickListener
 * with its own code 0, 1 or 2, and a background thread running ActivityRunnable is started before
 * any view is built.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.activity.ActivityRunnable;

import com.bumptech.glide.Glide;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.teldelin.reface.star.mv.maker.funnyface.SaveVideoDataFile.FaceCropSandboxView;

import app.activity.ZoomPhotoClickListener;

import app.render.EditorState;

import util.AppUtils;

public class ZoomPhotoAutoCutActivity extends Activity {
    public FrameLayout contentLayout;
    public FrameLayout faceCropLayer;
    public FaceCropSandboxView faceCropView;
    public FrameLayout photoLayer;
    public FrameLayout rootLayout;
    /**
     * Instance fields, unlike the static ones in SelectVideoCategoryActivity that the header icons
     * are sized from.
     */
    public int screenHeight;
    public int screenWidth;
    public ImageView topOverlay;

    @Override // android.app.Activity
    public final void onCreate(final Bundle savedInstanceState) {
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        super.onCreate(savedInstanceState);
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED; on API 26 the call is skipped and the requested
        // orientation is left as it is.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(-1);
        }
        Display display = getWindowManager().getDefaultDisplay();
        this.screenWidth = display.getWidth();
        this.screenHeight = display.getHeight();
        setContentView(R.layout.zoom_layout);
        // Started before the views below are created and runs alongside the rest of onCreate.
        new Thread(new ActivityRunnable(this, 17)).start();
        this.rootLayout = (FrameLayout) findViewById(R.id.zoom_layout_container);
        this.contentLayout = AppUtils.createBottomFrame(this, 0, this.screenWidth, (int) (this.screenHeight * 0.9d));
        this.rootLayout.addView(this.contentLayout);
        // 640x640 is the fallback when either value read from infor.txt comes back 0.
        int width = 640;
        int height = 640;
        int width2 = AppUtils.getImageWidth(1, GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/infor.txt");
        int height2 = AppUtils.getImageHeight(1, GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/infor.txt");
        if (width2 != 0 && height2 != 0) {
            width = width2;
            height = height2;
        }
        // Fits the template ratio inside full width by 90% height. Example: 720x1280 gives ratio
        // 0.5625 and, for a 1080x2000 screen, 1800 high by 1012 wide. 1280x720 on a 1080-wide
        // screen gives 1080 by 607. A template at least as wide as that box takes the first branch.
        float ratio = (float) width / height;
        int final_height = (int) (this.screenHeight * 0.9d);
        int final_width = this.screenWidth;
        if (ratio >= (float) final_width / final_height) {
            final_height = (int) (final_width / ratio);
            this.photoLayer = AppUtils.createBoxLayout(this, 0, final_width, final_height);
        } else {
            final_width = (int) (final_height * ratio);
            this.photoLayer = AppUtils.createBoxLayout(this, 0, final_width, final_height);
        }
        // Transparent, so the layers below show wherever the loaded image is transparent or missing.
        this.photoLayer.setBackgroundColor(Color.TRANSPARENT);
        // This view is added only when layer_position is 0, and the Glide load runs only if the
        // file exists; otherwise the view stays empty.
        ImageView bg_merge_image = AppUtils.createIconView(this, 0, 0, final_width, final_height);
        if (AppUtils.fileExists(GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/bg_merge_1.jpg")) {
            Glide.with(getApplicationContext()).load(GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/bg_merge_1.jpg").into(bg_merge_image);
        }
        ImageView bg_image = AppUtils.createIconView(this, 0, 0, final_width, final_height);
        // The PNG takes precedence over the JPG; if neither exists, bg_image stays empty.
        if (AppUtils.fileExists(GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/bg_fix_user.png")) {
            Glide.with(getApplicationContext()).load(GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/bg_fix_user.png").into(bg_image);
        } else if (AppUtils.fileExists(GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/bg_fix_user.jpg")) {
            Glide.with(getApplicationContext()).load(GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/bg_fix_user.jpg").into(bg_image);
        }
        bg_image.setBackgroundColor(Color.TRANSPARENT);
        this.photoLayer.addView(bg_image);
        // Same size as photoLayer, so the face area lines up with the template image.
        this.faceCropLayer = AppUtils.createBoxLayout(this, 0, final_width, final_height);
        // Needs at least one entry in bitmaps. The first one is the face being placed.
        this.faceCropView = new FaceCropSandboxView(this, (Bitmap) EditorState.bitmaps.get(0));
        this.faceCropLayer.addView(this.faceCropView);
        this.topOverlay = AppUtils.createIconView(this, 0, 0, final_width, final_height);
        String infor_path = GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/infor.txt";
        int layer_position = 0;
        try {
            // Uses the first line containing layer_position: its second space-separated token, up
            // to the first 'x'. For a line "layer_position 1x0" that gives 1. Any exception, such
            // as a short line or a non-number, drops to the catch and keeps 0.
            String[] lines = AppUtils.readTextFile(infor_path).split("\n");
            int lineIndex = 0;
            while (true) {
                if (lineIndex >= lines.length) {
                    break;
                } else if (!lines[lineIndex].contains("layer_position")) {
                    lineIndex++;
                } else {
                    layer_position = Integer.parseInt(lines[lineIndex].split(" ")[1].split("x")[0]);
                    break;
                }
            }
        } catch (Exception ex) {
            // missing or malformed info keeps the default layer order
        }
        if (AppUtils.fileExists(GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/bg_fix_user_top.png")) {
            Glide.with(getApplicationContext()).load(GlobalAppData.getSourceEffectFile(this, EditorState.currentTemplate) + "/bg_fix_user_top.png").into(this.topOverlay);
        }
        // In a FrameLayout, later children draw on top. With 0, bg_merge_1 is the bottom layer and
        // the face sits under the template image, showing only where bg_fix_user is transparent or
        // missing.
        if (layer_position == 0) {
            this.contentLayout.addView(bg_merge_image);
            this.contentLayout.addView(this.faceCropLayer);
            this.contentLayout.addView(this.photoLayer);
            this.contentLayout.addView(this.topOverlay);
        }
        // With 1, the face draws above the template image and bg_merge_1 is not added. Values
        // other than 0 and 1 match neither branch, so contentLayout gets none of these layers.
        if (layer_position == 1) {
            this.contentLayout.addView(this.photoLayer);
            this.contentLayout.addView(this.faceCropLayer);
            this.contentLayout.addView(this.topOverlay);
        }
        // Added after contentLayout, so the header draws above the preview.
        FrameLayout headerLayout = AppUtils.createFrameLayout(this, 0, this.screenWidth, (int) (this.screenHeight * 0.1d));
        this.rootLayout.addView(headerLayout);
        headerLayout.setBackgroundColor(getResources().getColor(R.color.mpusacoloruiheader));
        Context applicationContext = getApplicationContext();
        int marginLeft = (int) (this.screenWidth * 0.04d);
        // Cells use this activity's height (6%) and icons use SelectVideoCategoryActivity's (5%),
        // e.g. 120 and 100 px on a 2000-high screen.
        int bnt_height = (int) (screenHeight * 0.06d);
        FrameLayout cropLayer = AppUtils.createRightButton(applicationContext, marginLeft, bnt_height, bnt_height);
        headerLayout.addView(cropLayer);
        GradientDrawable d1 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.yellow_background)});
        d1.setCornerRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.03d));
        cropLayer.setBackground(d1);
        // Both are zero, so every icon sits at its cell's top-left corner.
        int bnt_marginleft = (int) (SelectVideoCategoryActivity.screenWidth * 0);
        int marginTop = (int) (SelectVideoCategoryActivity.screenHeight * 0);
        int bnt_height2 = (int) (SelectVideoCategoryActivity.screenHeight * 0.05d);
        View leftIconImage = AppUtils.createIconView(applicationContext, bnt_marginleft, marginTop, bnt_height2, bnt_height2);
        leftIconImage.setBackgroundResource(R.drawable.ic_right_arrow);
        cropLayer.addView(leftIconImage);
        FrameLayout adjustLayer = AppUtils.createCellView(applicationContext, marginLeft, bnt_height, bnt_height);
        headerLayout.addView(adjustLayer);
        GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.yellow_background)});
        d.setCornerRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.03d));
        adjustLayer.setBackground(d);
        View adjustIcon = AppUtils.createIconView(applicationContext, bnt_marginleft, marginTop, bnt_height2, bnt_height2);
        adjustIcon.setBackgroundResource(R.drawable.ic_left_arrow);
        adjustLayer.addView(adjustIcon);
        int marginLeft3 = (int) (this.screenWidth * 0);
        // Built inline rather than through AppUtils, with gravity 17 (center), so the close button
        // sits in the middle of the header.
        FrameLayout closeLayer = new FrameLayout(applicationContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bnt_height, bnt_height);
        params.leftMargin = marginLeft3;
        params.topMargin = 0;
        params.gravity = 17;
        closeLayer.setLayoutParams(params);
        headerLayout.addView(closeLayer);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.yellow_background)});
        gd.setCornerRadius((int) (SelectVideoCategoryActivity.screenWidth * 0.03d));
        closeLayer.setBackground(gd);
        View closeIconImage = AppUtils.createIconView(applicationContext, bnt_marginleft, marginTop, bnt_height2, bnt_height2);
        closeIconImage.setBackgroundResource(R.drawable.ic_close_white);
        closeLayer.addView(closeIconImage);
        // Codes 0, 1 and 2 go to the right-arrow, left-arrow and close buttons; the code is the
        // only thing that tells the three listeners apart.
        cropLayer.setOnClickListener(new ZoomPhotoClickListener(this, 0));
        adjustLayer.setOnClickListener(new ZoomPhotoClickListener(this, 1));
        closeLayer.setOnClickListener(new ZoomPhotoClickListener(this, 2));
    }
}
