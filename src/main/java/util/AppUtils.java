package util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.render.AdjustType;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * The app's static helpers: view builders (a view with its size, one gravity and its margins, not
 * yet added to a parent), file and folder chores, the template infor.txt readers, the one shared
 * progress dialog, and two bitmap and filter helpers. Sizes are pixels; -1 is MATCH_PARENT and -2
 * WRAP_CONTENT.
 */
public final class AppUtils {
    /** The dialog opened by createProgressDialog, or null once dismissed. */
    public static ProgressDialog progressDialog;

    private AppUtils() {
    }

    // ---- View builders ----

    /** A frame anchored at the top, centred horizontally. */
    public static FrameLayout createFrameLayout(Context c, int top, int w, int h) {
        return place(new FrameLayout(c), w, h, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, top, 0, 0);
    }

    /** A frame anchored at the bottom, centred horizontally. */
    public static FrameLayout createBottomFrame(Context c, int bottom, int w, int h) {
        return place(new FrameLayout(c), w, h, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, 0, bottom);
    }

    /** A centred frame. */
    public static FrameLayout createBoxLayout(Context c, int left, int w, int h) {
        return place(new FrameLayout(c), w, h, Gravity.CENTER, left, 0, 0, 0);
    }

    /** A frame at the left, centred vertically. */
    public static FrameLayout createCellView(Context c, int left, int w, int h) {
        return place(new FrameLayout(c), w, h, Gravity.LEFT | Gravity.CENTER_VERTICAL, left, 0, 0, 0);
    }

    /** A frame at the right, centred vertically. */
    public static FrameLayout createRightButton(Context c, int right, int w, int h) {
        return place(new FrameLayout(c), w, h, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, right, 0);
    }

    /** A frame at the top left. */
    public static FrameLayout createIconFrame(Context c, int left, int top, int w, int h) {
        return place(new FrameLayout(c), w, h, Gravity.TOP | Gravity.LEFT, left, top, 0, 0);
    }

    /** A frame at the top right. */
    public static FrameLayout createFrame(Context c, int right, int top, int w, int h) {
        return place(new FrameLayout(c), w, h, Gravity.TOP | Gravity.RIGHT, 0, top, right, 0);
    }

    /** A frame for a horizontal LinearLayout, centred vertically. */
    public static FrameLayout createItemFrame(Context c, int right, int w, int h) {
        FrameLayout view = new FrameLayout(c);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        params.rightMargin = right;
        params.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(params);
        return view;
    }

    /** An image at the left, centred vertically. */
    public static ImageView createImageView(Context c, int left, int top, int w, int h) {
        return place(new ImageView(c), w, h, Gravity.LEFT | Gravity.CENTER_VERTICAL, left, top, 0, 0);
    }

    /** A centred image. */
    public static ImageView createIconView(Context c, int left, int top, int w, int h) {
        return place(new ImageView(c), w, h, Gravity.CENTER, left, top, 0, 0);
    }

    /** A plain view on the bottom edge: a divider line or a spacer. */
    public static View createView(Context c, int bottom, int w, int h) {
        return place(new View(c), w, h, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, 0, bottom);
    }

    /** A wrap-content text at the left, centred vertically. */
    public static TextView createTextView(Context c, int left, int top) {
        return place(new TextView(c), FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, left, top, 0, 0);
    }

    /** A wrap-content centred label, for button captions. */
    public static TextView createLabel(Context c, int left, int top) {
        return place(new TextView(c), FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER, left, top, 0, 0);
    }

    /** Gives view FrameLayout params of w x h with one gravity and the given margins. */
    private static <T extends View> T place(T view, int w, int h, int gravity, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.setMargins(left, top, right, bottom);
        params.gravity = gravity;
        view.setLayoutParams(params);
        return view;
    }

