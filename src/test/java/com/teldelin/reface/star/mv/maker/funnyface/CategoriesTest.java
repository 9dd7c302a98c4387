/*
 * Drives the category screen under Robolectric, opened from the main menu's start button or
 * through ThemeSteps.categories, and checks its labels, card icons, tab switching, error overlay,
 * load-error toast and Back. Each test begins from the device state set in device and then changes
 * the server or feed as it needs. Feeds and icons arrive asynchronously, so each test polls with
 * Host.until and asserts only once the awaited condition holds.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.categorycards.CategoryCardHolder;
import app.categorycards.CategoryItem;

import com.google.android.material.tabs.TabLayout;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The category screen: its tabs' feeds from the stand-in server, the cards, the error view and Back. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /**
     * Runs before each test, so every case starts with the server up, the network up and media
     * access granted; the server-down test overrides the server only after this.
     */
    @Before
    public void device() throws Exception {
        Host.serverUp();
        Host.networkUp();
        Host.grantMedia();
    }

    @Test
    public void startShowsTheFaceFeedAsCardsWithIconsAndATabSwitchesTheFeedAndBackGoesToTheMenu() throws Exception {
        Activity menu = Host.open(new Intent(Host.app(), ActivityMainScreenLauncher.class));
        menu.findViewById(R.id.menu_start).performClick();
        SelectVideoCategoryActivity screen = (SelectVideoCategoryActivity) Host.next(menu);
        // Waiting for both the label count and every card's bitmap means the ratio check below
        // sees loaded icons rather than empty drawables.
        Host.until(() -> ThemeSteps.labels(screen).size() == 2
                && ThemeSteps.cards(screen).stream().allMatch(c -> ((BitmapDrawable) c.photo.getDrawable()).getBitmap() != null));
        assertEquals(List.of("Face Demo", "Cut Demo"), ThemeSteps.labels(screen));
        for (CategoryCardHolder card : ThemeSteps.cards(screen)) {
            // The icons are 300 x 400: the card's photo takes their height to width ratio.
            assertEquals(4f / 3, (float) card.photo.getLayoutParams().height / card.photo.getLayoutParams().width, 0.02f);
            assertEquals(View.INVISIBLE, card.colorView.getVisibility());
        }

        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // The tab at index 4 must serve a different feed; its first label, Cut Demo, is the second
        // label of the start feed.
        tabs.getTabAt(4).select();
        Host.until(() -> ThemeSteps.labels(screen).equals(List.of("Cut Demo", "Locked Demo")));
        assertEquals(List.of("Cut Demo", "Locked Demo"), ThemeSteps.labels(screen));

        // Back goes through the dispatcher, and the test checks both that the screen finishes and
        // that it starts the menu activity explicitly.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(ActivityMainScreenLauncher.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCardBoundAgainBeforeItsIconArrivesKeepsTheIconOfItsNewItem() throws Exception {
        SelectVideoCategoryActivity screen = ThemeSteps.categories();
        Host.until(() -> ThemeSteps.cards(screen).stream().allMatch(c -> bitmap(c) != null));
        CategoryCardHolder card = ThemeSteps.cards(screen).get(0), other = ThemeSteps.cards(screen).get(1);
        Bitmap icon = bitmap(card);
        // An icon no other load asked for, so it comes from the server after the binds below.
        CategoryItem locked = new CategoryItem();
        locked.type = "lock_demo";
        locked.fileName = "icon.png?rebound";
        // The new item sits at index 2. Binding card to 2 and then to 0 leaves a pending icon
        // request for item 2 while card now shows item 0. Binding other to 2 and waiting for its
        // bitmap makes sure that request has finished before the test checks that card kept its
        // first icon.
        screen.categoryAdapter.items.add(locked);
        screen.categoryAdapter.onBindViewHolder(card, 2);
        screen.categoryAdapter.onBindViewHolder(card, 0);
        screen.categoryAdapter.onBindViewHolder(other, 2);
        Host.until(() -> bitmap(other) != null);
        assertSame(icon, bitmap(card));
    }

    /**
     * The cast expects the photo to already hold a BitmapDrawable; any other drawable throws a
     * ClassCastException.
     */
    private static Bitmap bitmap(CategoryCardHolder card) {
        return ((BitmapDrawable) card.photo.getDrawable()).getBitmap();
    }

    @Test
    public void withTheServerDownTheErrorViewShowsAndItsClickLoadsAgain() throws Exception {
        ThemeSteps.serverDown();
        SelectVideoCategoryActivity screen = ThemeSteps.categories();
        assertEquals(View.VISIBLE, screen.errorOverlay.getVisibility());
        assertTrue(ThemeSteps.labels(screen).isEmpty());

        // The server comes back before the click, so the new labels can only come from a fresh
        // load started by the overlay click.
        Host.serverUp();
        screen.errorOverlay.performClick();
        Host.until(() -> ThemeSteps.labels(screen).size() == 2);
        assertEquals(List.of("Face Demo", "Cut Demo"), ThemeSteps.labels(screen));
        assertEquals(View.INVISIBLE, screen.errorOverlay.getVisibility());
    }

    @Test
    public void aFeedWithoutSuccessShowsLoadError() throws Exception {
        // The feed is served from a new temp directory on port 0, so the server takes a free port.
        // The base_url property then points the app at that server. The response arrives but
        // carries success 0.
        Path root = Files.createTempDirectory("feed");
        Files.writeString(root.resolve("FaceCutout.json"), "{\"success\": 0, \"table_biugo_magic\": []}");
        System.setProperty("funnyface.base_url", "http://127.0.0.1:" + StandInServer.start(root, 0).getAddress().getPort() + "/");
        SelectVideoCategoryActivity screen = ThemeSteps.categories();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("Load Error", ShadowToast.getTextOfLatestToast());
        assertTrue(ThemeSteps.labels(screen).isEmpty());
    }
}
