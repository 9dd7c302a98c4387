/*
 * Holds one song row's views as public fields. The constructor stores only the root view, and the
 * adapter's onCreateViewHolder assigns the fields after building the views, so the listeners and
 * the bind step reach each row's texts, thumbnail, spinner, play icon and container through here.
 */
package app.categorycards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;

public final class SongViewHolder extends RecyclerView.ViewHolder {
    public TextView albumText;
    public TextView artistText;
    public ImageView playIcon;
    public TextView titleText;
    public ImageView thumbnailView;
    public FrameLayout thumbnailContainer;
    public SpinKitView loadingSpinner;
    public FrameLayout overlayFrame;
    public FrameLayout rowContainer;

    public SongViewHolder(View view) {
        super(view);
    }
}
