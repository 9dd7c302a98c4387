package app.activity;

import app.categorycards.ItemInfo;

import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectMusicDeviceOnlineActivity;

import org.json.JSONException;
import org.json.JSONObject;

/// <summary>AsyncTask that reads the music catalog JSON for SelectMusicDeviceOnlineActivity and appends every entry of its "data_music_online" array to SelectMusicDeviceOnlineActivity.musicList.</summary>
public final class MusicLoadTask extends android.os.AsyncTask {
    public final SelectMusicDeviceOnlineActivity activity;
    public org.json.JSONArray musicList;
    public final String musicFilePath;
    public final android.app.Activity context;

    /// <summary>Prepares a task bound to <paramref name="activity"/> and <paramref name="context"/>, reading the catalog from <c>GlobalAppData.getBaseUrl()</c> followed by "music.json".</summary>
    public MusicLoadTask(SelectMusicDeviceOnlineActivity activity, SelectMusicDeviceOnlineActivity context) {
        this.activity = activity;
        this.context = context;
        this.musicList = null;
        // The path is fixed at construction: the base URL with "music.json" appended.
        this.musicFilePath = com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData.getBaseUrl().concat("music.json");
    }

    /// <summary>Returns "" when the catalog cannot be read. Otherwise, if its "success" flag is 1, adds an ItemInfo for each entry, calling <c>GlobalAppData.createAppDirectories</c> and publishing progress after each one, and returns null.</summary>
    @Override
    @SuppressWarnings("unchecked")
    public final Object doInBackground(Object[] params) {
        String id = null;
        String name = null;
        String link = null;
        String author = null;
        String duration = null;
        String icon = null;
        org.json.JSONObject json = null;
        try {
            // Any exception while reading leaves json null, which is treated below as an
            // unreadable catalog.
            json = com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData.getJsonFromUrl(this.musicFilePath);
        }
        catch (Exception e) {
        }
        if (json == null) {
            // onPostExecute hides the loading layout for this result and says the catalog can't be
            // reached.
            return "";
        } else {
            try {
                // Any "success" value other than 1 adds nothing and returns null.
                if (json.getInt("success") == 1) {
                    this.musicList = json.getJSONArray("data_music_online");
                    // A JSONException on any entry, such as a missing key, ends the loop. Entries
                    // added before it stay in the list.
                    for (int i = 0; i < this.musicList.length(); ++i) {
                        JSONObject c = this.musicList.getJSONObject(i);
                        id = c.getString("id");
                        name = c.getString("name");
                        link = c.getString("link");
                        author = c.getString("author");
                        duration = c.getString("duration");
                        icon = c.getString("icon");
                        String size = c.getString("size");
                        com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData.createAppDirectories(this.activity);
                        // ItemInfo takes name, link, duration, author and size in that order.
                        SelectMusicDeviceOnlineActivity.musicList.add(new ItemInfo(name, link, duration, author, size));
                        // Publishing after each entry hides the loading layout and refreshes the
                        // adapter on the UI thread, so the list fills one entry at a time.
                        publishProgress(new String[0]);
                    }
                }
            }
            catch (JSONException e2) {
                e2.printStackTrace();
            }
            return null;
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    /// <summary>Hides the loading layout and calls <c>musicAdapter.notifyDataSetChanged()</c>.</summary>
    @Override
    public final void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        SelectMusicDeviceOnlineActivity activity = this.activity;
        activity.loadingLayout.setVisibility(android.view.View.INVISIBLE);
        activity.musicAdapter.notifyDataSetChanged();
    }

    /// <summary>For an unreadable catalog (""), hides the loading layout and tells the user.</summary>
    @Override
    public final void onPostExecute(Object result) {
        if ("".equals(result)) {
            this.activity.loadingLayout.setVisibility(android.view.View.INVISIBLE);
            android.widget.Toast.makeText(this.context, "Can't connect, Check your connect internet", android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
