package app.categorycards;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import spinner.SpinnerDrawable;
import util.AppLogger;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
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

/**
 * All rows share one MediaPlayer, so at most one preview plays at a time.
 */
public final class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ItemInfo> songs;
    public final SelectMusicDeviceOnlineActivity activity;
    public MediaPlayer mediaPlayer;
    /**
     * Each created holder appends one view to each of these lists, in creation order, and nothing
     * removes them. Index i in all three refers to the same holder, not to adapter position i.
     */
    public final ArrayList<SpinKitView> loadingSpinners = new ArrayList<>();
    public final ArrayList<FrameLayout> rowContainers = new ArrayList<>();
    public final ArrayList<ImageView> playIcons = new ArrayList<>();

    public SongListAdapter(SelectMusicDeviceOnlineActivity activity, ArrayList<ItemInfo> arrayList) {
        this.songs = arrayList;
        this.activity = activity;
    }

    /**
     * Finds the album art for a file path through MediaStore. Returns null when no row matches or
     * the query throws.
     */
    public static Uri getAlbumArtUri(SelectMusicDeviceOnlineActivity activity, String audioUri) {
        try (Cursor query = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "album_id"}, "_data=? ", new String[]{audioUri}, (String) null)) {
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
        // All rows use a single view type.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i2) {
        SongViewHolder songViewHolder = (SongViewHolder) itemViewHolder;
        // Two listeners per row: the play icon gets mode 0 (trim) and the row gets mode 1 (preview
        // toggle).
        songViewHolder.playIcon.setOnClickListener(new MusicRowClickListener(this, i2, songViewHolder));
        songViewHolder.rowContainer.setOnClickListener(new MusicRowClickListener(this, songViewHolder, i2));
        // A null or empty name falls back to the placeholder title.
        if (this.songs.get(i2).name != null && !this.songs.get(i2).name.equals("")) {
            TextView textView = songViewHolder.titleText;
            String str = this.songs.get(i2).name;
            // Titles longer than 35 characters keep their first 35 plus "..", so a 40-character
            // title shows as 37 characters.
            if (str.length() > 35) {
                str = str.substring(0, 35) + "..";
            }
            textView.setText("" + str);
        } else {
            songViewHolder.titleText.setText("#Funny Video");
        }
        if (this.songs.get(i2).author != null) {
            songViewHolder.artistText.setText(this.songs.get(i2).author);
        } else {
            songViewHolder.artistText.setText("");
        }
        if (this.songs.get(i2).duration != null && !this.songs.get(i2).duration.equals("")) {
            songViewHolder.albumText.setText(this.songs.get(i2).duration);
        } else {
            songViewHolder.albumText.setText("");
        }
        ImageView imageView = songViewHolder.thumbnailView;
        SelectMusicDeviceOnlineActivity context = this.activity;
        int i3 = i2;
        if (i3 < 0 && i3 > this.songs.size() - 1) {
            RequestManager requestManager = Glide.with(context);
            requestManager.clear(imageView);
            return;
        }
        // Cleared before the asynchronous load so a recycled view does not keep showing the
        // previous row's art.
        imageView.setImageBitmap(null);
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.priority(Priority.HIGH);
        requestOptions.skipMemoryCache(true);
        // A device file is looked up by its own path; any other link is looked up by its
        // downloaded copy's path.
        if (AppLogger.fileExists(this.songs.get(i3).link)) {
            ((RequestBuilder) Glide.with(context).load(getAlbumArtUri(context, this.songs.get(i3).link)).lock()).into(imageView);
        } else {
            Uri albumArtUri = getAlbumArtUri(context, GlobalAppData.getMusicOnlineFile(context, this.songs.get(i3).link));
            if (albumArtUri != null) {
                ((RequestBuilder) Glide.with(context.getApplicationContext()).load(albumArtUri).apply(requestOptions).lock()).into(imageView);
            } else {
                ((RequestBuilder) Glide.with(context.getApplicationContext()).load(albumArtUri).apply(requestOptions).placeholder(R.drawable.loading)).into(imageView);
            }
        }
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup recyclerView, int i2) {
        // All sizes are fractions of the screen size. On 1080x2000, a row is 1026x260 px.
        View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.song_item_layout, recyclerView, false);
        SongViewHolder songViewHolder = new SongViewHolder(itemView);
        songViewHolder.rowContainer = (FrameLayout) itemView.findViewById(R.id.frameContainner);
        // Appended here, in the same order as loadingSpinners and playIcons below, so the three
        // lists stay index-aligned.
        this.rowContainers.add(songViewHolder.rowContainer);
        songViewHolder.rowContainer.getLayoutParams().width = (int) (SelectVideoCategoryActivity.screenWidth * 0.95d);
        songViewHolder.rowContainer.getLayoutParams().height = (int) (SelectVideoCategoryActivity.screenHeight * 0.13d);
        Context context = this.activity;
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.95d), -1);
        // Gravity 17 is CENTER. Gravity 51 is TOP|LEFT and 81 is BOTTOM|CENTER_HORIZONTAL.
        layoutParams.gravity = 17;
        frameLayout.setLayoutParams(layoutParams);
        songViewHolder.rowContainer.addView(frameLayout);
        songViewHolder.titleText = new TextView(context);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 51;
        // An 11%-of-height left margin keeps the text clear of the thumbnail, which sits at 1%
        // width plus 7% height.
        layoutParams2.leftMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.11d);
        layoutParams2.topMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.02d);
        songViewHolder.titleText.setLayoutParams(layoutParams2);
        songViewHolder.titleText.setTextSize(2, 18.0f);
        songViewHolder.titleText.setTextColor(context.getResources().getColor(R.color.color_text_gray_333));
        frameLayout.addView(songViewHolder.titleText);
        songViewHolder.titleText.setText("Loading...");
        FrameLayout frameLayout2 = new FrameLayout(context);
        // The thumbnail box is square at 7% of screen height, e.g. 140 px on a 2000 px screen.
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenHeight * 0.07f), (int) (SelectVideoCategoryActivity.screenHeight * 0.07f));
        layoutParams3.leftMargin = (int) (SelectVideoCategoryActivity.screenWidth * 0.01d);
        layoutParams3.topMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.02d);
        layoutParams3.gravity = 51;
        frameLayout2.setLayoutParams(layoutParams3);
        frameLayout.addView(frameLayout2);
        songViewHolder.thumbnailView = new ImageView(context);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenHeight * 0.07f), (int) (SelectVideoCategoryActivity.screenHeight * 0.07f));
        layoutParams4.gravity = 17;
        songViewHolder.thumbnailView.setLayoutParams(layoutParams4);
        frameLayout2.addView(songViewHolder.thumbnailView);
        songViewHolder.loadingSpinner = new SpinKitView(context);
        FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.09d), (int) (SelectVideoCategoryActivity.screenWidth * 0.09d));
        layoutParams5.gravity = 17;
        songViewHolder.loadingSpinner.setIndeterminateDrawable(new SpinnerDrawable(2));
        songViewHolder.loadingSpinner.setLayoutParams(layoutParams5);
        frameLayout2.addView(songViewHolder.loadingSpinner);
        this.loadingSpinners.add(songViewHolder.loadingSpinner);
        // Hidden until a preview starts preparing for this row.
        songViewHolder.loadingSpinner.setVisibility(View.GONE);
        songViewHolder.playIcon = new ImageView(context);
        // 90% of screen width at a 6:1 ratio, e.g. 972x162 px on a 1080 px wide screen.
        FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams((int) (SelectVideoCategoryActivity.screenWidth * 0.9d), (int) ((SelectVideoCategoryActivity.screenWidth * 0.9d) / 6.0d));
        layoutParams6.gravity = 81;
        songViewHolder.playIcon.setLayoutParams(layoutParams6);
        frameLayout.addView(songViewHolder.playIcon);
        // Shown only on the expanded row. The click listeners use its visibility to tell whether
        // this row is the one playing.
        songViewHolder.playIcon.setVisibility(View.GONE);
        this.playIcons.add(songViewHolder.playIcon);
        Glide.with(context.getApplicationContext()).load(Uri.parse("file:///android_asset/icon/addsongtovideomagic.png")).into(songViewHolder.playIcon);
        songViewHolder.albumText = new TextView(context);
        FrameLayout.LayoutParams layoutParams7 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams7.gravity = 51;
        layoutParams7.leftMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.11d);
        layoutParams7.topMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.085d);
        songViewHolder.albumText.setLayoutParams(layoutParams7);
        songViewHolder.albumText.setTextSize(2, 14.0f);
        songViewHolder.albumText.setTextColor(context.getResources().getColor(2131034858));
        frameLayout.addView(songViewHolder.albumText);
        songViewHolder.albumText.setText("Loading...");
        songViewHolder.artistText = new TextView(context);
        FrameLayout.LayoutParams layoutParams8 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams8.gravity = 51;
        layoutParams8.leftMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.11d);
        layoutParams8.topMargin = (int) (SelectVideoCategoryActivity.screenHeight * 0.055d);
        songViewHolder.artistText.setLayoutParams(layoutParams8);
        songViewHolder.artistText.setTextSize(2, 11.0f);
        songViewHolder.artistText.setTextColor(context.getResources().getColor(2131034857));
        frameLayout.addView(songViewHolder.artistText);
        return songViewHolder;
    }

    /**
     * Does nothing when no player is held. A player that cannot stop, being idle or still
     * preparing, is released all the same.
     */
    public void releasePlayer() {
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        if (mediaPlayer2 != null) {
            try {
                mediaPlayer2.stop();
            } catch (Exception unused) {
            }
            mediaPlayer2.release();
            this.mediaPlayer = null;
        }
    }
}
