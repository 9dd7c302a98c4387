// Stand-in for Huawei ML Kit image segmentation. This is a plain colour method, not a body
// model: the background is the region connected to the image border whose colour is close to
// the border's median colour. A subject on a plain backdrop comes out clean; a busy background
// stays mostly in. Work runs on one background thread of this analyzer.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class MLImageSegmentationAnalyzer {
    /** Scenes that ask for the foreground: ALL (0) and FOREGROUND_ONLY (2). */
    private static final int SCENE_ALL = 0;
    private static final int SCENE_FOREGROUND_ONLY = 2;
    /** Longest side of the copy the mask is computed on. */
    private static final int WORK_SIZE = 512;
    /** Largest per-channel difference from the border colour that still counts as background. */
    private static final int TOLERANCE = 48;

    private final MLImageSegmentationSetting setting;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "MLImageSegmentation");
            t.setDaemon(true);
            return t;
        }
    });

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(final MLFrame frame) {
        final TaskCompletionSource<MLImageSegmentation> source = new TaskCompletionSource<>();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                MLImageSegmentation result;
                try {
                    result = analyse(frame.readBitmap());
                } catch (RuntimeException e) {
                    source.setException(e);
                    return;
                } catch (OutOfMemoryError e) {
                    source.setException(new Exception(e));
                    return;
                }
                source.setResult(result);
            }
        });
        return source.getTask();
    }

    /**
     * Only ends the worker thread here. Any later asyncAnalyseFrame call throws
     * RejectedExecutionException from execute, and a frame still queued is dropped without being
     * run, so its task never completes.
     */
    public void stop() throws IOException {
        worker.shutdownNow();
    }

    private MLImageSegmentation analyse(Bitmap input) {
        if (input == null) {
            throw new IllegalArgumentException("The frame has no bitmap");
        }
        // Any other scene gets an empty result here, and ALL fills only the foreground, whereas
        // the library's result can also hold masks and a grayscale image.
        if (setting.scene != SCENE_ALL && setting.scene != SCENE_FOREGROUND_ONLY) {
            return new MLImageSegmentation(null);
        }
        int width = input.getWidth();
        int height = input.getHeight();
        float scale = Math.min(1f, (float) WORK_SIZE / Math.max(width, height));
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));
        Bitmap work = (w == width && h == height) ? input : Bitmap.createScaledBitmap(input, w, h, true);
        int[] pixels = new int[w * h];
        work.getPixels(pixels, 0, w, 0, 0, w, h);
        if (work != input) {
            work.recycle();
        }

        boolean[] background = findBackground(pixels, w, h);
        int[] maskPixels = new int[w * h];
        for (int i = 0; i < maskPixels.length; i++) {
            maskPixels[i] = background[i] ? Color.TRANSPARENT : Color.BLACK;
        }
        Bitmap mask = Bitmap.createBitmap(maskPixels, w, h, Bitmap.Config.ARGB_8888);
        // Scaling the mask back up with filtering gives the cut a soft edge.
        Bitmap fullMask = (w == width && h == height) ? mask : Bitmap.createScaledBitmap(mask, width, height, true);

        Bitmap foreground = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(foreground);
        canvas.drawBitmap(input, 0, 0, null);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(fullMask, 0, 0, paint);
        if (fullMask != mask) {
            fullMask.recycle();
        }
        mask.recycle();
        return new MLImageSegmentation(foreground);
    }

    /** Flood fill (4-connected) from the border through pixels close to the border's median colour. */
    private static boolean[] findBackground(int[] pixels, int w, int h) {
        int borderCount = (w == 1 || h == 1) ? w * h : 2 * w + 2 * h - 4;
        int[] border = new int[borderCount];
        int n = 0;
        for (int i = 0; i < w * h; i++) {
            int x = i % w;
            int y = i / w;
            if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                border[n++] = i;
            }
        }
        int[] r = new int[n];
        int[] g = new int[n];
        int[] b = new int[n];
        for (int k = 0; k < n; k++) {
            int c = pixels[border[k]];
            r[k] = (c >> 16) & 0xFF;
            g[k] = (c >> 8) & 0xFF;
            b[k] = c & 0xFF;
        }
        Arrays.sort(r);
        Arrays.sort(g);
        Arrays.sort(b);
        int refR = r[n / 2];
        int refG = g[n / 2];
        int refB = b[n / 2];

        boolean[] background = new boolean[w * h];
        int[] queue = new int[w * h];
        int head = 0;
        int tail = 0;
        for (int k = 0; k < n; k++) {
            int i = border[k];
            if (close(pixels[i], refR, refG, refB)) {
                background[i] = true;
                queue[tail++] = i;
            }
        }
        while (head < tail) {
            int i = queue[head++];
            int x = i % w;
            int y = i / w;
            if (x > 0) {
                tail = visit(i - 1, pixels, background, queue, tail, refR, refG, refB);
            }
            if (x < w - 1) {
                tail = visit(i + 1, pixels, background, queue, tail, refR, refG, refB);
            }
            if (y > 0) {
                tail = visit(i - w, pixels, background, queue, tail, refR, refG, refB);
            }
            if (y < h - 1) {
                tail = visit(i + w, pixels, background, queue, tail, refR, refG, refB);
            }
        }
        return background;
    }

    private static int visit(int i, int[] pixels, boolean[] background, int[] queue, int tail,
                             int refR, int refG, int refB) {
        if (!background[i] && close(pixels[i], refR, refG, refB)) {
            background[i] = true;
            queue[tail++] = i;
        }
        return tail;
    }

    private static boolean close(int c, int refR, int refG, int refB) {
        int dr = Math.abs(((c >> 16) & 0xFF) - refR);
        int dg = Math.abs(((c >> 8) & 0xFF) - refG);
        int db = Math.abs((c & 0xFF) - refB);
        return Math.max(dr, Math.max(dg, db)) <= TOLERANCE;
    }
}
