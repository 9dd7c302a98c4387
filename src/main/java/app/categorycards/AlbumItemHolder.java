/*
 * Caches an album cell's thumbnail and frame views as its tag in AlbumListAdapter.
 */
package app.categorycards;

import android.widget.FrameLayout;
import android.widget.ImageView;

public final class AlbumItemHolder {
    public ImageView thumbnail;
    public FrameLayout frame;
}
