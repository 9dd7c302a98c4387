/*
 * Shows a two-column grid of categories whose items live in the static itemList, above a tab bar
 * and a hidden red overlay reading "No internet! Press to load again". onCreate measures the
 * screen into static fields, which the music screen also reads. It resets
 * GlobalAppData.selectedCategory to 0, builds the views and calls loadCategories. loadCategories
 * empties both item lists, configures a CategoryLoadTask with the overlay and loadedItems, points
 * the static CategoryLoadTask.url at the feed for the selected category, and runs it. refreshUi
 * posts ActivityRunnable to the UI thread. A result OK for request code 256 opens
 * VideoTypeCropFaceActivity.
 */
package com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.google.android.material.tabs.TabLayout;

import base.ActivityClickListener;

import app.task.CategoryLoadTask;

import app.activity.ActivityLoadTask;
import app.activity.ActivityRunnable;
import app.activity.BackPressHandler;
import app.activity.CategoryTabListener;

import app.categorycards.CategoryAdapter;

import java.util.ArrayList;

import util.AppUtils;

/**
 * Category grid screen. Its JSON feed is chosen by the selected tab through
 * GlobalAppData.selectedCategory.
 */
public class SelectVideoCategoryActivity extends AppCompatActivity {
    /**
     * screenHeight is first the real-metrics height, then overwritten by Display.getSize.
     * screenWidth keeps the real-metrics width.
     */
    public static int screenHeight;
    public static int screenWidth;
    public FrameLayout categoryContainer;
    public FrameLayout contentContainer;
    public FrameLayout errorOverlay;
    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryRecycler;
    /**
     * Reassigned in every onCreate, so it points at the layout of the newest instance.
     */
    public static RelativeLayout mainRelativeLayout = null;
    /**
     * Given to the load task as themeItems. It is cleared at the start of each loadCategories.
     */
    public final ArrayList loadedItems = new ArrayList<>();
    /**
     * Static list used as the adapter's items. It is cleared on each load.
     */
    public static final ArrayList itemList = new ArrayList<>();
    /**
     * In the code here it is only ever set, to false, in onResume.
     */
    public boolean needsRefresh = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 256 with RESULT_OK continues.
        if (resultCode != RESULT_OK || requestCode != 256) {
            return;
        }
        startActivity(new Intent(this, VideoTypeCropFaceActivity.class));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_select_downloadvideo);
        mainRelativeLayout = (RelativeLayout) findViewById(R.id.activity_main);
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(-1);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        // Worked example: real metrics of 1080 by 2400 give screenWidth 1080. If getSize then
        // reports a height of 2280, screenHeight ends at 2280.
        defaultDisplay.getRealMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        Point point = new Point();
        defaultDisplay.getSize(point);
        screenHeight = point.y;
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // The reset makes the first load from onCreate use the FaceCutout feed.
        GlobalAppData.selectedCategory = 0;
        LinearLayout linearLayout = new LinearLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(layoutParams);
        FrameLayout frameLayout2 = new FrameLayout(this);
        // The frame has weight 0.2 in the vertical column and holds the grid.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -1, 0.2f);
        layoutParams3.gravity = 48;
        frameLayout2.setLayoutParams(layoutParams3);
        linearLayout.addView(frameLayout2);
        FrameLayout frameLayout3 = (FrameLayout) findViewById(R.id.content_frame);
        this.contentContainer = frameLayout3;
        frameLayout3.setVisibility(View.VISIBLE);
        frameLayout.addView(linearLayout);
        this.categoryContainer = frameLayout2;
        this.categoryRecycler = new RecyclerView(this, null);
        // The grid is the full screen width and wraps its content in height.
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(screenWidth, -2);
        layoutParams4.gravity = 49;
        this.categoryRecycler.setLayoutParams(layoutParams4);
        this.categoryContainer.addView(this.categoryRecycler);
        ArrayList arrayList = itemList;
        // Six colour strings are handed to the adapter along with the shared list and this
        // activity.
        String[] strArr = {"#ffa500", "#019dd8", "#00ffff", "#ffaacc", "#ffaacc", "#fff2df"};
        CategoryAdapter adapter = new CategoryAdapter();
        adapter.colors = strArr;
        adapter.items = arrayList;
        adapter.activity = this;
        this.categoryAdapter = adapter;
        this.categoryRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        this.categoryRecycler.setAdapter(this.categoryAdapter);
        this.categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        this.categoryRecycler.setClipToPadding(false);
        this.categoryRecycler.setHasFixedSize(true);
        this.categoryRecycler.setItemViewCacheSize(20);
        this.categoryRecycler.setNestedScrollingEnabled(false);
        // Without a network, no tabs and no tab listener are added and a toast is shown.
        // loadCategories still runs further down.
        if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            ArrayList tabTitles = new ArrayList();
            tabTitles.add("Face");
            tabTitles.add("Motion");
            tabTitles.add("Spiral");
            tabTitles.add("Wing");
            tabTitles.add("Creative");
            // Tabs are added in the order Face, Motion, Spiral, Wing, Creative. That order matches
            // feed values 0 to 4 in loadCategories.
            for (int index = 0; index < tabTitles.size(); index++) {
                tabLayout.addTab(tabLayout.newTab().setText((CharSequence) tabTitles.get(index)));
            }
            tabLayout.addOnTabSelectedListener(new CategoryTabListener(this));
        } else {
            Toast.makeText(this, getString(R.string.network_prompt_toast), Toast.LENGTH_LONG).show();
        }
        // The overlay is offset by 10% of its own height, which is 10% of the screen. For
        // screenHeight 2000, that is 200 tall at offset 20.
        int overlayOffset = (int) (((int) (screenHeight * 0.1d)) * 0.1d);
        FrameLayout topFrame = AppUtils.createFrameLayout(this, overlayOffset, screenWidth, (int) (screenHeight * 0.1d));
        this.errorOverlay = topFrame;
        this.contentContainer.addView(topFrame);
        View overlayBackground = AppUtils.createFrameLayout(this, 0, screenWidth, (int) (screenHeight * 0.1d));
        // Opaque red, drawn at 80% alpha.
        overlayBackground.setBackgroundColor(Color.RED);
        overlayBackground.setAlpha(0.8f);
        this.errorOverlay.addView(overlayBackground);
        // The overlay starts invisible. The load task receives it as loadingContainer, and its click
        // handler is set below.
        this.errorOverlay.setVisibility(View.INVISIBLE);
        TextView textView = new TextView(this);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams5.leftMargin = (int) (screenWidth * 0.0d);
        layoutParams5.topMargin = (int) (screenHeight * 0.0d);
        layoutParams5.gravity = 17;
        textView.setLayoutParams(layoutParams5);
        // API level 23 added the single-argument setTextAppearance. Older levels use the Context
        // overload.
        if (Build.VERSION.SDK_INT >= 23) {
            textView.setTextAppearance(android.R.style.TextAppearance_Small);
        } else {
            textView.setTextAppearance(this, android.R.style.TextAppearance_Small);
        }
        textView.setTextColor(Color.WHITE);
        textView.setText("No internet! Press to load again");
        this.errorOverlay.addView(textView);
        // The overlay handles clicks through ActivityClickListener with id 5.
        this.errorOverlay.setOnClickListener(new ActivityClickListener(this, 5));
        GlobalAppData.createAppDirectories(this);
        loadCategories();
        new ActivityLoadTask(this, 2).execute(new Void[0]);
        // The back callback is registered as enabled and tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, true, 3));
    }

    @Override
    public final void onDestroy() {
        // The adapter is detached before the field is nulled.
        this.categoryRecycler.setAdapter(null);
        this.categoryRecycler = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Exceptions from refreshUi are swallowed here.
        this.needsRefresh = false;
        try {
            refreshUi();
        } catch (Exception unused) {
        }
    }

    public final void loadCategories() {
        ArrayList arrayList = this.loadedItems;
        // Both lists are emptied and refreshUi is called, so the grid shows empty before the new
        // load starts.
        if (arrayList != null) {
            arrayList.clear();
        }
        itemList.clear();
        refreshUi();
        FrameLayout overlay = this.errorOverlay;
        CategoryLoadTask task = new CategoryLoadTask();
        // The task gets this activity, the overlay as loadingContainer, and loadedItems as
        // themeItems, with themeArray left null.
        task.themeArray = null;
        task.activity = this;
        task.loadingContainer = overlay;
        task.themeItems = arrayList;
        // Picks the category feed for the selected tab.
        int category = GlobalAppData.selectedCategory;
        // The URL is a static field, so it applies to any CategoryLoadTask. Category 5 and any
        // value outside 0 to 4 fall back to FaceCutout.json.
        CategoryLoadTask.url = category == 0 ? GlobalAppData.getBaseUrl().concat("FaceCutout.json")
                : category == 1 ? GlobalAppData.getBaseUrl().concat("Motion.json")
                : category == 2 ? GlobalAppData.getBaseUrl().concat("Spiral.json")
                : category == 3 ? GlobalAppData.getBaseUrl().concat("wing.json")
                : category == 4 ? GlobalAppData.getBaseUrl().concat("Creative.json")
                : category == 5 ? GlobalAppData.getBaseUrl().concat("FaceCutout.json") : GlobalAppData.getBaseUrl().concat("FaceCutout.json");
        task.execute(new String[0]);
        refreshUi();
    }

    public final void refreshUi() {
        // Posting ActivityRunnable with id 14 through runOnUiThread lets refreshUi be called from
        // any thread.
        runOnUiThread(new ActivityRunnable(this, 14));
    }
}
