// Stand-in for Huawei ML Kit: the segmentation settings. The stand-in has a single method (see
// MLImageSegmentationAnalyzer), so exactness and analyzer type change nothing; the scene says
// which results are filled.
package com.huawei.hms.mlsdk.imgseg;

public final class MLImageSegmentationSetting {
    final int scene;

    private MLImageSegmentationSetting(int scene) {
        this.scene = scene;
    }

    public static final class Factory {
        private int scene;

        public Factory setExact(boolean exact) {
            return this;
        }

        public Factory setAnalyzerType(int analyzerType) {
            return this;
        }

        public Factory setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(scene);
        }
    }
}