    /** Gives a caption the medium text appearance; the caller sets gravity, typeface and colour. */
    @SuppressWarnings("deprecation")
    public static void applyTextStyle(TextView tv, Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAppearance(android.R.style.TextAppearance_Medium);
        } else {
            tv.setTextAppearance(c, android.R.style.TextAppearance_Medium);
        }
    }

    /** A centred video view. */
    public static VideoView createVideoView(Context c, int w, int h) {
        return place(new VideoView(c), w, h, Gravity.CENTER, 0, 0, 0, 0);
    }

    // ---- Files and folders: none of these throws; a null path is "nothing there" ----

    /** True when the file or folder exists. */
    public static boolean fileExists(String path) {
        try {
            return path != null && new File(path).exists();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** True for a non-empty regular file, so a playable candidate. */
    public static boolean isFileValid(String path) {
        try {
            if (path == null) {
                return false;
            }
            File f = new File(path);
            return f.isFile() && f.length() > 0;
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Creates the folder and its parents when missing. */
    public static void createDirectory(String path) {
        try {
            if (path != null) {
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        } catch (SecurityException ignored) {
        }
    }

    /** Deletes a file, or a folder with everything in it. A file already gone is no error. */
    public static void deleteFile(File f) {
        try {
            if (f == null || !f.exists()) {
                return;
            }
            if (f.isDirectory()) {
                File[] children = f.listFiles();
                if (children != null) {
                    for (File child : children) {
                        deleteFile(child);
                    }
                }
            }
            f.delete();
        } catch (SecurityException ignored) {
        }
    }

    /**
     * The whole file as UTF-8 text, or null when it can't be read. The text has no BOM and no
     * '\r', no trailing blanks on a line and no empty lines; lines are joined with '\n'.
     */
    public static String readTextFile(String path) {
        if (path == null) {
            return null;
        }
        File f = new File(path);
        try {
            if (!f.isFile()) {
                return null;
            }
            byte[] bytes;
            try (InputStream in = new FileInputStream(f)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                bytes = out.toByteArray();
            }
            String text = new String(bytes, StandardCharsets.UTF_8);
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1);
            }
            StringBuilder sb = new StringBuilder();
            for (String line : text.replace("\r", "").split("\n")) {
                int end = line.length();
                while (end > 0 && Character.isWhitespace(line.charAt(end - 1))) {
                    end--;
                }
                if (end == 0) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(line, 0, end);
            }
            return sb.toString();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** Copies the asset folder assetDir, with its sub-folders, into destDir, overwriting. */
    public static void copyAssets(AssetManager am, String assetDir, String destDir) {
        createDirectory(destDir);
        String[] names;
        try {
            names = am.list(assetDir);
        } catch (IOException e) {
            return;
        }
        if (names == null) {
            return;
        }
        for (String name : names) {
            String assetPath = assetDir + "/" + name;
            try {
                String[] children = am.list(assetPath);
                if (children != null && children.length > 0) {
                    copyAssets(am, assetPath, destDir + "/" + name);
                } else {
                    try (InputStream in = am.open(assetPath);
                         OutputStream out = new FileOutputStream(new File(destDir, name))) {
                        copy(in, out);
                    }
                }
            } catch (IOException | SecurityException ignored) {
            }
        }
    }

    /** Writes the bitmap as PNG to dir/name, overwriting; does nothing for a null bitmap. */
    public static void saveBitmap(Bitmap bm, String dir, String name) {
        if (bm == null) {
            return;
        }
        createDirectory(dir);
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException | SecurityException ignored) {
        }
    }

    /** A stamp for unique file names, down to the millisecond. */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /**
     * The file path of a picked audio Uri, or null: a file Uri's path, the file a media document
     * or content Uri names, else a copy in the cache folder under the Uri's display name.
     */
    public static String getPath(Context c, Uri uri) {
        try {
            if (uri == null) {
                return null;
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            ContentResolver resolver = c.getContentResolver();
            if (DocumentsContract.isDocumentUri(c, uri)
                    && "com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if (split.length == 2 && "audio".equals(split[0])) {
                    String data = queryData(resolver, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{split[1]});
                    if (data != null && new File(data).isFile()) {
                        return data;
                    }
                }
            }
            if (!"content".equalsIgnoreCase(uri.getScheme())) {
                return null;
            }
            String data = queryData(resolver, uri, null, null);
            if (data != null && new File(data).isFile()) {
                return data;
            }
            String name = null;
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
            }
            if (name == null) {
                name = uri.getLastPathSegment();
            }
            if (name == null) {
                return null;
            }
            // Not in music_trim_temp: trimMusic wipes that folder before it reads the file.
            File dir = new File(c.getCacheDir(), "picked_music");
            createDirectory(dir.getPath());
            File out = new File(dir, new File(name).getName());
            try (InputStream in = resolver.openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    return null;
                }
                copy(in, os);
            }
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private static String queryData(ContentResolver resolver, Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = resolver.query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    // ---- infor.txt readers: the path of a template's infor.txt; slots count from 1 ----

    /** The width of photo slot <code>slot</code> (image_size_&lt;slot&gt;), or 0. */
    public static int getImageWidth(int slot, String infor) {
        return size(readInfor(infor).get("image_size_" + slot))[0];
    }

    /** The height of photo slot <code>slot</code> (image_size_&lt;slot&gt;), or 0. */
    public static int getImageHeight(int slot, String infor) {
        return size(readInfor(infor).get("image_size_" + slot))[1];
    }

    public static String readTitle(String infor) {
        String value = readInfor(infor).get("title");
        return value != null ? value : "";
    }

    public static String readLinkUrl(String infor) {
        String value = readInfor(infor).get("link_url");
        return value != null ? value : "";
    }

    /** The template video width (video_size), or 0. */
    public static int readVideoWidth(String infor) {
        return size(readInfor(infor).get("video_size"))[0];
    }

    /** The template video height (video_size), or 0. */
    public static int readVideoHeight(String infor) {
        return size(readInfor(infor).get("video_size"))[1];
    }

    /** Width / height of the template video, or 0 when unknown. */
    public static float readVideoRatio(String infor) {
        int[] wh = size(readInfor(infor).get("video_size"));
        return wh[1] == 0 ? 0f : (float) wh[0] / wh[1];
    }

    /** The number of face tracks: data1.txt, data2.txt, … beside infor.txt, up to the first missing one. */
    public static int readDataFileCount(String infor) {
        if (infor == null) {
            return 0;
        }
        File dir = new File(infor).getParentFile();
        int count = 0;
        while (new File(dir, "data" + (count + 1) + ".txt").isFile()) {
            count++;
        }
        return count;
    }

    /** The number of photos the user picks: total_image_unquie, else the number of face tracks. */
    public static int readPhotoCount(String infor) {
        Integer count = number(readInfor(infor).get("total_image_unquie"));
        return count != null ? count : readDataFileCount(infor);
    }

    /** The N of body&lt;N&gt;.png for slot <code>slot</code> (body_index_&lt;slot&gt;), else slot itself. */
    public static int getBodyIndex(int slot, String infor) {
        Integer index = number(readInfor(infor).get("body_index_" + slot));
        return index != null ? index : slot;
    }

    /** True when the template ships a cover image ("cover 1" or "cover true"). */
    public static boolean hasCoverImage(String infor) {
        String value = readInfor(infor).get("cover");
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** Key = first token of a line, value = the rest, trimmed; the first line of a key wins. */
    private static Map<String, String> readInfor(String path) {
        Map<String, String> map = new HashMap<>();
        String text = readTextFile(path);
        if (text == null) {
            return map;
        }
        for (String line : text.split("\n")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            String[] parts = trimmed.split("\\s+", 2);
            if (!map.containsKey(parts[0])) {
                map.put(parts[0], parts.length > 1 ? parts[1].trim() : "");
            }
        }
        return map;
    }

    /** The whole number a value holds, or null when it is missing or bad. */
    private static Integer number(String value) {
        try {
            return value == null ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "WxH" as {W, H}; {0, 0} when missing or bad. */
    private static int[] size(String value) {
        if (value == null) {
            return new int[]{0, 0};
        }
        String[] parts = value.split("[xX]");
        if (parts.length != 2) {
            return new int[]{0, 0};
        }
        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (NumberFormatException e) {
            return new int[]{0, 0};
        }
    }

    // ---- The shared progress dialog ----

    /** Closes any earlier dialog and stores a new one, not yet shown: every caller shows it. */
    public static ProgressDialog createProgressDialog(Activity a, String msg) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(a, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    public static ProgressDialog createProgressDialog(Activity a) {
        return createProgressDialog(a, "Loading...");
    }

    /** Dismisses the shared dialog, on the main thread; its activity may already be gone. */
    public static void dismissProgressDialog() {
        final ProgressDialog d = progressDialog;
        progressDialog = null;
        if (d == null) {
            return;
        }
        Runnable dismiss = new Runnable() {
            @Override
            public void run() {
                try {
                    if (d.isShowing()) {
                        d.dismiss();
                    }
                } catch (RuntimeException ignored) {
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss.run();
        } else {
            new Handler(Looper.getMainLooper()).post(dismiss);
        }
    }

    /** Called when a save screen is destroyed: drops the dialog, which could pin that screen. */
    public static void releaseResources() {
        dismissProgressDialog();
    }

    // ---- Bitmaps and filters ----

    /** src kept only where mask, scaled to src's size, is opaque; src itself when mask is null. */
    public static Bitmap applyMask(Bitmap src, Bitmap mask) {
        if (mask == null) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(src, 0f, 0f, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, null, new Rect(0, 0, w, h), paint);
        return out;
    }

    /** The adjustable filter of a slider tool at its neutral value; pass-through for the others. */
    public static GPUImageFilter createAdjustFilter(Context c, AdjustType type) {
        if (type == AdjustType.HUE) {
            return new GPUImageHueFilter(0f);
        } else if (type == AdjustType.CONTRAST) {
            return new GPUImageContrastFilter(1.0f);
        } else if (type == AdjustType.BRIGHTNESS) {
            return new GPUImageBrightnessFilter(0f);
        }
        return new GPUImageFilter();
    }
}
