package filter;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/** GPUImage that also keeps the last image set, which the filter screens read back. */
public class FilterProcessor extends GPUImage {
    /** The image the next filter is applied to. */
    public Bitmap sourceBitmap;

    public FilterProcessor(Context context) {
        super(context.getApplicationContext());
    }

    @Override
    public void setImage(Bitmap bitmap) {
        sourceBitmap = bitmap;
        super.setImage(bitmap);
    }
}
