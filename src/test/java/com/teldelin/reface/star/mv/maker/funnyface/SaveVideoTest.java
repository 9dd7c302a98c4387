/*
 * Robolectric tests of the two save activities, which the editor's export opens with
 * KEY_LINK_VIDEO and encode=true. Their encode is an AsyncTask whose work is queued, not run, and
 * runTask executes it on a thread of its own. setUp and the helpers faceTheme, themeVideo and
 * oneSlot write theme files, build videos with ffmpeg and fill EditorState, and each input path is
 * passed to Codecs.known. The tests check the encoder format, the overlay drawn per frame, the
 * audio bytes copied, playback, sharing by FileProvider uri and deletion. They also cover
 * cancelling on back, a missing input and a failed encode.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoCropFaceActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.CircleProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import app.render.EditorState;
import app.render.FaceLandmark;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The save screens: the encode of the theme video (BackgroundTask mode 0) into Movies, then playing, sharing and
 * deleting the saved file; and the same screens opened on an existing video. Robolectric's codecs and GL give no
 * pixels: the codecs of {@link Codecs} pass the samples of a video made with ffmpeg through, frame by frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {Codecs.EosCodec.class, Codecs.FileExtractor.class, Codecs.DecoderTexture.class, Codecs.Uploads.class})
public class SaveVideoTest {
    // Work handed to AsyncTask executors lands here and runs only when a test removes it. Tests
    // that expect no encode check that the list stays empty.
    private final List<Runnable> tasks = new ArrayList<>();
    // The input's audio sample bytes, set by themeVideo, which the saved file must contain.
    private byte[] audio;
    // Written for each frame on the thread doing the encode, and reset and read on the test
    // thread.
    private volatile int decoded;
    // Set only by the back-while-creating test. The hook opens atSecondFrame at the second decoded
    // frame and then holds the worker until resume opens. While resume is null the hook only
    // counts.
    private CountDownLatch atSecondFrame;
    private CountDownLatch resume;

    @Before
    public void setUp() throws Exception {
        Host.serverUp();
        // Queueing instead of running lets runTask choose when, and on which thread, the encode
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        // On a device the public Movies folder lies under the external storage root, the FileProvider's external-path.
        ShadowEnvironment.setExternalStorageDirectory(GlobalAppData.videoOutputDir.getParentFile().getParentFile().toPath());
        // A static flag the save screens set while encoding, reset so each test starts with it
        // false.
        GlobalAppData.creatingVideo = false;
        Codecs.install(() -> {
            // Only the second frame pauses, and only when a test has set resume. At 2 the test
            // thread is released through atSecondFrame while this thread waits.
            if (++decoded == 2 && resume != null) {
                atSecondFrame.countDown();
                boolean interrupted = false;
                // An interrupt during the wait is remembered rather than ending it, so the frame
                // finishes only after resume opens.
                while (resume.getCount() > 0) {
                    try {
                        resume.await();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
                // cancel(true) interrupts the worker; the task sees that after this frame
                if (interrupted) Thread.currentThread().interrupt();
            }
        });
    }

    /**
     * The served crop-face theme, opened in its editor, which loads it (its video is what the editor's export
     * hands on). Face 1 stands at x 90 on even frames and x 270 on odd ones, face 2 lower down.
     */
    private String faceTheme() throws Exception {
        Host.unpack("face_demo/face_demo.zip");
        // getSourceEffectFile gives the unpacked theme's folder, whose two landmark files are
        // overwritten next.
        String theme = GlobalAppData.getSourceEffectFile(Host.app(), "face_demo");
        for (int i = 1; i <= 2; i++) {
            StringBuilder lines = new StringBuilder();
            // 90 lines per face, one per frame: frame index, x, y, 0 and 40. For example, face 1
            // at frame 3 is "3 270 150 0 40", and face 2 uses y 500.
            for (int f = 0; f < 90; f++) lines.append(f).append(f % 2 == 0 ? " 90 " : " 270 ").append(i == 1 ? 150 : 500).append(" 0 40\n");
            Files.write(new File(theme, "data" + i + ".txt").toPath(), lines.toString().getBytes());
        }
        // The editor's load is the first queued task. runTask runs it, and the wait for
        // textureView shows the load finished.
        VideoTypeCropFaceActivity editor = (VideoTypeCropFaceActivity) Host.open(new Intent(Host.app(), VideoTypeCropFaceActivity.class)
                .putExtra("source_link", "face_demo").putExtra("name", "Face Demo").putExtra("music", "2"));
        runTask();
        Host.until(() -> editor.textureView != null);
        String video = theme + "/data/video.mp4";
        // The theme's own video is registered with Codecs, so the save screens can read its
        // samples.
        Codecs.known(video);
        return video;
    }

    /** The bytes of the file's audio samples, in order. */
    private static byte[] audioOf(String video) throws Exception {
        byte[] file = Files.readAllBytes(new File(video).toPath());
        java.io.ByteArrayOutputStream audio = new java.io.ByteArrayOutputStream();
        // Track 1 is the audio. Each sample entry gives the time in microseconds, the byte offset
        // and the size, and the sample's bytes are copied from the file at that offset.
        for (long[] sample : Codecs.FileExtractor.samples(video, 1)) audio.write(file, (int) sample[1], (int) sample[2]);
        return audio.toByteArray();
    }

    /** A 48×64 theme video of one second with sound, where the editor leaves it, known to the media shadows. */
    private String themeVideo() throws Exception {
        String path = GlobalAppData.getOutTempVideoFile(Host.app(), "add_audio.mp4");
        // A lavfi test pattern at 30 fps and a sine tone, cut to one second. -shortest ends at the
        // shorter stream.
        Host.ffmpeg("-f", "lavfi", "-i", "testsrc=size=48x64:rate=30", "-f", "lavfi", "-i", "sine", "-t", "1",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", path);
        Codecs.known(path);
        audio = audioOf(path);
        // EditorState is static, so it is reset before the size and template are set. The encode
        // reads these, and a width of 0 makes it fail, as aFailedEncodeSaysSoAndLeaves shows.
        EditorState.reset();
        EditorState.videoWidth = 48;
        EditorState.videoHeight = 64;
        EditorState.currentTemplate = "theme1";
        return path;
    }

    /** One photo slot as the editor leaves it: the user's picture and where it goes in each frame. */
    private static void oneSlot() {
        EditorState.totalImages = 1;
        // The 30×40 bitmap matches image_size_1 in the infor.txt the autocut test writes.
        EditorState.bitmaps.add(Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888));
        ArrayList<FaceLandmark> track = new ArrayList<>();
        // Two landmark entries, the first with four values and the second with five, so frameCount
        // is 2.
        track.add(new FaceLandmark(24, 32, 10, 50));
        track.add(new FaceLandmark(20, 30, -10, 60, 80));
        EditorState.faceLandmarkLists.add(track);
        EditorState.frameCount = track.size();
    }

    /** Opens a save screen with the extras the editor's export sends. */
    private static Activity export(Class<? extends Activity> screen, String video) throws Exception {
        return Host.open(new Intent(Host.app(), screen).putExtra("KEY_LINK_VIDEO", video).putExtra("encode", true));
    }

    /** Runs the first queued task (the encode) on a worker thread, then delivers its progress and result. */
    private void runTask() throws Exception {
        // Each call removes the first queued task, so a later call runs the next one. The task
        // runs off the main thread and is joined for up to 60 s. Host.run(100) then lets the
        // progress and result the task posts to the main thread arrive.
        Thread worker = new Thread(tasks.remove(0));
        worker.start();
        worker.join(60000);
        Host.run(100);
    }

    /** The four buttons under the video, left to right: Facebook, Instagram, share, delete. */
    private static List<View> buttons(Activity activity) {
        List<View> buttons = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), buttons);
        return buttons;
    }

    private static void collect(View view, List<View> buttons) {
        // A view counts as a button when it is a FrameLayout with a click listener. The walk
        // visits a parent before its children and the children in order, so the list follows
        // layout order.
        if (view instanceof FrameLayout && view.hasOnClickListeners()) buttons.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), buttons);
        }
    }

    private static void answer(String message, int button) {
        // Fails unless the latest AlertDialog shows exactly this message, then clicks the given
        // button.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        Host.run(10);
    }

    /** The send intent that the screen started last (through the chooser). */
    private static Intent sent(Activity activity) {
        // The screens share through a chooser, and the actual send intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The FileProvider uri by which other apps read the file. */
    private static Uri shared(String path) {
        return FileProvider.getUriForFile(Host.app(), Host.app().getString(R.string.file_provider_authority), new File(path));
    }

    /** Whether the saved file carries these bytes (the stand-in muxer writes the samples as they come). */
    private static boolean contains(byte[] data, byte[] part) {
        // ISO-8859-1 maps each byte to one char, so this string search is a search for the byte
        // sequence.
        return new String(data, StandardCharsets.ISO_8859_1).contains(new String(part, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void cropFaceExportEncodesIntoMoviesWithTheAudioThenPlaysSharesAndDeletesTheSavedFile() throws Exception {
        String input = faceTheme();
        SaveVideoCropFaceActivity screen = (SaveVideoCropFaceActivity) export(SaveVideoCropFaceActivity.class, input);
        // While encoding, the progress ring is the second child of the video frame, and the
        // encode's end removes it.
        CircleProgressBar ring = (CircleProgressBar) screen.videoFrame.getChildAt(1);
        assertTrue(GlobalAppData.creatingVideo);
        // The output is MagicVideo_ followed by 8, 6 and 3 digits and .mp4 in the output folder.
        // The path itself is the assertion message.
        assertTrue(screen.outputPath, screen.outputPath.matches(GlobalAppData.videoOutputDir + "/MagicVideo_\\d{8}_\\d{6}_\\d{3}\\.mp4"));
        // Share, at index 2, only toasts while the encode runs and starts nothing.
        buttons(screen).get(2).performClick();
        assertEquals("Please wait, Video is Creating...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        runTask();
        // The encoder gets 360×640 and a bit rate of width × height × 30, here 6,912,000.
        assertEquals(360, Codecs.encoderFormat.getInteger(MediaFormat.KEY_WIDTH));
        assertEquals(640, Codecs.encoderFormat.getInteger(MediaFormat.KEY_HEIGHT));
        assertEquals(360 * 640 * 30, Codecs.encoderFormat.getInteger(MediaFormat.KEY_BIT_RATE));
        // Every frame is drawn with the landmark line of its own time: face 1 at x 90 on even frames, 270 on odd ones.
        assertEquals(90, Codecs.overlays.size());
        // For each of the first six overlays, the frame index comes from its time in ns at 30 fps.
        // For example, 33,333,333 ns gives frame 1 and so x 270. At y 150 that x must be drawn and
        // the mirrored x, 360 − x, must be empty.
        for (int j = 0; j < 6; j++) {
            int frame = (int) Math.round(Codecs.overlayTimesNs.get(j) * 30 / 1e9);
            int x = frame % 2 == 0 ? 90 : 270;
            assertTrue("frame " + frame, Color.alpha(Codecs.overlays.get(j).getPixel(x, 150)) > 0);
            assertEquals("frame " + frame, 0, Color.alpha(Codecs.overlays.get(j).getPixel(360 - x, 150)));
        }
        // progress is read by reflection, and a value above 0 shows the task's progress reached
        // the ring.
        assertTrue((float) ReflectionHelpers.getField(ring, "progress") > 0f);
        assertNull(ring.getParent());
        assertFalse(GlobalAppData.creatingVideo);
        // The saved video carries the theme's sound, all 3 s of it.
        List<long[]> sound = Codecs.FileExtractor.samples(input, 1);
        // The input's last audio sample sits at 3 s, within 0.05 s.
        assertEquals(3.0, sound.get(sound.size() - 1)[0] / 1e6, 0.05);
        assertTrue(contains(Files.readAllBytes(new File(screen.outputPath).toPath()), audioOf(input)));
        assertEquals(screen.outputPath, screen.videoPath);
        assertEquals(Uri.fromFile(new File(screen.outputPath)).toString(), shadowOf(screen.videoView).getVideoURIString());
        // onPrepared is called directly with null, and the listener must start playback.
        shadowOf(screen.videoView).getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadowOf(screen.videoView).getCurrentVideoState());

        buttons(screen).get(2).performClick();
        assertEquals(shared(screen.outputPath), sent(screen).getParcelableExtra(Intent.EXTRA_STREAM));
        buttons(screen).get(3).performClick();
        // Yes removes only the saved file, leaves the theme video and closes the screen.
        answer("Are you sure delete this video?", AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(screen.outputPath).exists());
        assertTrue(new File(input).exists());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void autoCutExportEncodesThenSharesTheSavedFileToAnInstalledApp() throws Exception {
        String input = themeVideo();
        oneSlot();
        String theme = GlobalAppData.getSourceEffectFile(Host.app(), "theme1");
        new File(theme, "data").mkdirs();
        // The theme gets what a one-image theme needs. infor.txt lists one 30×40 image and a
        // cover, and two 48×64 images are added: a red cover and a blue first data frame.
        Files.write(new File(theme, "infor.txt").toPath(), "total_image_unquie 1\nimage_size_1 30 40\ncover 1\n".getBytes());
        File cover = new File(GlobalAppData.getSourceEffectStaticImage(Host.app(), "theme1"));
        cover.getParentFile().mkdirs();
        Host.ffmpeg("-f", "lavfi", "-i", "color=red:size=48x64", "-frames:v", "1", cover.getPath());
        Host.ffmpeg("-f", "lavfi", "-i", "color=blue:size=48x64", "-frames:v", "1", theme + "/data/d0.png");
        SaveVideoAutoCutPhotoActivity screen = (SaveVideoAutoCutPhotoActivity) export(SaveVideoAutoCutPhotoActivity.class, input);
        assertTrue(GlobalAppData.creatingVideo);
        runTask();
        assertFalse(GlobalAppData.creatingVideo);
        assertTrue(contains(Files.readAllBytes(new File(screen.outputPath).toPath()), audio));
        assertEquals(Uri.fromFile(new File(screen.outputPath)).toString(), shadowOf(screen.videoView).getVideoURIString());

        // Installing the package in Robolectric's package manager lets the first button send
        // straight to it. The send carries the file's uri and text ending with the store details
        // link.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(Host.app().getPackageManager()).installPackage(facebook);
        buttons(screen).get(0).performClick();
        Intent send = sent(screen);
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals(shared(screen.outputPath), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + Host.app().getPackageName()));
        buttons(screen).get(3).performClick();
        answer("Are you sure delete this video?", AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(screen.outputPath).exists());
    }

    @Test
    public void backWhileCreatingAsksAndYesStopsTheEncodeAndLeaves() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(SaveVideoCropFaceActivity.class, SaveVideoAutoCutPhotoActivity.class)) {
            String input = type == SaveVideoCropFaceActivity.class ? faceTheme() : themeVideo();
            // Track 0 is the video, and more than three samples means stopping at the second frame
            // leaves frames unencoded.
            assertTrue(Codecs.FileExtractor.samples(input, 0).size() > 3);
            Activity screen = export(type, input);
            // The first back press toasts a wait message and asks. No keeps the screen open and
            // leaves the queued task untouched.
            screen.onBackPressed();
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please wait"));
            answer("Are you sure want to exit?", AlertDialog.BUTTON_NEGATIVE);
            assertFalse(screen.isFinishing());

            // Arms the hook, so the worker stops after its second decoded frame until resume
            // opens.
            decoded = 0;
            atSecondFrame = new CountDownLatch(1);
            resume = new CountDownLatch(1);
            Thread worker = new Thread(tasks.remove(0));
            worker.start();
            assertTrue(atSecondFrame.await(30, TimeUnit.SECONDS));
            // Yes is answered while the worker is held, so the cancel lands in the middle of the
            // encode. Only then is resume opened.
            screen.onBackPressed();
            answer("Are you sure want to exit?", AlertDialog.BUTTON_POSITIVE);
            resume.countDown();
            worker.join(60000);
            Host.run(100);
            assertTrue(screen.isFinishing());
            assertFalse(GlobalAppData.creatingVideo);
            // Exactly 2 decoded frames shows the encode stopped right after the frame where it was
            // cancelled.
            assertEquals(type.getSimpleName(), 2, decoded);
            if (screen instanceof SaveVideoCropFaceActivity) {
                // The partial output goes; the theme's own video stays and exports again.
                assertFalse(new File(((SaveVideoCropFaceActivity) screen).outputPath).exists());
                assertTrue(new File(input).exists());
                // A new export of the same input then runs to the end and plays the saved file.
                SaveVideoCropFaceActivity again = (SaveVideoCropFaceActivity) export(type, input);
                runTask();
                assertEquals(again.outputPath, again.videoPath);
            }
        }
    }

    @Test
    public void theEncodeScreensCloseWithoutEncodingWhenTheVideoIsMissing() throws Exception {
        for (Class<? extends Activity> type : Arrays.asList(SaveVideoCropFaceActivity.class, SaveVideoAutoCutPhotoActivity.class)) {
            // gone.mp4 is never created, so each screen toasts, finishes, queues no task and
            // leaves the flag false.
            Activity screen = export(type, new File(Host.app().getExternalFilesDir(null), "gone.mp4").getPath());
            assertEquals("Video can't load", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.isFinishing());
            assertTrue(tasks.isEmpty());
            assertFalse(GlobalAppData.creatingVideo);
        }
    }

    @Test
    public void aFailedEncodeSaysSoAndLeaves() throws Exception {
        String input = themeVideo();
        // A width of 0 lets the export start but makes the task fail. It toasts, finishes the
        // screen and clears the flag.
        EditorState.videoWidth = 0;
        Activity screen = export(SaveVideoAutoCutPhotoActivity.class, input);
        runTask();
        assertEquals("Fail create video", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertFalse(GlobalAppData.creatingVideo);
    }

    @Test
    public void openedOnACreationItPlaysInALoopAndAPlaybackErrorRemovesTheFile() throws Exception {
        String video = themeVideo();
        // no_menu with a video and no encode extra plays the existing file and queues nothing.
        SaveVideoAutoCutPhotoActivity screen = (SaveVideoAutoCutPhotoActivity) Host.open(new Intent(Host.app(), SaveVideoAutoCutPhotoActivity.class)
                .putExtra("no_menu", true).putExtra("KEY_LINK_VIDEO", video));
        assertFalse(GlobalAppData.creatingVideo);
        assertTrue(tasks.isEmpty());
        ShadowVideoView player = shadowOf(screen.videoView);
        assertEquals(Uri.fromFile(new File(video)).toString(), player.getVideoURIString());
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // Completion after a pause starts playback again, so the video loops.
        screen.videoView.pause();
        player.getOnCompletionListener().onCompletion(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // With no app installed for the second button, a dialog says so and nothing starts.
        buttons(screen).get(1).performClick();
        answer("Instagram App not found", AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(screen).getNextStartedActivity());
        buttons(screen).get(3).performClick();
        // No on the delete question keeps the file.
        answer("Are you sure delete this video?", AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(video).exists());

        // A playback error deletes the file and closes the screen.
        player.getOnErrorListener().onError(null, 1, 0);
        assertFalse(new File(video).exists());
        assertTrue(screen.isFinishing());
    }
}
