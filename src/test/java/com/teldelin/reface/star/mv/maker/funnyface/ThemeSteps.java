package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.categorycards.CategoryCardHolder;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** Steps shared by the category, preview and theme download tests. */
final class ThemeSteps {
    private ThemeSteps() {}

    /** Runs the main looper while the app's background tasks work, until done holds or 30 s have passed. */

    /** Points the app at a port where nothing listens: the server is down. */
    static void serverDown() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("funnyface.base_url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    /** Opens the category screen as the main menu's Start does and waits until its first feed has loaded. */
    static SelectVideoCategoryActivity categories() throws Exception {
        SelectVideoCategoryActivity screen = (SelectVideoCategoryActivity) Host.open(
                new Intent(Host.app(), SelectVideoCategoryActivity.class));
        Host.until(() -> SelectVideoCategoryActivity.mainRelativeLayout.getVisibility() != 0);
        Host.run(100);
        return screen;
    }

    /** The cards the grid shows, in order. */
    static List<CategoryCardHolder> cards(SelectVideoCategoryActivity screen) {
        RecyclerView grid = screen.categoryRecycler;
        List<CategoryCardHolder> cards = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) cards.add((CategoryCardHolder) grid.getChildViewHolder(grid.getChildAt(i)));
        return cards;
    }

    static List<String> labels(SelectVideoCategoryActivity screen) {
        List<String> labels = new ArrayList<>();
        for (CategoryCardHolder card : cards(screen)) labels.add(card.label.getText().toString());
        return labels;
    }

    /** Taps the card with this label and opens the preview it starts. */
    static Activity preview(SelectVideoCategoryActivity screen, String label) throws Exception {
        for (CategoryCardHolder card : cards(screen)) {
            if (card.label.getText().toString().equals(label)) card.card.performClick();
        }
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        return Host.open(intent);
    }

    /** Taps the preview's "Create Magic Video" button. */
    static void create(Activity preview) {
        for (View view : views(preview.getWindow().getDecorView())) {
            if (view instanceof TextView && "Create Magic Video".contentEquals(((TextView) view).getText())) {
                ((View) view.getParent()).performClick();
            }
        }
    }

    static List<View> views(View root) {
        List<View> views = new ArrayList<>(List.of(root));
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return views;
    }

    /** The app's own copy of a server file: external files dir + path. */
    static File local(String path) {
        return new File(Host.app().getExternalFilesDir(null), path);
    }
}
