/*
 * Robolectric tests of the main menu activity, checking what each click on a menu view starts,
 * shows or sends. The helpers open a fresh menu through Host, click a view and read the next
 * started component, or press a button of the latest AlertDialog. The rating test follows one flow
 * across two dialog fragments. A low rating leads to a feedback dialog whose send starts an intent
 * carrying a mail intent, while five stars lead to the store details link. Back on the menu asks
 * before finishing.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityPrivacyPolicy;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.MyVideoCreationActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.FeedbackDialog;
import app.model.RatingDialog;

/** The main menu: each entry opens its screen, dialog or store intent; back asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Every test starts from a fresh launcher instance, opened through Host with an explicit
     * intent.
     */
    private static ActivityMainScreenLauncher menu() throws Exception {
        return (ActivityMainScreenLauncher) Host.open(new Intent(Host.app(), ActivityMainScreenLauncher.class));
    }

    /**
     * Clicks the view with this id and returns the class name of the activity the click started.
     * getNextStartedActivity takes that intent off Robolectric's queue, so each call sees only its
     * own click. It throws NullPointerException if the click started nothing.
     */
    private static String opened(ActivityMainScreenLauncher menu, int id) {
        menu.findViewById(id).performClick();
        return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * which is a DialogInterface.BUTTON_* constant, and the latest dialog must be an AlertDialog
     * or the cast fails. Host.run(100) is called after the click and before the caller asserts on
     * its effect.
     */
    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        Host.run(100);
    }

    @Test
    public void startCreationsAndPrivacyOpenTheirScreensAndThePolicyPageShows() throws Exception {
        Host.networkUp();
        ActivityMainScreenLauncher menu = menu();
        // The view with id menu_rate leads to the creations screen, and the menu stays open,
        // unlike the start entry checked last.
        assertEquals(MyVideoCreationActivity.class.getName(), opened(menu, R.id.menu_rate));
        assertFalse(menu.isFinishing());
        // The click only records the intent. The policy activity is then opened on its own to read
        // what its WebView loaded.
        assertEquals(ActivityPrivacyPolicy.class.getName(), opened(menu, R.id.btn_instagram));
        ActivityPrivacyPolicy policy = (ActivityPrivacyPolicy) Host.open(new Intent(menu, ActivityPrivacyPolicy.class));
        // The page is a bundled asset, so the URL is the same with or without network, as the next
        // test checks.
        assertEquals("file:///android_asset/privacymaker.html", shadowOf(policy.webView).getLastLoadedUrl());
        // menu_start opens the category screen and finishes the menu, so it must be the last click
        // in this test.
        assertEquals(SelectVideoCategoryActivity.class.getName(), opened(menu, R.id.menu_start));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void thePolicyPageShowsOffline() throws Exception {
        // Opened from the application context without Host.networkUp, it still loads the asset
        // page.
        ActivityPrivacyPolicy policy = (ActivityPrivacyPolicy) Host.open(new Intent(Host.app(), ActivityPrivacyPolicy.class));
        assertEquals("file:///android_asset/privacymaker.html", shadowOf(policy.webView).getLastLoadedUrl());
    }

    @Test
    public void shareAndMoreAppsSendTheStoreLinkAndThePublisherSearch() throws Exception {
        ActivityMainScreenLauncher menu = menu();
        // Share shows a confirm dialog first, and only its positive button starts the ACTION_SEND
        // intent. That intent's text ends with the store details link for this package.
        menu.findViewById(R.id.menu_share).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=" + menu.getPackageName()));
        menu.findViewById(R.id.menu_more_app).performClick();
        // Negative on the more-apps dialog starts nothing, so the queue stays empty. The second
        // click, answered positive, opens the publisher search link.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(menu).getNextStartedActivity());
        menu.findViewById(R.id.menu_more_app).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://search?q=pub:Example+Studio", shadowOf(menu).getNextStartedActivity().getDataString());
    }

    /**
     * Returns the first fragment of the given type in the menu's support fragment manager, or
     * null. It calls Host.run(100) first, so a dialog just shown or dismissed by a click is
     * counted as such. Tests use a null result to check that a dialog was dismissed.
     */
    private static <T extends Fragment> T shown(ActivityMainScreenLauncher menu, Class<T> type) {
        Host.run(100);
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void rateStarsSetTheTextsFiveGoToTheStoreAndFewAskForFeedbackThatMustNotBeEmpty() throws Exception {
        ActivityMainScreenLauncher menu = menu();
        // btn_youtube is the view that shows the rating dialog fragment.
        menu.findViewById(R.id.btn_youtube).performClick();
        RatingDialog rating = shown(menu, RatingDialog.class);
        // Changing only the bar's rating swaps the dialog's texts. Five stars give the
        // go-to-market button and the thanks message, and two stars give the feedback button and
        // the oh-no title.
        rating.ratingBar.setRating(5f);
        assertEquals(menu.getString(R.string.lib_rate_btn_go_market), rating.submitButton.getText().toString());
        assertEquals(menu.getString(R.string.lib_rate_thanks_feedback), rating.messageView.getText().toString());
        rating.ratingBar.setRating(2f);
        assertEquals(menu.getString(R.string.lib_rate_lib_feedback_give), rating.submitButton.getText().toString());
        assertEquals(menu.getString(R.string.lib_rate_oh_no), rating.titleView.getText().toString());
        // Submitting at two stars replaces the rating dialog with the feedback dialog.
        rating.submitButton.performClick();
        FeedbackDialog feedback = shown(menu, FeedbackDialog.class);
        assertNull(shown(menu, RatingDialog.class));

        // Sending with an empty input only shows a toast, and the dialog stays added.
        feedback.sendButton.performClick();
        assertEquals("Please enter your feedback!", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isAdded());
        feedback.feedbackInput.setText("More songs");
        feedback.sendButton.performClick();
        // The started intent holds the mail intent as its EXTRA_INTENT. The body prefixes the
        // input, so "More songs" becomes "Feedback: More songs", and the feedback dialog is then
        // gone.
        Intent mail = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Feedback: More songs", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(shown(menu, FeedbackDialog.class));

        // A fresh rating dialog at five stars sends to the market details link for this package
        // and closes itself.
        menu.findViewById(R.id.btn_youtube).performClick();
        rating = shown(menu, RatingDialog.class);
        rating.ratingBar.setRating(5f);
        rating.submitButton.performClick();
        assertEquals("market://details?id=" + menu.getPackageName(), shadowOf(menu).getNextStartedActivity().getDataString());
        assertNull(shown(menu, RatingDialog.class));
    }

    @Test
    public void backAsksToExitNoStaysYesCloses() throws Exception {
        ActivityMainScreenLauncher menu = menu();
        // Back goes through the OnBackPressedDispatcher, so the activity's registered callback
        // handles it and shows the exit dialog.
        menu.getOnBackPressedDispatcher().onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(menu.isFinishing());
        // The second back press shows the same dialog again, identified by its exit_app_alert
        // message, and positive then finishes the menu.
        menu.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(menu.getString(R.string.exit_app_alert),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(menu.isFinishing());
    }
}
