// Stand-in for ML Kit's ObjectDetectorOptions (the real library is not available here): keeps the
// chosen settings.
package com.google.mlkit.vision.objects.defaults;

public class ObjectDetectorOptions {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    private int detectorMode = STREAM_MODE;
    private boolean multipleObjects;
    private boolean classification;

    private ObjectDetectorOptions() {
    }

    public int getDetectorMode() {
        return detectorMode;
    }

    public boolean isMultipleObjectsEnabled() {
        return multipleObjects;
    }

    public boolean isClassificationEnabled() {
        return classification;
    }

    public static class Builder {
        private final ObjectDetectorOptions options = new ObjectDetectorOptions();

        public Builder setDetectorMode(int detectorMode) {
            options.detectorMode = detectorMode;
            return this;
        }

        public Builder enableMultipleObjects() {
            options.multipleObjects = true;
            return this;
        }

        public Builder enableClassification() {
            options.classification = true;
            return this;
        }

        /**
         * Returns one shared instance, so later setter calls alter options already built; ML Kit's
         * build() makes a new object.
         */
        public ObjectDetectorOptions build() {
            return options;
        }
    }
}
