package app.adjust;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * Moves the adjustable filter of the face filter screen to a slider value: hue 0..360 degrees,
 * contrast and brightness 0..100 with 50 as the neutral middle.
 */
public final class ColorAdjustListener {
    private final GPUImageFilter filter;

    public ColorAdjustListener(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void onAdjust(int value) {
        if (filter instanceof GPUImageBrightnessFilter) {
            ((GPUImageBrightnessFilter) filter).setBrightness((value - 50) / 50f);
        } else if (filter instanceof GPUImageContrastFilter) {
            ((GPUImageContrastFilter) filter).setContrast(value / 50f);
        } else if (filter instanceof GPUImageHueFilter) {
            ((GPUImageHueFilter) filter).setHue(value);
        }
    }
}
