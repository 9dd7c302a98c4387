/*
 * Exercises the music picker opened from the auto-cut editor with request code 304. Its Device and
 * Online tabs are cards coloured purple when chosen and light cyan otherwise; the device tab lists
 * MediaStore audio with its length, and the online tab lists server tracks that download with a
 * progress dialog before playing. Tapping a row expands and plays it, tapping again stops it, and
 * the expanded row's play icon starts the trim screen for the chosen file. listed and row are
 * shared with MusicTrimTest, and NoMedia stands in for MediaStore to confirm every cursor the
 * picker opens gets closed.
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
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.categorycards.SongViewHolder;

import com.teldelin.reface.star.mv.maker.funnyface.CropFaceThemeTest;
import com.teldelin.reface.star.mv.maker.funnyface.Host;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectMusicDeviceOnlineActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The music picker: opened from an editor, its two tabs, the device list with previews, the online list with downloads. */
@RunWith(RobolectricTestRunner.class)
public class MusicPickerTest {
    @Before
    public void hostUp() throws Exception {
        Tracks.hostUp();
    }

    /**
     * The picker fills its list in the background; the loading layout stops being visible once the
     * list is ready.
     */
    static SelectMusicDeviceOnlineActivity listed(Activity picker) throws InterruptedException {
        SelectMusicDeviceOnlineActivity p = (SelectMusicDeviceOnlineActivity) picker;
        Host.until(() -> p.loadingLayout.getVisibility() != View.VISIBLE);
        return p;
    }

    /**
     * Returns the view holder at that adapter position; RecyclerView gives null for a position
     * that is not laid out.
     */
    static SongViewHolder row(SelectMusicDeviceOnlineActivity picker, int position) {
        return (SongViewHolder) picker.recyclerView.findViewHolderForAdapterPosition(position);
    }

