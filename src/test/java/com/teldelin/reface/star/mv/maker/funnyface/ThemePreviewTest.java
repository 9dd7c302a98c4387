/*
 * Exercises the preview screen opened by tapping a category card: it fetches the theme's preview
 * zip, unpacks it into a "<theme>_video_ex" folder, plays the video in a TextureView and, on
 * "Create Magic Video", starts the editor that fits the theme. Cards come from
 * ThemeSteps.categories and open through ThemeSteps.preview; loaded then waits for hasVideo, which
 * the other helpers rely on. Create is checked for a free theme of each editor type, a locked
 * theme with and without its files on disk, and previews that cannot reach the server. Each test
 * starts from a server that is up, a network and granted media access.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.PreviewVideoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The theme preview: a card's extras, the preview zip from the server, its video, the lock and "Create Magic Video". */
@RunWith(RobolectricTestRunner.class)
public class ThemePreviewTest {
    @Before
    public void device() throws Exception {
        Host.serverUp();
        Host.networkUp();
        Host.grantMedia();
    }

    /**
     * Opens the named card's preview and blocks until its video has loaded.
     */
    private static PreviewVideoActivity loaded(SelectVideoCategoryActivity screen, String card) throws Exception {
        PreviewVideoActivity preview = (PreviewVideoActivity) ThemeSteps.preview(screen, card);
        Host.until(() -> preview.hasVideo);
        return preview;
    }

    @Test
    public void aCardsPreviewDownloadsAndShowsItsVideoAndCreateOpensTheEditorOfItsType() throws Exception {
        // Each row gives the card label, the theme folder, the required photo count and the editor
        // class that create must start.
        String[][] themes = {{"Face Demo", "face_demo", "2", VideoTypeCropFaceActivity.class.getName()},
                {"Cut Demo", "cut_demo", "1", VideoTypeAutoCutPhotoActivity.class.getName()}};
        for (String[] theme : themes) {
            PreviewVideoActivity preview = loaded(ThemeSteps.categories(), theme[0]);
            assertTrue(preview.hasVideo);
            // The preview zip is unpacked into "<folder>_video_ex" and the zip itself is removed.
            assertTrue(ThemeSteps.local("source_effect/" + theme[1] + "_video_ex/video.mp4").isFile());
            assertFalse(ThemeSteps.local("source_effect/" + theme[1] + ".zip").exists());
            assertTrue(Host.texts(preview).contains("Require " + theme[2] + " Photo"));
            // The texture view sits in the video container and the activity listens for its
            // surface, which is how playback begins once the surface exists.
            assertSame(preview.videoContainer, preview.textureView.getParent());
            assertSame(preview, preview.textureView.getSurfaceTextureListener());
            // The progress bar is hidden once the video is shown.
            assertEquals(View.INVISIBLE, preview.progressBar.getVisibility());

            ThemeSteps.create(preview);
            Intent editor = shadowOf(preview).getNextStartedActivity();
            assertEquals(theme[3], editor.getComponent().getClassName());
            // The editor receives the theme folder as source_link and the theme zip's size in
            // bytes, as a decimal string, as sizeimage.
            assertEquals(theme[1], editor.getStringExtra("source_link"));
            assertEquals("icon.png", editor.getStringExtra("icon_link"));
            assertEquals(Long.toString(Files.size(Paths.get("target/standin-content", theme[1], theme[1] + ".zip"))),
                    editor.getStringExtra("sizeimage"));
            // Starting the editor also closes the preview.
            assertTrue(preview.isFinishing());
        }
    }

    @Test
    public void aLockedThemeOpensItsEditorOnlyWhenTheThemeIsOnDisk() throws Exception {
        SelectVideoCategoryActivity screen = ThemeSteps.categories();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(4).select();
        Host.until(() -> ThemeSteps.labels(screen).contains("Locked Demo"));
        PreviewVideoActivity preview = loaded(screen, "Locked Demo");
        // The last child of the video container is an ImageView, laid over the video for the lock.
        assertTrue(preview.videoContainer.getChildAt(preview.videoContainer.getChildCount() - 1) instanceof ImageView);

        // While the locked theme is not on disk, create starts nothing and the preview stays open.
        ThemeSteps.create(preview);
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());

        // An infor.txt holding one "total_image_unquie" line in the theme folder is enough for the
        // locked theme to count as present, so create now opens the crop-face editor.
        Files.createDirectories(ThemeSteps.local("source_effect/lock_demo").toPath());
        Files.writeString(ThemeSteps.local("source_effect/lock_demo/infor.txt").toPath(), "total_image_unquie 1\n");
        ThemeSteps.create(preview);
        assertEquals(VideoTypeCropFaceActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withTheServerDownThePreviewSaysItCannotConnectAndCreateWaits() throws Exception {
        SelectVideoCategoryActivity screen = ThemeSteps.categories();
        // The category feed loads first; only the preview's request meets the dead port.
        ThemeSteps.serverDown();
        PreviewVideoActivity preview = (PreviewVideoActivity) ThemeSteps.preview(screen, "Face Demo");
        // A hidden progress bar marks that the failed attempt has ended.
        Host.until(() -> preview.progressBar.getVisibility() == View.INVISIBLE);
        assertEquals("Can't connect, Check your connect internet", ShadowToast.getTextOfLatestToast());
        assertFalse(ThemeSteps.local("source_effect/face_demo_video_ex").exists());

        ThemeSteps.create(preview);
        // With no preview loaded, create only asks the user to wait and starts no editor.
        assertEquals("Please wait, Preview Loading...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }

    @Test
    public void aDroppedConnectionSaysItCannotConnectAndLeavesNoPreview() throws Exception {
        // The same failure is checked for both values of the reset flag, with a fresh server and
        // category screen each round.
        for (boolean reset : new boolean[] {true, false}) {
            Host.serverUp();
            SelectVideoCategoryActivity screen = ThemeSteps.categories();
            Host.serverDrops(reset);
            PreviewVideoActivity preview = (PreviewVideoActivity) ThemeSteps.preview(screen, "Face Demo");
            Host.until(() -> preview.progressBar.getVisibility() == View.INVISIBLE);
            assertEquals("Can't connect, Check your connect internet", ShadowToast.getTextOfLatestToast());
            assertFalse(ThemeSteps.local("source_effect/face_demo_video_ex").exists());
        }
    }
}
