/*
 * Tests the crop-face theme flow across its screens under Robolectric, with a fake MediaStore
 * provider under the "media" authority and themes unpacked to source_effect/face_demo under the
 * app's external files dir. openTheme() opens the editor, waits for the theme to load, registers
 * the player's 3000 ms video and hands the preview a surface. pickPhotos() drives the gallery
 * through album "Faces" and returns its result to the editor. cropAll() and save() finish each
 * crop screen in turn and return its result. Picks and faces pass between screens through static
 * state in EditorState and GalleryFaceCropActivity, which the tests read directly.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ramotion.fluidslider.FluidSlider;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.DownloadThemeFileVideoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.FaceCropFilterActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoCropFaceActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.render.EditorState;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * The crop-face theme (type "2", the stand-in's face_demo): its preview, the photo pick from MediaStore, the face
 * crop with its filters, the re-crop from a thumbnail and the export hand-off, each from the screen that starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class CropFaceThemeTest {
    /**
     * The app's external files dir; theme() and photo() build their paths under it.
     */
    private File ext;

    @Before
    public void setUp() throws Exception {
        Host.serverUp();
        Host.grantMedia();
        Host.glEs2();
        // The provider is created under "media", MediaStore's authority, so queries and inserts on
        // MediaStore.Images URIs reach Media below.
        Robolectric.buildContentProvider(Media.class).create("media");
        ext = Host.app().getExternalFilesDir(null);
    }

    // ---- job 1: open the theme, preview with placeholder faces

    @Test
    public void theThemeLoopsItsVideoWithOnePlaceholderFacePerTrackThatFollowsItsLandmarks() throws Exception {
        Host.unpack("face_demo/face_demo.zip");
        // Face 1 moves right 2 px and turns 1 degree a frame, at 40 % of the slot box.
        try (PrintWriter w = new PrintWriter(theme("data1.txt"))) {
            // One line per frame for 90 frames: frame, x = 90+2f, y 200, angle f, size 40. Frame
            // 10, for example, gives "10 110 200 10 40".
            for (int f = 0; f < 90; f++) w.print(f + " " + (90 + 2 * f) + " 200 " + f + " 40\n");
        }
        VideoTypeCropFaceActivity a = openTheme();
        assertTrue(Host.texts(a).contains("Please Select 2 Photos"));
        assertEquals(2, EditorState.limitNumber);
        // 90 frames over 3000 ms is 30 frames a second, the rate used to turn the player position
        // into a frame below.
        assertEquals(90, EditorState.frameCount);
        assertEquals(3000, EditorState.durationMs);
        assertEquals(DataSource.toDataSource(theme("data/video.mp4")), shadowOf(a.mediaPlayer).getDataSource());
        assertTrue(a.mediaPlayer.isLooping() && a.mediaPlayer.isPlaying());
        assertEquals(2, a.faceViews.size());
        // Before any pick, both slots point at the bundled placeholder face.
        for (int i = 0; i < 2; i++) assertTrue(EditorState.imagePaths.get(i).endsWith("/image_ex/face.png"));

        FrameLayout.LayoutParams box = (FrameLayout.LayoutParams) a.previewContainer.getLayoutParams();
        for (int step = 0; step < 2; step++) {
            Host.run(700);
            // The player position in ms times 30/1000; after 700 ms that is frame 21.
            int frame = a.mediaPlayer.getCurrentPosition() * 30 / 1000;
            // The texture update is what moves the faces, so it is fired by hand after each step.
            a.textureView.getSurfaceTextureListener().onSurfaceTextureUpdated(a.textureView.getSurfaceTexture());
            ImageView face = a.faceViews.get(0);
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) face.getLayoutParams();
            assertEquals(box.width * 0.4, p.width, 1);
            // The landmark x is scaled from a 360-wide space and y from a 640-high one to the box.
            // At frame 21, x = 132, so the face centre is at box.width*132/360. The delta of 2
            // absorbs integer margins.
            assertEquals(box.width * (90 + 2 * frame) / 360.0, p.leftMargin + p.width / 2.0, 2);
            assertEquals(box.height * 200 / 640.0, p.topMargin + p.height / 2.0, 2);
            // The rotation in degrees equals the frame number, because the angle column is f.
            assertEquals(frame, face.getRotation(), 0.01);
            assertSame(EditorState.bitmaps.get(0), ((BitmapDrawable) face.getDrawable()).getBitmap());
        }
    }

    @Test
    public void aMusicChangeRebuildsTheFacesWithoutLeavingTheOldOnes() throws Exception {
        Host.unpack("face_demo/face_demo.zip");
        VideoTypeCropFaceActivity a = openTheme();
        // Two faces plus their two sub overlays are shown before the music change.
        assertEquals(4, shownImages(a.previewContainer));
        // Request 304 with new_music and name_music is the music picker's answer. The rebuild must
        // leave the same count, not add to it.
        shadowOf(a).callOnActivityResult(304, Activity.RESULT_OK,
                new Intent().putExtra("new_music", theme("data/sound.aac")).putExtra("name_music", "sound.aac"));
        // Two faces and their two sub overlays, as before.
        assertEquals(2, a.faceViews.size());
        assertEquals(4, shownImages(a.previewContainer));
    }

    @Test
    public void aMissingThemeIsDownloadedFirstAndACancelledDownloadClosesTheScreen() throws Exception {
        // No theme is unpacked yet, so opening starts the download screen for a result.
        VideoTypeCropFaceActivity a = (VideoTypeCropFaceActivity) Host.open(themeIntent());
        ShadowActivity.IntentForResult download = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(288, download.requestCode);
        assertEquals(DownloadThemeFileVideoActivity.class.getName(), download.intent.getComponent().getClassName());
        // The download request carries the intent's source_link, icon_link and sizeimage values.
        assertEquals("face_demo", download.intent.getStringExtra("linkvideo"));
        assertEquals("icon.png", download.intent.getStringExtra("linkicon"));
        assertEquals("4096", download.intent.getStringExtra("sizeimage"));
        // The download screen unzips the theme into source_effect and answers OK.
        Host.unpack("face_demo/face_demo.zip");
        shadowOf(a).receiveResult(download.intent, Activity.RESULT_OK, new Intent());
        Host.until(() -> a.textureView != null);
        assertTrue(Host.texts(a).contains("Please Select 2 Photos"));

        // "none" is never unpacked, so this editor also asks for a download. Cancelling it must
        // close the editor.
        VideoTypeCropFaceActivity b = (VideoTypeCropFaceActivity) Host.open(themeIntent().putExtra("source_link", "none"));
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(b.isFinishing());
    }

    // ---- job 2: pick the photos

    @Test
    public void thePhotosArePickedFromAMediaStoreAlbumAndDecodedForTheFaces() throws Exception {
        Host.unpack("face_demo/face_demo.zip");
        // Two photos in "Faces" and one in "Other", each inserted through the fake provider.
        String a1 = photo("Faces", "a.png"), a2 = photo("Faces", "b.png");
        photo("Other", "c.png");
        VideoTypeCropFaceActivity a = openTheme();
        a.selectPhotosText.performClick();
        // Peek leaves the request queued, so Host.next(a) can still open the gallery from it.
        ShadowActivity.IntentForResult pick = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(256, pick.requestCode);
        assertEquals(2, pick.intent.getIntExtra("limit_number", 0));
        GalleryFaceCropActivity g = (GalleryFaceCropActivity) Host.next(a);
        Host.until(() -> g.folderAdapter != null);
        // The album list shows "Other" before "Faces", although the Faces rows were inserted
        // first.
        assertEquals(List.of("Other", "Faces"), albumNames(g));
        assertTrue(Host.texts(g).contains("Please Select 2 Photo"));

        openAlbum(g, "Faces");
        assertEquals("Faces", g.titleText.getText().toString());
        // The grid lists b before a, the reverse of insertion order.
        assertEquals(List.of(a2, a1), photoPaths(g));
        // Cell 1 (a) is tapped before cell 0 (b); imageItems then holds the photos in tap order,
        // a1 then a2.
        tapPhoto(g, 1);
        tapPhoto(g, 0);
        assertEquals(2, g.folderBar.getChildCount());
        assertTrue(Host.texts(g).contains("2 Photo Selected"));
        done(g);
        Host.until(g::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        assertEquals(List.of(a1, a2), GalleryFaceCropActivity.imageItems);
        // Both albums are kept in bucketList, not only the one opened.
        assertEquals(2, GalleryFaceCropActivity.bucketList.size());

        // The gallery's own result goes back to the editor, which then opens the crop screen for
        // photo 0.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(g).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(384, crop.requestCode);
        assertEquals(FaceCropFilterActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(0, crop.intent.getIntExtra("key_photo", -1));
    }

    @Test
    public void theGalleryKeepsToTheLimitRemovesClearsAndStepsBack() throws Exception {
        Host.unpack("face_demo/face_demo.zip");
        photo("Faces", "a.png");
        photo("Faces", "b.png");
        photo("Faces", "c.png");
        VideoTypeCropFaceActivity a = openTheme();
        a.selectPhotosText.performClick();
        GalleryFaceCropActivity g = (GalleryFaceCropActivity) Host.next(a);
        Host.until(() -> g.folderAdapter != null);
        openAlbum(g, "Faces");
        tapPhoto(g, 0);
        tapPhoto(g, 1);
        // The third tap is over the limit of 2: a toast is shown and the selection stays at two.
        tapPhoto(g, 2);
        assertEquals("Completed select Images", ShadowToast.getTextOfLatestToast());
        assertEquals(2, GalleryFaceCropActivity.selectedImages.size());

        // The red badge takes one photo out of the strip and the selection.
        ((ViewGroup) g.folderBar.getChildAt(0)).getChildAt(1).performClick();
        // Strip item 0 is the first pick (cell 0), so what remains is the photo in cell 1.
        assertEquals(1, g.folderBar.getChildCount());
        assertEquals(List.of(photoPaths(g).get(1)), GalleryFaceCropActivity.selectedImages);
        // Done with fewer photos than the limit only shows a toast and keeps the gallery open.
        done(g);
        assertEquals("Select 2 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(g.isFinishing());

        // The check icon clears the selection.
        clickable(((ViewGroup) g.hintText.getParent()), View.class, null).performClick();
        // Clearing empties both the strip and the static selection.
        assertEquals(0, g.folderBar.getChildCount());
        assertTrue(GalleryFaceCropActivity.selectedImages.isEmpty());

        // Back (the header's arrow, then the key) goes from the photo grid to the album list, then leaves.
        clickable(g.getWindow().getDecorView(), ImageView.class, null).performClick();
        // The header's back arrow returns from the photo grid to the album list without closing
        // the gallery.
        assertEquals(View.VISIBLE, g.listContainer.getVisibility());
        assertEquals(View.INVISIBLE, g.gridContainer.getVisibility());
        assertEquals("Select Photo", g.titleText.getText().toString());
        // A second back, from the album list, closes the gallery.
        g.onBackPressed();
        assertTrue(g.isFinishing());
    }

    @Test
    public void aGalleryWithoutPhotosStopsLoading() throws Exception {
        // Opened directly with no photos in the provider, so the loader finds nothing.
        GalleryFaceCropActivity g = (GalleryFaceCropActivity) Host.open(
                new Intent(Host.app(), GalleryFaceCropActivity.class).putExtra("limit_number", 2));
        // The wait is for a loader thread that has started and ended; the loading bar must then be
        // hidden.
        Host.until(() -> g.loadThread != null && !g.loadThread.isAlive());
        assertEquals(View.INVISIBLE, g.loadingBar.getVisibility());
    }

    // ---- job 3: crop each face

    @Test
    public void eachPhotoIsCroppedUnderItsSlotsOverlayIntoAFaceThatTheAppShowsInsteadOfThePlaceholder() throws Exception {
        Host.unpack("face_demo/face_demo.zip");
        VideoTypeCropFaceActivity a = pickPhotos(photo("Faces", "a.png"), photo("Faces", "b.png"));
        for (int i = 0; i < 2; i++) {
            // Each saved crop makes the editor open the next crop screen, so Host.next(a) yields
            // them in index order.
            FaceCropFilterActivity f = (FaceCropFilterActivity) Host.next(a);
            assertEquals(i, f.photoIndex);
            assertTrue(Host.texts(f).contains("Adjust Crop Face"));
            // Matches the 600 px height of the 400x600 test photo.
            assertEquals(600, f.sandboxView.bitmapHeight);
            // The frame's mask, then the template's sub<i+1>.png.
            assertEquals(2, f.overlayFrame.getChildCount());
            save(f, a);
            // Each saved face is written under face_source in the external files dir.
            assertTrue(shadowOf(f).getResultIntent().getStringExtra("link_new_face").startsWith(ext + "/face_source/"));
        }
        Host.run(100);
        // The texture update makes the preview take the new faces in place of the placeholders.
        a.textureView.getSurfaceTextureListener().onSurfaceTextureUpdated(a.textureView.getSurfaceTexture());
        for (int i = 0; i < 2; i++) {
            File face = new File(EditorState.imagePaths.get(i));
            assertEquals(new File(ext, "face_source"), face.getParentFile());
            // The slot is 540x720; the face is its top square, masked.
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Decodes bounds only, which gives the saved file's size without loading its pixels.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(face.getPath(), size);
            // 540x540: the top square of the 540x720 slot.
            assertEquals(540, size.outWidth);
            assertEquals(540, size.outHeight);
            assertEquals(540, EditorState.bitmaps.get(i).getHeight());
            // The preview shows the very bitmap held in EditorState, not a copy.
            assertSame(EditorState.bitmaps.get(i), ((BitmapDrawable) a.faceViews.get(i).getDrawable()).getBitmap());
        }
    }

    @Test
    public void eachSliderSetsItsFilterAndTakesItsRangeFromTheDrag() throws Exception {
        Host.unpack("face_demo/face_demo.zip");
        VideoTypeCropFaceActivity a = pickPhotos(photo("Faces", "a.png"), photo("Faces", "b.png"));
        // The crop intent for photo 0 is consumed once and reused to open a fresh crop screen for
        // each tool.
        Intent crop = shadowOf(a).getNextStartedActivity();
        Class<?>[] filters = {GPUImageBrightnessFilter.class, GPUImageContrastFilter.class, GPUImageHueFilter.class};
        // The range each tool's slider reaches at its far end: brightness 100, contrast 100, hue
        // 360.
        int[] ranges = {100, 100, 360};
        for (int tool = 0; tool < 3; tool++) {
            FaceCropFilterActivity f = (FaceCropFilterActivity) Host.open(crop);
            f.filterContainer.getChildAt(tool).performClick();
            // The cropper is built asynchronously after the tool tap, so the checks wait for it.
            Host.until(() -> f.faceCropper != null);
            Host.run(100);
            assertEquals(filters[tool], f.currentFilter.getClass());
            assertNotNull(f.faceCropper.target);
            assertEquals(View.VISIBLE, f.hiddenPanel.getVisibility());
            assertEquals(View.INVISIBLE, f.filterPanel.getVisibility());
            assertTrue(Host.texts(f).containsAll(List.of("Cancel", "Done")));
            assertEquals(1, f.hiddenPanel.getChildCount());
            FluidSlider slider = (FluidSlider) f.hiddenPanel.getChildAt(0);
            // The slider's far end gives the tool's range, and letting go starts the filter render (GPUImage's
            // off-screen render, which Robolectric can't run).
            drag(slider, 0, 10, slider.getWidth() + 10, 10);
            // The drag ends 10 px past the slider's right edge, so the value is clamped to the
            // tool's full range.
            assertEquals(ranges[tool], f.selectedIndex);
        }
    }

    // ---- job 4: re-crop one face from its thumbnail

    @Test
    public void aFaceIsReCroppedFromItsThumbnail() throws Exception {
        Host.unpack("face_demo/face_demo.zip");
        VideoTypeCropFaceActivity a = pickPhotos(photo("Faces", "a.png"), photo("Faces", "b.png"));
        // Once every face is cropped, the select button is hidden and a thumbnail row appears with
        // one entry per face.
        cropAll(a);
        assertEquals(View.INVISIBLE, a.selectPhotosText.getVisibility());
        assertEquals(2, a.thumbnailRow.getChildCount());
        // The reference is kept so the wait below can spot the replacement by identity.
        Bitmap before = EditorState.bitmaps.get(1);

        ((ViewGroup) a.thumbnailRow.getChildAt(1)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).peekNextStartedActivityForResult();
        // Tapping thumbnail 1 starts the library's cropper with request 203 and records which face
        // is being redone.
        assertEquals(203, request.requestCode);
        assertEquals(CropImageActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, a.currentIndex);
        Activity cropper = Host.next(a);
        // The cropper's "Crop" text is clicked to finish it with RESULT_OK.
        clickable(cropper.getWindow().getDecorView(), TextView.class, "Crop").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        Host.until(() -> EditorState.bitmaps.get(1) != before);
        // The slot's aspect, 540:720, is the crop window's.
        Bitmap after = EditorState.bitmaps.get(1);
        // 540/720 = 0.75, with a tolerance of 0.02 for the cropper's pixel rounding.
        assertEquals(540 / 720.0, after.getWidth() / (double) after.getHeight(), 0.02);
        assertNotSame(before, EditorState.bitmaps.get(1));
        // Re-cropping replaces face 1 in place; the list does not grow.
        assertEquals(2, EditorState.bitmaps.size());
    }

    // ---- job 5: export

    @Test
    public void exportWantsTheUsersFacesThenOpensTheSaveScreenAfterTheInterstitial() throws Exception {
        Host.unpack("face_demo/face_demo.zip");
        Host.networkUp();
        VideoTypeCropFaceActivity a = openTheme();
        // The export control is the parent of the "Export Video" text, which is what carries the
        // click.
        View export = (View) clickable(a.getWindow().getDecorView(), TextView.class, "Export Video").getParent();
        export.performClick();
        // Without the user's own faces, export only shows a toast and starts nothing.
        assertEquals("Please select photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        pickPhotos(a, photo("Faces", "a.png"), photo("Faces", "b.png"));
        cropAll(a);
        export.performClick();
        // The looper runs for a second before the save screen's intent is checked.
        Host.run(1000);
        Intent save = shadowOf(a).getNextStartedActivity();
        assertEquals(SaveVideoCropFaceActivity.class.getName(), save.getComponent().getClassName());
        // The save screen gets the theme's video path and the encode flag.
        assertEquals(theme("data/video.mp4"), save.getStringExtra("KEY_LINK_VIDEO"));
        assertTrue(save.getBooleanExtra("encode", false));
    }

    // ---- helpers

    /** MediaStore's images under the "media" authority: the rows put in by insert, one bucket name as the filter. */
    public static class Media extends ContentProvider {
        /**
         * Rows in insertion order; the provider never reorders or removes them.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : rows) {
                // Any non-null selection is treated as a bucket-name filter on args[0]; the
                // selection text itself and the sort order are ignored.
                if (selection != null && !row.getAsString(MediaStore.Images.Media.BUCKET_DISPLAY_NAME).equals(args[0])) continue;
                Object[] values = new Object[columns.length];
                // Columns are copied by projection name; a column a row lacks comes out null.
                for (int c = 0; c < columns.length; c++) values[c] = row.get(columns[c]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // IDs start at 1 and follow insertion, and the returned URI carries the same ID.
            values.put(MediaStore.Images.Media._ID, rows.size() + 1L);
            rows.add(values);
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public String getType(Uri uri) {
            // Every row is reported as PNG.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update are no-ops reporting zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A 400x600 PNG put into MediaStore in album bucket. */
    private String photo(String bucket, String name) throws Exception {
        File file = new File(ext, "Pictures/" + bucket + "/" + name);
        file.getParentFile().mkdirs();
        // A new TYPE_INT_RGB image is all black; only its 400x600 size matters to the tests.
        ImageIO.write(new BufferedImage(400, 600, BufferedImage.TYPE_INT_RGB), "png", file);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // The bucket name's hashCode, so every photo in one album shares an ID.
        row.put(MediaStore.Images.Media.BUCKET_ID, (long) bucket.hashCode());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        // nanoTime increases from one insert to the next, so later photos get larger DATE_ADDED
        // values.
        row.put(MediaStore.Images.Media.DATE_ADDED, System.nanoTime());
        Host.app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    private String theme(String file) {
        // The unpacked theme's folder under source_effect.
        return ext + "/source_effect/face_demo/" + file;
    }

    /** The intent that the theme preview's "use" button sends for face_demo. */
    private static Intent themeIntent() {
        // Extras as the preview's "use" button sends them. "music" and "sizeimage" are checked
        // only where a download is requested.
        return new Intent(Host.app(), VideoTypeCropFaceActivity.class).putExtra("source_link", "face_demo")
                .putExtra("icon_link", "icon.png").putExtra("name", "Face Demo").putExtra("music", "2")
                .putExtra("sizeimage", "4096");
    }

    /** Opens the editor on the theme, lets mode 6 load it and gives the preview its surface and a player that knows the video. */
    private VideoTypeCropFaceActivity openTheme() throws Exception {
        VideoTypeCropFaceActivity a = (VideoTypeCropFaceActivity) Host.open(themeIntent());
        // textureView is set once the theme has loaded, so its presence marks the end of loading.
        Host.until(() -> a.textureView != null);
        // The 3000 ms length is registered before the surface is handed over, so the player's
        // prepare finds the media info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(theme("data/video.mp4")), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A SurfaceTexture with name 0 stands for the view's surface at 200x300.
        a.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 200, 300);
        Host.run(10);
        return a;
    }

    private VideoTypeCropFaceActivity pickPhotos(String... paths) throws Exception {
        return pickPhotos(openTheme(), paths);
    }

    /** Picks the photos (all in album "Faces") through the gallery and hands its result back to the editor. */
    private VideoTypeCropFaceActivity pickPhotos(VideoTypeCropFaceActivity a, String... paths) throws Exception {
        a.selectPhotosText.performClick();
        // The pick request is consumed here, unlike the peek in the gallery tests, and its intent
        // is opened directly.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        GalleryFaceCropActivity g = (GalleryFaceCropActivity) Host.open(pick.intent);
        Host.until(() -> g.folderAdapter != null);
        openAlbum(g, "Faces");
        // Each path is tapped at its index in the grid, so the selection follows the argument
        // order.
        for (String path : paths) tapPhoto(g, photoPaths(g).indexOf(path));
        done(g);
        Host.until(g::isFinishing);
        shadowOf(a).receiveResult(pick.intent, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        return a;
    }

    /** Saves every face as the crop screen places it. */
    private void cropAll(VideoTypeCropFaceActivity a) throws Exception {
        // One crop screen per picked photo, each opened and saved in turn.
        for (int i = 0; i < GalleryFaceCropActivity.imageItems.size(); i++) save((FaceCropFilterActivity) Host.next(a), a);
        Host.run(100);
    }

    /** The crop screen's check button, then its result back to the editor. */
    private void save(FaceCropFilterActivity f, VideoTypeCropFaceActivity a) throws Exception {
        // Every clickable child of the root frame is clicked; the check button is among them.
        for (int i = 0; i < f.rootFrame.getChildCount(); i++) {
            if (f.rootFrame.getChildAt(i).hasOnClickListeners()) f.rootFrame.getChildAt(i).performClick();
        }
        Host.until(f::isFinishing);
        // The crop screen's result goes back to the editor, which then opens the next crop or
        // takes the faces.
        shadowOf(a).receiveResult(f.getIntent(), shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
    }

    private static List<String> albumNames(GalleryFaceCropActivity g) {
        List<String> names = new ArrayList<>();
        // Album labels from the gallery's pending items, in list order.
        for (Object item : g.pendingItems) names.add(((app.model.StringPair) item).label);
        return names;
    }

    private static List<String> photoPaths(GalleryFaceCropActivity g) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < g.cachedItems.size(); i++) paths.add(g.cachedItems.get(i).path);
        return paths;
    }

    private static void openAlbum(GalleryFaceCropActivity g, String name) throws Exception {
        int row = albumNames(g).indexOf(name);
        g.folderListView.performItemClick(g.folderAdapter.getView(row, null, g.folderListView), row, row);
        // Opening an album loads its photos in the background, so the wait is for a filled grid.
        Host.until(() -> g.photoAdapter != null && !g.cachedItems.isEmpty());
    }

    private static void tapPhoto(GalleryFaceCropActivity g, int cell) {
        g.photoGrid.performItemClick(g.photoAdapter.getView(cell, null, g.photoGrid), cell, cell);
    }

    /** A tap (down, up) on the gallery's Done button. */
    private static void done(GalleryFaceCropActivity g) {
        View button = (View) clickable(g.getWindow().getDecorView(), TextView.class, "Done").getParent();
        // The Done button is tapped with a raw down/up pair at (1, 1) rather than performClick, so
        // the button's touch handling gets the event.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A one-finger drag across the view, from (x0, y0) to (x1, y1). */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // Events at 0, 10 and 20 ms: one move straight to the end point, then release there.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The first view of the type under root that reacts to a click (and shows text, if given). */
    private static <T extends View> View clickable(View root, Class<T> type, String text) {
        // With no text, the match needs click listeners; with text, any TextView showing exactly
        // that text matches, listener or not. The search is depth-first and gives null when
        // nothing matches.
        if (type.isInstance(root) && (text == null ? root.hasOnClickListeners()
                : root instanceof TextView && text.contentEquals(((TextView) root).getText()))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** ImageViews in the preview that show a picture: the faces and their sub overlays. */
    private static int shownImages(ViewGroup preview) {
        int n = 0;
        for (int i = 0; i < preview.getChildCount(); i++) {
            View v = preview.getChildAt(i);
            // Only ImageViews with a drawable count, so empty image slots are left out.
            if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) n++;
        }
        return n;
    }

    /** Runs the main looper until ok holds, while the app's worker threads go on (10 s at most). */
}
