package app.categorycards;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of a creation card, filled by onCreateViewHolder. Only image cards set photo; ad cards
 * leave frame, overlay and photo null.
 */
public final class CreationHolder extends RecyclerView.ViewHolder {
    public FrameLayout container;
    public FrameLayout frame;
    public ImageView overlay;
    public ImageView photo;

    public CreationHolder(View itemView) {
        super(itemView);
    }
}
