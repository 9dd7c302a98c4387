/*
 * Runs one of three jobs on an AsyncTask, with kind choosing the work and its callbacks, and
 * target cast to the activity that kind serves. doInBackground hands off to performTask, and
 * onPostExecute hands off to handleResult. Results travel through static lists on the activities.
 * The gallery job fills GalleryFaceCropActivity.bucketList and imageItems and then finishes that
 * activity. The audio job fills SelectMusicDeviceOnlineActivity.musicList, and the main-thread
 * step then refreshes its adapter.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import app.categorycards.ItemInfo;
import app.render.EditorState;
import util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.GalleryFaceCropActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectMusicDeviceOnlineActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Its behavior is chosen by kind. 0 decodes the selected gallery images for
 * GalleryFaceCropActivity. 1 lists the device audio for SelectMusicDeviceOnlineActivity. 2
 * prepares folders and sample assets for SelectVideoCategoryActivity.
 */
public final class ActivityLoadTask extends AsyncTask
{
	public final Object target;

	public final int kind;

	public ActivityLoadTask(Activity activity, int kind) {
		this.kind = kind;
		target = activity;
	}

	public final void performTask() {
		switch (kind) {
			default: {
				try {
					// Tạo các thư mục cần thiết
					GlobalAppData.createAppDirectories((SelectVideoCategoryActivity) target);
					
					// Copy video sample nếu chưa có
					boolean videoSampleExists = AppUtils.fileExists(
						GlobalAppData.getVideoSamplePath((SelectVideoCategoryActivity) target)
					);
					// The sample is copied only when its file is missing, so later runs skip the
					// asset copy.
					if (!videoSampleExists) {
						final AssetManager assets = ((SelectVideoCategoryActivity) target).getAssets();
						final String videoDir = ((SelectVideoCategoryActivity) target).getExternalFilesDir(null) + "/video_ex";
						((SelectVideoCategoryActivity) target).getExternalFilesDir(null);
						AppUtils.copyAssets(assets, "video_ex", videoDir);
					}
					
					// Copy image backgrounds
					boolean backgroundExists = AppUtils.fileExists(
						GlobalAppData.getImageExDir((SelectVideoCategoryActivity) target) + "/videocreationblackbg.jpg"
					);
					// The image assets are checked through one marker file: if
					// videocreationblackbg.jpg exists, the whole image_ex copy is skipped.
					if (!backgroundExists) {
						final AssetManager assets = ((SelectVideoCategoryActivity) target).getAssets();
						final String imageDir = GlobalAppData.getImageExDir((SelectVideoCategoryActivity) target);
						((SelectVideoCategoryActivity) target).getExternalFilesDir(null);
						AppUtils.copyAssets(assets, "image_ex", imageDir);
					}
				} catch (Exception | NoSuchMethodError ex) {
					// Bỏ qua lỗi để không làm crash ứng dụng
				}
				return;
			}
			case 1: {
				final ArrayList<ItemInfo> list = new ArrayList<ItemInfo>();
				final Cursor cursor = ((SelectMusicDeviceOnlineActivity) target).getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { "_display_name", "_data" }, null, null, null);
				// A failure on one row skips just that row and the loop goes on; for example, a
				// file with no readable duration makes parseLong throw.
				while (cursor.moveToNext()) {
					try {
						final String name = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
						final String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
						final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
						retriever.setDataSource(new File(cursor.getString(cursor.getColumnIndexOrThrow("_data"))).getAbsolutePath());
						// The duration is in milliseconds.
						final String duration = SelectMusicDeviceOnlineActivity.formatDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
						retriever.release();
						// Each entry goes to index 0, so musicList ends in the reverse of the
						// cursor order: rows A, B, C give C, B, A.
						SelectMusicDeviceOnlineActivity.musicList.add(0, new ItemInfo(name, path, duration, "", ""));
						this.publishProgress(new Void[0]);
						continue;
					}
					catch (Exception ex2) {
						continue;
					}
				}
				cursor.close();
				return;
			}
			case 0: {
				// Bitmaps are cached on disk but not in the memory cache, and lock makes these
				// options immutable before every request in the loop shares them.
				final RequestOptions imageRequestOptions = new RequestOptions();
				imageRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
				imageRequestOptions.skipMemoryCache(true);
				imageRequestOptions.lock();
				GalleryFaceCropActivity.bucketList.clear();
				GalleryFaceCropActivity.imageItems.clear();
				for (int n = 0; n < EditorState.totalImages; n++) {
					try {
						// infor.txt in the current template's effect folder gives each image's
						// target size, numbered from 1, so index n reads entry n + 1.
						int readInfoWidth = AppUtils.getImageWidth(n + 1, GlobalAppData.getSourceEffectFile((GalleryFaceCropActivity) target, EditorState.currentTemplate) + "/infor.txt");
						int readInfoHeight = AppUtils.getImageHeight(n + 1, GlobalAppData.getSourceEffectFile((GalleryFaceCropActivity) target, EditorState.currentTemplate) + "/infor.txt");
						// A zero width or height falls back to 640 by 640; for example, a read of
						// 720 by 0 decodes at 640 by 640.
						if (readInfoWidth == 0 || readInfoHeight == 0) {
							readInfoWidth = 640;
							readInfoHeight = 640;
						}
						// get() blocks until Glide decodes the bitmap, which is why this runs on
						// the background thread. If it throws, neither list gains an entry, so
						// bucketList and imageItems keep the same length and stay in step.
						GalleryFaceCropActivity.bucketList.add(Glide.with((GalleryFaceCropActivity) target).asBitmap().load((String) GalleryFaceCropActivity.selectedImages.get(n)).apply(imageRequestOptions).submit(readInfoWidth, readInfoHeight).get());
						GalleryFaceCropActivity.imageItems.add(GalleryFaceCropActivity.selectedImages.get(n));
					}
					catch (Exception ex3) {
						ex3.getMessage();
						// -1 tells onProgressUpdate to show a toast, and the loop still publishes
						// n + 1 below. With three images and the second failing, the updates are
						// 1, -1, 2, 3.
						this.publishProgress(new Integer[] { -1 });
					}
					this.publishProgress(new Integer[] { n + 1 });
				}
				return;
			}
		}
	}

	public final void handleResult(final Void result) {
		switch (kind) {
			default: {
				super.onPostExecute(result);
				break;
			}
			case 0: {
				super.onPostExecute(result);
				// Closes the dialog shown in onPreExecute, then returns RESULT_OK so the caller
				// can read the filled static lists.
				AppUtils.dismissProgressDialog();
				final GalleryFaceCropActivity activity = (GalleryFaceCropActivity) target;
				activity.setResult(Activity.RESULT_OK, new Intent());
				activity.finish();
				return;
			}
			case 1: {
				super.onPostExecute(result);
				// Hides the loading view and refreshes the adapter so tracks added to musicList in
				// the background appear; any exception here is ignored.
				try {
					((SelectMusicDeviceOnlineActivity) target).loadingLayout.setVisibility(View.INVISIBLE);
					((SelectMusicDeviceOnlineActivity) target).musicAdapter.notifyDataSetChanged();
					return;
				}
				catch (Exception ex) {
					return;
				}
			}
		}
	}

	@Override
	public final Object doInBackground(final Object[] array) {
		performTask();
		return null;
	}

	@Override
	public final void onPostExecute(final Object result) {
		handleResult((Void) result);
	}

	@Override
	public final void onPreExecute() {
		switch (kind) {
			default: {
				super.onPreExecute();
				return;
			}
			case 0: {
				super.onPreExecute();
				AppUtils.createProgressDialog((GalleryFaceCropActivity) target).show();
				GalleryFaceCropActivity.bucketList.clear();
				GalleryFaceCropActivity.imageItems.clear();
				return;
			}
			case 2: {
				super.onPreExecute();
				return;
			}
		}
	}

	@Override
	public final void onProgressUpdate(final Object[] values) {
		switch (kind) {
			default: {
				super.onProgressUpdate(values);
				return;
			}
			case 0: {
				final Integer[] progress = (Integer[]) values;
				super.onProgressUpdate(progress);
				// Updates are dropped while AppUtils.progressDialog is null; a value of 2 with
				// five selected images shows 2/5.
				if (AppUtils.progressDialog != null) {
					if (progress[0] != -1) {
						AppUtils.progressDialog.setMessage(progress[0] + "/" + GalleryFaceCropActivity.selectedImages.size());
					}
					else {
						Toast.makeText((GalleryFaceCropActivity) target, "Can't Select Photo!", 0).show();
					}
				}
				return;
			}
			case 1: {
				super.onProgressUpdate(values);
				return;
			}
		}
	}
}
