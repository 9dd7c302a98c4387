/*
 * Binds a list of color ints to swatch cells, marks the cell at selectedIndex and gives every cell
 * a click listener. Its public fields colors, listener and selectedIndex are assigned from outside
 * before use.
 */
package app.categorycards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.MultiActionClickListener;
import app.callbacks.ColorItemListener;

import com.teldelin.reface.star.mv.maker.funnyface.R;

import java.util.List;

public final class ColorPickerAdapter extends RecyclerView.Adapter {
    public List colors;
    public ColorItemListener listener;
    public int selectedIndex;
    public View rootView;

    @Override
    public final int getItemCount() {
        return this.colors.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ColorSwatchHolder viewHolder = (ColorSwatchHolder) holder;
        // Position 0 always shows the transparent background drawable and never reads
        // colors.get(0); every other position must hold an Integer color.
        if (position == 0) {
            viewHolder.swatch.setBackground(this.rootView.getContext().getResources().getDrawable(R
                    .drawable.transparent_background));
        } else {
            viewHolder.swatch.setBackgroundColor(((Integer) this.colors.get(position)).intValue());
        }

        // Each bind sets either the selected or the unselected drawable, so a reused holder never
        // keeps a stale selection mark.
        if (position == this.selectedIndex)
            viewHolder.indicator.setBackground(rootView.getContext().getResources().getDrawable(R
                    .drawable.circel_colorview_selected));
        else {
            viewHolder.indicator.setBackground(rootView.getContext().getResources().getDrawable(R
                    .drawable.circel_colorview_unselected));
        }

        // The listener receives this adapter, the position and the holder, with mode 1.
        viewHolder.itemView.setOnClickListener(new MultiActionClickListener(this, position, viewHolder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rootView is overwritten for each new holder, and binding only uses it to reach a
        // Context.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_color_item, parent,
                false);
        return new ColorSwatchHolder(rootView);
    }
}
