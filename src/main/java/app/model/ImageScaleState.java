/*
 * Plain holder of an image's scale limits, current scale and scale type.
 */
package app.model;

import android.widget.ImageView;

public final class ImageScaleState {
    public float minScale;
    public float maxScale;
    public float currentScale;
    public ImageView.ScaleType scaleType;
}
