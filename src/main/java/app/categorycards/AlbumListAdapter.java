/*
 * Supplies views to an AdapterView from one list whose element type depends on viewType. A
 * viewType of 0 means StringPair rows, shown as a thumbnail with a text label; any other value
 * means ImageAlbumData, shown as square album cells. getView inflates a layout only when no
 * recycled view is passed in. It then stores a holder in the view's tag and reads it back on
 * reuse, sizes the views and starts a Glide image load. For type 0, margin sets both the label
 * inset and the thumbnail size. clear drops the list and context, so it comes after the adapter's
 * last use.
 */
package app.categorycards;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.core.content.res.ResourcesCompat;

import app.model.StringPair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;
import com.teldelin.reface.star.mv.maker.funnyface.PhotoBipmapLoading.ImageAlbumData;
import com.teldelin.reface.star.mv.maker.funnyface.R;

import java.util.ArrayList;

public final class AlbumListAdapter extends BaseAdapter {
    /**
     * Fixed at construction; every switch below uses it to pick the item type, layout and holder
     * class.
     */
    public final int viewType;
    /**
     * Type 0 uses it as the label's left margin in px and, times 0.98, as the thumbnail's width
     * and height, e.g. 200 gives 196 px; other types never read it.
     */
    public int margin;
    public ArrayList items;
    public Context context;
    public final LayoutInflater inflater;

    /**
     * Both branches assign the same fields; viewType only changes what the later methods do.
     */
    public AlbumListAdapter(Context context, ArrayList items, int margin, int viewType) {
        this.viewType = viewType;
        if (viewType != 1) {
            this.margin = margin;
            this.items = items;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        } else {
            this.margin = margin;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }
    }

    @Override
    public final int getCount() {
        switch(this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final Object getItem(int i) {
        // The cast follows viewType, so a list holding the other element type fails here with a
        // ClassCastException.
        switch(this.viewType) {
            case 0:
                return (StringPair) this.items.get(i);
            default:
                return (ImageAlbumData) this.items.get(i);
        }
    }

    @Override
    public final long getItemId(int i) {
        // Both cases return the row position as the id.
        switch(this.viewType) {
            case 0:
                return i;
            default:
                return i;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View gridView = convertView;
        Priority priority = Priority.HIGH;
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
        Object holder = null;
        switch(this.viewType) {
            case 0:
                // A null convertView means there is no recycled row: inflate the layout, build the
                // holder and keep it as the view's tag for later reuse.
                if (convertView == null) {
                    try {
                        gridView = inflater.inflate(R.layout.layout_stcker_selected_adapter, null);
                        holder = new ThumbLabelHolder();
                        ((ThumbLabelHolder) holder).thumbnail = gridView.findViewById(R.id.thumbnail);
                        ((ThumbLabelHolder) holder).label = gridView.findViewById(R.id.label);
                        gridView.setTag(holder);
                        // The label spans the row width, is vertically centred and is inset from
                        // the left by margin.
                        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        labelParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                        labelParams.leftMargin = this.margin;
                        ((ThumbLabelHolder) holder).label.setLayoutParams(labelParams);
                    } catch(Exception ignored) {
                    }

                } else {
                    // A recycled row reuses the holder saved in its tag, so findViewById is not
                    // repeated.
                    gridView = convertView;
                    holder = convertView.getTag();
                }

                ((ThumbLabelHolder) holder).thumbnail.getLayoutParams().width = (int) (this.margin * 0.98D);
                ((ThumbLabelHolder) holder).thumbnail.getLayoutParams().height = (int) (this.margin * 0.98D);
                // For an out-of-range position the recycled label and image are left unchanged.
                if (position < this.items.size()) {
                    ((ThumbLabelHolder) holder).label.setText(((StringPair) this.items.get(position)).label);
                    ((ThumbLabelHolder) holder).label.setTypeface(ResourcesCompat.getFont(this.context, R.font.regular));
                    // Loads the pair's value into the thumbnail at high priority;
                    // DiskCacheStrategy.ALL keeps both the source and the transformed data on
                    // disk.
                    Glide.with(this.context).load(((StringPair) this.items.get(position)).value).apply(new RequestOptions().diskCacheStrategy(cacheStrategy).priority(priority).autoClone()).into(((ThumbLabelHolder) holder).thumbnail);
                }

                return gridView;
            default:
                // Same recycle pattern, using the folder layout and an AlbumItemHolder.
                if (convertView == null) {
                    try {
                        gridView = inflater.inflate(R.layout.layout_folders_item, null);
                        holder = new AlbumItemHolder();
                        ((AlbumItemHolder) holder).thumbnail = gridView.findViewById(R.id.thumbnail);
                        ((AlbumItemHolder) holder).frame = gridView.findViewById(R.id.frame);
                        gridView.setTag(holder);
                    } catch(Exception ignored) {
                    }
                } else {
                    gridView = convertView;
                    holder = convertView.getTag();
                }

                ((AlbumItemHolder) holder).frame.getLayoutParams().width = SelectVideoCategoryActivity.screenWidth / 3;
                ((AlbumItemHolder) holder).frame.getLayoutParams().height = SelectVideoCategoryActivity.screenWidth / 3;
                // The album cell is a square a third of SelectVideoCategoryActivity.screenWidth,
                // e.g. 1080 px gives 360 px, so three fit across. The path loads with the
                // same cache strategy and high priority as type 0.
                Glide.with(this.context).load(((ImageAlbumData) this.items.get(position)).path).apply(new RequestOptions().diskCacheStrategy(cacheStrategy).priority(priority).fitCenter().skipMemoryCache(false).placeholder(R.drawable.selector_holder).autoClone()).into(((AlbumItemHolder) holder).thumbnail);

                return gridView;
        }
    }

    /**
     * getCount and getView read items without a null check, so calling them after this throws a
     * NullPointerException.
     */
    public final void clear() {
        switch(this.viewType) {
            case 0:
                this.items = null;
                this.context = null;
                break;
            default:
                this.items = null;
                this.context = null;
        }

    }
}
