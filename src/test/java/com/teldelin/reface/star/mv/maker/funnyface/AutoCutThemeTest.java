/*
 * Drives the auto-cut theme across its screens, and forwards each activity result by hand with
 * receiveResult because the test opens every activity itself. The screens share data through
 * static state, chiefly EditorState, GalleryAutoPhotoCropActivity.tempImages and cropBitmap, and
 * most checks read it there. device() prepares each test. openTheme, preview, gallery, done,
 * editor and save are the steps a test chains in that order to reach a given screen. The subject
 * is drawn in code, so every pixel check has a known expected colour.
 */
package com.teldelin.reface.star.mv.maker.funnyface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.DownloadThemeFileVideoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.RemoveAutoBackgroundActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SaveVideoAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ZoomPhotoAutoCutActivity;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.ImageAlbumData;

import app.activity.GallerySelectionClickListener;
import app.ads.InterstitialAdHelper;
import app.model.StringPair;
import app.render.EditorState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The auto-cut theme (type "4", the stand-in's cut_demo) end to end: open and preview it, pick a photo, cut its
 * background out, place the cut-out on the theme and export. The photo is a red 100x170 box on white.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoCutThemeTest {
    /**
     * Fully opaque red as an ARGB int, the colour of the subject's box, so cut, placed and
     * exported pixels can be compared exactly.
     */
    private static final int RED = 0xffff0000;
    /**
     * The colour the theme's user-layer frame is expected to draw near its top edge.
     */
    private static final int SEAGREEN = 0xff2e8b57;

    @Before
    public void device() throws Exception {
        Host.serverUp();
        Host.networkUp();
        Host.glEs2();
        Host.grantMedia();
        // The device's player knows every file as a 3 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The category screen comes first in the app and sets the screen size the later screens lay out with;
        // the theme's preview package was downloaded by the preview screen.
        Host.open(new Intent(Host.app(), SelectVideoCategoryActivity.class));
        // Only the preview package is unpacked here; the theme package itself comes from
        // openTheme, so a test that skips openTheme reaches the download path.
        Host.unpack("cut_demo/cut_demo_video_ex.zip");
    }

    // ---- job 1: open the theme ----

    @Test
    public void themeDownloadsLoadsAndPreviewsWithItsMusic() throws Exception {
        // With the theme package not on disk, the screen starts the download screen for result
        // with request code 288.
        VideoTypeAutoCutPhotoActivity screen = (VideoTypeAutoCutPhotoActivity) Host.open(themeIntent());
        Intent download = startedFor(screen, 288);
        assertEquals(DownloadThemeFileVideoActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("cut_demo", download.getStringExtra("linkvideo"));
        // The loader runs as its own activity and finishes by itself once the package is in place.
        Activity loader = Host.open(download);
        Host.until(loader::isFinishing);
        // The loader's code and intent are passed to the theme screen by hand, since the two were
        // opened separately.
        shadowOf(screen).receiveResult(download, shadowOf(loader).getResultCode(), shadowOf(loader).getResultIntent());
        // A non-null mediaPlayer is the sign that the theme has loaded.
        Host.until(() -> screen.mediaPlayer != null);

        assertEquals(1, EditorState.totalImages);
        assertEquals(1, EditorState.limitNumber);
        assertEquals(3000, EditorState.durationMs);
        // 3000 ms from the media info provider at 30 frames per second gives 3 × 30 = 90 frames.
        assertEquals(90, EditorState.frameCount);
        // The default slot bitmap is 360 wide, the same width the landmark x values are divided by
        // below.
        assertEquals(360, EditorState.bitmaps.get(0).getWidth());
        assertEquals(1, EditorState.faceLandmarkLists.size());
        assertEquals("Please Select 1 Photos", screen.numberPhoto.getText().toString());

        TextureView.SurfaceTextureListener preview = preview(screen);
        assertEquals(theme("data/sound.aac"), EditorState.selectedMusic);
        // ffprobe runs as an outside process, so it must be on the PATH; one video and one audio
        // stream mean the music was muxed into the preview file.
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0",
                screen.linkvideo).start();
        assertEquals("video\naudio", new String(probe.getInputStream().readAllBytes()).trim());
        // One second into playback is frame 30: the slot is centred on that frame's landmark, 80 % of its box.
        Host.run(1000);
        preview.onSurfaceTextureUpdated(null);
        // Row 30 of data1.txt belongs to frame 30; token 1 is x on a 360-wide frame and token 2 is
        // y on a 640-high frame.
        String[] landmark = Files.readAllLines(Paths.get(theme("data1.txt"))).get(30).split(" ");
        FrameLayout.LayoutParams slot = (FrameLayout.LayoutParams) screen.listViewicon.get(0).getLayoutParams();
        int width = screen.frameLayoutPreView.getLayoutParams().width;
        int height = screen.frameLayoutPreView.getLayoutParams().height;
        // The slot centre is leftMargin plus half its width. For a preview 720 wide and a landmark
        // x of 180, the centre must be 720 × 180 / 360 = 360, within 1.5 px.
        assertEquals(width * Float.parseFloat(landmark[1]) / 360, slot.leftMargin + slot.width / 2f, 1.5f);
        assertEquals(height * Float.parseFloat(landmark[2]) / 640, slot.topMargin + slot.height / 2f, 1.5f);
        assertEquals(width * 0.8f, slot.width, 1.5f);
        // assertSame demands the very bitmap held in EditorState, not an equal copy.
        assertSame(EditorState.bitmaps.get(0), bitmapOf(screen.listViewicon.get(0)));
        assertNotNull(screen.logoframe.getDrawable());

        // A new surface rebuilds the preview over the old views, not beside them.
        int views = screen.frameLayoutPreView.getChildCount();
        // A new surface writes a new preview file, so a change in linkvideo marks the end of the
        // rebuild.
        String first = screen.linkvideo;
        preview.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        Host.until(() -> !first.equals(screen.linkvideo));
        // Unchanged child count and a single slot view show the old views were replaced.
        assertEquals(views, screen.frameLayoutPreView.getChildCount());
        assertEquals(1, screen.listViewicon.size());
    }

    @Test
    public void cancelledDownloadClosesTheTheme() throws Exception {
        VideoTypeAutoCutPhotoActivity screen = (VideoTypeAutoCutPhotoActivity) Host.open(themeIntent());
        // A RESULT_CANCELED reply to the 288 download request is enough to finish the theme
        // screen.
        shadowOf(screen).receiveResult(startedFor(screen, 288), Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }

    // ---- job 2: pick the photo ----

    @Test
    public void galleryPicksAPhotoFromMediaStoreAndOpensBackgroundRemoval() throws Exception {
        // The path comes back from MediaStore's DATA column for the inserted row.
        String photo = putPhoto();
        GalleryAutoPhotoCropActivity gallery = gallery(openTheme());
        // The folder is "Pictures" because putPhoto stores the photo under that RELATIVE_PATH.
        assertEquals("Pictures", ((StringPair) gallery.cachedItems.get(0)).label);
        gallery.folderList.performItemClick(null, 0, 0);
        // photoAdapter is set once the folder's photos are scanned, so waiting for it avoids
        // reading an empty grid.
        Host.until(() -> gallery.photoAdapter != null);
        assertEquals("Pictures", gallery.titleView.getText().toString());
        assertEquals(View.VISIBLE, gallery.gridContainer.getVisibility());
        assertEquals(photo, ((ImageAlbumData) gallery.pendingList.get(0)).path);

        // Picking adds to the static tempImages list, which outlives this gallery instance.
        gallery.photoGrid.performItemClick(null, 0, 0);
        assertEquals(List.of(photo), GalleryAutoPhotoCropActivity.tempImages);
        assertEquals("1 Selected", gallery.hintView.getText().toString());
        // Each selected photo adds one thumbnail to filterContainer.
        assertEquals(1, gallery.filterContainer.getChildCount());

        // done taps Done and expects the background-removal screen, request 11111, with the
        // photo's path.
        Intent cut = done(gallery);
        assertEquals(photo, cut.getStringExtra("path"));
        assertEquals(List.of(photo), EditorState.imagePaths);
        assertNotNull(gallery.backgroundBitmap);
    }

    @Test
    public void galleryHoldsTheSelectionToTheThemesLimit() throws Exception {
        putPhoto();
        GalleryAutoPhotoCropActivity gallery = gallery(openTheme());
        gallery.folderList.performItemClick(null, 0, 0);
        Host.until(() -> gallery.photoAdapter != null);
        // Done with no photo shows the limit toast and starts no screen.
        touch(byText(gallery, "Done"));
        assertEquals("Select 1 photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).peekNextStartedActivityForResult());
        gallery.photoGrid.performItemClick(null, 0, 0);
        // The second tap is over the limit of 1: a toast appears and the selection stays at one.
        gallery.photoGrid.performItemClick(null, 0, 0);
        assertEquals("Completed select Images", ShadowToast.getTextOfLatestToast());
        assertEquals(1, GalleryAutoPhotoCropActivity.tempImages.size());

        // The mode 1 listener clears both the selection and its thumbnails.
        clickerOf(gallery.getWindow().getDecorView(), 1).performClick();
        assertEquals(0, GalleryAutoPhotoCropActivity.tempImages.size());
        assertEquals(0, gallery.filterContainer.getChildCount());
        // The first back leaves the grid for the folder list and resets the title; the second back
        // finishes the gallery.
        clickerOf(gallery.getWindow().getDecorView(), 0).performClick();
        assertEquals(View.VISIBLE, gallery.listContainer.getVisibility());
        assertEquals("Select Photo", gallery.titleView.getText().toString());
        clickerOf(gallery.getWindow().getDecorView(), 0).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aGalleryWithoutPhotosStopsLoading() throws Exception {
        // No photo was put into MediaStore, so the scan finds nothing to show.
        GalleryAutoPhotoCropActivity gallery = (GalleryAutoPhotoCropActivity) Host.open(
                new Intent(Host.app(), GalleryAutoPhotoCropActivity.class).putExtra("limit_number", 1));
        // The scan thread is done once it exists and is no longer alive, and only then is the
        // progress bar checked.
        Host.until(() -> gallery.scanThread != null && !gallery.scanThread.isAlive());
        assertEquals(View.INVISIBLE, gallery.progressBar.getVisibility());
    }

    // ---- job 3: remove the background ----

    @Test
    public void backgroundRemovalCutsTheSubjectOut() throws Exception {
        // The subject is 200x300 white with a red box from (50,80) to (150,250); (5,5) is
        // background and (100,150) is inside the box.
        RemoveAutoBackgroundActivity editor = editor(photoFile(Bitmap.CompressFormat.PNG));
        assertEquals(0, Color.alpha(editor.currentBitmap.getPixel(5, 5)));
        assertEquals(RED, editor.currentBitmap.getPixel(100, 150));
        // Undo and redo start disabled because no edit has been made yet.
        assertFalse(editor.undoButton.isEnabled());
        assertFalse(editor.redoButton.isEnabled());

        Bitmap cut = save(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // 100 × 170 is the red box's size, 150−50 by 250−80, so the saved cut-out is cropped to
        // its opaque bounds.
        assertEquals(100, cut.getWidth());
        assertEquals(170, cut.getHeight());
        assertEquals(RED, cut.getPixel(0, 0));
        assertEquals(RED, cut.getPixel(99, 169));
    }

    @Test
    public void aPickedFileThatIsNoImageClosesBackgroundRemoval() throws Exception {
        // A text file with a .jpg name, which cannot be decoded as an image.
        File notAnImage = new File(Host.app().getExternalFilesDir(null), "notes.jpg");
        Files.write(notAnImage.toPath(), "not a photo".getBytes());
        RemoveAutoBackgroundActivity editor = (RemoveAutoBackgroundActivity) Host.open(
                new Intent(Host.app(), RemoveAutoBackgroundActivity.class).putExtra("path", notAnImage.getPath()));
        Host.until(editor::isFinishing);
        // The progress dialog must already be closed by the time the screen finishes.
        assertFalse(editor.progressDialog.isShowing());
        assertEquals("Can't Select Photo!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eraserUndoRedoRestoreAndCompare() throws Exception {
        RemoveAutoBackgroundActivity editor = editor(photoFile(Bitmap.CompressFormat.PNG));
        // Erase mode, then a stroke on photo pixel (100,150) inside the red box.
        editor.findViewById(R.id.linearEraseButton).performClick();
        stroke(editor, 100, 150);
        // A pixel value of 0 means fully transparent.
        assertEquals(0, editor.currentBitmap.getPixel(100, 150));
        assertTrue(editor.undoButton.isEnabled());
        // The undo label counts the strokes that can be undone, here one.
        assertEquals("1", editor.undoCountLabel.getText().toString());
        editor.undoButton.performClick();
        assertEquals(RED, editor.currentBitmap.getPixel(100, 150));
        assertFalse(editor.undoButton.isEnabled());
        // Undoing moves the step to redo, so the redo count becomes 1.
        assertEquals("1", editor.redoCountLabel.getText().toString());
        editor.redoButton.performClick();
        assertEquals(0, editor.currentBitmap.getPixel(100, 150));
        assertFalse(editor.redoButton.isEnabled());

        // Restore shows what is gone at alpha 150; compare hides that while pressed.
        editor.findViewById(R.id.linearRestoreButton).performClick();
        assertEquals(View.VISIBLE, editor.drawOverlay.getVisibility());
        // Restore shows the original photo's colours at alpha 150, both the red box and the white
        // background that was cut away.
        assertEquals(Color.argb(150, 255, 0, 0), editor.currentBitmap.getPixel(100, 150));
        assertEquals(Color.argb(150, 255, 255, 255), editor.currentBitmap.getPixel(5, 5));
        // Holding a finger on drawOverlay shows the cut as it is; lifting it brings back the
        // restore view.
        editor.drawOverlay.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, 1));
        assertEquals(0, editor.currentBitmap.getPixel(100, 150));
        editor.drawOverlay.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1, 1));
        assertEquals(Color.argb(150, 255, 0, 0), editor.currentBitmap.getPixel(100, 150));
        // A restore stroke brings the pixel back fully opaque.
        stroke(editor, 100, 150);
        assertEquals(RED, editor.currentBitmap.getPixel(100, 150));
        // What was only shown stays out of the saved cut-out.
        Bitmap cut = save(editor);
        // The saved size is still the red box's 100 × 170.
        assertEquals(100, cut.getWidth());
        assertEquals(170, cut.getHeight());
    }

    @Test
    public void brushSizeOffsetAndZoom() throws Exception {
        RemoveAutoBackgroundActivity editor = editor(photoFile(Bitmap.CompressFormat.PNG));
        editor.findViewById(R.id.linearEraseButton).performClick();
        ((SeekBar) editor.findViewById(R.id.seekbar)).setProgress(0);
        // Seek bar progress 0 gives a brush radius of 25.
        assertEquals(25f, editor.brushView.radius, 0.01f);
        ((SeekBar) editor.findViewById(R.id.seekbarOffsetAutoRemove)).setProgress(40);
        // Offset progress 40 gives threshold 41 and the same brush offset.
        assertEquals(41, editor.threshold);
        assertEquals(41f, editor.brushView.offset, 0.01f);
        // The stroke lands the offset above the finger.
        stroke(editor, 100, 100);
        assertEquals(0, editor.currentBitmap.getPixel(100, 100));
        float zoom = editor.imageView.getCurrentZoom();
        // The finger sits 41 view pixels below the brush, which is 41 / zoom photo pixels; at zoom
        // 2 that is 20.5, so pixel y 120 stays red.
        assertEquals(RED, editor.currentBitmap.getPixel(100, (int) (100 + 41 / zoom)));

        editor.findViewById(R.id.linearZoomPhoto).performClick();
        View image = editor.imageView;
        image.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 60));
        // Second pointer goes down; pointer index 1 is packed above bit 8 of the action, as
        // MotionEvent requires.
        image.dispatchTouchEvent(pair(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 60, 200, 200));
        for (int k = 1; k <= 8; k++) {
            Host.run(20);
            // The fingers spread from about 172 px apart, at (100,60) and (200,200), to about 356
            // px apart, at (20,20) and (280,264), so the pinch should zoom in.
            image.dispatchTouchEvent(pair(MotionEvent.ACTION_MOVE, 100 - 10 * k, 60 - 5 * k, 200 + 10 * k, 200 + 8 * k));
        }
        image.dispatchTouchEvent(pair(MotionEvent.ACTION_POINTER_UP | (1 << 8), 20, 20, 280, 264));
        image.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 20, 20));
        // More than 30 % zoom-in confirms the pinch was read as a scale gesture.
        assertTrue(editor.imageView.getCurrentZoom() > zoom * 1.3f);
        stroke(editor, 150, 200);
        // Two strokes leave one undo entry, so the stroke made in zoom mode recorded no edit.
        assertEquals(1, editor.undoStack.size());
    }

    @Test
    public void uprightPhotoColoursAndTheExitDialog() throws Exception {
        File photo = photoFile(Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // EXIF orientation 6 means the stored image must be turned 90° clockwise to stand upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        RemoveAutoBackgroundActivity editor = editor(photo);
        // Turned upright, the 200x300 photo becomes 300 wide and 200 high.
        assertEquals(300, editor.currentBitmap.getWidth());
        assertEquals(200, editor.currentBitmap.getHeight());

        editor.findViewById(R.id.linearBackgroundPhoto).performClick();
        assertEquals(View.VISIBLE, editor.panelView.getVisibility());
        // 100 ms lets the RecyclerView lay out its swatches before one is tapped.
        Host.run(100);
        RecyclerView swatches = editor.findViewById(R.id.recylceviewColorPicker);
        swatches.getChildAt(2).performClick();
        assertEquals(editor.getColor(R.color.colorAccent), ((ColorDrawable) editor.backgroundView.getBackground()).getColor());
        swatches.getChildAt(0).performClick();
        // Swatch 0 sets colour 0, which is fully transparent.
        assertEquals(0, ((ColorDrawable) editor.backgroundView.getBackground()).getColor());

        editor.findViewById(R.id.clickToBackButton).performClick();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to back ?", shadowOf(exit).getMessage().toString());
        // Negative keeps the editor open; the system back key then brings up the same question.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(editor::isFinishing);
        // Confirming the exit finishes the editor with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    // ---- job 4: position the cut-out ----

    @Test
    @Config(shadows = {Codecs.EosCodec.class, Codecs.FileExtractor.class, Codecs.DecoderTexture.class, Codecs.Uploads.class})
    public void cutOutIsPlacedOnTheThemePreviewedAndSaved() throws Exception {
        // The whole path: pick, cut, place, preview and export, with codec shadows so the export
        // runs without a real encoder.
        String photo = putPhoto();
        VideoTypeAutoCutPhotoActivity screen = openTheme();
        TextureView.SurfaceTextureListener preview = preview(screen);
        GalleryAutoPhotoCropActivity gallery = gallery(screen);
        gallery.folderList.performItemClick(null, 0, 0);
        Host.until(() -> gallery.photoAdapter != null);
        gallery.photoGrid.performItemClick(null, 0, 0);
        Intent cutting = done(gallery);
        RemoveAutoBackgroundActivity editor = (RemoveAutoBackgroundActivity) Host.open(cutting);
        Host.until(() -> editor.currentBitmap != null && !editor.progressDialog.isShowing());
        save(editor);
        // Clearing first means the peek below sees only what the editor's result starts.
        shadowOf(gallery).clearNextStartedActivities();
        shadowOf(gallery).receiveResult(cutting, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Host.until(() -> shadowOf(gallery).peekNextStartedActivityForResult() != null);
        // The gallery starts the placing screen with request code 338 once the cut-out arrives.
        Intent placing = startedFor(gallery, 338);

        ZoomPhotoAutoCutActivity zoom = (ZoomPhotoAutoCutActivity) Host.open(placing);
        // Waits until the cut-out image is set on the photo layer.
        Host.until(() -> ((android.widget.ImageView) zoom.photoLayer.getChildAt(0)).getDrawable() != null);
        List<View> layers = children(zoom.contentLayout);
        // A ViewGroup draws its children in index order, so faceCropLayer is drawn beneath
        // photoLayer.
        assertTrue(layers.indexOf(zoom.faceCropLayer) < layers.indexOf(zoom.photoLayer));
        // The theme's user layer is a frame (layer_position 0, over the cut-out) with a window where it is placed.
        assertEquals(RED, pixel(zoom.contentLayout, 0.5f, 0.5f));
        assertEquals(SEAGREEN, pixel(zoom.contentLayout, 0.5f, 0.05f));
        // Drag the cut-out to the right and take it.
        float width = zoom.faceCropView.getWidth();
        float y = zoom.faceCropView.getHeight() / 2f;
        zoom.faceCropView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, width / 2, y));
        zoom.faceCropView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, width * 0.75f, y));
        zoom.faceCropView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, width * 0.9f, y));
        zoom.faceCropView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, width * 0.9f, y));
        ((ViewGroup) zoom.rootLayout.getChildAt(zoom.rootLayout.getChildCount() - 1)).getChildAt(0).performClick();
        Host.until(zoom::isFinishing);

        // The placing result goes back to the gallery by hand, and the gallery then sets RESULT_OK
        // itself.
        shadowOf(gallery).receiveResult(placing, shadowOf(zoom).getResultCode(), shadowOf(zoom).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Bitmap slot = EditorState.bitmaps.get(0);
        assertEquals(1, EditorState.bitmaps.size());
        // At x 20 the slot shows no red, being bluish with red under 100; at x 330 it is red, so
        // the cut-out sits to the right.
        assertTrue(Color.blue(slot.getPixel(20, 320)) > 100 && Color.red(slot.getPixel(20, 320)) < 100);
        assertEquals(RED, slot.getPixel(330, 320));

        // gallery.getIntent() is the intent the gallery was started with, and it stands in for the
        // request that receiveResult matches.
        shadowOf(screen).receiveResult(gallery.getIntent(), Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        assertEquals(1, screen.thumnailListView.getChildCount());
        // The photo prompt hides once every slot has a photo.
        assertEquals(View.INVISIBLE, screen.numberPhoto.getVisibility());
        // The new preview needs a prepared player again before frames advance.
        shadowOf(screen.mediaPlayer).invokePreparedListener();
        Host.run(500);
        preview.onSurfaceTextureUpdated(null);
        assertSame(slot, bitmapOf(screen.listViewicon.get(0)));
        // The preview shows the cut-out through the theme's cover, where the default body would show orange.
        Host.run(100);
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) screen.listViewicon.get(0).getLayoutParams();
        View box = screen.frameLayoutPreView;
        // Photo x 330 maps into the slot view at 330/360 of its width; with leftMargin 40 and
        // width 288 that is 40 + 264 = 304 px.
        assertEquals(RED, pixel(box, (at.leftMargin + at.width * 330 / 360f) / box.getWidth(), (at.topMargin + at.height / 2f) / box.getHeight()));

        // Saved, the first frame shows it too: the slot is 80 % of the frame, centred on landmark line 0.
        Codecs.install(() -> { });
        // Clearing first means the wait below sees only the save screen the export starts.
        shadowOf(screen).clearNextStartedActivities();
        byText(screen, "Export Video").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Codecs.known(screen.linkvideo);
        // Host.next opens the activity the theme screen started.
        SaveVideoAutoCutPhotoActivity save = (SaveVideoAutoCutPhotoActivity) Host.next(screen);
        // The export is done once outputPath equals videoPath.
        Host.until(() -> save.outputPath.equals(save.videoPath));
        String[] landmark = Files.readAllLines(Paths.get(theme("data1.txt"))).get(0).split(" ");
        assertEquals(0L, (long) Codecs.overlayTimesNs.get(0));
        // The slot centre is x 180, so photo x 330 is 150 slot pixels right of it, or 0.8 × 150 =
        // 120 frame pixels. A landmark x of 180 gives frame x 300.
        assertEquals(RED, Codecs.overlays.get(0).getPixel(Math.round(Float.parseFloat(landmark[1]) + 0.8f * (330 - 180)),
                Integer.parseInt(landmark[2])));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void onATallScreenTheThemeIsPlacedInsideTheScreen() throws Exception {
        openTheme();
        ZoomPhotoAutoCutActivity zoom = (ZoomPhotoAutoCutActivity) Host.open(new Intent(Host.app(), ZoomPhotoAutoCutActivity.class));
        assertEquals(zoom.screenWidth, zoom.photoLayer.getLayoutParams().width);
        // The layer fills the screen width and keeps the 360:640 shape; a width of 720 gives a
        // height of 1280.
        assertEquals(zoom.screenWidth * 640 / 360, zoom.photoLayer.getLayoutParams().height);
    }

    // ---- job 5: export ----

    @Test
    public void exportOpensTheSaveScreenWithThePreview() throws Exception {
        VideoTypeAutoCutPhotoActivity screen = openTheme();
        preview(screen);
        View export = byText(screen, "Export Video");
        export.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to Create Video?", shadowOf(ask).getMessage().toString());
        shadowOf(screen).clearNextStartedActivities();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent save = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaveVideoAutoCutPhotoActivity.class.getName(), save.getComponent().getClassName());
        // The save screen gets the preview file's path and is told to encode.
        assertEquals(screen.linkvideo, save.getStringExtra("KEY_LINK_VIDEO"));
        assertTrue(save.getBooleanExtra("encode", false));
        // The ad step's dialog has closed before the save screen starts.
        assertFalse(InterstitialAdHelper.progressDialog.isShowing());
        // Until the screen comes back, another tap asks nothing.
        int dialogs = ShadowDialog.getShownDialogs().size();
        export.performClick();
        // The dialog count is unchanged, so the second tap opened no new question.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    // ---- steps the jobs share ----

    private static Intent themeIntent() {
        // What the preview screen's "Create" button sends for a type "4" theme.
        return new Intent(Host.app(), VideoTypeAutoCutPhotoActivity.class).putExtra("source_link", "cut_demo")
                .putExtra("icon_link", "icon.png").putExtra("name", "Cut Demo").putExtra("music", "0")
                .putExtra("sizeimage", "" + new File("target/standin-content/cut_demo/cut_demo.zip").length());
    }

    /** The theme on disk, opened and loaded. */
    private static VideoTypeAutoCutPhotoActivity openTheme() throws Exception {
        // With the theme package unpacked, no download screen is started.
        Host.unpack("cut_demo/cut_demo.zip");
        VideoTypeAutoCutPhotoActivity screen = (VideoTypeAutoCutPhotoActivity) Host.open(themeIntent());
        Host.until(() -> screen.mediaPlayer != null);
        return screen;
    }

    /** The preview's surface comes up and the preview video is made and playing. */
    private static TextureView.SurfaceTextureListener preview(VideoTypeAutoCutPhotoActivity screen) throws Exception {
        TextureView view = (TextureView) screen.frameLayoutPreView.getChildAt(0);
        // The surface callback is made by hand with a new SurfaceTexture(0), since no real display
        // surface comes up.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        Host.until(() -> screen.linkvideo != null);
        // The device's player reports prepared, which the app waits for.
        shadowOf(screen.mediaPlayer).invokePreparedListener();
        // The listener is returned so a test can send later frame updates and new surfaces.
        return view.getSurfaceTextureListener();
    }

    /** Tap the photo prompt and open the gallery with its folders listed. */
    private static GalleryAutoPhotoCropActivity gallery(VideoTypeAutoCutPhotoActivity screen) throws Exception {
        shadowOf(screen).clearNextStartedActivities();
        screen.numberPhoto.performClick();
        // Tapping the prompt starts the gallery with request code 256, limited to the theme's one
        // photo.
        Intent pick = startedFor(screen, 256);
        assertEquals(1, pick.getIntExtra("limit_number", 0));
        GalleryAutoPhotoCropActivity gallery = (GalleryAutoPhotoCropActivity) Host.open(pick);
        Host.until(() -> gallery.folderAdapter != null);
        return gallery;
    }

    private static Intent done(GalleryAutoPhotoCropActivity gallery) throws Exception {
        shadowOf(gallery).clearNextStartedActivities();
        // Done gets a down and up touch at (5,5) on the label's parent, not a performClick.
        touch(byText(gallery, "Done"));
        Host.until(() -> shadowOf(gallery).peekNextStartedActivityForResult() != null);
        // The gallery has started the background-removal screen with request code 11111.
        return startedFor(gallery, 11111);
    }

    /** The background-removal screen on the photo, once segmented. */
    private static RemoveAutoBackgroundActivity editor(File photo) throws Exception {
        RemoveAutoBackgroundActivity editor = (RemoveAutoBackgroundActivity) Host.open(
                new Intent(Host.app(), RemoveAutoBackgroundActivity.class).putExtra("path", photo.getPath()));
        // The photo is ready once currentBitmap is set and the progress dialog has closed.
        Host.until(() -> editor.currentBitmap != null && !editor.progressDialog.isShowing());
        // 100 more ms lets layout settle, so zoom and transform are final before any strokes.
        Host.run(100);
        return editor;
    }

    private static Bitmap save(RemoveAutoBackgroundActivity editor) throws Exception {
        editor.findViewById(R.id.clickToSaveAutoRemove).performClick();
        Host.until(editor::isFinishing);
        // The cut-out is read from the static cropBitmap, which the editor fills when saving.
        return GalleryAutoPhotoCropActivity.cropBitmap;
    }

    /** A short finger stroke whose brush point (the offset above the finger) starts on photo pixel (x, y). */
    private static void stroke(RemoveAutoBackgroundActivity editor, float x, float y) {
        float zoom = editor.imageView.getCurrentZoom();
        PointF at = editor.imageView.getTransForm();
        float vx = at.x + x * zoom;
        // With zoom 2, a transform of (10,40), photo point (100,150) and threshold 41, the finger
        // goes to (210, 40 + 300 + 41 = 381).
        float vy = at.y + y * zoom + editor.threshold;
        editor.imageView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, vx, vy));
        // Two small moves of 2 and 4 px make a short stroke rather than a bare tap.
        editor.imageView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, vx + 2, vy));
        editor.imageView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, vx + 4, vy));
        editor.imageView.dispatchTouchEvent(event(MotionEvent.ACTION_UP, vx + 4, vy));
    }

    private static Intent startedFor(Activity from, int requestCode) {
        // Takes the next started-for-result and fails the test if its request code is not the one
        // expected.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    // ---- the test's own photo and theme ----

    private static Bitmap subject() {
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(RED);
        // The red box spans 100 × 170 of the 200 × 300 photo.
        new Canvas(photo).drawRect(50, 80, 150, 250, red);
        return photo;
    }

    private static File photoFile(Bitmap.CompressFormat format) throws Exception {
        // The file is named from the format, me.png or me.jpeg, in the app's external files
        // folder.
        File file = new File(Host.app().getExternalFilesDir(null), "me." + format.name().toLowerCase());
        try (OutputStream out = new FileOutputStream(file)) {
            subject().compress(format, 100, out);
        }
        return file;
    }

    /** Puts the photo into MediaStore, in Pictures, and returns its file path. */
    private static String putPhoto() throws Exception {
        ContentResolver resolver = Host.app().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "me.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH puts the photo into the Pictures folder the gallery lists first.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            subject().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // A single row is expected; its DATA column holds the file path the gallery shows.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private static String theme(String file) {
        // The theme's files are unpacked under source_effect/cut_demo in the external files
        // folder.
        return Host.app().getExternalFilesDir(null) + "/source_effect/cut_demo/" + file;
    }

    // ---- the host's hands ----


    private static MotionEvent event(int action, float x, float y) {
        // A single-pointer event with downTime 0 and no meta state.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
    }

    private static MotionEvent pair(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Pointers get ids 0 and 1; the first keeps the default id 0.
        ids[1].id = 1;
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        // Two pointers; precision 1, and device, edge flags, source and flags all 0.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void touch(View view) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5, 5));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5, 5));
    }

    /** The button that holds the label. */
    private static View byText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the parent of the first view whose text matches, taken to be the button around
        // the label; it throws when nothing matches.
        return (View) found.get(0).getParent();
    }

    /** The gallery's view with the selection listener of that mode (0 back, 1 clear). */
    private static View clickerOf(View view, int mode) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        // A depth-first search returns the first view whose listener is a
        // GallerySelectionClickListener of that mode, or null.
        if (listener instanceof GallerySelectionClickListener && ((GallerySelectionClickListener) listener).mode == mode) {
            return view;
        }
        for (View child : view instanceof ViewGroup ? children((ViewGroup) view) : List.<View>of()) {
            View found = clickerOf(child, mode);
            if (found != null) return found;
        }
        return null;
    }

    private static List<View> children(ViewGroup group) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) children.add(group.getChildAt(i));
        return children;
    }

    private static Bitmap bitmapOf(android.widget.ImageView view) {
        // The cast throws if the image is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The colour the view draws at a fraction of its size. */
    private static int pixel(View view, float fx, float fy) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        // The fractions must be under 1, since 1.0 would index one pixel past the edge.
        return shot.getPixel((int) (view.getWidth() * fx), (int) (view.getHeight() * fy));
    }
}
