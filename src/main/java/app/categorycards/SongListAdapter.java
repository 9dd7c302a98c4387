/*
 * Shows a list of songs as rows built mostly in code and sized as fractions of the screen, and
 * holds the state that the row click listeners share. onCreateViewHolder builds each row and
 * records its container, spinner and play icon in three parallel lists. onBindViewHolder fills the
 * texts, loads album art from the media store by file path, and attaches the two
 * MusicRowClickListener modes. The single preview player lives in mediaPlayer; the listeners
 * replace it, and releasePlayer stops it.
 */
package app.categorycards;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import spinner.SpinnerDrawable;
import util.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.R;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectMusicDeviceOnlineActivity;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

public final class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference from the constructor; rows index into it by adapter position.
     */
    public final List<ItemInfo> songs;
    public final SelectMusicDeviceOnlineActivity activity;
    /**
     * The one preview player shared by all rows; it is null after releasePlayer.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Three parallel lists with one entry per created holder, appended together in
     * onCreateViewHolder and not removed from in this class. Index i refers to the same holder in
     * each list, in creation order rather than adapter position.
     */
    public final ArrayList<SpinKitView> loadingSpinners = new ArrayList<>();
    public final ArrayList<FrameLayout> rowContainers = new ArrayList<>();
    public final ArrayList<ImageView> playIcons = new ArrayList<>();

    public SongListAdapter(SelectMusicDeviceOnlineActivity activity, ArrayList<ItemInfo> arrayList) {
        this.songs = arrayList;
        this.activity = activity;
    }

    /**
     * Finds the media-store row whose _data path equals audioUri and builds the album-art content
     * URI from its album_id. Returns null when the cursor is null or empty, or on any exception;
     * try-with-resources closes the cursor.
     */
    public static Uri getAlbumArtUri(SelectMusicDeviceOnlineActivity activity, String audioUri) {
        try (Cursor query = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "album_id"}, "_data=? ", new String[]{audioUri}, null)) {
            if (query != null && query.moveToFirst()) {
                Uri withAppendedId = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), query.getLong(query.getColumnIndex("album_id")));
                return withAppendedId;
            }
        } catch (Exception unused) {
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return this.songs.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses the same view type.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int position) {
        SongViewHolder songViewHolder = (SongViewHolder) itemViewHolder;
        // Listeners are created again on every bind so they capture the current position: the play
        // icon gets mode 0 (trim) and the row container gets mode 1 (preview).
        songViewHolder.playIcon.setOnClickListener(new MusicRowClickListener(this, position, songViewHolder));
        songViewHolder.rowContainer.setOnClickListener(new MusicRowClickListener(this, songViewHolder, position));
        // A null or empty name falls back to the placeholder title.
        if (this.songs.get(position).name != null && !this.songs.get(position).name.equals("")) {
            TextView textView = songViewHolder.titleText;
            String name = this.songs.get(position).name;
            // Names longer than 35 characters are cut: a 40-character name shows its first 35
            // characters plus "..", 37 characters in all.
            if (name.length() > 35) {
                name = name.substring(0, 35) + "..";
            }
            textView.setText(name);
        } else {
            songViewHolder.titleText.setText("#Funny Video");
        }
        if (this.songs.get(position).author != null) {
            songViewHolder.artistText.setText(this.songs.get(position).author);
        } else {
            songViewHolder.artistText.setText("");
        }
        // The stored duration string is shown unchanged in the album text view; a null or empty
        // value clears it.
        if (this.songs.get(position).duration != null && !this.songs.get(position).duration.equals("")) {
            songViewHolder.albumText.setText(this.songs.get(position).duration);
        } else {
            songViewHolder.albumText.setText("");
        }
        ImageView imageView = songViewHolder.thumbnailView;
        SelectMusicDeviceOnlineActivity context = this.activity;
        if (position < 0 && position > this.songs.size() - 1) {
            RequestManager requestManager = Glide.with(context);
            requestManager.clear(imageView);
            return;
        }
        // Rows are recycled, so the previous row's image is cleared before the new load.
        imageView.setImageBitmap(null);
        // These options apply only to the downloaded-copy branch below: full disk caching, high
        // priority and no memory cache.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.priority(Priority.HIGH);
        requestOptions.skipMemoryCache(true);
        // A device file is looked up by its own path; any other link is looked up by its
        // downloaded copy's path.
        if (AppUtils.fileExists(this.songs.get(position).link)) {
            // Device files load without the options, and getAlbumArtUri may hand Glide a null
            // model here too.
            Glide.with(context).load(getAlbumArtUri(context, this.songs.get(position).link)).lock().into(imageView);
        } else {
            Uri albumArtUri = getAlbumArtUri(context, GlobalAppData.getMusicOnlineFile(context, this.songs.get(position).link));
            if (albumArtUri != null) {
                Glide.with(context.getApplicationContext()).load(albumArtUri).apply(requestOptions).lock().into(imageView);
            } else {
                // When no art is found, the null model is loaded with the loading drawable set as
                // placeholder.
                Glide.with(context.getApplicationContext()).load(albumArtUri).apply(requestOptions).placeholder(R.drawable.loading).into(imageView);
            }
        }
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.song_item_layout, recyclerView, false);
        SongViewHolder songViewHolder = new SongViewHolder(itemView);
        songViewHolder.rowContainer = (FrameLayout) itemView.findViewById(R.id.frameContainner);
        // Registered at once, so rowContainers stays index-aligned with loadingSpinners and
        // playIcons, which are added further down in the same call.
        this.rowContainers.add(songViewHolder.rowContainer);
        songViewHolder.rowContainer.getLayoutParams().width = (int) (SelectVideoCategoryActivity.screenWidth * 0.95d);
        songViewHolder.rowContainer.getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.13d);
        Context context = this.activity;
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.95d), FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams);
        songViewHolder.rowContainer.addView(frameLayout);
        songViewHolder.titleText = new TextView(context);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Texts start 11% of screen height from the left, past the thumbnail (7% of height wide
        // plus a margin of 1% of width). On a 1080 x 2000 screen that is 220 px against 150 px.
        titleParams.leftMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.11d);
        // Title, artist and album sit at 2%, 5.5% and 8.5% of screen height from the top: 40, 110
        // and 170 px at a height of 2000.
        titleParams.topMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.02d);
        songViewHolder.titleText.setLayoutParams(titleParams);
        songViewHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        songViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.color_text_gray_333));
        frameLayout.addView(songViewHolder.titleText);
        songViewHolder.titleText.setText("Loading...");
        FrameLayout thumbnailBox = new FrameLayout(context);
        FrameLayout.LayoutParams thumbnailBoxParams = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenHeight * 0.07f), (int) (SelectVideoCategoryActivity.screenHeight * 0.07f));
        thumbnailBoxParams.leftMargin = (int) (SelectVideoCategoryActivity.screenWidth * 0.01d);
        thumbnailBoxParams.topMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.02d);
        thumbnailBoxParams.gravity = Gravity.TOP | Gravity.LEFT;
        thumbnailBox.setLayoutParams(thumbnailBoxParams);
        frameLayout.addView(thumbnailBox);
        songViewHolder.thumbnailView = new ImageView(context);
        FrameLayout.LayoutParams thumbnailParams = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenHeight * 0.07f), (int) (SelectVideoCategoryActivity.screenHeight * 0.07f));
        thumbnailParams.gravity = Gravity.CENTER;
        songViewHolder.thumbnailView.setLayoutParams(thumbnailParams);
        thumbnailBox.addView(songViewHolder.thumbnailView);
        songViewHolder.loadingSpinner = new SpinKitView(context);
        // The spinner is a square 9% of screen width, centered over the thumbnail and hidden until
        // a preview loads.
        FrameLayout.LayoutParams spinnerParams = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.09d), (int) (SelectVideoCategoryActivity.screenWidth * 0.09d));
        spinnerParams.gravity = Gravity.CENTER;
        songViewHolder.loadingSpinner.setIndeterminateDrawable(new SpinnerDrawable(2));
        songViewHolder.loadingSpinner.setLayoutParams(spinnerParams);
        thumbnailBox.addView(songViewHolder.loadingSpinner);
        this.loadingSpinners.add(songViewHolder.loadingSpinner);
        songViewHolder.loadingSpinner.setVisibility(View.GONE);
        songViewHolder.playIcon = new ImageView(context);
        // The play icon spans 90% of screen width at a 6:1 ratio along the row's bottom, which is
        // 972 x 162 px at a width of 1080. It stays hidden until the row is expanded.
        FrameLayout.LayoutParams playIconParams = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.9d), (int) ((SelectVideoCategoryActivity.screenWidth * 0.9d) / 6.0d));
        playIconParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        songViewHolder.playIcon.setLayoutParams(playIconParams);
        frameLayout.addView(songViewHolder.playIcon);
        songViewHolder.playIcon.setVisibility(View.GONE);
        this.playIcons.add(songViewHolder.playIcon);
        // The icon image comes from the app assets and is loaded once per created holder.
        Glide.with(context.getApplicationContext()).load(Uri.parse("file:///android_asset/icon/addsongtovideomagic.png")).into(songViewHolder.playIcon);
        songViewHolder.albumText = new TextView(context);
        FrameLayout.LayoutParams albumParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        albumParams.gravity = Gravity.TOP | Gravity.LEFT;
        albumParams.leftMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.11d);
        albumParams.topMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.085d);
        songViewHolder.albumText.setLayoutParams(albumParams);
        songViewHolder.albumText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        songViewHolder.albumText.setTextColor(context.getResources().getColor(R.color.mpusacoloruilightred));
        frameLayout.addView(songViewHolder.albumText);
        songViewHolder.albumText.setText("Loading...");
        songViewHolder.artistText = new TextView(context);
        FrameLayout.LayoutParams artistParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        artistParams.gravity = Gravity.TOP | Gravity.LEFT;
        artistParams.leftMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.11d);
        artistParams.topMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.055d);
        songViewHolder.artistText.setLayoutParams(artistParams);
        songViewHolder.artistText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        songViewHolder.artistText.setTextColor(context.getResources().getColor(R.color.mpusacoloruilightorange));
        frameLayout.addView(songViewHolder.artistText);
        return songViewHolder;
    }

    /**
     * Does nothing when no player is held. A player that cannot stop, being idle or still
     * preparing, is released all the same.
     */
    public void releasePlayer() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            try {
                player.stop();
            } catch (Exception unused) {
            }
            player.release();
            // Clearing the field makes later calls return at once and leads the listeners to
            // create a fresh player.
            this.mediaPlayer = null;
        }
    }
}
