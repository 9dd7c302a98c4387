package app.categorycards;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.ItemClickListener;

import com.teldelin.reface.star.mv.maker.funnyface.GlobalAppData;
import com.teldelin.reface.star.mv.maker.funnyface.MainScreenActivityClass.SelectVideoCategoryActivity;
import com.teldelin.reface.star.mv.maker.funnyface.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Binds CategoryItem entries to cards. activity, items and colors must be set before the first
 * holder is created.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public SelectVideoCategoryActivity activity;
    public List items;
    public String[] colors;

    @Override
    public int getItemViewType(int i) {
        Object obj = items.get(i);
        // 1 = ad slot, 2 = color placeholder card, 0 = regular video card
        if (((CategoryItem) items.get(i)).type.equals("ad")) {
            return 1;
        } else if (((CategoryItem) items.get(i)).type.equals("color")) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i) {
        // The view type is passed on so the holder builds the matching view tree.
        return new CategoryCardHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.category_card, recyclerView, false), i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CategoryCardHolder holder = (CategoryCardHolder) viewHolder;
        List items = this.items;


        // Only regular items are bound. Ad holders have no label or photo, and color cards keep
        // their fixed text.
        if (!((CategoryItem) items.get(i)).type.equals("color") && !((CategoryItem) items.get(i)).type.equals("ad")) {

            // The listener keeps the position as it was at bind time.
            holder.card.setOnClickListener(new ItemClickListener(i, 2, this));
            ((CategoryItem) items.get(i)).type.equals("theme46");


            // A null or empty title falls back to a default label.
            if (((CategoryItem) items.get(i)).title == null || ((CategoryItem) items.get(i)).title.equals("")) {
                holder.label.setText("#Funny Video");
            } else {
                Object[] objArr = new Object[1];
                String title = ((CategoryItem) items.get(i)).title;
                // A 20-character title becomes its first 15 characters plus "..", 17 characters in
                // all.
                if (title.length() > 15) {
                    title = title.substring(0, 15) + "..";
                }
                objArr[0] = title;
                String sb = "" + objArr[0];
                holder.label.setText(sb);

            }


            ImageView imageView = holder.photo;

            if (i < 0 && i > items.size() - 1) {

                RequestManager m = Glide.with(this.activity);
                m.clear(imageView);
                return;

            } else {

                // Holders are reused, so the previous item's load is cancelled, its bitmap cleared
                // and the placeholder shown until the new image loads.
                Glide.with(this.activity).clear(holder.load);
                imageView.setImageBitmap(null);
                holder.colorView.setVisibility(View.VISIBLE);

                RequestBuilder<Bitmap> request = Glide.with(this.activity).asBitmap();
                boolean creatingVideo = GlobalAppData.creatingVideo;

                // The item type also serves as the folder: type "t" and file "a.png" append
                // "t/a.png" to the prefix.
                holder.load = request.load(GlobalAppData.getBaseUrl() + ((CategoryItem) items.get(i)).type + "/" + ((CategoryItem) items.get(i)).fileName)
                        .apply(new RequestOptions()).listener(new BitmapLoadListener(this, holder, 1)).submit();
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
