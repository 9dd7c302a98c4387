// Stand-in for Huawei ML Kit: the result of a segmentation.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public final class MLImageSegmentation {
    private final Bitmap foreground;

    MLImageSegmentation(Bitmap foreground) {
        this.foreground = foreground;
    }

    /** The input with a transparent background, or null when the scene did not ask for it. */
    public Bitmap getForeground() {
        return foreground;
    }
}
