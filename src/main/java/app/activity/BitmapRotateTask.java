/*
 * Decodes the photo chosen for background removal on a worker thread and hands it to
 * RemoveAutoBackgroundActivity, or empties Glide's disk cache. Mode 0 reads the file's bounds,
 * picks an inSampleSize from them, reads the EXIF orientation, then decodes and turns the pixels
 * upright before storing the result in the activity's sourceBitmap. The activity's imagePath must
 * be set before run starts. The result reaches the UI thread only through the two ActivityRunnable
 * posts: 13 on success and 18 on a failed decode.
 */
package app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import app.image.ImageInfo;
import com.bumptech.glide.Glide;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.RemoveAutoBackgroundActivity;

import java.io.File;

/**
 * Runs off the UI thread. Mode 0 loads the image at the activity's imagePath into sourceBitmap,
 * upright per EXIF. Any other mode clears Glide's disk cache.
 */
public final class BitmapRotateTask implements Runnable {
  public final int mode;
  public final RemoveAutoBackgroundActivity activity;
  public BitmapRotateTask(RemoveAutoBackgroundActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }
  @Override public final void run() {
    switch (this.mode) {
      case 0:
        {
        String imagePath = activity.imagePath;
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.path = imagePath;
        imageInfo.width = -1;
        imageInfo.height = -1;
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight, which are -1 when the file can't be read.
        BitmapFactory.decodeFile(imageInfo.path, boundsOptions);
        imageInfo.width = boundsOptions.outWidth;
        imageInfo.height = boundsOptions.outHeight;
        int safeWidth = imageInfo.width;
        // A height of -1 means the bounds read failed, so the bounds are read once more; safeWidth
        // has already kept the first value, so the retry only changes safeHeight.
        if (imageInfo.height == -1) {
          BitmapFactory.Options heightOptions = new BitmapFactory.Options();
          heightOptions.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(imageInfo.path, heightOptions);
          imageInfo.width = heightOptions.outWidth;
          imageInfo.height = heightOptions.outHeight;
        }
        int safeHeight = imageInfo.height;
        int sampleSize;
        int scaledOptionHeight;
        int scaledOptionWidth;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        scaledOptionHeight = options.outHeight;
        scaledOptionWidth = options.outWidth;
        // Pick the largest power-of-two sample size that keeps both sides above the target size
        if (scaledOptionHeight <= safeHeight && scaledOptionWidth <= safeWidth) {
          sampleSize = 1;
        } else {
          int halfHeight = scaledOptionHeight / 2;
          int halfWidth = scaledOptionWidth / 2;
          for (sampleSize = 1; halfHeight / sampleSize >= safeHeight && halfWidth / sampleSize >= safeWidth; sampleSize *= 2) {
          }
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        // ARGB_8888 keeps a full alpha channel at 4 bytes per pixel, so a 1000x750 decode takes
        // 3,000,000 bytes.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = true;
        int rotateValue = 0;
        try {
          final String absolutePath = new File(imagePath).getAbsolutePath();
          // The EXIF orientation tag defaults to normal when absent. Every value other than the
          // three rotations, mirrored ones included, leaves rotateValue at 0.
          final int orientation = new ExifInterface(absolutePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
          if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotateValue = 180;
          } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotateValue = 90;
          } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotateValue = 270;
          }
          Log.i("RotateImage", "Exif orientation: " + orientation);
          Log.i("RotateImage", "Rotate value: " + rotateValue);
        } catch (Exception e) {
          e.printStackTrace();
        }
        Bitmap originalImage;
        if (rotateValue <= 0) {
          originalImage = BitmapFactory.decodeFile(imagePath, options);
        }
        else {
          final Matrix matrix = new Matrix();
          matrix.postRotate(rotateValue);
          final Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
          // createBitmap applies the rotation with filtering. A 90 or 270 turn swaps the sides, so
          // a 4000x3000 decode comes out 3000x4000. A null decode passes through as null.
          originalImage = bitmap == null ? null : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        if (originalImage == null) {
          // The file can't be decoded as an image: the screen closes with the app's notice.
          activity.runOnUiThread(new ActivityRunnable(this, 18));
          return;
        }
        // sourceBitmap is assigned before the success post so the UI-thread runnable finds the new
        // bitmap.
        activity.sourceBitmap = originalImage;
        activity.runOnUiThread(new ActivityRunnable(this, 13));
        return;
        }
      default:
        {
        // Glide requires clearDiskCache to run off the main thread, which this worker provides.
        Glide.get(activity).clearDiskCache();
        return;
        }
    }
  }
}
