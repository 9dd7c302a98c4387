/*
 * Tests the saved-videos screen under Robolectric with native graphics. Each test writes real
 * one-colour MP4s with ffmpeg into the app's save folder through video(), which also registers
 * each file's first frame and size with the shadow metadata retriever. The test then opens the
 * list and waits in cards() until the cards are laid out with thumbnails. device() runs before
 * each test: it points storage back at the save folder fixed by GlobalAppData, empties it, and
 * keys file descriptors by file size, the same key video() registers frames under. The last test
 * follows a tapped card to the save screen and back.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ActivityMainScreenLauncher;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.MyVideoCreationActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoAutoCutPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import app.activity.ShareClickListener;
import app.categorycards.CategoryItem;
import app.categorycards.CreationHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** My creations: the saved videos listed newest first with their first frame, opened, played, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    @Before
    public void device() {
        // Media permission comes first, so the screen's scan of the folder is not refused.
        Host.grantMedia();
        // The save folder is fixed when GlobalAppData is loaded, as on a device, where the storage stays the same;
        // Robolectric gives each test a new storage, so it is given back the one that holds that folder, emptied.
        Path storage = GlobalAppData.videoOutputDir.getParentFile().getParentFile().toPath();
        // Both the general and the public external directory are reset, so either lookup resolves
        // to the folder's storage.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // listFiles gives null when the folder does not exist yet; the empty array covers that. A
        // leftover that cannot be deleted fails the setup rather than leaking into the next test.
        File[] left = GlobalAppData.videoOutputDir.listFiles();
        for (File file : left == null ? new File[0] : left) assertTrue(file.delete());
        // Robolectric's media retriever answers for what it is given: a file descriptor is known by its file's size.
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                return "bytes " + new FileInputStream(fd).getChannel().size();
            } catch (IOException e) {
                // The lambda cannot throw a checked IOException, so it is rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
    }

    /** Makes a one-colour video with ffmpeg where the app saves, and gives the retriever the frame and size ffmpeg reads from it. */
    private static File video(String colour, int w, int h, long age) throws Exception {
        // The colour is used as the file name, so each colour gives one file in the save folder.
        File out = new File(GlobalAppData.getOutputVideoPath(colour));
        File frame = new File(out.getPath() + ".png");
        // A 1-second lavfi colour source encoded as H.264 in yuv420p, written as MP4.
        Host.ffmpeg("-f", "lavfi", "-i", "color=c=" + colour + ":s=" + w + "x" + h + ":d=1", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-f", "mp4", out.getPath());
        // ffmpeg's decode of the first frame becomes the thumbnail the retriever returns, so the
        // pixels match the real file.
        Host.ffmpeg("-i", out.getPath(), "-frames:v", "1", frame.getPath());
        Bitmap first = BitmapFactory.decodeFile(frame.getPath());
        assertTrue(frame.delete());
        // The frame is keyed by file length at times -1 and 0, so a frame request at either time
        // gets it. Two files of equal length would share a key, and the later registration would
        // win.
        for (long time : new long[] {-1, 0}) ShadowMediaMetadataRetriever.addFrame("bytes " + out.length(), time, first);
        // Keys 18 and 19 are the platform's video width and height keys, here registered under the
        // file's path.
        ShadowMediaMetadataRetriever.addMetadata(out.getPath(), 18, Integer.toString(w));
        ShadowMediaMetadataRetriever.addMetadata(out.getPath(), 19, Integer.toString(h));
        // Backdates the file by age milliseconds; 60000 makes it a minute older than a file made
        // with 0, so it sorts second when newest comes first.
        assertTrue(out.setLastModified(System.currentTimeMillis() - age));
        return out;
    }


    /** Waits until the scan has listed the folder and the cards have their thumbnails. */
    private static List<CreationHolder> cards(MyVideoCreationActivity screen, int count) throws Exception {
        // Both conditions must hold together: the right number of attached cards, and every one of
        // them with a drawable. The thumbnails load after binding, so the count alone is not
        // enough.
        Host.until(() -> screen.videoRecycler.getChildCount() == count && shown(screen).stream().allMatch(
                card -> card.photo.getDrawable() != null));
        return shown(screen);
    }

    /**
     * Holders of the currently attached child views, in layout order; cards scrolled off screen
     * are not included.
     */
    private static List<CreationHolder> shown(MyVideoCreationActivity screen) {
        List<CreationHolder> cards = new ArrayList<>();
        for (int i = 0; i < screen.videoRecycler.getChildCount(); i++) {
            cards.add((CreationHolder) screen.videoRecycler.getChildViewHolder(screen.videoRecycler.getChildAt(i)));
        }
        return cards;
    }

    /**
     * The ARGB pixel at the bitmap's middle; for a 320x240 frame that is (160, 120). The middle
     * stays away from edge artefacts of the encode.
     */
    private static int centre(CreationHolder card) {
        Bitmap bitmap = ((BitmapDrawable) card.photo.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void theSavedVideosShowNewestFirstWithTheirFirstFrameAndShape() throws Exception {
        // Red and wide, a minute old; blue and tall, new. Newest first therefore puts blue at
        // index 0.
        File wide = video("red", 320, 240, 60000);
        File tall = video("blue", 240, 320, 0);
        MyVideoCreationActivity screen = (MyVideoCreationActivity) Host.open(new Intent(Host.app(), MyVideoCreationActivity.class));
        List<CreationHolder> cards = cards(screen, 2);

        assertEquals(tall.getPath(), ((CategoryItem) screen.tempVideos.get(0)).type);
        assertEquals(wide.getPath(), ((CategoryItem) screen.displayedVideos.get(1)).type);
        // The thresholds allow for H.264 colour loss while still telling red from blue.
        assertTrue(Color.blue(centre(cards.get(0))) > 200 && Color.red(centre(cards.get(0))) < 50);
        assertTrue(Color.red(centre(cards.get(1))) > 200 && Color.blue(centre(cards.get(1))) < 50);
        // Card width is 93% of the screen width, truncated by the cast; for example, 320 gives
        // 297.
        int width = (int) (MyVideoCreationActivity.screenWidth * 0.93);
        assertEquals(width, cards.get(0).photo.getLayoutParams().width);
        // Height follows the video's own aspect. With width 297, the 240x320 card is 297*320/240 =
        // 396, and the 320x240 card is 297*240/320 = 222.75, which truncates to 222. The delta of
        // 1 absorbs the rounding.
        assertEquals((int) (width * 320 / 240f), cards.get(0).photo.getLayoutParams().height, 1);
        assertEquals((int) (width * 240 / 320f), cards.get(1).photo.getLayoutParams().height, 1);
        assertEquals(View.INVISIBLE, cards.get(1).overlay.getVisibility());
        assertTrue(Host.texts(screen).contains("Video Creation"));
    }

    @Test
    public void aCardBoundAgainBeforeItsFrameArrivesKeepsTheFrameOfItsNewVideo() throws Exception {
        video("red", 320, 240, 60000);
        video("blue", 240, 320, 0);
        MyVideoCreationActivity screen = (MyVideoCreationActivity) Host.open(new Intent(Host.app(), MyVideoCreationActivity.class));
        List<CreationHolder> cards = cards(screen, 2);
        Bitmap frame = ((BitmapDrawable) cards.get(0).photo.getDrawable()).getBitmap();
        // The green item is appended to the adapter's list without a notify, so index 2 exists
        // only for the direct binds below.
        CategoryItem green = new CategoryItem();
        green.type = video("green", 200, 200, 0).getPath();
        screen.videoAdapter.items.add(green);
        // Card 0 is bound to green and then straight back to its own video at 0 before green's
        // frame can arrive. The frame that card 0 then shows must not be replaced by the late
        // green load.
        screen.videoAdapter.onBindViewHolder(cards.get(0), 2);
        screen.videoAdapter.onBindViewHolder(cards.get(0), 0);
        screen.videoAdapter.onBindViewHolder(cards.get(1), 2);
        // Card 1 turning green proves the green frame did load; only then is card 0 checked.
        Host.until(() -> Color.green(centre(cards.get(1))) > 100);
        // Same instance, not just the same colours: card 0 kept the frame it had before the
        // rebinds.
        assertSame(frame, ((BitmapDrawable) cards.get(0).photo.getDrawable()).getBitmap());
    }

    @Test
    public void withNoVideoTheListIsEmptyAndBackKeyOrIconGoesToTheMainMenu() throws Exception {
        // The folder exists and holds only a text file, so the scan has something to read but no
        // video to list.
        GlobalAppData.videoOutputDir.mkdirs();
        assertTrue(new File(GlobalAppData.videoOutputDir, "notes.txt").createNewFile());
        MyVideoCreationActivity screen = (MyVideoCreationActivity) Host.open(new Intent(Host.app(), MyVideoCreationActivity.class));
        // There is no card to wait for, so the test sleeps a fixed time and then runs the looper
        // before checking that nothing was listed.
        Thread.sleep(300);
        Host.run(100);
        assertEquals(0, screen.videoAdapter.getItemCount());
        assertEquals(List.of("Video Creation"), Host.texts(screen));
        // Both halves of the key press are sent, down then up.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityMainScreenLauncher.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        screen = (MyVideoCreationActivity) Host.open(new Intent(Host.app(), MyVideoCreationActivity.class));
        // The header bar's first child acts as the back icon and must lead to the same launcher.
        screen.headerBar.getChildAt(0).performClick();
        assertEquals(ActivityMainScreenLauncher.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheListIsAsWideAsTheShortSide() throws Exception {
        MyVideoCreationActivity screen = (MyVideoCreationActivity) Host.open(new Intent(Host.app(), MyVideoCreationActivity.class));
        // In landscape, the display height is the short side.
        int shortSide = screen.getWindowManager().getDefaultDisplay().getHeight();
        assertEquals(shortSide, screen.videoRecycler.getLayoutParams().width);
        assertEquals(shortSide, screen.headerBar.getLayoutParams().width);
    }

    /** The save screen's button that carries this ShareClickListener kind. */
    private static View button(Activity activity, int kind) {
        // Breadth-first walk: children are appended to the list while index i sweeps it, so nested
        // save-screen buttons are reached without recursion.
        List<View> views = new ArrayList<>(List.of(activity.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            View.OnClickListener listener = shadowOf(view).getOnClickListener();
            if (listener instanceof ShareClickListener && ((ShareClickListener) listener).kind == kind) return view;
            if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) views.add(((ViewGroup) view).getChildAt(j));
            }
        }
        // No match fails the test, naming the kind that was looked for.
        throw new AssertionError("no button " + kind);
    }

    @Test
    public void aTappedCreationPlaysOnTheSaveScreenSharesAndOnceDeletedLeavesTheList() throws Exception {
        File kept = video("red", 320, 240, 60000);
        File tapped = video("blue", 240, 320, 0);
        // A controller rather than Host.open, so the list can later be paused, stopped, restarted
        // and resumed as a real back-stack entry.
        ActivityController<MyVideoCreationActivity> list = Robolectric.buildActivity(MyVideoCreationActivity.class,
                new Intent(Host.app(), MyVideoCreationActivity.class)).setup();
        // Card 0 is the newest, the blue tall video, which is the one expected on the save screen.
        cards(list.get(), 2).get(0).container.performClick();
        Intent open = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(SaveVideoAutoCutPhotoActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("no_menu", false));
        // Stops the list as it would be while the save screen covers it; restart() below then
        // makes it scan again.
        list.pause().stop();

        SaveVideoAutoCutPhotoActivity save = (SaveVideoAutoCutPhotoActivity) Host.open(open);
        ShadowVideoView player = shadowOf(save.videoView);
        assertEquals(Uri.fromFile(tapped).toString(), player.getVideoURIString());
        // The tall video gets a portrait player box.
        assertTrue(save.videoView.getLayoutParams().height > save.videoView.getLayoutParams().width);
        // The prepared callback is fired by hand with a null player; the screen then starts
        // playback.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        button(save, 3).performClick();
        // The share goes out wrapped in a chooser, so the ACTION_SEND intent is its EXTRA_INTENT.
        Intent share = shadowOf(save).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared URI through the content resolver must give the whole file, byte for
        // byte in length.
        try (InputStream in = save.getContentResolver().openInputStream(stream)) {
            assertEquals(tapped.length(), in.readAllBytes().length);
        }

        // Kind 4 opens a confirmation dialog; its positive button performs the delete.
        button(save, 4).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        assertFalse(tapped.exists());
        assertTrue(save.isFinishing());

        list.restart().resume();
        // After the restart, only the kept red video remains, and it is now card 0.
        List<CreationHolder> cards = cards(list.get(), 1);
        assertEquals(kept.getPath(), ((CategoryItem) list.get().tempVideos.get(0)).type);
        assertTrue(Color.red(centre(cards.get(0))) > 200);
    }
}
