/*
 * Caches the thumbnail and label views of a type-0 AlbumListAdapter row, kept as the row's tag.
 */
package app.categorycards;

import android.widget.ImageView;
import android.widget.TextView;

public final class ThumbLabelHolder
{
    public ImageView thumbnail;
    public TextView label;
}
