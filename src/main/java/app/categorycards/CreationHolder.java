package app.categorycards;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.FutureTarget;

/**
 * Views of a creation card, filled by onCreateViewHolder. Only image cards set photo; ad cards
 * leave frame, overlay and photo null.
 */
public final class CreationHolder extends RecyclerView.ViewHolder {
    public FrameLayout container;
    public FrameLayout frame;
    public ImageView overlay;
    public ImageView photo;
    // The image load of the item bound last, cancelled when the holder is bound again.
    public FutureTarget<Bitmap> load;

    public CreationHolder(View itemView) {
        super(itemView);
    }
}
