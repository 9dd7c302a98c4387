/*
 * Runs the editor's slow jobs on an AsyncTask worker thread and hands the results back to the
 * calling screen on the UI thread. The mode field picks the job in each callback. onPreExecute
 * shows a dialog or signals a start, doInBackground does the work, and onProgressUpdate relays
 * progress for modes 0 and 3. onPostExecute then calls the EncodeListener (mode 0), finishes the
 * background-removal screen (mode 4), or goes through finishStep. Most jobs pass results through
 * shared static state rather than return values: EditorState's lists and fields,
 * GalleryAutoPhotoCropActivity.cropBitmap and tempImages, and GalleryFaceCropActivity's face
 * lists. Template jobs read an effect folder's infor.txt, images and dataN.txt landmark files, and
 * the video job decodes, redraws and re-encodes an MP4 while copying its audio.
 */
package app.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.FaceCropFilterActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryAutoPhotoCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.RemoveAutoBackgroundActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeAutoCutPhotoActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.VideoTypeCropFaceActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.ZoomPhotoAutoCutActivity;

import app.ads.EncodeListener;
import app.render.AdjustType;
import app.render.FaceLandmark;
import app.render.EditorState;
import app.render.VideoRenderer;
import app.render.VideoTranscoder;

import app.adjust.ColorAdjustListener;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import util.AppUtils;

import app.callbacks.ColorItemListener;

/**
 * Runs one of several jobs chosen by mode: 0 video transcode with a EncodeListener listener, 1 save
 * face crop, 2 apply a filter, 3 load a picked photo, 4 trim a cutout, 5 and 6 load a template, 7
 * snapshot a zoom layer. context and payload change meaning with each mode.
 */
public final class BackgroundTask extends AsyncTask<Object, Object, Object> {
    // đối tượng gắn với task: activity hoặc listener (ctx)
    public final Object context;

    // data được truyền kèm khi tạo task (activity, dialog, kiểu filter hoặc string)
    public Object payload;

    // cờ xác định cần làm nhiệm vụ gì
    public int mode;

    // constructor dùng cho nhiệm vụ đơn giản chỉ có ctx (nhiều nhiệm vụ
    // xài chung constructor này)
    public BackgroundTask(Activity ctx, int mode) {
        // payload stays null with this constructor, so ctx must be the activity the chosen mode
        // casts context to: FaceCropFilterActivity for mode 1 (which fills payload itself in
        // saveFaceCrop) or GalleryAutoPhotoCropActivity for mode 3.
        this.mode = mode;
        this.context = ctx;
    }

    // constructor này dùng cho những task có chứa thêm cấu hình
    public BackgroundTask(Activity ctx, int mode, String data) {
        // Modes 5 and 6 read payload as the template name passed to
        // GlobalAppData.getSourceEffectFile and stored in EditorState.currentTemplate; ctx must
        // then be a VideoTypeAutoCutPhotoActivity for mode 5 or a VideoTypeCropFaceActivity for
        // mode 6.
        this.mode = mode;
        this.context = ctx;
        this.payload = data;
    }

    /**
     * Mode 0 swaps the usual roles: context holds the listener, which may be null because every
     * use checks it, and payload holds the activity handed to VideoTranscoder and Glide. The
     * paths, output size and bit rate arrive later as execute's arguments, not here.
     */
    public BackgroundTask(Activity activity, EncodeListener listener) {
        this.mode = 0;
        this.context = listener;
        this.payload = activity;
    }

    /**
     * In mode 7, payload is the task's own ProgressDialog: onPreExecute sets its message and makes
     * it non-cancelable before showing it, and finishStep dismisses it.
     */
    public BackgroundTask(ZoomPhotoAutoCutActivity activity) {
        this.mode = 7;
        this.context = activity;
        this.payload = new ProgressDialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
    }

    public BackgroundTask(ZoomPhotoAutoCutActivity activity, int ignored) {
        // Delegates to the one-argument constructor, so the task is the same mode-7 task whatever
        // int is passed.
        this(activity);
    }

    public BackgroundTask(FaceCropFilterActivity activity, AdjustType adjustType) {
        // payload is the AdjustType that doInBackground turns into a GPUImageFilter. onPreExecute
        // has no mode-2 case, so its default branch only calls super.
        this.mode = 2;
        this.context = activity;
        this.payload = adjustType;
        // The dialog is shown from the constructor, so the task must be built on the UI thread.
        // finishStep mode 2 closes it through AppUtils.dismissProgressDialog.
        AppUtils.createProgressDialog(activity, "Processing..").show();
    }

    public BackgroundTask(RemoveAutoBackgroundActivity activity) {
        // payload here is a fixed string that doInBackground returns unchanged; the trimmed cutout
        // itself goes to GalleryAutoPhotoCropActivity.cropBitmap. onPreExecute stores its dialog
        // on the activity's progressDialog field so that onPostExecute can close it there.
        this.mode = 4;
        this.context = activity;
        this.payload = "Exception Caught";
    }

    // publishProgress is protected, so callbacks report progress through this
    public static void publishTaskProgress(BackgroundTask task, Object[] values) {
        // The array goes on as given, so its runtime type must match the cast in onProgressUpdate:
        // Float[] for mode 0 and Integer[] for mode 3.
        task.publishProgress(values);
    }

