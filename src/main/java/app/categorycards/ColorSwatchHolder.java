/*
 * Looks up the color view and the selection indicator once, so ColorPickerAdapter can restyle both
 * on every bind without searching again.
 */
package app.categorycards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.teldelin.reface.star.mv.maker.funnyface.R;

public final class ColorSwatchHolder extends RecyclerView.ViewHolder {
    public final View swatch;
    public final View indicator;

    public ColorSwatchHolder(View itemView) {
        super(itemView);
        this.swatch = itemView.findViewById(R.id.color_view);
        this.indicator = itemView.findViewById(R.id.indicator_view);
    }
}
