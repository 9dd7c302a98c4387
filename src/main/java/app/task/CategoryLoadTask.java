/*
 * Fetches a JSON list of categories from the static url off the main thread. Each entry becomes a
 * CategoryItem appended to themeItems. Unless its link equals this app's package name, the entry
 * also becomes a string map appended to themeMaps. activity, loadingContainer and themeItems must
 * be set before execute, because the task uses them without creating them. Back on the main
 * thread, onPostExecute updates the activity's views and has it rebuild its UI.
 */
package app.task;

import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;

import app.categorycards.CategoryItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryLoadTask extends AsyncTask {
	public static String url;
	public SelectVideoCategoryActivity activity;
	public FrameLayout loadingContainer;
	public ArrayList themeItems;
	public ArrayList themeMaps;
	public JSONArray themeArray;

	@Override
	public final Object doInBackground(Object... params) {
		// themeMaps is recreated on each run, while themeItems keeps anything it already held.
		this.themeMaps = new ArrayList();
		try {
			JSONObject response = GlobalAppData.getJsonFromUrl(url);
			if (response == null) {
				return "";
			}
			// A missing success field throws and returns null; any value other than 1 shows a
			// toast and reads no entries.
			boolean success = response.getInt("success") == 1;
			if (success) {
				this.themeArray = response.getJSONArray("table_biugo_magic");
				String packageName = this.activity.getPackageName();
				for (int i = 0; i < this.themeArray.length(); i++) {
					try {
						JSONObject item = this.themeArray.getJSONObject(i);
						String id = item.getString("id");
						String icon = item.getString("icon");
						String link = item.getString("link");
						String lock = item.getString("lock1");
						String youtube = item.getString("youtube");
						String textName = item.getString("text_name");
						String downloadCount = item.getString("download_count");
						String sizeMb = item.getString("size_mb");
						String likePhoto = item.getString("like_photo");
						String style = item.getString("style");
						String music = item.getString("music");
						String sizeVideo = item.getString("sizevideo");
						String sizeImage = item.getString("sizeimage");
						GlobalAppData.createAppDirectories(this.activity);
						// Entries linking to this app are left out of themeMaps but still become
						// CategoryItems.
						if (!link.equals(packageName)) {
							HashMap hashMap = new HashMap();
							hashMap.put("id", id);
							hashMap.put("icon", icon);
							hashMap.put("link", link);
							hashMap.put("lock1", lock);
							hashMap.put("youtube", youtube);
							hashMap.put("text_name", textName);
							hashMap.put("download_count", downloadCount);
							hashMap.put("size_mb", sizeMb);
							hashMap.put("like_photo", likePhoto);
							hashMap.put("style", style);
							hashMap.put("music", music);
							hashMap.put("sizevideo", sizeVideo);
							hashMap.put("sizeimage", sizeImage);
							this.themeMaps.add(hashMap);
						}
						CategoryItem categoryItem = new CategoryItem(link, icon, lock, downloadCount,
								textName, likePhoto, music, style, sizeVideo, sizeImage);
						this.themeItems.add(categoryItem);
					} catch (JSONException e) {
						e.printStackTrace();
						// One bad entry ends the whole loop; entries added before it stay in both
						// lists.
						return null;
					} catch (Exception e) {
						return null;
					}
				}
			} else {
				// The toast is posted to the UI thread because this method runs on a worker
				// thread.
				this.activity.runOnUiThread(() -> Toast.makeText(this.activity, "Load Error", Toast.LENGTH_SHORT).show());
			}
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		try {
			// The loading layout is hidden before the UI refresh.
			SelectVideoCategoryActivity.mainRelativeLayout.setVisibility(View.GONE);
			// No response shows the "No internet" overlay, whose click loads again.
			if ("".equals(result)) this.loadingContainer.setVisibility(View.VISIBLE);
			this.activity.refreshUi();
		} catch (Exception e) {
		}
	}

	@Override
	public final void onPreExecute() {
		super.onPreExecute();
	}
}