    /**
     * The card's colour is read as the default colour of its background ColorStateList.
     */
    private static int color(CardView card) {
        return card.getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void theEditorsMusicPanelOpensThePickerWhoseHighlightFollowsTheChosenTab() throws Exception {
        VideoTypeAutoCutPhotoActivity editor = (VideoTypeAutoCutPhotoActivity) Tracks.editor(VideoTypeAutoCutPhotoActivity.class, "cut_demo", "video_background.mp4");
        editor.musicPanel.performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // 304 is the request code the editor's onActivityResult expects the picker's result under.
        assertEquals(304, started.requestCode);
        Activity picker = listed(Host.open(started.intent));
        // Each tab is the CardView that holds its label.
        CardView device = (CardView) Tracks.text(picker, "Device").getParent();
        CardView online = (CardView) Tracks.text(picker, "Online").getParent();
        int chosen = ContextCompat.getColor(picker, R.color.mpusacolorpurple);
        int other = ContextCompat.getColor(picker, R.color.mpusacolorlightcyan);
        // The device tab starts chosen, and each tap moves the purple highlight to the tapped tab.
        assertEquals(Arrays.asList(chosen, other), Arrays.asList(color(device), color(online)));
        online.performClick();
        assertEquals(Arrays.asList(other, chosen), Arrays.asList(color(device), color(online)));
        device.performClick();
        assertEquals(Arrays.asList(chosen, other), Arrays.asList(color(device), color(online)));
    }

    @Test
    public void deviceAudioIsListedWithItsLengthAndARowPlaysUntilTappedAgain() throws Exception {
        // Tone.mp3 lasts 12 s and must show as "0:12"; Broken.mp3 is registered with no filter and
        // must be left off the list.
        Tracks.device("Tone.mp3", "sine=frequency=440:duration=12");
        Tracks.device("Broken.mp3", null);
        SelectMusicDeviceOnlineActivity picker = listed(Host.open(new Intent(Host.app(), SelectMusicDeviceOnlineActivity.class)));
        List<String> texts = Host.texts(picker);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Tone.mp3", "0:12")));
        assertFalse(texts.contains("Broken.mp3"));
        SongViewHolder row = row(picker, 0);
        // The first tap expands the row and starts playback; running the looper lets the player
        // reach STARTED.
        row.rowContainer.performClick();
        Host.run(100);
        assertEquals(State.STARTED, shadowOf(picker.musicAdapter.mediaPlayer).getState());
        // Once playing, the row hides its spinner and shows its play icon.
        assertEquals(View.GONE, row.loadingSpinner.getVisibility());
        assertEquals(View.VISIBLE, row.playIcon.getVisibility());
        // A second tap on the same row stops playback, releases the player to null and hides the
        // icon.
        row.rowContainer.performClick();
        assertNull(picker.musicAdapter.mediaPlayer);
        assertEquals(View.GONE, row.playIcon.getVisibility());
    }

    @Test
    public void onlineTracksComeFromTheServerAndDownloadWithProgressThenPlayAsDeviceTracks() throws Exception {
        SelectMusicDeviceOnlineActivity picker = listed(Host.open(new Intent(Host.app(), SelectMusicDeviceOnlineActivity.class)));
        ((View) Tracks.text(picker, "Online").getParent()).performClick();
        // The online tab replaces the list with the server's two tracks.
        Host.until(() -> picker.musicAdapter.getItemCount() == 2);
        // The online rows show title, artist and length, for example "0:20".
        assertTrue(Host.texts(picker).containsAll(Arrays.asList("Demo Song One", "Demo Song Two", "Stand-in", "0:20")));
        SongViewHolder row = row(picker, 1);
        // Tapping an online track that is not on disk starts its download behind a ProgressDialog.
        row.rowContainer.performClick();
        ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        Host.until(() -> !download.isShowing());
        File file = new File(picker.getExternalFilesDir(null), "music_online/demo_song_2.aac");
        // The saved file must match the server's file byte for byte in length, and the dialog must
        // end at 100.
        assertEquals(new File("target/standin-content/data_music_online/demo_song_2.aac").length(), file.length());
        assertEquals(100, download.getProgress());
        Host.run(100);
        // No toast means the download reported no error before playback started.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(State.STARTED, shadowOf(picker.musicAdapter.mediaPlayer).getState());
        // Collapsing and reopening the row plays the file already on disk: no new dialog appears,
        // so the old one is still the latest.
        row.rowContainer.performClick();
        row.rowContainer.performClick();
        Host.run(100);
        assertEquals(download, ShadowDialog.getLatestDialog());
        assertEquals(State.STARTED, shadowOf(picker.musicAdapter.mediaPlayer).getState());
        Tracks.known(file.getPath());
        // On an expanded row the play icon opens the trim screen for result, passing the
        // downloaded path and the track's title.
        row.playIcon.performClick();
        Intent trim = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(file.getPath(), trim.getStringExtra("link_music"));
        assertEquals("Demo Song Two", trim.getStringExtra("name_music"));
    }

    @Test
    public void aDroppedDownloadKeepsNoPartOfTheSong() throws Exception {
        SelectMusicDeviceOnlineActivity picker = listed(Host.open(new Intent(Host.app(), SelectMusicDeviceOnlineActivity.class)));
        ((View) Tracks.text(picker, "Online").getParent()).performClick();
        Host.until(() -> picker.musicAdapter.getItemCount() == 2);
        // The connection is cut before the row is tapped, so the download fails partway.
        Host.serverDrops(true);
        row(picker, 1).rowContainer.performClick();
        ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
        Host.until(() -> !download.isShowing());
        Host.run(100);
        // A failed download deletes its partial file and starts no player.
        assertFalse(new File(picker.getExternalFilesDir(null), "music_online/demo_song_2.aac").exists());
        assertNull(picker.musicAdapter.mediaPlayer);
    }

    @Test
    public void onlineTracksThatMediaStoreDoesNotKnowLeaveNoCursorOpen() throws Exception {
        // Registered under the "media" authority, NoMedia answers every MediaStore query the
        // picker makes.
        NoMedia media = Robolectric.buildContentProvider(NoMedia.class).create("media").get();
        SelectMusicDeviceOnlineActivity picker = listed(Host.open(new Intent(Host.app(), SelectMusicDeviceOnlineActivity.class)));
        ((View) Tracks.text(picker, "Online").getParent()).performClick();
        Host.until(() -> picker.musicAdapter.getItemCount() == 2);
        // The device list's query, then the album art lookups of the rows.
        assertTrue(media.cursors.size() > 1);
        // Every cursor handed out, device query and album art lookups alike, must be closed by the
        // time the online list shows.
        for (Cursor c : media.cursors) assertTrue(c.isClosed());
    }

    /** MediaStore without a row: it keeps the cursors it hands out. */
    public static class NoMedia extends CropFaceThemeTest.Media {
        /**
         * Holds each cursor query returned, in order, so the test can check afterwards that each
         * was closed.
         */
        final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The parent's cursor is recorded before being returned, so the test sees the very
            // object the picker received.
            cursors.add(super.query(uri, columns, selection, args, order));
            return cursors.get(cursors.size() - 1);
        }
    }
}