    // Length of a template video in milliseconds, or 0 when it cannot be read
    private static int readDurationMs(String videoPath) {
        // extractMetadata gives null when the key is absent, and Integer.parseInt then throws,
        // which the catch turns into 0; the retriever is released in finally on every path.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // Errors from release are swallowed because an exception thrown in finally would
                // replace the value already being returned.
                retriever.release();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Runs on the UI thread before doInBackground. Modes 1, 3, 4 and 7 put up a dialog, mode 0
     * signals onStart, and modes 2, 5 and 6 fall to the default, which only calls super.
     */
    @Override
    public final void onPreExecute() {

        switch (mode) {
            case 1: {
                super.onPreExecute();
                // This local reference is not kept; finishStep calls
                // AppUtils.dismissProgressDialog for modes 1, 2 and 3 instead.
                ProgressDialog createVideoDialog = AppUtils.createProgressDialog(((FaceCropFilterActivity) context), "Creating..");
                createVideoDialog.show();
                break;
            }
            case 3: {
                super.onPreExecute();
                AppUtils.createProgressDialog(((GalleryAutoPhotoCropActivity) context)).show();
                break;
            }
            case 4: {
                final RemoveAutoBackgroundActivity removeAutoBackgroundActivity = (RemoveAutoBackgroundActivity) context;
                // The dialog is kept on the activity because onPostExecute dismisses it from
                // there; with both cancel options off, neither back press nor an outside touch
                // closes it before the crop is done.
                removeAutoBackgroundActivity.progressDialog = new ProgressDialog(removeAutoBackgroundActivity, android.R.style.Theme_DeviceDefault_Light_Dialog);
                removeAutoBackgroundActivity.progressDialog.setMessage("Please wait...");
                removeAutoBackgroundActivity.progressDialog.setCanceledOnTouchOutside(false);
                removeAutoBackgroundActivity.progressDialog.setCancelable(false);
                removeAutoBackgroundActivity.progressDialog.show();
                break;
            }
            case 0: {
                super.onPreExecute();
                final EncodeListener listener = ((EncodeListener) context);
                // A null listener is allowed; each listener call in this class checks for it
                // first.
                if (listener != null) {
                    listener.onStart();
                }
                break;
            }

            case 7: {
                ((ProgressDialog) payload).setMessage("Loading...");
                ((ProgressDialog) payload).setCancelable(false);
                ((ProgressDialog) payload).setCanceledOnTouchOutside(false);
                ((ProgressDialog) payload).show();
                // payload was set to a ProgressDialog by the constructor, so these casts hold for
                // every mode-7 task.
                super.onPreExecute();
                break;
            }


            default:
                super.onPreExecute();
        }
    }


    /**
     * Runs on the worker thread; args are read only by mode 0. Mode 0 returns a Boolean success
     * flag, mode 4 returns payload, and every other mode returns null and leaves its output in
     * static fields or on the activity. The Glide submit().get() calls below block until decoding
     * ends, which Glide allows only off the main thread.
     */
    @Override
    public final Object doInBackground(Object... args) {

        switch (mode) {
            case 1:
                // saveFaceCrop catches its own exceptions, so mode 1 always reaches finishStep.
                saveFaceCrop();
                return null;

            case 4:

                try {
                    // The cutout comes from the activity and is then trimmed to the box around its
                    // filled pixels.
                    Bitmap cutout = ((RemoveAutoBackgroundActivity) context).buildResultBitmap();
                    // bounding box of the non-transparent pixels
                    int left = cutout.getWidth();
                    int top = cutout.getHeight();
                    int right = 0;
                    int bottom = 0;
                    // A pixel counts as filled only when its packed ARGB value is not exactly 0,
                    // so a fully transparent pixel with colour bits set still widens the box. The
                    // scan visits every pixel once, column by column.
                    for (int x = 0; x < cutout.getWidth(); x++) {
                        for (int y = 0; y < cutout.getHeight(); y++) {
                            if (cutout.getPixel(x, y) != 0) {
                                if (top > y) {
                                    top = y;
                                }
                                if (bottom < y) {
                                    bottom = y;
                                }
                                if (left > x) {
                                    left = x;
                                }
                                if (right < x) {
                                    right = x;
                                }
                            }
                        }
                    }
                    // For example, with opaque pixels from x = 10 to x = 90, cropWidth is 81,
                    // both end columns included.
                    int cropWidth = right - left + 1;
                    int cropHeight = bottom - top + 1;
                    // When no pixel is filled, left stays at the width and right at 0, so
                    // cropWidth is 1 minus the width (for a 100-pixel-wide bitmap, -99) and the
                    // untrimmed bitmap is kept.
                    if (cropWidth > 0 && cropHeight > 0) {
                        cutout = Bitmap.createBitmap(cutout, left, top, cropWidth, cropHeight);
                    }
                    GalleryAutoPhotoCropActivity.cropBitmap = cutout;
                } catch (Exception e) {
                    // Any failure, including a null bitmap from buildResultBitmap, leaves
                    // cropBitmap null rather than holding an earlier crop.
                    GalleryAutoPhotoCropActivity.cropBitmap = null;
                }
                // In mode 4, onPostExecute does not read this return value; the gallery checks
                // GalleryAutoPhotoCropActivity.cropBitmap.
                return payload;


            case 2:
                try {
                    // The job waits half a second before building the filter; an interrupt during
                    // the wait lands in the catch below and skips the filter change entirely.
                    Thread.sleep(500);


                    GPUImageFilter filterShaderProgram = null;
                    // NONE builds a pass-through shader that samples the texture unchanged; other
                    // types get their shader from AppUtils.
                    if (((AdjustType) payload) == AdjustType.NONE) {
                        String VERTEX_SHADER = "" +
                                "attribute vec4 position;\n" +
                                "attribute vec4 inputTextureCoordinate;\n" +
                                " \n" +
                                "varying vec2 textureCoordinate;\n" +
                                " \n" +
                                "void main()\n" +
                                "{\n" +
                                "    gl_Position = position;\n" +
                                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                                "}";


                        String FRAGMENT_SHADER = "" +
                                "varying highp vec2 textureCoordinate;\n" +
                                " \n" +
                                "uniform sampler2D inputImageTexture;\n" +
                                " \n" +
                                "void main()\n" +
                                "{\n" +
                                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                                "}";

                        filterShaderProgram = new GPUImageFilter(VERTEX_SHADER, FRAGMENT_SHADER);
                    } else {
                        // Every AdjustType other than NONE gets its shader from
                        // AppUtils.createAdjustFilter, with the activity as context.
                        filterShaderProgram = AppUtils.createAdjustFilter(((FaceCropFilterActivity) context), ((AdjustType) payload));
                    }


                    // The new filter is installed from the worker thread; the redraw is requested
                    // afterwards on the UI thread in finishStep.
                    FaceCropFilterActivity.setCurrentFilter((FaceCropFilterActivity) context, filterShaderProgram);


                    // Brightness and contrast start their adjuster at 50 (their neutral middle), and
                    // every other filter at 0.
                    if (((AdjustType) payload) == AdjustType.BRIGHTNESS || ((AdjustType) payload) == AdjustType.CONTRAST) {
                        // faceCropper.target is cast to ColorAdjustListener, so it must be null or
                        // implement that interface; otherwise the ClassCastException ends the job
                        // in the catch and the adjuster value is not reset.
                        ColorAdjustListener filterAdjustListener = (ColorAdjustListener) ((FaceCropFilterActivity) context).faceCropper.target;
                        if (filterAdjustListener != null) {
                            filterAdjustListener.onAdjust(50);
                        }
                    } else {
                        ColorAdjustListener filterAdjustListener = (ColorAdjustListener) ((FaceCropFilterActivity) context).faceCropper.target;
                        if (filterAdjustListener != null) {
                            filterAdjustListener.onAdjust(0);
                        }
                    }

                } catch (Exception e) {
                }
                // Mode 2 returns null whether or not the filter step failed, so finishStep cannot
                // tell the two apart.
                return null;

            // load photos
            case 3:
                // Full disk caching, memory cache skipped; lock() then freezes the options so that
                // applying them to the requests below cannot change them.
                RequestOptions imageRequestOptions = new RequestOptions();
                imageRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                imageRequestOptions.skipMemoryCache(true);
                imageRequestOptions.lock();

                // Mode 3 starts from empty EditorState bitmap and path lists; only the picked
                // photo's path is added back, while its bitmap stays in payload.
                EditorState.bitmaps.clear();
                EditorState.imagePaths.clear();
                try {

                    ((GalleryAutoPhotoCropActivity) context).pendingWidth = AppUtils.getImageWidth(1, GlobalAppData.getSourceEffectFile((GalleryAutoPhotoCropActivity) context, EditorState.currentTemplate) + "/infor.txt");
                    ((GalleryAutoPhotoCropActivity) context).pendingHeight = AppUtils.getImageHeight(1, GlobalAppData.getSourceEffectFile((GalleryAutoPhotoCropActivity) context, EditorState.currentTemplate) + "/infor.txt");

                    // A slot size of zero in either dimension replaces both: width 480 with height
                    // 0 gives 640 by 640, not 480 by 640.
                    if (((GalleryAutoPhotoCropActivity) context).pendingWidth == 0 || ((GalleryAutoPhotoCropActivity) context).pendingHeight == 0) {
                        ((GalleryAutoPhotoCropActivity) context).pendingWidth = 640;
                        ((GalleryAutoPhotoCropActivity) context).pendingHeight = 640;
                    }


                    // Only the first entry of tempImages is loaded; with an empty list get(0)
                    // throws and the catch leaves imagePaths empty.
                    payload = Glide.with((GalleryAutoPhotoCropActivity) context).asBitmap().load((String) GalleryAutoPhotoCropActivity.tempImages.get(0)).apply(imageRequestOptions).submit().get();

                    // bg_merge_1.jpg is optional; when it is absent, backgroundBitmap keeps
                    // whatever value it already had.
                    if (AppUtils.fileExists(GlobalAppData.getSourceEffectFile(((GalleryAutoPhotoCropActivity) context), EditorState.currentTemplate) + "/bg_merge_1.jpg")) {
                        ((GalleryAutoPhotoCropActivity) context).backgroundBitmap = Glide.with((GalleryAutoPhotoCropActivity) context).asBitmap()
                                .load(GlobalAppData.getSourceEffectFile(((GalleryAutoPhotoCropActivity) context), EditorState.currentTemplate) + "/bg_merge_1.jpg").apply(imageRequestOptions).submit().get();
                    }

                    // The path is added last, so a failure in either load leaves imagePaths empty.
                    EditorState.imagePaths.add((String) GalleryAutoPhotoCropActivity.tempImages.get(0));
                } catch (Exception e) {
                    e.getMessage();
                }
                // Errors are only read through getMessage and dropped; finishStep mode 3 still
                // opens the next screen with tempImages.get(0).
                return null;

            case 5: {

                // load photo from local path to bitmaps and imagepaths.


                RequestOptions templateImageOptions = new RequestOptions();
                // Same frozen options as mode 3, but the memory cache is left on.
                templateImageOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                templateImageOptions.lock();

                // total comes from the first infor.txt line containing total_image_unquie, using
                // its second space-separated token: a line reading "total_image_unquie 3" gives 3.
                // A missing file, line or number leaves it at 0, and then no template images are
                // loaded.
                int total = 0;
                try {
                    String input = AppUtils.readTextFile(GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/infor.txt");
                    String[] lines = input.split("\n");
                    for (int i = 0; i < lines.length; i++) {
                        String line = lines[i];
                        if (line.contains("total_image_unquie")) {
                            String[] strings = line.split(" ");
                            total = Integer.parseInt(strings[1]);
                            break;
                        }
                    }
                } catch (Exception e) {

                }


                // These fields are overwritten for the new template, but this mode does not clear
                // bitmaps, imagePaths or faceLandmarkLists: it appends to them, and frameCount
                // only grows through Math.max.
                EditorState.currentTemplate = ((String) payload);
                EditorState.totalImages = total;
                // The auto-cut flow uses only the first picked photo.
                EditorState.limitNumber = 1;
                EditorState.title = AppUtils.readTitle(GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/infor.txt");
                EditorState.linkUrl = AppUtils.readLinkUrl(GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/infor.txt");
                EditorState.videoWidth = AppUtils.readVideoWidth(GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/infor.txt");
                EditorState.videoHeight = AppUtils.readVideoHeight(GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/infor.txt");
                // The template length is that of the video the music is trimmed to; without it, it
                // follows the landmark frames below.
                int videoDurationMs = readDurationMs(GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/video_background.mp4");
                EditorState.durationMs = videoDurationMs;

                // This count bounds the dataN.txt loop below and is kept apart from the image
                // count read above.
                int videoFileSize = AppUtils.readDataFileCount(GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/infor.txt");

                total = EditorState.totalImages;
                // Slots are numbered from 1. Each slot's body index from infor.txt picks
                // bodyN.png, or else bodyN.jpg; a slot with neither file adds nothing, so the
                // lists can end up shorter than totalImages.
                for (int i = 1; i <= total; i++) {
                    try {


                        int bodyIdx = AppUtils.getBodyIndex(i, GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/infor.txt");
                        if (AppUtils.fileExists(GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload))
                                + "/body" + bodyIdx + ".png")) {
                            int w = AppUtils.getImageWidth(i, GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/infor.txt");
                            int h = AppUtils.getImageHeight(i, GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/infor.txt");

                            RequestBuilder<Bitmap> requestBuilder = Glide.with((VideoTypeAutoCutPhotoActivity) context).asBitmap();
                            EditorState.imagePaths.add((GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/body" + bodyIdx + ".png"));
                            // submit(w, h) asks Glide for a bitmap sized to the slot's width and
                            // height from infor.txt, and get() blocks until it is decoded.
                            EditorState.bitmaps.add(requestBuilder.load((GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/body" + bodyIdx + ".png")).apply(templateImageOptions).submit(w, h).get());
                        } else if (AppUtils.fileExists(GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/body" + bodyIdx + ".jpg")) {
                            int w = AppUtils.getImageWidth(i, GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/infor.txt");
                            int h = AppUtils.getImageHeight(i, GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/infor.txt");

                            RequestBuilder<Bitmap> requestBuilder = Glide.with((VideoTypeAutoCutPhotoActivity) context).asBitmap();
                            EditorState.imagePaths.add((GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/body" + bodyIdx + ".jpg"));
                            EditorState.bitmaps.add(requestBuilder.load((GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/body" + bodyIdx + ".jpg")).apply(templateImageOptions).submit(w, h).get());

                        }

                    } catch (Exception e) {
                        // A failure skips only the current slot; the loop moves on to the next
                        // one.
                        e.getMessage();
                    }

                }

                total = videoFileSize;
                // Landmark files are read as data1.txt up to dataN.txt. The first one that cannot
                // be read ends doInBackground at once, so later files and the cover image are not
                // loaded, though finishStep still runs.
                for (int i = 1; i <= total; i++) {

                    String input = AppUtils.readTextFile(GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/data" + i + ".txt");
                    if (input == null) {
                        return null;
                    }

                    String[] lines = input.split("\n");
                    ArrayList<FaceLandmark> landmarks = new ArrayList<>();

                    for (int j = 0; j < lines.length; j++) {
                        String line = lines[j];

                        // Each line is split on single spaces: token 0 is not read, tokens 1 to 4
                        // are the eye and mouth centre ratios, and token 5, when present, is the z
                        // angle. Lines of six or more tokens build the five-value FaceLandmark,
                        // and shorter lines build the four-value form.
                        String[] vec = line.split(" ");

                        float eye_xcenter_ratio = Float.parseFloat(vec[1]);
                        float eye_ycenter_ratio = Float.parseFloat(vec[2]);

                        float mouth_center_xcenter_ratio = Float.parseFloat(vec[3]);
                        float mouth_center_ycenter_ratio = Float.parseFloat(vec[4]);
                        if (vec.length > 5) {

                            if (vec.length > 6) {
                                float angleZ = Float.parseFloat(vec[5]);
                                float scale = Float.parseFloat(vec[6]);
                                FaceLandmark faceLandmark = new FaceLandmark(eye_xcenter_ratio, eye_ycenter_ratio, mouth_center_xcenter_ratio, mouth_center_ycenter_ratio, angleZ);
                                landmarks.add(faceLandmark);

                            } else {
                                float angleZ = Float.parseFloat(vec[5]);
                                FaceLandmark faceLandmark = new FaceLandmark(eye_xcenter_ratio, eye_ycenter_ratio, mouth_center_xcenter_ratio, mouth_center_ycenter_ratio, angleZ);
                                landmarks.add(faceLandmark);
                            }
                        } else {
                            FaceLandmark faceLandmark = new FaceLandmark(eye_xcenter_ratio, eye_ycenter_ratio, mouth_center_xcenter_ratio, mouth_center_ycenter_ratio);
                            landmarks.add(faceLandmark);
                        }

                    }

                    // One list per data file is appended, in file order.
                    EditorState.faceLandmarkLists.add(landmarks);
                    // Landmark lines are frames at 30 per second.
                    EditorState.frameCount = Math.max(EditorState.frameCount, landmarks.size());
                    // Without a readable video length, durationMs follows the longest list so far:
                    // 90 lines give 3000 ms, and 100 lines give 3333 ms by integer division.
                    if (videoDurationMs == 0) {
                        EditorState.durationMs = EditorState.frameCount * 1000 / 30;
                    }
                }

                try {
                    // The cover image is loaded into the activity's bitmap field only when
                    // AppUtils.hasCoverImage accepts infor.txt; an error leaves the field as it
                    // was.
                    if (AppUtils.hasCoverImage(GlobalAppData.getSourceEffectFile(((VideoTypeAutoCutPhotoActivity) context), ((String) payload)) + "/infor.txt")) {

                        ((VideoTypeAutoCutPhotoActivity) context).bitmap = Glide.with((VideoTypeAutoCutPhotoActivity) context).asBitmap().load(GlobalAppData.getSourceEffectStaticImage(((VideoTypeAutoCutPhotoActivity) context), ((String) payload))).submit().get();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            // Mode 5 ends here; finishStep then sizes the preview from the videoWidth and
            // videoHeight read above.
            return null;
            // crop a faces
            case 6: {

                // Here the slot count comes from readDataFileCount, the same count that bounds the
                // landmark loop, rather than from a total_image_unquie line.
                RequestOptions faceImageOptions = new RequestOptions();
                faceImageOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                faceImageOptions.lock();

                int total = AppUtils.readDataFileCount(GlobalAppData.getSourceEffectFile(((VideoTypeCropFaceActivity) context), ((String) payload)) + "/infor.txt");


                EditorState.currentTemplate = ((String) payload);
                EditorState.totalImages = total;
                // One face is cropped per slot.
                EditorState.limitNumber = EditorState.totalImages;
                EditorState.title = AppUtils.readTitle(GlobalAppData.getSourceEffectFile(((VideoTypeCropFaceActivity) context), ((String) payload)) + "/infor.txt");
                EditorState.linkUrl = AppUtils.readLinkUrl(GlobalAppData.getSourceEffectFile(((VideoTypeCropFaceActivity) context), ((String) payload)) + "/infor.txt");
                EditorState.videoWidth = AppUtils.readVideoWidth(GlobalAppData.getSourceEffectFile(((VideoTypeCropFaceActivity) context), ((String) payload)) + "/infor.txt");
                EditorState.videoHeight = AppUtils.readVideoHeight(GlobalAppData.getSourceEffectFile(((VideoTypeCropFaceActivity) context), ((String) payload)) + "/infor.txt");
                // Mode 6 takes its length from data/video.mp4 rather than from
                // video_background.mp4.
                int videoDurationMs = readDurationMs(GlobalAppData.getSourceEffectFile(((VideoTypeCropFaceActivity) context), ((String) payload)) + "/data/video.mp4");
                EditorState.durationMs = videoDurationMs;


                int index = 0;
                total = EditorState.totalImages;
                // index cycles from 1 to 6 across the slots, so eight slots check d1 to d6 and
                // then d1 and d2. If the checked example file is missing, the whole image_ex asset
                // folder is copied into the example directory before loading.
                for (int i = 1; i <= total; i++) {
                    index++;
                    if (index > 6) {
                        index = 1;
                    }
                    try {
                        String filename = GlobalAppData.getImageExDir(((VideoTypeCropFaceActivity) context)) + "/d" + index + ".jpg";


                        if (!AppUtils.fileExists(filename)) {
                            AssetManager assets = ((VideoTypeCropFaceActivity) context).getAssets();
                            String exampleDir = GlobalAppData.getImageExDir(((VideoTypeCropFaceActivity) context));
                            ((VideoTypeCropFaceActivity) context).getExternalFilesDir(null);
                            AppUtils.copyAssets(assets, "image_ex", exampleDir);
                        }

                        // Every slot gets the same face.png from the example directory, sized to
                        // that slot's width and height from infor.txt.
                        RequestBuilder<Bitmap> requestBuilder = Glide.with((VideoTypeCropFaceActivity) context).asBitmap().load((GlobalAppData.getImageExDir(((VideoTypeCropFaceActivity) context)) + "/face.png")).apply(faceImageOptions);

                        int w = AppUtils.getImageWidth(i, GlobalAppData.getSourceEffectFile(((VideoTypeCropFaceActivity) context), ((String) payload)) + "/infor.txt");
                        int h = AppUtils.getImageHeight(i, GlobalAppData.getSourceEffectFile(((VideoTypeCropFaceActivity) context), ((String) payload)) + "/infor.txt");

                        Bitmap facePhoto = requestBuilder.submit(w, h).get();
                        // The path and the bitmap are added together, only when the load returns a
                        // bitmap.
                        if (facePhoto != null) {
                            EditorState.imagePaths.add((GlobalAppData.getImageExDir(((VideoTypeCropFaceActivity) context)) + "/face.png"));
                            EditorState.bitmaps.add(facePhoto);
                        }


                    } catch (Exception e) {
                        e.getMessage();
                    }


                }

                total = EditorState.totalImages;
                // Same line format and parsing as mode 5, but over totalImages files, one per face
                // slot; the first unreadable file ends the job the same way.
                for (int i = 1; i <= total; i++) {

                    String input = AppUtils.readTextFile(GlobalAppData.getSourceEffectFile(((VideoTypeCropFaceActivity) context), ((String) payload)) + "/data" + i + ".txt");
                    if (input == null) {
                        return null;
                    }

                    String[] lines = input.split("\n");
                    ArrayList<FaceLandmark> landmarks = new ArrayList<>();

                    for (int j = 0; j < lines.length; j++) {
                        String line = lines[j];

                        String[] vec = line.split(" ");

                        float eye_xcenter_ratio = Float.parseFloat(vec[1]);
                        float eye_ycenter_ratio = Float.parseFloat(vec[2]);

                        float mouth_center_xcenter_ratio = Float.parseFloat(vec[3]);
                        float mouth_center_ycenter_ratio = Float.parseFloat(vec[4]);
                        if (vec.length > 5) {

                            if (vec.length > 6) {
                                float angleZ = Float.parseFloat(vec[5]);
                                float scale = Float.parseFloat(vec[6]);
                                FaceLandmark faceLandmark = new FaceLandmark(eye_xcenter_ratio, eye_ycenter_ratio, mouth_center_xcenter_ratio, mouth_center_ycenter_ratio, angleZ);
                                landmarks.add(faceLandmark);

                            } else {
                                float angleZ = Float.parseFloat(vec[5]);
                                FaceLandmark faceLandmark = new FaceLandmark(eye_xcenter_ratio, eye_ycenter_ratio, mouth_center_xcenter_ratio, mouth_center_ycenter_ratio, angleZ);
                                landmarks.add(faceLandmark);
                            }
                        } else {
                            FaceLandmark faceLandmark = new FaceLandmark(eye_xcenter_ratio, eye_ycenter_ratio, mouth_center_xcenter_ratio, mouth_center_ycenter_ratio);
                            landmarks.add(faceLandmark);
                        }

                    }

                    EditorState.faceLandmarkLists.add(landmarks);
                    // Landmark lines are frames at 30 per second.
                    EditorState.frameCount = Math.max(EditorState.frameCount, landmarks.size());
                    if (videoDurationMs == 0) {
                        EditorState.durationMs = EditorState.frameCount * 1000 / 30;
                    }
                }

                try {
                    if (AppUtils.hasCoverImage(GlobalAppData.getSourceEffectFile(((VideoTypeCropFaceActivity) context), ((String) payload)) + "/infor.txt")) {

                        Glide.with((VideoTypeCropFaceActivity) context).asBitmap().load(GlobalAppData.getSourceEffectStaticImage(((VideoTypeCropFaceActivity) context), ((String) payload))).submit().get();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
            return null;

            case 7: {
                // The target size is slot 1 of the current template, with the same 640 by 640
                // fallback as mode 3.
                int original_Crop_Width = AppUtils.getImageWidth(1, GlobalAppData.getSourceEffectFile(((ZoomPhotoAutoCutActivity) context), EditorState.currentTemplate) + "/infor.txt");
                int original_Crop_Height = AppUtils.getImageHeight(1, GlobalAppData.getSourceEffectFile(((ZoomPhotoAutoCutActivity) context), EditorState.currentTemplate) + "/infor.txt");

                if (original_Crop_Width == 0 || original_Crop_Height == 0) {
                    original_Crop_Width = 640;
                    original_Crop_Height = 640;
                }

                View layer = ((ZoomPhotoAutoCutActivity) context).faceCropLayer;
                Bitmap bitmap = null;

                try {


                    // The measure pass uses UNSPECIFIED specs, but the bitmap takes the view's
                    // laid-out getWidth and getHeight. A view not yet laid out has size 0,
                    // createBitmap throws, and the catch turns that into a null snapshot.
                    layer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    bitmap = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    android.graphics.drawable.Drawable bgDrawable = layer.getBackground();
                    if (bgDrawable != null) {
                        bgDrawable.draw(canvas);
                    } else {
                        // With no background drawable the snapshot starts transparent, unlike
                        // saveFaceCrop, which fills white.
                        canvas.drawColor(Color.TRANSPARENT);
                    }
                    layer.draw(canvas);

                } catch (Exception e) {
                    bitmap = null;
                }
                // Without a snapshot the shared bitmap list stays as it was.
                if (bitmap == null)
                    return null;

                // The output always has the slot size, whatever the size of the layer.
                Bitmap scaledBitmap = Bitmap.createBitmap(original_Crop_Width, original_Crop_Height, Bitmap.Config.ARGB_8888);
                // The two scale factors are independent, so the aspect ratio is not kept: a 1080
                // by 1080 layer drawn into a 640 by 480 slot scales by about 0.593 across and
                // 0.444 down.
                float scale_x = (float) original_Crop_Width / bitmap.getWidth();
                float scale_y = (float) original_Crop_Height / bitmap.getHeight();

                float[] scaleValues = {scale_x, 0, 0, 0, scale_y, 0, 0, 0, 1};
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.setValues(scaleValues);
                Canvas scaledCanvas = new Canvas(scaledBitmap);
                scaledCanvas.setMatrix(scaleMatrix);
                // FILTER_BITMAP_FLAG smooths the resampling while the scaled layer is drawn.
                scaledCanvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

                // The zoom snapshot replaces the whole bitmaps list with this one image;
                // imagePaths is left as it is.
                EditorState.bitmaps.clear();
                EditorState.bitmaps.add(scaledBitmap);

            }
            return null;

            case 0:

            {
                // args must hold, in order, the input path, the output path, then width, height
                // and bit rate as Integer objects; any other type makes these casts throw.
                VideoTranscoder transcoder = new VideoTranscoder();
                Activity activity = (Activity) payload;
                String inputPath = (String) args[0];
                String outputPath = (String) args[1];
                int outputWidth = (Integer) args[2];
                int outputHeight = (Integer) args[3];
                int bitRate = (Integer) args[4];
                // The listener is built with this task and the value 4; its onProgress receives
                // the percent computed in the render step below.
                ColorItemListener progressListener = new ColorItemListener(this, 4);
                transcoder.inputPath = inputPath;
                transcoder.activity = activity;
                try {
                    Glide.with(activity.getApplicationContext()).asBitmap()
                            .load(Uri.parse("file:///android_asset/icon_save_blue.png"))
                            .submit().get();
                } catch (Exception e) {
                }

                boolean success;
                // A non-positive size or bit rate, or an unreadable input file, returns false at
                // once without opening any codec.
                if (outputWidth > 0 && outputHeight > 0 && bitRate > 0 && new File(inputPath).canRead()) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(transcoder.inputPath);
                    // The duration is read in milliseconds and scaled to microseconds to match
                    // presentationTimeUs: 10000 ms becomes 10,000,000 us.
                    long durationUs = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000L;
                    transcoder.bitRate = bitRate;
                    transcoder.outputWidth = outputWidth;
                    transcoder.outputHeight = outputHeight;
                    File inputFile = new File(transcoder.inputPath);
                    if (inputFile.canRead()) {
                        MediaExtractor videoExtractor = null;
                        MediaExtractor audioExtractor = null;
                        boolean failed;
                        try {
                            // Two extractors open the same file, so the video loop and the later
                            // audio copy each keep their own read position.
                            videoExtractor = new MediaExtractor();
                            videoExtractor.setDataSource(inputFile.toString());
                            audioExtractor = new MediaExtractor();
                            audioExtractor.setDataSource(inputFile.toString());
                            try {
                                transcoder.muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                            } catch (IOException e) {
                                throw new RuntimeException("MediaMuxer creation failed", e);
                            }

                            // The audio track is added to the muxer first because MediaMuxer
                            // accepts addTrack only before start, and start is called as soon as
                            // the video format is known. Without audio, index 0 is passed on to
                            // copyAudioTrack.
                            int audioTrack = VideoTranscoder.findTrack(audioExtractor, true);
                            int muxerAudioTrack;
                            if (audioTrack >= 0) {
                                audioExtractor.selectTrack(audioTrack);
                                audioExtractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                MediaFormat audioFormat = audioExtractor.getTrackFormat(audioTrack);
                                muxerAudioTrack = transcoder.muxer.addTrack(audioFormat);
                            } else {
                                muxerAudioTrack = 0;
                            }

                            int videoTrack = VideoTranscoder.findTrack(videoExtractor, false);
                            if (videoTrack >= 0) {
                                videoExtractor.selectTrack(videoTrack);
                                videoExtractor.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                                // From here on the loop uses transcoder.decoder, encoder and
                                // outputSurface, which are set up from the source track's format.
                                transcoder.prepareCodecs(videoExtractor.getTrackFormat(videoTrack));
                                transcoder.decoder.getInputBuffers();
                                transcoder.encoder.getOutputBuffers();
                                boolean outputDone = false;
                                // inputDone stops feeding once the decoder has been sent end of
                                // stream; outputDone stops the outer loop once the encoder reports
                                // it.
                                boolean inputDone = false;
                                // -233: video track not added to the muxer yet
                                int muxerVideoTrack = -233;

                                // A cancelled task (SessionCleaner) stops writing at the next pass.
                                while (!outputDone && !isCancelled()) {
                                    // feed the decoder with samples from the video track
                                    if (!inputDone) {
                                        // Samples go to the decoder only while the extractor sits
                                        // on the video track. A track index of -1 means the
                                        // extractor has run out, and an empty buffer flagged
                                        // END_OF_STREAM is queued. Each buffer wait is 1000 us, so
                                        // a busy decoder is retried on the next pass.
                                        int sampleTrackIndex = videoExtractor.getSampleTrackIndex();
                                        boolean endOfStream;
                                        if (sampleTrackIndex == videoTrack) {
                                            int inputIndex = transcoder.decoder.dequeueInputBuffer(1000);
                                            if (inputIndex >= 0) {
                                                int sampleSize = videoExtractor.readSampleData(transcoder.decoder.getInputBuffer(inputIndex), 0);
                                                // readSampleData returns a negative size at the end
                                                // of the data, which also closes the decoder's
                                                // input.
                                                if (sampleSize < 0) {
                                                    transcoder.decoder.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                                    inputDone = true;
                                                } else {
                                                    transcoder.decoder.queueInputBuffer(inputIndex, 0, sampleSize, videoExtractor.getSampleTime(), 0);
                                                    videoExtractor.advance();
                                                }
                                            }
                                            endOfStream = false;
                                        } else {
                                            endOfStream = sampleTrackIndex == -1;
                                        }
                                        if (endOfStream) {
                                            int inputIndex = transcoder.decoder.dequeueInputBuffer(1000);
                                            if (inputIndex >= 0) {
                                                transcoder.decoder.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                                inputDone = true;
                                            }
                                        }
                                    }

                                    boolean decoderOutputAvailable = true;
                                    boolean encoderOutputAvailable = true;
                                    // The inner loop drains output until both codecs report
                                    // nothing ready; the encoder is polled first, so its pending
                                    // output is written before more decoded frames are pushed to
                                    // it.
                                    while (decoderOutputAvailable || encoderOutputAvailable) {
                                        long timeoutUs = 1000;
                                        int encoderStatus = transcoder.encoder.dequeueOutputBuffer(transcoder.bufferInfo, timeoutUs);
                                        if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                            encoderOutputAvailable = false;
                                        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                            // nothing to do
                                        } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                            MediaFormat outputFormat = transcoder.encoder.getOutputFormat();
                                            // The video track is added and the muxer started
                                            // either here or in the codec-config branch, whichever
                                            // comes first; the -233 check stops a second addTrack
                                            // or start.
                                            if (muxerVideoTrack == -233) {
                                                muxerVideoTrack = transcoder.muxer.addTrack(outputFormat);
                                                transcoder.muxer.start();
                                            }
                                        } else if (encoderStatus < 0) {
                                            throw new RuntimeException("unexpected result from mEncoder.dequeueOutputBuffer: "
                                                    + encoderStatus);
                                        } else {
                                            ByteBuffer encodedData = transcoder.encoder.getOutputBuffer(encoderStatus);
                                            if (encodedData == null) {
                                                throw new RuntimeException("encoderOutputBuffer "
                                                        + encoderStatus + " was null");
                                            }
                                            MediaCodec.BufferInfo info = transcoder.bufferInfo;
                                            int size = info.size;
                                            // Buffers of 0 or 1 bytes are neither used as config
                                            // nor written, but they are still released and checked
                                            // for end of stream.
                                            if (size > 1) {
                                                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                                    if (muxerVideoTrack == -233) {
                                                        // split the codec config at the last 00 00 00 01 start code into csd-0 and csd-1
                                                        byte[] config = new byte[size];
                                                        ((Buffer) encodedData).limit(info.offset + size);
                                                        ((Buffer) encodedData).position(transcoder.bufferInfo.offset);
                                                        encodedData.get(config);
                                                        // Scanning runs backwards from the last byte. For a
                                                        // 30-byte config whose last four-byte start code
                                                        // sits at indices 12 to 15, pos stops at 15 and
                                                        // start is 12, so csd-0 gets bytes 0 to 11 and csd-1
                                                        // gets bytes 12 to 29. A 00 00 01 whose preceding
                                                        // byte is not zero is passed over, and reaching pos
                                                        // 3 without a match leaves both buffers null.
                                                        int pos = transcoder.bufferInfo.size - 1;
                                                        ByteBuffer ppsBuffer;
                                                        ByteBuffer spsBuffer;
                                                        while (true) {
                                                            if (pos < 0 || pos <= 3) {
                                                                spsBuffer = null;
                                                                ppsBuffer = null;
                                                                break;
                                                            }
                                                            if (config[pos] == 1
                                                                    && (config[pos - 1] == 0 && config[pos - 2] == 0)) {
                                                                int start = pos - 3;
                                                                if (config[start] == 0) {
                                                                    spsBuffer = ByteBuffer.allocate(start);
                                                                    ppsBuffer = ByteBuffer.allocate(transcoder.bufferInfo.size - start);
                                                                    ((Buffer) spsBuffer.put(config, 0, start)).position(0);
                                                                    ((Buffer) ppsBuffer.put(config, start, transcoder.bufferInfo.size - start))
                                                                            .position(0);
                                                                    break;
                                                                }
                                                            }
                                                            pos--;
                                                        }
                                                        // The format uses the requested output size; when no
                                                        // split was found, it goes to the muxer without
                                                        // csd-0 and csd-1.
                                                        MediaFormat videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                                                                outputWidth, outputHeight);
                                                        if (spsBuffer != null && ppsBuffer != null) {
                                                            videoFormat.setByteBuffer("csd-0", spsBuffer);
                                                            videoFormat.setByteBuffer("csd-1", ppsBuffer);
                                                        }
                                                        muxerVideoTrack = transcoder.muxer.addTrack(videoFormat);
                                                        transcoder.muxer.start();
                                                    }
                                                } else {
                                                    // Config buffers are never written as samples; every
                                                    // other buffer of two or more bytes goes to the
                                                    // muxer's video track.
                                                    transcoder.muxer.writeSampleData(muxerVideoTrack, encodedData, info);
                                                }
                                            }
                                            // The encoder's end-of-stream flag sets outputDone,
                                            // which ends the outer loop once this drain finishes.
                                            outputDone = (transcoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                                            transcoder.encoder.releaseOutputBuffer(encoderStatus, false);
                                        }

                                        // the decoder is only polled while the encoder has nothing to give
                                        if (encoderStatus != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                            continue;
                                        }

                                        // The decoder shares transcoder.bufferInfo with the
                                        // encoder, and each dequeue overwrites it, so its fields
                                        // are read right after the call that filled them.
                                        int decoderStatus = transcoder.decoder.dequeueOutputBuffer(transcoder.bufferInfo, timeoutUs);
                                        if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                            decoderOutputAvailable = false;
                                        } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                            // nothing to do
                                        } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                            transcoder.decoder.getOutputFormat();
                                        } else if (decoderStatus < 0) {
                                            throw new RuntimeException("unexpected result from mDecoder.dequeueOutputBuffer: "
                                                    + decoderStatus);
                                        } else {
                                            // A zero-size buffer is released without rendering;
                                            // any other is released with render set to true, which
                                            // sends the frame to the decoder's output surface.
                                            boolean doRender = transcoder.bufferInfo.size != 0;
                                            transcoder.decoder.releaseOutputBuffer(decoderStatus, doRender);
                                            if (doRender) {
                                                VideoRenderer renderer = transcoder.outputSurface;
                                                boolean imageAvailable;
                                                try {
                                                    // When awaitNewImage throws, the frame is skipped
                                                    // and no progress is reported for it.
                                                    renderer.awaitNewImage();
                                                    imageAvailable = true;
                                                } catch (Exception e) {
                                                    imageAvailable = false;
                                                }
                                                if (imageAvailable) {
                                                    renderer.drawImage();
                                                    // The decoder's microsecond timestamp becomes
                                                    // nanoseconds for eglPresentationTimeANDROID, so the
                                                    // encoded frame carries the source frame's time:
                                                    // 40,000 us becomes 40,000,000 ns.
                                                    long presentationTimeNs = transcoder.bufferInfo.presentationTimeUs * 1000L;
                                                    EGLExt.eglPresentationTimeANDROID(renderer.eglDisplay, renderer.eglSurface,
                                                            presentationTimeNs);
                                                    VideoRenderer.checkEglError("eglPresentationTimeANDROID");
                                                    // Progress is the frame's time over the whole
                                                    // duration, as a percent: a frame at 2,500,000 us in
                                                    // a 10,000,000 us clip gives 25.0.
                                                    progressListener.onProgress((float) transcoder.bufferInfo.presentationTimeUs / durationUs
                                                            * 100.0F);
                                                    // Swapping buffers after the time is set sends the
                                                    // drawn frame on through the EGL surface.
                                                    EGL14.eglSwapBuffers(renderer.eglDisplay, renderer.eglSurface);
                                                    VideoRenderer.checkEglError("eglSwapBuffers");
                                                }
                                            }
                                            // At the decoder's end of stream, the encoder is told
                                            // its surface input is finished; that later produces
                                            // the encoder end-of-stream flag that stops the outer
                                            // loop.
                                            if ((transcoder.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                                transcoder.encoder.signalEndOfInputStream();
                                                decoderOutputAvailable = false;
                                            }
                                        }
                                    }
                                }
                            }

                            // After the video loop, whether it finished or was cancelled, the
                            // audio samples are copied into the same muxer.
                            videoExtractor.unselectTrack(videoTrack);
                            VideoTranscoder.copyAudioTrack(audioExtractor, transcoder.muxer, transcoder.bufferInfo, muxerAudioTrack);
                            failed = false;
                        } catch (Exception e) {
                            // Any exception during setup, the loop or the audio copy marks the job
                            // as failed; both extractors are still released in finally.
                            failed = true;
                        } finally {
                            if (videoExtractor != null) {
                                videoExtractor.release();
                            }
                            if (audioExtractor != null) {
                                audioExtractor.release();
                            }
                        }

                        try {
                            // Codecs, surface and muxer are released in their own try, so an error
                            // while stopping them is only printed and does not change success;
                            // each field is nulled after release.
                            Log.d("FaceCropVideo", "releasing encoder objects");
                            if (transcoder.encoder != null) {
                                transcoder.encoder.stop();
                                transcoder.encoder.release();
                                transcoder.encoder = null;
                            }
                            if (transcoder.decoder != null) {
                                transcoder.decoder.stop();
                                transcoder.decoder.release();
                                transcoder.decoder = null;
                            }
                            if (transcoder.outputSurface != null) {
                                transcoder.outputSurface.release();
                                transcoder.outputSurface = null;
                            }
                            if (transcoder.muxer != null) {
                                transcoder.muxer.stop();
                                transcoder.muxer.release();
                                transcoder.muxer = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // success reflects only the extraction, coding and audio-copy steps.
                        success = !failed;
                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }

                // The Boolean reaches onPostExecute mode 0 unless the task was cancelled;
                // AsyncTask then calls onCancelled instead, and the listener's onComplete is not
                // called.
                return success;
            }

            default:
                return null;
        }
    }


    /**
     * Runs on the UI thread for each publishProgress call.
     */
    @Override
    public final void onProgressUpdate(Object[] objects) {
        switch (mode) {
            case 3:
                super.onProgressUpdate(((Integer[]) objects));
                if (AppUtils.progressDialog != null) {
                    // A value of -1 shows a toast; any other value n shows n + 1 over the
                    // tempImages count, so 0 with three images reads "1/3". Nothing is shown when
                    // AppUtils.progressDialog is null.
                    if (((Integer[]) objects)[0] != -1) {
                        AppUtils.progressDialog.setMessage((((Integer[]) objects))[0] + 1 + "/" + GalleryAutoPhotoCropActivity.tempImages.size());
                    } else {
                        Toast.makeText(((GalleryAutoPhotoCropActivity) context), "Can't pick photo", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case 0:
                // Mode 0 progress values are Float percentages, passed to the EncodeListener
                // listener.
                super.onProgressUpdate(((Float[]) objects));
                final EncodeListener listener = ((EncodeListener) context);
                if (listener != null) {
                    listener.onProgress((((Float[]) objects))[0]);
                }
                break;

            default:
                super.onProgressUpdate(objects);
        }

    }

    /**
     * Runs on the UI thread after doInBackground returns, and not at all after a cancel. Every
     * mode but 0 and 4 goes through finishStep, which casts the result to Void; those modes all
     * return null, so the cast holds.
     */
    @Override
    public final void onPostExecute(Object object) {
        switch (mode) {
            case 3:
                finishStep(((Void) object));
                break;
            case 0:
                // The Boolean from doInBackground goes straight to the listener's onComplete; a
                // null listener gets nothing.
                final Boolean success = ((Boolean) object);
                super.onPostExecute(success);

                final EncodeListener listener = ((EncodeListener) context);
                if (listener != null) {
                    listener.onComplete(success);
                }
                break;


            case 4:
                // The dialog is dismissed and the activity finished; without a crop bitmap the
                // gallery cancels.
                if (((RemoveAutoBackgroundActivity) context).progressDialog != null && ((RemoveAutoBackgroundActivity) context).progressDialog.isShowing()) {
                    ((RemoveAutoBackgroundActivity) context).progressDialog.dismiss();
                }
                // The intent carries only a fixed "data" extra, and the result is RESULT_OK
                // whether or not cropBitmap was set.
                Intent intent = new Intent();
                intent.putExtra("data", "data");
                ((RemoveAutoBackgroundActivity) context).setResult(Activity.RESULT_OK, intent);
                ((RemoveAutoBackgroundActivity) context).finish();
                break;
            default:
                finishStep(((Void) object));
        }
    }

    /**
     * Every mode, including 5 and 6, only calls super, so a cancel runs no mode-specific cleanup
     * and finishStep is not reached.
     */
    @Override
    public final void onCancelled() {
        switch (mode) {

            case 5:
                super.onCancelled();
                break;
            case 6:
                super.onCancelled();
                break;

            default:
                super.onCancelled();

        }
    }

    /**
     * Snapshots the photo frame on a white background and scales it to the template's face size.
     * It then takes a top square, applies the face mask, saves it as a file, and stores it in the
     * gallery face lists. Any exception ends it silently.
     */
    private void saveFaceCrop() {


        try {


            // photoFrame is drawn from the worker thread, with the same UNSPECIFIED measure and
            // laid-out size as mode 7; a zero-sized frame makes createBitmap throw, and the method
            // returns without saving.
            View layout = ((FaceCropFilterActivity) context).photoFrame;
            Bitmap snapshot = null;

            try {


                layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                snapshot = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(snapshot);
                android.graphics.drawable.Drawable bgDrawable = layout.getBackground();
                if (bgDrawable != null) {
                    bgDrawable.draw(canvas);
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                layout.draw(canvas);

            } catch (Exception e) {
                snapshot = null;
            }

            if (snapshot == null)
                return;

            // The width is the template slot width for photoIndex + 1, since slots count from 1;
            // the height follows at 4:3, so width 540 gives 720 and width 300 gives 400. A width
            // of 0 makes createBitmap throw, and the outer catch ends the method.
            int original_Crop_Width = AppUtils.getImageWidth(((FaceCropFilterActivity) context).photoIndex + 1, GlobalAppData.getSourceEffectFile(((FaceCropFilterActivity) context), EditorState.currentTemplate) + "/infor.txt");
            int original_Crop_Height = 720 * original_Crop_Width / 540;


            Bitmap scaledBitmap = Bitmap.createBitmap(original_Crop_Width, original_Crop_Height, Bitmap.Config.ARGB_8888);
            float scale_x = (float) original_Crop_Width / snapshot.getWidth();
            float scale_y = (float) original_Crop_Height / snapshot.getHeight();

            float[] scaleValues = {scale_x, 0, 0, 0, scale_y, 0, 0, 0, 1};
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setValues(scaleValues);
            Canvas scaledCanvas = new Canvas(scaledBitmap);
            scaledCanvas.setMatrix(scaleMatrix);
            scaledCanvas.drawBitmap(snapshot, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));


            // For widths of 3 or more the derived height is larger than the width, so the second
            // branch keeps the top width-by-width square: 540 by 720 yields 540 by 540 taken from
            // y = 0.
            Bitmap squareBitmap = (scaledBitmap.getWidth() >= scaledBitmap.getHeight() ?
                    Bitmap.createBitmap(scaledBitmap, scaledBitmap.getWidth() / 2 - scaledBitmap.getHeight() / 2, 0,
                            scaledBitmap.getHeight(), scaledBitmap.getHeight()) :

                    Bitmap.createBitmap(scaledBitmap, 0, 0,
                            scaledBitmap.getWidth(), scaledBitmap.getWidth()));

            // The mask is requested at the slot width and the template's own slot height, not the
            // 4:3 height, and is then combined with the square by AppUtils.applyMask.
            RequestBuilder<Bitmap> maskRequest = Glide.with(((FaceCropFilterActivity) context).getApplicationContext()).asBitmap().load(Uri.parse("file:///android_asset/mask/mask_face.png"));
            Bitmap mask_img = maskRequest.submit(original_Crop_Width, AppUtils.getImageHeight(((FaceCropFilterActivity) context).photoIndex + 1, GlobalAppData.getSourceEffectFile(((FaceCropFilterActivity) context), EditorState.currentTemplate) + "/infor.txt")).get();
            mask_img = AppUtils.applyMask(squareBitmap, mask_img);

            // save file crop
            payload = AppUtils.getTimestamp() + "face.png";
            // payload now holds the file name, a timestamp followed by face.png, which finishStep
            // mode 1 joins to the face directory for the link_new_face extra.
            AppUtils.saveBitmap(mask_img, GlobalAppData.getFaceSourceDir(((FaceCropFilterActivity) context)), ((String) payload));
            // Both face lists are replaced at photoIndex, so they must already hold an entry at
            // that index.
            GalleryFaceCropActivity.bucketList.set(((FaceCropFilterActivity) context).photoIndex, mask_img);
            GalleryFaceCropActivity.imageItems.set(((FaceCropFilterActivity) context).photoIndex, GlobalAppData.getFaceSourceDir(((FaceCropFilterActivity) context)) + "/" + payload);

        } catch (Exception e) {
        }

    }

    /**
     * Called from onPostExecute on the UI thread for modes 1, 2, 3, 5, 6 and 7; any other mode
     * matches no case and does nothing. Mode 7 is the only handled mode that skips
     * super.onPostExecute.
     */
    private void finishStep(Void v) {

        switch (mode) {
            case 1:
                super.onPostExecute(v);
                AppUtils.dismissProgressDialog();
                // The activity's own launching intent is reused as the result, with link_new_face
                // added, before the activity finishes.
                Intent resultIntent = ((FaceCropFilterActivity) context).getIntent();
                resultIntent.putExtra("link_new_face", GlobalAppData.getFaceSourceDir(((FaceCropFilterActivity) context)) + "/" + payload);
                ((FaceCropFilterActivity) context).setResult(Activity.RESULT_OK, resultIntent);
                ((FaceCropFilterActivity) context).finish();
                break;

            case 2:
                super.onPostExecute(v);
                AppUtils.dismissProgressDialog();


                // The redraw is requested here on the UI thread after doInBackground installed the
                // new filter; a null processor skips it.
                if (((FaceCropFilterActivity) context).filterProcessor != null) {
                    ((FaceCropFilterActivity) context).filterProcessor.requestRender();
                }

                break;

            case 7: {
                // Mode 7 closes its own dialog from payload and always returns RESULT_OK with an
                // empty intent, even when no snapshot was taken.
                if (payload != null && ((ProgressDialog) payload).isShowing()) {
                    ((ProgressDialog) payload).dismiss();
                }
                Intent intent = new Intent();
                ((ZoomPhotoAutoCutActivity) context).setResult(Activity.RESULT_OK, intent);
                ((ZoomPhotoAutoCutActivity) context).finish();
            }
            break;
            case 5: {

                // The prompt shows the slot count read in doInBackground, e.g. "Please Select 3
                // Photos".
                super.onPostExecute(v);
                ((VideoTypeAutoCutPhotoActivity) context).numberPhoto.setTypeface(((VideoTypeAutoCutPhotoActivity) context).typeface);
                ((VideoTypeAutoCutPhotoActivity) context).numberPhoto.setText("Please Select " + EditorState.totalImages + " Photos");

                ((VideoTypeAutoCutPhotoActivity) context).mediaPlayer = new MediaPlayer();

                // A fresh MediaPlayer is put on the activity, and a new TextureView is built for
                // the preview; its listener is set once both views are sized.
                TextureView textureView = new TextureView(((VideoTypeAutoCutPhotoActivity) context));

                // With videoHeight 0 the ratio is Infinity, or NaN when both values are 0.
                // Infinity takes the landscape branch with height 0, and NaN takes the portrait
                // branch, where (int) NaN gives width 0.
                float videoProportion = (float) EditorState.videoWidth / EditorState.videoHeight;

                // Sizes use 97% of screenWidth. With screenWidth 1000, a 16:9 video (ratio about
                // 1.778) gets 970 by 545, a 9:16 video (0.5625) gets 545 by 970, and a square one
                // gets 970 by 970.
                if (videoProportion > 1f) {

                    // Landscape
                    textureView.setLayoutParams(new FrameLayout.LayoutParams(
                            (int) (VideoTypeAutoCutPhotoActivity.screenWidth *
                                    0.970), (int) ((VideoTypeAutoCutPhotoActivity.screenWidth *
                            0.970) / videoProportion)));
                } else if (videoProportion < 1 || Float.isNaN(videoProportion)) {
                    // Portrait
                    textureView.setLayoutParams(new FrameLayout.LayoutParams(
                            (int) ((VideoTypeAutoCutPhotoActivity.screenWidth *
                                    0.970) * videoProportion), (int) (VideoTypeAutoCutPhotoActivity.screenWidth *
                            0.970)));
                } else {
                    // Square
                    textureView.setLayoutParams(new FrameLayout.LayoutParams(
                            (int) (VideoTypeAutoCutPhotoActivity.screenWidth *
                                    0.970), (int) (VideoTypeAutoCutPhotoActivity.screenWidth *
                            0.970)));
                }


                ((VideoTypeAutoCutPhotoActivity) context).frameLayoutPreView.addView(textureView);


                // The container is sized on its own: a centred 9:16 box (545 by 970 for
                // screenWidth 1000) when videoHeight is 0, otherwise the same width and height as
                // the texture, centred. A ratio of exactly 1 takes the second branch here and
                // gives 970 by 970.
                if (EditorState.videoHeight == 0) {
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((int) (VideoTypeAutoCutPhotoActivity.screenWidth *
                            0.970 * 9 / 16), (int) (VideoTypeAutoCutPhotoActivity.screenWidth *
                            0.970));
                    frameLayoutParams.gravity = Gravity.CENTER;
                    ((VideoTypeAutoCutPhotoActivity) context).frameLayoutPreView.setLayoutParams(frameLayoutParams);
                } else {

                    if (videoProportion < 1f) {
                        // Portrait
                        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((int) (VideoTypeAutoCutPhotoActivity.screenWidth *
                                0.970 * videoProportion), (int) (VideoTypeAutoCutPhotoActivity.screenWidth *
                                0.970));
                        frameLayoutParams.gravity = Gravity.CENTER;
                        ((VideoTypeAutoCutPhotoActivity) context).frameLayoutPreView.setLayoutParams(frameLayoutParams);
                    } else {
                        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((int) (VideoTypeAutoCutPhotoActivity.screenWidth *
                                0.970), (int) (((VideoTypeAutoCutPhotoActivity.screenWidth *
                                0.970) / videoProportion)));
                        frameLayoutParams.gravity = Gravity.CENTER;
                        ((VideoTypeAutoCutPhotoActivity) context).frameLayoutPreView.setLayoutParams(frameLayoutParams);
                    }
                }


                // The activity receives the TextureView's surface callbacks once the view is
                // attached.
                textureView.setSurfaceTextureListener(((VideoTypeAutoCutPhotoActivity) context));

            }
            break;


            // Same sizing rules as mode 5, but the TextureView is kept on the activity's
            // textureView field and added to previewContainer.
            case 6: {

                super.onPostExecute(v);
                ((VideoTypeCropFaceActivity) context).selectPhotosText.setTypeface(((VideoTypeCropFaceActivity) context).typeface);
                ((VideoTypeCropFaceActivity) context).selectPhotosText.setText("Please Select " + EditorState.totalImages + " Photos");

                ((VideoTypeCropFaceActivity) context).mediaPlayer = new MediaPlayer();

                ((VideoTypeCropFaceActivity) context).textureView = new TextureView(((VideoTypeCropFaceActivity) context));

                float videoProportion = (float) EditorState.videoWidth / EditorState.videoHeight;

                if (videoProportion > 1f) {

                    // Landscape
                    ((VideoTypeCropFaceActivity) context).textureView.setLayoutParams(new FrameLayout.LayoutParams(
                            (int) (VideoTypeCropFaceActivity.screenWidth *
                                    0.970), (int) ((VideoTypeCropFaceActivity.screenWidth *
                            0.970) / videoProportion)));
                } else if (videoProportion < 1 || Float.isNaN(videoProportion)) {
                    // Portrait
                    ((VideoTypeCropFaceActivity) context).textureView.setLayoutParams(new FrameLayout.LayoutParams(
                            (int) ((VideoTypeCropFaceActivity.screenWidth *
                                    0.970) * videoProportion), (int) (VideoTypeCropFaceActivity.screenWidth *
                            0.970)));
                } else {
                    // Square
                    ((VideoTypeCropFaceActivity) context).textureView.setLayoutParams(new FrameLayout.LayoutParams(
                            (int) (VideoTypeCropFaceActivity.screenWidth *
                                    0.970), (int) (VideoTypeCropFaceActivity.screenWidth *
                            0.970)));
                }


                ((VideoTypeCropFaceActivity) context).previewContainer.addView(((VideoTypeCropFaceActivity) context).textureView);


                // As in mode 5, a videoHeight of 0 gets the 9:16 fallback box instead of the
                // ratio-based size.
                if (EditorState.videoHeight == 0) {
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((int) (VideoTypeCropFaceActivity.screenWidth *
                            0.970 * 9 / 16), (int) (VideoTypeCropFaceActivity.screenWidth *
                            0.970));
                    frameLayoutParams.gravity = Gravity.CENTER;
                    ((VideoTypeCropFaceActivity) context).previewContainer.setLayoutParams(frameLayoutParams);
                } else {
                    if (videoProportion < 1f) {
                        // Portrait
                        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((int) (VideoTypeCropFaceActivity.screenWidth *
                                0.970 * videoProportion), (int) (VideoTypeCropFaceActivity.screenWidth *
                                0.970));
                        frameLayoutParams.gravity = Gravity.CENTER;
                        ((VideoTypeCropFaceActivity) context).previewContainer.setLayoutParams(frameLayoutParams);
                    } else {
                        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams((int) (VideoTypeCropFaceActivity.screenWidth *
                                0.970), (int) (((VideoTypeCropFaceActivity.screenWidth *
                                0.970) / videoProportion)));
                        frameLayoutParams.gravity = Gravity.CENTER;
                        ((VideoTypeCropFaceActivity) context).previewContainer.setLayoutParams(frameLayoutParams);
                    }
                }

                ((VideoTypeCropFaceActivity) context).textureView.setSurfaceTextureListener(((VideoTypeCropFaceActivity) context));

            }
            break;


            case 3:

                super.onPostExecute(v);
                AppUtils.dismissProgressDialog();
                // Opens RemoveAutoBackgroundActivity on the first picked path with request code
                // 11111; mode 4 of this class, when run for that screen, writes its trimmed cutout
                // into GalleryAutoPhotoCropActivity.cropBitmap.
                Intent intent = new Intent(((GalleryAutoPhotoCropActivity) context), RemoveAutoBackgroundActivity.class);
                intent.putExtra("path", (String) GalleryAutoPhotoCropActivity.tempImages.get(0));
                ((GalleryAutoPhotoCropActivity) context).startActivityForResult(intent, 11111);
                break;
        }
    }


}
