package app.render;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The state that the template screens, the background tasks and the video render share: the
 * template loaded by BackgroundTask mode 5 or 6, the user's photos per slot and the preview file.
 */
public final class EditorState {
    /** One bitmap per photo slot: first the template's placeholders, then the user's pictures. */
    public static final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /** One path per photo slot. */
    public static final ArrayList<String> imagePaths = new ArrayList<>();
    /** List k-1 holds the landmarks of data&lt;k&gt;.txt, one per video frame. */
    public static final ArrayList<ArrayList<FaceLandmark>> faceLandmarkLists = new ArrayList<>();
    /** Face-crop sub overlays shown over each face, keyed by slot + 1. */
    public static final HashMap<Integer, ImageView> subViews = new HashMap<>();
    /** The bitmaps of data/sub&lt;k&gt;.png, keyed by slot + 1. */
    public static final HashMap<Integer, Bitmap> subBitmaps = new HashMap<>();
    /** currentTemplate is the template folder name under source_effect. */
    public static String currentTemplate, title, linkUrl, selectedMusic, outputPath, videoPath;
    /** durationMs is the template length in milliseconds; frameCount counts landmark frames. */
    public static int totalImages, limitNumber, frameCount, durationMs, videoWidth, videoHeight;

    private EditorState() {
    }

    /** Forgets the previous template before the next one loads. Runs on the UI thread. */
    public static void reset() {
        bitmaps.clear();
        imagePaths.clear();
        faceLandmarkLists.clear();
        subViews.clear();
        subBitmaps.clear();
        totalImages = 0;
        limitNumber = 0;
        frameCount = 0;
        durationMs = 0;
        videoWidth = 0;
        videoHeight = 0;
        currentTemplate = null;
        title = null;
        linkUrl = null;
        selectedMusic = null;
        outputPath = null;
        videoPath = null;
    }
}
