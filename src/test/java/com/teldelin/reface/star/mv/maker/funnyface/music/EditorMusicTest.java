package com.teldelin.reface.star.mv.maker.funnyface.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.teldelin.reface.star.mv.maker.funnyface.Host;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The editors re-mux their preview with the music the picker returns, play it, and go back to the theme's sound. */
@RunWith(RobolectricTestRunner.class)
public class EditorMusicTest {
    @Before
    public void hostUp() throws Exception {
        Tracks.hostUp();
    }

    /** The picker's result: a 5 s AAC track at 22050 Hz in music_trim_temp (the themes' sound is at 44100 Hz). */
    private static Intent picked() throws Exception {
        File music = new File(Host.app().getExternalFilesDir(null), "music_trim_temp/picked_new_trim_audio.aac");
        music.getParentFile().mkdirs();
        Tracks.ffmpeg("-f", "lavfi", "-i", "sine=frequency=880:sample_rate=22050:duration=5", "-c:a", "aac", music.getPath());
        return new Intent().putExtra("new_music", music.getPath()).putExtra("name_music", "Picked Tone");
    }

    /** Waits for the "Creating.." dialog to close. */
    private static void created(Activity editor) throws Exception {
        Host.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }

    /** The player plays the video, which has the theme's length and the audio of the given sample rate. */
    private static void plays(MediaPlayer player, String video, String sampleRate) throws Exception {
        assertEquals(sampleRate, Tracks.probe(video, "stream=sample_rate"));
        assertEquals(3000, Tracks.durationMs(video), 100);
        assertEquals(DataSource.toDataSource(video), shadowOf(player).getDataSource());
        assertEquals(State.STARTED, shadowOf(player).getState());
    }

    @Test
    public void theAutoCutEditorPlaysItsPreviewWithThePickedMusicAndRemovingItBringsBackTheThemesSound() throws Exception {
        VideoTypeAutoCutPhotoActivity editor = (VideoTypeAutoCutPhotoActivity) Tracks.editor(VideoTypeAutoCutPhotoActivity.class, "cut_demo", "video_background.mp4");
        Tracks.surfaceUp(editor);
        created(editor);
        editor.musicPanel.performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked());
        created(editor);
        plays(editor.mediaPlayer, editor.linkvideo, "22050");
        assertTrue(Host.texts(editor).contains("Picked Tone"));
        editor.deleteMusic.performClick();
        created(editor);
        plays(editor.mediaPlayer, editor.linkvideo, "44100");
        assertTrue(Host.texts(editor).contains("Replace music"));
    }

    @Test
    public void theAutoCutEditorMuxesPickedMusicWhosePathHasASpaceWhenItsSurfaceComesAgain() throws Exception {
        VideoTypeAutoCutPhotoActivity editor = (VideoTypeAutoCutPhotoActivity) Tracks.editor(VideoTypeAutoCutPhotoActivity.class, "cut_demo", "video_background.mp4");
        Intent picked = picked();
        File music = new File(picked.getStringExtra("new_music"));
        File spaced = new File(music.getParent(), "picked song.aac");
        assertTrue(music.renameTo(spaced));
        editor.onActivityResult(304, Activity.RESULT_OK, picked.putExtra("new_music", spaced.getPath()));
        Tracks.surfaceUp(editor);
        created(editor);
        // A new surface builds the preview again with the music picked before.
        Tracks.surfaceUp(editor);
        created(editor);
        plays(editor.mediaPlayer, editor.linkvideo, "22050");
    }

    @Test
    public void theCropFaceEditorPlaysItsPreviewWithMusicPickedBeforeItsSurfaceWasReady() throws Exception {
        VideoTypeCropFaceActivity editor = (VideoTypeCropFaceActivity) Tracks.editor(VideoTypeCropFaceActivity.class, "face_demo", "data/video.mp4");
        // Nothing on this screen starts the picker (its music icon has no listener): its result is handed in.
        editor.onActivityResult(304, Activity.RESULT_OK, picked());
        Tracks.surfaceUp(editor);
        created(editor);
        plays(editor.mediaPlayer, editor.currentVideoPath, "22050");
    }
}
