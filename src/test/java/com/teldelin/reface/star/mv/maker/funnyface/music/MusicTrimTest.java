/*
 * Exercises trimming a device track down to the loaded theme's 3 s length. Setup registers two
 * tracks, opens the auto-cut editor for "cut_demo" and opens the picker from its music panel, so
 * the trim length comes from that theme. add expands a row and taps its add icon, returning the
 * trim sheet intent or null when the picker refuses. The trim sheet's result is handed back to the
 * picker by hand; the picker then cuts the file behind a "Trim.." dialog and finishes with the cut
 * path, unless the file cannot be read.
 */
package com.teldelin.reface.star.mv.maker.funnyface.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import app.categorycards.SongViewHolder;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.teldelin.reface.star.mv.maker.funnyface.Host;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectMusicDeviceOnlineActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.TrimMusicDialogActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

/** Trimming a picked track to the theme's length, from the editor that loaded the theme. */
@RunWith(RobolectricTestRunner.class)
public class MusicTrimTest {
    /**
     * Set in setup and read by add; each test gets a fresh picker.
     */
    private SelectMusicDeviceOnlineActivity picker;

    @Before
    public void pickerOfALoadedTheme() throws Exception {
        Tracks.hostUp();
        // Half.mp3 lasts 12 s: a 440 Hz tone for the first 6 s, then silence; the commas are
        // escaped for the filter syntax.
        Tracks.device("Half.mp3", "aevalsrc=if(lt(t\\,6)\\,sin(2*PI*440*t)\\,0):d=12");
        // Short.mp3 lasts 2 s, less than the theme's 3 s, so the picker refuses it.
        Tracks.device("Short.mp3", "sine=frequency=440:duration=2");
        VideoTypeAutoCutPhotoActivity editor = (VideoTypeAutoCutPhotoActivity) Tracks.editor(VideoTypeAutoCutPhotoActivity.class, "cut_demo", "video_background.mp4");
        editor.musicPanel.performClick();
        picker = MusicPickerTest.listed(Host.open(shadowOf(editor).getNextStartedActivityForResult().intent));
    }

    /** Expands the row of the named track and taps its "add" icon; returns the trim sheet it opens, if any. */
    private Intent add(String name) {
        for (int i = 0; i < picker.musicAdapter.getItemCount(); i++) {
            SongViewHolder row = MusicPickerTest.row(picker, i);
            // Only the row whose title matches is expanded and has its add icon tapped.
            if (name.contentEquals(row.titleText.getText())) {
                // Running the looper after expanding lets the row finish opening before its icon
                // is tapped.
                row.rowContainer.performClick();
                Host.run(100);
                row.playIcon.performClick();
            }
        }
        IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        // Null means the picker started no trim sheet, as happens for a track shorter than the
        // theme.
        if (started == null) return null;
        Tracks.descriptorsOf(started.intent.getStringExtra("link_music"));
        return started.intent;
    }

    private static void touch(View view, int action, float x) {
        // Sends a touch at x, halfway down the view, with zero times and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2f, 0));
    }

    @Test
    public void theWindowHasTheThemesLengthItsStartIsChosenAndTheCutTrackGoesBack() throws Exception {
        Intent toTrim = add("Half.mp3");
        TrimMusicDialogActivity trim = (TrimMusicDialogActivity) Host.open(toTrim);
        // The sheet opens with a 3 s window whose ends show as "0:04" and "0:07".
        assertTrue(Host.texts(trim).toString(), Host.texts(trim).containsAll(Arrays.asList("0:04", "0:07")));
        CrystalRangeSeekbar bar = Tracks.find(trim.seekbarContainer, CrystalRangeSeekbar.class);
        // Pressing and releasing at the bar's right edge moves the window to the end of the track:
        // "0:09" to "0:12", still 3 s long.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 1);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 1);
        assertTrue(Host.texts(trim).containsAll(Arrays.asList("0:09", "0:12")));
        // The footer's second child confirms the chosen window.
        trim.footerLayout.getChildAt(1).performClick();
        // The trim sheet's result is passed to the picker by hand, under the intent that started
        // it.
        shadowOf(picker).receiveResult(toTrim, shadowOf(trim).getResultCode(), shadowOf(trim).getResultIntent());
        ProgressDialog trimming = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Trim..", shadowOf(trimming).getMessage().toString());
        assertTrue(trimming.isShowing());
        // The picker cuts the track behind the "Trim.." dialog and finishes when it is done.
        Host.until(picker::isFinishing);
        assertFalse(trimming.isShowing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent back = shadowOf(picker).getResultIntent();
        assertEquals("Half.mp3", back.getStringExtra("name_music"));
        String cut = back.getStringExtra("new_music");
        // The cut must last 3000 ms give or take 100, and its loudest sample must stay below -60
        // dB, since 9–12 s falls in the silent part.
        assertEquals(3000, Tracks.durationMs(cut), 100);
        assertTrue("the cut starts in the silent second half", Tracks.maxVolume(cut) < -60);
    }

    @Test
    public void aTrackShorterThanTheThemeIsRefusedAndOneThatCantBeReadWhenCutClosesTheTrimDialog() throws Exception {
        assertNull(add("Short.mp3"));
        assertEquals("Music too short", ShadowToast.getTextOfLatestToast());
        Intent toTrim = add("Half.mp3");
        TrimMusicDialogActivity trim = (TrimMusicDialogActivity) Host.open(toTrim);
        // The retriever is made to fail only after the sheet has opened, so reading succeeds at
        // open time and fails when the picker cuts.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(toTrim.getStringExtra("link_music")), new IllegalArgumentException());
        trim.footerLayout.getChildAt(1).performClick();
        shadowOf(picker).receiveResult(toTrim, shadowOf(trim).getResultCode(), shadowOf(trim).getResultIntent());
        // A failed cut toasts, closes the progress dialog and keeps the picker open.
        assertEquals("Can't pick music", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aTrackWhoseLengthCantBeReadClosesTheTrimSheet() throws Exception {
        Intent toTrim = add("Half.mp3");
        // Here the retriever fails before the sheet opens, so the sheet cannot read the track's
        // length, toasts and finishes at once.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(toTrim.getStringExtra("link_music")), new IllegalArgumentException());
        Activity trim = Host.open(toTrim);
        assertEquals("Can't select this music", ShadowToast.getTextOfLatestToast());
        assertTrue(trim.isFinishing());
    }
}
